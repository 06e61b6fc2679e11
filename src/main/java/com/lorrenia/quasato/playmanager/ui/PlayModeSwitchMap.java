package com.lorrenia.quasato.playmanager.ui;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.player.playlist.PlaylistManager;

/**
 * PlayMode 的 switch 映射表
 */
public final class PlayModeSwitchMap {
    /**
     * This has the same shape as the playlist table but a different order: SEQUENCE is 1,
     * SINGLE_REPEAT is 2, SHUFFLE is 3. Case numbers are not shared between the two classes, so a
     * switch must read the table it was written against.
     */
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$;
    public static final int[] $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$;

    static {
        AppMethodBeat.i(52637);
        // The size comes from values().length, so any ordinal indexes safely. Unmapped modes read
        // as 0.
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode = new int[PlaylistManager.PlayMode.values().length];
        PlaylistManager.PlayMode sequence = PlaylistManager.PlayMode.SEQUENCE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[sequence.ordinal()] = 1;
        PlaylistManager.PlayMode singleRepeat = PlaylistManager.PlayMode.SINGLE_REPEAT;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[singleRepeat.ordinal()] = 2;
        PlaylistManager.PlayMode shuffle = PlaylistManager.PlayMode.SHUFFLE;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$ = new int[PlaylistManager.PlayMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[sequence.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[singleRepeat.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$[shuffle.ordinal()] = 3;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$ = new int[PlaylistManager.PlayMode.values().length];
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[sequence.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[singleRepeat.ordinal()] = 2;
        $SwitchMap$com$lorrenia$quasato$player$playlist$PlaylistManager$PlayMode$$[shuffle.ordinal()] = 3;
        AppMethodBeat.o(52637);
    }
}
