/*
 * Sets up the base loader for duration-based banner ads by handing it a DurationAdapter. The
 * adapter turns off precaching and supplies no fallback processor. It builds both the BannerLoader
 * that parses responses and the DurationStatFactory that builds stat parameters from one shared
 * duration, so parsing and request parameters agree on that value. createLoader is the public
 * entry point because the constructor is private.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class InterstitialLoader extends BaseSeatRelationView<BannerSection> {
    public interface Listener extends BaseSeatRelationView.Listener {
    }

    /**
     * Holds only the duration; each factory call builds a new processor from it.
     */
    static class DurationAdapter implements BaseSeatRelationView.Adapter<BannerSection> {
        private final int duration;

        DurationAdapter(int duration2) {
            this.duration = duration2;
        }

        @Override
        public boolean isPrecacheEnabled() {
            return false;
        }

        @Override
        @NonNull
        public AdProcessor<BannerSection> createSectionFactory() {
            AppMethodBeat.i(19459);
            AdProcessor<BannerSection> createFactory = BannerLoader.createFactory(this.duration);
            AppMethodBeat.o(19459);
            return createFactory;
        }

        @Override
        @Nullable
        public BaseProcessor<BannerSection> createFallbackFactory() {
            // Returns null, so no fallback processor is offered for this ad kind.
            return null;
        }

        @Override
        @NonNull
        public StatFactory createStatFactory() {
            AppMethodBeat.i(19463);
            StatFactory createInstance = DurationStatFactory.createInstance(this.duration);
            AppMethodBeat.o(19463);
            return createInstance;
        }
    }

    @NonNull
    public static BaseSeatRelationView<BannerSection> createLoader(@NonNull SectionConfig sectionConfig, int i) {
        AppMethodBeat.i(20248);
        InterstitialLoader interstitialLoader = new InterstitialLoader(sectionConfig, i);
        AppMethodBeat.o(20248);
        return interstitialLoader;
    }

    private InterstitialLoader(SectionConfig sectionConfig, int i) {
        super(new DurationAdapter(i), sectionConfig);
        AppMethodBeat.i(20250);
        AppMethodBeat.o(20250);
    }
}
