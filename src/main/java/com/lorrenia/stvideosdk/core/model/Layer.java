/*
 * Mutable description of one layer: name, path, optional Region transform, pixel size, frame
 * range, bitrate and effect id. All are set and read through plain accessors that do no
 * validation.
 */
package com.lorrenia.stvideosdk.core.model;

public class Layer {
    private String name;
    private String path;
    /**
     * Null until setTransform is given a Region; hasTransform reports exactly this.
     */
    private Region transform;
    private int width;
    private int height;
    private int startFrame;
    private int endFrame;
    private int bitrate;
    private int effectConfig;

    public Layer() {
        // Both ends of the frame range start at 0 until the setters change them, and nothing
        // checks that startFrame stays at or below endFrame.
        startFrame = 0;
        endFrame = 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public Region getTransform() {
        return transform;
    }

    public String getPath() {
        return path;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public int getStartFrame() {
        return startFrame;
    }

    /**
     * True whenever a Region was set, even one whose bounds are all zero; setTransform(null) makes
     * it false again.
     */
    public boolean hasTransform() {
        return transform != null;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setTransform(Region value) {
        this.transform = value;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public void setEndFrame(int value) {
        this.endFrame = value;
    }

    public void setStartFrame(int value) {
        this.startFrame = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    /** Bits per second of the exported video. */
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int value) {
        bitrate = value;
    }

    /** The effect id turned on for the export. */
    public int getEffectConfig() {
        return effectConfig;
    }

    public void setEffectConfig(int value) {
        effectConfig = value;
    }
}
