/*
 * RecyclerView subclass that drives pull-to-refresh and load-more on top of a MultiTypeAdapter.
 * When the adapter asks for a header or footer, setAdapter registers a PaddingBinder or
 * LoadingBinder for it, and those binders supply the RefreshHeader and footer view this class
 * works with. Touch moves pass drag distance to the header, and a release can call
 * LoadingListener.onRefresh. Each scroll state change checks whether the last visible row is near
 * the end and may call onLoadMore. isLoadingData and isNoMore block repeated load requests until
 * onLoadingMoreComplete resets them.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrenia.quasato.general.view.recyclerview.LoadMoreFooter;
import com.lorrenia.quasato.general.view.recyclerview.RefreshHeader;
import com.lorrenia.quasato.general.view.recyclerview.multitype.loading.LoadingBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.loading.LoadingModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.padding.PaddingBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.padding.PaddingModel;

import java.util.ArrayList;

/**
 * 支持 Type 的 RecyclerView。
 * 支持下拉刷新、加载更多
 */
@Deprecated
public class TypeRecyclerView extends RecyclerView {

    private static final String TAG = TypeRecyclerView.class.getSimpleName();


    /**
     * Finger travel is divided by this before it reaches the header, so a 100 px drag moves the
     * header 50.
     */
    private static final float DRAG_RATE = 2;
    /**
     * Milliseconds that showRefreshingDelayed waits before mDelayedShowRefreshing starts the
     * header.
     */
    private static final int SHOW_REFRESHING_DELAY = 700;

    private LoadingListener mLoadingListener;
    /**
     * Set true just before onLoadMore is called and cleared by the onLoadingMoreComplete methods;
     * while true, loadMoreIfNecessary makes no request.
     */
    private boolean isLoadingData = false;
    /**
     * Set by onLoadingMoreComplete from its ifHasMore argument; while true, the load-more
     * condition fails.
     */
    private boolean isNoMore = false;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    /**
     * -1 means no previous touch point; onTouchEvent seeds it again from the next event.
     */
    private float mLastY = -1;

    //上下拉刷新或加载更多是否打开
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;

    /**
     * Must equal 1 before header drags or releases are handled; no method in this class changes
     * it.
     */
    private int appbarState = 1;

    private View mEmptyView;
    private MultiTypeAdapter mXRecyclerAdapter = null;
    public PaddingBinder mRefreshViewBinder = null;
    private LoadingBinder mFootViewBinder = null;

    private boolean mIsAutoShowRefresh = false;
    /**
     * Rows before the end that trigger loading: with 20 items and a value of 4, a request starts
     * once the last visible position reaches 20-4-1 = 15.
     */
    private int mBesideNum = 4;
    /**
     * Running sum of vertical scroll deltas received in onScrolled.
     */
    private int scrolled = 0;
    /**
     * Read when the delayed task runs, so clearing it before the delay ends stops the header from
     * starting.
     */
    private boolean isNeedLoading = true;

    /**
     * Assigned only in setAdapter; the add and remove view methods use it directly, so setAdapter
     * must run first.
     */
    private MultiTypeAdapter adapter;

    public TypeRecyclerView(Context context) {
        this(context, null);
    }

    public TypeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private void init() {
    }

