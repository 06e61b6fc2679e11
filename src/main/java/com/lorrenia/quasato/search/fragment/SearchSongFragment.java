/*
 * Shows the song results for one search keyword in a load-more list, with a list header that can
 * hold a suggested word, a feedback row and a section title. The host activity must implement
 * SearchNavigator, and every navigation goes through it: song detail, singing, feedback and new
 * searches. A LoadMorePresenter, handed in through setPresenter, is asked to load when the
 * fragment becomes primary or the user retries. It pushes results back through the SearchView
 * callbacks, which swap the adapter's data and the empty or error views. When results arrive or
 * scrolling stops, the visible rows are reported to the adapter and queued logs are uploaded.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.NativeAdManager;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.view.recyclerview.FooterLayout;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter;
import com.lorrenia.quasato.search.adapter.SearchSongAdapter;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.List;

public class SearchSongFragment extends BaseUshowFragment implements SearchView<List<Object>>, PageSourceProvider {

    private static final String KEY_SOURCE = "source";
    private static final String KEY_WORD = "key_word";
    private static final String KEY_LIVE_SEARCH = "key_live_search";
    /**
     * Read from the arguments under "search_type". Type 4 makes song-row taps do nothing, and type
     * 1 together with a SearchSongPresenter turns on native ads.
     */
    private int mSearchType;

    @BindView(R.id.bff)
    XRecyclerView listView;
    @BindView(R.id.cty)
    View resultEmptyView;
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;
    @BindView(R.id.dmb)
    TextView tvName;

    /**
     * These header views are inflated by hand in onViewCreated into the list header rather than
     * bound, so they stay null until that method runs.
     */
    private TextView tvSuggest;
    private TextView tvFeedback;
    private View layoutSuggest;
    private View layoutFeedback;

    @BindView(R.id.dlh)
    TextView tvMessage;
    @BindDimen(R.dimen.mg)
    int mSectionHeaderHeight;

    private TextView tvSectionHeader;

    private SearchNavigator mListener;

    private SearchSongAdapter mAdapter;
    private String mKey;
    private int mSource;
    /**
     * Set once a suggestion is shown; while it is non-empty, songs opened or sung from this list
     * are flagged with setWithSuggest(true).
     */
    private String mSuggestWord;
    /**
     * Must be set through setPresenter before onViewCreated for the ad setup to run, and before
     * load-more or the retry button fires, since both call it without a null check.
     */
    private LoadMorePresenter mPresenter;
    private NativeAdManager mNativePager;

    /**
     * Keyword, source and type go into the arguments so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static SearchSongFragment newInstance(String data, int fromType, int searchType) {
        SearchSongFragment fragment = new SearchSongFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, data);
        bundle.putInt(KEY_SOURCE, fromType);
        bundle.putInt("search_type", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null keyword, and 0 for source and
        // type.
        if (getArguments() != null) {
            mKey = getArguments().getString(KEY_WORD);
            mSource = getArguments().getInt(KEY_SOURCE);
            mSearchType = getArguments().getInt("search_type");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x4, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host is not a SearchNavigator, because the song callbacks
        // and onSearchClick use mListener without a null check.
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the setup below uses listView, layoutEmpty and the
        // message views.
        ButterKnife.bind(this, view);

        FooterLayout footerLayout = new FooterLayout(getContext());
        listView.setFootView(footerLayout);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchSongAdapter(this, this.getCurrentPageName(), this.getSourceName(), mKey, mSearchType, new SearchSongAdapter.OnSongActionListener() {
            @Override
            public void onSongClick(SearchSong data) {
                // With search type 4, tapping a song row is ignored, but the sing action below
                // still works.
                if (mSearchType != 4) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search",
                            "click_search_song_tab_song", "song_detail");
                    data.setWithSuggest(!TextUtils.isEmpty(mSuggestWord));
                    mListener.goSongDetail(data);
                }
            }

            @Override
            public void onSongSing(SearchSong data) {
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search",
                        "click_search_song_tab_song", "song_sing");
                data.setWithSuggest(!TextUtils.isEmpty(mSuggestWord));
                mListener.goSing(data);
            }

            @Override
            public void onFeedbackClick() {
                mListener.goFeedBack();
            }

            @Override
            public void onAdClosed(int position) {
                // The closed ad is removed from the adapter's backing list by position. When the
                // presenter is a SearchSongPresenter it is also removed from the presenter's copy,
                // keeping the two lists in step. notifyItemRemoved then updates only that row.
                Object removed = mAdapter.getMValues().remove(position);
                if (removed != null && mPresenter instanceof SearchSongPresenter) {
                    ((SearchSongPresenter) mPresenter).removeSong(removed);
                }
                mAdapter.notifyItemRemoved(position);
            }
        });
        listView.setAdapter(mAdapter);
        // Pull-to-refresh is off, so onRefresh is never needed. Each time the footer is reached,
        // the presenter loads the next page, and onLoadMoreFinish ends the footer's loading state.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting waits until scrolling settles, so rows that only flash past during a
                // fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition();
                }
            }
        });

        // A single vertical header holds, from top to bottom: the search-type row, the suggestion,
        // the feedback row and the section title. All except the first start hidden and are shown
        // later by the callbacks.
        LinearLayout headerView = new LinearLayout(getContext());
        headerView.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = DeviceInfoUtils.getScreenWidth();
        View searchTypeView = LayoutInflater.from(getContext()).inflate(R.layout.m7, listView, false);
        headerView.addView(searchTypeView);

        layoutSuggest = LayoutInflater.from(getContext()).inflate(R.layout.a9v, listView, false);
        layoutSuggest.setVisibility(View.GONE);
        tvSuggest = layoutSuggest.findViewById(R.id.dmb);
        tvSuggest.setOnClickListener(this::onSearchClick);
        headerView.addView(layoutSuggest, new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        layoutFeedback = LayoutInflater.from(getContext()).inflate(R.layout.a9i, headerView, false);
        layoutFeedback.setVisibility(View.GONE);
        tvFeedback = layoutFeedback.findViewById(R.id.dc0);
        tvFeedback.setOnClickListener(this::onFeedbackClick);
        headerView.addView(layoutFeedback);

        tvSectionHeader = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.av_, listView, false);
        tvSectionHeader.setVisibility(View.GONE);
        headerView.addView(tvSectionHeader, new LinearLayout.LayoutParams(screenWidth, mSectionHeaderHeight));

        listView.addHeaderView(headerView);

        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);


        // Ads are set up only for a SearchSongPresenter with type 1. The ad manager is given the
        // list and becomes the presenter's listener, and onDestroyView releases it.
        if (mPresenter instanceof SearchSongPresenter && mSearchType == 1) {
            mNativePager = NativeAdManager.FACTORY.create();
            mNativePager.setPage(AdPage.SEARCH_SONGS_PAGE.getKey());
            mNativePager.setRecyclerView(listView);
            ((SearchSongPresenter) mPresenter).setListener(mNativePager);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNativePager != null) {
            mNativePager.release();
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    /**
     * Retry hides the network-error view and runs the search again for the same keyword.
     */
    @OnClick(R.id.boe)
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        mPresenter.showMessage(mKey);
    }

    @OnClick(R.id.dgd)
    public void goFeedBack() {
        if (mListener != null) {
            mListener.goFeedBack();
        }
    }

    /**
     * The suggestion stays visible once shown; tapping it runs onSearchClick, which searches for
     * the shown text.
     */
    @Override
    public void showSuggest(String word) {
        layoutSuggest.setVisibility(View.VISIBLE);
        tvSuggest.setText(word);
        mSuggestWord = word;
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search","show_search_suggest_word");
    }

    @Override
    public void showSearchError() {
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchNetError() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public String getSourceName() {
        return "search_result";
    }

    @Override
    public String getCurrentPageName() {
        return "search_result";
    }

    @Override
    public void notifyAllData(List<Object> data) {
        // A null or empty list turns load-more off for good, but it is still passed to the
        // adapter.
        if (ListUtils.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateData(data);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        listView.onLoadingMoreComplete();
    }

    public void setPresenter(LoadMorePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showSearchData(List<Object> data) {
        // For an empty result the list is hidden and the empty view is shown; otherwise the
        // adapter's data is replaced. In both cases a visibility check is posted 100 ms later,
        // after layout, so first-page rows are reported without any scrolling.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(data);
        }

        listView.postDelayed(this::checkComponentVisiblePosition, 100);
    }

    @Override
    public void showSearchDataMore(List<Object> data) {
        // An empty page means there is nothing more to load, so load-more is switched off; the
        // adapter is still asked to append.
        if (ListUtils.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateMoreData(data);
    }

    @Override
    public void showSearchRecommendData(List<Object> data) {
        // With no recommendations, the section title and feedback row are hidden along with the
        // list. Otherwise all three are shown, and a feedback-shown event carrying the keyword is
        // logged.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            tvSectionHeader.setVisibility(View.GONE);
            layoutFeedback.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            resultEmptyView.setVisibility(View.GONE);
            layoutFeedback.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            tvSectionHeader.setVisibility(View.VISIBLE);
            tvSectionHeader.setText(R.string.ckg);
            mAdapter.updateData(data);

            AppEventLogger.getInstance().trackShow("search_result", "search_feedback", null, CollectionUtils.buildMap("keyword", mKey));
        }
    }

    private void onSearchClick(View view) {
        String suggest = ((TextView) view).getText().toString();
        // The tapped suggestion becomes a new search through the host, passed with the fixed code
        // 6.
        mListener.goSearch(suggest, 6);
    }

    private void onFeedbackClick(View view) {
        AppEventLogger.getInstance().trackClick("search_result", "search_feedback", null, CollectionUtils.buildMap("keyword", mKey));

        mListener.goFeedBack();
    }

    @Override
    public void onPrimary(boolean isPrimaryFragment) {
        // On becoming primary, the search for mKey is started. When the fragment stops being
        // primary, a SearchSongPresenter has its callbacks bound.
        if (isPrimaryFragment) {
            if (mPresenter != null) {
                mPresenter.showMessage(mKey);
            }
        }

        if (!isPrimaryFragment) {
            if (mPresenter instanceof SearchSongPresenter) {
                ((SearchSongPresenter) mPresenter).bindListenerCallbacks();
            }
        }
    }

    /**
     * Reports each visible default-type row to the adapter once the list has laid out. It works
     * only with a LinearLayoutManager and a non-empty adapter.
     */
    private void checkComponentVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // The last position is clamped to the adapter's range. For example, first 2, last 9 and a
        // count of 8 give last = 7, so rows 2 to 7 are checked. A -1 from an empty layout skips
        // the whole loop.
        lastVisiblePosition = Math.min(lastVisiblePosition, adapter.getItemCount() - 1);
        if (firstVisibleItemPosition >= 0 && lastVisiblePosition >= 0) {

            for (int i = firstVisibleItemPosition; i <= lastVisiblePosition; i++) {
                try {
                    RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof SearchBaseTabAdapter.ViewHolderDefault) {
                        // getAdjPosition turns the list position into the index handed to the
                        // adapter; the raw position includes the header row.
                        mAdapter.onViewVisible(holder, listView.getAdjPosition(i));
                    }
                } catch (Exception ignored) {

                }
            }

            // Logs are uploaded after each pass over the visible rows.
            LogBridge.INSTANCE.uploadLogAsync();
        }
    }

}
