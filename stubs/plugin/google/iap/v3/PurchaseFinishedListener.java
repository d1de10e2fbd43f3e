package plugin.google.iap.v3;

import java.util.ArrayList;

import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Purchase;

/**
 * Stand-in for the billing plug-in: keeps the listeners told of finished purchases. It never
 * finishes a purchase by itself; only a test's call to purchaseFinished does.
 */
public class PurchaseFinishedListener {

	public static final ArrayList<IabHelper.OnIabPurchaseFinishedListener> fListeners = new ArrayList<IabHelper.OnIabPurchaseFinishedListener>();

	public static void addListener(IabHelper.OnIabPurchaseFinishedListener listener) {
		fListeners.add(listener);
	}

	public static void purchaseFinished(IabResult result, Purchase info) {
		for (IabHelper.OnIabPurchaseFinishedListener listener : fListeners) {
			listener.onIabPurchaseFinished(result, info);
		}
	}
}
