/*
 * Fills a SectionGroup of audio banner groups from an ad response in either VAST or the JSON
 * format. loadAd casts the incoming result and calls loadSections, which routes by isVast to
 * processVastSection or processStandardSection. The JSON path applies group settings first. It
 * then walks the "sections" object one banner group at a time through processSection, which builds
 * audio banners or, for "additionalData" entries, nested placements. Linked placements are
 * collected during the walk and attached to their targets at the end. Both paths follow the
 * placement's position, so banners land at a given index instead of the end.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.AudioData;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionBannerHandler extends AdProcessor {

    /**
     * Sorts one parsed "additionalData" placement. One with a linked id other than -1 goes into
     * the last list for later linking. Any other goes into the first list and into the group, and
     * if it is neither pointed nor floating it also becomes a child of the parent. That child gets
     * the parent's position, or the group's current banner count when the position is negative: -1
     * with 3 banners gives 3.
     */
    private void processAdditionalBanner(@NonNull Placement placement, @NonNull BannerParser bannerParser, @NonNull JSONObject jSONObject, @NonNull BannerGroup bannerGroup, @NonNull ArrayList<Placement> arrayList, @NonNull ArrayList<Placement> arrayList2) {
        AppMethodBeat.i(20130);
        Placement banner = bannerParser.parseBanner(jSONObject);
        if (banner == null) {
            AppMethodBeat.o(20130);
            return;
        }
        banner.setSectionName(bannerGroup.getName());
        if (banner.getLinkedId() != -1) {
            arrayList2.add(banner);
        } else {
            arrayList.add(banner);
            if (!(banner.isPointed() || banner.isFloating())) {
                placement.addChild(banner);
                int position = placement.getPosition();
                if (position < 0) {
                    position = bannerGroup.getBannersCount();
                }
                banner.setPosition(position);
            }
            bannerGroup.addPlacement(banner);
        }
        AppMethodBeat.o(20130);
    }

    /**
     * Copies the placement's overrides onto each VAST audio banner and adds the banner to the
     * group. Boolean overrides apply only when non-null, the close delay only when above zero, and
     * the point values only when zero or more; the close text is always set.
     */
    private void applyBannerSettings(@NonNull AdData<AudioData> adData, @NonNull BannerGroup<AudioData> bannerGroup, @NonNull Placement placement) {
        AppMethodBeat.i(20117);
        int position = placement.getPosition();
        for (MediaBanner<AudioData> audioBanner : adData.getBanners()) {
            Boolean allowClose = placement.getAllowClose();
            if (allowClose != null) {
                audioBanner.setAllowClose(allowClose);
            }
            float allowCloseDelay = placement.getAllowCloseDelay();
            if (allowCloseDelay > 0.0f) {
                audioBanner.setAllowCloseDelay(allowCloseDelay);
            }
            Boolean allowPause = placement.getAllowPause();
            if (allowPause != null) {
                audioBanner.setAllowPause(allowPause);
            }
            Boolean allowSeek = placement.getAllowSeek();
            if (allowSeek != null) {
                audioBanner.setAllowSeek(allowSeek);
            }
            Boolean allowSkip = placement.getAllowSkip();
            if (allowSkip != null) {
                audioBanner.setAllowSkip(allowSkip);
            }
            Boolean allowTrackChange = placement.getAllowTrackChange();
            if (allowTrackChange != null) {
                audioBanner.setAllowTrackChange(allowTrackChange);
            }
            Boolean directLink = placement.getDirectLink();
            if (directLink != null) {
                audioBanner.setDirectLink(directLink);
            }
            Boolean openInBrowser = placement.getOpenInBrowser();
            if (openInBrowser != null) {
                audioBanner.setOpenInBrowser(openInBrowser);
            }
            Boolean allowReplay = placement.getAllowReplay();
            if (allowReplay != null) {
                audioBanner.setAllowReplay(allowReplay);
            }
            audioBanner.setCloseActionText("Close");
            float point = placement.getPoint();
            if (point >= 0.0f) {
                audioBanner.setPoint(point);
            }
            float pointP = placement.getPointP();
            if (pointP >= 0.0f) {
                audioBanner.setPointP(pointP);
            }
            // A non-negative start inserts banners at consecutive indexes in response order: start
            // 2 with three banners puts them at 2, 3 and 4. A negative start appends them.
            if (position >= 0) {
                bannerGroup.insertBanner(audioBanner, position);
                position++;
            } else {
                bannerGroup.addBanner(audioBanner);
            }
        }
        AppMethodBeat.o(20117);
    }

    // Attaches each linked placement to the placement whose id it references
    private void linkAdditionalBanners(@NonNull ArrayList<Placement> arrayList, @NonNull ArrayList<Placement> arrayList2) {
        // The break means only the first placement with a matching id receives the additional
        // data; a linked placement whose id matches none is applied to nothing.
        AppMethodBeat.i(20135);
        for (Placement placement : arrayList2) {
            for (Placement placement2 : arrayList) {
                if (placement.getLinkedId() == placement2.getId()) {
                    placement2.applyAdditional(placement);
                    break;
                }
            }
        }
        AppMethodBeat.o(20135);
    }

    /**
     * Handles one banner group by reading the JSON array named after the group; a group without
     * such an array is left unchanged.
     */
    private void processSection(@NonNull JSONObject jSONObject, @NonNull BannerParser bannerParser, @NonNull BannerGroup<AudioData> bannerGroup, @NonNull BannerFiller bannerFiller, @NonNull Placement placement) {
        AppMethodBeat.i(20126);
        JSONArray optJSONArray = jSONObject.optJSONArray(bannerGroup.getName());
        if (optJSONArray == null) {
            AppMethodBeat.o(20126);
            return;
        }
        int position = placement.getPosition();
        ArrayList<Placement> arrayList = new ArrayList<>();
        // arrayList collects linked placements and arrayList2 the unlinked ones, which matches the
        // argument order of the two calls below.
        ArrayList<Placement> arrayList2 = new ArrayList<>();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                if ("additionalData".equals(optJSONObject.optString("type"))) {
                    processAdditionalBanner(placement, bannerParser, optJSONObject, bannerGroup, arrayList2, arrayList);
                } else {
                    MediaBanner<AudioData> newAudioBanner = MediaBanner.newAudioBanner();
                    // A banner the filler rejects is skipped and does not advance the insert
                    // position.
                    if (bannerFiller.fill(optJSONObject, newAudioBanner)) {
                        // For a pointed placement, every banner takes its point and point
                        // percentage.
                        if (placement.isPointed()) {
                            newAudioBanner.setPoint(placement.getPoint());
                            newAudioBanner.setPointP(placement.getPointP());
                        }
                        if (position >= 0) {
                            bannerGroup.insertBanner(newAudioBanner, position);
                            position++;
                        } else {
                            bannerGroup.addBanner(newAudioBanner);
                        }
                    }
                }
            }
        }
        // Linking runs only after the whole array is read, so a linked entry can refer to a
        // placement that appears later in it.
        linkAdditionalBanners(arrayList2, arrayList);
        AppMethodBeat.o(20126);
    }

    @NonNull
    private SectionGroup processVastSection(@NonNull String str, @NonNull Placement placement, @Nullable SectionGroup sectionGroup, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        String str2;
        AppMethodBeat.i(20108);
        // The VAST string becomes the source of a new AdData. Whether that AdData has banners
        // decides which branch runs below.
        AdData create = AdData.create(sectionConfig, placement, context);
        create.setSource(str);
        String sectionName = placement.getSectionName();
        if (sectionName != null) {
            str2 = sectionName;
        } else {
            // A placement with no section name targets the "preroll" group.
            str2 = "preroll";
        }
        if (sectionGroup == null) {
            sectionGroup = SectionGroup.create();
        }
        BannerGroup<AudioData> section = sectionGroup.getSection(str2);
        // If that section does not exist, the group is returned unchanged, which is a fresh empty
        // group when none was passed.
        if (section == null) {
            AppMethodBeat.o(20108);
            return sectionGroup;
        }
        if (!create.getBanners().isEmpty()) {
            applyBannerSettings(create, section, placement);
        } else {
            // With no media banners, a placement from the VAST data is added instead. It is
            // positioned like additional banners: at the placement's position, or at the section's
            // banner count when that position is negative.
            Placement banner = create.getBanner();
            if (banner != null) {
                banner.setSectionName(section.getName());
                int position = placement.getPosition();
                if (position < 0) {
                    position = section.getBannersCount();
                }
                banner.setPosition(position);
                section.addPlacement(banner);
            }
        }
        AppMethodBeat.o(20108);
        return sectionGroup;
    }

    @Nullable
    private SectionGroup processStandardSection(@NonNull String str, @NonNull Placement placement, @Nullable SectionGroup sectionGroup, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20122);
        JSONObject loadJson = loadJson(str, context);
        // A missing JSON or format object returns the incoming group as it is, which may be null.
        if (loadJson == null) {
            AppMethodBeat.o(20122);
            return sectionGroup;
        }
        JSONObject optJSONObject = loadJson.optJSONObject(sectionConfig.getFormat());
        if (optJSONObject == null) {
            AppMethodBeat.o(20122);
            return sectionGroup;
        }
        if (sectionGroup == null) {
            sectionGroup = SectionGroup.create();
        }
        // Group-level settings are applied before any section is filled.
        SettingsParser.getInstance().apply(optJSONObject, sectionGroup);
        BannerParser create = BannerParser.create(placement, sectionConfig, context);
        JSONObject optJSONObject2 = optJSONObject.optJSONObject("sections");
        if (optJSONObject2 != null) {
            // A named placement fills only that section, and an unnamed one fills every section.
            // Each section gets its own BannerFiller while all share one BannerParser.
            String sectionName = placement.getSectionName();
            if (sectionName != null) {
                BannerGroup<AudioData> section = sectionGroup.getSection(sectionName);
                if (section != null) {
                    processSection(optJSONObject2, create, section, BannerFiller.create(section, placement, sectionConfig, context), placement);
                }
            } else {
                for (BannerGroup<AudioData> next : sectionGroup.getSections()) {
                    processSection(optJSONObject2, create, next, BannerFiller.create(next, placement, sectionConfig, context), placement);
                }
            }
        }
        AppMethodBeat.o(20122);
        return sectionGroup;
    }

    @NonNull
    public static AdProcessor<SectionGroup> createFactory() {
        AppMethodBeat.i(20101);
        SectionBannerHandler sectionBannerHandler = new SectionBannerHandler();
        AppMethodBeat.o(20101);
        return sectionBannerHandler;
    }

    @Override
    @Nullable
    public AdResult loadAd(@NonNull String str, @NonNull Placement placement, @Nullable AdResult adResult, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20137);
        SectionGroup loadSections = loadSections(str, placement, (SectionGroup) adResult, sectionConfig, context);
        AppMethodBeat.o(20137);
        return loadSections;
    }

    @Nullable
    public SectionGroup loadSections(@NonNull String str, @NonNull Placement placement, @Nullable SectionGroup sectionGroup, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20104);
        SectionGroup sectionGroup2 = isVast(str) ? processVastSection(str, placement, sectionGroup, sectionConfig, context) : processStandardSection(str, placement, sectionGroup, sectionConfig, context);
        AppMethodBeat.o(20104);
        return sectionGroup2;
    }
}
