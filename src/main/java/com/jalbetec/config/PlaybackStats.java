/*
 * Plain holder for playback statistics, with every field public and zero until assigned.
 */
package com.jalbetec.config;

/**
 * 播放统计
 */
public class PlaybackStats {
    public int sessionId;
    public int width;
    public int height;
    public int fps;
    public int bitrateKbps;
    public long startTimeMs;
}
