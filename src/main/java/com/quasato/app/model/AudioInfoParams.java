package com.quasato.app.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;

/**
 * What the device reads from a downloaded song file (a name in the download directory): its
 * duration in ms, and whether it is a playable audio file at all.
 */
public class AudioInfoParams {

    private final long duration;

    private AudioInfoParams(long duration) {
        this.duration = duration;
    }

    /**
     * A missing name, a missing or empty file, or one the device can't read gives a duration of 0.
     */
    public static AudioInfoParams getInstance(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return new AudioInfoParams(0);
        }
        File file = new File(MediaFileUtils.getDownloadDirectory(context), fileName);
        if (!file.isFile() || file.length() == 0) {
            return new AudioInfoParams(0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new AudioInfoParams(TextUtils.isEmpty(value) ? 0 : Long.parseLong(value));
        } catch (RuntimeException e) {
            return new AudioInfoParams(0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public long getDuration() {
        return duration;
    }

    public boolean isValid() {
        return duration > 0;
    }
}
