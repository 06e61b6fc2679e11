/*
 * Creates a microphone AudioRecord for 16-bit PCM at a given sample rate and channel layout, sized
 * to the platform's minimum buffer, and releases it.
 */
package com.lorrenia.quasato.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.exception.SMAudioException;

/**
 * 录音类
 */
public class AudioRecorder {
    private AudioRecord recorder;

    public void init2(int sampleRate, int channelCount) throws SMAudioException {
        // Any count other than 2 records in mono.
        int channelConfig = (channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
        try {
            int bufSize = AudioRecord.getMinBufferSize(sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT);

            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    bufSize);
            Logger.d("AudioRecorder", "AudioRecorder::init() for CMediaServer---->> sampleRate = "
                    + sampleRate + ", channelCount= " + channelCount);
        } catch (Exception e) {
            // Any failure while sizing or constructing the recorder is rethrown as
            // SMAudioException with code -1, keeping the cause.
            throw new SMAudioException(-1, "Init AudioRecorder Failed!", e);
        }
    }

    /**
     * Does nothing when no recorder was created.
     */
    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }
}