    private boolean isOnTop() {
        // GridLayoutManager is a LinearLayoutManager and passes this check; any other manager,
        // such as a staggered grid, never counts as being at the top.
        if (getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }

    public void setLoadMoreBesideNum(int besideNum) {
        this.mBesideNum = besideNum;
    }

    /**
     * 延迟显示刷新中效果的任务
     */
    private Runnable mDelayedShowRefreshing = new Runnable() {
        @Override
        public void run() {
            if (isNeedLoading) {
                refreshStart();
            }
        }
    };

    public void setIsNeedLoading(boolean isNeedLoading) {
        this.isNeedLoading = isNeedLoading;
    }

    public void loadMoreIfNecessary() {
        if (mLoadingListener != null) {
            if (!isLoadingData && loadingMoreEnabled) {

                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItemPosition;
                // Grid is tested before the Linear fallback. A staggered grid reports one last
                // position per span, and the largest one is used.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                    lastVisibleItemPosition = findMax(into);
                } else {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

                // Needs rows on screen with more data expected, an item count of at least the
                // child count, the last visible row within mBesideNum+1 of the end, and a header
                // state below 3 when a header exists.
                if ((layoutManager.getChildCount() > 0 * 1 && !isNoMore) &&
                        layoutManager.getItemCount() >= layoutManager.getChildCount() &&
                        (lastVisibleItemPosition >= layoutManager.getItemCount() - mBesideNum - 1)
                        && (getRefreshHeader() == null || (getRefreshHeader() != null && getRefreshHeader().getState() < 3))
                        ) {
                    // Set before the listener is called, so any request that re-enters during the
                    // callback finds the flag already set.
                    isLoadingData = true;
                    if (getFooter() != null) {
                        if (getFooter() instanceof LoadMoreFooter) {
                            ((LoadMoreFooter) getFooter()).setState(0);
                        } else {
                            getFooter().setVisibility(View.VISIBLE);
                        }
                    }
                    mLoadingListener.onLoadMore();

                }

            }
        }
    }

    private int findMax(int[] into) {
        // Starts from the first entry, so the array must hold at least one value.
        int max = into[0];
        for (int value : into) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked on each scroll state change, not on every scrolled pixel.
        loadMoreIfNecessary();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolled += dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after a reset seeds mLastY, so the first move measures from a real
        // point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, so the delta is not affected by this view scrolling
                // during the drag.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                if (isOnTop() && pullRefreshEnabled && appbarState == 1 && getRefreshHeader() != null) {
                    getRefreshHeader().onMove(deltaY / DRAG_RATE);
                }
                break;
            default:
                // Any action other than down and move, such as up or cancel, ends the gesture.
                // onRefresh fires only when the header's onRelease returns true.
                mLastY = -1; // reset
                if (getRefreshHeader() != null && getRefreshHeader().getState() >= 1 && pullRefreshEnabled && appbarState == 1) {
                    if (getRefreshHeader() != null && getRefreshHeader().onRelease() == true && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        // The event always goes on to RecyclerView afterwards, so normal scrolling continues.
        return super.onTouchEvent(ev);
    }

    public void refreshComplete() {
        // The pending delayed start is removed first, so it cannot start the header again after
        // completion.
        removeCallbacks(mDelayedShowRefreshing);
        if (getRefreshHeader() != null) {
            getRefreshHeader().finishRefreshing();
        }
        resetFooter();
    }

    public void reset() {
        resetFooter();
        refreshComplete();
    }

    private void resetFooter() {
        if (getFooter() != null) {
            if (getFooter() instanceof LoadMoreFooter) {
                ((LoadMoreFooter) getFooter()).setState(3);
            } else {
                getFooter().setVisibility(View.GONE);
            }
        }
    }

    public void onLoadingMoreComplete(boolean ifHasMore) {
        onLoadingMoreComplete(ifHasMore, false);
    }

    /**
     * Clears the loading flag so a later scroll can request again. With no more data, a
     * LoadMoreFooter gets state 1 if showAtBottom is true and 2 if false; otherwise it gets state
     * 0.
     */
    public void onLoadingMoreComplete(boolean ifHasMore, boolean showAtBottom) {
        isLoadingData = false;
        isNoMore = !ifHasMore;
        if (getFooter() != null) {
            if (getFooter() instanceof LoadMoreFooter) {
                if (isNoMore)
                    ((LoadMoreFooter) getFooter()).setState(!showAtBottom ? 2 : 1);
                else {
                    ((LoadMoreFooter) getFooter()).setState(0);
                }

            } else {
                getFooter().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the boolean forms, this resets isNoMore to false and only hides the footer view
     * instead of setting a LoadMoreFooter state.
     */
    public void onLoadingMoreComplete() {
        isLoadingData = false;
        isNoMore = false;
        if (getFooter() != null) {
            getFooter().setVisibility(View.GONE);
        }
    }

    public void hideFooter() {
        if (getFooter() != null) {
            getFooter().setVisibility(View.GONE);
        }
    }

    public void showFooter() {
        if (getFooter() != null) {
            getFooter().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only turns loading more back on; isNoMore and isLoadingData keep their values.
     */
    public void resetState() {
        loadingMoreEnabled = true;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter type is rejected, because the header and footer binders are registered
        // on the MultiTypeAdapter.
        if (!(adapter instanceof MultiTypeAdapter))
            throw new IllegalArgumentException("adapter must be MultiTypeAdapter");
        this.adapter = (MultiTypeAdapter) adapter;
        final MultiTypeAdapter multiAdapter = ((MultiTypeAdapter) adapter);
        // Binders are created only when the adapter asks for them; otherwise getRefreshHeader and
        // getFooter stay null and the header and footer calls in this class do nothing.
        if (multiAdapter.isShowRefreshView()) {
            mRefreshViewBinder = new PaddingBinder();
            multiAdapter.register(PaddingModel.class, mRefreshViewBinder);
        }
        if (multiAdapter.isShowFooterView()) {
            mFootViewBinder = new LoadingBinder();
            multiAdapter.register(LoadingModel.class, mFootViewBinder);
        }

        // Registration comes before super.setAdapter, so both types are known before RecyclerView
        // asks the adapter for views.
        super.setAdapter(multiAdapter);
    }

    public void addLoadingMoreView() {
        adapter.setHaveFooterView(true);
    }

    public void addPullRefreshView() {
        adapter.setHavePullHeader(true);
    }

    public void removePullRefreshView() {
        // Also turns off pull-refresh, so touch handling stops driving the header.
        adapter.setHavePullHeader(false);
        setPullRefreshEnabled(false);
    }

    public void removeLoadingMoreView() {
        adapter.setHaveFooterView(false);
        adapter.notifyDataSetChanged();
    }

    public boolean isHaveContent() {
        if (adapter != null) {
            return adapter.isHaveContent();
        } else {
            return false;
        }
    }

    public void setLoadingMoreShowBottom(final boolean showBottom) {
        if (mFootViewBinder != null) {
            mFootViewBinder.setLoadingEnabled(showBottom);
        }
        // Posted to the view's message queue, so the footer is looked up later instead of right
        // away.
        post(new Runnable() {
            @Override
            public void run() {
                if (getFooter() != null && getFooter() instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) getFooter()).setShowAtBottom(showBottom);
                }
            }
        });
    }

    public void setRefreshViewBg(int color) {
        if (mRefreshViewBinder != null) {
            mRefreshViewBinder.setBackgroundColor(color);
        }
    }

    public void setFooterBg(int color) {
        if (mFootViewBinder != null) {
            mFootViewBinder.setBackgroundColor(color);
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setLoadingMoreEnabled(boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
    }


    public void setCanShowRefresh(boolean isAutoShowRefresh) {
        this.mIsAutoShowRefresh = isAutoShowRefresh;
    }

    public static class PullListViewHolder extends ViewHolder {

        public PullListViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * 开始刷新
     */
    private void refreshStart() {
        if (getRefreshHeader() != null)
            getRefreshHeader().startRefreshing();
    }

    /**
     * 显示刷新中效果，无回调
     *
     * @param forceRefresh 只有打开pullRefresh开关或者 canShow的时候才会调用
     */
    public void showRefreshing(final boolean forceRefresh) {
        // Runs posted, and the enabled check happens when it runs; with forceRefresh false the
        // refresh is completed instead of started.
        post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnabled || mIsAutoShowRefresh) {
                    if (forceRefresh) {
                        refreshStart();
                    } else {
                        refreshComplete();
                    }
                }
            }
        });
    }

    /**
     * 延迟显示刷新中效果，无回调
     */
    public void showRefreshingDelayed() {
        if (pullRefreshEnabled || mIsAutoShowRefresh) {
            // Any earlier pending start is removed first, so repeated calls restart the 700 ms
            // delay instead of stacking runs.
            removeCallbacks(mDelayedShowRefreshing);
            postDelayed(mDelayedShowRefreshing, SHOW_REFRESHING_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending delayed start so it cannot run after the view has left the window.
        removeCallbacks(mDelayedShowRefreshing);
    }

    public RefreshHeader getRefreshHeader() {
        // Null until setAdapter has registered a PaddingBinder; the header view comes from that
        // binder.
        return mRefreshViewBinder == null ? null : mRefreshViewBinder.getPaddingView();
    }

    public View getFooter() {
        return mFootViewBinder == null ? null : mFootViewBinder.getLoadingView();
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }
}
