/*
 * Mutable holder pairing a text value with an integer count.
 */
package com.lorrenia.quasato.picture;

public class StringIntPair {
    public String text;
    public int count;

    public StringIntPair(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
