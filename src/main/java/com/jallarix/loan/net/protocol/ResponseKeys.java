package com.jallarix.loan.net.protocol;

/**
 * Names the JSON fields a response parser reads.
 */
public interface ResponseKeys {
	public String getDataKey();

	public String getCodeKey();

	public String getMessageKey();
}
