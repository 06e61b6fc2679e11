/*
 * Mutable settings for playback of an accompaniment track and a guide track mixed with a voice:
 * their paths, the three volumes, the accompaniment's state and position, an audio mode, three
 * on/off flags and an effect choice. The constructor sets zero volumes, empty paths, all flags off
 * and no effect. toJsonObject exports only part of these fields.
 */
package com.jalbetec.config;

import com.alibaba.fastjson.JSONObject;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public class AvatarBundle {
    public int accompanyVolume;
    public int voiceVolume;
    public int guideVolume;
    public String accompanyPath;
    public String guidePath;
    public int accompanyState;
    public long accompanyPosition;
    public int audioMode;
    public boolean accompanyEnabled;
    public boolean guideEnabled;
    public boolean loopEnabled;
    /**
     * The constructor does not set this field, so it stays null until a caller assigns it.
     */
    public AEParam effectParam;
    public AudioEffects audioEffects;

    public AvatarBundle() {
        accompanyVolume = 0;
        voiceVolume = 0;
        guideVolume = 0;

        accompanyPath = "";
        guidePath = "";

        accompanyState = 6;
        accompanyPosition = 0;

        audioMode = 3;

        accompanyEnabled = false;
        guideEnabled = false;
        loopEnabled = false;
        audioEffects = AudioEffects.NONE;
    }

    /**
     * Writes exactly seven keys: both paths, the position, the state and the three volumes.
     * audioMode, the three flags, effectParam and audioEffects never appear in the output.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("accompanyPath", accompanyPath);
        jsonObject.put("guidePath", guidePath);

        jsonObject.put("accompanyPosition", accompanyPosition);
        jsonObject.put("accompanyState", accompanyState);

        jsonObject.put("accompanyVolume", accompanyVolume);
        jsonObject.put("voiceVolume", voiceVolume);
        jsonObject.put("guideVolume", guideVolume);

        return jsonObject;
    }

}
