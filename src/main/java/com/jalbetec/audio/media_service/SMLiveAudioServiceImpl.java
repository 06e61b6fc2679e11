/*
 * Live-streaming audio service built on the recorder service. It adds native control of
 * accompaniment start, pause, resume and stop, display position, live scenario, phone blocking,
 * push stream type, and audio-data and accompaniment callbacks, each addressed by instance id.
 */
package com.jalbetec.audio.media_service;

import com.jalbetec.audio.SMRecordParams;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 直播使用的音频服务
 */
public class SMLiveAudioServiceImpl extends SMRecorderAudioServiceImpl {

    /**
     * super() already runs the recorder constructor, which calls createService. Because
     * nativeCreateService is overridden here, that call and the one below both reach this class's
     * native method, and instanceId keeps the value from the second call.
     */
    public SMLiveAudioServiceImpl() {
        super();
        AppMethodBeat.i(25063);
        createService();
        AppMethodBeat.o(25063);
    }

    /**
     * Overrides the recorder's native factory, so createService in either constructor creates the
     * instance through this class's native code.
     */
    @Override
    protected native long nativeCreateService();

    /**
     * Redeclared native method, so JNI binds it to a symbol named after this class rather than the
     * recorder class.
     */
    @Override
    protected native int initService(long instanceId,SMRecordParams recordParams);

    /*********************************
     * audio service common method
     ********************************/

    /**
     * 停止
     */
    private native void stop(long instanceId);

    /**
     * 开始播放伴奏
     */
    private native void startAccompany(long instanceId, String musicPath);

    /**
     * 开始播放伴奏 , 存在引导音
     * */
    private native void startAccompany(long instanceId, String musicPath, String guidePath);
    /**
     * 暂停伴奏
     */
    private native void pauseAccompany(long instanceId);

    /**
     * 继续伴奏
     */
    private native void resumeAccompany(long instanceId);

    /**
     * 停止伴奏
     */
    private native void stopAccompany(long instanceId);

    /**
     * 设置是否被电话阻断
     */
    private native void isBlockByPhone(long instanceId, boolean isBlocked);

    /**
     * 设置当前显示位置
     */
    public native void setDisplayPosition(long instanceId, long progress);

    /**
     * 设置直播场景
     */
    private native void setLiveScenario(long instanceId, int scenario);

    /*********************************
     * native回调java callback method
     ********************************/
    /**
     * 设置音频数据回调到C++
     */
    private native void nativeSetAudioDataCallback(long instanceId, IAudioEngine.AudioDataCallback callback);

    /**
     * 设置伴奏信息回调到C++
     */
    private native void nativeSetLiveAccompanyCallback(long instanceId, IAudioEngine.LiveAccompanyCallback liveAccompanyCallback);

    /**
     * 设置推流类型
     */
    private native void nativeSetPushStreamType(long instanceId, int pushType);
}
