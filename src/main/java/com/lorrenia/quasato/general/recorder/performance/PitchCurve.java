/*
 * Loads a pitch curve from a saved response file: the file text goes through
 * PayloadDecryptor.decryptPayloadB and then the shared Gson instance, which fills the cents bounds
 * and a list of integer rows. toPitchPoints turns each three-value row into a PitchPoint.
 * parseResponse returns null when the decrypted text is null or empty, or when Gson rejects it as
 * malformed JSON.
 */
package com.lorrenia.quasato.general.recorder.performance;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.general.network2.PayloadDecryptor;

import java.util.ArrayList;
import java.util.List;

public class PitchCurve {

    private static final String logTag = PitchCurve.class.getSimpleName();
    private static Gson gson = new Gson();

    @SerializedName("cents_max")
    private int centsMax;

    @SerializedName("cents_min")
    private int centsMin;

    @SerializedName("data")
    private List<List<Integer>> data;

    public static PitchCurve parseResponse(String responseBodyFilePath) {

        String json = FileUtils.readFileToString(responseBodyFilePath);
        json = PayloadDecryptor.decryptPayloadB(json);

        if (!TextUtils.isEmpty(json)) {
            try {
                return fromJson(json);
            } catch (JsonSyntaxException e) {
                Log.e(logTag, "parse error", e);
            }
        }

        return null;
    }

    public static PitchCurve fromJson(String json) {
        return gson.fromJson(json, PitchCurve.class);
    }

    public List<PitchPoint> toPitchPoints() {
        List<PitchPoint> pitchPoints = new ArrayList<>();

        // When the JSON has no "data" key, Gson leaves this null, and callers get an empty list
        // rather than null.
        if (this.data == null) {
            return pitchPoints;
        }

        for (List<Integer> pitchSegment : data) {
            // Rows of any other length are skipped without error.
            if (pitchSegment.size() == 3) {
                PitchPoint pitchPoint = new PitchPoint();
                // The first two values are divided by 1000 and the third multiplied by 100, so a
                // row [1500, 250, 60] gives start 1.5, duration 0.25 and pitch 6000.
                pitchPoint.setStartTime(pitchSegment.get(0) / 1000f);
                pitchPoint.setDuration(pitchSegment.get(1) / 1000f);
                pitchPoint.setPitch(100 * pitchSegment.get(2));

                pitchPoints.add(pitchPoint);
            }
        }

        return pitchPoints;
    }
}
