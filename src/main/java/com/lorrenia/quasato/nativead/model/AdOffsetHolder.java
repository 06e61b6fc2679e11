/*
 * Mutable holder for one int offset, set by its constructor and exposed as a public field.
 */
package com.lorrenia.quasato.nativead.model;

public class AdOffsetHolder {

    public int offset;

    public AdOffsetHolder(int offset) {
        this.offset = offset;
    }
}
