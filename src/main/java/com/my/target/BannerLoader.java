/*
 * Turns a response string into a BannerSection that holds one banner whose statistics are parsed
 * with a fixed duration. loadAd casts the incoming result and hands the work to parseBanner.
 * parseBanner reads the loadJson output, picks the object keyed by the config's format, takes the
 * first entry of its "banners" array and fills a new Banner from it. The duration given to
 * createFactory is stored once and passed to the statistics parser on every parse.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerLoader extends AdProcessor {
    private final int duration;

    private BannerLoader(int i) {
        this.duration = i;
    }

    @NonNull
    public static AdProcessor<BannerSection> createFactory(int i) {
        AppMethodBeat.i(20369);
        BannerLoader bannerLoader = new BannerLoader(i);
        AppMethodBeat.o(20369);
        return bannerLoader;
    }

    @Nullable
    public BannerSection parseBanner(@NonNull String str, @NonNull Placement placement, @Nullable BannerSection bannerSection, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20377);
        BannerSection bannerSection2 = null;
        // A missing level ends the parse with null rather than an empty section: no JSON, no
        // format object, an empty "banners" array or a first entry that is not an object.
        JSONObject loadJson = loadJson(str, context);
        if (loadJson == null) {
            AppMethodBeat.o(20377);
            return null;
        }
        JSONObject optJSONObject = loadJson.optJSONObject(sectionConfig.getFormat());
        if (optJSONObject == null) {
            AppMethodBeat.o(20377);
            return null;
        }
        JSONArray optJSONArray = optJSONObject.optJSONArray("banners");
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            AppMethodBeat.o(20377);
            return null;
        }
        JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
        if (optJSONObject2 == null) {
            AppMethodBeat.o(20377);
            return null;
        }
        Banner newBanner = Banner.newBanner();
        String optString = optJSONObject2.optString("id");
        // The id falls back from "id" to "bannerID" and then to the id the new Banner already
        // carries, so an entry with neither key keeps the generated id.
        if (TextUtils.isEmpty(optString)) {
            optString = optJSONObject2.optString("bannerID", newBanner.getId());
        }
        newBanner.setId(optString);
        String optString2 = optJSONObject2.optString("type");
        if (!TextUtils.isEmpty(optString2)) {
            newBanner.setType(optString2);
        }
        // Statistics are parsed only when a "statistics" array exists, and they receive the
        // resolved id from above together with the stored duration.
        if (optJSONObject2.optJSONArray("statistics") != null) {
            StatisticsFactory.create(placement, sectionConfig, context).parseStatistics(newBanner.getStatHolder(), optJSONObject2, optString, this.duration);
        }
        // A banner with no parsed stats yields null, so a response without statistics produces no
        // section at all.
        if (newBanner.getStatHolder().hasStats()) {
            bannerSection2 = BannerSection.create();
            bannerSection2.setBanner(newBanner);
        }
        AppMethodBeat.o(20377);
        return bannerSection2;
    }

    @Override
    @Nullable
    public AdResult loadAd(@NonNull String str, @NonNull Placement placement, @Nullable AdResult adResult, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20379);
        BannerSection parseBanner = parseBanner(str, placement, (BannerSection) adResult, sectionConfig, context);
        AppMethodBeat.o(20379);
        return parseBanner;
    }
}
