/*
 * Keeps recording settings in one MMKV store shared by the whole process: audio effects, EQ
 * choices, volume and denoise indexes, ear-monitor flags, stream types, values sent by a server,
 * and video filter and beauty choices. Callers reach it only through getInstance, which builds the
 * single instance on first use and opens the store in its constructor. The typed putX/getX methods
 * wrap the MMKV handle, and every named accessor calls them with a fixed key and default. Some
 * keys take a numeric suffix, effect getters chain several fallbacks, lists are stored as
 * comma-joined strings, and beans are stored as Gson JSON that reads back as null when absent or
 * malformed.
 */
package com.lorrenia.quasato.general.recorder.audio;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.RecordConfigBean;
import com.lorrenia.quasato.video.model.RecordFilterBean;

import java.util.List;

/**
 * Holds no settings in memory; each getter reads the MMKV store again, so a value written by one
 * caller is seen by the next read from any caller of the shared instance. Each public method opens
 * with AppMethodBeat.i and closes with AppMethodBeat.o using the same number, and the methods with
 * early returns call o on each return path as well.
 */
public class RecordParamsMmkvStore {
    /**
     * Lazily created by getInstance and never reset, so after the first call the same object and
     * the same MMKV handle serve the rest of the process.
     */
    private static RecordParamsMmkvStore instance;
    /**
     * Every typed accessor below reads and writes through this one handle, and since it is final
     * it is bound once in the constructor.
     */
    private final MMKV prefs;

    /**
     * Private so that getInstance is the only way in and only one handle to this store is opened.
     */
    private RecordParamsMmkvStore() {
        AppMethodBeat.i(81922);
        Application application = App.INSTANCE;
        // Opens the store through MMKVHelper.openWithMigration with the names "quasato" and
        // "record_params" and a null third argument; every key in this class lives in the store it
        // returns.
        prefs = MMKVHelper.INSTANCE.openWithMigration("quasato", "record_params", null);
        AppMethodBeat.o(81922);
    }

    /**
     * Synchronized on the class, so two threads calling this at the same time for the first time
     * cannot both see null and build two instances with two handles.
     */
    public synchronized static RecordParamsMmkvStore getInstance() {
        AppMethodBeat.i(81927);
        if (instance == null) {
            instance = new RecordParamsMmkvStore();
        }
        RecordParamsMmkvStore store = instance;
        AppMethodBeat.o(81927);
        return store;
    }

    /**
     * The primitive put and get methods below pass straight to MMKV; each getter returns its
     * default argument when the key has never been written.
     */
    public void putFloat(String key, float value) {
        AppMethodBeat.i(81941);
        prefs.putFloat(key, value);
        AppMethodBeat.o(81941);
    }

    public float getFloat(String key, float defaultValue) {
        AppMethodBeat.i(81954);
        float value = prefs.getFloat(key, defaultValue);
        AppMethodBeat.o(81954);
        return value;
    }

    public void putInt(String key, int value) {
        AppMethodBeat.i(81936);
        prefs.putInt(key, value);
        AppMethodBeat.o(81936);
    }

    public int getInt(String key, int defaultValue) {
        AppMethodBeat.i(81952);
        int value = prefs.getInt(key, defaultValue);
        AppMethodBeat.o(81952);
        return value;
    }

    public void putString(String key, String value) {
        AppMethodBeat.i(81933);
        prefs.putString(key, value);
        AppMethodBeat.o(81933);
    }

    public String getString(String key, String defaultValue) {
        AppMethodBeat.i(81950);
        String value = prefs.getString(key, defaultValue);
        AppMethodBeat.o(81950);
        return value;
    }

    public void putBoolean(String key, boolean value) {
        AppMethodBeat.i(81944);
        prefs.putBoolean(key, value);
        AppMethodBeat.o(81944);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        AppMethodBeat.i(81959);
        boolean value = prefs.getBoolean(key, defaultValue);
        AppMethodBeat.o(81959);
        return value;
    }

    /**
     * No setter for this key appears in this class, so unless something else writes
     * "control_video_camera" the result is the default 0.
     */
    public int getVideoCamera() {
        AppMethodBeat.i(82002);
        int videoCamera = getInt("control_video_camera", 0);
        AppMethodBeat.o(82002);
        return videoCamera;
    }

    public void setVideoFilter(int i) {
        AppMethodBeat.i(81979);
        putInt("control_video_filter", i);
        AppMethodBeat.o(81979);
    }

    public int getVideoFilter() {
        AppMethodBeat.i(81981);
        int videoFilter = getInt("control_video_filter", 0);
        AppMethodBeat.o(81981);
        return videoFilter;
    }

    /**
     * Per-type keys are built by appending the type number, e.g. type 3 writes
     * "control_volume_prefix_3", so each type keeps its own index.
     */
    public void setVolumePrefix(int type, int index) {
        AppMethodBeat.i(82003);
        putInt("control_volume_prefix_" + type, index);
        AppMethodBeat.o(82003);
    }

    /**
     * Returns -1 when nothing has been stored for this type, which lets callers tell "never set"
     * apart from a stored index of 0.
     */
    public int getVolumePrefix(int type) {
        AppMethodBeat.i(82032);
        int volumePrefix = getInt("control_volume_prefix_" + type, -1);
        AppMethodBeat.o(82032);
        return volumePrefix;
    }

    /**
     * Same suffix scheme as setVolumePrefix but under a separate key family, so the headset index
     * for type 3 never overwrites the plain index for type 3.
     */
    public void setHeadsetVolumePrefix(int type, int index) {
        AppMethodBeat.i(82005);
        putInt("control_headset_volume_prefix_" + type, index);
        AppMethodBeat.o(82005);
    }

    public int getHeadsetVolumePrefix(int type) {
        AppMethodBeat.i(82033);
        int headsetVolumePrefix = getInt("control_headset_volume_prefix_" + type, -1);
        AppMethodBeat.o(82033);
        return headsetVolumePrefix;
    }

    public void setHeadsetNoneVolumePrefix(int type, int index) {
        AppMethodBeat.i(82009);
        putInt("control_headset_none_volume_prefix_" + type, index);
        AppMethodBeat.o(82009);
    }

    public int getHeadsetNoneVolumePrefix(int type) {
        AppMethodBeat.i(82034);
        int headsetNoneVolumePrefix = getInt("control_headset_none_volume_prefix_" + type, -1);
        AppMethodBeat.o(82034);
        return headsetNoneVolumePrefix;
    }

    /**
     * The float rate pairs below have separate keys and defaults: headset max 1.0 and value 0.5,
     * no-headset max 0.2 and value 0.05, preview 0.4 and headset preview 0.5.
     */
    public void setVolumeHeadsetMaxRateBg(float value) {
        AppMethodBeat.i(82011);
        putFloat("key_volume_headset_max_rate_bg", value);
        AppMethodBeat.o(82011);
    }

    public float getVolumeHeadsetMaxRateBg() {
        AppMethodBeat.i(82023);
        float volumeHeadsetMaxRateBg = getFloat("key_volume_headset_max_rate_bg", 1.0f);
        AppMethodBeat.o(82023);
        return volumeHeadsetMaxRateBg;
    }

