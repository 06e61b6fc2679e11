/*
 * Serves two fixed gifter-ranking pages for a room, daily and total, each built from the same
 * RoomBean. Each fragment created is stored by position as a weak reference in a protected map.
 * getItemPosition returns POSITION_NONE, so every page is dropped on a data change.
 */
package com.lorrenia.ktvlib.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyRankBaseFragment;
import com.lorrenia.ktvlib.fragment.PartyTopGifterDayFragment;
import com.lorrenia.ktvlib.fragment.PartyTopGifterTotalFragment;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.lang.ref.WeakReference;

public class PartyTopGifterPagerAdapter extends FragmentPagerAdapterEx {
    public static final int COUNT = 2;
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentReferences;
    private RoomBean mRoomBean;

    public PartyTopGifterPagerAdapter(FragmentManager fm, RoomBean roomBean) {
        // Forwards to the three-argument constructor with behavior 0.
        this(fm, 0, roomBean);
    }

    @Override
    public Fragment getItem(int position) {
        PartyRankBaseFragment fragment;
        AppMethodBeat.i(147983);
        // Position 0 gives the daily page and 1 the total page. Other positions return null, which
        // is also put into the map.
        if (position == 0) {
            fragment = PartyTopGifterDayFragment.newInstance(this.mRoomBean);
        } else if (position != 1) {
            fragment = null;
        } else {
            fragment = PartyTopGifterTotalFragment.newInstance(this.mRoomBean);
        }
        this.fragmentReferences.put(position, new WeakReference<>(fragment));
        AppMethodBeat.o(147983);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each notifyDataSetChanged recreates both pages with fresh fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Kept in step with COUNT and the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(147987);
        // Follows the same order as getItem: 0 is daily, 1 is total, and anything else gets an
        // empty title.
        if (position != 0) {
            if (position != 1) {
                AppMethodBeat.o(147987);
                return "";
            }
            String title = ResourceUtils.getString(R.string.party_gifter_total);
            AppMethodBeat.o(147987);
            return title;
        }
        String title = ResourceUtils.getString(R.string.party_gifter_day);
        AppMethodBeat.o(147987);
        return title;
    }

    public PartyTopGifterPagerAdapter(FragmentManager fm, int behavior, RoomBean roomBean) {
        super(fm, behavior);
        AppMethodBeat.i(147979);
        // Capacity 2 matches the page count. The map is filled only as getItem creates pages, so
        // it must exist before the first call.
        this.fragmentReferences = new ArrayMap<>(2);
        this.mRoomBean = roomBean;
        AppMethodBeat.o(147979);
    }
}
