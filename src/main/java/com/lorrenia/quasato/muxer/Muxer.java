/*
 * Opens an MPEG-4 MediaMuxer on the given path and releases it immediately inside the constructor,
 * so no muxer is held afterward.
 */
package com.lorrenia.quasato.muxer;

import android.annotation.TargetApi;
import android.media.MediaMuxer;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Muxer {

    static {
        AppMethodBeat.i(78745);
        AppMethodBeat.o(78745);
    }

    public Muxer(String outputPath) {
        // Both flags default to true.
        this(outputPath, true, true);
    }

    public Muxer(String outputPath, boolean waitForKeyFrameOfPcmFile,
                 boolean fixedPcmDuration) {
        AppMethodBeat.i(78713);
        // An IOException raised while opening the path is only printed, not rethrown.
        try {
            MediaMuxer mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mediaMuxer.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78713);
    }

}
