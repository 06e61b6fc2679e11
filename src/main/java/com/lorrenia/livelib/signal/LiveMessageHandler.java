/*
 * Single callback that hands an Android Message to the implementer.
 */
package com.lorrenia.livelib.signal;

import android.os.Message;

public interface LiveMessageHandler {

    void handleLiveMessage(Message message);
}
