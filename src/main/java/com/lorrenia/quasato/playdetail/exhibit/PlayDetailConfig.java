/*
 * Stateless type; its constructor takes an int and keeps nothing.
 */
package com.lorrenia.quasato.playdetail.exhibit;

public class PlayDetailConfig {

    public PlayDetailConfig(int value) {
    }
}
