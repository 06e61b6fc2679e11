/*
 * Keeps one footer row at the end of a LegoAdapter's list and forwards pull-to-refresh and
 * load-more events to a RefreshListener. setRecyclerView must be called first, because it
 * registers the three footer components, and most other methods return early while no RecyclerView
 * is set. The footer is chosen from three shared models (a loading row, a load-more tip and a
 * no-more-data row), and setHasMore, onLoadMore and loadMoreFailed swap them in the adapter's data
 * list. mLoadingMore blocks repeated load-more requests until loadFinish or loadMoreFailed clears
 * it.
 */
package com.lorrenia.quasato.general.view.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavarex.lego.LegoAdapter;
import com.lorrenia.common.component.LoadMoreComponent;
import com.lorrenia.common.component.LoadingItemComponent;
import com.lorrenia.common.component.NoMoreDataComponent;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

public class LegoRefreshHelperV2 implements SwipeRefreshLayout.OnRefreshListener,
    LoadMoreComponent.OnLoadMoreListener {

    private boolean mLoadingMore = false;
    private boolean mEnableLoadMore;
    private boolean mHasMoreData;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These shared model instances are what the contains, remove and indexOf calls below look for
     * in the adapter's data list.
     */
    private final LoadingItemComponent.LoadingModel mLoadMoreModel =
        new LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more));
    private final NoMoreDataComponent.NoMoreDataModel mNoMoreModel = new NoMoreDataComponent.NoMoreDataModel(
        ResourceUtils.getString(R.string.no_more_data));

    private final LoadMoreComponent.LoadMoreModel mLoadTipModel =
        new LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.load_more));
    private RefreshListener mOnRefreshListener;


    /**
     * Load more starts enabled, but no footer row is shown until setHasMore adds one.
     */
    public LegoRefreshHelperV2() {
        mEnableLoadMore = true;
        mHasMoreData = false;
    }


    /**
     * Removes whichever footer rows are present.
     */
    public void clear() {
        if (mRecyclerView == null) {
            return;
        }
        LegoAdapter adapter = (LegoAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.getData().remove(mLoadMoreModel);
            adapter.getData().remove(mNoMoreModel);
            adapter.getData().remove(mLoadTipModel);
            // RecyclerView throws if notified while it is computing a layout, so the refresh is
            // posted unless the list is idle and not in a layout pass.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !mRecyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                mRecyclerView.post(adapter::notifyDataSetChanged);
            }
        }
    }

    public boolean isRefreshing() {
        if (mSwipeRefreshLayout != null) {
            return mSwipeRefreshLayout.isRefreshing();
        }
        return false;
    }

    public void loadFinish() {
        mLoadingMore = false;
    }

    /**
     * 加载失败的情况下，重置加载更多
     */
    public void loadMoreFailed() {
        // This requires setRecyclerView to have run first.
        LegoAdapter adapter = (LegoAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            mLoadingMore = false;
            // The loading row is replaced by the tip only when it is showing. If the footer is the
            // no-more-data row, only the flag is cleared.
            if (adapter.getData().contains(mLoadMoreModel)) {
                adapter.getData().remove(mLoadMoreModel);
                adapter.getData().add(mLoadTipModel);
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !mRecyclerView.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.post(adapter::notifyDataSetChanged);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // This ignores a second trigger while a request is pending, and any trigger while load
        // more is disabled or no RecyclerView is set.
        if (mLoadingMore || !mEnableLoadMore || mRecyclerView == null) {
            return;
        }
        mLoadingMore = true;
        LegoAdapter adapter = (LegoAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            // After a failure the tip row is turned back into the loading row before the listener
            // is asked to load again.
            if (adapter.getData().contains(mLoadTipModel)) {
                adapter.getData().remove(mLoadTipModel);
                adapter.getData().add(mLoadMoreModel);
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !mRecyclerView.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.post(adapter::notifyDataSetChanged);
                }
            }
        }
        // The listener is called even when the adapter is null.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void refresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public void refreshComplete() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * When load more is disabled, only the flag is stored and the footer is left untouched.
     */
    public void setHasMore(boolean hasMore) {
        if (mRecyclerView == null) {
            return;
        }
        this.mHasMoreData = hasMore;
        if (mEnableLoadMore) {
            LegoAdapter adapter = (LegoAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                if (adapter.getData().contains(mLoadMoreModel)) {
                    adapter.notifyItemRemoved(adapter.getData().indexOf(mLoadMoreModel));
                    adapter.getData().remove(mLoadMoreModel);
                }
                adapter.getData().remove(mNoMoreModel);
                adapter.getData().remove(mLoadTipModel);
                // For example, setHasMore(true) leaves exactly the loading row at the end, and
                // setHasMore(false) leaves the no-more-data row, whatever footer was there before.
                if (mHasMoreData) {
                    adapter.getData().add(mLoadMoreModel);
                } else {
                    adapter.getData().add(mNoMoreModel);
                }
                // Unlike the other methods, this notifies directly without checking the scroll or
                // layout state.
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Enabling adds no footer by itself; the footer appears on the next setHasMore call.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (mRecyclerView == null) {
            return;
        }
        this.mEnableLoadMore = enabled;
        LegoAdapter adapter = (LegoAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            if (!enabled) {
                adapter.getData().remove(mLoadMoreModel);
                adapter.getData().remove(mNoMoreModel);
                adapter.getData().remove(mLoadTipModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This changes the shared model without notifying the adapter, so a row already on screen
     * keeps its old text until it is bound again.
     */
    public void setNoMoreText(String text) {
        mNoMoreModel.content = text;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }

    /**
     * The loading and tip components receive this helper as their OnLoadMoreListener, which is how
     * scrolling or tapping reaches onLoadMore.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        if (mRecyclerView.getAdapter() == null
            || !(mRecyclerView.getAdapter() instanceof LegoAdapter)) {
            throw new IllegalStateException("recycler must have a lego adapter");
        }

        ((LegoAdapter) mRecyclerView.getAdapter()).register(new LoadingItemComponent(this));
        ((LegoAdapter) mRecyclerView.getAdapter()).register(new NoMoreDataComponent());
        ((LegoAdapter) mRecyclerView.getAdapter()).register(new LoadMoreComponent(this));
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        // The previous layout is detached so it no longer calls onRefresh here.
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setOnRefreshListener(null);
        }
        this.mSwipeRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * onRefresh comes from a swipe gesture; onLoadMore comes only after the guards in this
     * helper's onLoadMore pass.
     */
    public interface RefreshListener {

        void onLoadMore();

        void onRefresh();
    }
}
