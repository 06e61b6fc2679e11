/*
 * Holds a mutable set of display colors, an opacity and an optional icon image, starting from
 * fixed defaults. Callers get an instance from create(), change what they need with setters and
 * read values back with getters. No setter validates or clamps its input, so later readers get
 * exactly what was stored.
 */
package com.my.target;

import androidx.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdStyle {

    /**
     * Colors are packed ARGB ints, and every default here has alpha 0xff, so each one is fully
     * opaque until a setter replaces it.
     */
    private int ctaColor = 0xff00abf2;
    private int ctaPressedColor = 0xff0076a9;
    private int ctaTextColor = 0xffffffff;
    private int backgroundColor = 0xff000000;
    private int textColor = 0xffffffff;
    private int titleColor = 0xffffffff;
    private int separatorColor = 0xff000000;
    private int secondaryTextColor = 0xff5574b0;
    private int highlightColor = 0xffffffff;
    /**
     * Defaults to 0.5f; setOpacity stores any float as given, with no range check.
     */
    private float opacity = 0.5f;

    /**
     * Stays null until setIcon is called, and setIcon(null) clears it again.
     */
    @Nullable
    private ImageData icon;

    private AdStyle() {
        // use create() method to instantiate
    }

    /**
     * This is the only way to get an instance, since the constructor is private. Each call returns
     * a new object with the default values, between AppMethodBeat enter and exit trace markers.
     */
    public static AdStyle create() {
        AppMethodBeat.i(19525);
        AdStyle adStyle = new AdStyle();
        AppMethodBeat.o(19525);
        return adStyle;
    }

    public void setIcon(@Nullable ImageData icon) {
        this.icon = icon;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    @Nullable
    public ImageData getIcon() {
        return icon;
    }

    public int getCtaColor() {
        return ctaColor;
    }

    public int getCtaPressedColor() {
        return ctaPressedColor;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setCtaColor(int color) {
        this.ctaColor = color;
    }

    public void setCtaPressedColor(int color) {
        this.ctaPressedColor = color;
    }

    public void setCtaTextColor(int color) {
        this.ctaTextColor = color;
    }

    public void setSeparatorColor(int color) {
        this.separatorColor = color;
    }

    public void setSecondaryTextColor(int color) {
        this.secondaryTextColor = color;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}
