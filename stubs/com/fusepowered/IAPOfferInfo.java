package com.fusepowered;

/**
 * Stand-in for the ad SDK: an in-app purchase offered in an ad.
 */
public class IAPOfferInfo {

	public String productId;
	public double productPrice;

	public IAPOfferInfo(String productId, double productPrice) {
		this.productId = productId;
		this.productPrice = productPrice;
	}
}
