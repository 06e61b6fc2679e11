/*
 * Gson model pairing the values under the JSON keys start and end with a first_sentences_has flag;
 * the constructor sets all three at once, and the fields stay public and mutable.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

public class RecordingVoiceInfo {
    @SerializedName("start")
    public int startTime;
    @SerializedName("end")
    public int endTime;
    @SerializedName("first_sentences_has")
    public boolean hasVoiceFirstFewSentences;


    public RecordingVoiceInfo(int startTime, int endTime, boolean hasVoiceFirstFewSentences) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.hasVoiceFirstFewSentences = hasVoiceFirstFewSentences;
    }
}
