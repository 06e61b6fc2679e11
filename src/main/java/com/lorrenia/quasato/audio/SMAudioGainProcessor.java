/*
 * Java front for a native gain processor. Loading the class loads the media library and runs
 * native_setup once, and each instance creates its native counterpart in the constructor. The
 * expected flow is setCallback and init, then start. Each of these throws SMAudioException with
 * the native code when the result is not SUCCESS. stop, release and cancel queue their native
 * calls on AsyncTask's default serial executor and return at once.
 */
package com.lorrenia.quasato.audio;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.ICorrectionCallback;
import com.lorrenia.quasato.utils.AudioUtils;

@Keep
public class SMAudioGainProcessor {

    /**
     * Any other return code from the native calls is treated as failure and carried in the thrown
     * exception.
     */
    private static final int SUCCESS = 0;

    static {
        // 加载CPP媒体库
        AudioUtils.loadMediaCoreLibraryOnce();
        native_setup();
    }

    @Keep
    private long mNativeContext;

    public SMAudioGainProcessor() {
        native_create();
    }

    private final native int native_create();
    private final native int native_init(String srcVocalPath,String outFilePath,float gain);
    private final native int native_start();
    private final native int native_stop();
    private final native void native_release();
    private final native int native_setCallback(ICorrectionCallback callback);

    private static final native int native_setup();

    /**
     * Queues stop, then release, then a combined stop-and-release task. The serial executor runs
     * them in that order after this method returns.
     */
    public void cancel() {
        stop();

        release();

        AsyncTask.execute(() -> {
            stopAndRelease();
        });
    }

    private void stopAndRelease() {
        native_stop();
        native_release();
    }

    private void releaseNative() {
        native_release();
    }

    private void stopNative() {
        native_stop();
    }


    public void init(String srcVocalPath,String outFilePath,float gain) throws SMAudioException {
        String to_string = "gain:" + gain + "\n srcVocalPath:" + srcVocalPath + "\n outFilePath:" + outFilePath;
        // The gain value is passed through unchanged together with the input and output paths.
        int errorCode = native_init(srcVocalPath,outFilePath,gain);
        if(errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native init error!");
        }
    }

    /**
     * Returns before the native release has run, because the call is queued on the executor.
     */
    public void release() {
        AsyncTask.execute(() -> {
            releaseNative();
        });
    }

    public void setCallback(ICorrectionCallback callback) throws SMAudioException {
        int errorCode = native_setCallback(callback);

        if (errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native setCallback error!");
        }
    }

    public void start() throws SMAudioException {
        int errorCode = native_start();

        if (errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native start error!");
        }
    }

    public void stop() {
        AsyncTask.execute(() -> {
            stopNative();
        });
    }

}
