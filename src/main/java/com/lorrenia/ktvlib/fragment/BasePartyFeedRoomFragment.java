/*
 * Abstract fragment that shows a two-column party-room feed and is the view for
 * PartyFeedPresenter2. onViewCreated registers one binder per feed bean class, subscribes to bus
 * events and sets up the grid. The presenter reports back through onRefreshStart,
 * onDataLoadFinished and onRefreshComplete, which update the adapter, the swipe spinner and the
 * load-more footer. A tap on a room caches every room of that room's page in RoomCache before
 * opening it. Banner and entrance animations pause and resume with visibility, and the list
 * reloads itself once 60 seconds have passed since the last completed load.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.feed.BannerListener;
import com.lorrenia.ktvlib.binder.feed.PartyFeedAdBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedBannerBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedDeepLinkBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedLiveEntranceBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedMenuBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedMultiVoiceEntranceBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedRankingEntranceBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedRoomBinder;
import com.lorrenia.ktvlib.binder.feed.PartyFeedVoiceChallengeEntranceBinder;
import com.lorrenia.ktvlib.contract.QuickSoloView;
import com.lorrenia.ktvlib.contract.SimpleView;
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam;
import com.lorrenia.ktvlib.party.RoomCache;
import com.lorrenia.ktvlib.presenter.PartyFeedPresenter2;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedBannerBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedLiveEntrance;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMenuBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMultiVoiceEntrance;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRankingEntrance;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedVoiceChallengeEntrance;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.online.announcement.EffectResourceManager;
import com.lorrenia.quasato.online.announcement.IntBox;
import com.lorrenia.quasato.user.model.LoginEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses only supply getRoomPage and getRoomType. The class acts as listener for its own list,
 * its binders and the presenter's view callbacks.
 */
