/*
 * Checks whether Huawei Mobile Services are usable on the device and, if so, schedules an
 * HcmTokenRegisterThread with no preset token on the RxJava io scheduler, so that thread fetches
 * the token itself. When HMS is unavailable, only a warning is logged.
 */
package com.lorrenia.quasato.push;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

import io.reactivex.schedulers.Schedulers;

public class HmsTokenFetcher {
    private Context context;

    public HmsTokenFetcher(Context context) {
        this.context = context;
    }

    private boolean isHmsAvailable() {
        AppMethodBeat.i(61899);
        final int resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this.context);
        if (resultCode != com.huawei.hms.api.ConnectionResult.SUCCESS) {
            Logger.warning("This device is not supported.");
            AppMethodBeat.o(61899);
            return false;
        }
        AppMethodBeat.o(61899);
        return true;
    }

    public void requestToken() {
        AppMethodBeat.i(61897);
        if (isHmsAvailable()) {
            // Only the thread's run method executes, on a pooled io thread; the Thread is not
            // started.
            Schedulers.io().scheduleDirect(new HcmTokenRegisterThread());
        }
        AppMethodBeat.o(61897);
    }

}
