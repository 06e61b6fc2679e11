/*
 * Logs a fixed warning-level "onClick" message under the RecordLyricView tag, ignoring the
 * listener argument.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import com.lorrenia.framework.utils.Logger;

public final class RecordLyricClickLogger {

    public static void logClick(RecordLyricView.LyricViewDragListener listener) {
        Logger.warning("RecordLyricView", "onClick");
    }
}
