/*
 * Provides a static factory that returns a new, otherwise unconfigured Banner built on
 * AdBaseModel.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Banner extends AdBaseModel {

    @NonNull
    public static Banner newBanner() {
        AppMethodBeat.i(20674);
        Banner banner = new Banner();
        AppMethodBeat.o(20674);
        return banner;
    }
}
