/*
 * Keeps one process-wide table of twelve equalizer presets keyed by strings such as "EQ_POP", each
 * with a localized label, an icon and ten band gains. Callers read presets by key, and they set
 * the "EQ_CUSTOM" gains either directly or through loadCustomEq. They choose the offered presets
 * with updateValidEqList, whose result getValidEqList hands out. resetPresets builds new preset
 * objects, so custom gains return to zero, and the valid list keeps the old objects until it is
 * updated again.
 */
package com.lorrenia.quasato.general.recorder.audio;

import android.text.TextUtils;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.ui.data.EqualizerPreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EqualizerManager {
    private static final String TAG = EqualizerManager.class.getSimpleName();

    /**
     * Static and shared process-wide; each key equals the first constructor argument of its
     * preset.
     */
    private static final HashMap<String, EqualizerPreset> presets = new HashMap<>();
    private static ArrayList<EqualizerPreset> validEqList = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, even across
     * threads.
     */
    private static class SingletonHolder {
        private static EqualizerManager INSTANCE = new EqualizerManager();
    }

    public static EqualizerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces every entry with a new object and reads labels from resources at call time; every
     * gain array has ten values.
     */
    private void initPresets() {
        if (!presets.isEmpty()) {
            presets.clear();
        }

        presets.put("EQ_NONE",
            new EqualizerPreset("EQ_NONE",
                ResourceUtils.getString(R.string.eq_none),
                R.drawable.ic_eq_none,
                new float[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

        presets.put("EQ_CUSTOM",
            new EqualizerPreset("EQ_CUSTOM",
                ResourceUtils.getString(R.string.eq_custom),
                R.drawable.ic_eq_custom,
                new float[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

        presets.put("EQ_POP",
            new EqualizerPreset("EQ_POP",
                ResourceUtils.getString(R.string.eq_pop),
                R.drawable.ic_eq_pop,
                new float[] {4, 2, 0, -3, -6, -6, -3, 0, 1, 3}));

        presets.put("EQ_BLUES",
            new EqualizerPreset("EQ_BLUES",
                ResourceUtils.getString(R.string.eq_blues),
                R.drawable.ic_eq_blues,
                new float[] {3, 6, 8, 3, -2, 0, 4, 7, 9, 10}));

        presets.put("EQ_CLASSIC",
            new EqualizerPreset("EQ_CLASSIC",
                ResourceUtils.getString(R.string.eq_classic),
                R.drawable.ic_eq_classic,
                new float[] {0, 0, 0, 0, 0, 0, -6, -6, -6, -8}));

        presets.put("EQ_JAZZ",
            new EqualizerPreset("EQ_JAZZ",
                ResourceUtils.getString(R.string.eq_jazz),
                R.drawable.ic_eq_jazz,
                new float[] {0, 0, 1, 4, 4, 4, 0, 1, 3, 3}));

        presets.put("EQ_ROCK",
            new EqualizerPreset("EQ_ROCK",
                ResourceUtils.getString(R.string.eq_rock),
                R.drawable.ic_eq_rock,
                new float[] {7, 4, -4, 7, -2, 1, 5, 7, 9, 9}));

        presets.put("EQ_COUNTRY",
            new EqualizerPreset("EQ_COUNTRY",
                ResourceUtils.getString(R.string.eq_country),
                R.drawable.ic_eq_country,
                new float[] {5, 6, 2, -5, 1, 1, -5, 3, 8, 5}));

        presets.put("EQ_BASS",
            new EqualizerPreset("EQ_BASS",
                ResourceUtils.getString(R.string.eq_bass),
                R.drawable.ic_eq_bass,
                new float[] {5.8f, 5.8f, 3f, 0, -1.5f, -1.5f, 0, 0, 0, 0}));

        presets.put("EQ_TREBLE",
            new EqualizerPreset("EQ_TREBLE",
                ResourceUtils.getString(R.string.eq_treble),
                R.drawable.ic_eq_treble,
                new float[] {-3f, -3f, -3f, -3f, -1.5f, -1.5f, 0, 6.3f, 9.6f, 12.3f}));

        presets.put("EQ_ELECTRONIC",
            new EqualizerPreset("EQ_ELECTRONIC",
                ResourceUtils.getString(R.string.eq_electronic),
                R.drawable.ic_eq_electronic,
                new float[] {5.8f, 5.8f, 0f, -2.9f, -2.1f, 0f, 3.6f, 7.4f, 7.7f, 7.5f}));

        presets.put("EQ_SOFT",
            new EqualizerPreset("EQ_SOFT",
                ResourceUtils.getString(R.string.eq_soft),
                R.drawable.ic_eq_soft,
                new float[] {5.5f, 2.5f, 0.9f, -2.6f, -5f, -10.6f, -12.4f, -13.3f, -10.6f, -6.7f}));
    }

    /**
     * Returns the custom preset's formatted bands, not its label.
     */
    public String getCustomEqName() {
        return presets.get("EQ_CUSTOM").formatBands();
    }

    public ArrayList<EqualizerPreset> getValidEqList() {
        return validEqList;
    }

    /**
     * @param key EQ定义的key
     * @return key对应的EQ的名字
     */
    public String getPresetName(String key) {
        // An unknown key makes get return null, so this throws NullPointerException.
        return presets.get(key).getLabel();
    }

    /**
     * @param key EQ定义的key
     * @return key对应的EQ的10个参数
     */
    public float[] getPresetGains(String key) {
        return presets.get(key).getBands();
    }

    /** 加载用户自己调节的EQ参数 */
    public void loadCustomEq() {
        // Expects at least ten comma-separated numbers: extras are ignored, fewer throw
        // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and an empty
        // string keeps the current custom gains.
        String customEqVals = RecordParamsStore.getInstance().getCustomEqParams();
        if (!customEqVals.isEmpty()) {
            String[] vals = customEqVals.split(",");
            float[] gains = new float[10];
            for (int i = 0; i < 10; i++) {
                gains[i] = Float.valueOf(vals[i]).floatValue();
            }
            setCustomGains(gains);
        }
    }

    /** 重置所有EQ的参数 */
    public void resetPresets() {
        // Labels are re-read and the custom gains become zeros.
        initPresets();
    }

    /** 用来保存用户自己调节的EQ参数 */
    public void setCustomGains(float[] gains) {
        // Mutates the existing custom preset, so a reference held in validEqList sees the new
        // gains; the array length is not checked here.
        presets.get("EQ_CUSTOM").setBands(gains);
    }



    public boolean updateValidEqListFromString(String eqListStr) {
        // Empty input returns false and leaves the current valid list as it is.
        if (TextUtils.isEmpty(eqListStr)) {
            return false;
        }

        // Values are not trimmed, so "EQ_POP, EQ_ROCK" gives " EQ_ROCK", which matches no key and
        // is skipped. Input such as ",," splits to an empty array and is caught by the length
        // check.
        String[] eqList = eqListStr.split(",");
        if (eqList == null || eqList.length <= 0) {
            return false;
        }
        return updateValidEqList(Arrays.asList(eqList));
    }

    /**
     * @param eqList EQ的key列表，根据这些key从presets中取出可用的EQ
     */
    public boolean updateValidEqList(List<String> eqList) {
        // Null or empty input returns false before the clear, keeping the previous selection.
        if (eqList == null || eqList.size() <= 0) {
            return false;
        }

        // Keeps input order, drops unknown keys and keeps duplicates, so ["EQ_POP", "EQ_X",
        // "EQ_POP"] gives two EQ_POP entries. It returns true even if nothing matched and the list
        // ends up empty.
        validEqList.clear();
        for (int i = 0; i < eqList.size(); i++) {
            EqualizerPreset preset = presets.get(eqList.get(i));
            if (preset != null) {
                validEqList.add(preset);
            }
        }
        Logger.log(TAG, "updateValidEQList: "+ validEqList );
        return true;
    }

    /**
     * The table is filled once, when the holder creates the instance.
     */
    private EqualizerManager() {
        initPresets();
    }
}
