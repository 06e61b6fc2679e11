/*
 * Plain mutable record of an int level and an enabled flag, which default to zero and false.
 */
package com.lorrenia.quasato.nativead.model;

public class AdFlags {
    public int level;
    public boolean enabled;
}
