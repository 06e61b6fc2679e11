/*
 * Turns an ad response into a SingleBannerContainer holding one image banner, from either VAST
 * video or the JSON format. It also acts as the mediation listener that builds containers from
 * mediated JSON. loadSection routes by isVast. The JSON path stores the response's "mraid.js"
 * value in mraidJs, then uses the first banner of the format object or, when there is no format
 * object, the mediation block. createSectionFromJson reuses mraidJs, so it reflects the last
 * response this instance parsed.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.VideoData;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSectionHandler extends AdProcessor implements MediationFactory.Listener {
    @Nullable
    private String mraidJs;

    private VideoSectionHandler() {
    }

    @NonNull
    private SingleBannerContainer applyVideoBanner(@Nullable SingleBannerContainer singleBannerContainer, @NonNull AdData<VideoData> adData, @NonNull Placement placement) {
        AppMethodBeat.i(19884);
        SingleBannerContainer create = singleBannerContainer != null ? singleBannerContainer : SingleBannerContainer.create();
        // Needs a non-empty banner list; processVastSection checks this before calling.
        MediaBanner<VideoData> mediaBanner = adData.getBanners().get(0);
        AdSection newBanner = AdSection.newBanner();
        newBanner.setCtaText(mediaBanner.getCtaText());
        newBanner.setVideoBanner(mediaBanner);
        newBanner.setStyle(1);
        newBanner.setTrackingLink(mediaBanner.getTrackingLink());
        Boolean directLink = placement.getDirectLink();
        if (directLink != null) {
            newBanner.setDirectLink(directLink);
        }
        Boolean openInBrowser = placement.getOpenInBrowser();
        if (openInBrowser != null) {
            newBanner.setOpenInBrowser(openInBrowser);
        }
        Boolean allowReplay = placement.getAllowReplay();
        if (allowReplay != null) {
            mediaBanner.setAllowReplay(allowReplay);
        }
        Boolean allowClose = placement.getAllowClose();
        if (allowClose != null) {
            mediaBanner.setAllowClose(allowClose);
        }
        float allowCloseDelay = placement.getAllowCloseDelay();
        if (allowCloseDelay >= 0.0f) {
            mediaBanner.setAllowCloseDelay(allowCloseDelay);
        }
        // Only the video's click stats are copied to the wrapper; its other stats stay on the
        // video banner.
        for (Stat stat : mediaBanner.getStatHolder().getStats("click")) {
            newBanner.getStatHolder().addStat(stat);
        }
        create.setImageBanner(newBanner);
        // Companions are tried in order, and the first that yields a card becomes the end card.
        // Within one companion an HTML resource wins over a static one, and a companion with
        // neither is skipped.
        for (CompanionBanner companionBanner : mediaBanner.getCompanionBanners()) {
            ImageBanner imageBanner = null;
            if (companionBanner.getHtmlResource() != null) {
                imageBanner = HtmlCard.fromCompanion(companionBanner);
            } else if (companionBanner.getStaticResource() != null) {
                imageBanner = StaticCard.fromCompanion(companionBanner);
            }
            if (imageBanner != null) {
                newBanner.setEndCard(imageBanner);
                break;
            }
        }
        AppMethodBeat.o(19884);
        return create;
    }

    @Nullable
    private SingleBannerContainer processSection(@NonNull String str, @NonNull Placement placement, @NonNull SectionConfig sectionConfig, @Nullable SingleBannerContainer singleBannerContainer, @NonNull Context context) {
        AppMethodBeat.i(19871);
        JSONObject loadJson = loadJson(str, context);
        if (loadJson == null) {
            AppMethodBeat.o(19871);
            return singleBannerContainer;
        }
        // Once the JSON loads, a container is returned even if nothing gets added to it, and one
        // is created when none was passed.
        SingleBannerContainer singleBannerContainer2 = singleBannerContainer != null ? singleBannerContainer : SingleBannerContainer.create();
        this.mraidJs = loadJson.optString("mraid.js");
        JSONObject selectFormatObject = selectFormatObject(loadJson, sectionConfig.getFormat());
        // With no format object, mediation is parsed only when the config enables it and a
        // "mediation" object exists. A null queue leaves the container as it is.
        if (selectFormatObject == null) {
            if (sectionConfig.isMediationEnabled()) {
                JSONObject optJSONObject = loadJson.optJSONObject("mediation");
                if (optJSONObject != null) {
                    AdPriorityQueue parseMediation = MediationFactory.create(this, placement, sectionConfig, context).parseMediation(optJSONObject);
                    if (parseMediation != null) {
                        singleBannerContainer2.setPriorityQueue(parseMediation);
                    }
                }
            }
            AppMethodBeat.o(19871);
            return singleBannerContainer2;
        }
        JSONArray optJSONArray = selectFormatObject.optJSONArray("banners");
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            AppMethodBeat.o(19871);
            return singleBannerContainer2;
        }
        // Only the first entry of "banners" is used.
        JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
        if (optJSONObject2 == null) {
            AppMethodBeat.o(19871);
            return singleBannerContainer2;
        }
        // An "additionalData" entry adds a child placement to the placement instead of filling the
        // container.
        if ("additionalData".equals(optJSONObject2.optString("type", ""))) {
            processAdditionalData(optJSONObject2, placement, sectionConfig, context);
        } else {
            ImageBanner parseBanner = BannerFactory.create(placement, sectionConfig, context).parseBanner(optJSONObject2, this.mraidJs);
            if (parseBanner != null) {
                singleBannerContainer2.setImageBanner(parseBanner);
            }
        }
        AppMethodBeat.o(19871);
        return singleBannerContainer2;
    }

    @Nullable
    private JSONObject selectFormatObject(@NonNull JSONObject jSONObject, @NonNull String str) {
        AppMethodBeat.i(19889);
        // The "fullscreen" and "rewarded" formats are interchangeable: either looks for the
        // "fullscreen" key first and then "rewarded". For example, format "rewarded" with both
        // keys present gets the "fullscreen" object. Any other format reads its own key.
        if (!"fullscreen".equals(str) && !"rewarded".equals(str)) {
            JSONObject optJSONObject = jSONObject.optJSONObject(str);
            AppMethodBeat.o(19889);
            return optJSONObject;
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("fullscreen");
        if (optJSONObject2 == null) {
            optJSONObject2 = jSONObject.optJSONObject("rewarded");
        }
        AppMethodBeat.o(19889);
        return optJSONObject2;
    }

    public static void processAdditionalData(@NonNull JSONObject jSONObject, @NonNull Placement placement, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(19854);
        // A null parse result adds no child.
        Placement parseBanner = BannerParser.create(placement, sectionConfig, context).parseBanner(jSONObject);
        if (parseBanner != null) {
            placement.addChild(parseBanner);
        }
        AppMethodBeat.o(19854);
    }

    @Nullable
    private SingleBannerContainer processVastSection(@NonNull String str, @NonNull Placement placement, @NonNull SectionConfig sectionConfig, @Nullable SingleBannerContainer singleBannerContainer, @NonNull Context context) {
        AppMethodBeat.i(19876);
        AdData create = AdData.create(sectionConfig, placement, context);
        create.setSource(str);
        // VAST data with no banners returns the incoming container unchanged, which may be null.
        if (!create.getBanners().isEmpty()) {
            singleBannerContainer = applyVideoBanner(singleBannerContainer, create, placement);
        }
        AppMethodBeat.o(19876);
        return singleBannerContainer;
    }

    @NonNull
    public static AdProcessor<SingleBannerContainer> createFactory() {
        AppMethodBeat.i(19851);
        VideoSectionHandler videoSectionHandler = new VideoSectionHandler();
        AppMethodBeat.o(19851);
        return videoSectionHandler;
    }

    @Override
    @Nullable
    public AdResult createSectionFromJson(@NonNull JSONObject jSONObject, @NonNull Placement placement, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(19864);
        // Builds a fresh container rather than filling one being loaded, and returns null when the
        // banner cannot be parsed.
        ImageBanner parseBanner = BannerFactory.create(placement, sectionConfig, context).parseBanner(jSONObject, this.mraidJs);
        if (parseBanner == null) {
            AppMethodBeat.o(19864);
            return null;
        }
        SingleBannerContainer create = SingleBannerContainer.create();
        create.setImageBanner(parseBanner);
        AppMethodBeat.o(19864);
        return create;
    }

    @Override
    @Nullable
    public AdResult loadAd(@NonNull String str, @NonNull Placement placement, @Nullable AdResult adResult, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(19894);
        SingleBannerContainer loadSection = loadSection(str, placement, (SingleBannerContainer) adResult, sectionConfig, context);
        AppMethodBeat.o(19894);
        return loadSection;
    }

    @Nullable
    public SingleBannerContainer loadSection(@NonNull String str, @NonNull Placement placement, @Nullable SingleBannerContainer singleBannerContainer, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(19860);
        SingleBannerContainer processVastSection = isVast(str) ? processVastSection(str, placement, sectionConfig, singleBannerContainer, context) : processSection(str, placement, sectionConfig, singleBannerContainer, context);
        AppMethodBeat.o(19860);
        return processVastSection;
    }
}
