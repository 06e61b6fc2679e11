/*
 * Animation resource ids used for the swipe-finish transition.
 */
package com.quavarex.swipeback;

@SuppressWarnings("all")
public final class R$anim {
    public static final int exitAnim = 0x7f0100d7;
    public static final int enterAnim = 0x7f0100d8;
    private R$anim() {}
}
