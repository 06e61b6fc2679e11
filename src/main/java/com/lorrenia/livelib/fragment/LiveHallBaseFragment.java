/*
 * Drives a two-column list of live rooms that subclasses tune through tab flags and through the
 * presenter they supply. A presenter built in onCreate from the CATEGORY_ID argument does the
 * loading. It calls back through the LiveListView methods, which copy rows into mLives (the same
 * list the MultiTypeAdapter renders) and update the refresh, load-more and content-container
 * states. The grid sizes and spaces each row by its item type and reports visible rows when
 * scrolling stops or data is replaced. Banner autoplay pauses and resumes with the page's
 * lifecycle and visibility, and cover taps navigate and log a click event.
 */
package com.lorrenia.livelib.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveCommentTitleBean;
import com.lorrenia.livelib.bean.LiveFeedCountry;
import com.lorrenia.livelib.bean.LiveHomeBannerBean;
import com.lorrenia.livelib.bean.LiveListEmptyBean;
import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.contract.LiveListView;
import com.lorrenia.livelib.holder.LiveBannerBinder;
import com.lorrenia.livelib.holder.LiveHallBinder;
import com.lorrenia.livelib.holder.LiveHallCountryBinder;
import com.lorrenia.livelib.holder.LiveHallEmptyBinder;
import com.lorrenia.livelib.holder.LiveHallTitleBinder;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.livelib.room.LiveViewerHelper;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.live.model.LiveUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply getPresenter. The four is*Tab and isCountryFeedPage hooks default to
 * false and change the navigation source, the empty text and the spacing.
 */
