package com.fusepowered;

/**
 * Stand-in for the ad SDK: an error whose text says why.
 */
public class FuseError {

	private final String fReason;

	public FuseError(String reason) {
		fReason = reason;
	}

	@Override
	public String toString() {
		return fReason;
	}
}
