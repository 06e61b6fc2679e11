/*
 * Mutable holder for one int count, set by its constructor and exposed as a public field.
 */
package com.lorrenia.quasato.nativead.model;

public class AdCountHolder {

    public int count;

    public AdCountHolder(int count) {
        this.count = count;
    }
}
