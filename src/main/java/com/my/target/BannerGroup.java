/*
 * Collects banners of one media type T under a name, together with placements that addPlacement
 * splits into head, tail and mid lists. Head placements are removed by time point through
 * takePlacementsAt, tail placements are taken one at a time in insertion order through
 * pollTailPlacement, and mid placements hold banner indices that insertBanner shifts when a banner
 * lands at or before them. limit and currentIndex are plain fields set by callers, and the list
 * getters return copies.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.AudioData;
import com.my.target.common.models.VideoData;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerGroup<T extends MediaItem> extends BannerContainer {
    
    @NonNull
    private final ArrayList<Banner2<T>> banners;
    @NonNull
    private final ArrayList<Placement> headPlacements;
    @NonNull
    private final ArrayList<Placement> tailPlacements;
    @NonNull
    private final ArrayList<Placement> midPlacements;
    @NonNull
    private final String name;
    /**
     * Defaults to 10; setLimit stores any value unchecked.
     */
    private int limit = 10;
    /**
     * Starts at -1 and changes only through setCurrentIndex.
     */
    private int currentIndex = -1;

    private BannerGroup(@NonNull String str) {
        AppMethodBeat.i(20480);
        this.banners = new ArrayList();
        this.headPlacements = new ArrayList();
        this.tailPlacements = new ArrayList();
        this.midPlacements = new ArrayList();
        this.name = str;
        AppMethodBeat.o(20480);
    }

    @NonNull
    public static BannerGroup<VideoData> createVideoGroup(@NonNull String str) {
        AppMethodBeat.i(20471);
        BannerGroup<VideoData> create = create(str);
        AppMethodBeat.o(20471);
        return create;
    }

    @NonNull
    public static BannerGroup<AudioData> createAudioGroup(@NonNull String str) {
        AppMethodBeat.i(20473);
        BannerGroup<AudioData> create = create(str);
        AppMethodBeat.o(20473);
        return create;
    }

    /**
     * Shared generic factory; the video and audio factories just fix T through the target type.
     */
    @NonNull
    private static <T extends MediaItem> BannerGroup<T> create(@NonNull String str) {
        AppMethodBeat.i(20475);
        BannerGroup<T> bannerGroup = new BannerGroup(str);
        AppMethodBeat.o(20475);
        return bannerGroup;
    }

    public void addBanner(@NonNull Banner2<T> banner2) {
        AppMethodBeat.i(20488);
        this.banners.add(banner2);
        AppMethodBeat.o(20488);
    }

    /**
     * Accepts i from 0 to size inclusive, where i == size appends; any other i is ignored and
     * nothing changes. Example: with three banners and mid placements at positions 1 and 3,
     * inserting at 1 moves them to 2 and 4, while a placement at 0 stays put. Head and tail
     * placements are never shifted.
     */
    public void insertBanner(@NonNull Banner2<T> banner2, int i) {
        AppMethodBeat.i(20492);
        int size = this.banners.size();
        if (i < 0 || i > size) {
            AppMethodBeat.o(20492);
            return;
        }
        this.banners.add(i, banner2);
        // shift mid placements that sit at or after the inserted banner
        Iterator it = this.midPlacements.iterator();
        while (it.hasNext()) {
            Placement placement = (Placement) it.next();
            int position = placement.getPosition();
            if (position >= i) {
                placement.setPosition(position + 1);
            }
        }
        AppMethodBeat.o(20492);
    }

    @NonNull
    public List<Banner2<T>> getBanners() {
        AppMethodBeat.i(20495);
        ArrayList arrayList = new ArrayList(this.banners);
        AppMethodBeat.o(20495);
        return arrayList;
    }

    @NonNull
    public ArrayList<Placement> getHeadPlacements() {
        AppMethodBeat.i(20497);
        ArrayList arrayList = new ArrayList(this.headPlacements);
        AppMethodBeat.o(20497);
        return arrayList;
    }

    /**
     * Removes and returns the oldest tail placement, so repeated calls drain the list in the order
     * addPlacement added them; null once it is empty.
     */
    @Nullable
    public Placement pollTailPlacement() {
        AppMethodBeat.i(20503);
        Placement placement = this.tailPlacements.size() > 0 ? this.tailPlacements.remove(0) : null;
        AppMethodBeat.o(20503);
        return placement;
    }
    
    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }
    
    @Override
    public int getBannersCount() {
        AppMethodBeat.i(20499);
        int size = this.banners.size();
        AppMethodBeat.o(20499);
        return size;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * Only head placements are searched, matched by exact float equality with getPoint. Matches
     * are removed, so a second call with the same f returns an empty list. Example: head points 0,
     * 0 and 5 with f = 0 return the two zero placements and leave only the one at 5.
     */
    @NonNull
    public ArrayList<Placement> takePlacementsAt(float f) {
        AppMethodBeat.i(20507);
        ArrayList<Placement> arrayList = new ArrayList();
        Iterator it = this.headPlacements.iterator();
        while (it.hasNext()) {
            Placement placement = (Placement) it.next();
            if (placement.getPoint() == f) {
                arrayList.add(placement);
            }
        }
        if (arrayList.size() > 0) {
            this.headPlacements.removeAll(arrayList);
        }
        AppMethodBeat.o(20507);
        return arrayList;
    }

    /**
     * isHead is tested first, so a placement that reports both head and tail goes to the head
     * list; one that reports neither goes to the mid list.
     */
    public void addPlacement(@NonNull Placement placement) {
        AppMethodBeat.i(20511);
        (placement.isHead() ? this.headPlacements : placement.isTail() ? this.tailPlacements : this.midPlacements).add(placement);
        AppMethodBeat.o(20511);
    }

    public void clearMidPlacements() {
        AppMethodBeat.i(20513);
        this.midPlacements.clear();
        AppMethodBeat.o(20513);
    }

    /**
     * Appends the other group's banners, tail and head placements after this group's own, sharing
     * the same objects; mid placements, name, limit and currentIndex are not taken.
     */
    public void mergeFrom(@NonNull BannerGroup<T> bannerGroup) {
        AppMethodBeat.i(20514);
        this.banners.addAll(bannerGroup.banners);
        this.tailPlacements.addAll(bannerGroup.tailPlacements);
        this.headPlacements.addAll(bannerGroup.headPlacements);
        AppMethodBeat.o(20514);
    }

    /**
     * True when the head or tail list has an entry; mid placements do not count.
     */
    public boolean hasPlacements() {
        AppMethodBeat.i(20520);
        boolean z = (this.headPlacements.isEmpty() && this.tailPlacements.isEmpty()) ? false : true;
        AppMethodBeat.o(20520);
        return z;
    }
}
