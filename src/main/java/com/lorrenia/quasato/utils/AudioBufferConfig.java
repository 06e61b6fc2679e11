/*
 * Holds static audio settings: a hardware support check based on SDK level and device model, a
 * buffer size stored in bytes but set in kilobytes, and a map from track type strings to integer
 * codes. The buffer size is shared static state that every caller sees, and it stays at its
 * default until setBufferSize accepts a value.
 */
package com.lorrenia.quasato.utils;

import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AudioBufferConfig {
    /**
     * Stored in bytes; the default is 65536, which is 64 KB.
     */
    private static int bufferSize = 64 * 1024;

    public static boolean isHardwareSupported() {
        AppMethodBeat.i(78787);
        int versionCode = Build.VERSION.SDK_INT;
        // SDK levels above 19 are always supported; levels 18 and 19 depend on the model; anything
        // below 18 falls through to false.
        if (versionCode > 19) {
            AppMethodBeat.o(78787);
            return true;
        }

        if (versionCode == 18 || versionCode == 19) {
            String model = Build.MODEL;
            boolean result = true;
            // Models are compared case-insensitively, so "gt-i9300" also matches; these models
            // report no support on SDK 18 and 19.
            if ("GT-I9100".equalsIgnoreCase(model) || "GT-I9300".equalsIgnoreCase(model)
               || "GT-N7000".equalsIgnoreCase(model) || "GT-N7100".equalsIgnoreCase(model)
               || "SM-G530H".equalsIgnoreCase(model) || "SM-T113NU".equalsIgnoreCase(model)) {
                result = false;
            }
            AppMethodBeat.o(78787);
            return result;
        }
        AppMethodBeat.o(78787);
        return false;
    }

    public static int getBufferSize() {
        return bufferSize;
    }


    public static void setBufferSize(int size) {
        // The argument is in kilobytes. Values from 1 to 256 are accepted and anything else is
        // ignored. Accepted values under 24 are raised to 24. For example, 10 stores 24576, 128
        // stores 131072, and 300 leaves the old value.
        if (size > 0 && size * 1024 <= 256 * 1024) {
            if (size < 24) {
                size = 24;
            }
            bufferSize = size * 1024;
        }

    }


    public static int getTypeCode(String type) {
        AppMethodBeat.i(78793);
        // Switching on a null string throws NullPointerException. Unknown strings return -1. The
        // invite types map to 3 and 4, which are the two values
        // TrackTypeChecker.isCollabStatusCode accepts.
        switch(type) {
            case "hook":
                AppMethodBeat.o(78793);
                return 0;
            case "video_native":
                AppMethodBeat.o(78793);
                return 1;
            case "audio":
                AppMethodBeat.o(78793);
                return 2;
            case "audio_collab_invite":
                AppMethodBeat.o(78793);
                return 3;
            case "video_collab_invite":
                AppMethodBeat.o(78793);
                return 4;
            case "audio_collab_join":
                AppMethodBeat.o(78793);
                return 5;
            case "video_collab_join":
                AppMethodBeat.o(78793);
                return 6;
            case "audio_freestyle":
                AppMethodBeat.o(78793);
                return 7;
            case "video_freestyle":
                AppMethodBeat.o(78793);
                return 8;
            default:
                AppMethodBeat.o(78793);
                return -1;
        }
    }




}
