package plugin.google.iap.v3.util;

/**
 * Stand-in for the billing plug-in: a product's price, in micro units, and currency.
 */
public class SkuDetails {

	private final String fSku;
	private final String fPriceAmountMicros;
	private final String fPriceCurrencyCode;

	public SkuDetails(String sku, String priceAmountMicros, String priceCurrencyCode) {
		fSku = sku;
		fPriceAmountMicros = priceAmountMicros;
		fPriceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return fSku;
	}

	public String getPriceAmountMicros() {
		return fPriceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return fPriceCurrencyCode;
	}
}
