/*
 * Picks an ear-back implementation by device maker: a new SoftEffectProcessor on vivo, the shared
 * SystemEarBackEffect instance on huawei with API level Q or newer, and null on every other
 * device, so callers must check for null.
 */
package com.lorrenia.quasato.audio.monitor;

import android.content.Context;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.earback.SystemEarBackEffect;
import com.lorrenia.quasato.audio.softeffect.SoftEffectProcessor;

public class EarBackFactory {
    public static EarBackMonitor createController(Context context) {
        AppMethodBeat.i(99062);
        // The maker name is trimmed and lowercased, then matched by substring, so "HUAWEI " still
        // takes the huawei branch.
        String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
        int apiVersion = Build.VERSION.SDK_INT;
        if (manufacturer.contains("vivo")) {
            SoftEffectProcessor soft = new SoftEffectProcessor(context);
            AppMethodBeat.o(99062);
            return soft;
        } else if (manufacturer.contains("huawei") && apiVersion >= Build.VERSION_CODES.Q) {
            SystemEarBackEffect hard = SystemEarBackEffect.getInstance(context);
            AppMethodBeat.o(99062);
            return hard;
        } else {
            AppMethodBeat.o(99062);
            return null;
        }
    }
}
