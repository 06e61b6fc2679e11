/*
 * The constructor takes an index but discards it, so instances keep no state at all.
 */
package com.lorrenia.quasato.nativead.model;

public class AdIndexHolder {

    public AdIndexHolder(int index) {
    }
}
