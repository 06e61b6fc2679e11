/*
 * Stand-in for com.applovin.mediation.MaxReward of the AppLovin SDK (MAX), which no registry serves:
 * the reward a user earned.
 */
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
