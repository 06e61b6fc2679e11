/*
 * Holds one ad's data: a fixed name, optional image, video and click URLs, deep link, domain,
 * title and JSON extras, a list of key/value params and a list of ItemBanner children, plus a
 * cached flag. Instances come only from create and are then filled through setters and addBanner.
 * getBanners hands out a copy of the children, while getParams returns the live params list that
 * getParamValue searches.
 */
package com.my.target;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdBanner extends BannerContainer {

    @Nullable
    private JSONObject extras;
    @NonNull
    private final ArrayList<Pair<String, String>> params;
    @NonNull
    private final String name;
    @Nullable
    private String imageUrl;
    @Nullable
    private String videoUrl;
    @Nullable
    private String clickUrl;
    @Nullable
    private String deepLink;
    @Nullable
    private String domain;
    /**
     * Child items in the order addBanner received them; getBannersCount reports this list's size.
     */
    @NonNull
    private final ArrayList<ItemBanner> banners = new ArrayList<>();

    /**
     * Starts false and changes only through setCached.
     */
    private boolean cached;
    @Nullable
    private String title;

    /**
     * Private so that create is the only way to build an instance; the params list always starts
     * empty.
     */
    private AdBanner(@NonNull String str) {
        AppMethodBeat.i(20916);
        this.params = new ArrayList<>();
        this.name = str;
        AppMethodBeat.o(20916);
    }

    @NonNull
    public static AdBanner create(@NonNull String str) {
        AppMethodBeat.i(20910);
        AdBanner adBanner = new AdBanner(str);
        AppMethodBeat.o(20910);
        return adBanner;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setClickUrl(@Nullable String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeepLink(@Nullable String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDomain(@Nullable String domain) {
        this.domain = domain;
    }

    /**
     * Linear scan that returns the value of the first pair whose key equals str, so with duplicate
     * keys the earliest entry wins. A pair with a null key never matches because str.equals(null)
     * is false. Returns null when nothing matches, and both return paths close the trace first.
     */
    @Nullable
    public String getParamValue(@NonNull String str) {
        AppMethodBeat.i(20964);
        for (Pair<String, String> pair : this.params) {
            if (str.equals(pair.first)) {
                String str2 = (String) pair.second;
                AppMethodBeat.o(20964);
                return str2;
            }
        }
        AppMethodBeat.o(20964);
        return null;
    }

    public void addBanner(@NonNull ItemBanner itemBanner) {
        AppMethodBeat.i(20929);
        this.banners.add(itemBanner);
        AppMethodBeat.o(20929);
    }

    public void setExtras(@Nullable JSONObject jSONObject) {
        this.extras = jSONObject;
    }

    @NonNull
    public List<ItemBanner> getBanners() {
        AppMethodBeat.i(20932);
        // A copy, so callers can read or reorder the result without touching the stored children.
        ArrayList arrayList = new ArrayList(this.banners);
        AppMethodBeat.o(20932);
        return arrayList;
    }

    @Nullable
    public JSONObject getExtras() {
        return this.extras;
    }

    /**
     * Unlike getBanners this returns the stored list itself, so pairs a caller adds here are what
     * getParamValue later finds.
     */
    @NonNull
    public ArrayList<Pair<String, String>> getParams() {
        return this.params;
    }

    @Nullable
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Nullable
    public String getVideoUrl() {
        return this.videoUrl;
    }

    @Nullable
    public String getClickUrl() {
        return this.clickUrl;
    }

    @Nullable
    public String getDeepLink() {
        return this.deepLink;
    }

    @Nullable
    public String getDomain() {
        return this.domain;
    }

    /**
     * Counts only ItemBanner children; params, URLs and extras do not add to it.
     */
    @Override
    public int getBannersCount() {
        AppMethodBeat.i(20936);
        int size = this.banners.size();
        AppMethodBeat.o(20936);
        return size;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public boolean isCached() {
        return this.cached;
    }

    public void setCached(boolean z) {
        this.cached = z;
    }

    public void setTitle(@Nullable String str) {
        this.title = str;
    }
}
