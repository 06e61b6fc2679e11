/*
 * Container for at most one ImageBanner: the slot may be set or cleared at any time, and the
 * reported banner count follows whether it is filled.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SingleBannerContainer extends BannerContainer {
    
    @Nullable
    private ImageBanner imageBanner;

    private SingleBannerContainer() {
    }

    @NonNull
    public static SingleBannerContainer create() {
        AppMethodBeat.i(19355);
        SingleBannerContainer singleBannerContainer = new SingleBannerContainer();
        AppMethodBeat.o(19355);
        return singleBannerContainer;
    }

    public void setImageBanner(@Nullable ImageBanner imageBanner) {
        this.imageBanner = imageBanner;
    }

    @Nullable
    public ImageBanner getImageBanner() {
        return this.imageBanner;
    }
    
    @Override
    public int getBannersCount() {
        // Yields 1 when an image banner is set and 0 when it is null, so clearing the slot with
        // setImageBanner(null) drops the count back to 0.
        return this.imageBanner == null ? 0 : 1;
    }
}
