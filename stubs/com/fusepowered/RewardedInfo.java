package com.fusepowered;

/**
 * Stand-in for the ad SDK: the reward that a rewarded ad gives.
 */
public class RewardedInfo {

	public String rewardItem;
	public int rewardAmount;

	public RewardedInfo(String rewardItem, int rewardAmount) {
		this.rewardItem = rewardItem;
		this.rewardAmount = rewardAmount;
	}
}
