/*
 * Describes the contents of an effect's index.json as plain objects for Gson. A config holds a
 * list of KeyModule entries, each holding a list of PhotoData frames, and every field is bound to
 * its upper-case JSON key by @SerializedName. IndexParser reads these fields to build its listener
 * messages.
 */
package com.lorrenia.stvideosdk.core.effect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EffectConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("KEY_MODULE_SET")
    public List<KeyModule> keyModuleSet = null;
    @SerializedName("LB_NAME")
    public String lbName;
    @SerializedName("INITIALVALUE")
    public Double initialvalue;
    @SerializedName("THUMB_NAME")
    public String thumbName;
    @SerializedName("THUMB_IS_NAME")
    public Integer thumbIsName;
    @SerializedName("SLIDER_SHOWN")
    public Integer sliderShown;
    /**
     * Gson builds this class through its no-argument constructor, so field initializers such as
     * 999 here are the values kept when a key is absent. Boxed fields without a default stay null.
     */
    @SerializedName("GIF_RATE")
    public Integer gifRate = 999;
    @SerializedName("MODULE_COUNT")
    public Integer moduleCount;
    @SerializedName("LV3_INDEX")
    public Integer lv3Index;
    /**
     * IndexParser rejects any config whose version is above 1.2; a file without this key keeps 1.0
     * and passes.
     */
    @SerializedName("version")
    public float version = 1.0f;

    public static class KeyModule implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("PHOTOS_DATA_SET")
        public List<PhotoData> photosDataSet = null;
        @SerializedName("PHOTO_NAME")
        public String photoName;
        @SerializedName("PHOTO_IS_NAME")
        public Integer photoIsName;
        @SerializedName("PASSING_VALUE")
        public Integer passingValue;
        @SerializedName("START_FRAME")
        public Integer startFrame;
        @SerializedName("TRACK_FRAME")
        public Integer trackFrame;
        @SerializedName("ALGORITHM_TAG")
        public String algorithmTag;
        @SerializedName("BLEND_TYPE")
        public String blendType;
        /**
         * This "png" default reaches IndexParser's parseFileType when RES_TYPE is missing.
         */
        @SerializedName("RES_TYPE")
        public String resType = "png";
        @SerializedName("SCALE")
        public float scale = 1.0f;

        /**
         * IndexParser unboxes this with > 0, so a module without REPEAT_TAG makes that parse throw
         * and return false.
         */
        @SerializedName("REPEAT_TAG")
        public Integer repeatTag;


    }

    public static class PhotoData implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("PHOTO_VX")
        public Double photoVx;
        @SerializedName("PHOTO_VY")
        public Double photoVy;
        @SerializedName("PHOTO_TX")
        public Double photoTx;
        @SerializedName("PHOTO_TY")
        public Double photoTy;
        @SerializedName("PHOTO_W")
        public Double photoW;
        @SerializedName("PHOTO_H")
        public Double photoH;
        @SerializedName("PHOTO_FRAMETIME")
        public Integer photoFrametime;

    }
}
