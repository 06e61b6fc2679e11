/*
 * Prepares a video section by calling clearMidPlacements on each of its banner groups and then
 * handing back the same section object. Instances are created only through the static factory.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.VideoData;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class VideoDataProcessor extends BaseProcessor {

    /**
     * Private, so create() is the only way to get an instance.
     */
    private VideoDataProcessor() {
    }

    @NonNull
    public static VideoDataProcessor create() {
        AppMethodBeat.i(20793);
        VideoDataProcessor processor = new VideoDataProcessor();
        AppMethodBeat.o(20793);
        return processor;
    }

    /**
     * The cast expects a VideoSection; any other BannerSource subtype throws ClassCastException.
     */
    @Override
    @Nullable
    public BannerSource process(@NonNull BannerSource bannerSource,
                                @NonNull SectionConfig sectionConfig,
                                @NonNull Context context) {
        AppMethodBeat.i(20801);
        VideoSection result = processVideoData((VideoSection) bannerSource, sectionConfig, context);
        AppMethodBeat.o(20801);
        return result;
    }

    @Nullable
    public VideoSection processVideoData(@NonNull VideoSection videoSection,
                                         @NonNull SectionConfig sectionConfig,
                                         @NonNull Context context) {
        AppMethodBeat.i(20796);
        // Each group is changed where it stands; no copy of the section is made.
        for (BannerGroup<VideoData> group : videoSection.getBannerGroups()) {
            group.clearMidPlacements();
        }
        AppMethodBeat.o(20796);
        return videoSection;
    }
}
