/*
 * Provides one process-wide face engine that records the model parameters and starts the native
 * bridge once. The instance is built when getInstance first loads the holder class; init copies
 * the caller's parameters into the engine's own FDEngineParam, so later changes to the caller's
 * object do not show in getParam().
 */
package com.lorrenia.stvideosdk.core.face_detect;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;
import com.lorrenia.stvideosdk.core.exception.STFaceEngineException;
import com.lorrenia.stvideosdk.core.jni.NativeBridge;

public class FaceEngine {
    private boolean initialized;

    private FDEngineParam param;

    private static class InstanceHolder {
        private static FaceEngine INSTANCE;

        static {
            AppMethodBeat.i(97613);
            INSTANCE = new FaceEngine();
            AppMethodBeat.o(97613);
        }
    }

    public static FaceEngine getInstance() {
        AppMethodBeat.i(97612);
        FaceEngine faceEngine = InstanceHolder.INSTANCE;
        AppMethodBeat.o(97612);
        return faceEngine;
    }

    public FDEngineParam getParam() {
        return param;
    }

    public void init(Context context, FDEngineParam engineParam) throws STFaceEngineException {
        AppMethodBeat.i(97617);
        // Once initialized, further init calls return at once and ignore any new parameters.
        if (initialized) {
            AppMethodBeat.o(97617);
        } else if (TextUtils.isEmpty(engineParam.getBinaryPath())) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The model path could not be null!");
            AppMethodBeat.o(97617);
            throw illegalArgumentException;
        } else {
            param.copyFrom(engineParam);
            NativeBridge.initialize(StVideoEnvironment.instance.getContext());
            initialized = true;
            AppMethodBeat.o(97617);
        }
    }

    private FaceEngine() {
        AppMethodBeat.i(97615);
        initialized = false;
        param = new FDEngineParam();
        AppMethodBeat.o(97615);
    }
}
