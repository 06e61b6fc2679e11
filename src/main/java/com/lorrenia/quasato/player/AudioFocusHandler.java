/*
 * Reacts to Android audio focus changes by pausing the shared PlayerController on focus loss and
 * resuming it on focus gain, but only when the pause was made here. The pausedByFocus flag links
 * the two paths, so audio the user paused stays paused when focus returns. After any state change,
 * every focus code, handled or not, is posted as a ValueEvent on RxEventBus.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.event.ValueEvent;

/**
 * Handle audio focus.
 */

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set only when a focus loss actually stopped playing audio, and cleared by the resume it
     * triggers. A gain with no earlier focus pause therefore does nothing.
     */
    private boolean pausedByFocus = false;

    private void pauseOnFocusLoss(Context context) {
        AppMethodBeat.i(60457);
        if (context == null) {
            AppMethodBeat.o(60457);
            return;
        }
        if (PlayerController.getInstance().isPlaying()) {
            PlayerController.getInstance().pause();
            pausedByFocus = true;
        }
        AppMethodBeat.o(60457);
    }

    private void resumeOnFocusGain(Context context) {
        AppMethodBeat.i(60459);
        if (context == null) {
            AppMethodBeat.o(60459);
            return;
        }
        if (pausedByFocus) {
            PlayerController.getInstance().resume();
            pausedByFocus = false;
        }
        AppMethodBeat.o(60459);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AppMethodBeat.i(60455);
        Logger.verboseTagged("audio", "focusChange = " + focusChange);
        // Permanent and transient loss both pause. Ducking leaves playback as it is. Any other
        // code skips the switch and is only posted.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseOnFocusLoss(CommonUtils.getAppContext());
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                resumeOnFocusGain(CommonUtils.getAppContext());
                break;
        }
        // Posted after the switch for every value, so listeners see the raw focus code even when
        // playback was not touched.
        ValueEvent event = new ValueEvent(focusChange);
        RxEventBus rxEventBus = RxEventBus.getInstance();
        rxEventBus.post(event);
        AppMethodBeat.o(60455);
    }
}
