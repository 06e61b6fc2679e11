/*
 * Holds one latency record for the LatencyDBEntityDao table. It stores audio settings such as
 * sample rate, channel count and stream type, plus a latency value, a headphone flag and an upload
 * flag. Only id, needUpload and latencyTime can change after construction.
 */
package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LatencyDBEntity {
    /**
     * Boxed so it can be null before a row key is assigned.
     */
    private Long id;

    private int adaptationType;

    private int samplerate;

    private int channelCount;

    private int streamType;

    private int infoFrom;

    private int latencyTime;

    private boolean headPhonePlug;

    /**
     * Changed only through setNeedUpload() after construction.
     */
    private boolean needUpload;

    public LatencyDBEntity() {
    }

    /**
     * Builds a record without id or latency, so id stays null and latencyTime stays 0 until
     * setId() or setLatencyTime() is called.
     */
    public LatencyDBEntity(int adaptationType, int samplerate, int channelCount, int streamType, int infoFrom, boolean isHeadPhonePlug, boolean needUpload) {
        this.adaptationType = adaptationType;
        this.samplerate = samplerate;
        this.channelCount = channelCount;
        this.streamType = streamType;
        this.infoFrom = infoFrom;
        this.headPhonePlug = isHeadPhonePlug;
        this.needUpload = needUpload;
    }

    public int getAdaptationType() {
        return adaptationType;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public Long getId() {
        return this.id;
    }

    public int getInfoFrom() {
        return infoFrom;
    }

    public boolean isHeadPhonePlug() {
        return headPhonePlug;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public int getLatencyTime() {
        return latencyTime;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public void setLatencyTime(int latencyTime) {
        this.latencyTime = latencyTime;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(66303);
        // The labels isHeadPhonePlug and isNeedUpload differ from the field names; a record from
        // the seven-argument constructor prints id=null and latencyTime=0.
        String str = "LatencyDBEntity{id=" + id + ", adaptationType=" + adaptationType
                + ", samplerate=" + samplerate + ", channelCount=" + channelCount
                + ", streamType=" + streamType + ", infoFrom=" + infoFrom
                + ", latencyTime=" + latencyTime + ", isHeadPhonePlug=" + headPhonePlug
                + ", isNeedUpload=" + needUpload + '}';
        AppMethodBeat.o(66303);
        return str;
    }

    /**
     * Sets all nine fields, id and latencyTime included.
     */
    public LatencyDBEntity(Long id, int adaptationType, int samplerate, int channelCount, int streamType, int infoFrom, int latencyTime, boolean headPhonePlug, boolean needUpload) {
        this.id = id;
        this.adaptationType = adaptationType;
        this.samplerate = samplerate;
        this.channelCount = channelCount;
        this.streamType = streamType;
        this.infoFrom = infoFrom;
        this.latencyTime = latencyTime;
        this.headPhonePlug = headPhonePlug;
        this.needUpload = needUpload;
    }

}
