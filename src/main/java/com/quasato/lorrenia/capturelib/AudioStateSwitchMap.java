package com.quasato.lorrenia.capturelib;

import com.lorrenia.quasato.audio.server.AudioAction;

/**
 * Lookup table used by switch statements on {@link AudioAction}.
 */
public final class AudioStateSwitchMap {
    /**
     * Indexed by AudioAction ordinal and holding case labels 1 to 4; any command not listed
     * below stays 0 and so falls to the default branch.
     */
    public static final int[] $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand;

    static {
        // Sized from values() so every ordinal has a slot, even for commands given no label.
        $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand = new int[AudioAction.values().length];
        $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand[AudioAction.START.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand[AudioAction.PAUSE.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand[AudioAction.RESUME.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$audio$server$PlaybackCommand[AudioAction.STOP.ordinal()] = 4;
    }
}