public abstract class BasePartyFeedRoomFragment extends BaseUshowFragment
        implements TypeRecyclerView.LoadingListener,
        QuickSoloView,
        ItemClickListener,
        BannerListener,
        PartyFeedMenuBinder.MenuClickListener {

    /**
     * Room cards take one of the two columns; banner and menu rows take both. The item decoration
     * also uses this value to find the first grid row.
     */
    private static final int LIST_SPAN_COUNT = 2;
    /**
     * Sixty seconds in milliseconds, compared in needAutoRefresh with the time elapsed since
     * lastLoadDataTime.
     */
    private static final long AUTO_REFRESH_INTERVAL = 60 * 1000L;
    @BindView(R.id.fd) TypeRecyclerView rccList;
    @BindView(R.id.s1) ContentContainer contentContainer;
    @BindView(R.id.xd) SwipeRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * Maps a page number to the list position of the first room of that page. It is written in
     * onDataLoadFinished, cleared on refresh and in onDestroy, and read by getDataOnPage as its
     * scan start, with 0 for a page that has no entry.
     */
    private SparseIntArray pageIndex = new SparseIntArray();
    private GridLayoutManager layoutManager;
    /**
     * Created lazily in getFeedPresenter. onDestroy stops it only if it was created.
     */
    protected PartyFeedPresenter2 presenter;
    @BindView(R.id.fe) protected View searchBarLayout;
    private PartyFeedBannerBinder bannerBinder;
    private PartyFeedLiveEntranceBinder liveEntranceBinder;
    private PartyFeedRankingEntranceBinder rankingEntranceBinder;
    private PartyFeedMultiVoiceEntranceBinder multiEntranceBinder;
    private PartyFeedVoiceChallengeEntranceBinder voiceChallengeEntranceBinder;
    /**
     * Items are replaced in onDataLoadFinished, and binders for each bean class are registered in
     * initData.
     */
    protected MultiTypeAdapter typeAdapter = new MultiTypeAdapter(false, true);
    protected PartyFeedMenuBinder mMenuBinder;
    /**
     * SystemClock.elapsedRealtime() of the last completed refresh. It starts at 0, so the first
     * check measures from device boot.
     */
    private long lastLoadDataTime = 0L;
    /**
     * List size after the previous load, used as the start of the inserted range on load-more. For
     * example, 20 items followed by a list of 35 gives notifyItemRangeInserted(20, 15).
     */
    private int loadedItemCount = 0;
    /**
     * Built on the first showQuickSoloLoadView call and reused afterwards.
     */
    private LoadingDialog2 mLoadingDialog = null;
    /**
     * The offline dialog for room taps. While it exists and is showing, new taps return early.
     * dismissErrorDialog nulls it.
     */
    private SMAlertDialog errorDialog;

    @Override
    public LifecyclePresenter getPresenter() {
        // Asking for the presenter here creates it on first use.
        return getFeedPresenter();
    }

    @Nullable @Override
    public String getSubPageName() {
        return getRoomPage();
    }

    @Override
    public void hideQuickSoloLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void jumpQuickSoloRoom(long roomId, String url) {
        // String.replace swaps every "{roomid}" token. For example, "…?id={roomid}" with roomId 42
        // becomes "…?id=42".
        LinkRouter.INSTANCE.openWithDefault(getContext(), url.replace("{roomid}", roomId + ""));
    }

    @Override
    public void showQuickSoloLoadView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog2(getActivity());
        }
        // Set non-cancelable on every show, so a back press does not close it; only
        // hideQuickSoloLoadView dismisses it.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void onBannerClick(PartyFeedBannerBean bannerBean, BannerBean banner) {
        // Only banners with a non-empty url navigate and log a click. A tap on any other banner
        // does nothing.
        if (!TextUtils.isEmpty(banner.url)) {
            LinkRouter.INSTANCE.openWithDefault(getActivity(), banner.url);
            HashMap<String, Object> data = new HashMap<>();
            data.put("banner_id", banner.id);
            data.put("container_type", "banner_card");
            data.put("index", bannerBean.getPosInList());
            AppEventLogger.getInstance().trackClick(getRoomPage(), "banner_sub_item", "", data);
        }
    }

    @Override
    public void onBannerSelected(PartyFeedBannerBean bannerBean, BannerBean banner) {
        // only log the first exposure of each banner
        if (!banner.isShow) {
            // The flag is stored on the BannerBean object itself, so repeated selections of that
            // same object log a single exposure.
            HashMap<String, Object> data = new HashMap<>();
            data.put("banner_id", banner.id);
            data.put("container_type", "banner_card");
            data.put("index", bannerBean.getPosInList());
            AppEventLogger.getInstance().trackShow(getRoomPage(), "banner_sub_item", null, data);
            banner.isShow = Boolean.TRUE;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object object, Object... objects) {
        // Null items and any item that is not a PartyFeedRoomBean are ignored.
        if (object == null) return;
        if (object instanceof PartyFeedRoomBean) {
            // The offline check runs only while the fragment is attached. When offline, the room
            // is not opened, and a tap while the dialog is already showing does not stack a second
            // one.
            if (isAdded() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                if (errorDialog != null && errorDialog.isShowing()) return;
                errorDialog =
                        DialogUtils.createTextDialog(
                                view.getContext(),
                                "",
                                ResourceUtils.getString(R.string.t7),
                                ResourceUtils.getString(R.string.ktv_g),
                                (dialog, which) -> {
                                    dismissErrorDialog(dialog, which);
                                });
                // The dialog is shown only if createTextDialog returned one.
                if (errorDialog != null) {
                    errorDialog.setCancelable(false);
                    errorDialog.show();
                }
                return;
            }

            PartyFeedRoomBean bean = (PartyFeedRoomBean) object;
            // Builds the click payload. activity_party is added only when the activity icon is
            // shown, and logBypassBean then fills its own fields into the same map before
            // tracking.
            LogBypassBean logBypassBean = new LogBypassBean(bean.rInfo, getRoomPage());
            HashMap<String, Object> data = new HashMap<>();
            data.put("room_id", bean.roomId);
            data.put("room_index", bean.index);
            data.put("people", bean.onlinePeopleCount);
            data.put("container_type", "room_card");
            data.put("index", bean.getPosInList());
            if (bean.isShowActivityIcon) {
                data.put("activity_party", "1");
            }
            logBypassBean.fillMap(data);

            AppEventLogger.getInstance().trackClick(getRoomPage(), "room", "", data);
            // Requests an asynchronous upload of pending logs right after the click is recorded.
            LogBridge.INSTANCE.uploadLogAsync();

            final Context context = getContext();
            // Copies the adapter items so getDataOnPage scans a separate list. The copy is cleared
            // once the jump has been issued.
            List<Object> dataOnPage = new ArrayList<>();
            if (typeAdapter.getItems() != null) {
                dataOnPage.addAll(typeAdapter.getItems());
            }
            final RoomBean roomBean = bean.toRoomBean();
            PartyFeedJumpRoomParam param = new PartyFeedJumpRoomParam();
            param.jumpType = 1;
            // RoomCache is called with null first, then with the rooms of the tapped room's page,
            // and then with the tapped bean's indexInPage. For example, with page 3 at positions
            // 10–19 and a tap on the room whose indexInPage is 4, it receives ten rooms and then
            // 4.
            final RoomCache roomCache = RoomCache.INSTANCE;
            roomCache.cacheRooms(null, 1);
            roomCache.cacheRooms(getDataOnPage(bean, dataOnPage), 1);
            roomCache.onSelected(bean.indexInPage);

            // Without a context only the logging and caching above take effect.
            if (context != null) {
                KtvActivityJumper.openPartyRoom(
                        context,
                        roomBean,
                        LogRecordBean.obtain(getCurrentPageName(), getSourceName()),
                        logBypassBean,
                        param,
                        "native_feed");
            }
            dataOnPage.clear();
        }
    }

    /**
     * Scans from the position recorded for startRoom's page and collects, in list order, every
     * room with the same pageNumber. The scan stops at the first room of another page seen after a
     * match. Non-room items are skipped without ending the run. For example, with pageIndex {1→2,
     * 2→12}, a tap on a page-2 room scans from 12 and stops at the first page-3 room. The result
     * is empty if no room matches.
     */
    private List<RoomBean> getDataOnPage(PartyFeedRoomBean startRoom, List<Object> data) {
        int totalCount = data.size();
        int startPageNumber = startRoom.pageNumber;
        List<RoomBean> dataOnPage = new ArrayList<>();
        boolean foundPage = false;
        // A page with no recorded index is scanned from position 0.
        for (int i = pageIndex.get(startRoom.pageNumber, 0); i < totalCount; i++) {
            Object object = data.get(i);
            if (object instanceof PartyFeedRoomBean) {
                PartyFeedRoomBean room = (PartyFeedRoomBean) object;
                if (room.pageNumber == startPageNumber) {
                    dataOnPage.add(room.toRoomBean());
                    if (!foundPage) foundPage = true;
                } else {
                    // Rooms of other pages met before the first match are passed over.
                    if (foundPage) {
                        return dataOnPage;
                    }
                }
            }
        }
        return dataOnPage;
    }

    @Override
    public void onLoadMore() {
        getFeedPresenter().loadMore();
    }

    @Override
    public void onMenuClick(PartyFeedMenuBean.MenuBean menu) {
        if (menu == null) return;
        // menuType 1 goes through the presenter's quick-solo flow, using the menu's link or a
        // fallback party-room link. The fallback keeps the "{roomid}" token, the same token
        // jumpQuickSoloRoom replaces with a room id. Every other type opens menu.deepLink
        // directly.
        if (menu.menuType == 1) {
            String deepLink = menu.deepLink;
            if (TextUtils.isEmpty(deepLink)) {
                deepLink = DeepLinkUtils.getPartyRoomUrl("{roomid}", "native_look-around");
            }
            presenter.jumpToQuickSolo(deepLink);
        } else {
            LinkRouter.INSTANCE.openWithDefault(getContext(), menu.deepLink);
        }
        // The log name comes from menuName, with spaces turned to underscores and letters
        // lowercased. For example, "Look Around" becomes "look_around", and a null name logs "".
        String clickType = "";
        if (menu.menuName != null) {
            clickType = menu.menuName;
        }
        recordClickLog(clickType.replace(" ", "_").toLowerCase());
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        super.onPrimary(isPrimary);
        // Becoming primary starts the presenter. Losing primary reloads only if the interval has
        // passed.
        if (isPrimary) {
            getFeedPresenter().start();
        } else {
            if (needAutoRefresh()) {
                autoRefresh();
            }
        }
    }

    /**
     * Shown again without becoming primary again (the home's main tabs are hidden and shown, so
     * choosing the Party tab again reaches a page only here): reloads as becoming primary again does.
     */
    @Override
    public void onFragmentVisible(boolean isFirstVisible) {
        super.onFragmentVisible(isFirstVisible);
        // The first show is skipped here. Later shows reload only once 60 seconds have passed
        // since the last completed load.
        if (!isFirstVisible && needAutoRefresh()) {
            autoRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh passes false, while onRetryClick passes true after showing the loading
        // state.
        getFeedPresenter().reload(false);
    }

    @Override
    public void onRefreshComplete(boolean hasMore, boolean hasRefreshed) {
        // Ignored once the fragment is detached or its views are unbound.
        if (!isFragmentAvailable()) {
            return;
        }
        // needAutoRefresh measures from this timestamp.
        lastLoadDataTime = SystemClock.elapsedRealtime();
        Logger.verboseTagged(TAG, "上次刷新完成时间:" + lastLoadDataTime);
        if (refreshLayout != null) {
            // Re-enables swipe, which onRefreshStart may have disabled, and hides the spinner.
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
        if (rccList != null) {
            // The load-more footer and trigger follow hasMore: false removes the footer and stops
            // further onLoadMore calls.
            if (!hasMore) {
                rccList.removeLoadingMoreView();
                rccList.setLoadingMoreEnabled(false);
            } else {
                rccList.addLoadingMoreView();
                rccList.setLoadingMoreEnabled(true);
            }
            if (hasRefreshed) {
                rccList.refreshComplete();
            }
            // Called on every completion, so any load-more in progress is ended even after a full
            // refresh.
            rccList.onLoadingMoreComplete();
        }
    }

    @Override
    public void onRefreshStart(boolean needShowIndicator, boolean hasToastWarning) {
        if (!isFragmentAvailable()) {
            return;
        }
        // There are three cases. An indicator with a warning shows the spinner. An indicator
        // without a warning changes nothing. No indicator disables swipe until onRefreshComplete
        // re-enables it.
        if (needShowIndicator) {
            if (hasToastWarning) {
                refreshLayout.setRefreshing(true);
            }
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    public void onRetryClick() {
        showLoading();
        getFeedPresenter().reload(true);
    }

    @OnClick
    public void onSearchBarClick() {
        KtvActivityJumper.openSearchRoom(getContext());
        AppEventLogger.getInstance().trackClick(getRoomPage(), "search", "", null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binders must be registered before initView attaches the adapter to the list.
        initData();
        initEvent();
        initView();
    }

    protected void initView() {
        initRecyclerView();
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        // Swipe gestures and the warning view's retry both end in a presenter reload.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onRefreshRequested();
                    }
                });
        contentContainer.setWarningClickListener(v -> onRetryWarningClick(v));
    }

    private void onRefreshRequested() {
        onRefresh();
    }

    private void initData() {
        // Each feed bean class is drawn by its own binder. Binders that own animations are kept in
        // fields so that visibility changes and onDestroy can pause, resume or release them.
        typeAdapter.register(
                PartyFeedBannerBean.class,
                (bannerBinder = new PartyFeedBannerBinder(this, getRoomPage())));
        typeAdapter.register(
                PartyFeedMenuBean.class, (mMenuBinder = new PartyFeedMenuBinder(this, getRoomPage(), 0)));
        typeAdapter.register(
                PartyFeedRoomBean.class, new PartyFeedRoomBinder(getRoomType(), getRoomPage(), this));
        typeAdapter.register(PartyFeedDeeplinkBean.class, new PartyFeedDeepLinkBinder());
        typeAdapter.register(
                PartyFeedLiveEntrance.class,
                (liveEntranceBinder = new PartyFeedLiveEntranceBinder(getRoomPage())));
        typeAdapter.register(
                PartyFeedRankingEntrance.class,
                (rankingEntranceBinder = new PartyFeedRankingEntranceBinder(getRoomPage())));
        typeAdapter.register(
                PartyFeedMultiVoiceEntrance.class,
                (multiEntranceBinder = new PartyFeedMultiVoiceEntranceBinder(getRoomPage())));
        typeAdapter.register(
                PartyFeedVoiceChallengeEntrance.class,
                (voiceChallengeEntranceBinder = new PartyFeedVoiceChallengeEntranceBinder(getRoomPage())));
        typeAdapter.register(NativeAdBean.class, new PartyFeedAdBinder(getRoomPage()));
    }

    private void initEvent() {
        // 获取SVGA播放消息
        addDispose(
                RxEventBus.getInstance()
                        .observe(IntBox.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                intBox -> {
                                    // Runs on the main thread because of the observeOn above. The
                                    // subscription is handed to addDispose.
                                    onSvgaLoaded(intBox);
                                }));
        addDispose(
                RxEventBus.getInstance()
                        .observe(LoginEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                loginEvent -> {
                                    // Every login event scrolls to the top and refreshes.
                                    onLoginEvent(loginEvent);
                                }));
    }

    /**
     * A single Runnable instance, so onDestroyView can remove exactly the callback posted by
     * onDataLoadFinished.
     */
    private final Runnable checkVisibleRunnable = () -> checkComponentVisiblePosition();

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), LIST_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Every return path calls AppMethodBeat.o with the same id passed to
                        // AppMethodBeat.i, keeping each entry paired with an exit.
                        AppMethodBeat.i(149393);
                        List items = typeAdapter.getItems();
                        if (items == null || items.size() == 0) {
                            AppMethodBeat.o(149393);
                            return LIST_SPAN_COUNT;
                        }
                        if (position >= items.size()) {
                            AppMethodBeat.o(149393);
                            return LIST_SPAN_COUNT;
                        }
                        Object item = items.get(position);
                        if (item == null) {
                            AppMethodBeat.o(149393);
                            return LIST_SPAN_COUNT;
                        } else if (item instanceof PartyFeedBannerBean || item instanceof PartyFeedMenuBean) {
                            AppMethodBeat.o(149393);
                            return LIST_SPAN_COUNT;
                        } else {
                            AppMethodBeat.o(149393);
                            return 1;
                        }
                    }
                });
        // Side and top offsets are zero for all cells, except the first grid row, which gets 6dp
        // on top when the list does not start with a banner or a menu.
        RecyclerView.ItemDecoration itemDecoration =
                new RecyclerView.ItemDecoration() {

                    int horizontalMargin;
                    int topMargin;
                    int firstRowTopMargin;

                    {
                        AppMethodBeat.i(149394);
                        horizontalMargin = dpToPx(0);
                        topMargin = dpToPx(0);
                        firstRowTopMargin = dpToPx(6);
                        AppMethodBeat.o(149394);
                    }

                    private int dpToPx(float margin) {
                        AppMethodBeat.i(149399);
                        // Rounds up to whole pixels. For example, 6dp at density 2.75 is 16.5,
                        // which becomes 17px.
                        int pixel =
                                (int)
                                        Math.ceil(
                                                TypedValue.applyDimension(
                                                        TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics()));
                        AppMethodBeat.o(149399);
                        return pixel;
                    }

                    @Override
                    public void getItemOffsets(
                            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        AppMethodBeat.i(149397);
                        int position = parent.getChildLayoutPosition(view);
                        outRect.top = topMargin;
                        outRect.left = horizontalMargin;
                        outRect.right = horizontalMargin;

                        List items = typeAdapter.getItems();
                        if (items == null) {
                            AppMethodBeat.o(149397);
                            return;
                        }
                        if (items.size() > 0 && position < items.size()) {
                            Object firstItem = items.get(0);
                            // Positions 0 and 1 form the first row only when the first item is not
                            // a full-width banner or menu.
                            if (position < LIST_SPAN_COUNT
                                    && !(firstItem instanceof PartyFeedBannerBean)
                                    && !(firstItem instanceof PartyFeedMenuBean)) {
                                outRect.top = firstRowTopMargin;
                            }
                        }
                        AppMethodBeat.o(149397);
                    }
                };
        rccList.setAdapter(typeAdapter);
        rccList.setLayoutManager(layoutManager);
        rccList.addItemDecoration(itemDecoration);
        rccList.setLoadingListener(this);
        rccList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        AppMethodBeat.i(149402);
                        super.onScrollStateChanged(recyclerView, newState);
                        // Visible items are reported each time scrolling comes to rest.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkComponentVisiblePosition();
                        }
                        AppMethodBeat.o(149402);
                    }
                });
        rccList.setLoadMoreBesideNum(0);
    }

    /**
     * 通知侦测当前可见的component
     */
    private void checkComponentVisiblePosition() {
        if (rccList == null) return;
        RecyclerView.LayoutManager layoutManager = rccList.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this branch runs for this list.
        if (layoutManager instanceof LinearLayoutManager) {
            List items = typeAdapter.getItems();
            if (items == null) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            lastVisibleItemPosition = Math.min(lastVisibleItemPosition, items.size());
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                return;
            }
            // An exception for any single position is swallowed so the rest of the range is still
            // reported. Logs are then uploaded once for the whole pass.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                try {
                    Object object = items.get(i);
                    RecyclerView.ViewHolder viewHolder = rccList.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && object != null) {
                        // Each visible holder is handed to the adapter together with its item, so
                        // the matching binder can react to being shown.
                        typeAdapter.onViewVisible(viewHolder, object);
                    }
                } catch (Exception e) {
                }
            }
            LogBridge.INSTANCE.uploadLogAsync();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is started from onPrimary in this class.
        isNeedStartOnStart = false;
        // Asks for effect resources as soon as the fragment is created.
        EffectResourceManager.INSTANCE.requestResources();
    }

    @Nullable @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.Q0, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDataLoadFinished(List<Object> data, boolean refresh) {
        // Data that arrives after the views are gone is dropped.
        if (rccList == null || contentContainer == null) {
            return;
        }
        if (refresh) {
            // A refresh replaces the whole list, so old page positions no longer apply.
            pageIndex.clear();
        }
        typeAdapter.setItems(data);
        // Only the first room in the list is recorded. Its page is mapped to the room's index in
        // the list, and getDataOnPage later starts scanning from that index.
        PartyFeedRoomBean room = getFirstRoomBeanOnPage(data);
        // The position is taken from the new list, since data holds every item on screen.
        if (room != null) {
            int position = data.indexOf(room);
            pageIndex.put(room.pageNumber, position);
        }
        if (refresh) {
            // A refresh redraws everything. A load-more only announces the tail beyond the
            // previous size.
            typeAdapter.notifyDataSetChanged();
        } else {
            typeAdapter.notifyItemRangeInserted(loadedItemCount, data.size() - loadedItemCount);
        }
        loadedItemCount = data.size();
        // Load-more stays enabled only while the list has items.
        if (data.size() > 0) {
            rccList.setLoadingMoreEnabled(true);
        } else {
            rccList.setLoadingMoreEnabled(false);
        }
        if (contentContainer != null) {
            contentContainer.showContent();
        }
        // The visibility check runs 100 ms after this call, not inside it.
        contentContainer.postDelayed(checkVisibleRunnable, 100);
    }

    private PartyFeedRoomBean getFirstRoomBeanOnPage(List<Object> data) {
        // Returns the first room anywhere in data, or null if data is null or holds no room.
        if (data == null) {
            return null;
        }
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof PartyFeedRoomBean) {
                return (PartyFeedRoomBean) item;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the animation resources of the four entrance binders, clears the page map and
        // stops the presenter if it was created.
        if (liveEntranceBinder != null) {
            liveEntranceBinder.clearSvgas();
        }
        if (rankingEntranceBinder != null) {
            rankingEntranceBinder.releaseSvga();
        }
        if (multiEntranceBinder != null) {
            multiEntranceBinder.releaseSvga();
        }
        if (voiceChallengeEntranceBinder != null) {
            voiceChallengeEntranceBinder.releaseSvga();
        }
        if (pageIndex != null) {
            pageIndex.clear();
        }
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentContainer != null) {
            // A pending visibility check is removed so it cannot run once the views are unbound.
            contentContainer.removeCallbacks(checkVisibleRunnable);
        }
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes and the user-visible hint both drive the same play and stop pair.
        if (!hidden) {
            playAnim();
        } else {
            stopAnim();
        }
    }

    private void controlBanner(boolean start) {
        if (bannerBinder == null) return;
        if (start) {
            bannerBinder.startBanner();
        } else {
            bannerBinder.stopBanner();
        }
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        // Posted to the refresh layout's queue rather than run directly from the event.
        refreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        scrollToTopAndRefresh();
                    }
                });
    }

    /**
     * Accepts a SimpleView and does nothing with it.
     */
    public void setPresenter(SimpleView simpleView) {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playAnim();
        } else {
            stopAnim();
        }
    }

    @Override
    public void showEmpty() {
        if (contentContainer == null) return;
        contentContainer.setEmptyViewMsg(getString(R.string.ktv_x));
        contentContainer.showEmpty();
    }

    @Override
    public void showError(String title, String content) {
        if (contentContainer == null) return;
        // An empty content string keeps the message set earlier.
        if (!TextUtils.isEmpty(content)) {
            contentContainer.setWarningConnectMessage(content);
        }
        contentContainer.showWarning(title);
    }

    @Override
    public void showLoading() {
        if (!isFragmentAvailable()) {
            return;
        }
        contentContainer.showLoading();
    }

    @Override
    public void showNetWorkError(String title, String content) {
        if (contentContainer == null) return;
        if (!TextUtils.isEmpty(content)) {
            contentContainer.setWarningConnectMessage(content);
        }
        // Unlike showError, this state offers retry, which reaches onRetryClick through the
        // warning listener set in initView.
        contentContainer.showWarningWithRetry(title);
    }

    private void playAnim() {
        controlBanner(true);
        playSvga();
    }

    private String getCurrentPageName() {
        // The host activity is cast to PageSourceProvider. With no activity, the page name is
        // "main" and the source is "".
        PageSourceProvider activity = (PageSourceProvider) getActivity();
        return activity == null ? "main" : activity.getCurrentPageName();
    }

    private String getSourceName() {
        PageSourceProvider activity = (PageSourceProvider) getActivity();
        return activity == null ? "" : activity.getSourceName();
    }

    private void playSvga() {
        if (liveEntranceBinder != null) {
            liveEntranceBinder.playAnimations();
        }
        if (rankingEntranceBinder != null) {
            rankingEntranceBinder.startSvga();
        }
        if (multiEntranceBinder != null) {
            multiEntranceBinder.startSvgaAnimation();
        }
        if (voiceChallengeEntranceBinder != null) {
            voiceChallengeEntranceBinder.startSvga();
        }
    }

    private boolean isFragmentAvailable() {
        // Requires the fragment to be attached and the views bound; ButterKnife's unbind sets the
        // bound fields to null.
        return isAdded() && refreshLayout != null;
    }

    private void onRetryWarningClick(View v) {
        onRetryClick();
    }

    private void scrollToTopAndRefresh() {
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(refreshLayout.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
        smoothScroller.setTargetPosition(0);
        layoutManager.startSmoothScroll(smoothScroller);
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void recordClickLog(String item) {
        AppEventLogger.getInstance().trackClick(getRoomPage(), item, null, null);
    }

    private void stopAnim() {
        controlBanner(false);
        stopSvga();
    }

    private void stopSvga() {
        if (liveEntranceBinder != null) {
            liveEntranceBinder.pauseAnimations();
        }
        if (rankingEntranceBinder != null) {
            rankingEntranceBinder.pauseSvga();
        }
        if (multiEntranceBinder != null) {
            multiEntranceBinder.pauseSvga();
        }
        if (voiceChallengeEntranceBinder != null) {
            voiceChallengeEntranceBinder.pauseSvga();
        }
    }

    /**
     * 是否需要自动刷新显示在界面上的房间列表。
     */
    private boolean needAutoRefresh() {
        // For example, a last load at 100000 ms checked at 160000 ms gives 60000, which is at
        // least the interval, so this returns true.
        return AUTO_REFRESH_INTERVAL <= SystemClock.elapsedRealtime() - lastLoadDataTime;
    }

    /**
     * 对当前显示的房间列表进行刷新
     */
    public void autoRefresh() {
        if (isFragmentAvailable()) {
            Logger.verboseTagged(TAG, "超出指定时间:" + AUTO_REFRESH_INTERVAL + ",自动刷新");
            // A load already in progress is not interrupted. Otherwise the list scrolls to the top
            // and the presenter reloads with reloadInternal(false, false).
            if (getFeedPresenter().isLoading()) {
                Logger.verboseTagged(TAG, "当前正在刷新,所以不再自动刷新");
            } else {
                rccList.smoothScrollToPosition(0);
                getFeedPresenter().reloadInternal(false, false);
            }
        }
    }

    private void dismissErrorDialog(DialogInterface dialog, int which) {
        // The dialog and which arguments go unused. Nulling the field lets the next offline tap
        // build a new dialog.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    private void onSvgaLoaded(IntBox intBox) {
        // Each IntBox value from 1 to 4 selects one entrance binder to resume its animation. Any
        // other value is ignored.
        switch (intBox.value) {
            case 1:
                liveEntranceBinder.resumeAnimationIfNeeded();
                break;
            case 2:
                rankingEntranceBinder.ensureAnimation();
                break;
            case 3:
                multiEntranceBinder.restartIfStopped();
                break;
            case 4:
                voiceChallengeEntranceBinder.resumeIfStopped();
                break;
            default:
                break;
        }
    }

    public PartyFeedPresenter2 getFeedPresenter() {
        // The presenter is bound to rccList once, when it is created; later calls return the same
        // instance.
        if (presenter == null) {
            presenter = new PartyFeedPresenter2(this, getRoomType());
            presenter.bindRecycler(rccList);
        }
        return presenter;
    }

    /**
     * The page name passed to every binder and used in every tracked event and in getSubPageName.
     */
    abstract String getRoomPage();

    /**
     * The room type given to the room binder and to the presenter.
     */
    abstract int getRoomType();
}
