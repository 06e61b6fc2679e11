package com.lorrenia.stvideosdk.core.model;

/**
 * Mutable set of render settings: template path and parsed TemplateConfig, timestamp, progress,
 * frame rate, output path, bitrate and duration. No checks tie the fields to one another.
 */
public class RenderParams {
    private String templatePath;
    private long timestamp;
    private int progressValue;
    /**
     * Defaults to 25; every other field starts at null or 0 until its setter is called.
     */
    private int frameRate = 25;
    private TemplateConfig template;
    private String outputPath;
    private int bitrate;
    private long duration;

    public int getProgress() {
        return progressValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * Stored alongside templatePath; setting either one does not load or update the other.
     */
    public TemplateConfig getTemplate() {
        return template;
    }

    public void setProgress(int value) {
        this.progressValue = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setTemplatePath(String value) {
        this.templatePath = value;
    }

    public void setFrameRate(int value) {
        this.frameRate = value;
    }

    public void setTemplate(TemplateConfig value) {
        this.template = value;
    }

    /** Where the rendered video is written. */
    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String value) {
        outputPath = value;
    }

    /** Bits per second of the rendered video. */
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int value) {
        bitrate = value;
    }

    /** Length of the rendered video in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long value) {
        duration = value;
    }
}
