/*
 * Checks Google Play services availability and, when it is present, schedules
 * FcmTokenRegisterThread on the RxJava io scheduler. Otherwise it only logs a failed push
 * registration event with an empty token. requestToken returns nothing, so callers learn nothing
 * about the outcome.
 */
package com.lorrenia.quasato.push;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GcmTokenFetcher {
    private Context context;

    public GcmTokenFetcher(Context context) {
        this.context = context;
    }

    private boolean isGcmAvailable() {
        AppMethodBeat.i(61896);
        // Any result other than SUCCESS counts as unavailable.
        final int resultCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this.context);
        if (resultCode != ConnectionResult.SUCCESS) {
            Logger.warning("This device is not supported.");
            AppMethodBeat.o(61896);
            return false;
        }
        AppMethodBeat.o(61896);
        return true;
    }

    public void requestToken() {
        AppMethodBeat.i(61893);
        if (isGcmAvailable()) {
            // The scheduler runs the thread's run method as a plain Runnable on a pooled io
            // thread; the Thread itself is never started.
            Schedulers.io().scheduleDirect(new FcmTokenRegisterThread());
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("result", "failed");
            map.put("gcm_token", "");
            AppEventLogger.getInstance().trackRegister("push", "gcm_token", null, map);

        }
        AppMethodBeat.o(61893);
    }

}
