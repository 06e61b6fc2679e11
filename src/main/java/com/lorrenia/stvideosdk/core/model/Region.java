/*
 * Holds a float rectangle given by left, top, right and bottom, plus an integer width and height
 * that are set separately, and can write the rectangle out as text.
 */
package com.lorrenia.stvideosdk.core.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Region {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int width;
    private int height;

    public Region() {
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * Joins the four bounds with commas using Java float-to-string conversion, so bounds 0, 0, 1,
     * 0.5 give "0.0,0.0,1.0,0.5"; width and height are left out.
     */
    public String describe() {
        AppMethodBeat.i(97403);
        String tempString = "" + left + "," + top + "," + right + "," + bottom;
        AppMethodBeat.o(97403);
        return tempString;
    }

    public float getRight() {
        return right;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setBounds(float l, float t, float r, float b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }
}
