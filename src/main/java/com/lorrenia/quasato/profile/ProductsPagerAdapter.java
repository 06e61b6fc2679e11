/*
 * Supplies the tab pages of a user profile to a ViewPager: setItems installs the tab list and user
 * id, getItem builds a fragment for each tab according to its TabType, and getPageTitle and
 * getTabKeyByPosition read the same list. Created fragments are remembered by position so
 * getFragment can return them, and setPrimaryItem records the page currently shown. Each
 * notifyDataSetChanged first removes the tracked fragments' paths from PageTracker, and because
 * getItemPosition always reports POSITION_NONE the pager then rebuilds every page from the current
 * items and profile bean.
 */
package com.lorrenia.quasato.profile;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.pagetrack.PageTracker;
import com.lorrenia.framework.pagetrack.PathKey;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.DuetBannerBean;
import com.lorrenia.quasato.general.bean.TabBean;
import com.lorrenia.quasato.general.bean.TabType;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.profile.profiletab.fragment.ProfilePlayListSubFragment;
import com.lorrenia.quasato.profile.profiletab.fragment.ProfileTabFragment;
import com.lorrenia.quasato.profile.profiletab.fragment.ProfileVideoSubFragment;
import com.lorrenia.quasato.trend.subpage.TrendMomentFragment;
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ProductsPagerAdapter extends FragmentStatePagerAdapter {

    private static final int ITEM_POSITION_STATUE_VALUE = -2;
    private final List<TabBean> mItems = new ArrayList<>();
    /**
     * Positions mapped to the fragments getItem created; an entry is overwritten when its position
     * is rebuilt and never removed here, and its key is held weakly by WeakHashMap.
     */
    private final WeakHashMap<Integer, Fragment> fragmentMaps = new WeakHashMap<>();
    /**
     * Read only when getItem builds a moments tab, so it must be set before that page is created
     * to reach it.
     */
    TrendMomentFragment.ScrollListener momentScrollListener = null;
    private UserProfileBean mUserProfileBean;
    private String mSourceName;
    private String mPageName;
    private String mUserId;
    private boolean isSameData;
    /**
     * Last page object passed to setPrimaryItem; null until the pager first calls it.
     */
    private Object any = null;

    public ProductsPagerAdapter(FragmentManager fm, String pageName, String sourceName, UserProfileBean bean) {
        super(fm);
        AppMethodBeat.i(57523);
        this.mPageName = pageName;
        this.mSourceName = sourceName;
        this.mUserProfileBean = bean;
        AppMethodBeat.o(57523);
    }

    /**
     * Compares element by element with equals and returns false, not true, when CollectionUtils
     * reports either list empty or the sizes differ; elements of list1 must be non-null.
     */
    private static <T> boolean compare(List<T> list1, List<T> list2) {
        AppMethodBeat.i(57565);
        if (CollectionUtils.isCollectionEmpty(list1) || CollectionUtils.isCollectionEmpty(list2)) {
            AppMethodBeat.o(57565);
            return false;
        }
        if (list1.size() != list2.size()) {
            AppMethodBeat.o(57565);
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                AppMethodBeat.o(57565);
                return false;
            }
        }
        AppMethodBeat.o(57565);
        return true;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(57554);
        final int size = mItems.size();
        AppMethodBeat.o(57554);
        return size;
    }

    @Nullable
    public Fragment getFragment(int position) {
        AppMethodBeat.i(57534);
        // Positions at or past the tab count fall back to the fragment stored for position 0;
        // negative positions are looked up as is, and a position with no created fragment gives
        // null.
        if (position >= getCount()) {
            final Fragment fragment = fragmentMaps.get(0);
            AppMethodBeat.o(57534);
            return fragment;
        }
        final Fragment fragment = fragmentMaps.get(position);
        AppMethodBeat.o(57534);
        return fragment;
    }

    /**
     * Returns the index of the first tab whose key name matches key ignoring case. With no match
     * it returns 0, or in right-to-left layouts the tab count, one past the last index: with 4
     * tabs, 4.
     */
    public int getIndexByKey(@NonNull String key) {
        AppMethodBeat.i(57529);
        int index = 0;
        for (TabBean item : mItems) {
            if (item.getKey() != null && key.equalsIgnoreCase(item.getKey().name())) {
                AppMethodBeat.o(57529);
                return index;
            }
            index++;
        }
        if (ResourceUtils.isRtl()) {
            final int size = mItems.size();
            AppMethodBeat.o(57529);
            return size;
        } else {
            AppMethodBeat.o(57529);
            return 0;
        }
    }

    /**
     * Builds a new fragment on every call and records it under position, replacing any earlier
     * one; position must lie inside mItems.
     */
    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(57544);
        TabBean tabBean = mItems.get(position);
        BaseFragment fragment = null;
        if (TabType.PROFILE.equals(tabBean.getKey())) {
            fragment = ProfileTabFragment.Companion.newInstance(mSourceName, mPageName, mUserProfileBean);
        } else if (TabType.MOMENTS.equals(tabBean.getKey())) {
            final List<TrendTabCategory> items = new ArrayList<>();
            final TrendTabCategory category = new TrendDiyCategory();
            // The moments category gets id -2 plus the tab's name, url and key name.
            category.setId(-2);
            category.setName(tabBean.getName());
            category.setCallback(tabBean.getUrl());
            category.setDiy(true);
            category.setKey(tabBean.getKey().name());
            items.add(category);
            fragment = TrendMomentFragment.Companion.newInstance(category);
            // The page tag joins mUserId with a fixed suffix, so a null user id becomes the text
            // null in the tag.
            if (fragment instanceof TrendMomentFragment) {
                ((TrendMomentFragment) fragment).setPageTag(mUserId + "profile_moments");
                if (momentScrollListener != null) {
                    ((TrendMomentFragment) fragment).setScrollListener(momentScrollListener);
                }
            }
        } else if (TabType.VIDEOS.equals(tabBean.getKey())) {
            TrendTabCategory category = new TrendDiyCategory();
            category.setName(tabBean.getName());
            category.setCallback(tabBean.getUrl());
            category.setDiy(true);
            category.setKey(tabBean.getKey().name());
            fragment = ProfileVideoSubFragment.Companion.newInstance(category);
        } else if (TabType.PLAYLIST.equals(tabBean.getKey())) {
            final TrendTabCategory category = new TrendDiyCategory();
            category.setName(tabBean.getName());
            category.setCallback(tabBean.getUrl());
            category.setDiy(true);
            category.setKey(tabBean.getKey().name());

            String userName = "";
            // The user name stays empty unless the bean, its user and a non-empty name are all
            // present.
            if (mUserProfileBean != null && mUserProfileBean.getUser() != null && !TextUtils.isEmpty(mUserProfileBean.getUser().name)) {
                userName = mUserProfileBean.getUser().name;
            }

            fragment = ProfilePlayListSubFragment.Companion.newInstance(category, mUserId, userName);
        } else {

            String subPageType = mPageName;
            String tabPage = "";
            String userId = "";
            int contentType = 1;

            // Content types: posts 3, photos 2, collabs and any other key 1. Posts and collabs
            // also get their own sub-page and tab page names and a user id suffix, while the
            // others reuse mPageName with empty values.
            if (tabBean.getKey() == TabType.POSTS) {
                subPageType = "tab_posts";
                tabPage = "tab_posts";
                userId = mUserId + "profile_covers";
                contentType = 3;
            } else if (tabBean.getKey() == TabType.PHOTOS) {
                subPageType = mPageName;
                tabPage = "";
                userId = "";
                contentType = 2;
            } else if (tabBean.getKey() == TabType.COLLAB) {
                subPageType = "tab_collabs";
                tabPage = "tab_collabs";
                userId = mUserId + "profile_collabs";
                contentType = 1;
            } else {
                subPageType = mPageName;
                tabPage = "";
                userId = "";
                contentType = 1;
            }

            // This branch reads mUserProfileBean without a null check, so a bean must be set
            // before these tabs are built; the duet banner shows only when it is present and not
            // empty.
            DuetBannerBean bannerBean = mUserProfileBean.duetBanner;
            boolean isDuetShowable = bannerBean != null && !bannerBean.isEmpty();

            fragment = DetailFragment.Companion.newInstance(mUserId, tabBean, contentType, mSourceName,
                    subPageType, tabPage,
                    userId, isDuetShowable);
        }
        fragmentMaps.put(position, fragment);
        AppMethodBeat.o(57544);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(57558);
        final String name = mItems.get(position).getName();
        // A tab with no name gets an empty title instead of null.
        if (name == null) {
            AppMethodBeat.o(57558);
            return "";
        }
        AppMethodBeat.o(57558);
        return name;
    }

    public Object getPrimaryItem() {
        return any;
    }

    public String getTabKeyByPosition(int position) {
        AppMethodBeat.i(57533);
        // Out-of-range positions fall back to the key name profile; in range, the tab's key must
        // be non-null.
        if (position < 0 || position >= mItems.size()) {
            AppMethodBeat.o(57533);
            return "profile";
        }
        String tabKey = mItems.get(position).getKey().name();
        AppMethodBeat.o(57533);
        return tabKey;
    }

    /**
     * Swaps the bean used by later getItem calls. With isNotify true every page is rebuilt at
     * once; otherwise pages already built keep fragments made from the old bean.
     */
    public void notifyDataSetChanged(UserProfileBean bean, boolean isNotify) {
        AppMethodBeat.i(57547);
        mUserProfileBean = bean;
        if (isNotify) {
            notifyDataSetChanged();
        }
        AppMethodBeat.o(57547);
    }

    public void setItems(List<TabBean> items, @Nullable String userId) {
        AppMethodBeat.i(57518);
        this.mUserId = userId;
        // Compared before clear, since compare reads the old contents; mItems is a separate list,
        // so later changes to the caller's list do not reach the adapter.
        isSameData = compare(mItems, items);
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
        AppMethodBeat.o(57518);
    }

    /**
     * Records the page object the pager marks as primary, which getPrimaryItem then returns.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(57563);
        super.setPrimaryItem(container, position, object);
        this.any = object;
        AppMethodBeat.o(57563);
    }

    @Override
    public void notifyDataSetChanged() {
        AppMethodBeat.i(57551);
        // Each created BaseFragment is unregistered from PageTracker by hash code, class and
        // sub-page name before super starts the rebuild, so paths of pages about to be replaced
        // are removed. fragmentMaps itself is not cleared; getItem overwrites entries by position.
        if (!fragmentMaps.isEmpty()) {
            List<PathKey> paths = new ArrayList<>();
            final Set<Integer> keys = fragmentMaps.keySet();
            for (Integer key : keys) {
                final Fragment fragment = fragmentMaps.get(key);
                if (fragment instanceof BaseFragment) {
                    final PathKey path = new PathKey(fragment.hashCode(), fragment.getClass(), ((BaseFragment) fragment).getSubPageName());
                    paths.add(path);
                }
            }
            PageTracker.Companion.getInstance().removePaths(paths);
        }
        super.notifyDataSetChanged();
        AppMethodBeat.o(57551);
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on each notifyDataSetChanged, so
     * all fragments are recreated through getItem even when the tab list is unchanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
