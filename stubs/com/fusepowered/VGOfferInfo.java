package com.fusepowered;

/**
 * Stand-in for the ad SDK: virtual goods offered in an ad.
 */
public class VGOfferInfo {

	public String itemName;
	public int itemAmount;
	public String currencyName;
	public int currencyPrice;

	public VGOfferInfo(String itemName, int itemAmount, String currencyName, int currencyPrice) {
		this.itemName = itemName;
		this.itemAmount = itemAmount;
		this.currencyName = currencyName;
		this.currencyPrice = currencyPrice;
	}
}
