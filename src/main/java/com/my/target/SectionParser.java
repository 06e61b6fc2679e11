package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.VideoData;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser that fills a VideoSection either from a VAST response or from a JSON response
 * with sections.
 */
public class SectionParser extends BannerSourceParser {

    /**
     * Instances come only from create().
     */
    private SectionParser() {}

    /**
     * Parses a single additionalData item into a Placement and sets the banner group name on it.
     *
     * Placements with a parent id are stored in the dataPlacements list, the others are added
     * to the placements list and to the banner group. Unless standalone or detached, they are
     * also added as children of the parent placement and given a position within the group.
     */
    private void processBannerItem(@NonNull Placement parentPlacement,
                                   @NonNull AdditionalDataParser dataParser,
                                   @NonNull JSONObject data,
                                   @NonNull BannerGroup bannerGroup,
                                   @NonNull ArrayList<Placement> placements,
                                   @NonNull ArrayList<Placement> dataPlacements){
        AppMethodBeat.i(19815);
        // A null result from the parser drops the item silently.
        Placement bannerPlacement = dataParser.parsePlacement(data);
        if (bannerPlacement == null) {
            // Early returns also call AppMethodBeat.o with this method's id, so the trace stays
            // paired.
            AppMethodBeat.o(19815);
            return;
        }
        bannerPlacement.setBannerGroupName(bannerGroup.getName());
        // A parent id of -1 means no parent. Any other value marks data that is merged into its
        // parent placement afterwards.
        if (bannerPlacement.getParentId() != -1) {
            dataPlacements.add(bannerPlacement);
        } else {
            placements.add(bannerPlacement);
            if (!bannerPlacement.isStandalone() && !bannerPlacement.isDetached()) {
                parentPlacement.addChild(bannerPlacement);
                // Position is read from parentPlacement for every item, so all items of one call
                // share it. A negative value means the end of the group: a group with 3 banners
                // gives position 3.
                int position = parentPlacement.getPosition();
                if (position < 0) {
                    position = bannerGroup.getBannersCount();
                }
                bannerPlacement.setPosition(position);
            }
            bannerGroup.addPlacement(bannerPlacement);
        }
        AppMethodBeat.o(19815);
    }

    /**
     * Applies placement-level configuration to each Banner2 of the parsed VAST data.
     *
     * Settings (allowClose, allowPause, etc.) are applied only if they were set in the Placement.
     *
     * Also sets the close action text and points, and adds each banner to the BannerGroup.
     * If a position is specified, each banner is inserted at an increasing offset from that position.
     */
    private void applyBannerSettings(@NonNull VastParser<VideoData> videoSource,
                                     @NonNull BannerGroup<VideoData> bannerGroup,
                                     @NonNull Placement parentPlacement){
        AppMethodBeat.i(19797);
        // Read once before the loop and raised per banner, so VAST banners keep their order. A
        // start of 2 with three banners gives 2, 3, 4.
        int position = parentPlacement.getPosition();
        for (Banner2<VideoData> banner : videoSource.getBanners()) {
            // A null Boolean or a non-positive close delay means the placement did not set that
            // value, and the banner keeps its own.
            Boolean allowClose = parentPlacement.getAllowClose();
            if (allowClose != null) {
                banner.setAllowClose(allowClose);
            }
            float allowCloseDelay = parentPlacement.getAllowCloseDelay();
            if (allowCloseDelay > 0f) {
                banner.setAllowCloseDelay(allowCloseDelay);
            }
            Boolean allowPause = parentPlacement.getAllowPause();
            if (allowPause != null) {
                banner.setAllowPause(allowPause);
            }
            Boolean directLink = parentPlacement.getDirectLink();
            if (directLink != null) {
                banner.setDirectLink(directLink);
            }
            Boolean openInBrowser = parentPlacement.getOpenInBrowser();
            if (openInBrowser != null) {
                banner.setOpenInBrowser(openInBrowser);
            }
            Boolean allowReplay = parentPlacement.getAllowReplay();
            if (allowReplay != null) {
                banner.setAllowReplay(allowReplay);
            }
            banner.setCloseActionText("Close");
            // Unlike parseSection, point and pointP are copied even when negative.
            banner.setPoint(parentPlacement.getPoint());
            banner.setPointP(parentPlacement.getPointP());
            if (position >= 0) {
                bannerGroup.insertBanner(banner, position);
                position++;
            } else {
                bannerGroup.addBanner(banner);
            }
        }
        AppMethodBeat.o(19797);
    }

