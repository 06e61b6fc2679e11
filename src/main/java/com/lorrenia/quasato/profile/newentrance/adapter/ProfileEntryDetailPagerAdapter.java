/*
 * Pager adapter for a profile's tab pages. setItems replaces the tab list and notifies the pager.
 * getCount and getPageTitle read from that list, and getItem builds a DetailFragment for the
 * current user from the tab at each position, together with the stored source and page names.
 */
package com.lorrenia.quasato.profile.newentrance.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.TabBean;
import com.lorrenia.quasato.general.bean.TabType;
import com.lorrenia.quasato.profile.DetailFragment;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.List;

public class ProfileEntryDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * The adapter's own copy of the tabs. It is never null and starts empty, so the count is 0
     * until setItems runs.
     */
    private List<TabBean> mItems = new ArrayList<>();
    private String mPageName;
    private String mSourceName;

    public ProfileEntryDetailPagerAdapter(FragmentManager fm, String pageName, String sourceName) {
        super(fm);
        AppMethodBeat.i(57392);
        this.mPageName = pageName;
        this.mSourceName = sourceName;
        AppMethodBeat.o(57392);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(57399);
        int size = this.mItems.size();
        AppMethodBeat.o(57399);
        return size;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(57405);
        super.setPrimaryItem(container, position, object);
        AppMethodBeat.o(57405);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(57397);
        TabBean tab = this.mItems.get(position);
        // photo tabs use layout mode 2, all other tabs mode 1
        DetailFragment detailFragment = DetailFragment.Companion.newInstance(UserManager2.INSTANCE.getCurrentUserId(), tab, tab.getKey() == TabType.PHOTOS ? 2 : 1, this.mSourceName, this.mPageName);
        AppMethodBeat.o(57397);
        return detailFragment;
    }

    public void setItems(List<TabBean> items) {
        AppMethodBeat.i(57388);
        // Copies the caller's list instead of keeping it, so later changes to that list do not
        // reach the pager until setItems is called again. Passing null would throw at addAll.
        this.mItems.clear();
        this.mItems.addAll(items);
        // FragmentPagerAdapter reuses fragments by item id, which is the position by default.
        // Positions that already have a fragment may keep showing their old tab after the list
        // changes.
        notifyDataSetChanged();
        AppMethodBeat.o(57388);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(57401);
        String value = this.mItems.get(position).getName();
        // A tab with no name gets an empty title rather than null.
        if (value == null) {
            value = "";
        }
        AppMethodBeat.o(57401);
        return value;
    }
}
