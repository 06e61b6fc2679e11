/*
 * Describes one pendant as read by Gson: its id, image type and URL, a jump target with its type,
 * and extra rank data. The methods derive file names from image_url and test image_type against
 * the Type constants. The nested interfaces group string constants for categories, image types and
 * jump types.
 */
package com.lorrenia.live.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PendantInfoModel {
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "jump_target_type")
    public String jump_target_type;
    @SerializedName(value = "image_type")
    public String image_type;
    @SerializedName(value = "jump_target")
    public String jump_target;
    @SerializedName(value = "image_url")
    public String image_url;
    @SerializedName(value = "extra")
    public PendantExtraModel extra;

    /**
     * Returns the text between the last '/' and the last '.', so "a/b/frame.zip" gives "frame".
     * With no '/', or no '.' after the last '/', the whole url comes back. Null or empty gives "".
     */
    public String getResourceFileName() {
        AppMethodBeat.i(70074);
        String name;
        if (!TextUtils.isEmpty(image_url)) {
            if (image_url.contains("/") && image_url.lastIndexOf(".") > image_url.lastIndexOf("/")) {
                name = image_url.substring(image_url.lastIndexOf("/") + 1, image_url.lastIndexOf("."));
            } else {
                name = image_url;
            }
        } else {
            name = "";
        }
        AppMethodBeat.o(70074);
        return name;
    }

    /**
     * Keeps the last path segment with its extension, so "a/b/frame.zip" gives "frame.zip". Unlike
     * getResourceFileName, a URL without '/' gives "" here rather than the whole URL.
     */
    public String getZipFileName() {
        AppMethodBeat.i(70075);
        String name;
        if (!TextUtils.isEmpty(image_url) && image_url.contains("/")) {
            name = image_url.substring(image_url.lastIndexOf("/") + 1);
        } else {
            name = "";
        }
        AppMethodBeat.o(70075);
        return name;
    }

    /**
     * TextUtils.equals handles null, so a missing image_type gives false here and in
     * isStaticStateType.
     */
    public boolean isLottieStateType() {
        AppMethodBeat.i(70073);
        boolean equals = TextUtils.equals(image_type, Type.LOTTIE_STATE);
        AppMethodBeat.o(70073);
        return equals;
    }

    public boolean isStaticStateType() {
        AppMethodBeat.i(70070);
        boolean equals = TextUtils.equals(image_type, Type.STATIC_STATE);
        AppMethodBeat.o(70070);
        return equals;
    }

    public interface Category {
        String LIVE = "live";
        String RECORDING_PLAY = "recording_play";
        String STAND_VIDEO = "stand_video";
        String FAMILY = "family";
        String KTV_ROOM = "ktv_room";
    }

    /**
     * These are values of image_type; only the static and Lottie states have a predicate here.
     */
    public interface Type {
        String STATIC_STATE = "staticState";
        String LOTTIE_STATE = "lottieState";
        String DYNAMIC_STATE = "dynamicState";
    }

    /**
     * Jump type strings; note that DEEPLINK's value is "other".
     */
    public interface JumpType {
        String HTML = "h5";
        String SHOP = "shop";
        String DEEPLINK = "other";
    }
}
