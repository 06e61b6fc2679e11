/*
 * Supplies five lobby tab fragments and their titles to a ViewPager, and mirrors the tab order in
 * right-to-left layouts. getItem and getPageTitle map a position to a tab index the same way, so
 * the fragment and title at any position always match. Each fragment it creates is recorded in a
 * position-keyed map of weak references, which callers can read or replace. getTitleWidth returns
 * a tab width in dp sized to the widest title.
 */
package com.lorrenia.ktvlib.adapter;

import android.text.TextPaint;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.LobbyBaseFragment;
import com.lorrenia.ktvlib.fragment.LobbyCollabFragment;
import com.lorrenia.ktvlib.fragment.LobbyFriendsFragment;
import com.lorrenia.ktvlib.fragment.LobbyHotFragment;
import com.lorrenia.ktvlib.fragment.LobbyQueueFragment;
import com.lorrenia.ktvlib.fragment.MultiGuestFragment;

import java.lang.ref.WeakReference;

public class KtvHallTabAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of INDEX_ constants, because RTL mirroring computes COUNT - position -
     * 1.
     */
    private static final int COUNT = 5;
    private final static int INDEX_HOT = 0;
    private final static int INDEX_MULTI_GUEST = 1;
    private final static int INDEX_COLLAB = 2;
    private final static int INDEX_QUEUE = 3;
    private final static int INDEX_FRIENDS = 4;

    private String source;

    /**
     * Weak references let fragments be collected once the pager drops them, so get() can return
     * null.
     */
    private ArrayMap<Integer, WeakReference<LobbyBaseFragment>> fragmentReferences;

    public KtvHallTabAdapter(FragmentManager fm, String source) {
        super(fm);
        AppMethodBeat.i(147950);
        this.source = source;
        fragmentReferences = new ArrayMap<>(COUNT);
        AppMethodBeat.o(147950);
    }

    public ArrayMap<Integer, WeakReference<LobbyBaseFragment>> getFragmentReferences() {
        return fragmentReferences;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(147958);
        LobbyBaseFragment fragment;
        int index = position;
        if (ResourceUtils.isRtl()) {
            // In RTL layouts, position 0 maps to index 4 (friends) and position 4 maps to index 0
            // (hot).
            index = COUNT - position - 1;
        }
        switch (index) {
            case INDEX_HOT:
                fragment = new LobbyHotFragment();
                break;
            case INDEX_MULTI_GUEST:
                fragment = new MultiGuestFragment();
                break;
            case INDEX_COLLAB:
                fragment = new LobbyCollabFragment();
                break;
            case INDEX_QUEUE:
                fragment =  new LobbyQueueFragment();
                break;
            case INDEX_FRIENDS:
                fragment =  new LobbyFriendsFragment();
                break;
            default:
                fragment =  new LobbyHotFragment();
        }
        // Keyed by the pager position, not the mirrored index. FragmentPagerAdapter calls getItem
        // only when it has no fragment for a position, so an entry is written once for each new
        // fragment.
        fragmentReferences.put(position, new WeakReference<>(fragment));
        AppMethodBeat.o(147958);
        return fragment;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(147951);
        // The first title also serves as the fallback for positions outside 0 to 4.
        String title = ResourceUtils.getString(R.string.v6);
        if (ResourceUtils.isRtl()) {
            // Same mirroring as getItem, so in RTL, position 1 shows the y6 title, matching the
            // queue fragment there.
            position = COUNT - position - 1;
        }
        if (position == 0) {
            title = ResourceUtils.getString(R.string.v6);
        } else if (position == 1) {
            title = ResourceUtils.getString(R.string.x6);
        } else if (position == 2) {
            title = ResourceUtils.getString(R.string.t6);
        } else if (position == 3) {
            title = ResourceUtils.getString(R.string.y6);
        } else if (position == 4) {
            title = ResourceUtils.getString(R.string.u6);
        }
        AppMethodBeat.o(147951);
        return title;
    }

    // widest title plus padding, at least a fifth of the screen width
    public float getTitleWidth() {
        AppMethodBeat.i(147955);
        float minWidth = DisplayUtils.getScreenWidth() * 1.0f / 5;
        TextPaint paint = new TextPaint();
        // All five titles are measured at 14sp.
        paint.setTextSize(DensityUtils.spToPx(14.0F));
        float width1 = paint.measureText(ResourceUtils.getString(R.string.v6));
        float width2 = paint.measureText(ResourceUtils.getString(R.string.t6));
        float width3 = paint.measureText(ResourceUtils.getString(R.string.y6));
        float width4 = paint.measureText(ResourceUtils.getString(R.string.u6));
        float width5 = paint.measureText(ResourceUtils.getString(R.string.x6));

        float maxWidth = width1 > width2 ? width1 : width2;
        maxWidth = maxWidth > width3 ? maxWidth : width3;
        maxWidth = maxWidth > width4 ? maxWidth : width4;
        maxWidth = maxWidth > width5 ? maxWidth : width5;

        // Example at density 3 on a 1080px screen: a widest title of 150px plus 60px padding gives
        // 210px. That is below the 216px minimum, so 216px is converted to 72dp.
        float textWidth = maxWidth + DensityUtils.dpToPx(20.0F);
        float titleWidth = DensityUtils.pxToDp(textWidth > minWidth ? textWidth : minWidth); //自适应宽度
        AppMethodBeat.o(147955);
        return titleWidth;
    }

    public void setFragmentReferences(ArrayMap<Integer, WeakReference<LobbyBaseFragment>> fragmentReferences) {
        this.fragmentReferences = fragmentReferences;
    }
}
