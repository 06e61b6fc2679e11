/*
 * Supplies a view pager with three fixed live-search tabs, for all results, songs and artists.
 * getItem builds a new fragment for each position from the stored bean, key and source, always
 * passing the fixed value 4. getPageTitle reads each tab's title from string resources.
 * getTabNameByPosition and getPositionByTabName convert between positions and the names "all",
 * "song" and "artist", so callers can pick a tab by name.
 */
package com.lorrenia.quasato.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.search.adapter.BaseSearchPageAdapter;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.fragment.SearchArtistsFragment;
import com.lorrenia.quasato.search.fragment.SearchSongFragment;
import com.lorrenia.quasato.search.presenter.SearchArtistPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;

public class LiveSearchPageAdapter extends BaseSearchPageAdapter {

    private SearchAllBean mSearchAllBean;
    private String mKey;
    private int mSource;

    /**
     * Set to DEFAULT_COUNT in the constructor and never changed, so the pager always has exactly
     * the three positions that the TAB_POS constants cover.
     */
    private int mPageCount;
    private static final int DEFAULT_COUNT = 3;

    public LiveSearchPageAdapter(FragmentManager fm, @NonNull SearchAllBean allBean, String key, int source) {
        super(fm);
        mSearchAllBean = allBean;
        mKey = key;
        mSource = source;

        mPageCount = DEFAULT_COUNT;
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the PagerAdapter machinery that every existing page is stale, so
        // notifyDataSetChanged rebuilds all tabs through getItem instead of reusing old fragments.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0, 1 or 2; the fixed count keeps the pager from
        // asking for those.
        Fragment fragment = null;
        switch (position){
            case TAB_POS_ALL:
                // Only the all tab receives the preloaded SearchAllBean; the song and artist tabs
                // get just the key and source.
                fragment = SearchAllFragment.Companion.newInstance(mSearchAllBean, mKey, mSource, 4);
                break;
            case TAB_POS_SONG:
                SearchSongFragment song = SearchSongFragment.newInstance(mKey, mSource, 4);
                // The presenter is created with a reference back to its fragment and attached
                // before the fragment is returned, so the fragment has a presenter once the pager
                // adds it.
                song.setPresenter(new SearchSongPresenter(song, 4));
                fragment = song;
                break;
            case TAB_POS_SINGER:
                SearchArtistsFragment artists = SearchArtistsFragment.newInstance(mKey, mSource, 4);
                artists.setPresenter(new SearchArtistPresenter(artists, 4));
                fragment = artists;
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence tabTitle = null;
        switch (position){
            case TAB_POS_ALL:
                tabTitle = ResourceUtils.getString(R.string.ckr);
                break;
            case TAB_POS_SONG:
                tabTitle = ResourceUtils.getString(R.string.ckw);
                break;
            case TAB_POS_SINGER:
                tabTitle = ResourceUtils.getString(R.string.ckv);
                break;
        }

        return tabTitle;
    }

    @Override
    public String getTabNameByPosition(int position) {
        String tabName = null;
        switch (position) {
            case TAB_POS_ALL:
                tabName = "all";
                break;
            case TAB_POS_SONG:
                tabName = "song";
                break;
            case TAB_POS_SINGER:
                tabName = "artist";
                break;
        }
        return tabName;
    }

    @Override
    public int getPositionByTabName(String tabName) {
        // Each comparison is called on the literal, so a null tabName matches nothing and falls
        // through to the default.
        if ("all".equals(tabName)) {
            return TAB_POS_ALL;
        } else if ("song".equals(tabName)) {
            return TAB_POS_SONG;
        } else if ("artist".equals(tabName)) {
            return TAB_POS_SINGER;
        }
        // Unknown or null names map to 0, which is TAB_POS_ALL; for example, "album" selects the
        // all tab.
        return 0;
    }

    /**
     * Position order here must match getItem, getPageTitle and getTabNameByPosition, because all
     * three switch on these values.
     */
    private static final int TAB_POS_ALL = 0;
    private static final int TAB_POS_SONG = 1;
    private static final int TAB_POS_SINGER = 2;


}
