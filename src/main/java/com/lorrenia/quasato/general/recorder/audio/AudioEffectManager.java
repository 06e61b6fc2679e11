/*
 * Keeps a full catalog of audio effect configs keyed by strings read from resources, and from it
 * builds an ordered list of the currently valid effects plus a reverse map from each effect to its
 * position in that list. One shared instance exists: the constructor loads the catalog and starts
 * with both selections empty. updateEffects or updateEffectsFromCsv then choose entries by key and
 * rebuild the list and the map together. getEffectItem and getEffectIndexOrDefault read those two
 * structures. reset reloads the catalog and empties the selection again.
 */
package com.lorrenia.quasato.general.recorder.audio;

import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.audio.AudioEffectConfig;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 音频效果管理
 */
public class AudioEffectManager {

    private static final String TAG = AudioEffectManager.class.getSimpleName();
    /**
     * Full catalog keyed by resource-string keys; AUTOTUNE is left out of it on x86 devices, so on
     * those devices that key never matches in updateEffects.
     */
    private HashMap<String, AudioEffectConfig> effectItemMap;
    /**
     * 当前有效的特效列表
     */
    private ArrayList<AudioEffectConfig> validEffects;
    /**
     * 当前有效列表中每一个特效的index{effect->index}
     * 基于{@link #validEffects}的更新而更新
     */
    private HashMap<AudioEffects, Integer> effectIndexMap;


    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, so the
     * manager is built once, lazily, without explicit locking.
     */
    private static class InstanceHolder {
        private static AudioEffectManager instance = new AudioEffectManager();
    }

    public static AudioEffectManager getInstance() {
        return InstanceHolder.instance;
    }

    private AudioEffectManager() {
        // The catalog must exist before any update call, because updateEffects only reads keys
        // from it.
        loadEffects();
        validEffects = new ArrayList<>();
        effectIndexMap = new HashMap<>();

        Logger.verboseTagged(TAG, "effect_list:NONE,CUSTOM,STUDIO,PARTY,POP,KARAOKE,HALL,DISTANT,AUTO TUNE,FASCINATING,WARM,VINYL,PSY,DREAMLIKE");
        Logger.verboseTagged(TAG, "record_effect_list:NONE,CUSTOM,STUDIO,PARTY,POP,KARAOKE,HALL,DISTANT,AUTO TUNE,FASCINATING,WARM,VINYL,PSY,DREAMLIKE");
    }


