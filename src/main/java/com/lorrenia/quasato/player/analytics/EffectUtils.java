/*
 * Turns the current player settings into fixed analytics labels and builds event parameter maps.
 * It reads global singletons on each call and keeps no state of its own, so results reflect
 * whatever is current at call time.
 */
package com.lorrenia.quasato.player.analytics;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.player.effect.EffectManager;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;

import java.util.HashMap;
import java.util.Map;

public class EffectUtils {

    /**
     * Maps the saved effect code to a label. Codes 1 through 7 each have a name, and any other
     * value, including 0 or a negative, gives "none"; for example, a saved code of 3 returns
     * "clear_voice".
     */
    public static String getEffectName() {
        AppMethodBeat.i(60437);
        String effectName;
        switch (EffectManager.getInstance().getSavedEffect()) {
            case 1:
                effectName = "surround";
                break;
            case 2:
                effectName = "dbb";
                break;
            case 3:
                effectName = "clear_voice";
                break;
            case 4:
                effectName = "presence";
                break;
            case 5:
                effectName = "soft";
                break;
            case 6:
                effectName = "retro";
                break;
            case 7:
                effectName = "wide_range";
                break;
            default:
                effectName = "none";
        }
        AppMethodBeat.o(60437);
        return effectName;
    }

    /**
     * Only SINGLE_REPEAT and SHUFFLE have their own labels; any other repeat mode falls back to
     * "sequential_play".
     */
    public static String getRepeatModeName() {
        AppMethodBeat.i(60433);
        String repeatName;
        PlayMode mode = PlayMode.INSTANCE;
        if (mode.getRepeatMode() == PlayMode.RepeatMode.SINGLE_REPEAT) {
            repeatName = "single_loop";
        } else if (mode.getRepeatMode() == PlayMode.RepeatMode.SHUFFLE) {
            repeatName = "random_play";
        } else {
            repeatName = "sequential_play";
        }
        AppMethodBeat.o(60433);
        return repeatName;
    }



    public static String defaultEffectName = "";

    /**
     * Returns a new map, never the argument itself. The three identifiers are added only when the
     * current item, its recordings and its recording are all non-null. Caller entries are copied
     * afterwards, so a caller key such as "sm_id" overrides the value read from the current item,
     * and a null args map adds nothing.
     */
    public static Map<String, Object> withRecordingInfo(Map<String, Object> args) {
        AppMethodBeat.i(60444);
        MediaItem recording = PlayMode.INSTANCE.getCurrentItem();
        Map<String, Object> params = new HashMap<>();
        if (recording != null && recording.getRecordings() != null && recording.getRecordings().getRecording() != null) {
            params.put("sm_id", recording.getRecordings().getRecording().smId);
            params.put("recording_id", recording.getRecordings().getRecording().id);
            params.put("playlist_id", recording.getPlaylistId());
        }
        if (args != null) {
            params.putAll(args);
        }
        AppMethodBeat.o(60444);
        return params;
    }

}