    /**
     * Merges each placement of dataPlacements into the first placement of placements
     * whose id equals its parent id.
     */
    private void mergeAdditionalBanners(@NonNull ArrayList<Placement> placements,
                                        @NonNull ArrayList<Placement> dataPlacements){
        AppMethodBeat.i(19820);
        // Only the first placement with a matching id receives the data. Data with no match is
        // dropped.
        for (Placement dataPlacement : dataPlacements) {
            for (Placement placement : placements) {
                if (dataPlacement.getParentId() == placement.getId()) {
                    placement.mergeWith(dataPlacement);
                    break;
                }
            }
        }
        AppMethodBeat.o(19820);
    }

    /**
     * Parses the banners of the given banner group from the section json object.
     * Regular banners are parsed into Banner2 objects and added to the BannerGroup.
     *
     * additionalData items are handled separately and merged after all items are parsed.
     */
    private void parseSection(@NonNull JSONObject section,
                              @NonNull AdditionalDataParser dataParser,
                              @NonNull BannerGroup<VideoData> bannerGroup,
                              @NonNull VideoBannerParser overrideParser,
                              @NonNull Placement parentPlacement) {
        AppMethodBeat.i(19810);
        // The banner array is looked up under the group's name. Without it the group stays
        // unchanged.
        JSONArray banners = section.optJSONArray(bannerGroup.getName());
        if (banners == null) {
            AppMethodBeat.o(19810);
            return;
        }
        // Local copy, raised per inserted banner, so banners keep their array order from the
        // placement's position onward.
        int position = parentPlacement.getPosition();
        ArrayList<Placement> dataPlacements = new ArrayList<>();
        ArrayList<Placement> placements = new ArrayList<>();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject bannerData = banners.optJSONObject(i);
            // Array entries that are not JSON objects are skipped.
            if (bannerData != null) {
                if ("additionalData".equals(bannerData.optString("type"))) {
                    processBannerItem(parentPlacement,dataParser,bannerData,bannerGroup,dataPlacements,placements);
                } else {
                    Banner2<VideoData> banner = Banner2.newVideoBanner();
                    // A banner the parser rejects is dropped and does not use up a position.
                    if (overrideParser.parseBanner(bannerData, banner)) {
                        float point = parentPlacement.getPoint();
                        // Negative point values count as unset and leave the parsed values in
                        // place.
                        if (point >= 0f) {
                            banner.setPoint(point);
                        }
                        float pointP = parentPlacement.getPointP();
                        if (pointP >= 0f) {
                            banner.setPointP(pointP);
                        }
                        if (position >= 0) {
                            bannerGroup.insertBanner(banner, position);
                            position++;
                        } else {
                            bannerGroup.addBanner(banner);
                        }
                    }
                }
            }
        }
        // Runs after the loop so data items can merge into placements that appear later in the
        // array.
        mergeAdditionalBanners(dataPlacements, placements);
        AppMethodBeat.o(19810);
    }

    /**
     * Parses a VAST response and fills the BannerGroup named by the placement
     * (preroll by default) of the given VideoSection, creating the section if needed.
     *
     * If the VAST data has no banners, its placement is added to the group instead.
     */
    @NonNull
    private VideoSection buildVastAd(@NonNull String jsonString,
                                     @NonNull Placement parentPlacement,
                                     @Nullable VideoSection section,
                                     @NonNull SectionConfig config,
                                     @NonNull Context context){
        AppMethodBeat.i(19793);
        VastParser<VideoData> videoSource = VastParser.create(config, parentPlacement, context);
        videoSource.parse(jsonString);
        String sectionName = parentPlacement.getSectionName();
        // A placement without a section name fills the preroll group.
        if (sectionName == null) {
            sectionName = "preroll";
        }
        // The section is created even if nothing ends up added, so this method never returns null.
        if (section == null) {
            section = VideoSection.create();
        }
        BannerGroup<VideoData> bannerGroup = section.getBannerGroup(sectionName);
        // A group name the section does not have leaves the section untouched.
        if (bannerGroup != null) {
            if (!videoSource.getBanners().isEmpty()) {
                applyBannerSettings(videoSource,bannerGroup,parentPlacement);
            } else {
                // With no banners, the VAST placement is queued in the group at the parent's
                // position, or at the end when that position is negative.
                Placement overridePlacement = videoSource.getPlacement();
                if (overridePlacement != null) {
                    overridePlacement.setBannerGroupName(bannerGroup.getName());
                    int position = parentPlacement.getPosition();
                    if (position < 0) {
                        position = bannerGroup.getBannersCount();
                    }
                    overridePlacement.setPosition(position);
                    bannerGroup.addPlacement(overridePlacement);
                }
            }
        }
        AppMethodBeat.o(19793);
        return section;
    }

    /**
     * Parses a JSON response and fills the given VideoSection, creating it if needed.
     *
     * The object for the configured format is parsed into the section, then its "sections"
     * object is parsed into the section's banner groups.
     *
     * If sectionName is provided in parentPlacement, only that section will be parsed;
     * otherwise, all available sections will be processed.
     */
    @Nullable
    private VideoSection buildJsonAd(@NonNull String jsonString,
                                     @NonNull Placement parentPlacement,
                                     @Nullable VideoSection section,
                                     @NonNull SectionConfig sectionConfig,
                                     @NonNull Context context){
        AppMethodBeat.i(19805);
        // Unparsable JSON or a missing format object returns the section as passed in, which may
        // be null.
        JSONObject mainObject = parseJson(jsonString, context);
        if (mainObject == null) {
            AppMethodBeat.o(19805);
            return section;
        }

        JSONObject sectionObject = mainObject.optJSONObject(sectionConfig.getFormat());
        if (sectionObject == null) {
            AppMethodBeat.o(19805);
            return section;
        }

        if (section == null) {
            section = VideoSection.create();
        }

        // Section-level data from the format object is parsed into the section before any banner
        // group is filled.
        SectionDataParser preloadParser = SectionDataParser.getInstance();
        preloadParser.parse(sectionObject, section);

        AdditionalDataParser dataParser = AdditionalDataParser.create(parentPlacement, sectionConfig, context);
        JSONObject sectionJsonObject = sectionObject.optJSONObject("sections");
        if (sectionJsonObject != null) {
            String sectionName = parentPlacement.getSectionName();
            //Если секция, в которую встраиваем баннер, указана явно, то обрабатываем только её
            if (sectionName != null) {
                BannerGroup<VideoData> bannerGroup = section.getBannerGroup(sectionName);
                if (bannerGroup != null) {
                    VideoBannerParser overrideParser = VideoBannerParser.create(parentPlacement, sectionConfig, context);
                    parseSection(sectionJsonObject, dataParser, bannerGroup, overrideParser, parentPlacement);
                }
            } else { // если имя секции не указано, то считаем, что все баннеры всех секций в массиве
                // Only groups already present in the section are filled, and keys of "sections"
                // that name no group are ignored. Each group gets its own VideoBannerParser.
                for (BannerGroup<VideoData> bannerGroup : section.getBannerGroups()) {
                    VideoBannerParser overrideParser = VideoBannerParser.create(parentPlacement, sectionConfig, context);
                    parseSection(sectionJsonObject, dataParser, bannerGroup, overrideParser, parentPlacement);
                }
            }
        }
        AppMethodBeat.o(19805);
        return section;
    }

    @NonNull
    public static BannerSourceParser<VideoSection> create() {
        AppMethodBeat.i(19785);
        SectionParser instance = new SectionParser();
        AppMethodBeat.o(19785);
        return instance;
    }

    /**
     * Base BannerSource parser method adapter.
     *
     * Casts the incoming BannerSource to VideoSection and delegates to
     * the VideoSection variant of loadAd with all parameters.
     *
     * Returns the updated VideoSection as a BannerSource.
     */
    @Nullable
    @Override
    public BannerSource loadAd(@NonNull String jsonString,
                               @NonNull Placement parentPlacement,
                               @Nullable BannerSource bannerSource,
                               @NonNull SectionConfig config,
                               @NonNull Context context) {
        AppMethodBeat.i(19821);
        // The cast throws ClassCastException for any BannerSource that is not a VideoSection. Null
        // passes through as a null section.
        BannerSource result = loadAd(jsonString, parentPlacement, (VideoSection) bannerSource, config, context);
        AppMethodBeat.o(19821);
        return result;
    }

    /**
     * Parsing method that delegates input to one of two specialized methods:
     * buildVastAd for VAST data, or buildJsonAd for JSON data.
     *
     * Returns the (possibly updated) VideoSection.
     */
    @Nullable
    public VideoSection loadAd(@NonNull String jsonString,
                               @NonNull Placement parentPlacement,
                               @Nullable VideoSection section,
                               @NonNull SectionConfig config,
                               @NonNull Context context) {
        AppMethodBeat.i(19790);
        // Input that isVast accepts goes to the VAST path, and everything else is parsed as JSON.
        VideoSection result = BannerSourceParser.isVast(jsonString) ? buildVastAd(jsonString, parentPlacement, section, config, context) :  buildJsonAd(jsonString, parentPlacement, section, config, context);
        AppMethodBeat.o(19790);
        return result;
    }
}
