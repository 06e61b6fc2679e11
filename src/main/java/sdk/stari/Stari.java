/*
 * Loads the native library once per process and guards two one-shot native initialisations. Every
 * public method calls load() first, so callers need no separate setup step. initZego and initZorro
 * pass their parameters to native code only on their first call and return null on every later
 * one. The state is three static AtomicBooleans set up in the static initializer.
 */
package sdk.stari;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.atomic.AtomicBoolean;

public class Stari {
    private static AtomicBoolean mIsLibraryLoaded;
    private static AtomicBoolean mIsZegoInitialized;
    private static AtomicBoolean mIsZorroInitialized;

    static class Native {
        static native String initZego(String params);

        static native String initZorro(String params);

        static native String version();
    }

    public static void load() {
        AppMethodBeat.i(95580);
        // Only one caller loads at a time. The flag is set once the main library has loaded, so
        // concurrent callers wait for it and a failed load is tried again on the next call.
        synchronized (Stari.class) {
            if (mIsLibraryLoaded.get()) {
                AppMethodBeat.o(95580);
                return;
            }
            try {
                // A missing c++_shared is ignored, and loading goes on with stari.
                System.loadLibrary("c++_shared");
            } catch (UnsatisfiedLinkError ignored) {
            } finally {
                System.loadLibrary("stari");
                mIsLibraryLoaded.set(true);
                AppMethodBeat.o(95580);
            }
        }
    }

    public static String version() {
        AppMethodBeat.i(95582);
        load();
        String version = Native.version();
        AppMethodBeat.o(95582);
        return version;
    }

    public static String initZego(String params) {
        AppMethodBeat.i(95584);
        load();
        // getAndSet claims the flag before the native call, so two racing callers cannot both
        // initialise; the flag stays set whatever the native call returns, so there is no second
        // attempt.
        if (mIsZegoInitialized.getAndSet(true)) {
            AppMethodBeat.o(95584);
            return null;
        }
        String result = Native.initZego(params);
        AppMethodBeat.o(95584);
        return result;
    }

    public static String initZorro(String params) {
        AppMethodBeat.i(95585);
        load();
        if (mIsZorroInitialized.getAndSet(true)) {
            AppMethodBeat.o(95585);
            return null;
        }
        String result = Native.initZorro(params);
        AppMethodBeat.o(95585);
        return result;
    }

    static {
        AppMethodBeat.i(95587);
        mIsLibraryLoaded = new AtomicBoolean(false);
        mIsZegoInitialized = new AtomicBoolean(false);
        mIsZorroInitialized = new AtomicBoolean(false);
        AppMethodBeat.o(95587);
    }
}
