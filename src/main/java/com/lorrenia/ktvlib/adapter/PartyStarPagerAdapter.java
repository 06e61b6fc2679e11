/*
 * Serves two fixed pages for a room, a top-singer ranking and a top-gifter ranking, each built
 * from the same RoomBean. Created fragments are recorded by position as weak references.
 * getItemPosition forces every page to be rebuilt on each data change.
 */
package com.lorrenia.ktvlib.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyTopBaseFragment;
import com.lorrenia.ktvlib.fragment.PartyTopGifterFragment;
import com.lorrenia.ktvlib.fragment.PartyTopSingerFragment;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.lang.ref.WeakReference;

public class PartyStarPagerAdapter extends FragmentPagerAdapterEx {
    public static final int COUNT = 2;
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentReferences;
    private RoomBean mRoomBean;

    public PartyStarPagerAdapter(FragmentManager fm, RoomBean roomBean) {
        // Forwards to the full constructor with behavior 0.
        this(fm, 0, roomBean);
    }

    @Override
    public Fragment getItem(int position) {
        PartyTopBaseFragment fragment;
        AppMethodBeat.i(147977);
        // Position 0 is the singer page and 1 is the gifter page. Any other position yields null,
        // and that null is still stored in the reference map.
        if (position == 0) {
            fragment = PartyTopSingerFragment.newInstance(this.mRoomBean);
        } else if (position != 1) {
            fragment = null;
        } else {
            fragment = PartyTopGifterFragment.newInstance(this.mRoomBean);
        }
        this.fragmentReferences.put(position, new WeakReference<>(fragment));
        AppMethodBeat.o(147977);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged makes the pager drop and recreate its pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The literal 2 matches COUNT and the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(147982);
        // Titles follow the same order as getItem; positions other than 0 and 1 get an empty
        // string.
        if (position != 0) {
            if (position != 1) {
                AppMethodBeat.o(147982);
                return "";
            }
            String title = ResourceUtils.getString(R.string.party_top_gifter);
            AppMethodBeat.o(147982);
            return title;
        }
        String title = ResourceUtils.getString(R.string.party_top_singer);
        AppMethodBeat.o(147982);
        return title;
    }

    public PartyStarPagerAdapter(FragmentManager fm, int behavior, RoomBean roomBean) {
        super(fm, behavior);
        AppMethodBeat.i(147975);
        // The map is sized for the two pages and must exist before the pager's first getItem call.
        this.fragmentReferences = new ArrayMap<>(2);
        this.mRoomBean = roomBean;
        AppMethodBeat.o(147975);
    }
}
