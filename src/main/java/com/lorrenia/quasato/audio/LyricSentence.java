/*
 * Serializable data holder for one lyric line: its start and end times and the words in it, each
 * word with its own start and end times. No unit or ordering is checked for these int times. The
 * word list stays null until setLine is called.
 */
package com.lorrenia.quasato.audio;

import java.io.Serializable;
import java.util.List;

public class LyricSentence implements Serializable {

    private int endTime;
    private List<LyricWord> line;
    private int startTime;

    public int getEndTime() {
        return endTime;
    }

    public List<LyricWord> getLine() {
        return line;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLine(List<LyricWord> line) {
        this.line = line;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints the words through each LyricWord's own toString.
        return "SMLyricSentBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", line=" + line +
                '}';
    }

    /**
     * A static nested class, so serialized words hold no reference to an enclosing sentence.
     */
    public static class LyricWord implements Serializable {
        private int endTime;
        private int startTime;

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            return "SMLyricWordBean{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}
