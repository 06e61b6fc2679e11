/*
 * Sets up the base loader for single-banner containers, optionally starting from a container the
 * caller already holds. Its adapter enables precaching, parses responses with VideoSectionHandler,
 * offers SectionProcessor as fallback and uses the default StatFactory. createSection is
 * overridden so that a container given at creation is processed instead of a new section being
 * loaded through the base class. The two createLoader overloads differ only in whether such a
 * container is supplied.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class SectionLoader extends BaseSeatRelationView {
    @Nullable
    private final SingleBannerContainer section;

    public interface Listener extends BaseSeatRelationView.Listener {
    }

    static class SectionAdapter implements BaseSeatRelationView.Adapter<SingleBannerContainer> {
        private SectionAdapter() {
        }

        @Override
        public boolean isPrecacheEnabled() {
            return true;
        }

        @Override
        @NonNull
        public AdProcessor<SingleBannerContainer> createSectionFactory() {
            AppMethodBeat.i(19624);
            AdProcessor<SingleBannerContainer> createFactory = VideoSectionHandler.createFactory();
            AppMethodBeat.o(19624);
            return createFactory;
        }

        @Override
        @Nullable
        public BaseProcessor<SingleBannerContainer> createFallbackFactory() {
            AppMethodBeat.i(19625);
            SectionProcessor create = SectionProcessor.create();
            AppMethodBeat.o(19625);
            return create;
        }

        @Override
        @NonNull
        public StatFactory createStatFactory() {
            AppMethodBeat.i(19627);
            StatFactory create = StatFactory.create();
            AppMethodBeat.o(19627);
            return create;
        }
    }

    @NonNull
    public static BaseSeatRelationView<SingleBannerContainer> createLoader(@NonNull SectionConfig sectionConfig) {
        AppMethodBeat.i(20229);
        SectionLoader sectionLoader = new SectionLoader(sectionConfig, null);
        AppMethodBeat.o(20229);
        return sectionLoader;
    }

    @NonNull
    public static BaseSeatRelationView<SingleBannerContainer> createLoader(@NonNull SingleBannerContainer singleBannerContainer, @NonNull SectionConfig sectionConfig) {
        AppMethodBeat.i(20232);
        SectionLoader sectionLoader = new SectionLoader(sectionConfig, singleBannerContainer);
        AppMethodBeat.o(20232);
        return sectionLoader;
    }

    private SectionLoader(@NonNull SectionConfig sectionConfig, @Nullable SingleBannerContainer singleBannerContainer) {
        super(new SectionAdapter(), sectionConfig);
        AppMethodBeat.i(20234);
        this.section = singleBannerContainer;
        AppMethodBeat.o(20234);
    }

    @Nullable
    protected SingleBannerContainer loadSection(@NonNull Context context) {
        AppMethodBeat.i(20237);
        SingleBannerContainer singleBannerContainer = this.section;
        // A stored container goes through processSection and the base createSection is skipped;
        // without one, super.createSection does the loading. Either result is cast to
        // SingleBannerContainer.
        SingleBannerContainer singleBannerContainer2 = singleBannerContainer != null ? (SingleBannerContainer) processSection(singleBannerContainer, context) : (SingleBannerContainer) super.createSection(context);
        AppMethodBeat.o(20237);
        return singleBannerContainer2;
    }

    @Override
    @Nullable
    protected AdResult createSection(@NonNull Context context) {
        AppMethodBeat.i(20239);
        SingleBannerContainer loadSection = loadSection(context);
        AppMethodBeat.o(20239);
        return loadSection;
    }
}
