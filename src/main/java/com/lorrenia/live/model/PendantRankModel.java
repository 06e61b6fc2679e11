/*
 * Rank data shown with a pendant, as read by Gson: an image URL, an activity id, and a list of
 * rank entries. Each entry has a category, rank text, a time string, and start and end times.
 */
package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class PendantRankModel {
    @SerializedName(value = "image_url")
    public String image_url;
    @SerializedName(value = "activity_id")
    public String activity_id;
    @SerializedName(value = "ranks")
    public List<RanksModel> ranks;

    /**
     * Includes each RanksModel's own toString through the list's string form.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(70072);
        String description = "PendantRankModel{" +
                "image_url='" + image_url + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", ranks=" + ranks +
                '}';
        AppMethodBeat.o(70072);
        return description;
    }

    /**
     * One rank entry. rank and time are kept as strings while start_time and end_time are numbers,
     * and a missing key leaves those two at 0.
     */
    public static class RanksModel {
        @SerializedName(value = "category")
        public String category;
        @SerializedName(value = "rank")
        public String rank;
        @SerializedName(value = "time")
        public String time;
        @SerializedName(value = "start_time")
        public long start_time;
        @SerializedName(value = "end_time")
        public long end_time;

        @Override
        public String toString() {
            AppMethodBeat.i(70071);
            String description = "RanksModel{" +
                    "category='" + category + '\'' +
                    ", rank='" + rank + '\'' +
                    ", time='" + time + '\'' +
                    ", start_time=" + start_time +
                    ", end_time=" + end_time +
                    '}';
            AppMethodBeat.o(70071);
            return description;
        }
    }
}
