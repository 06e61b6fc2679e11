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

    /**
     * Writes only the paths, position, state and volumes; enabled, audioEffects and aeParam are
     * left out.
     */
    public com.alibaba.fastjson.d toJsonObject() {
        AppMethodBeat.i(25222);
        com.alibaba.fastjson.d dVar = new com.alibaba.fastjson.d();
        dVar.o0("accompanyPath", this.accompanyPath);
        dVar.o0("guidePath", this.guidePath);
        dVar.o0("accompanyPosition", this.accompanyPosition);
        dVar.o0("accompanyState", this.accompanyState);
        dVar.o0("accompanyVolume", this.accompanyVolume);
        dVar.o0("voiceVolume", this.voiceVolume);
        dVar.o0("guideVolume", this.guideVolume);
        AppMethodBeat.o(25222);
        return dVar;
    }
}
