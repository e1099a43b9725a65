/*
 * Names the response JSON fields: data for the payload, errcode for the code and errstr for the
 * message.
 */
package com.jallarix.loan.net.protocol;

public class DefaultResponseKeys implements ResponseKeys {

	@Override
	public String getDataField() {
		return "data";
	}

	@Override
	public String getCodeField() {
		return "errcode";
	}

	@Override
	public String getMessageField() {
		return "errstr";
	}

}
