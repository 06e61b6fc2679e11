package com.lorrenia.ktvlib.fragment;

/**
 * The room screen behind PartyQuitDialogFragment: it owns the dialog instance, leaves the room
 * and runs the room operations the dialog asks for (740003: minimize to the floating window).
 */
public interface PartyRoomController {

    PartyQuitDialogFragment getQuitDialogFragment();

    /** Leaves the room, then runs after (may be null). */
    void exitRoom(Runnable after);

    void handleOperation(int operation);
}
