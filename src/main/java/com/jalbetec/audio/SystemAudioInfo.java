package com.jalbetec.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * Carries the audio setup for recording and playback: channel count, buffer size, sample rate,
 * resample flag, stream type and two adaptation types. The no-argument constructor gives fixed
 * defaults. The Context constructor starts from the same defaults and replaces the buffer size
 * with the device's reported output frames per buffer. copy and clone produce an independent
 * instance, and setAdaptationType narrows whatever it is given to 0, 1 or 3.
 */
public class SystemAudioInfo {

    private int recordChannelCount;
    private int bufferSize;
    private int sampleRate;
    private boolean needResample;
    private int streamType;
    private int adaptationType;
    private int adaptationTypeForOutside;
    public  SystemAudioInfo() {
        this.recordChannelCount = 1;
        this.bufferSize = 1024;
        this.sampleRate = 44100;
        this.needResample = false;
        this.streamType = 1;
        this.adaptationType = 0;
        this.adaptationTypeForOutside = 0;
    }

    public SystemAudioInfo(Context context) {
        this.recordChannelCount = 1;
        this.bufferSize = 1024;
        this.sampleRate = 44100;
        this.needResample = false;
        this.streamType = 1;
        this.adaptationType = 0;
        this.adaptationTypeForOutside = 0;

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The property is a decimal string; e.g. "256" sets bufferSize to 256, while a null or
        // non-numeric value leaves the default of 1024.
        String framesPerBuffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        if (framesPerBuffer != null) {
            try {
                setBufferSize(Integer.parseInt(framesPerBuffer));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    public SystemAudioInfo copy() {
        // Starts from the no-argument defaults and then overwrites every field, so no Context is
        // needed. The adaptation type goes through setAdaptationType again, which keeps a stored
        // 0, 1 or 3 unchanged.
        SystemAudioInfo info = new SystemAudioInfo();
        info.setSampleRate(this.sampleRate);
        info.setNeedResample(this.needResample);
        info.setRecordChannelCount(this.recordChannelCount);
        info.setStreamType(this.streamType);
        info.setBufferSize(this.bufferSize);
        info.setAdaptationType(this.adaptationType);
        info.setAdaptationTypeForOutside(this.adaptationTypeForOutside);
        return info;
    }

    public int getAdaptationType() {
        return adaptationType;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Does not call super.clone; the result is the independent instance built by copy.
        SystemAudioInfo info = this.copy();
        return info;
    }

    public int getRecordChannelCount() {
        return recordChannelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setAdaptationType(int adaptationType) {
        // 0 and 3 are kept as given. -1 and 1 become 1 only on Android 8.1 (API 27) or later, and
        // 0 below that. Any other value, e.g. 2, becomes 0.
        if (adaptationType == 0 || adaptationType == 3) {
            this.adaptationType = adaptationType;
        } else if (adaptationType == -1 || adaptationType == 1) {
            this.adaptationType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? 1 : 0;
        } else {
            this.adaptationType = 0;
        }
    }

    /**
     * Unlike adaptationType, this value is stored as given, without any mapping.
     */
    public void setAdaptationTypeForOutside(int adaptationTypeForOutside) {
        this.adaptationTypeForOutside = adaptationTypeForOutside;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setNeedResample(boolean needResample) {
        this.needResample = needResample;
    }

    public void setRecordChannelCount(int recordChannelCount) {
        this.recordChannelCount = recordChannelCount;
    }

    public void setSampleRate(int samplerate) {
        this.sampleRate = samplerate;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public String toString() {
        return "SMSystemAudioInfo{" +
            "bufferSize=" + this.bufferSize +
            ", samplerate=" + this.sampleRate +
            ", isNeedResample=" + this.needResample +
            ", recordChannelCount=" + this.recordChannelCount +
            ", streamType=" + this.streamType +
            ", adaptationType=" + this.adaptationType +
            ", adaptationTypeForOutside=" + this.adaptationTypeForOutside +
            '}';
    }
}
