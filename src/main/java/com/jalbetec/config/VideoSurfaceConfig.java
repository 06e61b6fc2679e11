/*
 * Plain holder pairing a SurfaceView with an index, a tag and a mirror flag.
 */
package com.jalbetec.config;

import android.view.SurfaceView;

public class VideoSurfaceConfig {
    public SurfaceView surfaceView;

    public int index;

    public String tag;

    public boolean mirror;
}
