/*
 * Gson model of a 3D sticker config file. The annotations map snake_case keys to fields, and the
 * initializers give anti_shake 1 and type_3d 0 when those keys are absent.
 */
package com.lorrenia.stvideosdk.core.effect;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sticker3DConfig {
    @SerializedName("version")
    public float version;
    @SerializedName("anti_shake")
    public int antiShake = 1;
    @SerializedName("type_3d")
    public int type3d = 0;
    @SerializedName("model_count")
    public int modelCount;
    @SerializedName("base_scale")
    public float baseScale;
    @SerializedName("base_rx")
    public float baseRx;
    @SerializedName("base_ry")
    public float baseRy;
    @SerializedName("base_rz")
    public float baseRz;
    @SerializedName("base_tx")
    public float baseTx;
    @SerializedName("base_ty")
    public float baseTy;
    @SerializedName("base_tz")
    public float baseTz;
    @SerializedName("models")
    public List<ModelConfig> models;
    /**
     * Transient, so Gson neither reads nor writes it; the loader fills in the config's directory.
     */
    public transient String configPath;

    /**
     * One model entry: its name, frame interval and texture file names.
     */
    public static class ModelConfig {
        @SerializedName("name")
        public String name;
        @SerializedName("interval_frame")
        public int intervalFrame;
        @SerializedName("texture_list")
        public List<String> textureList;
    }
}
