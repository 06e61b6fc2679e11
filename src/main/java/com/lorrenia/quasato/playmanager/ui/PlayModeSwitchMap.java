/*
 * Builds three identical lookup tables, indexed by PlayMode.RepeatMode ordinal, that turn a repeat
 * mode into a case number for switch use. The numbering here is SEQUENCE 1, SINGLE_REPEAT 2 and
 * SHUFFLE 3, which differs from the tables in the player playlist package, so tables from the two
 * classes cannot be swapped. Unmapped constants read 0, and the static initializer runs once at
 * class load inside an AppMethodBeat.i and AppMethodBeat.o pair.
 */
package com.lorrenia.quasato.playmanager.ui;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.player.playlist.PlayMode;

/**
 * PlayMode 的 switch 映射表
 */
public final class PlayModeSwitchMap {
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$;

    static {
        AppMethodBeat.i(52637);
        // One slot per enum constant; a new constant stays at 0 until given a number below.
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode = new int[PlayMode.RepeatMode.values().length];
        PlayMode.RepeatMode sequence = PlayMode.RepeatMode.SEQUENCE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[sequence.ordinal()] = 1;
        PlayMode.RepeatMode singleRepeat = PlayMode.RepeatMode.SINGLE_REPEAT;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[singleRepeat.ordinal()] = 2;
        PlayMode.RepeatMode shuffle = PlayMode.RepeatMode.SHUFFLE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$ = new int[PlayMode.RepeatMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[sequence.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[singleRepeat.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$ = new int[PlayMode.RepeatMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[sequence.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[singleRepeat.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[shuffle.ordinal()] = 3;
        AppMethodBeat.o(52637);
    }
}
