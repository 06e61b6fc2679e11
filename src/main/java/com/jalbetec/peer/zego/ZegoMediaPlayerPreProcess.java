/*
 * Holds a handle to a native media-player audio processor and forwards calls to it. The
 * constructor stores the handle returned by native creation. Each public method then passes that
 * handle to a private native overload of the same name, and does nothing when the handle is 0.
 */
package com.jalbetec.peer.zego;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

class ZegoMediaPlayerPreProcess {
  private static final String TAG = "ZegoMediaPlayerProcess";

  /**
   * Native handle; while it is 0, every public method skips its native call.
   */
  private long instanceId;

  ZegoMediaPlayerPreProcess() {
    AppMethodBeat.i(25246);
    instanceId = nativeCreateMediaPlayerProcess();
    String log = "ZegoMediaPlayerPreProcess instanceId: " + instanceId;
    AppMethodBeat.o(25246);
  }

  private native long nativeCreateMediaPlayerProcess();

  public void deleteInstanceId() {
    AppMethodBeat.i(25247);
    if (instanceId != 0) {
      deleteInstanceId(instanceId);
    }
    AppMethodBeat.o(25247);
  }

  public void setAudioPlayCallbackIndex(int mediaPlayerId) {
    AppMethodBeat.i(25251);
    if (instanceId != 0) {
      setAudioPlayCallbackIndex(instanceId, mediaPlayerId);
    }
    AppMethodBeat.o(25251);
  }

  public void cleanAudioPlayCallbackIndex(int index) {
    AppMethodBeat.i(25253);
    if (instanceId != 0) {
      cleanAudioPlayCallbackIndex(instanceId, index);
    }
    AppMethodBeat.o(25253);
  }

  private native void setAudioPlayCallbackIndex(long instanceId, int mediaPlayerId);

  private native void deleteInstanceId(long instanceId);

  private native void cleanAudioPlayCallbackIndex(long instanceId, int index);

  /**
   * The id goes to native code unchanged next to the effect parameter; no range is checked here.
   */
  public void onFxSelect(int id, AEParam aeParam) {
    AppMethodBeat.i(25250);
    if (instanceId != 0) onFxSelect(instanceId, id, aeParam);
    AppMethodBeat.o(25250);
  }

  private native void onFxSelect(long instanceId, int id, AEParam aeParam);
}
