/*
 * Holds four animation resource IDs as inlined int constants; the three mbridge_ IDs are
 * consecutive numbers.
 */
package com.lorrenia.quasato.general;

public final class R$anim {

    public static final int animResIdA = 2130771988;

    public static final int mbridge_anim_scale = 2130772109;

    public static final int mbridge_reward_activity_open = 2130772110;

    public static final int mbridge_reward_activity_stay = 2130772111;

    private R$anim() {}
}
