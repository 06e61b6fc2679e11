/*
 * Holds the optional "extra" object of a pendant; its only content is mapped by Gson from the
 * "rank" key into a PendantRankModel.
 */
package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PendantExtraModel {
    @SerializedName(value = "rank")
    public PendantRankModel rank;

    @Override
    public String toString() {
        AppMethodBeat.i(70065);
        String description = "PendantExtraModel{" +
                "rank=" + rank +
                '}';
        AppMethodBeat.o(70065);
        return description;
    }
}
