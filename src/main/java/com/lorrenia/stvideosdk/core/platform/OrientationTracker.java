/*
 * Keeps one process-wide tracker that reads the orientation sensor through an
 * OrientationEventListener. It stores the latest angle and that angle snapped to 0, 90, 180 or
 * 270. start enables the sensor listener, stop disables it, and getRotation returns the last
 * stored rotation without waiting for the sensor. When the device cannot detect orientation, both
 * values are reset to 0 and the listeners in the list are called.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import java.util.ArrayList;

public class OrientationTracker {
    private ArrayList<OrientationListener> listeners = new ArrayList<>();
    private OrientationEventListener listener;

    private int rawOrientation;
    private int rotation;

    /**
     * This single instance backs the static start, stop and getRotation methods, and the private
     * constructor keeps others from being made.
     */
    final static OrientationTracker INSTANCE = new OrientationTracker();

    private void disableListener() {
        if (listener != null) {
            listener.disable();
        }
    }

    private void enableListener(Context context) {
        // The listener is built only once and then reused, so later start calls just re-enable it
        // with the context from the first call.
        if (listener == null) {
            listener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                        // The sensor reports 0 to 359. For example, 316 gives (316 + 45) / 90 * 90
                        // = 360, which % 360 turns into 0, while 314 gives 270.
                        int tmp = orientation % 360;
                        // snap to the nearest multiple of 90 degrees
                        rotation = (tmp + 45) / 90 * 90 % 360;
                        rawOrientation = tmp;
                        if (rawOrientation != tmp) {
                            notifyListeners(rawOrientation, rotation);
                        }
                    }
                }
            };
        }

        if (listener.canDetectOrientation()) {
            listener.enable();
        } else {
            rawOrientation = 0;
            rotation = 0;
            notifyListeners(rawOrientation, rotation);
        }
    }

    public static int getRotation() {
        return INSTANCE.rotation;
    }

    private void notifyListeners(int rawOrientation, int rotation) {
        synchronized (listeners) {
            for (OrientationListener l : listeners) {
                l.onRotationChanged(rawOrientation, rotation);
            }
        }
    }

    public static void start(Context context) {
        INSTANCE.enableListener(context);
    }

    public static void stop() {
        INSTANCE.disableListener();
    }

    private OrientationTracker() {
    }

    public interface OrientationListener {
        void onRotationChanged(int rawOrientation, int rotation);
    }
}
