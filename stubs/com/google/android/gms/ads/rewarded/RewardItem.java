/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardItem of Google Mobile Ads 19.x (not served
 * by any registry): the reward a user earned.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
