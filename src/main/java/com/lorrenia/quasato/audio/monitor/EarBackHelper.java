/*
 * Classifies the device maker against a fixed list of two vendors and checks ear-back support
 * through EarBackFactory. Matching here is exact on the trimmed, lowercased maker name, while
 * EarBackFactory matches by substring. A maker name that merely contains a vendor name therefore
 * gets a factory controller but is not a special vendor here.
 */
package com.lorrenia.quasato.audio.monitor;

import android.content.Context;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class EarBackHelper {

    private static ArrayList<String> SPECIAL_VENDORS = new ArrayList<String>();

    static {
        AppMethodBeat.i(99067);
        SPECIAL_VENDORS.add("vivo");
        SPECIAL_VENDORS.add("huawei");
        AppMethodBeat.o(99067);
    }

    public static int getAdaptationType() {
        AppMethodBeat.i(99064);
        String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
        // Exact list match: "vivo" gives 3, which isSpecialType accepts, and any other maker gives
        // -2.
        int type = SPECIAL_VENDORS.contains(manufacturer) ? 3 : -2;
        AppMethodBeat.o(99064);
        return type;
    }

    public static boolean isSpecialVendor() {
        AppMethodBeat.i(99057);
        String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
        if (SPECIAL_VENDORS.contains(manufacturer)) {
            AppMethodBeat.o(99057);
            return true;
        }
        AppMethodBeat.o(99057);
        return false;
    }

    public static boolean isSpecialType(int type) {
        return type == 3;
    }

    // Values other than 0, 1 and 2 fall back to 0.
    public static int normalizeMode(int mode) {
        return mode != 0 && mode != 1 && mode != 2 ? 0 : mode;
    }

    public static boolean isEarBackSupported(Context context) {
        AppMethodBeat.i(99059);
        // Builds a controller on every call (a new one each time on vivo) and counts support only
        // when one exists and isActive reports true.
        EarBackMonitor controller = EarBackFactory.createController(context);
        boolean isSupported = controller != null && controller.isActive();
        AppMethodBeat.o(99059);
        return isSupported;
    }

}
