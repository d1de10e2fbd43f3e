package com.fusepowered.util;

/**
 * Stand-in for the ad SDK: a finished store purchase as it is reported to the SDK.
 */
public class VerifiedPurchase {

	public final String purchaseState;
	public final String purchaseToken;
	public final String productId;
	public final String orderId;
	public final long purchaseTime;
	public final String developerPayload;

	public VerifiedPurchase(String purchaseState, String purchaseToken, String productId, String orderId, long purchaseTime, String developerPayload) {
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
}