    /**
     * 加载全量特效
     */
    private void loadEffects() {
        // A non-empty map is cleared and reused; a null or empty map is replaced by a new one, so
        // reset rebuilds the catalog either way.
        if (effectItemMap != null && !effectItemMap.isEmpty()) {
            effectItemMap.clear();
        } else {
            effectItemMap = new HashMap<>();
        }
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_none), new AudioEffectConfig(AudioEffects.NONE, ResourceUtils.getString(R.string.effect_name_none), R.drawable.ic_effect_none));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_party), new AudioEffectConfig(AudioEffects.PARTY, ResourceUtils.getString(R.string.effect_name_party), R.drawable.ic_effect_party));
        // Skipping this entry keeps AUTOTUNE out of the catalog, and therefore out of every valid
        // list, on x86 ABIs.
        if (!DeviceInfoUtils.isX86Abi()) {
            effectItemMap.put(ResourceUtils.getString(R.string.effect_key_autotune), new AudioEffectConfig(AudioEffects.AUTOTUNE, ResourceUtils.getString(R.string.effect_name_autotune), R.drawable.ic_effect_autotune));
        }
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_hall), new AudioEffectConfig(AudioEffects.HALL, ResourceUtils.getString(R.string.effect_name_hall), R.drawable.ic_effect_hall));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_distant), new AudioEffectConfig(AudioEffects.DISTANT, ResourceUtils.getString(R.string.effect_name_distant), R.drawable.ic_effect_distant));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_warm), new AudioEffectConfig(AudioEffects.WARM, ResourceUtils.getString(R.string.effect_name_warm), R.drawable.ic_effect_warm));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_vinyl), new AudioEffectConfig(AudioEffects.VINYL, ResourceUtils.getString(R.string.effect_name_vinyl), R.drawable.ic_effect_vinyl));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_fascinating), new AudioEffectConfig(AudioEffects.FASCINATING, ResourceUtils.getString(R.string.effect_name_fascinating), R.drawable.ic_effect_fascinating));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_dreamlike), new AudioEffectConfig(AudioEffects.DREAMLIKE, ResourceUtils.getString(R.string.effect_name_dreamlike), R.drawable.ic_effect_dreamlike));
        // Here the key and the display name come from the same resource string.
        effectItemMap.put(ResourceUtils.getString(R.string.effect_psy), new AudioEffectConfig(AudioEffects.PSY, ResourceUtils.getString(R.string.effect_psy), R.drawable.ic_effect_psy));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_custom), new AudioEffectConfig(AudioEffects.CUSTOM, ResourceUtils.getString(R.string.effect_name_custom), R.drawable.ic_effect_custom));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_karaoke), new AudioEffectConfig(AudioEffects.KARAOKE, ResourceUtils.getString(R.string.effect_name_karaoke), R.drawable.ic_effect_karaoke));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_sae_pop), new AudioEffectConfig(AudioEffects.SAE_POP, ResourceUtils.getString(R.string.effect_name_sae_pop), R.drawable.ic_effect_sae_pop));
        effectItemMap.put(ResourceUtils.getString(R.string.effect_key_sae_studio), new AudioEffectConfig(AudioEffects.SAE_STUDIO, ResourceUtils.getString(R.string.effect_name_sae_studio), R.drawable.ic_effect_sae_studio));
    }

    /**
     * 通过index从{@link #validEffects}获取{@link AudioEffectConfig}
     *
     * @param index 当前列表中的index，越界时取0
     */
    public AudioEffectConfig getEffectItem(int index) {
        // Out-of-range indexes fall back to the first entry: with 3 valid effects, both 5 and -1
        // become 0. The list must hold at least one effect, since get(0) on an empty list still
        // throws.
        if (index < 0 || index > validEffects.size() - 1) {
            index = 0;
        }
        return validEffects.get(index);
    }

    public ArrayList<AudioEffectConfig> getValidEffects() {
        return validEffects;
    }


    /**
     * Resolution order: an exact, case-sensitive enum constant name, then several old aliases
     * compared ignoring case, then a catalog key. Anything left unmatched yields PARTY.
     */
    public AudioEffects getEffectByName2(String effectName) {
        Logger.verboseTagged("Alan666", "getEffectByName()--->>effectName = " + effectName);
        // Default result, kept whenever no rule below matches.
        AudioEffects audioEffect = AudioEffects.PARTY;
        try {
            audioEffect = AudioEffects.valueOf(effectName);
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
            if ("KTV".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.PARTY;
            } else if ("PHONOGRAPH".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.VINYL;
            } else if ("MAGNETIC".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.FASCINATING;
            } else if ("ETHEREAL".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.DREAMLIKE;
            } else if ("DIZZY".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.PSY;
            } else if ("NEW_DISTANT".equalsIgnoreCase(effectName)) {
                audioEffect = AudioEffects.HALL;
            } else if (effectItemMap.containsKey(effectName)) {
                AudioEffectConfig effectItem = effectItemMap.get(effectName);
                audioEffect = effectItem.getEffects();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.verboseTagged("Alan666", "getEffectByName()--->>final-->>audioEffect = " + audioEffect.name());

        return audioEffect;
    }

    public int getEffectIndex(AudioEffects effect) {
        // Falls back to the position of NONE, then to 0 when NONE is not in the list either.
        return getEffectIndexOrDefault(effect, AudioEffects.NONE);
    }


    /**
     * 获取当前列表中effect的index，不存在时取defEffect的index，都不存在时为0
     *
     * @param effect 当前效果
     */
    public int getEffectIndexOrDefault(AudioEffects effect, AudioEffects defEffect) {
        // With the map {VINYL=0, PARTY=1}, asking for HALL with default PARTY gives 1; with
        // default NONE it gives 0.
        Integer integer = effectIndexMap.get(effect);
        if (integer == null) {
            integer = effectIndexMap.get(defEffect);
            return integer == null ? 0 : integer;
        } else {
            return integer;
        }
    }

    /**
     * 恢复初始状态
     */
    public void reset() {
        // Only the catalog is rebuilt; the valid list and index map end up empty, so an update is
        // needed before getEffectItem is used again.
        this.loadEffects();
        effectIndexMap.clear();
        validEffects.clear();
    }

    /**
     * csv 更新特效列表
     *
     * @param csv e.g.  NORMAL,VINYL,PARTY
     */
    public boolean updateEffectsFromCsv(String csv) {
        // A null or empty string returns false and leaves the current selection unchanged.
        if (TextUtils.isEmpty(csv)) {
            return false;
        }
        // Parts are not trimmed, so " X" never matches a key. Java drops trailing empty strings,
        // so "," splits to an empty array and the length check below returns false.
        String[] effects = csv.split(",");
        if (effects != null && effects.length > 0) {
            return updateEffects(Arrays.asList(effects));
        }
        return false;
    }

    /**
     * 更新列表
     *
     * @param effects e.g. 想要添加到列表中的特效名称 [NORMAL,VINYL,PARTY]
     */
    public boolean updateEffects(List<String> effects) {
        // Any non-empty list clears the old selection first and returns true even when no name
        // matches, which leaves the list empty.
        if (effects != null && effects.size() > 0) {
            validEffects.clear();
            effectIndexMap.clear();
            AudioEffectConfig item = null;
            // validIndex counts only matched names, so list position and map value stay in step.
            // If the first of three names is unknown, the other two get 0 and 1. A repeated name
            // is added twice, and the map keeps its later position.
            int validIndex = 0;
            for (int i = 0; i < effects.size(); i++) {
                item = effectItemMap.get(effects.get(i));
                if (item != null) {
                    validEffects.add(item);
                    effectIndexMap.put(item.getEffects(), validIndex);
                    validIndex++;
                }
            }
            Logger.verboseTagged(TAG, "updateValidEffectList: " + validEffects);
            return true;
        }
        return false;
    }
}
