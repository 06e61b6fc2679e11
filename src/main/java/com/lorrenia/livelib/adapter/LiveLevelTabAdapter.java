/*
 * Serves a caller-supplied list of fragments as two tabs and reverses their order in right-to-left
 * layouts. getItem and getPageTitle apply the same flip, so each title stays paired with its
 * fragment.
 */
package com.lorrenia.livelib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;

import java.util.List;

public class LiveLevelTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public LiveLevelTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(125805);
        // A null list gives zero pages.
        int fragmentSize = fragmentList == null ? 0 : fragmentList.size();
        AppMethodBeat.o(125805);
        return fragmentSize;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(125803);
        // The two tabs are mirrored in right-to-left layouts
        if (ResourceUtils.isRtl()) {
            // 1 - position maps 0 to 1 and 1 to 0, which pairs with a two-entry list.
            Fragment fragment = fragmentList.get(1 - position);
            AppMethodBeat.o(125803);
            return fragment;
        } else {
            Fragment fragment = fragmentList.get(position);
            AppMethodBeat.o(125803);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(125801);
        String title;
        if (ResourceUtils.isRtl()) {
            // After the same flip as getItem, 0 gets the livelib_S title and anything else gets
            // livelib_T; in RTL, position 1 therefore shows livelib_S next to fragmentList.get(0).
            position = 1 - position;
        }
        switch (position) {
            case 0:
                title = ResourceUtils.getString(R.string.livelib_S);
                break;
            default:
                title = ResourceUtils.getString(R.string.livelib_T);
                break;

        }
        AppMethodBeat.o(125801);
        return title;
    }
}
