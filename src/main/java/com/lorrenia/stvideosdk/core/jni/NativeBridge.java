/*
 * Acts as the static front door to the native SDK. It starts the native side with one retry,
 * forwards option buffers to it and keeps one process-wide EffectObservable that effect listeners
 * join and leave.
 */
package com.lorrenia.stvideosdk.core.jni;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.EffectObservable;

import java.nio.ByteBuffer;

public class NativeBridge {

    private static final JNI nativeLib;
    private static EffectObservable manager;

    static {
        // Runs once when the class loads, so the observable and the JNI instance exist before any
        // static method here runs.
        AppMethodBeat.i(97745);
        manager = new EffectObservable();
        nativeLib = new JNI();
        AppMethodBeat.o(97745);
    }

    public static void initialize(Context context) {
        AppMethodBeat.i(97697);
        // Any Throwable, such as UnsatisfiedLinkError, triggers loadLibraries and a single retry;
        // a second failure is not caught and reaches the caller.
        try {
            JNI.onAppStart(context);
        } catch (Throwable e) {
            // Retry once after loading the native libraries
            nativeLib.loadLibraries();
            JNI.onAppStart(context);
        }
        AppMethodBeat.o(97697);
    }

    public static void attach(EffectListener effectListener) {
        AppMethodBeat.i(97682);
        manager.addObserver(effectListener);
        AppMethodBeat.o(97682);
    }

    public static void detach(EffectListener effectListener) {
        AppMethodBeat.i(97686);
        manager.removeObserver(effectListener);
        AppMethodBeat.o(97686);
    }

    public static void pushOption(ByteBuffer byteBuffer) {
        AppMethodBeat.i(97694);
        JNI.setOptionPipe(byteBuffer);
        AppMethodBeat.o(97694);
    }
}
