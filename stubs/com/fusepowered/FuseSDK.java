package com.fusepowered;

import com.fusepowered.util.VerifiedPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in for the ad service: it serves the zones that a run declares, as its dashboard would,
 * and calls the listener given at session start at once.
 */
public class FuseSDK {

	private static final HashMap<String, Object> fZones = new HashMap<String, Object>();
	private static final HashSet<String> fAvailable = new HashSet<String>();
	private static FuseSDKListener fListener;
	/**
	 * Each purchase registered, as { VerifiedPurchase, price, currency }; price and currency are
	 * null when they were not sent.
	 */
	public static final ArrayList<Object[]> fPurchases = new ArrayList<Object[]>();

	/**
	 * Declares an ad zone; offer is null for a plain ad, else a RewardedInfo, IAPOfferInfo or
	 * VGOfferInfo.
	 */
	public static void declareZone(String zone, Object offer) {
		fZones.put(zone, offer);
	}

	public static void startSession(String appKey, FuseSDKListener listener) {
		fListener = listener;
		fAvailable.clear();
		if (appKey == null || appKey.isEmpty()) {
			listener.sessionLoginError(new FuseError("No app key"));
		}
		else {
			listener.sessionStartReceived();
		}
	}

	public static void checkAdAvailable(String zone) {
		if (fZones.containsKey(zone)) {
			fAvailable.add(zone);
			fListener.adAvailabilityResponse(true, 0);
		}
		else {
			fListener.adAvailabilityResponse(false, NO_AD_IN_ZONE);
		}
	}

	/**
	 * Shows a zone's ad once for each time it was reported available.
	 */
	public static void showAd(String zone) {
		if (!fAvailable.remove(zone)) {
			fListener.adFailedToDisplay();
			return;
		}
		fListener.adDidShow(NETWORK_ID, MEDIA_TYPE);
		Object offer = fZones.get(zone);
		if (offer instanceof RewardedInfo) {
			fListener.rewardedAdCompleteWithObject((RewardedInfo) offer);
		}
		else if (offer instanceof IAPOfferInfo) {
			fListener.IAPOfferAcceptedWithObject((IAPOfferInfo) offer);
		}
		else if (offer instanceof VGOfferInfo) {
			fListener.virtualGoodsOfferAcceptedWithObject((VGOfferInfo) offer);
		}
		fListener.adWillClose();
	}

	public static void registerInAppPurchase(VerifiedPurchase purchase, double price, String currency) {
		register(purchase, price, currency);
	}

	public static void registerInAppPurchase(VerifiedPurchase purchase) {
		register(purchase, null, null);
	}

	private static void register(VerifiedPurchase purchase, Double price, String currency) {
		fPurchases.add(new Object[] { purchase, price, currency });
		System.out.println("registerInAppPurchase " + purchase.productId + " " + price + " " + currency);
	}

	private static final int NO_AD_IN_ZONE = 1;
	private static final int NETWORK_ID = 1;
	private static final int MEDIA_TYPE = 2;
}
