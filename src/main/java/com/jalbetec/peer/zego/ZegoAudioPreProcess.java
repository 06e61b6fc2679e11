/*
 * Wraps a native audio processor: the constructor creates it for an instance ID and an aux flag,
 * and the remaining native methods apply an effect parameter or delete it.
 */
package com.jalbetec.peer.zego;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public class ZegoAudioPreProcess {
  private static final String TAG = "AudioProcessLive";

  ZegoAudioPreProcess(int instanceID, int isAux) {
    AppMethodBeat.i(25244);
    nativeCreateAudioProcess(instanceID, isAux);
    AppMethodBeat.o(25244);
  }

  public native void deleteInstanceId();

  public native void nativeCreateAudioProcess(int instanceID, int isAux);

  public native void onFxSelect(int instanceID, AEParam pitch);
}
