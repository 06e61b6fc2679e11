/*
 * Answers audio questions for the package. It reads a file's MIME type through
 * MediaMetadataRetriever, checks that type against a fixed list and then against the native
 * library, and caches the output sample rate and buffer size that AudioManager reports. A static
 * flag guards loading of the native libraries, so callers such as AudioMixControllerHelper load
 * them once per process.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lorrenia.quasato.audio.AudioContextHolder;

/**
 * 音频工具类
 */
@Keep
public class AudioUtils {


    private static boolean hasLoadMediaCoreLibrary = false;

    /**
     * Returns the MIME type, or null if the source cannot be opened or has none; every "stmedia:"
     * occurrence is removed first, so "stmedia:/sdcard/a.mp3" is read as "/sdcard/a.mp3".
     */
    public static String getAudioFormat(String audioFilePath) {
        String format = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        audioFilePath = audioFilePath.replace("stmedia:", "");
        try {
            if (isContentUriPath(audioFilePath)) {
                retriever.setDataSource(AudioContextHolder.getInstance().getContext(), Uri.parse(audioFilePath));
            } else {
                retriever.setDataSource(audioFilePath);
            }
            format = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs even after a failure, and its own errors are swallowed so the format
            // already read is still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return format;
    }

    /**
     * A value of -1 means not yet read; getSystemInfo sets both values together.
     */
    private static int sSystemBufferSize = -1;
    private static int sSystemSampleRate = -1;

    public static int getSystemBufferSize(Context context) {
        getSystemInfo(context);
        return sSystemBufferSize;
    }

    public static int getSystemSampleRate(Context context) {
        getSystemInfo(context);
        return sSystemSampleRate;
    }

    private static void getSystemInfo(Context context) {
        // Works only while the rate is still -1, so the first call's values are reused for all
        // later calls and later Contexts.
        if (sSystemSampleRate == -1) {
            String sampleRateString = null, framesPerBuffer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                sampleRateString = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                framesPerBuffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            }

            // Below API 17, or when a property is null or cannot be parsed, the defaults of 256
            // frames and 44100 Hz stay; a property of "48000" gives 48000.
            int bufferSize = 256;
            if (framesPerBuffer != null) {
                try {
                    bufferSize = Integer.parseInt(framesPerBuffer);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            int sampleRate = 44100;
            if (sampleRateString != null) {
                try {
                    sampleRate = Integer.parseInt(sampleRateString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            sSystemBufferSize = bufferSize;
            sSystemSampleRate = sampleRate;
        }
    }

    private static String SUPPORT_FORMAT_LIST[] = {"audio/x-wav", "audio/mpeg", "audio/mp4"};

    @Keep
    public static synchronized boolean isAudioFormatSupported(String audioPath) {
        boolean isSupported = false;

        if (TextUtils.isEmpty(audioPath)) {
            return isSupported;
        }
        String format = getAudioFormat(audioPath);
        String.format("isAudioFormatSupported()---> format: %s, path: %s", format, audioPath);
        if (TextUtils.isEmpty(format)) {
            return isSupported;
        }

        boolean isFormatMatch = false;
        for (String supportFormat : SUPPORT_FORMAT_LIST) {
            if (TextUtils.equals(supportFormat, format)) {
                isFormatMatch = true;
                break;
            }
        }

        if (!isFormatMatch) {
            return isSupported;
        }
        // 检测是否支持通过native
        try {
            loadMediaCoreLibraryOnce();
        } catch (Exception e) {
            return isSupported;
        }
        int errorCode = AudioUtils.nativeIsAudioFormatSupported(audioPath);

        String.format("isAudioFormatSupported()--->  errorCode = %d, audioPath = %s", errorCode, audioPath);

        if (errorCode == 0) {
            isSupported = true;
        }

        return isSupported;
    }

    @Keep
    private static native int nativeIsAudioFormatSupported(String strPath);

    public static boolean isContentUriPath(@Nullable String path) {
        return (path != null && path.startsWith("content://"));
    }

    /**
     * Loads c++_shared before audio_core, and sets the flag only after both succeed, so a failed
     * load is tried again on the next call; synchronized keeps two threads from loading at once.
     */
    public static synchronized void loadMediaCoreLibraryOnce() throws UnsatisfiedLinkError {
        if (!hasLoadMediaCoreLibrary) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("audio_core");
            hasLoadMediaCoreLibrary = true;
        }
    }

}
