package com.lorrenia.quasato.player.playlist;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * PlayMode 的 switch 映射表
 */
public final class RepeatModeSwitchMap {
    /**
     * Each table maps a PlayMode ordinal to a case number: SINGLE_REPEAT is 1, SEQUENCE is 2,
     * SHUFFLE is 3. Any mode that is not listed reads as 0.
     */
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$;

    static {
        // The i and o trace calls share one number and bracket the whole initializer.
        AppMethodBeat.i(48791);
        // The size comes from values(), so every ordinal is a valid index. A new PlayMode value
        // fits without a resize but reads as 0 until it is mapped here.
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode = new int[PlaylistManager.PlayMode.values().length];
        PlaylistManager.PlayMode singleRepeat = PlaylistManager.PlayMode.SINGLE_REPEAT;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[singleRepeat.ordinal()] = 1;
        PlaylistManager.PlayMode sequence = PlaylistManager.PlayMode.SEQUENCE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[sequence.ordinal()] = 2;
        PlaylistManager.PlayMode shuffle = PlaylistManager.PlayMode.SHUFFLE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$ = new int[PlaylistManager.PlayMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[singleRepeat.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[sequence.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$ = new int[PlaylistManager.PlayMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[singleRepeat.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[sequence.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[shuffle.ordinal()] = 3;
        AppMethodBeat.o(48791);
    }
}
