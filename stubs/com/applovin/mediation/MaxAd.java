/*
 * Stand-in for com.applovin.mediation.MaxAd of the AppLovin SDK (MAX), which no registry serves: a
 * loaded ad.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();
}
