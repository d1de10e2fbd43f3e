package plugin.google.iap.v3.util;

import java.util.List;

/**
 * Stand-in for the billing plug-in: the store's details of its products.
 */
public class Inventory {

	private final List<SkuDetails> fSkuDetails;

	public Inventory(List<SkuDetails> skuDetails) {
		fSkuDetails = skuDetails;
	}

	public List<SkuDetails> getAllSkuDetails() {
		return fSkuDetails;
	}
}
