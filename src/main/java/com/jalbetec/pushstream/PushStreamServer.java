/*
 * Java front for a native push-stream engine referred to by a long handle. The constructor loads
 * the native library and creates the engine. initService then supplies the audio server
 * parameters. The setters configure the data callback, encoding, effects, push mode and vocal
 * volume by passing the handle and their arguments straight to native code. stop releases the
 * engine and zeroes the handle, so any later call passes 0.
 */
package com.jalbetec.pushstream;

import android.content.Context;

import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.NativeLibLoader;
import com.jalbetec.log.Spdlog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.EffectTypeConverter;

/**
 * 负责推流的server
 */
public class PushStreamServer {
  /**
   * Set by nativeCreateInstance and reset to 0 by stop; every native call takes it as its first
   * argument.
   */
  private long nativeHandle;

  /**
   * Kept from initService; the same object is handed to native init.
   */
  private SMAudioServerParam audioParams;

  public PushStreamServer(Context context) {
    AppMethodBeat.i(25395);
    // Must run before nativeCreateInstance, because native methods can be called only once their
    // library is loaded.
    NativeLibLoader.loadNativeLibrary();
    nativeHandle = nativeCreateInstance();
    AppMethodBeat.o(25395);
  }

  private native long nativeCreateInstance();

  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * 初始化SMAudioService 模块, 设置音频采样率，缓存区大小，录音声道数以及适配模式
   */
  public int initService(SMAudioServerParam audioServerParam) {
    AppMethodBeat.i(25411);
    // A null parameter object throws here instead of reaching native code; AppMethodBeat.o is
    // called first so the i/o pair stays matched on this path.
    if (audioServerParam == null) {
      RuntimeException e = new RuntimeException("the SMAudioParams is null.");
      AppMethodBeat.o(25411);
      throw e;
    }
    this.audioParams = audioServerParam;
    EventTracker.instance.trackEvent("audioservice", "init_SMAudioService",
        "sampleRate=" + audioServerParam.getSamplerate(),
        "bufferSize=" + audioServerParam.getBufferSize(),
        "audioAdaptationType=" + audioServerParam.getAudioAdaptationType(),
        "recordChannelCount=" + audioServerParam.getRecorderChannelCount());
    Spdlog.d("PushStreamServer", "sampleRate=" + audioServerParam.getSamplerate()
        + ", bufferSize=" + audioServerParam.getBufferSize() + ", audioAdaptationType="
        + audioServerParam.getAudioAdaptationType() + ", recordChannelCount="
        + audioServerParam.getRecorderChannelCount());

    // The native result code is returned to the caller unchanged.
    int ret = nativeInitService(nativeHandle, this.audioParams);
    AppMethodBeat.o(25411);
    return ret;
  }

  private native int nativeInitService(long nativeHandle, SMAudioServerParam audioServerParam);


  /**
   * 设置audio数据的回调
   **/
  public void setAudioDataCallback(IAudioEngine.AudioDataCallback audioDataCallback) {
    AppMethodBeat.i(25398);
    // A null callback is ignored rather than forwarded to native code.
    if (audioDataCallback != null) {
      nativeSetAudioDataCallback(nativeHandle, audioDataCallback);
    }
    AppMethodBeat.o(25398);
  }

  private native void nativeSetAudioDataCallback(long nativeHandle, IAudioEngine.AudioDataCallback audioDataCallback);


  /**
   * 音频推流相关的配置
   */
  public void setAudioEncodeParams(int inputCount, int inputRate, int outputBitRate) {
    AppMethodBeat.i(25413);
    nativeSetAudioEncodeParams(nativeHandle, inputCount, inputRate, outputBitRate);
    AppMethodBeat.o(25413);
  }

  private native void nativeSetAudioEncodeParams(long nativeHandle, int inputCount, int inputRate, int outputBitRate);


  /**
   * 设置音频特效
   */
  public void setAudioEffect(AudioEffects effects, AEParam param) {
    AppMethodBeat.i(25402);
    // Maps the effects value to the integer type code that the native call takes.
    int aeType = EffectTypeConverter.convert(effects);
    nativeSetAudioEffect(nativeHandle, aeType, param);
    AppMethodBeat.o(25402);
  }

  private native void nativeSetAudioEffect(long nativeHandle, int aeType, AEParam param);


  /**
   * 设置推流模式
   */
  public void setPushStreamType(int pushStreamType) {
    AppMethodBeat.i(25414);
    nativeSetPushStreamType(nativeHandle, pushStreamType);
    AppMethodBeat.o(25414);
  }

  private native void nativeSetPushStreamType(long nativeHandle, int pushStreamType);

  /**
   * 释放native层引擎
   */
  public void stop() {
    AppMethodBeat.i(25404);
    nativeStop(nativeHandle);
    // Zeroing after nativeStop means later calls pass 0 rather than the released handle.
    nativeHandle = 0;
    AppMethodBeat.o(25404);
  }

  private native void nativeStop(long nativeHandle);

  /**
   * vocal volume
   *
   * @param vocalVolume vocal volume
   */
  public void setVocalVolume(int vocalVolume) {
    AppMethodBeat.i(25406);
    nativeSetVocalVolume(nativeHandle, vocalVolume);
    AppMethodBeat.o(25406);
  }

  private native void nativeSetVocalVolume(long nativeHandle, int vocalVolume);
}
