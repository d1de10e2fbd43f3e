package com.fusepowered;

import com.fusepowered.util.Player;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for the ad SDK: the callbacks that it makes to the listener given at session start.
 */
public interface FuseSDKListener {
	public void adDidShow(int adId, int adType);
	public void adAvailabilityResponse(boolean available, int failureReason);
	public void adFailedToDisplay();
	public void adWillClose();
	public void sessionLoginError(FuseError fuseErr);
	public void sessionStartReceived();
	public void gameConfigurationReceived();
	public void didRecieveGCMRegistrationToken(String Token);
	public void notificationAction(String Action);
	public void friendAccepted(String friendId, FuseError fuseErr);
	public void friendAdded(String friendId, FuseError fuseErr);
	public void friendRejected(String friendId, FuseError fuseErr);
	public void friendRemoved(String friendId, FuseError fuseErr);
	public void friendsListError(FuseError fuseErr);
	public void friendsListUpdated(ArrayList<Player> players);
	public void friendsMigrated(String friendId, FuseError fuseErr);
	public void notificationWillClose();
	public void purchaseVerification(int networkId, String functionName, String returnValue);
	public void rewardedAdCompleteWithObject(RewardedInfo info);
	public void IAPOfferAcceptedWithObject(IAPOfferInfo productInfo);
	public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo goodsInfo);
	public void accountLoginComplete(int accountType, String accountId);
	public void accountLoginError(String accountId, FuseError fuseErr);
	public void timeUpdated(Date time);
}
