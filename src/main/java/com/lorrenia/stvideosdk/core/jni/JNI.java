/*
 * Declares the native entry points of the SDK, which the JVM binds to library symbols by package,
 * class and method name, alongside plain static Java methods. @Keep stops code shrinking from
 * removing or renaming the class, because either change would break that binding.
 */
package com.lorrenia.stvideosdk.core.jni;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

/**
 * Keep the package, class and native method names unchanged: the native library is looked up by
 * name, and a rename fails at call time with UnsatisfiedLinkError.
 */
@Keep
public class JNI {
    /**
     * NativeBridge.initialize calls this only after onAppStart has thrown, and then retries
     * onAppStart once.
     */
    void loadLibraries() {
    }

    public static native void onAppStart(Context appContext);
    public static native void onAppPause();
    public static native void onAppResume(Context appContext);
    public static native void onAppDestroy();
    public static native boolean checkApp(Context appContext);
    public static native void s6t10(Bitmap mergedBitmap);
    public static native Bitmap s6t11(boolean isLandscape);
    public static native void s6t12();
    public static native String s6t5();
    public static native String s6t6();
    public static native void s6t9(Bitmap bitmap, int width, int height, Bitmap background);
    /**
     * Receives the buffer handed in through NativeBridge.pushOption.
     */
    public static native void setOptionPipe(ByteBuffer pipeBuffer);


    public static void s6t3(Object objects) {
    }

    public static void s6t4() {
    }

    public static boolean s6t7(Bitmap bitmap, int lutStatus, int faceDetected, int mask, FileDescriptor fd) {
        return true;
    }

    public static Bitmap s6t8(byte[] data) {
        return null;
    }


    public static int s7t2(byte[] dataIn, int typeIn, int startX, int startY, byte[] dataOut, int typeOut, int width, int height, byte[] planeIn, int planeInCount, int planeOutCount, int strideY) {
        return 0;
    }

    public static void s7t1(float scaleX, float scaleY) {
    }

    public static void s7t3(byte[] pixels, int width, int height, float progress) {
    }

    public static void s6t1(String groupName, int pipeId, int timestamp, int duration) {
    }

    public static void s6t2(int[] indexes, int frames, int startTime, int duration) {
    }

}
