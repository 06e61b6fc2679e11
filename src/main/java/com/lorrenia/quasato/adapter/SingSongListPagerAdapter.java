/*
 * Supplies a two-page pager of song lists: hot on page 0 and new on page 1. Each page is a
 * SingCommonSongListFragment built from the type given to the constructor plus that page's content
 * type. Page titles come from string resources in the same order.
 */
package com.lorrenia.quasato.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.fragment.SingCommonSongListFragment;

public class SingSongListPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem and getPageTitle handle only positions 0 and 1 and return null for any other, so
     * COUNT must stay 2.
     */
    public static final int COUNT = 2;
    /**
     * Passed as the second fragment argument: 1 for page 0 and 2 for page 1.
     */
    public static final int CONTENT_TYPE_HOT = 1;
    public static final int CONTENT_TYPE_NEW = 2;

    /**
     * Passed unchanged to both fragments as their first argument.
     */
    private int mType = 0;

    public SingSongListPagerAdapter(int type, FragmentManager fm) {
        super(fm);
        this.mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(59748);
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = SingCommonSongListFragment.newInstance(this.mType, CONTENT_TYPE_HOT);
                AppMethodBeat.o(59748);
                return fragment;
            case 1:
                fragment = SingCommonSongListFragment.newInstance(this.mType, CONTENT_TYPE_NEW);
                AppMethodBeat.o(59748);
                return fragment;
        }
        AppMethodBeat.o(59748);
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the
        // pager re-instantiate its pages instead of keeping them in place.
        return POSITION_NONE;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(59750);
        CharSequence title;
        switch (position) {
            case 0:
                title = ResourceUtils.getString(R.string.ahy);
                AppMethodBeat.o(59750);
                return title;
            case 1:
                title = ResourceUtils.getString(R.string.ahz);
                AppMethodBeat.o(59750);
                return title;
        }
        AppMethodBeat.o(59750);
        return null;
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}
