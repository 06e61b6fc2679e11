package com.lorrenia.quasato.audio.parms;

/**
 * Start-up parameters of a native audio server: stream format, buffer, latency and device
 * adaptation. The native side reads the fields when the server is initialised (SMAudioServer.init),
 * which also stamps the server type in paramConfig.
 */
public class SMAudioServerParam {

    public enum AudioServerType {
        RECORDER, PREVIEW, MIXER, LIVE, KTV, KTV_DUET, MODE_TYPE_VOICE_CHAT, MULTI_RECORD, MULTI_EDIT,
        MULTI_SYNTHESIS, BGM_RECORD, BGM_EDIT, BGM_SYNTHESIS, LATENCY_TEST, DISTORTION_TEST
    }

    private AudioServerType paramConfig = AudioServerType.RECORDER;
    private int sampleRate = 44100;
    private int channelCount = 2;
    private int playerChannelCount = 2;
    private int recorderChannelCount = 1;
    private int bufferSize;
    private int hardwareLatency;
    private int audioAdaptationType;
    private int streamType;
    private int audioFormat = 2;
    private int recorderType;
    private int volume;

    public static SMAudioServerParam create() {
        return new SMAudioServerParam();
    }

    public static SMAudioServerParam build() {
        return new SMAudioServerParam();
    }

    public static SMAudioServerParam newInstance() {
        return new SMAudioServerParam();
    }

    public AudioServerType getParamConfig() {
        return paramConfig;
    }

    public void setParamConfig(AudioServerType paramConfig) {
        this.paramConfig = paramConfig;
    }

    public int getSamplerate() {
        return sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getPlayerChannelCount() {
        return playerChannelCount;
    }

    public void setPlayerChannelCount(int count) {
        this.playerChannelCount = count;
    }

    /** The same as setPlayerChannelCount. */
    public void setPlayChannelCount(int count) {
        setPlayerChannelCount(count);
    }

    public int getRecorderChannelCount() {
        return recorderChannelCount;
    }

    public void setRecorderChannelCount(int count) {
        this.recorderChannelCount = count;
    }

    /** The same as setRecorderChannelCount. */
    public void setRecordChannelCount(int count) {
        setRecorderChannelCount(count);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getHardwareLatency() {
        return hardwareLatency;
    }

    public void setHardwareLatency(int hardwareLatency) {
        this.hardwareLatency = hardwareLatency;
    }

    /** The same as setHardwareLatency. */
    public void setLatency(int latency) {
        setHardwareLatency(latency);
    }

    public int getAudioAdaptationType() {
        return audioAdaptationType;
    }

    public void setAudioAdaptationType(int type) {
        this.audioAdaptationType = type;
    }

    /** The same as setAudioAdaptationType. */
    public void setAdaptationType(int type) {
        setAudioAdaptationType(type);
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /** The same as setStreamType: the stream type of the recorder. */
    public void setRecorderStreamType(int streamType) {
        setStreamType(streamType);
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    /** Recorder implementation the server opens (the live streamer uses 1 for OpenSL, else 4). */
    public void setRecorderType(int recorderType) {
        this.recorderType = recorderType;
    }

    /** Capture gain the server starts with. */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "SMAudioServerParam{type=" + paramConfig + ", sampleRate=" + sampleRate
                + ", channelCount=" + channelCount + ", playerChannelCount=" + playerChannelCount
                + ", recorderChannelCount=" + recorderChannelCount + ", bufferSize=" + bufferSize
                + ", hardwareLatency=" + hardwareLatency + ", adaptationType=" + audioAdaptationType
                + ", streamType=" + streamType + ", audioFormat=" + audioFormat
                + ", recorderType=" + recorderType + ", volume=" + volume + "}";
    }
}
