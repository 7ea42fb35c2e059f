// Stand-in for the ad SDK's error type (the ad SDK is not rebuilt here).
package com.ralnevio.exception;

public class PBException extends Exception {
	private final int mCode;

	public PBException(int code, String message) {
		super(message);
		mCode = code;
	}

	public int getErrorCode() {
		return mCode;
	}
}
