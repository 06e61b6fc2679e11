/*
 * Push-side engine settings bundle. The constructor gives every reference field a non-null default
 * except videoParameterArray, which stays null; the defaults include fresh VideoParameter,
 * AudioParameter and StreamTokenInfo2 objects and an empty extraParams map. toJsonObject flattens
 * a chosen subset into a fastjson object with nested video, audio and token objects, and toString
 * prints a similar subset. copy and clone give a field-by-field copy whose nested objects are
 * shared with the source.
 */
package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

public class StreamerStreamEngineParameter implements Cloneable {
    /**
     * The constructor sets 300 * 1000 = 300000 ms, which is five minutes.
     */
    public int toSingleStreamerEngineTimeoutMs; // 断开连接播放的超时时间300*1000毫秒的时间
    /**
     * Measured in seconds, unlike the millisecond timeout above; the default is 60.
     */
    public int reconnectTimeoutSec; // 重连的时间，单位s秒
    public VideoParameter videoParameter;
    /**
     * Stays null unless assigned. toJsonObject and toString do not read it, and copy only copies
     * the reference.
     */
    public VideoParameter[] videoParameterArray; // 多组视频参数
    public AudioParameter audioParameter; // 音频参数
    public boolean enableVideo; // 是否开启视频
    public boolean reusePushUrl; // 是否复用推流地址
    public boolean logEnabled; // log日志记录的开关
    public boolean useTcp; // 是否使用TCP
    public boolean requestAudioFocus; // 是否请求音频焦点
    public HashMap<String, RawData> extraParams; // 额外的传参
    /**
     * Boxed, so reassignment can make it null; the constructor sets Boolean.FALSE instead of
     * leaving it null.
     */
    public Boolean enableAec; // 是否开启aec

    public StreamTokenInfo2 streamTokenInfo; // streamToken对象
    public String sessionToken; // 会话token
    public String pushUrl; // 音视频推流地址
    public String accompanyUrl; // 伴奏地址
    public String mixedStreamId; // 混流id
    public int scenario; // 场景
    /**
     * The constructor sets -2 rather than 0, and toJsonObject writes the value unchanged.
     */
    public int slotIndex;
    public int enableConnect;//是否启用连麦
    public String singleStreamerEngineType;//单人模式推流引擎
    public String connectEngineType;//连麦推流引擎
    public String pkEngineType;//PK推流引擎
    public String streamInfo;//推流用参数json串
    public String pullUrl;//拉流地址
    public String token;
    public int audioMode;//音频模式

    public StreamerStreamEngineParameter() {
        AppMethodBeat.i(25224);
        this.toSingleStreamerEngineTimeoutMs = 300 * 1000;
        this.reconnectTimeoutSec = 60;
        this.videoParameterArray = null;
        this.videoParameter = new VideoParameter();
        this.audioParameter = new AudioParameter();
        this.pushUrl = "";
        this.accompanyUrl = "";
        this.mixedStreamId = "";
        this.scenario = 0;
        this.enableVideo = false;
        this.slotIndex = -2;
        this.enableConnect = 0;
        // The single-streamer engine type is the only engine type with a concrete default; the
        // connect and PK types start as "unknown".
        this.singleStreamerEngineType = "zorro";
        this.connectEngineType = "unknown";
        this.pkEngineType = "unknown";
        this.streamInfo = "";
        this.pullUrl = "";
        this.token = "";
        this.sessionToken = "";
        this.streamTokenInfo = new StreamTokenInfo2();
        this.extraParams = new HashMap<>();
        this.useTcp = false;
        this.requestAudioFocus = false;
        this.logEnabled = false;
        this.audioMode = 0;
        this.enableAec = Boolean.FALSE;
        AppMethodBeat.o(25224);
    }

