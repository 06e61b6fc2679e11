package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The tagged methods, error, info, printFormatted and flush all have empty bodies, so every call
 * here is a no-op. Callers still pay for building the message string.
 */
public final class Logger {
    public static void error(String message) {
    }

    public static void info(String message) {
    }

    /**
     * The untagged variants only forward to their tagged form with a fixed tag.
     */
    public static void verbose(String message) {
        AppMethodBeat.i(64346);
        verboseTagged("QuasaTo", message);
        AppMethodBeat.o(64346);
    }

    public static void debug(String message) {
        AppMethodBeat.i(64359);
        debugTagged("QuasaTo", message);
        AppMethodBeat.o(64359);
    }

    public static void verboseTagged(String tag, String message) {
    }

    public static void warning(String message) {
        AppMethodBeat.i(64350);
        warningTagged("QuasaTo", message);
        AppMethodBeat.o(64350);
    }

    public static void debugTagged(String tag, String message) {
    }

    public static void trace(String message) {
        AppMethodBeat.i(64343);
        traceTagged("QuasaTo", message);
        AppMethodBeat.o(64343);
    }

    public static void warningTagged(String tag, String message) {
    }

    public static void critical(String message) {
        AppMethodBeat.i(64356);
        criticalTagged("QuasaTo", message);
        AppMethodBeat.o(64356);
    }

    public static void printFormatted(String tag, String format, Object... args) {
    }

    public static void traceTagged(String tag, String message) {
    }

    public static void flush() {
    }

    public static void criticalTagged(String tag, String message) {
    }
}
