package com.lorrenia.quasato.shadows;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device that the runs stand in for has Google Play services (its Play Store's billing service is the
 * stand-in in stubs/). Play services' own check also verifies Google's signature on their package, which no
 * package here has, so the app's question whether they are present is answered here: they are. Registered for
 * every run in robolectric.properties.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
