/*
 * Mutable holder for one String text, which may be null, exposed as a public field.
 */
package com.lorrenia.quasato.nativead.model;

public class AdTextHolder {

    public String text;

    public AdTextHolder(String text) {
        this.text = text;
    }
}
