/*
 * Reacts to Android's audio-becoming-noisy broadcast, sent when output is about to switch to the
 * built-in speaker, by pausing PlayerController if it is playing.
 */
package com.lorrenia.quasato.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.general.event.ValueEvent;

public class NoisyAudioReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(60369);
        String action = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            //暂停播放
            if (PlayerController.getInstance().isPlaying()) {
                PlayerController.getInstance().pause();
            }
            // Posted on every noisy broadcast, whether or not anything was paused; other actions
            // reach neither step.
            ValueEvent changeEvent = new ValueEvent(-1);
            RxEventBus.getInstance().post(changeEvent);
        }
        AppMethodBeat.o(60369);
    }

}