    public void setVolumeHeadsetValueRateBg(float value) {
        AppMethodBeat.i(82014);
        putFloat("key_volume_headset_value_rate_bg", value);
        AppMethodBeat.o(82014);
    }

    public float getVolumeHeadsetValueRateBg() {
        AppMethodBeat.i(82029);
        float volumeHeadsetValueRateBg = getFloat("key_volume_headset_value_rate_bg", 0.5f);
        AppMethodBeat.o(82029);
        return volumeHeadsetValueRateBg;
    }

    public void setVolumeHeadsetNoneMaxRateBg(float value) {
        AppMethodBeat.i(82015);
        putFloat("key_volume_headset_none_max_rate_bg", value);
        AppMethodBeat.o(82015);
    }

    public float getVolumeHeadsetNoneMaxRateBg() {
        AppMethodBeat.i(82027);
        float volumeHeadsetNoneMaxRateBg = getFloat("key_volume_headset_none_max_rate_bg", 0.2f);
        AppMethodBeat.o(82027);
        return volumeHeadsetNoneMaxRateBg;
    }

    public void setVolumeHeadsetNoneValueRateBg(float value) {
        AppMethodBeat.i(82016);
        putFloat("key_volume_headset_none_value_rate_bg", value);
        AppMethodBeat.o(82016);
    }

    public float getVolumeHeadsetNoneValueRateBg() {
        AppMethodBeat.i(82030);
        float volumeHeadsetNoneValueRateBg = getFloat("key_volume_headset_none_value_rate_bg", 0.05f);
        AppMethodBeat.o(82030);
        return volumeHeadsetNoneValueRateBg;
    }

    public void setVolumePreviewDefaultRateBg(float value) {
        AppMethodBeat.i(82017);
        putFloat("key_volume_preview_default_rate_bg", value);
        AppMethodBeat.o(82017);
    }

    public float getVolumePreviewDefaultRateBg() {
        AppMethodBeat.i(82019);
        float volumePreviewDefaultRateBg = getFloat("key_volume_preview_default_rate_bg", 0.4f);
        AppMethodBeat.o(82019);
        return volumePreviewDefaultRateBg;
    }

    public void setVolumeHeadsetPreviewDefaultRateBg(float value) {
        AppMethodBeat.i(82018);
        putFloat("key_volume_headset_preview_default_rate_bg", value);
        AppMethodBeat.o(82018);
    }

    public float getVolumeHeadsetPreviewDefaultRateBg() {
        AppMethodBeat.i(82021);
        float volumeHeadsetPreviewDefaultRateBg = getFloat("key_volume_headset_preview_default_rate_bg", 0.5f);
        AppMethodBeat.o(82021);
        return volumeHeadsetPreviewDefaultRateBg;
    }

    /**
     * Preview index families keep their own keys per type, apart from the non-preview families
     * above; each getter returns -1 when its key is unset.
     */
    public void setHeadsetVolumePreviewPrefix(int type, int index) {
        AppMethodBeat.i(82038);
        putInt("control_headset_volume_preview_prefix_" + type, index);
        AppMethodBeat.o(82038);
    }

    public int getHeadsetVolumePreviewPrefix(int type) {
        AppMethodBeat.i(82045);
        int headsetVolumePreviewPrefix = getInt("control_headset_volume_preview_prefix_" + type, -1);
        AppMethodBeat.o(82045);
        return headsetVolumePreviewPrefix;
    }

    public void setHeadsetNoneVolumePreviewPrefix(int type, int index) {
        AppMethodBeat.i(82040);
        putInt("control_headset_none_volume_preview_prefix_" + type, index);
        AppMethodBeat.o(82040);
    }

    public int getHeadsetNoneVolumePreviewPrefix(int type) {
        AppMethodBeat.i(82058);
        int headsetNoneVolumePreviewPrefix = getInt("control_headset_none_volume_preview_prefix_" + type, -1);
        AppMethodBeat.o(82058);
        return headsetNoneVolumePreviewPrefix;
    }

    public void setVolumePreviewPrefix(int type, int index) {
        AppMethodBeat.i(82036);
        putInt("control_volume_preview_prefix_" + type, index);
        AppMethodBeat.o(82036);
    }

    public int getVolumePreviewPrefix(int type) {
        AppMethodBeat.i(82042);
        int volumePreviewPrefix = getInt("control_volume_preview_prefix_" + type, -1);
        AppMethodBeat.o(82042);
        return volumePreviewPrefix;
    }

    /**
     * Unlike the default-denoise keys further down, this one is not split by type and reads back
     * -1 when unset.
     */
    public void setPreviewDenoise(int i) {
        AppMethodBeat.i(82060);
        putInt("control_preview_denoise", i);
        AppMethodBeat.o(82060);
    }

    public int getPreviewDenoise() {
        AppMethodBeat.i(82047);
        int previewDenoise = getInt("control_preview_denoise", -1);
        AppMethodBeat.o(82047);
        return previewDenoise;
    }

    /**
     * Keyed by type like the volume indexes, e.g. type 1 writes
     * "control_preview_denoise_headset_1".
     */
    public void setPreviewDenoiseHeadset(int type, int index) {
        AppMethodBeat.i(82061);
        putInt("control_preview_denoise_headset_" + type, index);
        AppMethodBeat.o(82061);
    }

    public int getPreviewDenoiseHeadset(int type) {
        AppMethodBeat.i(82049);
        int previewDenoiseHeadset = getInt("control_preview_denoise_headset_" + type, -1);
        AppMethodBeat.o(82049);
        return previewDenoiseHeadset;
    }

    /**
     * The four default-denoise keys have different unset values: the general and Bluetooth keys
     * return 1, and the no-headset and wired keys return 0.
     */
    public void setDefaultDenoise(int i) {
        AppMethodBeat.i(82064);
        putInt("control_default_denoise", i);
        AppMethodBeat.o(82064);
    }

    public int getDefaultDenoise() {
        AppMethodBeat.i(82052);
        int defaultDenoise = getInt("control_default_denoise", 1);
        AppMethodBeat.o(82052);
        return defaultDenoise;
    }

    public void setHeadsetNoneDefaultDenoise(int i) {
        AppMethodBeat.i(82065);
        putInt("control_headset_none_default_denoise", i);
        AppMethodBeat.o(82065);
    }

    public int getHeadsetNoneDefaultDenoise() {
        AppMethodBeat.i(82054);
        int headsetNoneDefaultDenoise = getInt("control_headset_none_default_denoise", 0);
        AppMethodBeat.o(82054);
        return headsetNoneDefaultDenoise;
    }

    public void setHeadsetBluetoothDefaultDenoise(int i) {
        AppMethodBeat.i(82067);
        putInt("control_headset_bluetooth_default_denoise", i);
        AppMethodBeat.o(82067);
    }

