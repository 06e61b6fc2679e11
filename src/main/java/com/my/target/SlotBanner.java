/*
 * Container wrapping one optional BannerSource slot and an autoPlay flag; the banner count is 1 or
 * 0 depending on whether a slot is set.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SlotBanner extends BannerContainer {

    @Nullable
    private BannerSource slot;

    /**
     * Defaults to true and changes only through setAutoPlay.
     */
    private boolean autoPlay = true;

    private SlotBanner() {
    }

    @NonNull
    public static SlotBanner create() {
        AppMethodBeat.i(21220);
        SlotBanner slotBanner = new SlotBanner();
        AppMethodBeat.o(21220);
        return slotBanner;
    }

    public void setSlot(@Nullable BannerSource bannerSource) {
        this.slot = bannerSource;
    }

    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Nullable
    public BannerSource getSlot() {
        return this.slot;
    }
    
    @Override
    public int getBannersCount() {
        // Reports 1 only while a slot is set; setSlot(null) returns the count to 0.
        return this.slot == null ? 0 : 1;
    }
}
