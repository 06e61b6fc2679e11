/*
 * getText throws a NullPointerException on every call and never returns a string.
 */
package com.lorrenia.quasato.publish.text;

public class PublishTextSource {

    public String getText() {
        throw null;
    }
}
