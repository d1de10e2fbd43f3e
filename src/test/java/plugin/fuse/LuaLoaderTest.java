/*
 * Drives the plug-in end to end: each test runs Lua chunks in a fresh runtime, whose require
 * creates the plug-in's LuaLoader, and compares the events the Lua listener logged with the
 * expected text. FuseSDK keeps its zones and session in static state, so setUp declares the zones
 * again, and init restarts the session, which clears the ads marked available. The purchase test
 * instead calls the billing listeners directly and reads FuseSDK.fPurchases.
 */
package plugin.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.fusepowered.FuseSDK;
import com.fusepowered.IAPOfferInfo;
import com.fusepowered.RewardedInfo;
import com.fusepowered.VGOfferInfo;
import com.fusepowered.util.VerifiedPurchase;
import com.naef.jnlua.LuaState;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.luaj.vm2.LuaError;

import plugin.google.iap.v3.PurchaseFinishedListener;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Inventory;
import plugin.google.iap.v3.util.Purchase;
import plugin.google.iap.v3.util.SkuDetails;

/**
 * Runs the plug-in as the engine does, through require "plugin.fuse" and Lua calls; the listener
 * logs each event as "phase type isError response [networkId mediaType] [{payload}]".
 */
public class LuaLoaderTest {

	private CoronaRuntime fRuntime = new CoronaRuntime();

	@Before
	public void setUp() {
		FuseSDK.declareZone("plain", null);
		FuseSDK.declareZone("reward", new RewardedInfo("coins", 50));
		FuseSDK.declareZone("iap", new IAPOfferInfo("pack", 0.99));
		FuseSDK.declareZone("goods", new VGOfferInfo("shield", 1, "coins", 100));
		// The assert makes any event that is not an adsRequest from fuse with an empty zone raise
		// a Lua error.
		fRuntime.run("fuse = require 'plugin.fuse' function listener(e)\n"
			+ "  assert(e.name == 'adsRequest' and e.provider == 'fuse' and e.zone == '')\n"
			+ "  local s, p = e.phase .. ' ' .. e.type .. ' ' .. tostring(e.isError) .. ' ' .. e.response, {}\n"
			+ "  if e.networkId then s = s .. ' ' .. e.networkId .. ' ' .. e.mediaType end\n"
			+ "  for k, v in pairs(e.payload or {}) do p[#p + 1] = k .. '=' .. v end\n"
			+ "  table.sort(p)\n"
			+ "  log[#log + 1] = s .. (e.payload and ' {' .. table.concat(p, ' ') .. '}' or '')\n"
			+ "end");
	}

	@After
	public void tearDown() {
		fRuntime.exit();
	}

	/**
	 * Runs a chunk and the tasks it sends, and returns the events logged meanwhile.
	 */
	private String run(String chunk) {
		// The log is reset on each call, so the result holds only this chunk's events. The join
		// runs as a second chunk, after the tasks sent by the first have run.
		fRuntime.run("log = {} " + chunk);
		fRuntime.run("log = table.concat(log, '|')");
		return fRuntime.getLuaState().fGlobals.get("log").tojstring();
	}

	@Test
	public void initStartsTheSession() {
		// The trailing space is the empty response.
		assertEquals("init interstitial false ", run("fuse.init(listener, 'key')"));
	}

	@Test
	public void loadReportsTheAd() {
		run("fuse.init(listener, 'key')");
		assertEquals("loaded interstitial false ", run("fuse.load('plain')"));
	}

	@Test
	public void showSendsPrepareAndShown() {
		run("fuse.init(listener, 'key') fuse.load('plain')");
		// The network id 1 and media type 2 are what FuseSDK.showAd passes to adDidShow. The
		// double space comes from the empty response.
		assertEquals("prepare interstitial false  1 2|shown interstitial false ", run("fuse.show('plain')"));
	}

