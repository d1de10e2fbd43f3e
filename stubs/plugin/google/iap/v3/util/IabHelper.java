package plugin.google.iap.v3.util;

/**
 * Stand-in for the billing plug-in: the listeners of its purchase and inventory calls.
 */
public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
}
