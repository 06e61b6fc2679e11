/*
 * Holds a single shared block of 256 int parameters, with fixed default values in some of its
 * slots.
 */
package com.lorrenia.stvideosdk.core.platform;

public class ParamBuffer extends NativeIntBuffer {

    public static final ParamBuffer INSTANCE = new ParamBuffer();

    public ParamBuffer() {
        super(256);

        applyDefaults();
    }

    /**
     * Slots not written here keep the zero a new direct buffer starts with; calling this again
     * also restores slot 11, undoing DeviceCompat.
     */
    public void applyDefaults() {
        setInt(0, 1);
        setInt(1, 0);
        setInt(2, 1);

        setInt(4, 0);

        setInt(6, 0);
        setInt(9, 0);
        setInt(10, 0);

        setFlag11(true);

        setFlag12(false);
    }

    public void setFlag11(boolean enabled) {
        setInt(11, enabled ? 1 : 0);
    }

    public void setFlag12(boolean enabled) {
        setInt(12, enabled ? 1 : 0);
    }

}
