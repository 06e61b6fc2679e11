/*
 * Shows topic search results for one keyword in a paged list and acts as the view for a
 * LoadMorePresenter that is handed in through setPresenter. The keyword comes from the arguments
 * set by newInstance, and the host activity must implement SearchNavigator, which receives
 * feedback requests. The presenter is asked to search when the fragment becomes the real primary
 * page or when the user taps retry. It pushes results back through showSearchData,
 * showSearchDataMore and the error methods. After each first page and whenever scrolling stops,
 * the visible topic rows are reported to the adapter and the log queue is flushed. View fields are
 * only set between onCreateView and onDestroyView, which is why several methods check them for
 * null.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchProgressKt;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.FooterLayout;
import com.lorrenia.quasato.search.SearchNavigator;
import com.lorrenia.quasato.search.adapter.SearchBaseTabAdapter;
import com.lorrenia.quasato.search.adapter.SearchTopicAdapter;

import java.util.List;

/**
 * 搜索话题UI
 */
public class SearchTopicFragment extends BaseUshowFragment implements SearchView<List<TopicModel>>, PageSourceProvider {

    /**
     * Bundle keys written by newInstance; onCreate reads the keyword back from them.
     */
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SOURCE = "source";
    @BindView(R.id.bff)
    XRecyclerView listView;
    @BindView(R.id.c88)
    View progressBar;
    @BindView(R.id.cty)
    View resultEmptyView;
    @BindView(R.id.dmb)
    TextView tvName;
    @BindView(R.id.dlh)
    TextView tvMessage;
    @BindView(R.id.bss)
    View layoutEmpty;
    @BindView(R.id.dli)
    TextView tvMessage1;
    @BindView(R.id.dlj)
    TextView tvMessage2;
    private String mKeyword; // 搜索关键词
    private SearchTopicAdapter mAdapter;
    private LoadMorePresenter mPresenter;
    private SearchNavigator mListener;
    private Unbinder mUnbinder;

    /**
     * Reports each on-screen topic row to the adapter as seen, then uploads the queued logs once.
     * It returns early when views are unbound, the layout manager is not linear, or the adapter is
     * missing or empty.
     */
    private void checkComponentVisiblePosition() {
        if (listView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = llManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = llManager.findLastVisibleItemPosition();
            // Keeps the loop inside the adapter's range: if positions 0 to 5 are visible but there
            // are only 4 items, the last position becomes 3 and the loop runs over 0 to 3.
            lastVisiblePosition = Math.min(lastVisiblePosition, adapter.getItemCount() - 1);
            // The find methods return -1 when nothing is laid out, and the loop is skipped in that
            // case.
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                for (; firstVisiblePosition <= lastVisiblePosition; firstVisiblePosition++) {
                    try {
                        // The holder is null for a position that is not laid out, and instanceof
                        // also filters out rows of other holder types. Any exception is dropped so
                        // that one bad row does not stop the rest.
                        RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(firstVisiblePosition);
                        if (holder instanceof SearchBaseTabAdapter.ViewHolderDefault) {
                            mAdapter.onViewVisible(holder, listView.getAdjPosition(firstVisiblePosition));
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs only once the visible range has been walked, not once per row.
                LogBridge.INSTANCE.uploadLogAsync();
            }
        }
    }

    /**
     * The source is stored next to the keyword, but this class only reads the keyword back.
     */
    public static SearchTopicFragment newInstance(String keyword, int source) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORD, keyword);
        args.putInt(KEY_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.dgd)
    public void goFeedBack() {
        if (mListener != null) {
            mListener.goFeedBack();
        }
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fails fast if the host activity cannot receive navigation callbacks, because clicks and
     * adapter callbacks forward to mListener.
     */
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
        // With no arguments, mKeyword stays null and that null is what gets passed to the
        // presenter and the adapter.
        if (getArguments() != null) {
            mKeyword = getArguments().getString(KEY_KEYWORD);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it.
        View view = inflater.inflate(R.layout.x4, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding sets every bound view field back to null, so later callbacks see null
            // views.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that clicks arriving after detach do nothing.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onLoadMoreFinish(boolean noMoreData) {
        if (listView != null) {
            listView.onLoadingMoreComplete();
        }
    }

    @Override
    public void onPrimary(boolean realPrimary) {
        // Only a real primary change starts a search, and each such call searches the stored
        // keyword again.
        if (realPrimary) {
            if (mPresenter != null) {
                mPresenter.showMessage(mKeyword);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    /**
     * The footer, the header placeholder and the layout manager are set on the list before the
     * adapter is attached.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FooterLayout footer = new FooterLayout(getContext());
        listView.setFootView(footer);
        View topPlaceholderView = LayoutInflater.from(getContext()).inflate(R.layout.m7, listView, false);
        listView.addHeaderView(topPlaceholderView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the page and source names below. Its callbacks either ask the host for
        // feedback or open the tapped topic.
        mAdapter = new SearchTopicAdapter(this, getCurrentPageName(), getSourceName(), mKeyword, new SearchBaseTabAdapter.ResultCallback<TopicModel>() {
            @Override
            public void onComplete() {
                if (mListener != null) {
                    mListener.goFeedBack();
                }
            }

            @Override
            public void onResult(TopicModel result) {
                openTopicUrl(result);
            }

            /**
             * 打开话题页面
             */
            private void openTopicUrl(TopicModel result) {
                // Topics without an id are ignored even if they carry an action URL.
                if (TextUtils.isEmpty(result.topicId)) {
                    return;
                }
                // getActivity returns null once the fragment is detached, so there is nothing to
                // open the link from.
                if (getActivity() == null) {
                    return;
                }
                LinkRouter.INSTANCE.openWithDefault(getActivity(), result.actionUrl);
            }
        });
        listView.setAdapter(mAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty; reaching the end asks the presenter
        // for the next page.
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
                // Visibility is checked only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition();
                }
            }
        });
        // Starting state: the network-error layout and its first message are hidden, and the
        // second message gets its fixed text.
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.bg5);
    }

    /**
     * Retry hides the network-error layout and repeats the search with the same keyword.
     */
    @OnClick(R.id.boe)
    public void reConnect() {
        layoutEmpty.setVisibility(View.GONE);
        mPresenter.showMessage(mKeyword);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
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

    public void setPresenter(LoadMorePresenter presenter) {
        mPresenter = presenter;
    }

    public void showSearchData(List<TopicModel> data) {
        // A null or empty result hides the list and shows the empty view. Otherwise the list is
        // shown and its contents are replaced.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            resultEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(data);
        }
        // The 100 ms delay gives the list time to lay out the new rows before visibility is
        // checked.
        listView.postDelayed(this::checkComponentVisiblePosition, 100);
    }

    @Override
    public void showSearchRecommendData(List<TopicModel> data) {
    }

    public void showSearchDataMore(List<TopicModel> data) {
        // An empty page disables further load-more requests, and the page is still passed on to
        // the adapter.
        if (CollectionUtils2.isEmpty(data)) {
            listView.setLoadingMoreEnabled(false);
        }
        mAdapter.updateMoreData(data);
    }

    @Override
    public void showSuggest(String suggest) {
    }

    /**
     * Returns the same name as getSourceName, and both values are handed to the adapter when it is
     * built.
     */
    @Override
    public String getCurrentPageName() {
        return "search_result";
    }

    @Override
    public String getSourceName() {
        return "search_result";
    }

    /**
     * Hands the data to bindSearchData with this fragment as the view.
     */
    @Override
    public void notifyAllData(List<TopicModel> data) {
        SearchProgressKt.bindSearchData(this, data);
    }
}
