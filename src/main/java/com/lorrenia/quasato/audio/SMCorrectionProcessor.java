/*
 * Java front for a native correction processor, wired up like the gain processor. The static block
 * loads the library, and the constructor creates the native instance. setCallback, init,
 * setCorrectionConfig and start throw SMAudioException on any non-zero code. stop and release run
 * asynchronously on AsyncTask's default serial executor. Implementing Cancelable lets callers
 * abort through cancel, which queues stop and then release in that order.
 */
package com.lorrenia.quasato.audio;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.parms.ICorrectionCallback;
import com.lorrenia.quasato.utils.AudioUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SMCorrectionProcessor implements Cancelable {

    private static final int SUCCESS = 0;

    static {
        // 加载CPP媒体库
        AudioUtils.loadMediaCoreLibraryOnce();
        native_setup();
    }

    @Keep
    private long mNativeContext;

    public SMCorrectionProcessor() {
        native_create();
    }

    private final native int native_create();

    private final native void native_release();

    private final native int native_stop();

    private final native int native_setCallback(ICorrectionCallback callback);

    private final native int native_setCorrectionConfig(int[] boundsArray, int size, int[] correctionArray, int strict);

    private final native int native_init(String srcVocalPath, String correctionPath, String outFilePath, int hookStart, int hookEnd);

    private final native int native_start();

    private static final native int native_setup();

    private void releaseNative() {
        native_release();
    }

    private void stopNative() {
        native_stop();
    }

    @Override
    public void cancel() {
        stop();

        release();
    }

    /**
     * hookStart and hookEnd are passed to the native side unchanged, along with the three paths.
     */
    public void init(String srcVocalPath, String correctionPath, String outFilePath, int hookStart, int hookEnd) throws SMAudioException {
        String to_string = "hookStart = " + hookStart + ", hookEnd = " + hookEnd + "\nscrVocalPath:" + srcVocalPath + "\n correctionPath:" + correctionPath + "\n outFilePath:" + outFilePath;
        int errorCode = native_init(srcVocalPath, correctionPath, outFilePath, hookStart, hookEnd);

        if(errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native init error!");
        }
    }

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

    // 设置矫正的config，通常都是根据歌词到设置每一句歌词
    public void setCorrectionConfig(List<LyricSentence> sents, int[] strictSents, int strictWindowTime) throws SMAudioException {
        // A null or empty list is rejected with code -1 before anything reaches native code.
        if (sents == null || sents.size() <= 0) {
            throw new SMIllegalArgumentException(-1, "sents list can't be null");
        }

        int count = sents.size();
        // Flattens each sentence into a start/end pair. For sentences (0, 1500) and (1500, 3200),
        // boundsArray becomes {0, 1500, 1500, 3200} and count is 2.
        int[] boundsArray = new int[count * 2];
        List lyric = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LyricSentence sent = sents.get(i);
            boundsArray[i * 2] = sent.getStartTime();
            boundsArray[i * 2 + 1] = sent.getEndTime();
            lyric.addAll(sent.getLine());
        }
        // count is the number of sentences, not the array length, which is twice as large.
        // strictSents and strictWindowTime go to the correctionArray and strict parameters as
        // given.
        int errorCode = native_setCorrectionConfig(boundsArray, count, strictSents, strictWindowTime);

        if (errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native setCorrectionConfig error!");
        }
    }

    /**
     * Failure from the native start is reported only as an exception carrying its code.
     */
    public void start() throws SMAudioException {
        int errorCode = native_start();

        if (errorCode != SUCCESS) {
            throw new SMAudioException(errorCode, "native start error!");
        }
    }

    /**
     * Returns at once. The native stop runs later on the serial executor, ahead of any task queued
     * after it.
     */
    public void stop() {
        AsyncTask.execute(() -> {
            stopNative();
        });
    }
}
