/*
 * Encoder that writes encoded samples into an MP4 file through MediaMuxer, built on
 * FamilyActivityTimers with fixed values 30 and 2 passed up. setOutputPath must run before the
 * first encoded output, because onFormatChanged adds the track and starts the muxer. stopMuxer
 * drains the encoder and stops the muxer if a track was added; stop releases the muxer.
 */
package com.lorrenia.stvideosdk.core.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.lorrenia.stvideosdk.core.platform.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 通过 MediaMuxer 输出 MP4 的视频编码器
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MuxerEncoder extends FamilyActivityTimers {
    /**
     * -1 means no track has been added, and stopMuxer then skips muxer.stop.
     */
    private int trackIndex = -1;
    private MediaMuxer muxer;


    public MuxerEncoder(int videoEncoderWidth, int videoEncoderHeight, int videoEncoderBitrate) {
        super(videoEncoderWidth, videoEncoderHeight, videoEncoderBitrate, 30, 2);
    }

    @Override
    protected void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Samples are dropped once stop has nulled the muxer.
        if (muxer != null) {
            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
        }

    }

    @Override
    protected void onFormatChanged(MediaFormat mediaFormat) {
        // MediaMuxer requires addTrack before start and start before any writeSampleData, so the
        // muxer must already exist here.
        trackIndex = muxer.addTrack(mediaFormat);
        muxer.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            muxer = null;
        }

    }

    public void setOutputPath(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    // 结束编码并停止 MediaMuxer
    public void stopMuxer() {
        this.drain(true);
        // Stops only a muxer that was started; resetting trackIndex makes a second call skip the
        // stop.
        if (trackIndex >= 0) {
            try {
                muxer.stop();
            } catch (Exception e) {
                Logger.errorWithCause("stop MediaMuxer error", e);
            }
            trackIndex = -1;
        }
    }
}
