/*
 * Keeps at most one effect per integer type, creating each through EffectFactory when the manager
 * is constructed. apply looks up the effect for a request's type, switches off the effect that
 * conflicts with it, then forwards the request. The deprecated helpers turn resource ids or paths
 * into EffectRequest objects and pass them through apply.
 */
package com.lorrenia.stvideosdk.core.effect;

import java.util.HashMap;
import java.util.Map;

public class EffectManager {
    /**
     * Keyed by effect type; a type the factory does not know is stored with a null value.
     */
    protected Map<Integer, BaseEffect> effects;

    public EffectManager(int[] types) {
        effects = new HashMap<>();
        // 创建对应的效果
        for (int type : types) {
            ensureEffect(type);
        }
    }

    /**
     * Repeated types in the constructor array create only one instance, because an existing
     * non-null entry is kept.
     */
    private void ensureEffect(int type) {
        if (effects.get(type) == null) {
            effects.put(type, EffectFactory.createEffect(type));
        }
    }

    public boolean apply(EffectRequest request) {

        if (null == request) return false;

        BaseEffect effect = effects.get(request.type);

        if (null == effect) return false;

        // 互斥控制
        if (request.type == 3) {
            BaseEffect conflict = effects.get(4);
            if (conflict != null) conflict.setEnabled(false);
        }
        if (request.type == 4) {
            BaseEffect conflict = effects.get(3);
            if (conflict != null) conflict.setEnabled(false);
        }
        if (request.type == 6) {
            BaseEffect conflict = effects.get(8);
            if (conflict != null) conflict.setEnabled(false);
        } else if (request.type == 8) {
            BaseEffect conflict = effects.get(6);
            if (conflict != null) conflict.setEnabled(false);
        }

        // A type must also appear in this list; for example, type 5 returns false even if an
        // effect were stored under it.
        switch (request.type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                return effect.applyParams(request);
        }

        return false;
    }

    public void bindObserver(EffectListener observer) {
        // The same observer is set on every effect, replacing whatever listener each one held.
        if (!effects.isEmpty() && observer != null) {
            for (BaseEffect effect : effects.values()) {
                effect.setListener(observer);
            }
        }
    }

    @Deprecated
    public boolean enable(int type) {
        EffectRequest request = EffectResources.create(type);
        if (request != null) {
            // create returns null for ids outside its ranges, and apply then returns false for
            // that null request.
            request.setIntensity(9999);
        }

        return apply(request);
    }

    @Deprecated
    public boolean setIntensity(int type, float value) {
        // For face-theme ids (20000 to 29999), the caller's value is ignored and 9999 is used
        // instead.
        if (EffectResources.getResourceType(type) == 2) value = 9999;
        EffectRequest request = EffectResources.create(type);
        if (request != null) {
            request.setIntensity(value);
        }

        return apply(request);
    }

    @Deprecated
    public boolean setResourcePath(int type, String root) {
        // Example: type 2 becomes a type-7 request with enabled false, so an AbstractEffect
        // requires the path to exist on disk.
        int magicType = EffectFactory.getCounterpartType(type);
        return apply(new EffectRequest(magicType, root));
    }

}
