package com.lorrenia.ktvlib.party;

import com.lorrenia.ktvlib.controller.PartyFloatController;

/**
 * What is left of a party room visit once the room itself is left: the floating window's hold on
 * the room's player and the visit statistics. PartyFragment releases and resets it on its way out.
 */
public final class PartyRoomSession {

    public static final PartyRoomSession INSTANCE = new PartyRoomSession();

    private PartyRoomSession() {
    }

    /** Drops the floating window's player callback and closes a window still shown. */
    public void release() {
        PartyFloatController.INSTANCE.releaseCallback();
        PartyFloatController.INSTANCE.stopFloatWindow();
    }

    /** Clears the visit statistics for the next room. */
    public void reset() {
        PartyRoomStats.INSTANCE.reset();
    }
}
