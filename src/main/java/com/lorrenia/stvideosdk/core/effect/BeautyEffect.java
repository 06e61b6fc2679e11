/*
 * Maps a fixed set of effect names to a pair of effect type and value numbers. When asked to apply
 * one by name, it records that pair with the requested strength and reports it to the listener.
 * The table is static, filled once when the class loads, and shared by every instance.
 */
package com.lorrenia.stvideosdk.core.effect;

import java.util.HashMap;

class BeautyEffect extends BaseEffect {
    /**
     * One table entry: the type and value that applyEffect copies into the effect's fields.
     */
    private static class EffectParams {
        public int type;
        public int value;

        public EffectParams(int type, int value, float strength) {
            this.type = type;
            this.value = value;
        }
    }

    private static HashMap<String, EffectParams> effectMap = new HashMap<>();

    static {
        effectMap.put("a_mopi", new EffectParams(0, 0, 0f));
        effectMap.put("a_xiaolian", new EffectParams(1, 100, 0f));
        effectMap.put("a_shoulian", new EffectParams(1, 101, 0f));
        effectMap.put("a_xiaba", new EffectParams(1, 102, 0.5f));
        effectMap.put("a_shoubi", new EffectParams(1, 103, 0f));
        effectMap.put("a_biyi", new EffectParams(1, 107, 0f));
        effectMap.put("a_smallface", new EffectParams(1, 104, 0f));
        effectMap.put("a_shoue", new EffectParams(1, 105, 0.5f));
        effectMap.put("a_dayan", new EffectParams(2, 200, 0f));
        effectMap.put("a_liangyan", new EffectParams(17, 1703, 0f));

        effectMap.put("a_fuse", new EffectParams(14, 1400, 0.0f));
        effectMap.put("a_zuixing", new EffectParams(9, 900, 0.5f));

        effectMap.put("a_yanju", new EffectParams(9, 901, 0.5f));
        effectMap.put("a_yanjiao", new EffectParams(9, 902, 0.5f));
        effectMap.put("a_changbi", new EffectParams(9, 903, 0.5f));

        effectMap.put("a_yandai", new EffectParams(17, 1700, 0f));
        effectMap.put("a_meiya", new EffectParams(17, 1701, 0f));
        effectMap.put("a_wocan", new EffectParams(17, 1702, 0f));
        effectMap.put("a_changtui", new EffectParams(1, 106, 0f));

        effectMap.put("a_xianming", new EffectParams(0, 1, 0f));
        effectMap.put("a_falingwen", new EffectParams(17, 1704, 0f));

    }

    public BeautyEffect() {
    }

    @Override
    public boolean applyParams(EffectRequest request) {
        // Only the request's name and intensity are used; a null request throws here.
        return applyEffect(request.name, request.intensity);
    }

    public boolean applyEffect(String name, float strength) {
        // An unknown or null name finds no entry, so the method returns false and leaves the
        // fields and listener untouched. For example, applyEffect("a_dayan", 0.8f) sets type 2,
        // value 200 and strength "0.8", then calls the listener with (2, 200, "0.8").
        EffectParams params = effectMap.get(name);
        if (params != null) {
            this.effectType = params.type;
            this.effectValue = params.value;
            this.strength = String.valueOf(strength);
            notifyListener(effectType, effectValue, this.strength);
            return true;
        }
        return false;
    }
}
