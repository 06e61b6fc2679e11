/*
 * Pairs a text label with an int value, both held in public, mutable fields.
 */
package com.lorrenia.quasato.commentlog.state;

public class LabeledValue {
    public String label;
    public int value;

    public LabeledValue(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
