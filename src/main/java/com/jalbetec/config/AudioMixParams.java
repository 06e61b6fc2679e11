package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public class AudioMixParams {

    public boolean enabled;
    public AudioEffects audioEffects; // 音效
    public AEParam aeParam; // 音频效果数据
    public String accompanyPath; // 伴奏路径
    public String guidePath; // 导唱路径
    
    // 伴奏播放的进度
    public long accompanyPosition;
    // 伴奏的状态
    public int accompanyState;

    // 伴奏音量
    public int accompanyVolume;
    // 人声音量
    public int voiceVolume;
    // 导唱音量
    public int guideVolume;

    // Room role whose audio mode was active when the state was saved
    public int audioMode;
    // Whether the local voice was muted when the state was saved
    public boolean loopEnabled;
    // Whether the guide vocal was muted when the state was saved
    public boolean guideEnabled;

    /**
     * Writes only the paths, position, state and volumes; enabled, audioEffects and aeParam are
     * left out.
     */
    public com.alibaba.fastjson.JSONObject toJsonObject() {
        AppMethodBeat.i(25222);
        com.alibaba.fastjson.JSONObject dVar = new com.alibaba.fastjson.JSONObject();
        dVar.put("accompanyPath", this.accompanyPath);
        dVar.put("guidePath", this.guidePath);
        dVar.put("accompanyPosition", this.accompanyPosition);
        dVar.put("accompanyState", this.accompanyState);
        dVar.put("accompanyVolume", this.accompanyVolume);
        dVar.put("voiceVolume", this.voiceVolume);
        dVar.put("guideVolume", this.guideVolume);
        AppMethodBeat.o(25222);
        return dVar;
    }
}
