/*
 * Immutable pairing of a text string with a float weight, set once in the constructor.
 */
package com.lorrenia.quasato.general.recorder.ui.data;

public class TextWeight {
    private String text;
    private float weight;

    public TextWeight(String text, float weight) {
        this.text = text;
        this.weight = weight;
    }

    public String getText() {
        return text;
    }

    public float getWeight() {
        return weight;
    }
}
