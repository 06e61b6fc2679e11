/*
 * Returns the current mobile network operator's name from TelephonyManager; the context must be
 * non-null and must provide the telephony service.
 */
package com.jalbetec.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CarrierUtil {
    public static String getCarrierName(Context context) {
        AppMethodBeat.i(25802);
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        AppMethodBeat.o(25802);
        return name;
    }
}
