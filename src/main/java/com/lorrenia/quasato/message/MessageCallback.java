/*
 * Declares a single-method callback that receives an Android Message together with a callback
 * reference.
 */
package com.lorrenia.quasato.message;

import android.os.Message;

public interface MessageCallback {

    public void onMessage(MessageCallback callback, Message message);
}
