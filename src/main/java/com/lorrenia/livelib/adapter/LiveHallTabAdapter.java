/*
 * Pages through a list of live-hall categories, one tab per LiveCategory in list order, and picks
 * the fragment type from the category id. getItem reads the category at a position, and
 * findFragmentByCategoryID builds the fragment and records it under that position. This lets
 * findFragmentByPosition return the page's fragment, and destroyItem drops the record when the
 * pager destroys that same fragment. Titles come from category names. getIndexByTabId maps an id
 * back to a position, and getLiveTabObj maps a position to a short source label.
 */
package com.lorrenia.livelib.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.livelib.fragment.LiveHallBaseFragment;
import com.lorrenia.livelib.fragment.LiveHallCategoryFragment;
import com.lorrenia.livelib.fragment.LiveHallFollowCategoryFragment;
import com.lorrenia.livelib.fragment.LiveHallGlobalFragment;
import com.lorrenia.livelib.fragment.LiveHallHistoryCategoryFragment;
import com.lorrenia.quasato.live.model.LiveCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LiveHallTabAdapter extends FragmentStatePagerAdapter {

    /**
     * These are category ids compared with LiveCategory.getId(), not tab positions; a FOLLOW
     * category at position 1 still has id 4.
     */
    public static final int CATEGORY_INDEX_NEARBY = 99;
    public static final int CATEGORY_INDEX_HOT = 0;
    public static final int CATEGORY_INDEX_FOLLOW = 4;
    public static final int CATEGORY_INDEX_FAMILY = 5;
    public static final int CATEGORY_INDEX_GLOBAL = 19;
    public static final int CATEGORY_INDEX_HISTORY = 18;
    private String source;
    private List<LiveCategory> mCategoryList;
    /**
     * Maps a position to the fragment that getItem last created for it.
     */
    private WeakHashMap<Integer, Fragment> mFragments;
    /**
     * Only the HOT, HISTORY, FOLLOW and GLOBAL ids have labels; NEARBY, FAMILY and any other id
     * get "" from getLiveTabObj.
     */
    private Map<Integer, String> idObjMap = new HashMap<>();

    public LiveHallTabAdapter(FragmentManager fm, String source, List<LiveCategory> category) {
        super(fm);
        AppMethodBeat.i(125800);
        this.source = source;
        this.mCategoryList = category;
        // The category list must be non-null, since its size is read here and in getCount.
        mFragments = new WeakHashMap<>(mCategoryList.size());
        idObjMap.clear();
        idObjMap.put(CATEGORY_INDEX_HOT, "hot");
        idObjMap.put(CATEGORY_INDEX_HISTORY, "history");
        idObjMap.put(CATEGORY_INDEX_FOLLOW, "following");
        idObjMap.put(CATEGORY_INDEX_GLOBAL, "global");
        AppMethodBeat.o(125800);
    }

    private Fragment findFragmentByCategoryID(int id, int index) {
        AppMethodBeat.i(125809);
        LiveHallBaseFragment fragment;
        // FOLLOW and FAMILY share the follow fragment, and GLOBAL and HISTORY each get their own
        // type. Every other id, including HOT and NEARBY, uses the generic category fragment. Each
        // fragment receives the source and its id.
        switch (id) {
            case CATEGORY_INDEX_FOLLOW:
            case CATEGORY_INDEX_FAMILY:
                fragment = LiveHallFollowCategoryFragment.Companion.newInstance(source, id);
                break;
            case CATEGORY_INDEX_GLOBAL:
                fragment = LiveHallGlobalFragment.Companion.newInstance(source, id);
                break;
            case CATEGORY_INDEX_HISTORY:
                fragment = LiveHallHistoryCategoryFragment.Companion.newInstance(source, id);
                break;
            default:
                fragment = LiveHallCategoryFragment.Companion.newInstance(source, id);
                break;
        }
        // Every call builds a new fragment and overwrites any earlier entry for this position.
        mFragments.put(index, fragment);
        AppMethodBeat.o(125809);
        return fragment;
    }

    private LiveCategory getCategory(int position) {
        AppMethodBeat.i(125808);
        LiveCategory category = mCategoryList.get(position);
        AppMethodBeat.o(125808);
        return category;
    }

    private int getItemSize() {
        AppMethodBeat.i(125811);
        int size = getCount() > 0 ? getCount() - 1 : 0;
        AppMethodBeat.o(125811);
        return size;
    }

    public BaseFragment findFragmentByPosition(int position) {
        AppMethodBeat.i(125812);
        // Returns null when no fragment is recorded for the position, for example before the pager
        // has asked for it or after destroyItem, so callers must handle null.
        BaseFragment fragment = (BaseFragment) mFragments.get(position);
        AppMethodBeat.o(125812);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(125806);
        int size = mCategoryList.size();
        AppMethodBeat.o(125806);
        return size;
    }

    /**
     * 通过tabID找到位置
     *
     * @param tabId
     * @return 位置 -1为未找到
     */
    public int getIndexByTabId(int tabId) {
        AppMethodBeat.i(125818);
        if (mCategoryList != null && !mCategoryList.isEmpty()) {
            int index = -1;
            // Linear scan returning the first position whose id matches. For example, ids [0, 4,
            // 18] with tabId 18 give 2. No match, an empty list or a null list give -1.
            for (int i = 0; i < mCategoryList.size(); i++) {
                LiveCategory category = mCategoryList.get(i);
                if (category.getId() == tabId) {
                    index = i;
                    break;
                }
            }
            AppMethodBeat.o(125818);
            return index;
        }
        AppMethodBeat.o(125818);
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(125804);
        // Called by FragmentStatePagerAdapter when it needs a fragment for the position; the
        // position must lie inside the category list.
        Fragment fragment = findFragmentByCategoryID(getCategory(position).getId(), position);
        AppMethodBeat.o(125804);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the entry only if it still holds the fragment being destroyed, so a newer
        // fragment created for the same position stays recorded.
        if (mFragments.get(position) == object) {
            mFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    // 根据索引返回直播间来源
    public String getLiveTabObj(int position) {
        AppMethodBeat.i(125814);
        // Out-of-range positions and null entries return "" instead of throwing. For example, a
        // category with id 0 gives "hot" and one with id 5 gives "".
        if (null != mCategoryList && position >= 0 && position < mCategoryList.size()) {
            LiveCategory liveId = mCategoryList.get(position);
            if (null == liveId) {
                AppMethodBeat.o(125814);
                return "";
            }
            String objId = idObjMap.get(liveId.getId());
            String result = objId != null ? objId : "";
            AppMethodBeat.o(125814);
            return result;
        }
        AppMethodBeat.o(125814);
        return "";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(125802);
        // There is no bounds check here; the position comes from the pager, within getCount.
        String title = mCategoryList.get(position).getName();
        AppMethodBeat.o(125802);
        return title;
    }
}