    public int getHeadsetBluetoothDefaultDenoise() {
        AppMethodBeat.i(82055);
        int headsetBluetoothDefaultDenoise = getInt("control_headset_bluetooth_default_denoise", 1);
        AppMethodBeat.o(82055);
        return headsetBluetoothDefaultDenoise;
    }

    public void setHeadsetWiredDefaultDenoise(int i) {
        AppMethodBeat.i(82068);
        putInt("control_headset_wired_default_denoise", i);
        AppMethodBeat.o(82068);
    }

    public int getHeadsetWiredDefaultDenoise() {
        AppMethodBeat.i(82057);
        int headsetWiredDefaultDenoise = getInt("control_headset_wired_default_denoise", 0);
        AppMethodBeat.o(82057);
        return headsetWiredDefaultDenoise;
    }

    /**
     * volType 0 writes the no-headset key, 1 the wired key and 2 the Bluetooth key; any other
     * value, e.g. 5, also writes the no-headset key, so reading back 5 and reading back 0 return
     * the same stored effect.
     */
    public void setAudioEffectByHeadset(String audioEffect, int volType) {
        AppMethodBeat.i(82091);
        if (volType == 0) {
            putString("control_audio_effect_headset_none", audioEffect);
        } else if (volType == 2) {
            putString("control_audio_effect_BLUETOOTH", audioEffect);
        } else if (volType == 1) {
            putString("control_audio_effect_headset_wired", audioEffect);
        } else {
            putString("control_audio_effect_headset_none", audioEffect);
        }
        AppMethodBeat.o(82091);
    }

    /**
     * Resolves the effect in three steps: the stored effect for this output, then the per-output
     * default if the stored string is empty, then swaps AUTOTUNE to NONE on x86. Example: volType
     * 2 with nothing stored and no Bluetooth default set gives "PARTY", because
     * getDefaultEffectHeadsetBluetooth falls back to PARTY.
     */
    public String getAudioEffectByHeadset(int volType) {
        AppMethodBeat.i(82087);
        String audioEffect;
        // Each branch reads "" as the default so that TextUtils.isEmpty catches both an unset key
        // and an empty stored string, and either case falls through to the per-output default.
        if (volType == 0) {
            audioEffect = getString("control_audio_effect_headset_none", "");
            if (TextUtils.isEmpty(audioEffect)) {
                audioEffect = getDefaultEffectHeadsetNone();
            }
        } else if (volType == 2) {
            audioEffect = getString("control_audio_effect_BLUETOOTH", "");
            if (TextUtils.isEmpty(audioEffect)) {
                audioEffect = getDefaultEffectHeadsetBluetooth();
            }
        } else if (volType == 1) {
            audioEffect = getString("control_audio_effect_headset_wired", "");
            if (TextUtils.isEmpty(audioEffect)) {
                audioEffect = getDefaultEffectHeadsetWired();
            }
        } else {
            audioEffect = getString("control_audio_effect_headset_none", "");
            if (TextUtils.isEmpty(audioEffect)) {
                audioEffect = getDefaultEffectHeadsetNone();
            }
        }
        // Auto-tune is replaced by no effect where the device check rules it out
        if (DeviceInfoUtils.isX86Abi() && audioEffect.equals(AudioEffects.AUTOTUNE.name())) {
            // Runs after the fallback, so a default that resolves to AUTOTUNE is replaced as well,
            // not only a stored one.
            audioEffect = AudioEffects.NONE.name();
        }
        AppMethodBeat.o(82087);
        return audioEffect;
    }

    /**
     * Stores the effect for the general mode; this key is separate from the per-output keys used
     * by setAudioEffectByHeadset.
     */
    public void setAudioEffect(String audioEffect) {
        AppMethodBeat.i(82082);
        putString("control_audio_effect", audioEffect);
        AppMethodBeat.o(82082);
    }

    /**
     * Same fallback pattern as the per-output getter but with one key: stored value, else
     * getDefaultEffect (PARTY if unset), then the x86 AUTOTUNE check.
     */
    public String getAudioEffect() {
        AppMethodBeat.i(82083);
        String audioEffect = getString("control_audio_effect", "");
        if (TextUtils.isEmpty(audioEffect)) {
            audioEffect = getDefaultEffect();
        }
        if (DeviceInfoUtils.isX86Abi() && audioEffect.equals(AudioEffects.AUTOTUNE.name())) {
            audioEffect = AudioEffects.NONE.name();
        }
        AppMethodBeat.o(82083);
        return audioEffect;
    }

    /**
     * KTV indexes use their own "control_ktv_volume_prefix_" family, so they stay apart from the
     * recording and live indexes for the same type.
     */
    public void setKtvVolumePrefix(int type, int index) {
        AppMethodBeat.i(82073);
        putInt("control_ktv_volume_prefix_" + type, index);
        AppMethodBeat.o(82073);
    }

    public int getKtvVolumePrefix(int type) {
        AppMethodBeat.i(82074);
        int ktvVolumePrefix = getInt("control_ktv_volume_prefix_" + type, -1);
        AppMethodBeat.o(82074);
        return ktvVolumePrefix;
    }

    public void setKtvAudioEffect(String audioEffect) {
        AppMethodBeat.i(82093);
        putString("ktv_audio_effect", audioEffect);
        AppMethodBeat.o(82093);
    }

    /**
     * Uses PARTY as the MMKV default directly and has no isEmpty fallback, so an empty stored
     * string is returned as "" rather than replaced by a default; only the x86 AUTOTUNE swap
     * follows.
     */
    public String getKtvAudioEffect() {
        AppMethodBeat.i(82095);
        String audioEffect = getString("ktv_audio_effect", AudioEffects.PARTY.name());
        if (DeviceInfoUtils.isX86Abi() && audioEffect.equals(AudioEffects.AUTOTUNE.name())) {
            audioEffect = AudioEffects.NONE.name();
        }
        AppMethodBeat.o(82095);
        return audioEffect;
    }

    /**
     * Live-mode indexes are kept per type under their own key family and read back -1 when unset.
     */
    public void setLiveVolumePrefix(int type, int index) {
        AppMethodBeat.i(82076);
        putInt("control_live_volume_prefix_" + type, index);
        AppMethodBeat.o(82076);
    }

    public int getLiveVolumePrefix(int type) {
        AppMethodBeat.i(82077);
        int liveVolumePrefix = getInt("control_live_volume_prefix_" + type, -1);
        AppMethodBeat.o(82077);
        return liveVolumePrefix;
    }

    public void setLiveAudioEffect(String audioEffect) {
        AppMethodBeat.i(82096);
        putString("live_audio_effect", audioEffect);
        AppMethodBeat.o(82096);
    }

    /**
     * Same shape as getKtvAudioEffect but under "live_audio_effect": PARTY when unset, no
     * empty-string fallback, AUTOTUNE swapped to NONE on x86.
     */
    public String getLiveAudioEffect() {
        AppMethodBeat.i(82098);
        String audioEffect = getString("live_audio_effect", AudioEffects.PARTY.name());
        if (DeviceInfoUtils.isX86Abi() && audioEffect.equals(AudioEffects.AUTOTUNE.name())) {
            audioEffect = AudioEffects.NONE.name();
        }
        AppMethodBeat.o(82098);
        return audioEffect;
    }