	@Test
	public void offersCompleteWithPayload() {
		run("fuse.init(listener, 'key') fuse.load('reward') fuse.load('iap') fuse.load('goods')");
		String shown = "|shown interstitial false |";
		// The listener sorts the payload keys. The appended bar lets the shown string end each of
		// the three groups.
		assertEquals("prepare interstitial false  1 2|completed rewarded false  {rewardAmount=50 rewardItem=coins}" + shown
			+ "prepare interstitial false  1 2|completed iapOffer false  {productId=pack productPrice=0.99}" + shown
			+ "prepare interstitial false  1 2|completed virtualGoodsOffer false  {currencyName=coins currencyPrice=100 itemAmount=1 itemName=shield}" + shown,
			run("fuse.show('reward') fuse.show('iap') fuse.show('goods')") + "|");
	}

	@Test
	public void adErrorsReachTheListener() {
		run("fuse.init(listener, 'key')");
		// Show without a load reports adFailedToDisplay, and the undeclared zone reports failure
		// reason 1 in the response.
		assertEquals("prepare interstitial true |loaded interstitial true Error 1", run("fuse.show('plain') fuse.load('undeclared')"));
	}

	@Test
	public void initWithoutKeyFailsAndKeepsLoadOff() {
		// The empty key gives a login error, so fInit stays false and load gets an error event
		// with an empty phase.
		assertEquals("init interstitial true No app key| interstitial true load called before init", run("fuse.init(listener, '') fuse.load('plain')"));
	}

	@Test
	public void callsBeforeInitReachTheListenerOnceInitRuns() {
		// With no listener yet, both errors are held. Init dispatches them before it starts the
		// session, so they come ahead of init's own event.
		assertEquals("", run("fuse.load('plain') fuse.show('plain')"));
		assertEquals(" interstitial true load called before init| interstitial true show called before init|init interstitial false ", run("fuse.init(listener, 'key')"));
	}

	@Test
	public void exitReleasesTheListenerAndHoldsLaterEvents() {
		run("fuse.init(listener, 'key')");
		// Exit clears the runtime listeners, so the exit in tearDown notifies no one.
		fRuntime.exit();
		assertEquals("", run("fuse.load('plain')"));
		LuaState L = fRuntime.getLuaState();
		CoronaLua.newEvent(L, "adsRequest");
		// The listener holds registry reference 1, the first one that LuaState hands out. The test
		// expects that slot to be empty after exit.
		assertThrows(LuaError.class, () -> CoronaLua.dispatchEvent(L, 1, 0));
	}

	@Test
	public void finishedPurchasesAreRegisteredWithTheirPrice() {
		// Both lists are static and outlive earlier tests.
		PurchaseFinishedListener.fListeners.clear();
		FuseSDK.fPurchases.clear();
		run("fuse.init(listener, 'key')");
		Purchase purchase = new Purchase(0, "token", "pack", "order", 1234L, "payload");
		SkuDetails other = new SkuDetails("other", "1", "EUR");
		// The other SKU comes first, so the price must come from the entry with the matching SKU:
		// 990000 micros gives 0.99.
		plugin.google.iap.v3.LuaLoader.fInventory = new Inventory(Arrays.asList(other, new SkuDetails("pack", "990000", "USD")));
		PurchaseFinishedListener.purchaseFinished(new IabResult(), purchase);
		PurchaseFinishedListener.purchaseFinished(new IabResult(), null);
		plugin.google.iap.v3.LuaLoader.fInventory = new Inventory(Arrays.asList(other));
		PurchaseFinishedListener.purchaseFinished(new IabResult(), purchase);
		plugin.google.iap.v3.LuaLoader.fInventory = null;
		PurchaseFinishedListener.purchaseFinished(new IabResult(), purchase);

		// Of the four finished purchases, one of them null, only two registrations are expected:
		// the first with a price and currency, the second with neither.
		assertEquals(2, FuseSDK.fPurchases.size());
		VerifiedPurchase registered = (VerifiedPurchase) FuseSDK.fPurchases.get(0)[0];
		assertEquals("0 token pack order 1234 payload", registered.purchaseState + " " + registered.purchaseToken + " " + registered.productId + " " + registered.orderId + " " + registered.purchaseTime + " " + registered.developerPayload);
		assertEquals(Arrays.asList(0.99, "USD", null, null), Arrays.asList(FuseSDK.fPurchases.get(0)[1], FuseSDK.fPurchases.get(0)[2], FuseSDK.fPurchases.get(1)[1], FuseSDK.fPurchases.get(1)[2]));
	}
}
