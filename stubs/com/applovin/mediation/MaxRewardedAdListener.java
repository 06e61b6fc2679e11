/*
 * Stand-in for com.applovin.mediation.MaxRewardedAdListener of the AppLovin SDK (MAX), which no
 * registry serves.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
