/*
 * Mutable holder for one int length, set by its constructor and readable or writable through the
 * public field.
 */
package com.lorrenia.quasato.nativead.model;

public class AdLengthHolder {

    public int length;

    public AdLengthHolder(int length) {
        this.length = length;
    }
}
