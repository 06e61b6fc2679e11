/*
 * Builds three lookup tables, each indexed by PlayMode.RepeatMode ordinal, that turn a repeat mode
 * into a small case number for switch use. All three tables hold the same values: SINGLE_REPEAT
 * maps to 1, SEQUENCE to 2 and SHUFFLE to 3, and any constant not assigned here keeps the array
 * default 0. The static initializer fills them once when the class loads, bracketed by
 * AppMethodBeat.i and AppMethodBeat.o with the same id.
 */
package com.lorrenia.quasato.player.playlist;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * PlayMode 的 switch 映射表
 */
public final class RepeatModeSwitchMap {
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$;

    static {
        AppMethodBeat.i(48791);
        // Sizing from values().length gives one slot per constant, so a RepeatMode constant added
        // later gets a slot that reads 0 until it is mapped here.
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode = new int[PlayMode.RepeatMode.values().length];
        PlayMode.RepeatMode singleRepeat = PlayMode.RepeatMode.SINGLE_REPEAT;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[singleRepeat.ordinal()] = 1;
        PlayMode.RepeatMode sequence = PlayMode.RepeatMode.SEQUENCE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[sequence.ordinal()] = 2;
        PlayMode.RepeatMode shuffle = PlayMode.RepeatMode.SHUFFLE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$ = new int[PlayMode.RepeatMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[singleRepeat.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[sequence.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$ = new int[PlayMode.RepeatMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[singleRepeat.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[sequence.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlayMode$RepeatMode$$[shuffle.ordinal()] = 3;
        AppMethodBeat.o(48791);
    }
}
