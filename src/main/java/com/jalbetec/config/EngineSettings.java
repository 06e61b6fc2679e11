/*
 * Pull-side engine settings. Engine type names default to "unknown", the pull URL to empty and
 * audio focus to off. toJsonObject writes the four plain fields and leaves out the Observer2
 * handler.
 */
package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;

import sdk.stari.listener.Observer2;

public class EngineSettings {
    public String singleStreamerEngineType="unknown"; // 单人模式拉流引擎
    public String connectEngineType="unknown";//连麦拉流引擎
    public String pullUrl=""; // 拉流地址
    /**
     * Exists only on the object and is not written by toJsonObject.
     */
    public Observer2 handler;
    public boolean requestAudioFocus=false;
    public com.alibaba.fastjson.JSONObject toJsonObject() {
        AppMethodBeat.i(25225);
        com.alibaba.fastjson.JSONObject dVar = new com.alibaba.fastjson.JSONObject();
        dVar.put("singleStreamerEngineType", this.singleStreamerEngineType);
        dVar.put("connectEngineType", this.connectEngineType);
        dVar.put("pullUrl", this.pullUrl);
        dVar.put("requestAudioFocus", this.requestAudioFocus);
        AppMethodBeat.o(25225);
        return dVar;
    }
}
