/*
 * Carries one text string, fixed at construction since no setter exists.
 */
package com.lorrenia.quasato.commentlog.state;

public class StringHolder {
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
