/*
 * Recording audio service that creates its native instance on construction. It declares native
 * calls for setup with record parameters, ear monitoring, guide volume, delay testing, recording
 * voice and reading the real start time, plus score and delay callbacks, each addressed by the
 * instance id from createService.
 */
package com.jalbetec.audio.media_service;

import com.jalbetec.audio.SMRecordParams;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 录音音频服务
 */
public class SMRecorderAudioServiceImpl extends SMAudioService {

    static {
        // Matrix trace entry and exit markers around an otherwise empty static initializer.
        AppMethodBeat.i(25823);
        AppMethodBeat.o(25823);
    }

    /**
     * super() loads the native library first, so createService must come after it. createService
     * calls the native factory, which dynamic dispatch sends to a subclass's override when there
     * is one.
     */
    public SMRecorderAudioServiceImpl() {
        super();
        AppMethodBeat.i(25075);
        createService();
        AppMethodBeat.o(25075);
    }

    /*********************************
     * audio service common method
     ********************************/

    @Override
    protected native long nativeCreateService();

    /**
     * 初始化服务
     */
    protected native int initService(long instanceId, SMRecordParams smRecordParams);

    /**
     * 设置耳返是否开启
     */
    protected native void setEarsBack(long instanceId, int earsBack);

    /**
     * 设置导唱音量
     */
    protected native void setGuideVolume(long instanceId, float volume);

    /**
     * 设置是否开启延迟测试
     */
    private native void nativeSetDelayTestEnable(long instanceId, boolean enableDelayTest);

    /**
     * 根据录音参数开始录音
     */
    private native void onRecord(long instanceId, SMRecordParams sMRecordParams);

    /**
     * 根据录音参数录制人声
     */
    private native void onRecordVoice(long instanceId, SMRecordParams renderParams);

    /**
     * 获取录音真实开始时间（ms）
     */
    private native double nativeGetRecordRealStartTimeMs(long instanceId);

    /*********************************
     * native回调java callback method
     ********************************/

    /**
     * 设置打分变化回调到C++
     */
    private native void nativeSetScoreChangedCallback(long instanceId, IAudioEngine.ScoreChangedCallback callback);

    /**
     * 设置延迟测试回调到C++
     */
    private native void nativeSetDelayTimeCallback(long instanceId, IAudioEngine.DelayTestCallback callback);

}
