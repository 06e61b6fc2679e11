/*
 * Keeps one shared instance that starts the face engine once per process. The instance is built by
 * the nested holder class on the first getInstance call. prepare fills a default parameter set
 * with the bundled model path and path type 1, then delegates to prepareWithConfig.
 * prepareWithConfig stores the context in StVideoEnvironment, runs FaceEngine init and only then
 * marks the manager prepared.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;

import com.lorrenia.stvideosdk.core.exception.STFaceEngineException;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.face_detect.FDEngineParam;
import com.lorrenia.stvideosdk.core.face_detect.FaceEngine;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;

public class FaceResourceManager {
    /**
     * Set only after engine init returns without throwing; volatile so a flag set on one thread is
     * seen by callers on others.
     */
    private volatile boolean prepared;

    private FaceResourceManager() {
        this.prepared = false;
    }

    public static FaceResourceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Deprecated
    public float getDefaultBeautyLevel() {
        return 2.0f;
    }

    @Deprecated
    public float getDefaultSlimLevel() {
        return 1.2f;
    }

    public void prepare(final Context context) throws STVideoException {
        if (this.prepared) {
            return;
        }
        final FDEngineParam engineParam = FDEngineParam.create();
        engineParam.setBinaryPath("face/faceModel.bin");
        engineParam.setPathType(1);
        this.prepareWithConfig(context, engineParam);
    }

    public void prepareWithConfig(final Context context, final FDEngineParam fdEngineParam) throws STVideoException {
        if (this.prepared) {
            return;
        }
        // The context is stored before init runs, so it stays registered even when init throws.
        StVideoEnvironment.instance.setContext(context);
        try {
            Logger.error("prepareResource()--->>> setup engine");
            FaceEngine.getInstance().init(context, fdEngineParam);
            // Set after init, so a thrown STFaceEngineException leaves the flag false and a later
            // call tries init again.
            this.prepared = true;
            Logger.error("prepareResource()--->>> setup engine success");
        }
        catch (STFaceEngineException ex) {
            throw ex;
        }
    }

    /**
     * The JVM initializes this class, and so creates INSTANCE, only on the first getInstance call,
     * and does it once.
     */
    private static class InstanceHolder {
        private static FaceResourceManager INSTANCE;

        static {
            InstanceHolder.INSTANCE = new FaceResourceManager();
        }
    }
}
