/*
 * Shows the artist tab of search results as a SearchView that a LoadMorePresenter, supplied
 * through setPresenter, fills with first pages, extra pages, recommendations, suggestions and
 * error states. newInstance stores the keyword, source and search type in the arguments, and
 * onCreate reads them back. onViewCreated builds the list, its adapter and one stacked header that
 * holds the suggestion, no-content and section-header views. Clicks in rows and on the suggestion
 * go to the host activity, which must implement SearchNavigator. Whenever scrolling settles or a
 * first page arrives, the visible rows are reported to the adapter and queued logs are uploaded.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchProgressKt;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.view.recyclerview.FooterLayout;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.SearchArtistsAdapter;
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.List;

public class SearchArtistsFragment extends BaseUshowFragment implements SearchView<List<SearchArtist>>, PageSourceProvider {
    /**
     * Filled by SearchArtistsFragment_ViewBinding when onCreateView binds the inflated layout, and
     * set to null by unbind in onDestroyView, so these fields are usable only between those two
     * callbacks.
     */
    @BindView(R.id.bff)
    XRecyclerView listView;
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.cty)
    View resultEmptyView;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;
    @BindView(R.id.dmb)
    TextView tvName;
    @BindView(R.id.dlh)
    TextView tvMessage;
    /**
     * Pixel sizes resolved at bind time; they fix the heights of the no-content and section header
     * views in onViewCreated.
     */
    @BindDimen(R.dimen.kf)
    int mNoContentHeight;
    @BindDimen(R.dimen.mg)
    int mSectionHeaderHeight;

    private TextView tvSuggest;
    private TextView tvSectionHeader;
    private String mKey;
    /**
     * Set through setPresenter. onPrimary and onStop tolerate null, but load-more and reConnect
     * call it directly, so it must be set before those can fire.
     */
    private LoadMorePresenter mPresenter;
    private int mSource;
    private int mSearchType;
    /**
     * Host activity captured in onAttach and cleared in onDetach.
     */
    private SearchNavigator mListener;
    private SearchArtistsAdapter mAdapter;
    private Unbinder mUnbinder;
    private View layoutNoContent;
    private View layoutSuggest;

    /**
     * The values go into the arguments so they survive fragment recreation; onCreate reads them
     * back under the same keys.
     */
    public static SearchArtistsFragment newInstance(String key, int source, int searchType) {
        AppMethodBeat.i(56692);
        SearchArtistsFragment fragment = new SearchArtistsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_WORD, key);
        args.putInt(KEY_SOURCE, source);
        args.putInt("search_type", searchType);
        fragment.setArguments(args);
        AppMethodBeat.o(56692);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56696);
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null keyword and zero for source and
        // search type.
        if (getArguments() != null) {
            mKey = getArguments().getString(KEY_WORD);
            mSource = getArguments().getInt(KEY_SOURCE);
            mSearchType = getArguments().getInt("search_type");
        }
        AppMethodBeat.o(56696);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(56699);
        View view = inflater.inflate(R.layout.x4, container, false);
        // Keeps the unbinder so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        AppMethodBeat.o(56699);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(56703);
        super.onViewCreated(view, savedInstanceState);
        // The footer is attached only while the context is alive; the rest of the setup runs
        // either way.
        if (ActivityStateUtils.isContextAlive(getContext())) {
            FooterLayout footer = new FooterLayout(getContext());
            listView.setFootView(footer);
        }
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // onResult routes by isArtist: artists open singer detail and everyone else opens user
        // detail, and each path logs its own click event. onComplete opens feedback only while a
        // listener is attached.
        mAdapter = new SearchArtistsAdapter(this, getCurrentPageName(), getSourceName(), mKey, new SearchBaseTabAdapter.ResultCallback<SearchArtist>() {
            @Override
            public void onResult(SearchArtist result) {
                AppMethodBeat.i(56667);
                if (result.isArtist) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_singer_tab_singer");
                    mListener.goSingerDetail(result);
                } else {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_singer_tab_user");
                    mListener.goUserDetail(result);
                }
                AppMethodBeat.o(56667);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(56670);
                if (mListener != null) {
                    mListener.goFeedBack();
                }
                AppMethodBeat.o(56670);
            }
        });
        listView.setAdapter(mAdapter);
        // Only downward paging is enabled, so onRefresh stays empty. onLoadMore asks the presenter
        // for the next page, which comes back through showSearchDataMore and onLoadMoreFinish.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(56677);
                mPresenter.loadMore();
                AppMethodBeat.o(56677);
            }
        });
        // Visibility is reported only once scrolling stops, so rows that fly past during a fling
        // are not counted.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(56681);
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition();
                }
                AppMethodBeat.o(56681);
            }
        });

        // All header views share one vertical container that is added as a single list header, so
        // toggling any child keeps the header count at one.
        LinearLayout headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        int screenWidth = DeviceInfoUtils.getScreenWidth();
        View headerMeasure = LayoutInflater.from(getContext()).inflate(R.layout.m7, listView, false);
        headerContainer.addView(headerMeasure);

        layoutSuggest = LayoutInflater.from(getContext()).inflate(R.layout.a9v, listView, false);
        layoutSuggest.setVisibility(View.GONE);
        // Found inside the suggestion header, not the fragment root; clicking it runs a new search
        // with the suggested text.
        tvSuggest = layoutSuggest.findViewById(R.id.dmb);
        tvSuggest.setOnClickListener(this::onSuggestClick);
        // Header children are sized to the full screen width instead of matching their parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.addView(layoutSuggest, layoutParams);

        // Hidden until showSearchRecommendData receives rows; it then appears at the fixed
        // no-content height.
        layoutNoContent = LayoutInflater.from(getContext()).inflate(R.layout.a9o, listView, false);
        layoutNoContent.setVisibility(View.GONE);
        headerContainer.addView(layoutNoContent, new LinearLayout.LayoutParams(screenWidth, mNoContentHeight));

        // Shows the recommendation title in showSearchRecommendData and is hidden otherwise.
        tvSectionHeader = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.av_, listView, false);
        tvSectionHeader.setVisibility(View.GONE);
        headerContainer.addView(tvSectionHeader, new LinearLayout.LayoutParams(screenWidth, mSectionHeaderHeight));
        listView.addHeaderView(headerContainer);

        // The network error view starts hidden; showSearchNetError shows it and reConnect hides it
        // again before retrying.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);
        AppMethodBeat.o(56703);
    }

    // Notifies the adapter about the items currently on screen, then uploads the queued logs.
    private void checkComponentVisiblePosition() {
        AppMethodBeat.i(56706);
        // Can run from the delayed post after the view was destroyed and unbound, when listView is
        // null.
        if (listView == null) {
            AppMethodBeat.o(56706);
            return;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                AppMethodBeat.o(56706);
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            // Clamp to the last adapter index. With 5 items and a reported last position of 7, the
            // loop stops at 4.
            lastVisiblePosition = Math.min(lastVisiblePosition, adapter.getItemCount() - 1);
            // A negative position means nothing is laid out yet, so there is nothing to report.
            if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
                AppMethodBeat.o(56706);
                return;
            }
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                try {
                    // Only default item holders are reported, with the position mapped through
                    // getAdjPosition. A failure on one row is swallowed so the remaining rows are
                    // still handled.
                    RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof SearchBaseTabAdapter.ViewHolderDefault) {
                        int adjPosition = listView.getAdjPosition(i);
                        mAdapter.onViewVisible(viewHolder, adjPosition);
                    }
                } catch (Exception ignore) {
                }
            }
            // Upload runs once per pass, after every visible row has been reported, and only when
            // a linear layout manager with items is present.
            LogBridge.INSTANCE.uploadLogAsync();
        }
        AppMethodBeat.o(56706);
    }

    /**
     * Retry handler wired by the view binding: hides the network error and passes the keyword to
     * the presenter again.
     */
    @OnClick
    public void reConnect() {
        AppMethodBeat.i(56711);
        layoutEmpty.setVisibility(View.GONE);
        mPresenter.showMessage(mKey);
        AppMethodBeat.o(56711);
    }

    /**
     * Feedback button handler; it does nothing once the fragment is detached.
     */
    @OnClick
    public void goFeedBack() {
        AppMethodBeat.i(56714);
        if (mListener != null) {
            mListener.goFeedBack();
        }
        AppMethodBeat.o(56714);
    }

    /**
     * When this tab becomes primary it reloads through the presenter, if one is set; losing
     * primary status does nothing.
     */
    @Override
    public void onPrimary(boolean primary) {
        AppMethodBeat.i(56718);
        if (primary) {
            if (mPresenter != null) {
                mPresenter.showMessage(mKey);
            }
        }
        AppMethodBeat.o(56718);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(56709);
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
        AppMethodBeat.o(56709);
    }

    /**
     * Throws if the host is not a SearchNavigator, because the click and suggestion paths depend
     * on mListener. The trace exit is recorded before the throw so entry and exit stay paired.
     */
    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(56720);
        super.onAttach(context);
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            RuntimeException runtimeException = new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
            AppMethodBeat.o(56720);
            throw runtimeException;
        }
        AppMethodBeat.o(56720);
    }

    /**
     * After unbinding, the view fields are null; checkComponentVisiblePosition, the error views
     * and onLoadMoreFinish check for that.
     */
    @Override
    public void onDestroyView() {
        AppMethodBeat.i(56721);
        super.onDestroyView();
        mUnbinder.unbind();
        AppMethodBeat.o(56721);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(56722);
        mListener = null;
        super.onDetach();
        AppMethodBeat.o(56722);
    }

    public void setPresenter(LoadMorePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A null or empty first page swaps the list for the empty-result view; otherwise the adapter
     * data is replaced. In both cases a visibility check runs 100 ms later, after the rows have
     * had time to lay out.
     */
    @Override
    public void showSearchData(List<SearchArtist> data) {
        AppMethodBeat.i(56726);
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(data);
        }
        listView.postDelayed(this::checkComponentVisiblePosition, 100);
        AppMethodBeat.o(56726);
    }

    /**
     * An empty page turns load-more off so no further pages are requested; the data is still
     * passed to the adapter either way.
     */
    @Override
    public void showSearchDataMore(List<SearchArtist> data) {
        AppMethodBeat.i(56728);
        if (CollectionUtils2.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateMoreData(data);
        AppMethodBeat.o(56728);
    }

    /**
     * Non-empty recommendations show the no-content header and the titled section header above the
     * rows and replace the adapter data. An empty list falls back to the empty-result view. Unlike
     * showSearchData, this schedules no visibility check.
     */
    @Override
    public void showSearchRecommendData(List<SearchArtist> data) {
        AppMethodBeat.i(56731);
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
            tvSectionHeader.setVisibility(View.GONE);
        } else {
            layoutNoContent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            tvSectionHeader.setVisibility(View.VISIBLE);
            tvSectionHeader.setText(R.string.ckf);
            mAdapter.updateData(data);
        }
        AppMethodBeat.o(56731);
    }

    /**
     * Logs an impression and shows the suggestion header with the given text; no method here hides
     * it again.
     */
    @Override
    public void showSuggest(String suggest) {
        AppMethodBeat.i(56733);
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_search_suggest_word");
        layoutSuggest.setVisibility(View.VISIBLE);
        tvSuggest.setText(suggest);
        AppMethodBeat.o(56733);
    }

    @Override
    public void showSearchError() {
        AppMethodBeat.i(56736);
        // Null check lets this run after the views were unbound.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(56736);
    }

    @Override
    public void showSearchNetError() {
        AppMethodBeat.i(56737);
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(56737);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(56743);
        progressBar.setVisibility(View.GONE);
        AppMethodBeat.o(56743);
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(56741);
        progressBar.setVisibility(View.VISIBLE);
        AppMethodBeat.o(56741);
    }

    @Override
    public void onLoadMoreFinish(boolean isSuccess) {
        AppMethodBeat.i(56745);
        if (listView != null) {
            // Ends the footer's loading state whatever the outcome.
            listView.onLoadingMoreComplete();
        }
        AppMethodBeat.o(56745);
    }

    private void onSuggestClick(View v) {
        AppMethodBeat.i(56764);
        // Starts a new search through the navigator with the clicked text and a fixed second
        // argument of 6.
        mListener.goSearch(((TextView) v).getText().toString(), 6);
        AppMethodBeat.o(56764);
    }

    /**
     * Page name and source name are the same constant, and both are passed to the adapter when it
     * is built.
     */
    @Override
    public String getCurrentPageName() {
        return "search_result";
    }

    @Override
    public String getSourceName() {
        return "search_result";
    }

    @Override
    public void notifyAllData(List<SearchArtist> data) {
        // Passes this view and the full list to bindSearchData.
        SearchProgressKt.bindSearchData(this, data);
    }

    /**
     * Argument keys shared by newInstance and onCreate; the search type uses an inline key.
     */
    private static final String KEY_WORD = "key_word";
    private static final String KEY_SOURCE = "source";
}
