/*
 * Converts the JSON string in a StreamInfoBean's info field to and from a KaxInfo, which holds
 * four stream strings under the keys apub, aply, ppub and pply. getKaxInfo hands bean.info
 * straight to KaxInfo.fromJson. BaseStreamInfo is an empty base type used as its return type.
 */
package com.lorrenia.ktvlib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.ktv.bean.StreamInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfoParser {

    @Nullable
    public static BaseStreamInfo getKaxInfo(@NonNull StreamInfoBean bean, int position) {
        AppMethodBeat.i(155789);
        KaxInfo kaxInfo = KaxInfo.fromJson(bean.info);
        AppMethodBeat.o(155789);
        return kaxInfo;
    }

    public static class BaseStreamInfo {

    }

    /**
     * Kax stream parameters parsed from the stream info JSON.
     */
    public static class KaxInfo extends BaseStreamInfo {
        public String audioPublic = null;
        public String audioPlay = null;
        public String videoPublic = null;
        public String videoPlay = null;

        /**
         * Always returns a new object. Malformed JSON is logged under TAG and leaves all four
         * fields null. A valid object that lacks a key gives that field optString's empty default
         * instead.
         */
        public static KaxInfo fromJson(String json) {
            AppMethodBeat.i(155796);
            KaxInfo info = new KaxInfo();
            try {
                JSONObject object = new JSONObject(json);
                info.audioPublic = object.optString("apub");
                info.audioPlay = object.optString("aply");
                info.videoPublic = object.optString("ppub");
                info.videoPlay = object.optString("pply");
            } catch (JSONException e) {
                Logger.criticalTagged(TAG, e.getMessage());
            }

            AppMethodBeat.o(155796);
            return info;
        }

        /**
         * Null or empty fields are left out. So fromJson of {"apub":"x"} followed by toJson
         * returns {"apub":"x"}, without empty keys for the other three.
         */
        public String toJson() {
            AppMethodBeat.i(155801);
            JSONObject object = new JSONObject();
            try {
                if (!TextUtils.isEmpty(audioPublic))
                    object.put("apub", audioPublic);
                if (!TextUtils.isEmpty(audioPlay))
                    object.put("aply", audioPlay);
                if (!TextUtils.isEmpty(videoPublic))
                    object.put("ppub", videoPublic);
                if (!TextUtils.isEmpty(videoPlay))
                    object.put("pply", videoPlay);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = object.toString();
            AppMethodBeat.o(155801);
            return json;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(155808);
            // The labels are the JSON keys rather than the field names, so the output matches the
            // stored form.
            String s = "KaxInfo{" +
                    "apub='" + audioPublic + '\'' +
                    ", aply='" + audioPlay + '\'' +
                    ", ppub='" + videoPublic + '\'' +
                    ", pply='" + videoPlay + '\'' +
                    '}';
            AppMethodBeat.o(155808);
            return s;
        }
    }

    private static final String TAG = StreamInfoParser.class.getSimpleName();



}