    public void setFeatureEarback(boolean featureSupport) {
        AppMethodBeat.i(82104);
        putBoolean("feature_earback", featureSupport);
        AppMethodBeat.o(82104);
    }

    /**
     * Unset reads as true, so the feature counts as supported until false is written with
     * setFeatureEarback.
     */
    public boolean isFeatureEarback() {
        AppMethodBeat.i(82106);
        boolean isFeatureEarback = getBoolean("feature_earback", true);
        AppMethodBeat.o(82106);
        return isFeatureEarback;
    }

    public void setNeedEarback(boolean needEarback) {
        AppMethodBeat.i(82101);
        putBoolean("is_need_earback", needEarback);
        AppMethodBeat.o(82101);
    }

    /**
     * Unset reads as false, the opposite default from isFeatureEarback.
     */
    public boolean isNeedEarback() {
        AppMethodBeat.i(82103);
        boolean isNeedEarback = getBoolean("is_need_earback", false);
        AppMethodBeat.o(82103);
        return isNeedEarback;
    }

    /**
     * Takes no argument and only ever writes true; no method in this class writes false back to
     * this key.
     */
    public void setEarbackByUser() {
        AppMethodBeat.i(82109);
        putBoolean("set_earback_by_user", true);
        AppMethodBeat.o(82109);
    }

    public boolean isSetEarbackByUser() {
        AppMethodBeat.i(82110);
        boolean isSetEarbackByUser = getBoolean("set_earback_by_user", false);
        AppMethodBeat.o(82110);
        return isSetEarbackByUser;
    }

    /**
     * Like setEarbackByUser, this is a one-way flag that only writes true.
     */
    public void setUsedSpecialEarBack() {
        AppMethodBeat.i(82112);
        putBoolean("is_used_special_ear_back", true);
        AppMethodBeat.o(82112);
    }

    public boolean isUsedSpecialEarBack() {
        AppMethodBeat.i(82114);
        boolean isUsedSpecialEarBack = getBoolean("is_used_special_ear_back", false);
        AppMethodBeat.o(82114);
        return isUsedSpecialEarBack;
    }

    /**
     * Unlike the two one-way flags above, this one takes a boolean, so a stored error can be
     * cleared by passing false.
     */
    public void setOccurErrorInSpecialEarBack(boolean occurError) {
        AppMethodBeat.i(82116);
        putBoolean("is_occur_error_in_using_special_ear_back", occurError);
        AppMethodBeat.o(82116);
    }

    public boolean hasSpecialEarBackError() {
        AppMethodBeat.i(82118);
        boolean hasSpecialEarBackError = getBoolean("is_occur_error_in_using_special_ear_back", false);
        AppMethodBeat.o(82118);
        return hasSpecialEarBackError;
    }

    /**
     * Unset reads as -1, so callers can tell that no rate has been stored.
     */
    public void setSampleRateFromServer(int sampleRate) {
        AppMethodBeat.i(82121);
        putInt("key_samplerate_from_server_new", sampleRate);
        AppMethodBeat.o(82121);
    }

    public int getSampleRateFromServer() {
        AppMethodBeat.i(82124);
        int sampleRateFromServer = getInt("key_samplerate_from_server_new", -1);
        AppMethodBeat.o(82124);
        return sampleRateFromServer;
    }

    /**
     * The three stream-type getters all return 3 when unset, and this class has no setters for
     * their keys.
     */
    public int getAudioPutOutStreamType() {
        AppMethodBeat.i(82129);
        int audioPutOutStreamType = getInt("key_audio_put_out_stream_type", 3);
        AppMethodBeat.o(82129);
        return audioPutOutStreamType;
    }

    public int getAudioNoEarBackStreamType() {
        AppMethodBeat.i(82134);
        int audioNoEarBackStreamType = getInt("key_audio_no_ear_back_stream_type", 3);
        AppMethodBeat.o(82134);
        return audioNoEarBackStreamType;
    }

    public int getAudioEarBackStreamType() {
        AppMethodBeat.i(82138);
        int audioEarBackStreamType = getInt("key_audio_ear_back_stream_type", 3);
        AppMethodBeat.o(82138);
        return audioEarBackStreamType;
    }

    /**
     * Empty or null input is ignored and the previously stored params stay, so this setter cannot
     * clear the key; the same holds for the put-out and Bluetooth params setters below.
     */
    public void setEarBackAudioParams(String params) {
        AppMethodBeat.i(82141);
        if (!TextUtils.isEmpty(params)) {
            putString("key_ear_back_audio_params_new", params);
        }
        AppMethodBeat.o(82141);
    }

    /**
     * Returns "" when nothing has been stored, never null, because "" is the default.
     */
    public String getEarBackAudioParams() {
        AppMethodBeat.i(82142);
        String earBackAudioParams = getString("key_ear_back_audio_params_new", "");
        AppMethodBeat.o(82142);
        return earBackAudioParams;
    }

    public void setPutOutAudioParams(String params) {
        AppMethodBeat.i(82145);
        if (!TextUtils.isEmpty(params)) {
            putString("key_put_out_audio_params_new", params);
        }
        AppMethodBeat.o(82145);
    }

    public String getPutOutAudioParams() {
        AppMethodBeat.i(82147);
        String putOutAudioParams = getString("key_put_out_audio_params_new", "");
        AppMethodBeat.o(82147);
        return putOutAudioParams;
    }

    public void setBluetoothAudioParams(String params) {
        AppMethodBeat.i(82148);
        if (!TextUtils.isEmpty(params)) {
            putString("key_bluetooth_audio_params_new", params);
        }
        AppMethodBeat.o(82148);
    }

    public String getBluetoothAudioParams() {
        AppMethodBeat.i(82150);
        String bluetoothAudioParams = getString("key_bluetooth_audio_params_new", "");
        AppMethodBeat.o(82150);
        return bluetoothAudioParams;
    }

    /**
     * Unset reads as 1.
     */
    public void setAudioRecorderChannelCount(int count) {
        AppMethodBeat.i(82151);
        putInt("key_audio_recorder_channel_count", count);
        AppMethodBeat.o(82151);
    }

    public int getAudioRecorderChannelCount() {
        AppMethodBeat.i(82153);
        int audioRecorderChannelCount = getInt("key_audio_recorder_channel_count", 1);
        AppMethodBeat.o(82153);
        return audioRecorderChannelCount;
    }

    /**
     * This class writes the flag but has no getter for it.
     */
    public void setUserAdjustedLatency(boolean isUserAdjustedLatency) {
        AppMethodBeat.i(82156);
        putBoolean("key_user_adjusted_latency", isUserAdjustedLatency);
        AppMethodBeat.o(82156);
    }

    public void setDebugedGoodRecorderParams(boolean isDebugedGoodRecorderParams) {
        AppMethodBeat.i(82163);
        putBoolean("key_have_user_debuged_good_recorder_params", isDebugedGoodRecorderParams);
        AppMethodBeat.o(82163);
    }

