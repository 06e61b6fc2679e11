package com.lorrenia.livelib.room.call;

/**
 * Whether a gift send of the live room is still waiting for the server. The gift controller
 * clears it when the send completes.
 */
public class LiveGiftSendState {

    public static boolean sending = false;
}
