/*
 * Post-processes a SectionGroup by clearing the mid placements of every section in it. processAd
 * casts the generic result to SectionGroup and passes it to processSections, which changes the
 * group in place and returns that same instance, so callers keep their reference. A result that is
 * not a SectionGroup fails the cast with a ClassCastException.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.AudioData;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PostProcessor extends BaseProcessor {

    private PostProcessor() {
    }

    @NonNull
    public static PostProcessor createInstance() {
        AppMethodBeat.i(20011);
        PostProcessor postProcessor = new PostProcessor();
        AppMethodBeat.o(20011);
        return postProcessor;
    }

    @Nullable
    public SectionGroup processSections(@NonNull SectionGroup sectionGroup, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20015);
        // Sections are changed in place; an empty group passes through untouched.
        for (BannerGroup<AudioData> bannerGroup : sectionGroup.getSections()) {
            bannerGroup.clearMidPlacements();
        }
        AppMethodBeat.o(20015);
        return sectionGroup;
    }

    @Override
    @Nullable
    public AdResult processAd(@NonNull AdResult adResult, @NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20017);
        SectionGroup processSections = processSections((SectionGroup) adResult, sectionConfig, context);
        AppMethodBeat.o(20017);
        return processSections;
    }
}
