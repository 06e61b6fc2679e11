/*
 * Writes encoded AAC straight into an MPEG-4 file with Android's MediaMuxer. init creates the
 * muxer at outputPath, and the first output-format change adds the single track and starts the
 * muxer. writeSample then passes each frame through, and finishOutput releases the muxer.
 * MediaMuxer requires this order, so samples that arrive before the format change would be
 * rejected.
 */
package com.lorrenia.quasato.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MuxerAudioWriter extends AacEncoder {

    private MediaMuxer muxer;
    private int trackIndex = 0;

    public MuxerAudioWriter(String configStr, String outputPath, int bitRate) {
        super(configStr, outputPath, bitRate);
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat mediaFormat) throws IllegalArgumentException, IllegalStateException {
        // MediaMuxer accepts no tracks after start, so a second format change would throw
        // IllegalStateException.
        trackIndex = muxer.addTrack(mediaFormat);
        muxer.start();
    }

    @Override
    protected void finishOutput() throws Exception {
        muxer.release();
    }

    @Override
    protected void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException, IllegalStateException {
        muxer.writeSampleData(trackIndex, buffer, bufferInfo);
    }

    @Override
    protected int init() {
        int state = super.init();
        if (state != 0) return state;

        try {
            // Creates or truncates the file at outputPath. A failure here reports 1, the same as a
            // failing super.init.
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }
}
