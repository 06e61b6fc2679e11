/*
 * Builds a country map from the country.json asset by plain string splitting, and offers value
 * lookups over it, a region-code check and a one-pixel item spacing for RecyclerView.
 * getCountryMap reads and parses the asset again on every call. findCountryNameByValue rebuilds
 * the map from the application context each time, so every lookup costs a full read of the file.
 */
package com.lorrenia.quasato.country;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.common.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CoutryList {

    /**
     * Matches the two codes case-insensitively; a null code returns false, since equalsIgnoreCase
     * on a literal accepts null.
     */
    public static boolean isSpecialRegion(String regionCode) {
        if ("NL".equalsIgnoreCase(regionCode) // 荷兰
                || "IL".equalsIgnoreCase(regionCode)) { // 以色列
            return true;
        } else {
            return false;
        }
    }

    private static String readCountryJson(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("country.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Lines are joined without separators, and the first and last characters, the braces of a
        // flat object, are dropped. On an IOException the text read so far is still trimmed.
        return stringBuilder.substring(1, stringBuilder.length() - 1);
    }

    public static HashMap<String, String> getCountryMap(Context context) {
        HashMap<String, String> countryMap = new HashMap<>();
        String rstring = readCountryJson(context);
        // Splitting on commas and colons only works when no entry contains either character.
        // Pieces without a colon are skipped. Example: the entry "a":"b" strips each side's quotes
        // and stores key b with value a.
        String[] regions = rstring.split(",");
        for (String region : regions) {
            String[] lines = region.split(":");
            if (lines.length > 1) {
                countryMap.put(lines[1].substring(1, lines[1].length() - 1), lines[0].substring(1, lines[0].length() - 1));
            }
        }
        return countryMap;
    }

    public static String findCountryNameByValue(String value) {
        HashMap<String, String> countryMap = getCountryMap(CommonUtils.getAppContext());
        Set<String> keys = countryMap.keySet();
        for (String key : keys) {
            // Compares values case-insensitively and returns the first matching key in HashMap
            // order. If several keys share a value, which one is returned is unspecified; no match
            // yields "".
            if (countryMap.get(key).equalsIgnoreCase(value)) {
                return key;
            }
        }
        return "";
    }

    public static String findKeyByValue(HashMap<String, String> map, String value) {
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key).equalsIgnoreCase(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * The order follows HashMap iteration, not any sorting.
     */
    static ArrayList<String> getKeyList(HashMap<String, String> map) {
        ArrayList<String> keyList = new ArrayList<>();
        Set<String> keys = map.keySet();
        keyList.addAll(keys);
        return keyList;
    }

    public static class SubItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds one pixel below every item and nothing on the other sides.
            outRect.set(0, 0, 0, 1);
        }
    }
}
