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

    /** Tag-first forms that callers write; the same as the *Tagged methods. */
    public static void error(String tag, String message) {
        errorTagged(tag, message);
    }

    public static void debug(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void warning(String tag, String message) {
        warningTagged(tag, message);
    }

    public static void verbose(String tag, String message) {
        verboseTagged(tag, message);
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

    /*
     * Short names that callers use for the same calls.
     */
    public static void v(String message) {
        verbose(message);
    }

    public static void v(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void vt(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void vTag(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void vtag(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void vTagged(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void verboseT(String tag, String message) {
        verboseTagged(tag, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void d(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void i(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void w(String message) {
        warning(message);
    }

    public static void w(String tag, String message) {
        warningTagged(tag, message);
    }

    public static void e(String tag, String message) {
        criticalTagged(tag, message);
    }

    public static void errorTagged(String tag, String message) {
        criticalTagged(tag, message);
    }

    public static void log(String message) {
        verbose(message);
    }

    public static void log(String tag, String message) {
        verboseTagged(tag, message);
    }
}