    /**
     * The "user debuged" values below are a separate set of keys with defaults of 1 channel,
     * sample rate -1 and stream type 3; none of them reads or writes the non-debug keys above.
     */
    public boolean hasDebugedGoodRecorderParams() {
        AppMethodBeat.i(82161);
        boolean hasDebugedGoodRecorderParams = getBoolean("key_have_user_debuged_good_recorder_params", false);
        AppMethodBeat.o(82161);
        return hasDebugedGoodRecorderParams;
    }

    public int getUserDebugedRecorderChannelCount() {
        AppMethodBeat.i(82165);
        int userDebugedRecorderChannelCount = getInt("key_user_debuged_recorder_channel_count", 1);
        AppMethodBeat.o(82165);
        return userDebugedRecorderChannelCount;
    }

    public void setUserDebugedRecorderChannelCount(int count) {
        AppMethodBeat.i(82166);
        putInt("key_user_debuged_recorder_channel_count", count);
        AppMethodBeat.o(82166);
    }

    public int getUserDebugedRecorderSamplerate() {
        AppMethodBeat.i(82167);
        int userDebugedRecorderSamplerate = getInt("key_user_debuged_recorder_samplerate", -1);
        AppMethodBeat.o(82167);
        return userDebugedRecorderSamplerate;
    }

    public void setUserDebugedRecorderSamplerate(int samplerate) {
        AppMethodBeat.i(82169);
        putInt("key_user_debuged_recorder_samplerate", samplerate);
        AppMethodBeat.o(82169);
    }

    public int getUserDebugedRecorderStreamType() {
        AppMethodBeat.i(82171);
        int userDebugedRecorderStreamType = getInt("key_user_debuged_recorder_stream_type", 3);
        AppMethodBeat.o(82171);
        return userDebugedRecorderStreamType;
    }

    public void setUserDebugedRecorderStreamType(int streamType) {
        AppMethodBeat.i(82172);
        putInt("key_user_debuged_recorder_stream_type", streamType);
        AppMethodBeat.o(82172);
    }

