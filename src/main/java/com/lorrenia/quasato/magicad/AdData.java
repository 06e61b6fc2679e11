/*
 * Plain holder that pairs an int type tag with an untyped payload.
 */
package com.lorrenia.quasato.magicad;

public class AdData {
    public int type;
    public Object data;
}
