package com.lorrenia.quasato.search.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager of the search result tabs. Each tab also has a name ("all", "song", …), so a tab can be
 * selected by name and reported by name.
 */
public abstract class BaseSearchPageAdapter extends FragmentStatePagerAdapter {

    public BaseSearchPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tab name at position, or null for an unknown position. */
    public abstract String getTabNameByPosition(int position);

    /** The position of the named tab. */
    public abstract int getPositionByTabName(String tabName);
}
