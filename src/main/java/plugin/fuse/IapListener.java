/*
 * After each Google Play purchase, registers the purchase with FuseSDK, adding the price when it
 * can be found. register() adds an instance to PurchaseFinishedListener. onIabPurchaseFinished
 * then queries inventory for the purchased SKU, and the callback builds a VerifiedPurchase from
 * the purchase fields.
 */
package plugin.fuse;

import com.fusepowered.FuseSDK;
import com.fusepowered.util.VerifiedPurchase;

import java.util.HashSet;
import java.util.Iterator;

import plugin.google.iap.v3.PurchaseFinishedListener;
import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Inventory;
import plugin.google.iap.v3.util.Purchase;
import plugin.google.iap.v3.util.SkuDetails;

public class IapListener implements IabHelper.OnIabPurchaseFinishedListener
{
	
	/**
	 * Adds a listener for if we want to respond to the purchase
	 */
	public static void register()
	{
		IapListener toAdd = new IapListener();
		PurchaseFinishedListener.addListener(toAdd);
	}
	
	
	/* (non-Javadoc)
	 * @see plugin.google.iap.v3.util.IabHelper.OnIabPurchaseFinishedListener#onIabPurchaseFinished(plugin.google.iap.v3.util.IabResult, plugin.google.iap.v3.util.Purchase)
	 * 
	 * So we can send the receipt to fuse after the purchase and make it register the purchase price
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result, final Purchase info) 
	{
		// The purchase result is not checked. Only a null purchase skips registration.
		if(info != null)
		{
			HashSet<String> skus = new HashSet<String>();
			skus.add(info.getSku());
			plugin.google.iap.v3.LuaLoader.queryInventoryAsync(skus, 
				new IabHelper.QueryInventoryFinishedListener() {
					
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) 
					{
						// Built in the inventory callback from fields captured from the final
						// purchase object.
						VerifiedPurchase verifiedPurchase= new VerifiedPurchase(info.getPurchaseState().toString(), info.getToken(), info.getSku(), info.getOrderId(), info.getPurchaseTime(), info.getDeveloperPayload());
						if(inv != null && inv.getAllSkuDetails() != null)
						{
							Iterator<SkuDetails> iter = inv.getAllSkuDetails().iterator();
							while(iter.hasNext())
							{
								SkuDetails details = iter.next();
								if(details.getSku().equals(info.getSku()))
								{
									String priceAmountMicros = details.getPriceAmountMicros();
									// The store gives the price in micro-units, so "990000"
									// becomes 0.99 in the currency given by getPriceCurrencyCode.
									double price = Double.valueOf(priceAmountMicros) / 1000000;
									FuseSDK.registerInAppPurchase(verifiedPurchase, price, details.getPriceCurrencyCode());
								}
							}
						}
						else
						{
							// When the inventory or its SKU details are missing, the purchase is
							// registered without a price or currency.
							FuseSDK.registerInAppPurchase(verifiedPurchase);
						}
					}
				});
		}
		
	}

}
