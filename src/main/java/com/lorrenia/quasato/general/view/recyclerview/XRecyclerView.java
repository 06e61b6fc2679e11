package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh, header views and a load-more footer. The adapter given to
 * {@link #setAdapter} is wrapped in a {@link WrapAdapter}: refresh header first, then the header
 * views, the items, and the footer.
 */
public class XRecyclerView extends ObservableRecyclerView {

    /** Finger travel is divided by this before it reaches the header. */
    private static final float DRAG_RATE = 2;
    /** Delay before {@link #setRefreshingDelayed()} shows the header. */
    private static final int SHOW_REFRESHING_DELAY = 700;

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    private LoadingListener mLoadingListener;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private final List<View> mHeaderViews = new ArrayList<>();
    private float mLastY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private View mEmptyView;
    private View mFootView;
    private PaddingItemView mRefreshHeader;
    private WrapAdapter mWrapAdapter;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = mWrapAdapter.getHeadersCount();
            mWrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    private final Runnable mDelayedShowRefreshing = new Runnable() {
        @Override
        public void run() {
            if (pullRefreshEnabled) {
                mRefreshHeader.startRefreshing();
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new PaddingItemView(context);
        LoadingItemView footer = new LoadingItemView(context);
        footer.setShowAtBottom(false);
        mFootView = footer;
        mFootView.setVisibility(GONE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Replaces the load-more footer. */
    public void setFootView(View view) {
        mFootView = view;
        mFootView.setVisibility(GONE);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shown instead of the list while the wrapped adapter has no items. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            setFooterState(LoadMoreFooter.STATE_COMPLETE);
        }
    }

    /** The position in the wrapped adapter of a position in this list. */
    public int getAdjPosition(int position) {
        return position - (mWrapAdapter == null ? 0 : mWrapAdapter.getHeadersCount());
    }

    private void setFooterState(int state) {
        if (mFootView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) mFootView).setState(state);
        } else if (mFootView != null) {
            mFootView.setVisibility(state == LoadMoreFooter.STATE_LOADING ? VISIBLE : GONE);
        }
    }

    public void hideFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(GONE);
        }
    }

    public void showFooter() {
        if (mFootView != null) {
            mFootView.setVisibility(VISIBLE);
        }
    }

    /** Ends a refresh: the header closes and the footer resets. */
    public void refreshComplete() {
        removeCallbacks(mDelayedShowRefreshing);
        mRefreshHeader.finishRefreshing();
        setFooterState(LoadMoreFooter.STATE_COMPLETE);
        isLoadingData = false;
    }

    /** Ends a load-more that may have more data after it. */
    public void onLoadingMoreComplete() {
        isLoadingData = false;
        isNoMore = false;
        setFooterState(LoadMoreFooter.STATE_COMPLETE);
    }

    public void onLoadingMoreComplete(boolean hasMore) {
        onLoadingMoreComplete(hasMore, false);
    }

    /** hasMore false stops further loads until a refresh; showAtBottom shows the "no more" line. */
    public void onLoadingMoreComplete(boolean hasMore, boolean showAtBottom) {
        isLoadingData = false;
        isNoMore = !hasMore;
        if (isNoMore) {
            if (mFootView instanceof LoadMoreFooter) {
                ((LoadMoreFooter) mFootView).setShowAtBottom(showAtBottom);
            }
            setFooterState(showAtBottom ? LoadMoreFooter.STATE_NOMORE_AT_BOTTOM : LoadMoreFooter.STATE_NOMORE);
        } else {
            setFooterState(LoadMoreFooter.STATE_COMPLETE);
        }
    }

    /** true: shows the header refreshing (the caller loads); false: ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.startRefreshing();
            isNoMore = false;
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    /** Shows the refreshing header after a short delay, without a callback. */
    public void setRefreshingDelayed() {
        if (pullRefreshEnabled) {
            removeCallbacks(mDelayedShowRefreshing);
            postDelayed(mDelayedShowRefreshing, SHOW_REFRESHING_DELAY);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        mDataObserver.onChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mWrapAdapter != null && (mWrapAdapter.isRefreshHeader(position)
                            || mWrapAdapter.isHeader(position) || mWrapAdapter.isFooter(position))) {
                        return grid.getSpanCount();
                    }
                    return inner == null ? 1 : inner.getSpanSize(getAdjPosition(position));
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int last;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            last = into[0];
            for (int value : into) {
                last = Math.max(last, value);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0 && last >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            setFooterState(LoadMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    /** The refresh header (position 0) is laid out at the top of the list. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.getState() != RefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getHeight() > 0 && deltaY > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.getState() != RefreshHeader.STATE_REFRESHING
                        && mRefreshHeader.onRelease() && mLoadingListener != null) {
                    isNoMore = false;
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mDelayedShowRefreshing);
    }

    /** Wraps the caller's adapter with the refresh header, the header views and the footer. */
    public class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        public WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        public Adapter getAdapter() {
            return adapter;
        }

        private int refreshCount() {
            return pullRefreshEnabled ? 1 : 0;
        }

        public boolean isRefreshHeader(int position) {
            return pullRefreshEnabled && position == 0;
        }

        public boolean isHeader(int position) {
            return position >= refreshCount() && position < refreshCount() + mHeaderViews.size();
        }

        public boolean isFooter(int position) {
            return mFootView != null && position == getItemCount() - 1;
        }

        /** The refresh header and the header views. */
        public int getHeadersCount() {
            return refreshCount() + mHeaderViews.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detach(mRefreshHeader));
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detach(mFootView));
            } else if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                return new SimpleViewHolder(detach(mHeaderViews.get(viewType - HEADER_INIT_INDEX)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isRefreshHeader(position) || isHeader(position) || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - getHeadersCount());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isRefreshHeader(position) || isHeader(position) || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + (mFootView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                return HEADER_INIT_INDEX + position - refreshCount();
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - getHeadersCount());
        }

        @Override
        public long getItemId(int position) {
            if (isRefreshHeader(position) || isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - getHeadersCount());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            } else {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
