/*
 * Static lookup tables that turn blend-mode names and GIF effect names into numeric codes held as
 * strings. The tables are filled once when the class loads and are only read afterwards.
 */
package com.lorrenia.stvideosdk.core.effect;

import java.util.HashMap;

public class EffectCodes {
    /**
     * Keys are case-sensitive, so "lipNormal" matches but "lipnormal" does not.
     */
    private static HashMap<String, String> blendModeCodes = new HashMap<>();
    private static HashMap<String, String> gifCodes = new HashMap<>();
    static {
        // Codes run 0 to 6 and then 8 to 10, so no name maps to "7".
        blendModeCodes.put("normal", "0");
        blendModeCodes.put("multiply", "1");
        blendModeCodes.put("multiply_and_gray", "2");
        blendModeCodes.put("screen", "3");
        blendModeCodes.put("gray", "4");
        blendModeCodes.put("softlight", "5");
        blendModeCodes.put("overlay", "6");
        blendModeCodes.put("lipNormal", "8");
        blendModeCodes.put("lipYC", "9");
        blendModeCodes.put("videoMix", "10");

        // GIF codes come in three bands: the triangle set uses 1 to 20, the scene set uses 1001 to
        // 1004, and the face-part entries use 501 to 505.
        gifCodes.put("GifTriangles_01", "1");
        gifCodes.put("GifTriangles_02", "2");
        gifCodes.put("GifTriangles_03", "3");
        gifCodes.put("GifTriangles_04", "4");
        gifCodes.put("GifTriangles_05", "5");
        gifCodes.put("GifTriangles_06", "6");
        gifCodes.put("GifTriangles_07", "7");
        gifCodes.put("GifTriangles_08", "8");
        gifCodes.put("GifTriangles_09", "9");
        gifCodes.put("GifTriangles_10", "10");
        gifCodes.put("GifTriangles_11", "11");
        gifCodes.put("GifTriangles_12", "12");
        gifCodes.put("GifTriangles_13", "13");
        gifCodes.put("GifTriangles_14", "14");
        gifCodes.put("GifTriangles_15", "15");
        gifCodes.put("GifTriangles_16", "16");
        gifCodes.put("GifTriangles_17", "17");
        gifCodes.put("GifTriangles_18", "18");
        gifCodes.put("GifTriangles_19", "19");
        gifCodes.put("GifTriangles_20", "20");
        gifCodes.put("GifScene_01", "1001");
        gifCodes.put("GifScene_02", "1002");
        gifCodes.put("GifScene_03", "1003");
        gifCodes.put("GifScene_04", "1004");
        gifCodes.put("GifEye", "501");
        gifCodes.put("GifEyebrow", "502");
        gifCodes.put("GifEyebrowReplace", "503");
        gifCodes.put("GifUpperlip", "504");
        gifCodes.put("GifLowerlip", "505");
    }

    /**
     * Returns null for any name not in the table, so callers must handle a missing code.
     */
    public static String getBlendModeCode(String name) {
        return blendModeCodes.get(name);
    }

    /**
     * Same null-on-unknown rule as getBlendModeCode; for example, "GifScene_02" gives "1002".
     */
    public static String getGifCode(String name) {
        return gifCodes.get(name);
    }
}
