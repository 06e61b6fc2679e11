/*
 * Exposes the asset manager held by the shared StVideoEnvironment instance through one static
 * accessor, with the lookup bracketed by AppMethodBeat trace markers.
 */
package com.lorrenia.stvideosdk.core;

import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;

@Keep
public class CoreHelper {

    @Keep
    public static AssetManager getAssets () {
        AppMethodBeat.i(96987);
        AssetManager assetManager = StVideoEnvironment.instance.getAssetManager();
        AppMethodBeat.o(96987);
        return assetManager;
    }

}