public abstract class LiveHallBaseFragment extends BaseFragment
        implements LiveHallBinder.OnCoverClickListener, LiveListView {

    /**
     * Handed to the adapter in initView. replaceData changes this list in place rather than
     * swapping it, so the adapter keeps seeing the current rows.
     */
    private List<Object> mLives = new ArrayList<>();
    /**
     * 60 seconds. needAutoRefresh compares the time since the last completed load against this
     * value.
     */
    private static final long AUTO_REFRESH_INTERVAL = 60 * 1000;
    protected LiveHallContract.Presenter mPresenter;
    ContentContainer contentContainer;
    private SwipeRefreshLayout mRefreshLayout;
    private MultiTypeAdapter mTypeAdapter = null;
    private static final int SPAN_COUNT = 2;
    private TypeRecyclerView mRecyclerView;
    /**
     * Horizontal gap in pixels put on one side of each live card, computed once from 7 dp when the
     * class loads.
     */
    private static final int CARD_ITEM_MARGIN = DensityUtils.dpToPx(7.0F);
    protected static final String CATEGORY_ID = "CATEGORY_ID";
    private int mCategoryID = -1;
    /**
     * Set to true by every error view except type 3. It decides whether showRecyRefViewAndLoadData
     * shows the full-page loader or the list's own refresh spinner.
     */
    private boolean isShowLoading = false;
    /**
     * elapsedRealtime of the last completed refresh or load-more. It stays 0 until the first one
     * completes.
     */
    private long mLastLoadDataTime;
    private int mBannerShowPos = -1;
    /**
     * Created lazily inside getSpanSizeLookup and then reused, so recreating the view adds the
     * same decoration object again.
     */
    private RecyclerView.ItemDecoration decoration;
    /**
     * Last value passed to setUserVisibleHint, sent to the presenter again on every onPrimary.
     */
    private boolean isVisibleToUser;

    /**
     * Called once from initData with the category as a string. The result becomes mPresenter and a
     * lifecycle observer.
     */
    public abstract LiveHallContract.Presenter getPresenter(String categoryID);

    protected Boolean isFollowTab() {
        return false;
    }

    protected boolean isGlobalTab() {
        return false;
    }

    protected boolean isCountryFeedPage() {
        return false;
    }

    protected Boolean isHistoryTab() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs here rather than in onViewCreated, so the presenter exists and observes the
        // lifecycle before onPrimary or any view callback uses mPresenter.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_q_live_hall_base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = view.findViewById(R.id.u8);
        mRecyclerView = view.findViewById(R.id.f4);
        contentContainer = view.findViewById(R.id.a0);
        // initView needs the three fields above to be assigned first.
        initView();
    }

    @Override
    public void onDestroyView() {
        // Stops banner autoplay before the views are torn down.
        setBannerStatus(true);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerStatus(true);
    }

    @Override
    public void onPrimary(boolean primary) {
        super.onPrimary(primary);
        // Relies on onCreate having set the presenter, since there is no null check here.
        mPresenter.onPrimary(primary);
        mPresenter.setUserVisibleHint(isVisibleToUser);
        // When the page stops being primary and the last load is at least AUTO_REFRESH_INTERVAL
        // old, the list scrolls to the top and reloads.
        if (!primary) {
            if (needAutoRefresh()) {
                autoRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBannerStatus(false);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mCategoryID stays -1 when there are no arguments. If there are arguments but no
            // CATEGORY_ID key, Bundle.getInt returns 0.
            mCategoryID = bundle.getInt(CATEGORY_ID);
        }
        setPresenter(getPresenter(String.valueOf(mCategoryID)));
        // addObserver needs the presenter to be a LifecycleObserver, which then receives this
        // fragment's lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    private void initView() {
        // Reuses the adapter when the view is recreated, so its registered binders and the rows in
        // mLives carry over.
        if (mTypeAdapter == null) {
            mTypeAdapter = new MultiTypeAdapter();
        }

        // The list's own pull-to-refresh is off because the surrounding SwipeRefreshLayout handles
        // pulls. Load-more stays off until updateLoadMoreView enables it.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadMoreBesideNum(0);
        mTypeAdapter.setItems(mLives);
        GridLayoutManager layoutManager =
                new RecyclerViewNoBugLinearLayoutManager(getContext(), SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        // getSpanSizeLookup also creates the decoration, so it must run before addItemDecoration
        // on the next line, or null would be added.
        layoutManager.setSpanSizeLookup(getSpanSizeLookup());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.register(LiveModel.class, new LiveHallBinder(this, this, isFollowTab()));
        mTypeAdapter.register(LiveHomeBannerBean.class, new LiveBannerBinder(this, source));
        mTypeAdapter.register(LiveCommentTitleBean.class, new LiveHallTitleBinder());
        mTypeAdapter.register(LiveListEmptyBean.class, new LiveHallEmptyBinder());
        mTypeAdapter.register(LiveFeedCountry.class, new LiveHallCountryBinder());
        mTypeAdapter.setHavePullHeader(false);
        // Tapping the warning button shows the full-page loader and then reloads.
        contentContainer.setWarningClickListener(this::retryLoading);
        mRecyclerView.setLoadingListener(
                new TypeRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        // Matrix trace markers. Each i(id) is paired with o(id) of the same id on
                        // every exit path.
                        AppMethodBeat.i(126313);
                        LiveHallBaseFragment.this.loadDataFromNet();
                        AppMethodBeat.o(126313);
                    }

                    @Override
                    public void onLoadMore() {
                        AppMethodBeat.i(126316);
                        LiveHallBaseFragment.this.loadMore();
                        AppMethodBeat.o(126316);
                    }
                });
        mRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        AppMethodBeat.i(126315);
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 停止滑动的时候打log
                            checkComponentVisiblePosition();
                        }
                        AppMethodBeat.o(126315);
                    }
                });
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.g));
        // A pull on the outer layout triggers the same full reload as the list's onRefresh.
        mRefreshLayout.setOnRefreshListener(this::loadDataFromNet);
    }

    /**
     * Calls the adapter's onViewVisible for each visible row that has a holder, then uploads logs
     * once. Only layout managers in the LinearLayoutManager family are handled, and the
     * GridLayoutManager used here qualifies.
     */
    private void checkComponentVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            List<?> items = mTypeAdapter.getItems();
            if (items == null) {
                return;
            }
            int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            lastVisible = Math.min(lastVisible, items.size());
            // Both positions are -1 when nothing is laid out, so nothing is reported or uploaded.
            if (firstVisible >= 0 && lastVisible >= 0) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Failures are swallowed for each position separately, so one row throwing
                    // does not stop the rest from being reported.
                    try {
                        Object itemData = items.get(i);
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && itemData != null) {
                            mTypeAdapter.onViewVisible(holder, itemData);
                        }
                    } catch (Exception ignored) {
                    }
                }
                LogBridge.INSTANCE.uploadLogAsync();
            }
        }
    }

    protected void loadDataFromNet() {
        mPresenter.loadDataFromNet();
    }

    @Override
    public void updateLoadMoreView(boolean hasMore) {
        // Footer handling follows hasMore. When false, the loading-more view is removed only if
        // the adapter has one; when true, it is added.
        mRecyclerView.setLoadingMoreEnabled(hasMore);
        if (!hasMore) {
            if (mTypeAdapter.isHaveFooterView()) {
                mRecyclerView.removeLoadingMoreView();
            }
        } else {
            mRecyclerView.addLoadingMoreView();
        }
    }

    @Override
    public void refreshComplete() {
        // Restarts the auto-refresh timer, re-enables pulling and ends both the pull and load-more
        // spinners.
        mLastLoadDataTime = SystemClock.elapsedRealtime();
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.refreshComplete();
        mRecyclerView.onLoadingMoreComplete();
    }

    @Override
    public void loadMoreComplete() {
        // A completed load-more also counts as fresh data for the auto-refresh timer.
        mLastLoadDataTime = SystemClock.elapsedRealtime();
        mRecyclerView.onLoadingMoreComplete();
    }

    @Override
    public void replaceData(List<Object> list, int bannerShowPos) {
        this.mLives.clear();
        this.mLives.addAll(list);
        this.mBannerShowPos = bannerShowPos;
        this.mTypeAdapter.notifyDataSetChanged();
        // With an empty list the container keeps its current state, such as loading, warning, or
        // the empty view from showErrorView type 2.
        if (!CollectionUtils.isCollectionEmpty(list)) {
            contentContainer.showContent();
        }
        // notifyDataSetChanged only schedules a relayout, so the 100 ms delay gives the new rows
        // time to get holders before they are reported.
        mRecyclerView.postDelayed(this::checkComponentVisiblePosition, 100);
    }

    /** 自动刷新,回到第一位 */
    public void autoRefresh() {
        // Public entry point. It does nothing when the fragment is detached or before onCreate has
        // set the presenter.
        if (!isAdded() || mPresenter == null) {
            return;
        }
        Logger.verboseTagged(TAG, "超出指定时间:" + AUTO_REFRESH_INTERVAL + ",自动刷新");
        mRecyclerView.smoothScrollToPosition(0);
        mPresenter.loadDataFromNet();
    }

    public int getCategoryId() {
        return mCategoryID;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showErrorView(short type, String msg) {
        // Type 3 only shows a toast and leaves the current content, resetting isShowLoading to
        // false so the next reload uses the spinner. Every other type switches to a full-page
        // state.
        isShowLoading = true;
        // Type 1 and unknown types differ only in the warning text. Type 2 shows the empty view.
        if (type == 1) {
            contentContainer.showWarning(ResourceUtils.getString(R.string.x5));
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.livelib_Z4));
            ToastUtils.showLong(ResourceUtils.getString(R.string.E4));
        } else if (type == 2) {
            showEmpty();
        } else if (type == 3) {
            isShowLoading = false;
            // Uses msg when it is non-empty, otherwise the fallback string.
            ToastUtils.showLong(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.E4) : msg);
        } else {
            contentContainer.showWarning(ResourceUtils.getString(R.string.livelib_w5));
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.livelib_Z4));
            ToastUtils.showLong(ResourceUtils.getString(R.string.E4));
        }
    }

    public void showEmpty() {
        // Guards calls made before onViewCreated has assigned the container.
        if (contentContainer == null) {
            return;
        }
        if (isHistoryTab()) {
            contentContainer.setEmptyViewMsg(getString(R.string.livelib_W0));
        } else {
            contentContainer.setEmptyViewMsg(getString(R.string.livelib_s1));
        }
        contentContainer.showEmpty();
    }

    @Override
    public void showLoadingView() {
        contentContainer.showLoading();
    }

    @Override
    public void onCoverClick(LiveModel model, int position) {
        // When offline, shows a toast and returns before any navigation or click tracking.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showShortRes(R.string.E4);
            return;
        }
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(
                    "LiveHallActivity",
                    "position=" + position + "; LiveModel=" + JsonUtils.toJson(model));
        }
        // Carries rInfo, the sub-page name and the position into the room screen and into the
        // click event map.
        LogBypassBean bypassBean =
                new LogBypassBean(model.rInfo, getSubPageName(), String.valueOf(position));
        // Rows with is_lakh equal to 1 open their deep_link instead of a live room.
        if (1 == model.is_lakh) {
            String deepLink = model.deep_link;
            LinkRouter.INSTANCE.openWithDefault(getContext(), deepLink);
        } else {
            // Closed rooms in the history tab open the creator's profile instead.
            if (isHistoryTab() && model.isCloseModel) {
                LiveRouter.jumpToProfileActivity(getContext(), model.creator.uid, null);
            } else {
                // The first matching flag wins, in the order follow, history, global, country, and
                // no match gives hot. For example, a page returning true for both isGlobalTab and
                // isCountryFeedPage reports global.
                String from = "native_feed-hot";
                if (isFollowTab()) {
                    from = "native_feed-following";
                } else if (isHistoryTab()) {
                    from = "native_feed-history";
                } else if (isGlobalTab()) {
                    from = "native_feed-global";
                } else if (isCountryFeedPage()) {
                    from = "native_feed-country";
                }
                LiveReporter.instance.updateLiveDuration(System.currentTimeMillis());
                LiveViewerHelper.getInstance().start(model);
                LiveNavigator.openLiveRoomDetailed(getContext(), model, String.valueOf(getCategoryId()), bypassBean, getSubPageName(), from);
            }
        }

        // Logged after every branch above. broadcaster_id needs a creator, and room_owner_id needs
        // both a creator and a closed room.
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", model.live_id);
        map.put("is_lakh", model.is_lakh);
        LiveUserModel creator = model.creator;
        if (creator != null) {
            map.put("broadcaster_id", creator.getUid());
        }
        map.put("position_id", position);
        map.put("category_id", mCategoryID);
        map.put("room_id", model.live_id);
        map.put("room_index", model.index);
        map.put("tag", model.label);
        map.put("people", model.online_users);
        map.put("index", position);
        map.put("container_type", "live_room");
        if (model.isCloseModel && creator != null) {
            map.put("room_owner_id", creator.getUid());
        }
        bypassBean.fillMap(map);
        AppEventLogger.getInstance().trackClick(getSubPageName(), "room", null, map);
    }

    private boolean needAutoRefresh() {
        // For example, a last load at 100000 ms and now at 150000 gives 50000 < 60000, so no
        // refresh; at 160000 it refreshes. Before the first load the difference is simply the time
        // since boot.
        return SystemClock.elapsedRealtime() - mLastLoadDataTime >= AUTO_REFRESH_INTERVAL;
    }

    private void retryLoading(View view) {
        showLoadingView();
        loadDataFromNet();
    }

    @Override
    public void showRecyRefViewAndLoadData() {
        if (isShowLoading) {
            showLoadingView();
        } else {
            mRecyclerView.showRefreshing(true);
        }
        loadDataFromNet();
    }

    protected void loadData() {
        mPresenter.loadData();
    }

    protected void loadMore() {
        mPresenter.loadMore();
    }

    /**
     * Returns the span lookup and, on the first call, also creates the item decoration.
     */
    @NonNull
    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        GridLayoutManager.SpanSizeLookup sizeLookup =
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        AppMethodBeat.i(126318);
                        // Position mLives.size() is the footer. For example, rows [banner, live,
                        // live, title] get spans 2, 1, 1, 2, and the footer at 4 gets 2. So only
                        // LiveModel rows share a line.
                        int spanSize =
                                (position == mLives.size()
                                                || (position < mLives.size()
                                                        && mLives.get(position)
                                                                instanceof LiveHomeBannerBean)
                                                || (position < mLives.size()
                                                        && mLives.get(position)
                                                                instanceof LiveCommentTitleBean)
                                                || (position < mLives.size()
                                                        && mLives.get(position)
                                                                instanceof LiveListEmptyBean)
                                                || (position < mLives.size()
                                                        && mLives.get(position)
                                                                instanceof LiveFeedCountry))
                                        ? 2
                                        : 1;
                        AppMethodBeat.o(126318);
                        return spanSize;
                    }
                };
        if (decoration == null) {
            decoration =
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(
                                Rect outRect,
                                View view,
                                RecyclerView parent,
                                RecyclerView.State state) {
                            AppMethodBeat.i(126322);
                            // Uses the layout position and delegates to setItemOffsets so
                            // subclasses can change the spacing.
                            int position = parent.getChildLayoutPosition(view);
                            setItemOffsets(outRect, position);
                            AppMethodBeat.o(126322);
                        }
                    };
        }
        return sizeLookup;
    }

    protected void setItemOffsets(@NonNull Rect outRect, int position) {
        // The footer gets no offsets on any side.
        if (position == mLives.size()) {
            outRect.right = 0;
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }
        // Positions 0 and 1 get a 6 dp top gap, except on the history and global tabs.
        if (!isHistoryTab() && !isGlobalTab()) {
            // 设置不同模块间的间距
            if (position < 2) {
                outRect.top = DensityUtils.dpToPx(6.0F);
            } else {
                outRect.top = 0;
            }
        }

        // Safe to index here because the footer position has already returned.
        Object data = mLives.get(position);
        if (data instanceof LiveCommentTitleBean || data instanceof LiveFeedCountry) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (data instanceof LiveModel) {
            // A live card that follows another live card and has showPath 2 gets its gap on the
            // end side; other live cards get it on the start side. In left-to-right layout, [live,
            // live(showPath 2)] gives position 0 a left 7 dp gap and position 1 a right 7 dp gap.
            boolean samePathLeft =
                    position > 0
                            && mLives.get(position - 1) instanceof LiveModel
                            && (((LiveModel) data).showPath == 2);
            if (samePathLeft) {
                // Right-to-left layout mirrors the sides.
                if (ResourceUtils.isRtl()) {
                    outRect.left = CARD_ITEM_MARGIN;
                    outRect.right = 0;
                } else {
                    outRect.left = 0;
                    outRect.right = CARD_ITEM_MARGIN;
                }
            } else {
                if (ResourceUtils.isRtl()) {
                    outRect.left = 0;
                    outRect.right = CARD_ITEM_MARGIN;
                } else {
                    outRect.left = CARD_ITEM_MARGIN;
                    outRect.right = 0;
                }
            }
        } else {
            // Other row types, such as the banner and empty rows, get the gap on both sides.
            outRect.left = CARD_ITEM_MARGIN;
            outRect.right = CARD_ITEM_MARGIN;
        }
    }

    public void setPresenter(LiveHallContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(mPresenter != null) {
            mPresenter.setUserVisibleHint(isVisibleToUser);
        }
        setBannerStatus(!isVisibleToUser);
    }

    public void setBannerStatus(boolean isPause) {
        MultiTypeAdapter multiTypeAdapter = this.mTypeAdapter;
        if (multiTypeAdapter == null) {
            return;
        }
        // Walks every registered binder and acts only on LiveBannerBinder, which initView
        // registers.
        List<? extends ItemViewBinder> itemViewBinders = multiTypeAdapter.getTypePool().getItemViewBinders();
        for (ItemViewBinder iv : itemViewBinders) {
            if (iv instanceof LiveBannerBinder) {
                LiveBannerBinder liveBannerBinder = (LiveBannerBinder) iv;
                if (isPause) {
                    liveBannerBinder.stopAutoPlay();
                } else {
                    liveBannerBinder.startAutoPlay();
                }
            }
        }
    }

    /**
     * Grid manager that prints and swallows exceptions thrown while laying out children or
     * scrolling, and turns off predictive item animations.
     */
    public class RecyclerViewNoBugLinearLayoutManager extends GridLayoutManager {

        RecyclerViewNoBugLinearLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            AppMethodBeat.i(126327);
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(126327);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public int scrollVerticallyBy(
                int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            AppMethodBeat.i(126323);
            int result = 0;
            try {
                result = super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the trace before the early return. A failed scroll reports 0 pixels
                // consumed.
                AppMethodBeat.o(126323);
                return 0;
            }
            AppMethodBeat.o(126323);
            return result;
        }
    }
}
