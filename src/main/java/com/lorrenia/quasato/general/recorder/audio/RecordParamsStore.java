package com.lorrenia.quasato.general.recorder.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.RecordConfigBean;
import com.lorrenia.quasato.video.model.RecordFilterBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Persisted recording, KTV and live audio settings: volumes per route (plain, wired/bluetooth
 * headset, no headset, preview), effects and EQ, denoise levels, ear-back flags, the audio
 * parameters the latency service sent, and the chosen video filter and beauty. One shared
 * instance backed by the "record_params" SharedPreferences file.
 *
 * Volume types: 1 accompaniment (music), 2 vocal, 3 guide / microphone. The plain, KTV and live
 * volumes default to 50 / 70 / 50; the headset-specific and preview variants default to -1,
 * which callers read as "nothing remembered".
 */
public class RecordParamsStore {

    private static final String PREFS_NAME = "record_params";
    private static final String KEY_UNUSED_AUDIO_EFFECTS = "unused_audio_effects";

    private static final RecordParamsStore INSTANCE = new RecordParamsStore();

    public static RecordParamsStore getInstance() {
        return INSTANCE;
    }

    private RecordParamsStore() {
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int defaultVolume(int type) {
        return type == 2 ? 70 : 50;
    }

    private int getVolume(String prefix, int type, int def) {
        return prefs().getInt(prefix + "_" + type, def);
    }

    private void setVolume(String prefix, int type, int volume) {
        prefs().edit().putInt(prefix + "_" + type, volume).apply();
    }

    // ---- volumes -------------------------------------------------------------------------

    public int getVolumePrefix(int type) {
        return getVolume("volume", type, defaultVolume(type));
    }

    public void setVolumePrefix(int type, int volume) {
        setVolume("volume", type, volume);
    }

    public int getHeadsetVolumePrefix(int type) {
        return getVolume("headset_volume", type, -1);
    }

    public void setHeadsetVolumePrefix(int type, int volume) {
        setVolume("headset_volume", type, volume);
    }

    public int getHeadsetNoneVolumePrefix(int type) {
        return getVolume("headset_none_volume", type, -1);
    }

    public void setHeadsetNoneVolumePrefix(int type, int volume) {
        setVolume("headset_none_volume", type, volume);
    }

    public int getVolumePreviewPrefix(int type) {
        return getVolume("preview_volume", type, -1);
    }

    public void setVolumePreviewPrefix(int type, int volume) {
        setVolume("preview_volume", type, volume);
    }

    public int getHeadsetVolumePreviewPrefix(int type) {
        return getVolume("headset_preview_volume", type, -1);
    }

    public void setHeadsetVolumePreviewPrefix(int type, int volume) {
        setVolume("headset_preview_volume", type, volume);
    }

    public int getHeadsetNoneVolumePreviewPrefix(int type) {
        return getVolume("headset_none_preview_volume", type, -1);
    }

    public void setHeadsetNoneVolumePreviewPrefix(int type, int volume) {
        setVolume("headset_none_preview_volume", type, volume);
    }

    public int getKtvVolumePrefix(int type) {
        return getVolume("ktv_volume", type, defaultVolume(type));
    }

    public void setKtvVolumePrefix(int type, int volume) {
        setVolume("ktv_volume", type, volume);
    }

    public int getLiveVolumePrefix(int type) {
        return getVolume("live_volume", type, defaultVolume(type));
    }

    public void setLiveVolumePrefix(int type, int volume) {
        setVolume("live_volume", type, volume);
    }

    /** Denoise level remembered for one headset route (0 none, 1 wired, 2 bluetooth); -1 if unset. */
    public int getPreviewDenoiseHeadset(int headset) {
        return prefs().getInt("preview_denoise_headset_" + headset, -1);
    }

    public void setPreviewDenoiseHeadset(int headset, int level) {
        prefs().edit().putInt("preview_denoise_headset_" + headset, level).apply();
    }

    // ---- effects -------------------------------------------------------------------------

    /** The default effect name for a fresh recording; falls back to the server default. */
    @Nullable
    public String getDefaultAudioEffect() {
        return getDefaultEffect();
    }

    /**
     * Remembers the effect chosen for one headset route (0 none, 1 wired, 2 bluetooth) as that
     * route's default.
     */
    public void setAudioEffectByHeadset(@Nullable String effectName, int headsetType) {
        switch (headsetType) {
            case 1:
                setDefaultEffectHeadsetWired(effectName);
                break;
            case 2:
                setDefaultEffectHeadsetBluetooth(effectName);
                break;
            default:
                setDefaultEffectHeadsetNone(effectName);
                break;
        }
    }

    @NonNull
    public String getSelectEQType() {
        return getSelectEqType();
    }

    /** Comma-separated effect names the server allows. */
    @NonNull
    public String getValidAudioEffectList() {
        return prefs().getString("valid_audio_effect_list", "");
    }

    public void setValidAudioEffectList(@Nullable String effects) {
        prefs().edit().putString("valid_audio_effect_list", effects == null ? "" : effects).apply();
    }

    public void setValidAudioEffectList(@Nullable List<String> effects) {
        setValidAudioEffectList(effects == null ? "" : TextUtils.join(",", effects));
    }

    /** Comma-separated EQ names the server allows. */
    @NonNull
    public String getValidEqList() {
        return prefs().getString("valid_eq_list", "");
    }

    public void setValidEqList(@Nullable String eqs) {
        prefs().edit().putString("valid_eq_list", eqs == null ? "" : eqs).apply();
    }

    public void setValidEqList(@Nullable List<String> eqs) {
        setValidEqList(eqs == null ? "" : TextUtils.join(",", eqs));
    }

    /** Downloaded effects the user has not tried yet (their rows show a "new" mark). */
    public boolean containsUnusedAudioEffect(@Nullable String path) {
        return path != null && prefs().getStringSet(KEY_UNUSED_AUDIO_EFFECTS, new HashSet<>()).contains(path);
    }

    public void addUnusedAudioEffect(@Nullable String path) {
        if (path == null) {
            return;
        }
        Set<String> set = new HashSet<>(prefs().getStringSet(KEY_UNUSED_AUDIO_EFFECTS, new HashSet<>()));
        set.add(path);
        prefs().edit().putStringSet(KEY_UNUSED_AUDIO_EFFECTS, set).apply();
    }

    public void removeUnusedAudioEffect(@Nullable String path) {
        if (path == null) {
            return;
        }
        Set<String> set = new HashSet<>(prefs().getStringSet(KEY_UNUSED_AUDIO_EFFECTS, new HashSet<>()));
        if (set.remove(path)) {
            prefs().edit().putStringSet(KEY_UNUSED_AUDIO_EFFECTS, set).apply();
        }
    }

    // ---- ear-back --------------------------------------------------------------------------

    /** Marks the ear-back switch as set by the user, so server defaults no longer override it. */
    public void setEarbackByUser() {
        prefs().edit().putBoolean("earback_by_user", true).apply();
    }

    public boolean isSetEarbackByUser() {
        return prefs().getBoolean("earback_by_user", false);
    }

    public void setUsedSpecialEarBack() {
        prefs().edit().putBoolean("used_special_ear_back", true).apply();
    }

    public boolean isUsedSpecialEarBack() {
        return prefs().getBoolean("used_special_ear_back", false);
    }

    // ---- audio parameters from the latency service -----------------------------------------

    /** True once the user has tuned the recorder by hand (a debugged sample rate is stored). */
    public boolean hasDebugedGoodRecorderParams() {
        return getUserDebugedRecorderSamplerate() > 0;
    }

    /** Comma-separated adaptation types, e.g. "0,1,2"; "0" until the server sends a list. */
    @NonNull
    public String getValidAdaptationTypeList() {
        return prefs().getString("valid_adaptation_type_list", "0");
    }

    /** An absent or empty list keeps the stored one. */
    public void setValidAdaptationTypeList(@Nullable List<Integer> types) {
        if (types != null && !types.isEmpty()) prefs().edit().putString("valid_adaptation_type_list", TextUtils.join(",", types)).apply();
    }

    public void setHeadsetAgc(@Nullable LatencyResponse.AgcBean agc) {
        putJson("headset_agc", agc);
    }

    public void setServiceVideoFilter(@Nullable RecordConfigBean.VideoFilter filter) {
        putJson("service_video_filter", filter);
    }

    public void setCustomScoreRatio(@Nullable List<RecordConfigBean.CustomScoreRatio> ratios) {
        putJson("custom_score_ratio", ratios);
    }

    public void setRecordAudioScoreMap(@Nullable List<? extends List<RecordConfigBean.SMRatioScoreMap>> map) {
        putJson("record_audio_score_map", map);
    }

    // ---- video filter and beauty -------------------------------------------------------------

    @Nullable
    public RecordFilterBean getRecordVideoFilter() {
        return getJson("record_video_filter", RecordFilterBean.class);
    }

    public void setRecordVideoFilter(@Nullable RecordFilterBean filter) {
        putJson("record_video_filter", filter);
    }

    @Nullable
    public RecordFilterBean getRecordVideoBeauty() {
        return getJson("record_video_beauty", RecordFilterBean.class);
    }

    public void setRecordVideoBeauty(@Nullable RecordFilterBean beauty) {
        putJson("record_video_beauty", beauty);
    }

    @Nullable
    public RecordFilterBean getFilterBean() {
        return getRecordVideoFilter();
    }

    @Nullable
    public RecordFilterBean getBeautyBean() {
        return getRecordVideoBeauty();
    }

    // ---- plain values ------------------------------------------------------------------------

    public int getRecommendVideoCaptureBitRate() {
        return prefs().getInt("recommend_video_capture_bitrate", -1);
    }

    public void setRecommendVideoCaptureBitRate(int value) {
        prefs().edit().putInt("recommend_video_capture_bitrate", value).apply();
    }

    public int getVideoFilter() {
        return prefs().getInt("video_filter", 0);
    }

    public void setVideoFilter(int value) {
        prefs().edit().putInt("video_filter", value).apply();
    }

    public int getVideoCamera() {
        return prefs().getInt("video_camera", 0);
    }

    public void setVideoCamera(int value) {
        prefs().edit().putInt("video_camera", value).apply();
    }

    public int getRecordTempGuide() {
        return prefs().getInt("record_temp_guide", 0);
    }

    public void setRecordTempGuide(int value) {
        prefs().edit().putInt("record_temp_guide", value).apply();
    }

    public int getRecordTempPitch() {
        return prefs().getInt("record_temp_pitch", 0);
    }

    public void setRecordTempPitch(int value) {
        prefs().edit().putInt("record_temp_pitch", value).apply();
    }

    public int getCustomEffectReverb() {
        return prefs().getInt("custom_effect_reverb", 50);
    }

    public void setCustomEffectReverb(int value) {
        prefs().edit().putInt("custom_effect_reverb", value).apply();
    }

    public int getCustomEffectRoomsize() {
        return prefs().getInt("custom_effect_roomsize", 50);
    }

    public void setCustomEffectRoomsize(int value) {
        prefs().edit().putInt("custom_effect_roomsize", value).apply();
    }

    public int getPreviewDenoise() {
        return prefs().getInt("preview_denoise", -1);
    }

    public void setPreviewDenoise(int value) {
        prefs().edit().putInt("preview_denoise", value).apply();
    }

    public int getDefaultDenoise() {
        return prefs().getInt("default_denoise", 1);
    }

    public void setDefaultDenoise(int value) {
        prefs().edit().putInt("default_denoise", value).apply();
    }

    public int getHeadsetNoneDefaultDenoise() {
        return prefs().getInt("headset_none_default_denoise", 0);
    }

    public void setHeadsetNoneDefaultDenoise(int value) {
        prefs().edit().putInt("headset_none_default_denoise", value).apply();
    }

    public int getHeadsetWiredDefaultDenoise() {
        return prefs().getInt("headset_wired_default_denoise", 0);
    }

    public void setHeadsetWiredDefaultDenoise(int value) {
        prefs().edit().putInt("headset_wired_default_denoise", value).apply();
    }

    public int getHeadsetBluetoothDefaultDenoise() {
        return prefs().getInt("headset_bluetooth_default_denoise", 1);
    }

    public void setHeadsetBluetoothDefaultDenoise(int value) {
        prefs().edit().putInt("headset_bluetooth_default_denoise", value).apply();
    }

    public int getSampleRateFromServer() {
        return prefs().getInt("sample_rate_from_server", -1);
    }

    public void setSampleRateFromServer(int value) {
        prefs().edit().putInt("sample_rate_from_server", value).apply();
    }

    public int getAudioRecorderChannelCount() {
        return prefs().getInt("audio_recorder_channel_count", 1);
    }

    public void setAudioRecorderChannelCount(int value) {
        prefs().edit().putInt("audio_recorder_channel_count", value).apply();
    }

    public int getAudioEarBackStreamType() {
        return prefs().getInt("audio_ear_back_stream_type", 3);
    }

    public void setAudioEarBackStreamType(int value) {
        prefs().edit().putInt("audio_ear_back_stream_type", value).apply();
    }

    public int getAudioPutOutStreamType() {
        return prefs().getInt("audio_put_out_stream_type", 3);
    }

    public void setAudioPutOutStreamType(int value) {
        prefs().edit().putInt("audio_put_out_stream_type", value).apply();
    }

    public int getAudioNoEarBackStreamType() {
        return prefs().getInt("audio_no_ear_back_stream_type", 3);
    }

    public void setAudioNoEarBackStreamType(int value) {
        prefs().edit().putInt("audio_no_ear_back_stream_type", value).apply();
    }

    public int getAudioAdaptationTypeFromServer() {
        return prefs().getInt("audio_adaptation_type_from_server", -1);
    }

    public void setAudioAdaptationTypeFromServer(int value) {
        prefs().edit().putInt("audio_adaptation_type_from_server", value).apply();
    }

    public int getAudioStrategyFromServer() {
        return prefs().getInt("audio_strategy_from_server", 0);
    }

    public void setAudioStrategyFromServer(int value) {
        prefs().edit().putInt("audio_strategy_from_server", value).apply();
    }

    public int getUserDebugedRecorderSamplerate() {
        return prefs().getInt("user_debuged_recorder_samplerate", -1);
    }

    public void setUserDebugedRecorderSamplerate(int value) {
        prefs().edit().putInt("user_debuged_recorder_samplerate", value).apply();
    }

    public int getUserDebugedRecorderChannelCount() {
        return prefs().getInt("user_debuged_recorder_channel_count", -1);
    }

    public void setUserDebugedRecorderChannelCount(int value) {
        prefs().edit().putInt("user_debuged_recorder_channel_count", value).apply();
    }

    public int getUserDebugedRecorderStreamType() {
        return prefs().getInt("user_debuged_recorder_stream_type", 3);
    }

    public void setUserDebugedRecorderStreamType(int value) {
        prefs().edit().putInt("user_debuged_recorder_stream_type", value).apply();
    }

    public int getRecordingScoreStrategy() {
        return prefs().getInt("recording_score_strategy", 1);
    }

    public void setRecordingScoreStrategy(int value) {
        prefs().edit().putInt("recording_score_strategy", value).apply();
    }

    public int getSysEarBackScene() {
        return prefs().getInt("sys_ear_back_scene", 0);
    }

    public void setSysEarBackScene(int value) {
        prefs().edit().putInt("sys_ear_back_scene", value).apply();
    }

    public int getRecordAudioScoreMode() {
        return prefs().getInt("record_audio_score_mode", 0);
    }

    public void setRecordAudioScoreMode(int value) {
        prefs().edit().putInt("record_audio_score_mode", value).apply();
    }

    public float getVolumeHeadsetValueRateBg() {
        return prefs().getFloat("volume_headset_value_rate_bg", 0.5f);
    }

    public void setVolumeHeadsetValueRateBg(float value) {
        prefs().edit().putFloat("volume_headset_value_rate_bg", value).apply();
    }

    public float getVolumeHeadsetMaxRateBg() {
        return prefs().getFloat("volume_headset_max_rate_bg", 1f);
    }

    public void setVolumeHeadsetMaxRateBg(float value) {
        prefs().edit().putFloat("volume_headset_max_rate_bg", value).apply();
    }

    public float getVolumeHeadsetNoneValueRateBg() {
        return prefs().getFloat("volume_headset_none_value_rate_bg", 0.5f);
    }

    public void setVolumeHeadsetNoneValueRateBg(float value) {
        prefs().edit().putFloat("volume_headset_none_value_rate_bg", value).apply();
    }

    public float getVolumeHeadsetNoneMaxRateBg() {
        return prefs().getFloat("volume_headset_none_max_rate_bg", 1f);
    }

    public void setVolumeHeadsetNoneMaxRateBg(float value) {
        prefs().edit().putFloat("volume_headset_none_max_rate_bg", value).apply();
    }

    public float getVolumePreviewDefaultRateBg() {
        return prefs().getFloat("volume_preview_default_rate_bg", 0.5f);
    }

    public void setVolumePreviewDefaultRateBg(float value) {
        prefs().edit().putFloat("volume_preview_default_rate_bg", value).apply();
    }

    public float getVolumeHeadsetPreviewDefaultRateBg() {
        return prefs().getFloat("volume_headset_preview_default_rate_bg", 0.5f);
    }

    public void setVolumeHeadsetPreviewDefaultRateBg(float value) {
        prefs().edit().putFloat("volume_headset_preview_default_rate_bg", value).apply();
    }

    public float getVocalHighGainThreshold() {
        return prefs().getFloat("vocal_high_gain_threshold", -1f);
    }

    public void setVocalHighGainThreshold(float value) {
        prefs().edit().putFloat("vocal_high_gain_threshold", value).apply();
    }

    @Nullable
    public String getSelectMicrophoneId() {
        return prefs().getString("select_microphone_id", null);
    }

    public void setSelectMicrophoneId(@Nullable String value) {
        prefs().edit().putString("select_microphone_id", value).apply();
    }

    @Nullable
    public String getMicrophoneItemComponentData() {
        return prefs().getString("microphone_item_component_data", null);
    }

    public void setMicrophoneItemComponentData(@Nullable String value) {
        prefs().edit().putString("microphone_item_component_data", value).apply();
    }

    @Nullable
    public String getRecordMicrophoneItemData() {
        return prefs().getString("record_microphone_item_data", null);
    }

    public void setRecordMicrophoneItemData(@Nullable String value) {
        prefs().edit().putString("record_microphone_item_data", value).apply();
    }

    @Nullable
    public String getAudioEffect() {
        return prefs().getString("audio_effect", null);
    }

    public void setAudioEffect(@Nullable String value) {
        prefs().edit().putString("audio_effect", value).apply();
    }

    @Nullable
    public String getDefaultEffect() {
        return prefs().getString("default_effect", null);
    }

    public void setDefaultEffect(@Nullable String value) {
        prefs().edit().putString("default_effect", value).apply();
    }

    @Nullable
    public String getDefaultEffectHeadsetNone() {
        return prefs().getString("default_effect_headset_none", null);
    }

    public void setDefaultEffectHeadsetNone(@Nullable String value) {
        prefs().edit().putString("default_effect_headset_none", value).apply();
    }

    @Nullable
    public String getDefaultEffectHeadsetWired() {
        return prefs().getString("default_effect_headset_wired", null);
    }

    public void setDefaultEffectHeadsetWired(@Nullable String value) {
        prefs().edit().putString("default_effect_headset_wired", value).apply();
    }

    @Nullable
    public String getDefaultEffectHeadsetBluetooth() {
        return prefs().getString("default_effect_headset_bluetooth", null);
    }

    public void setDefaultEffectHeadsetBluetooth(@Nullable String value) {
        prefs().edit().putString("default_effect_headset_bluetooth", value).apply();
    }

    @Nullable
    public String getDefaultEq() {
        return prefs().getString("default_eq", null);
    }

    public void setDefaultEq(@Nullable String value) {
        prefs().edit().putString("default_eq", value).apply();
    }

    @NonNull
    public String getSelectEqType() {
        String eqType = prefs().getString("select_eq_type", "EQ_NONE");
        return eqType == null ? "EQ_NONE" : eqType;
    }

    public void setSelectEqType(@Nullable String value) {
        prefs().edit().putString("select_eq_type", value).apply();
    }

    @Nullable
    public String getKtvAudioEffect() {
        return prefs().getString("ktv_audio_effect", null);
    }

    public void setKtvAudioEffect(@Nullable String value) {
        prefs().edit().putString("ktv_audio_effect", value).apply();
    }

    @Nullable
    public String getLiveAudioEffect() {
        return prefs().getString("live_audio_effect", null);
    }

    public void setLiveAudioEffect(@Nullable String value) {
        prefs().edit().putString("live_audio_effect", value).apply();
    }

    @Nullable
    public String getEarBackAudioParams() {
        return prefs().getString("ear_back_audio_params", null);
    }

    public void setEarBackAudioParams(@Nullable String value) {
        prefs().edit().putString("ear_back_audio_params", value).apply();
    }

    @Nullable
    public String getPutOutAudioParams() {
        return prefs().getString("put_out_audio_params", null);
    }

    public void setPutOutAudioParams(@Nullable String value) {
        prefs().edit().putString("put_out_audio_params", value).apply();
    }

    @Nullable
    public String getBluetoothAudioParams() {
        return prefs().getString("bluetooth_audio_params", null);
    }

    public void setBluetoothAudioParams(@Nullable String value) {
        prefs().edit().putString("bluetooth_audio_params", value).apply();
    }

    @NonNull
    public String getCustomEqParams() {
        String eqParams = prefs().getString("custom_eq_params", "");
        return eqParams == null ? "" : eqParams;
    }

    public void setCustomEqParams(@Nullable String value) {
        prefs().edit().putString("custom_eq_params", value).apply();
    }

    public boolean isFeatureEarback() {
        return prefs().getBoolean("feature_earback", false);
    }

    public void setFeatureEarback(boolean value) {
        prefs().edit().putBoolean("feature_earback", value).apply();
    }

    public boolean isNeedEarback() {
        return prefs().getBoolean("need_earback", false);
    }

    public void setNeedEarback(boolean value) {
        prefs().edit().putBoolean("need_earback", value).apply();
    }

    public boolean isStMicrophone() {
        return prefs().getBoolean("st_microphone", false);
    }

    public void setSTMicrophone(boolean value) {
        prefs().edit().putBoolean("st_microphone", value).apply();
    }

    public boolean isRecordPreviewPanel() {
        return prefs().getBoolean("record_preview_panel", false);
    }

    public void setRecordPreviewPanel(boolean value) {
        prefs().edit().putBoolean("record_preview_panel", value).apply();
    }

    public boolean isFirstShowCustomEffectGuide() {
        return prefs().getBoolean("first_show_custom_effect_guide", true);
    }

    public void setFirstShowCustomEffectGuide(boolean value) {
        prefs().edit().putBoolean("first_show_custom_effect_guide", value).apply();
    }

    public boolean isFirstShowEqEffectGuide() {
        return prefs().getBoolean("first_show_eq_effect_guide", true);
    }

    public void setFirstShowEqEffectGuide(boolean value) {
        prefs().edit().putBoolean("first_show_eq_effect_guide", value).apply();
    }

    public boolean isUserAdjustedLatency() {
        return prefs().getBoolean("user_adjusted_latency", false);
    }

    public void setUserAdjustedLatency(boolean value) {
        prefs().edit().putBoolean("user_adjusted_latency", value).apply();
    }

    public boolean hasSpecialEarBackError() {
        return prefs().getBoolean("occur_error_in_special_ear_back", false);
    }

    public void setOccurErrorInSpecialEarBack(boolean value) {
        prefs().edit().putBoolean("occur_error_in_special_ear_back", value).apply();
    }

    // ---- helpers -----------------------------------------------------------------------------

    private void putJson(String key, @Nullable Object value) {
        prefs().edit().putString(key, value == null ? null : Gsons.defaultGson().toJson(value)).apply();
    }

    @Nullable
    private <T> T getJson(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return Gsons.defaultGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
