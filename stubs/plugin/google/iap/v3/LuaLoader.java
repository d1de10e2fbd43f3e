package plugin.google.iap.v3;

import java.util.Set;

import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Inventory;

/**
 * Stand-in for the billing plug-in: answers inventory queries with the store's inventory, which
 * is none until a test sets one.
 */
public class LuaLoader {

	public static Inventory fInventory;

	public static void queryInventoryAsync(Set<String> skus, IabHelper.QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(), fInventory);
	}
}