    /**
     * Joins the list with commas and stores it, e.g. ["NONE","PARTY","POP"] becomes
     * "NONE,PARTY,POP". A null or empty list writes nothing and keeps the old value, and so does a
     * result that is itself empty, e.g. the list [""]. A null element is appended as the text
     * "null".
     */
    public void setValidAudioEffectList(List<String> list) {
        AppMethodBeat.i(82177);
        if (list != null && list.size() > 0) {
            // Stored as a comma-separated string
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            if (size >= 1) {
                int i = 0;
                // Appends every element but the last followed by a comma, then appends the last
                // one with none, so the string never ends in a comma.
                while (i < size - 1) {
                    sb.append(list.get(i));
                    sb.append(",");
                    i++;
                }
                sb.append(list.get(size - 1));
            }
            String valueStr = sb.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                putString("key_valid_audio_effect_list_str", valueStr);
            }
            // The early return still calls AppMethodBeat.o first, so the i/o pair stays balanced
            // on both paths.
            AppMethodBeat.o(82177);
            return;
        }
        AppMethodBeat.o(82177);
    }

    /**
     * Returns the stored comma-joined string when set, otherwise the built-in full list; callers
     * split it themselves.
     */
    public String getValidAudioEffectList() {
        AppMethodBeat.i(82178);
        String validAudioEffectList = getString("key_valid_audio_effect_list_str", "NONE,CUSTOM,STUDIO,PARTY,POP,KARAOKE,HALL,DISTANT,AUTO TUNE,FASCINATING,WARM,VINYL,PSY,DREAMLIKE");
        AppMethodBeat.o(82178);
        return validAudioEffectList;
    }

    /**
     * The two custom-effect values read back 75 for reverb and 64 for room size when unset.
     */
    public void setCustomEffectReverb(int reverb) {
        AppMethodBeat.i(82184);
        putInt("key_custom_effect_param_of_reverb", reverb);
        AppMethodBeat.o(82184);
    }

    public int getCustomEffectReverb() {
        AppMethodBeat.i(82181);
        int customEffectReverb = getInt("key_custom_effect_param_of_reverb", 75);
        AppMethodBeat.o(82181);
        return customEffectReverb;
    }

    public void setCustomEffectRoomsize(int roomsize) {
        AppMethodBeat.i(82188);
        putInt("key_custom_effect_param_of_roomsize", roomsize);
        AppMethodBeat.o(82188);
    }

    public int getCustomEffectRoomsize() {
        AppMethodBeat.i(82185);
        int customEffectRoomsize = getInt("key_custom_effect_param_of_roomsize", 64);
        AppMethodBeat.o(82185);
        return customEffectRoomsize;
    }

    /**
     * Unset reads as true; the flag only turns false once setFirstShowCustomEffectGuide(false) is
     * called.
     */
    public boolean isFirstShowCustomEffectGuide() {
        AppMethodBeat.i(82191);
        boolean isFirstShowCustomEffectGuide = getBoolean("key_is_first_show_custom_effect_guide", true);
        AppMethodBeat.o(82191);
        return isFirstShowCustomEffectGuide;
    }

    public void setFirstShowCustomEffectGuide(boolean isFirstShowCustomEffect) {
        AppMethodBeat.i(82193);
        putBoolean("key_is_first_show_custom_effect_guide", isFirstShowCustomEffect);
        AppMethodBeat.o(82193);
    }

    /**
     * Also serves as the fallback inside getAudioEffect, so changing it changes what
     * getAudioEffect returns whenever no general effect has been stored.
     */
    public String getDefaultEffect() {
        AppMethodBeat.i(82194);
        String defaultEffect = getString("key_default_effect", AudioEffects.PARTY.name());
        AppMethodBeat.o(82194);
        return defaultEffect;
    }

    /**
     * Ignores empty or null input, so a default once set can be replaced but not cleared; the
     * three per-output default setters below follow the same rule.
     */
    public void setDefaultEffect(String audioEffect) {
        AppMethodBeat.i(82197);
        if (!TextUtils.isEmpty(audioEffect)) {
            putString("key_default_effect", audioEffect);
        }
        AppMethodBeat.o(82197);
    }

    /**
     * Used as the fallback in getAudioEffectByHeadset for volType 0 and for unknown volTypes.
     */
    public String getDefaultEffectHeadsetNone() {
        AppMethodBeat.i(82199);
        String defaultEffectHeadsetNone = getString("key_default_effect_headset_none", AudioEffects.PARTY.name());
        AppMethodBeat.o(82199);
        return defaultEffectHeadsetNone;
    }

    public void setDefaultEffectHeadsetNone(String audioEffect) {
        AppMethodBeat.i(82198);
        if (!TextUtils.isEmpty(audioEffect)) {
            putString("key_default_effect_headset_none", audioEffect);
        }
        AppMethodBeat.o(82198);
    }

    /**
     * Used as the fallback in getAudioEffectByHeadset for volType 1.
     */
    public String getDefaultEffectHeadsetWired() {
        AppMethodBeat.i(82204);
        String defaultEffectHeadsetWired = getString("key_default_effect_headset_wired", AudioEffects.PARTY.name());
        AppMethodBeat.o(82204);
        return defaultEffectHeadsetWired;
    }

    public void setDefaultEffectHeadsetWired(String audioEffect) {
        AppMethodBeat.i(82201);
        if (!TextUtils.isEmpty(audioEffect)) {
            putString("key_default_effect_headset_wired", audioEffect);
        }
        AppMethodBeat.o(82201);
    }

    /**
     * Used as the fallback in getAudioEffectByHeadset for volType 2.
     */
    public String getDefaultEffectHeadsetBluetooth() {
        AppMethodBeat.i(82209);
        String defaultEffectHeadsetBluetooth = getString("key_default_effect_headset_bluetooth", AudioEffects.PARTY.name());
        AppMethodBeat.o(82209);
        return defaultEffectHeadsetBluetooth;
    }

    public void setDefaultEffectHeadsetBluetooth(String audioEffect) {
        AppMethodBeat.i(82207);
        if (!TextUtils.isEmpty(audioEffect)) {
            putString("key_default_effect_headset_bluetooth", audioEffect);
        }
        AppMethodBeat.o(82207);
    }

    /**
     * Empty or null ids are ignored, so once an id is stored this setter cannot remove it.
     */
    public void setSelectMicrophoneId(String id) {
        AppMethodBeat.i(82210);
        if (!TextUtils.isEmpty(id)) {
            putString("key_select_microphone_id", id);
        }
        AppMethodBeat.o(82210);
    }

    /**
     * The default is null rather than "", so callers must handle null until an id has been stored.
     */
    @Nullable
    public String getSelectMicrophoneId() {
        AppMethodBeat.i(82212);
        String selectMicrophoneId = getString("key_select_microphone_id", null);
        AppMethodBeat.o(82212);
        return selectMicrophoneId;
    }

    public void setIsStMicrophone(boolean st) {
        AppMethodBeat.i(82219);
        putBoolean("key_is_st_microphone", st);
        AppMethodBeat.o(82219);
    }

    public boolean isStMicrophone() {
        AppMethodBeat.i(82218);
        boolean isStMicrophone = getBoolean("key_is_st_microphone", false);
        AppMethodBeat.o(82218);
        return isStMicrophone;
    }

    /**
     * Unlike setDefaultEq, this setter has no empty check, so an empty string is stored as given.
     */
    public void setSelectEqType(String eqType) {
        AppMethodBeat.i(82220);
        putString("key_select_eq_type", eqType);
        AppMethodBeat.o(82220);
    }

    /**
     * The fallback is computed on every call from getDefaultEq, so while no EQ type has been
     * stored the result follows whatever default is stored at the time, e.g. EQ_POP when neither
     * key is set.
     */
    public String getSelectEqType() {
        AppMethodBeat.i(82221);
        String selectEqType = getString("key_select_eq_type", getDefaultEq());
        AppMethodBeat.o(82221);
        return selectEqType;
    }

    public void setCustomEqParams(String params) {
        AppMethodBeat.i(82222);
        putString("key_custom_eq_params", params);
        AppMethodBeat.o(82222);
    }

    /**
     * Returns "" when unset.
     */
    public String getCustomEqParams() {
        AppMethodBeat.i(82224);
        String customEqParams = getString("key_custom_eq_params", "");
        AppMethodBeat.o(82224);
        return customEqParams;
    }

    /**
     * Unset reads as true, like the custom-effect guide flag.
     */
    public boolean isFirstShowEqEffectGuide() {
        AppMethodBeat.i(82226);
        boolean isFirstShowEqEffectGuide = getBoolean("key_is_first_show_eq_effect_guide", true);
        AppMethodBeat.o(82226);
        return isFirstShowEqEffectGuide;
    }

    public void setFirstShowEqEffectGuide(boolean isFirstShowEqEffect) {
        AppMethodBeat.i(82227);
        putBoolean("key_is_first_show_eq_effect_guide", isFirstShowEqEffect);
        AppMethodBeat.o(82227);
    }

    /**
     * This class only reads this key; unset reads as -1.
     */
    public int getAudioAdaptationTypeFromServer() {
        AppMethodBeat.i(82232);
        int audioAdaptationTypeFromServer = getInt("key_audio_adaptation_type_from_server", -1);
        AppMethodBeat.o(82232);
        return audioAdaptationTypeFromServer;
    }

    /**
     * Same comma-joining and skip rules as setValidAudioEffectList, but writes
     * "key_valid_eq_list_str".
     */
    public void setValidEqList(List<String> list) {
        AppMethodBeat.i(82238);
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            if (size >= 1) {
                int i = 0;
                while (i < size - 1) {
                    sb.append(list.get(i));
                    sb.append(",");
                    i++;
                }
                sb.append(list.get(size - 1));
            }
            String valueStr = sb.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                putString("key_valid_eq_list_str", valueStr);
            }
            AppMethodBeat.o(82238);
            return;
        }
        AppMethodBeat.o(82238);
    }

    /**
     * Built-in list returned until setValidEqList has stored one.
     */
    public String getValidEqList() {
        AppMethodBeat.i(82239);
        String validEqList = getString("key_valid_eq_list_str", "EQ_NONE,EQ_CUSTOM,EQ_POP,EQ_BLUES,EQ_CLASSIC,EQ_JAZZ,EQ_ROCK,EQ_COUNTRY,EQ_BASS,EQ_TREBLE,EQ_ELECTRONIC,EQ_SOFT");
        AppMethodBeat.o(82239);
        return validEqList;
    }

    /**
     * Empty or null input is ignored, so getSelectEqType keeps falling back to the last non-empty
     * default.
     */
    public void setDefaultEq(String defaultEq) {
        AppMethodBeat.i(82241);
        if (!TextUtils.isEmpty(defaultEq)) {
            putString("key_default_eq", defaultEq);
        }
        AppMethodBeat.o(82241);
    }

    public String getDefaultEq() {
        AppMethodBeat.i(82240);
        String defaultEq = getString("key_default_eq", "EQ_POP");
        AppMethodBeat.o(82240);
        return defaultEq;
    }

    /**
     * The default keeps a comma after each name, e.g. "STUDIO,POP,", which removeUnusedAudioEffect
     * depends on to match entries.
     */
    public String getUnusedAudioEffects() {
        AppMethodBeat.i(82242);
        String unusedAudioEffects = getString("key_unused_new_audio_effects", "STUDIO,POP,");
        AppMethodBeat.o(82242);
        return unusedAudioEffects;
    }

    /**
     * Removes the name together with its trailing comma, e.g. removing "POP" from "STUDIO,POP,"
     * stores "STUDIO,". The stored string is written back even if nothing matched, so the first
     * call turns the built-in default into a stored value.
     */
    public void removeUnusedAudioEffect(String audioEffect) {
        AppMethodBeat.i(82246);
        putString("key_unused_new_audio_effects", getUnusedAudioEffects().replace(audioEffect + ",", ""));
        AppMethodBeat.o(82246);
    }

    /**
     * Plain substring test over the stored string, e.g. with the default "STUDIO,POP," both
     * "STUDIO" and "POP" return true, and after removing "POP" only "STUDIO" does.
     */
    public boolean containsUnusedAudioEffect(String audioEffect) {
        AppMethodBeat.i(82247);
        boolean contains = getUnusedAudioEffects().contains(audioEffect);
        AppMethodBeat.o(82247);
        return contains;
    }

    /**
     * Returns "" when unset; the string is stored and returned as given with no parsing here.
     */
    public String getRecordMicrophoneItemData() {
        AppMethodBeat.i(82251);
        String recordMicrophoneItemData = getString("key_record_microphone_item_data", "");
        AppMethodBeat.o(82251);
        return recordMicrophoneItemData;
    }

    public void setRecordMicrophoneItemData(String data) {
        AppMethodBeat.i(82249);
        putString("key_record_microphone_item_data", data);
        AppMethodBeat.o(82249);
    }

    @Deprecated
    public String getMicrophoneItemComponentData() {
        AppMethodBeat.i(82255);
        String microphoneItemComponentData = getString("key_micorphone_item_component_data", "");
        AppMethodBeat.o(82255);
        return microphoneItemComponentData;
    }

    @Deprecated
    public void setMicrophoneItemComponentData(String data) {
        AppMethodBeat.i(82254);
        putString("key_micorphone_item_component_data", data);
        AppMethodBeat.o(82254);
    }

    /**
     * Unset reads as 0.
     */
    public int getRecordTempGuide() {
        AppMethodBeat.i(82261);
        int recordTempGuide = getInt("key_record_temp_guide", 0);
        AppMethodBeat.o(82261);
        return recordTempGuide;
    }

    public void setRecordTempGuide(int isShow) {
        AppMethodBeat.i(82262);
        putInt("key_record_temp_guide", isShow);
        AppMethodBeat.o(82262);
    }

    /**
     * Note that the key is spelled "key_record_temp_pith"; it must stay as is to read values
     * written before.
     */
    public int getRecordTempPitch() {
        AppMethodBeat.i(82258);
        int recordTempPitch = getInt("key_record_temp_pith", 0);
        AppMethodBeat.o(82258);
        return recordTempPitch;
    }

    public void setRecordTempPitch(int pitch) {
        AppMethodBeat.i(82259);
        putInt("key_record_temp_pith", pitch);
        AppMethodBeat.o(82259);
    }

    /**
     * Returns "0" when no list has been stored.
     */
    public String getValidAdaptationTypeList() {
        AppMethodBeat.i(82266);
        String validAdaptationTypeList = getString("key_valid_audio_adaptation_type_list_str", "0");
        AppMethodBeat.o(82266);
        return validAdaptationTypeList;
    }

    /**
     * Same joining rules as the other list setters, with Integer elements turned into text by
     * StringBuilder.append, e.g. [0,2] becomes "0,2".
     */
    public void setValidAdaptationTypeList(List<Integer> list) {
        AppMethodBeat.i(82265);
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            if (size >= 1) {
                int i = 0;
                while (i < size - 1) {
                    sb.append(list.get(i));
                    sb.append(",");
                    i++;
                }
                sb.append(list.get(size - 1));
            }
            String valueStr = sb.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                putString("key_valid_audio_adaptation_type_list_str", valueStr);
            }
            AppMethodBeat.o(82265);
            return;
        }
        AppMethodBeat.o(82265);
    }

    public void setAudioStrategyFromServer(int audioStrategy) {
        AppMethodBeat.i(82268);
        putInt("key_audio_strategy_from_server", audioStrategy);
        AppMethodBeat.o(82268);
    }

    /**
     * Unset reads as 0.
     */
    public int getAudioStrategyFromServer() {
        AppMethodBeat.i(82270);
        int audioStrategyFromServer = getInt("key_audio_strategy_from_server", 0);
        AppMethodBeat.o(82270);
        return audioStrategyFromServer;
    }

    public void setRecordingScoreStrategy(int recordingScoreStrategy) {
        AppMethodBeat.i(82272);
        putInt("key_recording_score_strategy", recordingScoreStrategy);
        AppMethodBeat.o(82272);
    }

    /**
     * Private; callers go through isScoreStrategyEnabled instead of reading the raw number.
     */
    private int getRecordingScoreStrategy() {
        AppMethodBeat.i(82276);
        int recordingScoreStrategy = getInt("key_recording_score_strategy", 1);
        AppMethodBeat.o(82276);
        return recordingScoreStrategy;
    }

    /**
     * True only when the stored value is exactly 1; since the default is 1 it is enabled until
     * another value is stored, e.g. storing 0 or 2 makes it false.
     */
    public boolean isScoreStrategyEnabled() {
        AppMethodBeat.i(82273);
        boolean isScoreStrategyEnabled = getRecordingScoreStrategy() == 1;
        AppMethodBeat.o(82273);
        return isScoreStrategyEnabled;
    }

    public void setRecommendVideoCaptureBitRate(@Nullable int bitRate) {
        AppMethodBeat.i(82277);
        putInt("key_recommend_video_capture_bit_rate", bitRate);
        AppMethodBeat.o(82277);
    }

    /**
     * Unset reads as -1.
     */
    public int getRecommendVideoCaptureBitRate() {
        AppMethodBeat.i(82281);
        int recommendVideoCaptureBitRate = getInt("key_recommend_video_capture_bit_rate", -1);
        AppMethodBeat.o(82281);
        return recommendVideoCaptureBitRate;
    }

    /**
     * A null filter stores "", so a later Gson read of this key gets null because Gson returns
     * null for empty input. Any exception while serialising is swallowed, and the key then keeps
     * its previous value.
     */
    public void setServiceVideoFilter(@Nullable RecordConfigBean.VideoFilter videoFilter) {
        AppMethodBeat.i(82285);
        try {
            if (videoFilter == null) {
                putString("key_service_record_video_filter", "");
            } else {
                putString("key_service_record_video_filter", Gsons.get().toJson(videoFilter));
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(82285);
    }

    /**
     * Reads "" when unset, which Gson turns into null; malformed JSON throws JsonSyntaxException,
     * which is caught and also gives null, so callers cannot tell the two cases apart.
     */
    @Nullable
    public RecordFilterBean getRecordVideoFilter() {
        AppMethodBeat.i(81985);
        try {
            RecordFilterBean recordFilterBean = Gsons.get().fromJson(getString("key_record_video_filter", ""), RecordFilterBean.class);
            AppMethodBeat.o(81985);
            return recordFilterBean;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(81985);
            return null;
        }
    }

    /**
     * Serialising errors are swallowed and the previous value is kept.
     */
    public void setRecordVideoFilter(RecordFilterBean recordFilter) {
        AppMethodBeat.i(81982);
        try {
            putString("key_record_video_filter", Gsons.get().toJson(recordFilter));
        } catch (Exception e) {
        }
        AppMethodBeat.o(81982);
    }

    /**
     * Same null-on-missing-or-malformed behaviour as getRecordVideoFilter, but under
     * "key_record_video_beauty".
     */
    @Nullable
    public RecordFilterBean getRecordVideoBeauty() {
        AppMethodBeat.i(81992);
        try {
            RecordFilterBean recordFilterBean = Gsons.get().fromJson(getString("key_record_video_beauty", ""), RecordFilterBean.class);
            AppMethodBeat.o(81992);
            return recordFilterBean;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(81992);
            return null;
        }
    }

    /**
     * Same swallow-and-keep behaviour as setRecordVideoFilter.
     */
    public void setRecordVideoBeauty(RecordFilterBean recordFilterBean) {
        AppMethodBeat.i(81989);
        try {
            putString("key_record_video_beauty", Gsons.get().toJson(recordFilterBean));
        } catch (Exception e) {
        }
        AppMethodBeat.o(81989);
    }

    /**
     * Returns null when the key is unset, was cleared with "" by setHeadsetAgc(null), or holds
     * JSON that Gson cannot parse.
     */
    @Nullable
    public LatencyResponse.AgcBean getHeadsetAgc() {
        AppMethodBeat.i(82300);
        try {
            LatencyResponse.AgcBean agcBean = Gsons.get().fromJson(getString("key_service_record_headset_agc", ""), LatencyResponse.AgcBean.class);
            AppMethodBeat.o(82300);
            return agcBean;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(82300);
            return null;
        }
    }

    /**
     * Passing null clears the stored value to "", which getHeadsetAgc then reads as null.
     */
    public void setHeadsetAgc(@Nullable LatencyResponse.AgcBean agc) {
        AppMethodBeat.i(82297);
        try {
            if (agc == null) {
                putString("key_service_record_headset_agc", "");
            } else {
                putString("key_service_record_headset_agc", Gsons.get().toJson(agc));
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(82297);
    }

    /**
     * Null and an empty list are both stored as "", so getCustomScoreRatio returns null, not an
     * empty list, after either.
     */
    public void setCustomScoreRatio(@Nullable List<RecordConfigBean.CustomScoreRatio> customScoreRatio) {
        AppMethodBeat.i(82302);
        try {
            if (customScoreRatio == null || customScoreRatio.isEmpty()) {
                putString("key_record_custom_score_ratio", "");
            } else {
                putString("key_record_custom_score_ratio", Gsons.get().toJson(customScoreRatio));
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(82302);
    }

    /**
     * The anonymous TypeToken carries the generic element type, so Gson builds CustomScoreRatio
     * objects rather than untyped maps; the raw List from fromJson is returned through an
     * unchecked conversion.
     */
    @Nullable
    public List<RecordConfigBean.CustomScoreRatio> getCustomScoreRatio() {
        AppMethodBeat.i(82306);
        try {
            List list = (List) Gsons.get().fromJson(getString("key_record_custom_score_ratio", ""), new TypeToken<List<RecordConfigBean.CustomScoreRatio>>() {
            }.getType());
            AppMethodBeat.o(82306);
            return list;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(82306);
            return null;
        }
    }

    public void setRecordAudioScoreMode(int strategy) {
        AppMethodBeat.i(82308);
        try {
            putInt("key_record_audio_score_mode", strategy);
        } catch (Exception e) {
        }
        AppMethodBeat.o(82308);
    }

    /**
     * Returns the stored mode, or 0 when unset.
     */
    public int getRecordAudioScoreMode() {
        AppMethodBeat.i(82310);
        try {
            int recordAudioScoreMode = getInt("key_record_audio_score_mode", 0);
            AppMethodBeat.o(82310);
            return recordAudioScoreMode;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(82310);
            return 0;
        }
    }

    /**
     * Null or empty input stores "", so getRecordAudioScoreMap returns null afterwards, not an
     * empty list.
     */
    public void setRecordAudioScoreMap(@Nullable List<List<RecordConfigBean.SMRatioScoreMap>> recordAudioScoreMap) {
        AppMethodBeat.i(82314);
        try {
            if (recordAudioScoreMap == null || recordAudioScoreMap.isEmpty()) {
                putString("key_record_audio_score_map_v1", "");
            } else {
                putString("key_record_audio_score_map_v1", Gsons.get().toJson(recordAudioScoreMap));
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(82314);
    }

    /**
     * The nested TypeToken tells Gson the inner lists hold SMRatioScoreMap objects; a missing key,
     * an empty stored string or malformed JSON all give null.
     */
    @Nullable
    public List<List<RecordConfigBean.SMRatioScoreMap>> getRecordAudioScoreMap() {
        AppMethodBeat.i(82317);
        try {
            List list = (List) Gsons.get().fromJson(getString("key_record_audio_score_map_v1", ""), new TypeToken<List<List<RecordConfigBean.SMRatioScoreMap>>>() {
            }.getType());
            AppMethodBeat.o(82317);
            return list;
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(82317);
            return null;
        }
    }

    public void setSysEarBackScene(int isShow) {
        AppMethodBeat.i(82289);
        try {
            putInt("key_sys_ear_back_scene", isShow);
        } catch (Exception e) {
        }
        AppMethodBeat.o(82289);
    }

    /**
     * Any exception from the read is caught and returns 0, the same as the unset default.
     */
    public int getSysEarBackScene() {
        AppMethodBeat.i(82291);
        try {
            int sysEarBackScene = getInt("key_sys_ear_back_scene", 0);
            AppMethodBeat.o(82291);
            return sysEarBackScene;
        } catch (Exception e) {
            AppMethodBeat.o(82291);
            return 0;
        }
    }

    public void setRecordPreviewPanel(boolean isOpen) {
        AppMethodBeat.i(82293);
        try {
            putBoolean("key_record_preview_panel", isOpen);
        } catch (Exception e) {
        }
        AppMethodBeat.o(82293);
    }

    /**
     * Any exception is caught and returns false, the same as the unset default.
     */
    public boolean isRecordPreviewPanel() {
        AppMethodBeat.i(82294);
        try {
            boolean isRecordPreviewPanel = getBoolean("key_record_preview_panel", false);
            AppMethodBeat.o(82294);
            return isRecordPreviewPanel;
        } catch (Exception e) {
            AppMethodBeat.o(82294);
            return false;
        }
    }

    public void setVocalHighGainThreshold(float vocalHighGainThreshold) {
        AppMethodBeat.i(82069);
        putFloat("vocal_high_gain_threshold", vocalHighGainThreshold);
        AppMethodBeat.o(82069);
    }

    /**
     * Unset reads as -1.0f, which callers can treat as "no threshold stored".
     */
    public float getVocalHighGainThreshold() {
        AppMethodBeat.i(82070);
        float vocalHighGainThreshold = getFloat("vocal_high_gain_threshold", -1.0f);
        AppMethodBeat.o(82070);
        return vocalHighGainThreshold;
    }
}
