/*
 * Supplies the fragments and titles for the search result tabs. The constructor builds
 * mTabPosArray, which maps each tab position to a tab name, and every other method goes through
 * it. getCount is its size, getItem and getPageTitle look up a position's name and build the
 * matching fragment or title, and getPositionByTabName maps a name back to a position. The key,
 * source and type given to the constructor are passed on to each fragment that accepts them.
 */
package com.lorrenia.quasato.search.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.fragment.SearchArtistsFragment;
import com.lorrenia.quasato.search.fragment.SearchPeopleFragment;
import com.lorrenia.quasato.search.fragment.SearchPostSubFragment;
import com.lorrenia.quasato.search.fragment.SearchSongFragment;
import com.lorrenia.quasato.search.fragment.SearchTagFragment;
import com.lorrenia.quasato.search.fragment.SearchTopicFragment;
import com.lorrenia.quasato.search.presenter.SearchArtistPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.search.presenter.SearchTagPresenter;
import com.lorrenia.quasato.search.presenter.SearchTopicPresenter;
import com.lorrenia.quasato.search.presenter.SearchUserPresenter;

public class SearchPageAdapter extends BaseSearchPageAdapter {
    private String mKey;
    private int mSource;

    private SearchAllBean mSearchAllBean;
    private int mSearchType;
    /**
     * The tab-building methods shown append keys consecutively from 0, so a value's index in the
     * array is also its position.
     */
    private final SparseArray<String> mTabPosArray = new SparseArray<>();

    public SearchPageAdapter(FragmentManager fm, @NonNull SearchAllBean bean, String key, int source, int type) {
        super(fm);
        AppMethodBeat.i(56999);
        this.mSearchType = type;
        initTabPos(bean);
        if (key != null) {
            // Collapses each run of two or more whitespace characters into one space, so "rock"
            // followed by three spaces and "pop" becomes "rock pop", while a lone tab is kept. A
            // null key leaves mKey null, and that null is passed to the fragments.
            mKey = key.replaceAll("\\s{2,}", " ");
        }
        mSource = source;
        AppMethodBeat.o(56999);
    }

    private void initTabPos(SearchAllBean bean) {
        AppMethodBeat.i(57001);
        this.mSearchAllBean = bean;
        setOtherTabPos(bean);
        AppMethodBeat.o(57001);
    }

    /**
     * Orders the tabs as: all first, then post and topic only for a topic search type whose bean
     * enables them, then people, song and artist. With both enabled the positions run from 0 to 5;
     * with neither, all, people, song and artist take 0 to 3.
     */
    private void setStarmTabPos(SearchAllBean bean) {
        AppMethodBeat.i(57005);
        int position = 0;
        this.mTabPosArray.append(position++, "all");
        if (SearchTypes.isTopicType(mSearchType) && bean.isShowPostTab()) { //Post
            this.mTabPosArray.append(position++, "post");
        }
        if (SearchTypes.isTopicType(mSearchType) && bean.isShowTabTopic()) { //Topic
            this.mTabPosArray.append(position++, "topic");
        }
        this.mTabPosArray.append(position++, "people");

        this.mTabPosArray.append(position++, "song");

        this.mTabPosArray.append(position++, "artist");

        AppMethodBeat.o(57005);
    }

    /**
     * all, song, artist and people always take positions 0 to 3. Then tag, post and topic are
     * appended in that order, each only when the bean enables it and each at the next free
     * position. For example, with tag hidden and post and topic shown, post is at 4, topic at 5
     * and the count is 6.
     */
    private void setOtherTabPos(SearchAllBean bean) {
        AppMethodBeat.i(57008);
        int position = 0;
        this.mTabPosArray.append(position++, "all"); //all
        this.mTabPosArray.append(position++, "song"); //song
        this.mTabPosArray.append(position++, "artist"); //Artist
        this.mTabPosArray.append(position++, "people");
        if (bean.isShowTagTab()) {
            this.mTabPosArray.append(position++, "tag");
        }
        if (bean.isShowPostTab()) {
            this.mTabPosArray.append(position++, "post");
        }
        if (bean.isShowTabTopic()) {
            // No increment is needed, as topic is always the last tab.
            this.mTabPosArray.append(position, "topic");
        }
        AppMethodBeat.o(57008);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(57016);
        int returnValue = mTabPosArray.size();
        AppMethodBeat.o(57016);
        return returnValue;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(57013);
        String tabName = getTabNameByPosition(position);
        if ("all".equals(tabName)) {
            SearchAllFragment fragment = SearchAllFragment.Companion.newInstance(mSearchAllBean, mKey, mSource, mSearchType);
            AppMethodBeat.o(57013);
            return fragment;
        } else if ("song".equals(tabName)) {
            SearchSongFragment songFragment = SearchSongFragment.newInstance(mKey, mSource, mSearchType);
            songFragment.setPresenter(new SearchSongPresenter(songFragment));
            AppMethodBeat.o(57013);
            return songFragment;
        } else if ("artist".equals(tabName)) {
            SearchArtistsFragment artistsFragment = SearchArtistsFragment.newInstance(mKey, mSource, mSearchType);
            artistsFragment.setPresenter(new SearchArtistPresenter(artistsFragment));
            AppMethodBeat.o(57013);
            return artistsFragment;
        } else if ("topic".equals(tabName)) {
            SearchTopicFragment topicFragment = SearchTopicFragment.newInstance(mKey, mSource);
            topicFragment.setPresenter(new SearchTopicPresenter(topicFragment));
            AppMethodBeat.o(57013);
            return topicFragment;

        } else if ("people".equals(tabName)) {
            SearchPeopleFragment peopleFragment = SearchPeopleFragment.newInstance(mKey, mSource);
            peopleFragment.setPresenter(new SearchUserPresenter(peopleFragment));
            AppMethodBeat.o(57013);
            return peopleFragment;
        } else if ("post".equals(tabName)) {
            SearchPostSubFragment fragment = SearchPostSubFragment.Companion.newInstance(mKey, mSource);
            AppMethodBeat.o(57013);
            return fragment;
        } else if ("tag".equals(tabName)) {
            SearchTagFragment fragment = SearchTagFragment.newInstance(mKey, mSource);
            fragment.setPresenter(new SearchTagPresenter(fragment));
            AppMethodBeat.o(57013);
            return fragment;
        } else {
            AppMethodBeat.o(57013);
            return null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(57018);
        String tabName = getTabNameByPosition(position);
        if ("all".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.ckr);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("song".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.ckw);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("artist".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.ckv);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("topic".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.d0i);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("people".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.cku);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("post".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.ctw);
            AppMethodBeat.o(57018);
            return returnValue;
        } else if ("tag".equals(tabName)) {
            String returnValue = ResourceUtils.getString(R.string.ckx);
            AppMethodBeat.o(57018);
            return returnValue;
        }
        AppMethodBeat.o(57018);
        return "";
    }

    @Override
    public int getPositionByTabName(String tabName) {
        AppMethodBeat.i(57024);
        int returnValue = mTabPosArray.indexOfValue(tabName);
        AppMethodBeat.o(57024);
        return returnValue;
    }

    @Override
    public String getTabNameByPosition(int position) {
        AppMethodBeat.i(57020);
        String returnValue = mTabPosArray.get(position, "none");
        AppMethodBeat.o(57020);
        return returnValue;
    }
}
