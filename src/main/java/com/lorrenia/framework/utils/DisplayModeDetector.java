package com.lorrenia.framework.utils;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the screen's display mode (portrait or landscape, as
 * Configuration.orientation) changes.
 */
public class DisplayModeDetector implements ComponentCallbacks {

    public interface Listener {
        void onDisplayModeChanged(int displayMode);
    }

    private static DisplayModeDetector instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int displayMode;

    private DisplayModeDetector(Context context) {
        displayMode = context.getResources().getConfiguration().orientation;
        context.registerComponentCallbacks(this);
    }

    public static synchronized DisplayModeDetector getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayModeDetector(context.getApplicationContext());
        }
        return instance;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != displayMode) {
            displayMode = newConfig.orientation;
            for (Listener listener : listeners) {
                listener.onDisplayModeChanged(displayMode);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
