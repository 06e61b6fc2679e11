/*
 * Static table from AdSdkType ordinal to a case number used by the play-detail ad view code: TOPON
 * gives 1, GOOGLE gives 2, and the rest stay 0.
 */
package com.lorrenia.quasato.nativead.view.playdetail;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ads.AdSdkType;

public final class PlayDetailAdSwitchMap {

    public static final int[] $SwitchMap$com$lorrenia$quasato$ads$AdPlatform;

    static {
        AppMethodBeat.i(66952);
        // The length comes from values(), so each ordinal, including unmapped constants, can be
        // looked up without going out of bounds.
        $SwitchMap$com$lorrenia$quasato$ads$AdPlatform = new int[AdSdkType.values().length];
        $SwitchMap$com$lorrenia$quasato$ads$AdPlatform[AdSdkType.TOPON.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$ads$AdPlatform[AdSdkType.GOOGLE.ordinal()] = 2;
        AppMethodBeat.o(66952);
    }
}
