/*
 * Final class of static helpers that take an EngineEventListener, one together with a flag.
 */
package com.jalbetec.listener;

public final class EngineHelper {
    public static void applyFlag(EngineEventListener listener, boolean flag) {
    }

    public static void release(EngineEventListener listener) {
    }
}
