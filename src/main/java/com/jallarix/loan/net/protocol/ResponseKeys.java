/*
 * Field names a response parser reads for the payload, the code and the message.
 */
package com.jallarix.loan.net.protocol;

public interface ResponseKeys {
	public String getDataField();

	public String getCodeField();

	public String getMessageField();
}
