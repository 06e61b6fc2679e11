/*
 * Reads a video's pixel size from its metadata, swapping width and height for rotated streams.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

public class VideoInfo {
    public static Pair<Integer, Integer> getVideoSize(String path) {

        if (!TextUtils.isEmpty(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//角度
                int degree = Integer.parseInt(rotation);
                // The swap makes the size match the displayed orientation: a 1920x1080 stream
                // rotated 90 degrees gives (1080, 1920).
                if (degree == 90 || degree == 270){
                    String tmp = width;
                    width = height;
                    height = tmp;
                }
                return new Pair<Integer, Integer>(Integer.parseInt(width), Integer.parseInt(height));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs on success and on failure so the retriever is released in both cases.
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return new Pair<Integer, Integer>(0, 0);
    }
}
