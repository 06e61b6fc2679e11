/*
 * Timing record for one lyric sentence: a role number with start and end times in milliseconds,
 * set by the constructor and read through the getters.
 */
package com.lorrenia.quasato.video.model;

public class CollabSentenceBean {

    int role;
    /**
     * 歌词开始时间ms
     */
    long startTimeMs;
    /**
     * 歌词结束时间ms
     */
    long endMs;

    public CollabSentenceBean(int role, long startTimeMs, long endMs) {
        this.role = role;
        this.startTimeMs = startTimeMs;
        this.endMs = endMs;
    }

    public long getEndMs() {
        return endMs;
    }

    public int getRole() {
        return role;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }
}
