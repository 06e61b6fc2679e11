package com.lorrenia.live.widget.video;

/**
 * How a {@link Mp4PlayerView} sizes itself to the video: keep the measured width and derive the
 * height from the video's aspect ratio, keep the height and derive the width, or take the size the
 * layout gives and let the video stretch into it.
 */
public enum ScaleType {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT,
    RESIZE_NONE
}
