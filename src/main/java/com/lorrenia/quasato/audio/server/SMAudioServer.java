/*
 * Thin Java facade over one native audio server, addressed through the long handle that the
 * constructor creates. Calls take the same shape: checkValid rejects a zero handle, then the call
 * is forwarded, and a nonzero native status becomes an exception carrying that code. Three source
 * paths, for accompaniment, vocal and guide, share one pair of native methods and are told apart
 * by a path index. Several unrelated settings share nativeSetCustomParam, selected by a numeric
 * type code with a double array. destroy zeroes the handle, after which the methods that check the
 * handle fail or, for getDisplayTimeMs, return 0.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.parms.EffectTypeConverter;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.utils.AudioUtils;

public class SMAudioServer {

    /**
     * Zero means invalid, either because destroy has run or because creation returned 0;
     * checkValid enforces this, and subclasses pass the handle to the protected native methods.
     */
    protected long nativeHandle;

    /**
     * Fixed at construction and copied into every SMAudioServerParam passed to init.
     */
    private SMAudioServerParam.AudioServerType paramConfig;

    private native long nativeCreateServer();

    private native int nativeStart(long nativeHandle);

    private native int nativePause(long nativeHandle);

    private native int nativeResume(long nativeHandle);

    private native void nativeStop(long nativeHandle);

    private native void nativeDestroyServer(long nativeHandle);

    private native long nativeGetDisplayTimeMs(long nativeHandle);

    private native int nativeInit(long nativeHandle, SMAudioServerParam param);

    private native int nativeGetAudioEffectParams(long nativeHandle, int effectType, AEParam aeParam);

    private native int nativeSetAudioEffect(long nativeHandle, int effectType, AEParam aeParam);

    private native int nativeSeek(long nativeHandle, long seekTimeMs, long delayUs);

    private native int nativeSetLatency(long nativeHandle, final int ms);

    private native int nativeSetPlayEndCallback(long nativeHandle, IPlayEndCallback callback);

    private native int nativeSetErrorCallback(long nativeHandle, IErrorCallback callback);

    protected native int nativeSetAudioSourceParam(long nativeHandle, int pathIndex, SMSourceParam sourceParam, SMAudioInfo audioInfo);

    protected native int nativeSetAudioSourceVolume(long nativeHandle, int pathIndex, int volume);

    protected native int nativeSetCustomParam(long nativeHandle, int paramType, double[] array, int len);

    protected native int nativeSetCustomParam2(long nativeHandle, int type, long value1, long value2);

    /**
     * Throws error code 100003 when the handle is zero.
     */
    protected void checkValid() throws SMIllegalArgumentException {
        if (nativeHandle == 0) {
            throw new SMIllegalArgumentException(100003, "audio server instance is invalid!");
        }
    }

    protected SMAudioServer(SMAudioServerParam.AudioServerType paramConfig) throws SMAudioException {
        try {
            // A missing or broken native library surfaces as UnsatisfiedLinkError, rethrown here
            // as SMAudioException 100001 with the cause attached, before any native method is
            // touched.
            AudioUtils.loadMediaCoreLibraryOnce();
        } catch (UnsatisfiedLinkError e) {
            throw new SMAudioException(100001, "load so exception!<==>" + e.toString(), e);
        }
        this.paramConfig = paramConfig;
        nativeHandle = nativeCreateServer();
    }

    /**
     * 设置音频服务状态
     */
    public void setStatus(AudioAction action) throws SMStatusException {
        // The invalid-handle failure is rethrown as SMStatusException so that this method declares
        // only one exception type.
        try {
            checkValid();
        } catch (SMIllegalArgumentException e) {
            throw new SMStatusException(e.getErrCode(), e.getErrMsg());
        }
        int err = 0;
        switch (action) {
            case START:
                err = nativeStart(nativeHandle);
                break;
            case PAUSE:
                err = nativePause(nativeHandle);
                break;
            case RESUME:
                err = nativeResume(nativeHandle);
                break;
            case STOP:
                // nativeStop returns void, so err stays 0 and STOP never throws after the handle
                // check.
                nativeStop(nativeHandle);
                break;
        }
        if (err != 0) {
            throw new SMStatusException(err, "setStatus error!");
        }
    }

    /**
     * 音频服务销毁
     */
    public void destroy() {
        // Called without checkValid; zeroing the handle afterwards makes every later checked call
        // fail with 100003.
        nativeDestroyServer(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * 获取当前显示时间，服务无效时返回 0
     */
    public long getDisplayTimeMs() {
        try {
            // Unlike the other methods, an invalid handle here is printed and turned into a return
            // value of 0 rather than thrown.
            checkValid();
        } catch (SMAudioException e) {
            e.printStackTrace();
            return 0;
        }
        return nativeGetDisplayTimeMs(nativeHandle);
    }

    /**
     * 音频服务初始化
     *
     * @param param 初始化参数
     */
    public void init(SMAudioServerParam param) throws SMIllegalArgumentException {
        checkValid();
        param.setParamConfig(paramConfig);
        int beforeAdaptionType = param.getAudioAdaptationType();
        int adaptionType = EarBackHelper.normalizeMode(beforeAdaptionType);
        param.setAudioAdaptationType(adaptionType);
        int ret_val = nativeInit(nativeHandle, param);
        param.setAudioAdaptationType(beforeAdaptionType);
        if (ret_val != 0) {
            throw new SMIllegalArgumentException(ret_val, "Init AudioServer's params are illegal!");
        }
    }

    /**
     * 拔插耳机
     */
    public void setPlugHeadphone() throws SMAudioException {
        checkValid();
        // Custom type 4 takes no real argument; the single element keeps its default 0.0.
        double[] param = new double[1];
        int ret_val = nativeSetCustomParam(nativeHandle, 4, param, 1);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetPlugHeadphone error!");
        }
    }


    /**
     * 将音频服务时间轴拉到对应时间
     *
     * @throws SMAudioException 寻轴出错
     */
    public void seek(long holdMs, long usePauseUs) throws SMAudioException {
        checkValid();
        int ret_val = nativeSeek(nativeHandle, holdMs, usePauseUs);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSeek error!");
        }
    }

    /**
     * 设置音频时延
     */
    public void setLatency(int latency) throws SMAudioException {
        checkValid();
        int ret_val = nativeSetLatency(nativeHandle, latency);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetLatency error!");
        }
    }

    /**
     * 设置音效参数
     *
     * @param effectType 音效
     * @param param      参数
     */
    public void setAudioEffect(AudioEffects effectType, AEParam param) throws SMAudioException {
        checkValid();
        int audioEffect = EffectTypeConverter.convert(effectType);
        int ret_val = nativeSetAudioEffect(nativeHandle, audioEffect, param);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetAudioEffect error!");
        }
    }

    /**
     * 设置播放结束后的回调
     */
    public void setPlayEndCallback(IPlayEndCallback callback) throws SMAudioException {
        checkValid();
        int ret_val = nativeSetPlayEndCallback(nativeHandle, callback);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "setPlayEndCallback error!");
        }
    }

    /**
     * 设置音频降噪
     */
    public void setDenoiseType(int denoiseType) throws SMAudioException {
        checkValid();
        double[] param = new double[1];
        param[0] = denoiseType;
        // Custom type 17 carries the denoise type as a double, e.g. denoiseType 3 is sent as 3.0.
        int ret_val = nativeSetCustomParam(nativeHandle, 17, param, 1);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "setDenoiseType error!");
        }
    }

    /**
     * 设置降噪开关
     */
    public void setNoiseReductionEnabled(boolean noiseReductionEnabled) throws SMAudioException {
        checkValid();
        double[] param = new double[1];
        // Custom type 2 encodes the switch as 1.0 for enabled and 0.0 for disabled.
        param[0] = noiseReductionEnabled ? 1.0 : 0.0;
        int ret_val = nativeSetCustomParam(nativeHandle, 2, param, 1);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "setNoiseReductionEnable error!");
        }
    }

    /**
     * 设置产生错误的回调
     */
    public void setErrorCallback(IErrorCallback callback) throws SMAudioException {
        checkValid();
        int ret = nativeSetErrorCallback(nativeHandle, callback);
        if (ret != 0) {
            throw new SMAudioException(ret, "setErrorCallback error!");
        }
    }

    /**
     * 设置导唱音频
     */
    public SMAudioInfo setGuideSource(SMSourceParam guideParam) throws SMIllegalArgumentException {
        checkValid();
        SMAudioInfo info = new SMAudioInfo();
        // Path index 2 is the guide track; the same index is used by setGuideVolume, just as 0
        // pairs accompaniment and 1 pairs vocal.
        int ret_val = nativeSetAudioSourceParam(nativeHandle, 2, guideParam, info);
        if (ret_val != 0) {
            throw new SMIllegalArgumentException(ret_val, "Set guide's params are illegal!");
        }
        // The fresh SMAudioInfo handed to the native call is returned only when the status is
        // zero; otherwise the exception is thrown instead.
        return info;
    }

    /**
     * 设置导唱音频音量大小
     */
    public void setGuideVolume(int guideVolume) throws SMAudioException {
        checkValid();
        int ret_val = nativeSetAudioSourceVolume(nativeHandle, 2, guideVolume);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetGuideVolume error!");
        }
    }

    /**
     * 设置背景音频
     */
    public SMAudioInfo setAccompanimentSource(SMSourceParam accompanimentParam) throws SMIllegalArgumentException {
        checkValid();
        SMAudioInfo info = new SMAudioInfo();
        // Path index 0 is used for the accompaniment, matching setAccompanimentVolume.
        int ret_val = nativeSetAudioSourceParam(nativeHandle, 0, accompanimentParam, info);
        if (ret_val != 0) {
            throw new SMIllegalArgumentException(ret_val, "Set accompaniment's params are illegal!");
        }
        return info;
    }

    /**
     * 设置背景音频音量大小
     */
    public void setAccompanimentVolume(int aacVolume) throws SMAudioException {
        checkValid();
        int ret_val = nativeSetAudioSourceVolume(nativeHandle, 0, aacVolume);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetAacVolume error!");
        }
    }

    /**
     * 设置人声音频
     */
    public SMAudioInfo setVocalSource(SMSourceParam vocalParam) throws SMIllegalArgumentException {
        checkValid();
        SMAudioInfo info = new SMAudioInfo();
        // Path index 1 is used for the vocal, matching setVocalVolume.
        int ret_val = nativeSetAudioSourceParam(nativeHandle, 1, vocalParam, info);
        if (ret_val != 0) {
            throw new SMIllegalArgumentException(ret_val, "Set vocal's params are illegal!");
        }
        return info;
    }

    /**
     * 设置人声音频音量大小
     */
    public void setVocalVolume(int vocalVolume) throws SMAudioException {
        checkValid();
        int ret_val = nativeSetAudioSourceVolume(nativeHandle, 1, vocalVolume);
        if (ret_val != 0) {
            throw new SMAudioException(ret_val, "nativeSetVocalVolume error!");
        }
    }

    public void setMixControl(double eq, double accGain) throws SMAudioException {
        checkValid();
        // Custom type 12 takes two values in fixed order, eq first and accGain second, with length
        // 2 passed to match the array.
        double[] param = new double[2];
        param[0] = eq;
        param[1] = accGain;
        int err = nativeSetCustomParam(nativeHandle, 12, param, 2);
        if (err != 0) {
            throw new SMAudioException(err, "SetMixControl error!");
        }
    }
}
