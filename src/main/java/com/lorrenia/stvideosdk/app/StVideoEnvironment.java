/*
 * An eager singleton whose construction during class initialization loads the stvideo_core native
 * library, then runs the device check and applies default parameters. It also holds the
 * application Context for asset access, so setContext must run before getAssetManager.
 */
package com.lorrenia.stvideosdk.app;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.platform.DeviceCompat;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.ParamBuffer;

public class StVideoEnvironment {
    public static final StVideoEnvironment instance;
    private static boolean sLoaded;

    static {
        AppMethodBeat.i(97012);
        instance = new StVideoEnvironment();
        sLoaded = false;
        AppMethodBeat.o(97012);
    }

    private Context context;

    private StVideoEnvironment() {
        AppMethodBeat.i(96982);
        loadNativeLibraries();
        AppMethodBeat.o(96982);
    }

    /**
     * sLoaded becomes true only after the library load and both follow-up calls succeed. On any
     * Exception or LinkageError it stays false and the error is logged.
     */
    private static void loadNativeLibraries() {
        AppMethodBeat.i(97008);
        if (sLoaded) {
            AppMethodBeat.o(97008);
            return;
        }
        try {
            System.loadLibrary("stvideo_core");
            DeviceCompat.checkDeviceAdaptation();
            ParamBuffer.INSTANCE.applyDefaults();
            sLoaded = true;
            Logger.error("load stvideo_core success");
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.errorWithCause("load stvideo_core failed", ex);
        } catch (LinkageError err) {
            err.printStackTrace();
            Logger.error("load stvideo_core failed: " + err);
        }
        AppMethodBeat.o(97008);
    }

    public AssetManager getAssetManager() {
        AppMethodBeat.i(96992);
        // context is null until setContext has been called.
        AssetManager assets = context.getAssets();
        AppMethodBeat.o(96992);
        return assets;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        AppMethodBeat.i(96999);
        // Keeping the application context avoids holding on to a shorter-lived component such as
        // an Activity.
        this.context = context.getApplicationContext();
        AppMethodBeat.o(96999);
    }
}
