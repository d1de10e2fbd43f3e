package plugin.google.iap.v3.util;

/**
 * Stand-in for the billing plug-in: a finished purchase.
 */
public class Purchase {

	private final Integer fPurchaseState;
	private final String fToken;
	private final String fSku;
	private final String fOrderId;
	private final long fPurchaseTime;
	private final String fDeveloperPayload;

	/**
	 * Takes the fields directly, unlike the billing plug-in, which parses them from purchase JSON.
	 */
	public Purchase(Integer purchaseState, String token, String sku, String orderId, long purchaseTime, String developerPayload) {
		fPurchaseState = purchaseState;
		fToken = token;
		fSku = sku;
		fOrderId = orderId;
		fPurchaseTime = purchaseTime;
		fDeveloperPayload = developerPayload;
	}

	public Integer getPurchaseState() {
		return fPurchaseState;
	}

	public String getToken() {
		return fToken;
	}

	public String getSku() {
		return fSku;
	}

	public String getOrderId() {
		return fOrderId;
	}

	public long getPurchaseTime() {
		return fPurchaseTime;
	}

	public String getDeveloperPayload() {
		return fDeveloperPayload;
	}
}
