package com.lorrenia.livelib.room.call;

/**
 * The live room's "follow the host" tip. showFollowTip says whether the tip may still be shown:
 * the top bar clears it when the viewer follows the host and sets it again on unfollow.
 */
public class LiveFollowTipComponent {

    public static boolean showFollowTip = true;
}