    /**
     * Object.clone copies each field value. Primitives and strings are therefore independent, but
     * videoParameter, audioParameter, streamTokenInfo, extraParams and videoParameterArray are
     * shared, so changing one of them through the copy also changes the source. The class
     * implements Cloneable, so the catch branch that yields null is not reached.
     */
    public StreamerStreamEngineParameter copy() {
        AppMethodBeat.i(25235);
        StreamerStreamEngineParameter streamerStreamEngineParameter;
        try {
            streamerStreamEngineParameter = (StreamerStreamEngineParameter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            streamerStreamEngineParameter = null;
        }
        AppMethodBeat.o(25235);
        return streamerStreamEngineParameter;
    }

    public com.alibaba.fastjson.JSONObject toJsonObject() {
        AppMethodBeat.i(25233);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        // Writes only the keys listed in this method. accompanyUrl, sessionToken, extraParams,
        // useTcp, logEnabled, enableAec and the video array are left out.
        json.put("toSingleStreamerEngineTimeoutMs", this.toSingleStreamerEngineTimeoutMs);
        json.put("reconnectTimeoutSec", this.reconnectTimeoutSec);
        json.put("pushUrl", this.pushUrl);
        json.put("mixedStreamId", this.mixedStreamId);
        json.put("scenario", this.scenario);
        json.put("enableVideo", this.enableVideo);
        json.put("slotIndex", this.slotIndex);
        json.put("enableConnect", this.enableConnect);
        json.put("singleStreamerEngineType", this.singleStreamerEngineType);
        json.put("connectEngineType", this.connectEngineType);
        json.put("pkEngineType", this.pkEngineType);
        json.put("streamInfo", this.streamInfo);
        json.put("pullUrl", this.pullUrl);
        json.put("token", this.token);
        json.put("reusePushUrl", this.reusePushUrl);

        // Dereferences videoParameter, audioParameter and streamTokenInfo without null checks, so
        // each must still hold an object, as the constructor sets up. cameraMaxFrameRate, reserved
        // and forceGenKeyFrame are not written.
        com.alibaba.fastjson.JSONObject videoJson = new com.alibaba.fastjson.JSONObject();
        videoJson.put("width", this.videoParameter.width);
        videoJson.put("height", this.videoParameter.height);
        videoJson.put("bitrateKbps", this.videoParameter.bitrateKbps);
        videoJson.put("bitrateMaxPercent", this.videoParameter.bitrateMaxPercent);
        videoJson.put("bitrateMinPercent", this.videoParameter.bitrateMinPercent);
        videoJson.put("frameRate", this.videoParameter.frameRate);
        videoJson.put("frameRateMinPercent", this.videoParameter.frameRateMinPercent);
        videoJson.put("maxDelay", this.videoParameter.maxDelay);
        videoJson.put("encStrategy", this.videoParameter.encStrategy);
        videoJson.put("encBitrateMode", this.videoParameter.encBitrateMode);
        videoJson.put("encMode", this.videoParameter.encMode);
        videoJson.put("abrMode", this.videoParameter.abrMode);
        json.put("videoParameter", videoJson);

        com.alibaba.fastjson.JSONObject audioJson = new com.alibaba.fastjson.JSONObject();
        // Writes five audio fields; the encode sample rate and encode channel count are not
        // included.
        audioJson.put("audioSamplerate", this.audioParameter.audioSamplerate);
        audioJson.put("audioBitrateKbps", this.audioParameter.audioBitrateKbps);
        audioJson.put("audioChannelCount", this.audioParameter.audioChannelCount);
        audioJson.put("audioMaxDelay", this.audioParameter.audioMaxDelay);
        audioJson.put("audioCodec", this.audioParameter.audioCodec);
        json.put("audioParameter", audioJson);

        com.alibaba.fastjson.JSONObject tokenJson = new com.alibaba.fastjson.JSONObject();
        // With the default token object, all four values are null or 0, because StreamTokenInfo2
        // sets no defaults.
        tokenJson.put("appid", this.streamTokenInfo.appid);
        tokenJson.put("expires", this.streamTokenInfo.expires);
        tokenJson.put("scenario", this.streamTokenInfo.scenario);
        tokenJson.put("token", this.streamTokenInfo.token);
        json.put("streamTokenInfo", tokenJson);
        json.put("requestAudioFocus", this.requestAudioFocus);
        json.put("audioMode", this.audioMode);
        AppMethodBeat.o(25233);
        return json;
    }

    /**
     * Delegates to copy, so it shares its shallow copying, and it never throws because copy
     * catches the exception; it returns null only through copy's catch branch.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(25238);
        StreamerStreamEngineParameter copy = copy();
        AppMethodBeat.o(25238);
        return copy;
    }

    /**
     * Nested objects print through their own toString. accompanyUrl, sessionToken, extraParams,
     * useTcp, logEnabled, enableAec and the video array are left out here as well.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(25234);
        String text = "StreamerStreamEngineParameter{" +
                "toSingleStreamerEngineTimeoutMs=" + this.toSingleStreamerEngineTimeoutMs +
                ", reconnectTimeoutSec=" + this.reconnectTimeoutSec +
                ", videoParameter=" + this.videoParameter +
                ", audioParameter=" + this.audioParameter +
                ", streamTokenInfo=" + this.streamTokenInfo +
                ", pushUrl=" + this.pushUrl +
                ", mixedStreamId=" + this.mixedStreamId +
                ", scenario=" + this.scenario +
                ", enableVideo=" + this.enableVideo +
                ", slotIndex=" + this.slotIndex +
                ", enableConnect=" + this.enableConnect +
                ", singleStreamerEngineType=" + this.singleStreamerEngineType +
                ", connectEngineType=" + this.connectEngineType +
                ", pkEngineType=" + this.pkEngineType +
                ", streamInfo=" + this.streamInfo +
                ", pullUrl=" + this.pullUrl +
                ", token=" + this.token +
                ", reusePushUrl=" + this.reusePushUrl +
                ", requestAudioFocus=" + this.requestAudioFocus +
                ", audioMode=" + this.audioMode +
                '}';
        AppMethodBeat.o(25234);
        return text;
    }
}
