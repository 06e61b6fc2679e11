/*
 * Keeps a process-wide bit mask that is seeded at class load from environment checks, changed
 * through static setters, and written to SettingsStorage on a TaskRunner task by applyFlags. Bit 2
 * comes from EnvironmentDetector and bit 1 from the Unity check; each later setter sets or clears
 * a single bit.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FlagManager {

    /**
     * applyFlags reads this when its task runs, not when applyFlags is called, so changes made in
     * between are included.
     */
    private static int flags = 0;

    static {
        AppMethodBeat.i(20864);
        if (EnvironmentDetector.isDetected()) {
            flags |= 2;
        }
        if (isUnityEnvironment()) {
            flags |= 1;
        }
        AppMethodBeat.o(20864);
    }

    public static void setFlagBit16(final boolean haveFocus) {
        if (haveFocus) {
            flags |= 0x10;
        } else {
            // Clears only bit 0x10 and leaves the others; e.g. 0x13 becomes 0x03.
            flags &= ~0x10;
        }
    }

    public static void setFlagBit32(final boolean b) {
        if (b) {
            flags |= 0x20;
        } else {
            flags &= ~0x20;
        }
    }

    public static void applyFlags(@NonNull final Context context) {
        AppMethodBeat.i(20838);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(21371);
                SettingsStorage.get(context).setFlags(flags);
                AppMethodBeat.o(21371);
            }
        });
        AppMethodBeat.o(20838);
    }

    public static int getFlags() {
        return flags;
    }

    public static void addFlag4() {
        flags |= 4;
    }

    public static void addFlag8() {
        flags |= 8;
    }

    public static void addFlag64() {
        flags |= 0x40;
    }

    public static void addFlag128() {
        flags |= 0x80;
    }

    /**
     * Clears the bit set at class load when EnvironmentDetector reported detection.
     */
    public static void clearFlag2() {
        flags &= ~2;
    }

    // Unity is detected by its player activity class or, failing that, its native library.
    private static boolean isUnityEnvironment() {
        AppMethodBeat.i(20857);
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
        } catch (Throwable th) {
            try {
                // Reached only when the activity class is missing; if loading the library also
                // fails, the check reports false.
                Runtime.getRuntime().loadLibrary("unity");
            } catch (Throwable th1) {
                AppMethodBeat.o(20857);
                return false;
            }
        }
        AppMethodBeat.o(20857);
        return true;
    }
}
