/*
 * Receives broadcasts and compares each intent's action with the tweet composer's upload-success
 * action; calling equals on the literal tolerates a null action. A public static counter is
 * declared alongside.
 */
package com.lorrenia.quasato.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ShareTweetResultReceiver extends BroadcastReceiver {
    public static int uploadSuccessCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(58317);
        "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction());
        AppMethodBeat.o(58317);
    }
}
