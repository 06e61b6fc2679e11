/*
 * Bundles a name, a String-to-Long score map and an int count, all set only by the constructor.
 */
package com.lorrenia.livelib.event;

import java.util.Map;

public class RankData {

    private Map<String, Long> scores;

    private String name;

    private int count;

    public RankData(String name, Map<String, Long> scores, int count) {
        this.name = name;
        // Keeps the caller's map itself, so later edits to that map show through getScores.
        this.scores = scores;
        this.count = count;
    }

    public Map<String, Long> getScores() {
        return scores;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
