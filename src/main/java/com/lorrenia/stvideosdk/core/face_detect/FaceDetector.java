/*
 * Wraps a native face key-point detector behind Java methods. Loading the class runs the native
 * static setup, each constructor call creates native state, and init loads a model with the frame
 * size before detection, while release frees the native side. Each detection reads the current
 * device rotation and passes it with the frame to native code.
 */
package com.lorrenia.stvideosdk.core.face_detect;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.platform.OrientationTracker;

import java.nio.ByteBuffer;

public class FaceDetector {

    @Keep
    private long mNativeContext;

    static {
        AppMethodBeat.i(97638);
        native_setup();
        AppMethodBeat.o(97638);
    }

    public FaceDetector() {
        AppMethodBeat.i(97614);
        native_create();
        AppMethodBeat.o(97614);
    }

    public void clearDetectedFaces() {
        AppMethodBeat.i(97624);
        native_clearDetectedFaces();
        AppMethodBeat.o(97624);
    }

    /**
     * Returns the native result, or -1 without calling native code when the buffer is not direct;
     * currentKeyPoints is handed through to the native side.
     */
    public int detectFaceKeyPoints(ByteBuffer byteBuffer, int imageWidth, int imageHeight,int imageFormat, int[] currentKeyPoints, boolean useHornHandle, boolean isMirror) {
        AppMethodBeat.i(97622);
        int retVal = -1;

        // Rotation is read fresh for every frame, so turning the device changes the orientation
        // passed to the detector.
        int deviceOrientation = OrientationTracker.getRotation();
        // Only direct buffers can be handed to the native detector
        if (byteBuffer.isDirect()) {
            retVal = native_detectFaceKeyPointsBuffer(byteBuffer, imageWidth, imageHeight, imageFormat, deviceOrientation, currentKeyPoints, useHornHandle, isMirror);
        }
        AppMethodBeat.o(97622);
        return retVal;
    }

    private final native void native_clearDetectedFaces();

    private final native int native_create();

    private native int native_detectFaceKeyPointsBuffer(ByteBuffer byteBuffer, int width, int height, int format, int deviceOrientation, int[] currentKeyPoints, boolean useHornHandle, boolean isMirror);

    private final native int native_init(String modelPath, int debug, int frameWidth, int frameHeight);

    private final native void native_release();

    private final native void native_setFaceResultManager(long m);

    private static final native int native_setup();

    public void init(String modelPath, int debug, int frameWidth, int frameHeight) throws STVideoException {
        AppMethodBeat.i(97616);
        int err_code = native_init(modelPath, debug, frameWidth, frameHeight);
        // Any non-zero native status becomes the exception's errCode, e.g. a status of 3 gives
        // errCode 3 with a fixed message.
        if (err_code != 0) {
            STVideoException initException = new STVideoException(err_code, "Init Face Detector Failed!");
            AppMethodBeat.o(97616);
            throw initException;
        }
        AppMethodBeat.o(97616);
    }

    public void release() {
        AppMethodBeat.i(97627);
        native_release();
        AppMethodBeat.o(97627);
    }

    public void setFaceResultManager(long faceResultManager) {
        AppMethodBeat.i(97620);
        native_setFaceResultManager(faceResultManager);
        AppMethodBeat.o(97620);
    }
}
