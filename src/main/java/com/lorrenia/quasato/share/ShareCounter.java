/*
 * Mutable holder for a single int count, starting at 0 and accessed directly.
 */
package com.lorrenia.quasato.share;

public class ShareCounter {
    public int count;
}
