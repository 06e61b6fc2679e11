/*
 * Wraps at most one Banner as a BannerSource; it is created through create() and filled by
 * setBanner.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BannerSection extends BannerSource {

    @Nullable
    private Banner banner;

    @NonNull
    public static BannerSection create() {
        AppMethodBeat.i(19633);
        BannerSection bannerSection = new BannerSection();
        AppMethodBeat.o(19633);
        return bannerSection;
    }

    public void setBanner(@Nullable Banner banner) {
        this.banner = banner;
    }

    @Nullable
    public Banner getBanner() {
        return banner;
    }

    /**
     * Counts 1 when a banner is set and 0 when it is null, so setBanner(null) empties the section.
     */
    @Override
    public int getBannersCount() {
        return banner != null ? 1 : 0;
    }
}
