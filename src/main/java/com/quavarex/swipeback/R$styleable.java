/*
 * Holds no styleable entries; only the private constructor exists.
 */
package com.quavarex.swipeback;

@SuppressWarnings("all")
public final class R$styleable {
    private R$styleable() {}
}
