/*
 * Holds a pitch range and two lists of tracks. IntonationRenderer reads them in setRenderData,
 * which uses minValue and maxValue as its pitch bounds and refills the lists in place with tracks
 * sized for the view.
 */
package com.lorrenia.baserecord.view.intonation;

import java.util.List;

public class IntonationData {

    private int maxValue;
    private int minValue;
    private List<IntonationTrack> segments;
    private List<IntonationTrack> extraSegments;


    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public List<IntonationTrack> getSegments() {
        return segments;
    }

    public List<IntonationTrack> getExtraSegments() {
        return extraSegments;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setSegments(List<IntonationTrack> segments) {
        this.segments = segments;
    }

}
