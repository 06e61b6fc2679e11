/*
 * Shows paged tag search results for one keyword. A LoadMorePresenter, handed in through
 * setPresenter, loads the data and pushes it back through the SearchView callbacks: showSearchData
 * for the first page, showSearchDataMore for each further page, and the error methods for
 * failures. After a first page and after each scroll that comes to rest, the tag rows on screen
 * are reported to the adapter and the pending logs are uploaded. The host activity must implement
 * SearchNavigator, which receives the feedback tap.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchProgressKt;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.FooterLayout;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter;
import com.lorrenia.quasato.search.adapter.SearchTagAdapter;

import java.util.List;

public class SearchTagFragment extends BaseUshowFragment implements SearchView<List<SearchTag>>, PageSourceProvider {
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SOURCE = "source";

    @BindView(R.id.bff)
    XRecyclerView listView;
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.cty)
    View resultEmptyView;
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;

    private SearchNavigator mListener;
    /**
     * Supplied from outside. onLoadMore and reConnect call it directly, so it must be set before
     * the user can scroll to the end or tap retry; onPrimary and onStop skip it while it is null.
     */
    private LoadMorePresenter mPresenter;
    private SearchTagAdapter mAdapter;
    private String mKeyword;
    /**
     * Read from the arguments in onCreate; getInt gives 0 when the key is missing.
     */
    private int mSource;

    // Reports the visible tag items to the adapter, then flushes the pending logs.
    private void checkComponentVisiblePosition() {
        AppMethodBeat.i(56848);
        // Only a LinearLayoutManager is handled; any other manager means no rows are reported and
        // no upload happens.
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            // With no adapter or no items it returns before the upload as well.
            if (adapter == null || adapter.getItemCount() == 0) {
                AppMethodBeat.o(56848);
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            // Clamps the last index to the item count, e.g. 5 items and a last visible position of
            // 7 give 4.
            lastVisibleItemPosition = Math.min(lastVisibleItemPosition, adapter.getItemCount() - 1);
            // LinearLayoutManager returns -1 when nothing is visible, in which case nothing is
            // reported.
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                AppMethodBeat.o(56848);
                return;
            }
            for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                try {
                    RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(index);
                    // Only default tag rows are reported; the header, the footer and any other
                    // holder types are skipped.
                    if (holder instanceof SearchBaseTabAdapter.ViewHolderDefault) {
                        int adjPosition = listView.getAdjPosition(index);
                        mAdapter.onViewVisible(holder, adjPosition);
                    }
                } catch (Exception e) {
                }
            }
            // One upload after the whole visible range has been passed to the adapter.
            LogBridge.INSTANCE.uploadLogAsync();
        }
        AppMethodBeat.o(56848);
    }

    /**
     * Keyword and source go into the arguments, where onCreate reads them back.
     */
    public static SearchTagFragment newInstance(String keyword, int source) {
        AppMethodBeat.i(56834);
        SearchTagFragment fragment = new SearchTagFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORD, keyword);
        args.putInt(KEY_SOURCE, source);
        fragment.setArguments(args);
        AppMethodBeat.o(56834);
        return fragment;
    }

    @OnClick(R.id.dgd)
    public void goFeedBack() {
        AppMethodBeat.i(56856);
        // Taps that arrive after onDetach are ignored, since mListener is null then.
        if (mListener != null) {
            mListener.goFeedBack();
        }
        AppMethodBeat.o(56856);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(56879);
        progressBar.setVisibility(View.GONE);
        AppMethodBeat.o(56879);
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(56860);
        super.onAttach(context);
        if (context instanceof SearchNavigator) {
            mListener = (SearchNavigator) context;
        } else {
            RuntimeException exception = new RuntimeException(
                    context.toString() + " must implement OnSearchFragmentInteractionListener");
            AppMethodBeat.o(56860);
            throw exception;
        }
        AppMethodBeat.o(56860);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56837);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKeyword = getArguments().getString(KEY_KEYWORD);
            // With no arguments, mKeyword stays null and mSource 0.
            mSource = getArguments().getInt(KEY_SOURCE);
        }
        AppMethodBeat.o(56837);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppMethodBeat.i(56841);
        View view = inflater.inflate(R.layout.x4, container, false);
        ButterKnife.bind(this, view);
        AppMethodBeat.o(56841);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(56862);
        super.onDestroyView();
        AppMethodBeat.o(56862);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(56864);
        mListener = null;
        super.onDetach();
        AppMethodBeat.o(56864);
    }

    @Override
    public void onLoadMoreFinish(boolean noMoreData) {
        AppMethodBeat.i(56882);
        if (listView != null) {
            listView.onLoadingMoreComplete();
        }
        AppMethodBeat.o(56882);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(56858);
        // Each time this page becomes the primary one, the presenter is asked to load mKeyword
        // again.
        if (isPrimary && mPresenter != null) {
            mPresenter.showMessage(mKeyword);
        }
        AppMethodBeat.o(56858);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(56850);
        super.onStop();
        if (mPresenter != null) {
            // Lets the presenter stop its work when the fragment is no longer visible.
            mPresenter.stop();
        }
        AppMethodBeat.o(56850);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(56843);
        super.onViewCreated(view, savedInstanceState);
        // The footer and the header from layout m7 are installed before setAdapter.
        FooterLayout footerLayout = new FooterLayout(getContext());
        listView.setFootView(footerLayout);
        View theEndView = LayoutInflater.from(getContext()).inflate(R.layout.m7, listView, false);
        listView.addHeaderView(theEndView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both names come from this fragment's PageSourceProvider methods, which return
        // search_result.
        mAdapter = new SearchTagAdapter(this, getCurrentPageName(), getSourceName(), mKeyword);
        listView.setAdapter(mAdapter);
        // Pull to refresh is off, so onRefresh has nothing to do; reaching the bottom calls the
        // presenter's loadMore.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(56820);
                mPresenter.loadMore();
                AppMethodBeat.o(56820);
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(56824);
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state runs the check, so rows are reported once per settled scroll
                // rather than on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition();
                }
                AppMethodBeat.o(56824);
            }
        });
        // Starts with the network error layout and the first message hidden and sets the text of
        // the second message.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);
        AppMethodBeat.o(56843);
    }

    @OnClick(R.id.boe)
    public void reConnect() {
        AppMethodBeat.i(56854);
        // Retry hides the network error layout and asks the presenter for the same keyword again.
        layoutEmpty.setVisibility(View.GONE);
        mPresenter.showMessage(mKeyword);
        AppMethodBeat.o(56854);
    }

    public void setPresenter(LoadMorePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(56877);
        progressBar.setVisibility(View.VISIBLE);
        AppMethodBeat.o(56877);
    }

    @Override
    public void showSearchData(List<SearchTag> list) {
        AppMethodBeat.i(56866);
        // A null or empty first page hides the list and shows the empty view; the adapter keeps
        // its old data.
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(list);
        }
        // Runs in both branches, 100 ms later, so the check sees the list after it has been laid
        // out with the new data.
        listView.postDelayed(() -> checkComponentVisiblePosition(), 100);
        AppMethodBeat.o(56866);
    }

    @Override
    public void showSearchDataMore(List<SearchTag> list) {
        AppMethodBeat.i(56868);
        // An empty further page turns load-more off, so no more requests are made; the empty list
        // is still handed to the adapter.
        if (CollectionUtils2.isEmpty(list)) {
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateMoreData(list);
        AppMethodBeat.o(56868);
    }

    @Override
    public void showSearchError() {
        AppMethodBeat.i(56873);
        // The null checks let these callbacks arrive after unbind has cleared the views.
        if (resultEmptyView != null) {
            resultEmptyView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(56873);
    }

    @Override
    public void showSuggest(String key) {
    }

    @Override
    public void showSearchNetError() {
        AppMethodBeat.i(56876);
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(56876);
    }

    @Override
    public void showSearchRecommendData(List<SearchTag> list) {

    }

    @Override
    public String getCurrentPageName() {
        return "search_result";
    }

    @Override
    public String getSourceName() {
        return "search_result";
    }
    @Override
    public void notifyAllData(List<SearchTag> data) {
        // Hands the complete data to SearchProgressKt.bindSearchData together with this fragment.
        SearchProgressKt.bindSearchData(this,data);
    }
}
