/*
 * Mutable text style holding a string, colors, alignment, spacing, vertical offset, scale and
 * typeface. It is built through chainable setters and compared field by field with sameAs.
 */
package com.lorrenia.stvideosdk.core.model;

import android.graphics.Typeface;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TextElement {
    private String text;
    private int color;
    private int backgroundColor;
    /**
     * letterSpacing, offsetY and textScale start at 0, 0 and 1, and typeface starts null.
     */
    private int alignment = 0;
    private float letterSpacing = 0.f;
    private float offsetY = 0.f;
    private float textScale = 1.f;
    private Typeface typeface = null;

    public TextElement() {
    }

    /**
     * Treats floats within 0.01 of each other as equal: 1.0 and 1.005 match, but 1.0 and 1.02 do
     * not.
     */
    private boolean approxEquals(float f1, float f2) {
        AppMethodBeat.i(97423);
        boolean tempResult = Math.abs(f1 - f2) < 0.01;
        AppMethodBeat.o(97423);
        return tempResult;
    }

    public float getTextScale() {
        return textScale;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAlignment() {
        return alignment;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Compares the text exactly, the three ints exactly and the three floats through approxEquals.
     * A null typeface on this element makes the result false even when the other's is also null. A
     * null text or a null argument throws NullPointerException.
     */
    public boolean sameAs(TextElement t) {
        AppMethodBeat.i(97422);
        boolean tempResult;
        if (text.equals(t.text)
                && color == t.color
                && backgroundColor == t.backgroundColor
                && alignment == t.alignment
                && approxEquals(letterSpacing, t.letterSpacing)
                && approxEquals(offsetY, t.offsetY)
                && approxEquals(textScale, t.textScale)
                && (typeface != null && typeface.equals(t.typeface)))
            tempResult = true;
        else
            tempResult = false;

        AppMethodBeat.o(97422);
        return tempResult;
    }

    /**
     * Each setter returns this, so calls chain as new TextElement().setText(s).setColor(c).
     */
    public TextElement setTextScale(float scale) {
        this.textScale = scale;
        return this;
    }

    public TextElement setText(String text) {
        this.text = text;
        return this;
    }

    public TextElement setColor(int color) {
        this.color = color;
        return this;
    }

    public TextElement setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextElement setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextElement setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }
}
