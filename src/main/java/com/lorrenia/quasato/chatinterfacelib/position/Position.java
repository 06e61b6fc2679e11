/*
 * Holds a mutable pair of integer offsets that default to 153 horizontally and 0 vertically when a
 * constructor leaves them out.
 */
package com.lorrenia.quasato.chatinterfacelib.position;

public class Position {

    public int offsetX = 153;
    public int offsetY = 0;

    public Position() {
    }

    public Position(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Position(int offsetX) {
        this(offsetX, 0);
    }
}
