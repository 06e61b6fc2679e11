package com.lorrenia.quasato.audio.parms;

/**
 * What the audio engine found out about a source: the native side fills the fields when the source
 * is set or probed. duration is in milliseconds and bitrate in kbps.
 */
public class SMAudioInfo {
    private double duration;
    private int bitrate;
    private int sampleRate;
    private int channelCount;

    public double getDuration() {
        return duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public String toString() {
        return "SMAudioInfo{duration=" + duration + ", bitrate=" + bitrate + ", sampleRate=" + sampleRate
                + ", channelCount=" + channelCount + "}";
    }
}
