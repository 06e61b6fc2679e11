/*
 * Supplies a two-page pager of top-singer lists for one room, with a per-day fragment at position
 * 0 and a total fragment at position 1. Both are built from the same RoomBean. Each fragment
 * created through getItem is recorded by position as a weak reference, so the adapter does not
 * keep it alive. getItemPosition reports every page as having no position, so existing pages are
 * treated as gone and rebuilt through getItem.
 */
package com.lorrenia.ktvlib.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyTopSingerDayFragment;
import com.lorrenia.ktvlib.fragment.PartyTopSingerTotalFragment;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.lang.ref.WeakReference;

public class PartyTopSingerPagerAdapter extends FragmentPagerAdapterEx {

    public static final int COUNT = 2;
    /**
     * Keyed by page position 0 or 1. It is protected so that subclasses can look up a live
     * fragment.
     */
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentReferences;
    private RoomBean mRoomBean;

    public PartyTopSingerPagerAdapter(FragmentManager fm, RoomBean roomBean) {
        // Passes behavior 0 on to the full constructor.
        this(fm, 0, roomBean);
    }

    public PartyTopSingerPagerAdapter(FragmentManager fm, int behavior, RoomBean roomBean) {
        super(fm, behavior);
        fragmentReferences = new ArrayMap<>(COUNT);
        mRoomBean = roomBean;

    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = PartyTopSingerDayFragment.newInstance(mRoomBean);
                break;
            case 1:
                fragment = PartyTopSingerTotalFragment.newInstance(mRoomBean);
                break;
            default:
                break;
        }
        // Overwrites any earlier reference for the same position, so only the latest fragment is
        // tracked.
        fragmentReferences.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = ResourceUtils.getString(R.string.S7);

                break;
            case 1:
                title = ResourceUtils.getString(R.string.X7);
                break;
            default:
                break;
        }
        return title;
    }
}
