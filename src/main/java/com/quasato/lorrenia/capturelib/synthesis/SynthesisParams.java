/*
 * Holds the inputs of one synthesis run as plain fields with getters and setters, plus the derived
 * checks hasAudioInput and isWideRatio. videoPath is also written back during a run, so it names
 * the newest intermediate video as well as the caller's input.
 */
package com.quasato.lorrenia.capturelib.synthesis;

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel;
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel;

import java.io.File;

public class SynthesisParams {
    private CaptureAudioModel audioModel;
    private CaptureGroupModel groupModel;
    private String            cacheDir;
    private long              duration;
    private int               height;
    private String            videoPath;
    private int               width;
    private String            outputPath;
    private boolean           vocalOnly;
    private boolean           keepOriginalAudio;
    private boolean           wideRatioEnabled;
    private CaptureAudioModel fallbackAudioModel;

    /**
     * A null model, a null path or a file not on disk all count as missing; the file system is
     * checked on every call.
     */
    private boolean isMissingAudio(CaptureAudioModel audio) {
        return audio == null || audio.getPath() == null || !new File(audio.getPath()).exists();
    }

    public CaptureAudioModel getAudioModel() {
        return audioModel;
    }

    public CaptureGroupModel getGroupModel() {
        return groupModel;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public long getDuration() {
        return duration;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getWidth() {
        return width;
    }

    public CaptureAudioModel getFallbackAudioModel() {
        return fallbackAudioModel;
    }

    /**
     * True when either model names an existing file; e.g. a missing audioModel with a present
     * fallback still returns true.
     */
    public boolean hasAudioInput() {
        return !isMissingAudio(audioModel) || !isMissingAudio(fallbackAudioModel);
    }

    public boolean isVocalOnly() {
        return vocalOnly;
    }

    public boolean isWideRatio() {
        // Needs the flag plus height/width ≥ 16/9 ≈ 1.778; e.g. 1080x1920 gives 1.778 and passes,
        // while 1080x1800 gives 1.667 and fails. With float division, a width of 0 gives Infinity
        // (passes) or NaN (fails).
        return wideRatioEnabled && ((float) getHeight() / getWidth() >= 16.0f / 9.0f);
    }

    public boolean isKeepOriginalAudio() {
        return keepOriginalAudio;
    }

    public void setAudioModel(CaptureAudioModel audioModel) {
        this.audioModel = audioModel;
    }

    public void setGroupModel(CaptureGroupModel groupModel) {
        this.groupModel = groupModel;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setVocalOnly(boolean vocalOnly) {
        this.vocalOnly = vocalOnly;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setWideRatioEnabled(boolean wideRatioEnabled) {
        this.wideRatioEnabled = wideRatioEnabled;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFallbackAudioModel(CaptureAudioModel fallbackAudioModel) {
        this.fallbackAudioModel = fallbackAudioModel;
    }

    public void setKeepOriginalAudio(boolean keepOriginalAudio) {
        this.keepOriginalAudio = keepOriginalAudio;
    }
}
