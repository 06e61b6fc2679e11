/*
 * Mutable description of one effect to apply. It carries the type, name, path, a flag and an
 * intensity, and its setters return this so calls can be chained.
 */
package com.lorrenia.stvideosdk.core.effect;

public class EffectRequest {

    public int     type      = 0;
    public String  name      = null;
    public String  path      = null;
    /**
     * AbstractEffect uses this flag to skip the on-disk existence check, and FaceThemeEffect uses
     * it to read from assets instead of files.
     */
    public boolean enabled   = false;
    public float   intensity = 0f;

    /**
     * Package-private, so only code in this package, such as EffectResources.create, builds a
     * request field by field.
     */
    EffectRequest() {
    }

    public EffectRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EffectRequest setName(String name) {
        this.name = name;
        return this;
    }

    public EffectRequest setType(int type) {
        this.type = type;
        return this;
    }

    public EffectRequest setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }

    public EffectRequest setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * The shorter constructors chain to the full one, so unspecified values default to enabled
     * false and intensity 0.
     */
    public EffectRequest(int type, String path) {
        this(type, path, false);
    }

    public EffectRequest(int type, String path, boolean enabled) {
        this(type, path, enabled, 0f);
    }

    public EffectRequest(int type, String path, boolean enabled, float intensity) {
        this.type = type;
        this.path = path;
        this.enabled = enabled;
        this.intensity = intensity;
    }
}
