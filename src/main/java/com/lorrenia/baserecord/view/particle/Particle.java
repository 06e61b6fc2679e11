package com.lorrenia.baserecord.view.particle;

/**
 * One particle of a ShaderEffect. Initializers set its starting values and TimedUpdaters change
 * them over its life: floatValue is drawn as the scale, intValue as the alpha (0 to 255), and
 * vectorX/vectorY are its speed in px per ms. rotation is in degrees.
 */
public class Particle {

    public float floatValue = 1f;

    public int intValue = 255;

    public float vectorX;

    public float vectorY;

    public float rotation;

    /** Where it was emitted, in the effect's own coordinates. */
    float startX;

    float startY;

    /** Effect time at emission, in ms. */
    long bornAt;

    float x;

    float y;
}
