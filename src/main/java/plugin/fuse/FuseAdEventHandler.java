/*
 * Receives Fuse SDK callbacks and forwards the ad, session and offer ones to the EventManager as
 * Lua events. Session callbacks also record the init state on the LuaLoader through setInit. The
 * other callbacks are empty.
 */
package plugin.fuse;

import com.fusepowered.FuseError;
import com.fusepowered.FuseSDKListener;
import com.fusepowered.IAPOfferInfo;
import com.fusepowered.RewardedInfo;
import com.fusepowered.VGOfferInfo;
import com.fusepowered.util.Player;

import java.util.ArrayList;
import java.util.Date;

class FuseAdEventHandler implements FuseSDKListener {

	private LuaLoader fLoader;
	private EventManager fEventManager;

	public FuseAdEventHandler(LuaLoader loader, EventManager eventManager) {
		fLoader = loader;
		fEventManager = eventManager;
	}

	@Override
	public void adDidShow(int adId, int adType) {
		if (fEventManager != null)
		{
			// adId and adType go out as networkId and mediaType with phase "prepare".
			fEventManager.dispatchAdDidShowEvent(adId, adType, false);
		}
	}

	@Override
	public void adAvailabilityResponse(boolean available, int failureReason) {
		if (fEventManager != null)
		{
			if (available)
			{
				fEventManager.dispatchAdLoadedEvent();
			}
			else
			{
				// A reason of 0 gives an empty response. Any other value gives a message such as
				// "Error 3" for reason 3.
				if (failureReason == 0)
				{
					fEventManager.dispatchAdFailedToLoadEvent("");
				}
				else
				{
					fEventManager.dispatchAdFailedToLoadEvent("Error " + failureReason);
				}
			}
		}
	}

	@Override
	public void adFailedToDisplay() {
		if (fEventManager != null)
		{
			// Sent as a failed "prepare" event. The zero ids are not passed to Lua because the
			// event is an error.
			fEventManager.dispatchAdDidShowEvent(0, 0, true);
		}	
	}

	@Override
	public void adWillClose() {
		if (fEventManager != null)
		{
			fEventManager.dispatchAdClosedEvent();
		}	
	}

	@Override
	public void sessionLoginError(FuseError fuseErr) {
		// The init state is cleared before the event is sent and even when there is no event
		// manager.
		fLoader.setInit(false);
		if (fEventManager != null)
		{
			// A null error stays null here. The event later sends it to Lua as an empty response.
			String errMsg = null;
			if (fuseErr != null)
				errMsg = fuseErr.toString();
			fEventManager.dispatchInitErrorEvent(errMsg);
		}
	}

	@Override
	public void sessionStartReceived() {
		// The init state is set before the init event is dispatched.
		fLoader.setInit(true);
		if (fEventManager != null)
		{
			fEventManager.dispatchInitEvent();
		}
	}

	@Override
	public void gameConfigurationReceived() {
		// we don't implement this
	}

	@Override
	public void didRecieveGCMRegistrationToken(String Token) {
		// we don't implement this
	}

	@Override
	public void notificationAction(String Action) {
		// we don't implement this
	}

	@Override
	public void friendAccepted(String friendId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void friendAdded(String friendId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void friendRejected(String friendId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void friendRemoved(String friendId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void friendsListError(FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void friendsListUpdated(ArrayList<Player> players) {
		// we don't implement this
	}

	@Override
	public void friendsMigrated(String friendId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void notificationWillClose() {
		// we don't implement this
	}

	@Override
	public void purchaseVerification(int networkId, String functionName,
			String returnValue) {
		// we don't implement this
	}

	@Override
	public void rewardedAdCompleteWithObject(RewardedInfo info) {
		if (fEventManager != null)
		{
			// The type string becomes the event's type and the info object its payload, with phase
			// "completed". The two offer callbacks below do the same with their own types.
			fEventManager.dispatchCompletedWithObject("rewarded", info);
		}
	}

	@Override
	public void IAPOfferAcceptedWithObject(IAPOfferInfo productInfo) {
		if (fEventManager != null)
		{
			fEventManager.dispatchCompletedWithObject("iapOffer", productInfo);
		}

	}

	@Override
	public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo goodsInfo) {
		if (fEventManager != null)
		{
			fEventManager.dispatchCompletedWithObject("virtualGoodsOffer", goodsInfo);
		}
	}

	@Override
	public void accountLoginComplete(int accountType, String accountId) {
	// we don't implement this
	}

	@Override
	public void accountLoginError(String accountId, FuseError fuseErr) {
		// we don't implement this
	}

	@Override
	public void timeUpdated(Date time) {
		// we don't implement this
	}

}
