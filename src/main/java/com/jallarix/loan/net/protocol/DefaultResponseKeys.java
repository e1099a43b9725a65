package com.jallarix.loan.net.protocol;

/**
 * JSON field names for the payload, the error code and the error message.
 */
public class DefaultResponseKeys implements ResponseKeys {

	@Override
	public String getDataKey() {
		return "data";
	}

	@Override
	public String getCodeKey() {
		return "errcode";
	}

	@Override
	public String getMessageKey() {
		return "errstr";
	}

}
