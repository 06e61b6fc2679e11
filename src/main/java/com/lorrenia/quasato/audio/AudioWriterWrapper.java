/*
 * Chooses an AAC writer by platform level and forwards each call to it: MuxerAudioWriter on API 18
 * and above, AacFileWriter on API 16 and 17. Below API 16 no writer exists, and every method does
 * nothing.
 */
package com.lorrenia.quasato.audio;

import android.os.Build;

public class AudioWriterWrapper implements Cancelable {

    private AacEncoder writer;

    public AudioWriterWrapper(String configStr, String outputPath, int bitrate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            writer = new MuxerAudioWriter(configStr, outputPath, bitrate);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            writer = new AacFileWriter(configStr, outputPath, bitrate);
        }
    }

    public void finish() {
        if (writer != null) writer.executeSync();
    }

    public void setListener(AacEncoder.Listener listener) {
        // A null listener is ignored, so a listener already set cannot be cleared through this
        // wrapper.
        if (listener == null || writer == null) return;
        writer.setListener(listener);
    }

    public void setClipRange(long start, long end) {
        if (writer != null) writer.setTimeRange(start, end);
    }

    @Override
    public void cancel() {
        if (writer != null) writer.stop();
    }

    public void pause() {
        if (writer != null) writer.start4();
    }
}
