/*
 * A fragment that shows search results for one keyword as tabbed pages in a ViewPager with a
 * sliding tab strip. newInstance stores the keyword, source, start tab and search type in the
 * arguments, and onCreate reads them back and builds a SearchAllPresenter with this fragment as
 * its view. Once the view exists, onViewCreated passes the keyword to the presenter, and results
 * arrive through the SearchView callbacks. showSearchData picks a page adapter by search type,
 * wires it to the pager and tabs, and selects the start tab. Tab-switch events from the RxEventBus
 * and page changes reported to the host SearchNavigator keep the selected tab in sync.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchProgressKt;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.live.adapter.LiveSearchPageAdapter;
import com.lorrenia.quasato.event.SearchTabSwitchEvent;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.adapter.BaseSearchPageAdapter;
import com.lorrenia.quasato.search.adapter.KtvSearchPageAdapter;
import com.lorrenia.quasato.search.adapter.SearchPageAdapter;
import com.lorrenia.quasato.search.presenter.SearchAllPresenter;

public class SearchResultFragment extends BaseUshowFragment implements SearchView<SearchAllBean> {

    /**
     * Log tag, used in showSearchData.
     */
    public static final String TAG = SearchResultFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same keys.
     */
    private static final String ARGS_KEYWORD = "keyword";
    private static final String ARGS_SOURCE = "source";
    private static final String ARGS_TAB = "tab";
    private static final String ARGS_TYPE = "search_type";

    /**
     * Chooses the page adapter in showSearchData and the start-tab rule in setCurrentTabPos; it
     * stays 0 if the arguments lack it.
     */
    private int mSearchType;
    private String mKeyWord;

    private SearchAllPresenter mSearchResultAllPresenter;

    /**
     * Stays null until showSearchData runs, and setCurrentTabPos dereferences it, so that method
     * is only called after the adapter is built.
     */
    private BaseSearchPageAdapter searchPageAdapter;
    /**
     * -1 when there are no arguments or no source key; passed to every page adapter and checked by
     * setCurrentTabPos.
     */
    private int mSource = -1;

    /**
     * Set in onAttach and cleared in onDetach, so the page-change listener must null-check it
     * before reporting a tab.
     */
    private SearchNavigator mListener;
    private String mDefaultTab;

    @BindView(R.id.bxl)
    View layoutSearchResult;
    @BindView(R.id.d44)
    SlidingTabLayout tabLayout;
    @BindView(R.id.edb)
    ViewPager viewPager;
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;
    @BindView(R.id.dqb)
    TextView reconnect;

    /**
     * Defaults to the "all" tab and search type 1.
     */
    public static SearchResultFragment newInstance(String key, int source) {
        return newInstance(key, source, "all", 1);
    }

    public static SearchResultFragment newInstance(String key, int source, String tabName, int type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_KEYWORD, key);
        args.putInt(ARGS_SOURCE, source);
        args.putString(ARGS_TAB, tabName);
        args.putInt(ARGS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The requested tab mDefaultTab wins except for a Starm topic search, where the source picks
     * the tab: for example source 9 opens the position the adapter gives for "artist", and any
     * other source falls back to mDefaultTab.
     */
    private void setCurrentTabPos() {
        int currentPos = searchPageAdapter.getPositionByTabName(mDefaultTab);
        if (AppConfig.INSTANCE.isStarm()) {
            if (SearchTypes.isTopicType(mSearchType)) {
                // the source decides which tab is opened first
                switch (mSource) {
                    case 8:
                        currentPos = searchPageAdapter.getPositionByTabName("song");
                        break;
                    case 9:
                        currentPos = searchPageAdapter.getPositionByTabName("artist");
                        break;
                    case 10:
                        currentPos = searchPageAdapter.getPositionByTabName("people");
                        break;
                    default:
                        currentPos = searchPageAdapter.getPositionByTabName(mDefaultTab);
                }
            }
        }
        viewPager.setCurrentItem(currentPos);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKeyWord = getArguments().getString(ARGS_KEYWORD);
            mSource = getArguments().getInt(ARGS_SOURCE, -1);
            // Bundle.getString with a default also returns "all" when the stored tab name is null,
            // as when newInstance got a null tabName.
            mDefaultTab = getArguments().getString(ARGS_TAB, "all");
            mSearchType = getArguments().getInt(ARGS_TYPE);
        }
        // Built even without arguments, in which case the presenter gets search type 0.
        mSearchResultAllPresenter = new SearchAllPresenter(this, mSearchType);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x5, container, false);
        ButterKnife.bind(this, view);
        // Every SearchTabSwitchEvent on the bus (the All tab's More links) switches to the tab it names.
        addDispose(RxEventBus.getInstance().observe(SearchTabSwitchEvent.class)
                .subscribe(this::onSearchResultTabSelectEvent));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Dropping the host reference stops page-change callbacks from reaching a detached
        // activity.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Ignored when the view is unbound or showSearchData has not yet set a search adapter;
     * otherwise the pager jumps to whatever position the adapter returns for the event's tab name.
     */
    public void onSearchResultTabSelectEvent(SearchTabSwitchEvent clickSearchTab) {
        if (viewPager != null) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter instanceof BaseSearchPageAdapter) {
                int position = ((BaseSearchPageAdapter) pagerAdapter).getPositionByTabName(clickSearchTab.getTab());
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting state: the empty layout stays hidden until an error callback shows it, and only
        // the second message line and the reconnect text are filled.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.cka);
        reconnect.setText(R.string.am);
        // Search starts here rather than in onCreate because the presenter's callbacks touch the
        // views bound in onCreateView.
        mSearchResultAllPresenter.showMessage(mKeyWord);
    }

    /**
     * The binding class attaches this to the view R.id.boe; it opens the link from
     * DeepLinkUtils.getMySongUrl, and does nothing while the fragment has no context.
     */
    @OnClick(R.id.boe)
    public void reConnect() {
        Context context = getContext();
        if (context != null)
            LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getMySongUrl());
    }

    public void setPresenter(LoadMorePresenter model) {

    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchError() {
        // The views are nulled on unbind, and an error can arrive after the view is gone, so the
        // null check prevents a crash.
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showSearchNetError() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchData(SearchAllBean searchAllBean) {

        // getChildFragmentManager throws when the fragment is not attached, so late results are
        // dropped here.
        if (!isAdded()) {
            return;
        }

        // The song check comes before the tag check, so a type matching both gets the Ktv adapter;
        // only SearchPageAdapter also receives the search type.
        if (SearchTypes.isSongType(mSearchType)) {
            Logger.v(TAG, "jdoe--->KtvSearchPageAdapter");
            searchPageAdapter = new KtvSearchPageAdapter(getChildFragmentManager(), searchAllBean, mKeyWord, mSource);
        } else if (SearchTypes.isTagType(mSearchType)) {
            searchPageAdapter = new LiveSearchPageAdapter(getChildFragmentManager(), searchAllBean, mKeyWord, mSource);
        } else {
            searchPageAdapter = new SearchPageAdapter(getChildFragmentManager(), searchAllBean, mKeyWord, mSource, mSearchType);
        }

        // Keeps every page alive: 5 tabs give a limit of 4, and for a single tab the limit 0 is
        // raised by ViewPager to its minimum of 1.
        viewPager.setOffscreenPageLimit(searchPageAdapter.getCount() - 1);
        // On each page change the keyboard is hidden and the host gets the tab name for that
        // position.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                if (mListener != null) {
                    final PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof BaseSearchPageAdapter) {
                        String name = ((BaseSearchPageAdapter) pagerAdapter).getTabNameByPosition(position);
                        mListener.onSearchResultPageSelected(name);
                    }
                }
            }
        });
        // tabLayout.setViewPager reads the pager's adapter, so it must come after setAdapter.
        viewPager.setAdapter(searchPageAdapter);
        tabLayout.setViewPager(viewPager);

        // Runs last because it needs both the adapter and the attached pager.
        setCurrentTabPos();
    }

    @Override
    public void showSearchDataMore(SearchAllBean searchAllBean) {

    }

    public void showSearchRecommendData(SearchAllBean searchAllBean) {

    }

    @Override
    public void showSuggest(String suggest) {
    }

    @Override
    public void notifyAllData(SearchAllBean object) {
        // Hands the whole result to SearchProgressKt.bindSearchData together with this fragment.
        SearchProgressKt.bindSearchData(this, object);
    }

    @Override
    public void onLoadMoreFinish(boolean isFailed) {

    }

}
