package com.jallarix.loan.net.protocol;

/**
 * Holds the hook that adds common (signed) params to every request and the field names of the
 * response envelope. Either may be null, in which case the callers use their defaults.
 */
public class NetworkSettings {

	private static NetworkSettings instance;

	private ParamSigner commonParams;
	private ResponseKeys responseFormat;

	public static synchronized NetworkSettings getInstance() {
		if (instance == null) {
			instance = new NetworkSettings();
		}
		return instance;
	}

	public ParamSigner getCommonParams() {
		return commonParams;
	}

	public void setCommonParams(ParamSigner commonParams) {
		this.commonParams = commonParams;
	}

	public ResponseKeys getResponseFormat() {
		return responseFormat;
	}

	public void setResponseFormat(ResponseKeys responseFormat) {
		this.responseFormat = responseFormat;
	}
}
