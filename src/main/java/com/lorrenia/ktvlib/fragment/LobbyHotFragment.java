/*
 * Shows the hot lobby rooms as a two-column grid and switches among loading, error, empty and list
 * states. A lazily created HotLobbyPresenter2 loads content and reports back through the
 * LoadableView methods. showChangedData flattens each result into mList, which is the same list
 * the MultiTypeAdapter holds, and then notifies the adapter. Swipe, the retry button, list
 * refresh, a content-language event, or onStart after a stale last-load time each ask the
 * presenter for content. Room change events from RxEventBus patch the matching RoomBean entries in
 * place, and onStop records an empty list so onStart can restore the empty view.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.PageSourceProvider;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.LoadableView;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.HotLobbyPresenter2;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the listener for grid refresh and load-more, item clicks
 * and sub-item clicks; sub-item clicks do nothing.
 */
public class LobbyHotFragment extends LobbyBaseFragment implements LoadableView, TypeRecyclerView.LoadingListener,
        ItemClickListener, BaseBinder.OnSubItemClickListener {

    /**
     * Set on the first getPresenter call; every use goes through that getter, so it is never read
     * while null.
     */
    private ContentPresenter mPresenter;
    @BindView(R.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R.id.l9)
    protected STLoadingView lytLoading;
    @BindView(R.id.U8)
    protected View mLytError;
    @BindView(R.id.qg)
    protected View mNetError;
    @BindView(R.id.sg)
    protected View mEmptyContent;
    @BindView(R.id.Ta)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.xd)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Shared by reference with mTypeAdapter through setItems in onCreate, so it is cleared and
     * refilled in place and never reassigned. It holds String entries mixed with RoomBean rooms.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    private final static int SPAN_COUNT = 2;
    /**
     * Set in onStop when no items are held; the next tryLoadDataByTime reads it and resets it.
     */
    private boolean isEmptyDataOnStop = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoomBean is the only type registered here; its binder reports clicks back through this
        // fragment as the listener.
        mTypeAdapter.register(RoomBean.class, new LobbyRoomBinder<>(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);
        // Subscribed in onCreate rather than with the view, so room updates keep reaching mList
        // while the view is destroyed and recreated.
        registerRxEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_p0, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view access below, because it fills the @BindView fields.
        ButterKnife.bind(this, view);

        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions at or past the data size, such as a loading-more footer, take the full
                // row. A room takes one column, and any other item, such as a String title, takes
                // both. With [title, room, room], position 0 spans 2 and positions 1 and 2 share a
                // row.
                if (mList == null || mList.size() == 0 || position >= mList.size()) {
                    return SPAN_COUNT;
                }
                return position == mList.size() + 1
                        ? SPAN_COUNT
                        : mList.get(mTypeAdapter.transAdapterPosToDataPos(position)) instanceof RoomBean ? 1 : SPAN_COUNT;
            }
        };
        // Offsets follow the grid column. Span index 0 gets the spacing on the left, the other span
        // on the right, and RTL swaps the two. Positions 0 and 1 also get 12dp on top.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // dpToPx rounds this up to whole pixels; edgeMargin is zero, so each cell gets spacing
            // on one side only.
            int spacing = dpToPx(5);
            int edgeMargin = dpToPx(0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (spanIndex == 0) {
                    outRect.right = edgeMargin;
                    outRect.left = spacing;
                } else {
                    outRect.left = edgeMargin;
                    outRect.right = spacing;
                }
                if (ResourceUtils.isRtl()) {
                    int leftMargin = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = leftMargin;
                }
                if (position == 0 || position == 1) {
                    // If position 0 is a full-width title, position 1 sits on the second row and
                    // still gets this gap.
                    outRect.top = dpToPx(12f);
                }
            }
        };
        manager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(manager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(mTypeAdapter);
        mRccList.setLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        mRefreshLayout.setOnRefreshListener(() -> refreshFromSwipe());
    }


    private int dpToPx(float dpValue) {
        // Math.ceil rounds up so small dp values never truncate to zero pixels: 5dp at density 1.5
        // is 7.5px, which becomes 8.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(@NonNull View view, @Nullable Object object, Object... objects) {
        //房间点击
        if (object instanceof RoomBean) {
            RxTempUserHelper helper = new RxTempUserHelper(getContext());
            // Login status is checked first, and the room opens only if the callback reports true;
            // the returned subscription is not kept.
            helper.requestLoginStatus(false, null).subscribe(aBoolean -> enterRoomIfLoggedIn(object, aBoolean));
        }
    }

    /**
     * Requires the host activity to implement PageSourceProvider, otherwise the cast throws
     * ClassCastException. It opens the room with the page and source names, then logs a click
     * carrying the room id, online count and singer count.
     */
    private void enterRoomIfLoggedIn(@Nullable Object object, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            PageSourceProvider sourceProvider = (PageSourceProvider) getActivity();
            KtvActivityJumper.openRoomWithLog(getContext(), (RoomBean) object,
                    LogRecordBean.obtain(sourceProvider.getCurrentPageName(), sourceProvider.getSourceName()));
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", ((RoomBean) object).id);
            params.put("people", ((RoomBean) object).onlineCount);
            params.put("queue", ((RoomBean) object).singerCount);
            AppEventLogger.getInstance().trackClick(sourceProvider.getCurrentPageName(), "room",
                    sourceProvider.getSourceName(), params);
        }
    }

    /**
     * Shows the scroll container with only the spinner, and makes the grid INVISIBLE so it keeps
     * its layout.
     */
    public void showLoadingView() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    /**
     * Retry button inside the error/empty layout: it shows the spinner first, then asks the
     * presenter for content.
     */
    @OnClick({R.id.h8})
    public void clickRefresh(View view) {
        showLoadingView();
        getPresenter().showContent();
    }

    @Override
    public void onLoadMore() {
        // Passes the load-more request to the presenter's hideContent.
        getPresenter().hideContent();

    }

    @Override
    public void showLoadingOnStart() {
        showLoadingView();
    }

    @Override
    public void showChangedData(List<Object> data) {
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        updateData(data);
    }

    @Override
    public void showLoadError() {
        // Swipe cannot start a reload from here until showLoadFinish re-enables it.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadFinish(boolean canLoadMore) {
        // Ends the swipe spinner and the list's own refresh and load-more indicators, then shows
        // the footer only when more can be loaded.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        if (canLoadMore) {
            mRccList.addLoadingMoreView();
        } else {
            mRccList.removeLoadingMoreView();
        }
    }


    /**
     * Rebuilds mList from the presenter's mixed result list and sends out the banner and label
     * data found in it.
     */
    private void updateData(List<Object> data) {
        mList.clear();
        boolean hasData = false;
        BannerEntity bannerEntity = null;
        LabelEntity labelEntity = null;
        LabelKTVLanguageBean labelKTVLanguageBean = null;
        // Strings are kept in their order. The first LobbyHotEntity adds its rooms and ends the
        // loop, so anything after it, including banner or label data, is ignored.
        for (Object item : data) {
            if (item instanceof String) {
                mList.add(item);
            }
            if (item instanceof LobbyHotEntity) {
                hasData = true;
                for (RoomBean bean : ((LobbyHotEntity) item).list) {
                    mList.add(bean);
                }
                // mList already holds any earlier String items, so the empty view appears here
                // only when there were neither strings nor rooms.
                showRoomEmpty(mList.size() == 0);
                break;
            }
            if (item instanceof BannerEntity) {
                bannerEntity = (BannerEntity) item;
            }
            if (item instanceof LabelEntity) {
                labelEntity = (LabelEntity) item;
            }
            if (item instanceof LabelKTVLanguageBean) {
                labelKTVLanguageBean = (LabelKTVLanguageBean) item;
            }
        }
        // Posted only when all three parts came before the room entity. For example, [Banner,
        // Label, LangBean, LobbyHotEntity] posts, while [LobbyHotEntity, Banner, ...] does not.
        if (bannerEntity != null && labelEntity != null && labelKTVLanguageBean != null) {
            RxEventBus.getInstance().post(new BannerLabelParams(bannerEntity, labelEntity, labelKTVLanguageBean));
        }


        // With no LobbyHotEntity, the empty view is shown even if String items were added.
        if (!hasData) {
            showRoomEmpty(true);
        }
        // A full notify is needed because the list may have changed size and content throughout.
        mTypeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStart() {
        super.onStart();
        tryLoadDataByTime();
    }

    @Override
    public void onStop() {
        // Remembered so that tryLoadDataByTime can show the empty view again when it skips
        // reloading.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    public void showRoomEmpty(boolean isShow) {
        if (isShow) {
            mRefreshLayout.setEnabled(false);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadData() {
        long lastRefreshTime = System.currentTimeMillis();
        // Stores the current time as the last load; tryLoadDataByTime measures staleness from this
        // value.
        PartyPreferences.INSTANCE.setLobbyLastLoadTime(lastRefreshTime);
    }

    private void refreshFromSwipe() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getPresenter().showContent();
    }

    private void onRoomUpdateEvent(RoomInfoChangedEvent event) throws Exception {
        // Other change types return without scanning. Every RoomBean whose id matches is updated
        // and refreshed, not only the first match.
        if (event.changeType == 256
                || event.changeType == 257
                || event.changeType == 258
                || event.changeType == 259
                || event.changeType == 4
                || event.changeType == 5
                || event.changeType == 6) {
            for (int i = 0; i < mList.size(); i++) {
                Object obj = mList.get(i);
                if (obj instanceof RoomBean) {
                    RoomBean bean = (RoomBean) obj;
                    if (bean.id == event.roomId) {
                        switch (event.changeType) {
                            case 256:
                                // Replaces the whole entry with the event's room object, so later
                                // events patch that object instead.
                                mList.set(i, event.room);
                                break;
                            case 257:
                                bean.coverImage = event.room.coverImage;
                                break;
                            case 258:
                                bean.onlineCount = event.room.onlineCount;
                                bean.singerCount = event.room.singerCount;
                                break;
                            case 259:
                                bean.level = event.room.level;
                                bean.levelImage = event.room.levelImage;
                                break;
                            case 4:
                            case 5:
                            case 6:
                                bean.setGuardian(event.room.getGuardian());
                                break;
                        }

                        // Converts the mList index into the adapter's position space before
                        // notifying.
                        mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                    }
                }
            }
        }
    }

    /**
     * RxBus订阅监听
     */
    private void registerRxEvent() {
        // Both subscriptions go to addDispose. Errors from room updates are logged through
        // logRxError, and only the language subscription switches explicitly to the main thread.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(this::onRoomUpdateEvent, this::logRxError));
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onContentLanguageChanged));
    }

    private void logRxError(Throwable error) throws Exception {
        Logger.criticalTagged(TAG, error.getMessage());
    }

    private void onContentLanguageChanged(ContentLanguagePlaceholder contentLanguagePlaceholder) throws Exception {
        // Shows the list's refresh indicator and reloads, so the content follows the new language.
        mRccList.showRefreshing(true);
        getPresenter().showContent();
    }


    @Override
    void tryLoadDataByTime() {
        // If the stored time is older than the threshold, it hides the scroll container and
        // reloads behind the list's refresh indicator. Otherwise nothing is requested, and the
        // empty view comes back only if the list was empty at the last stop. For example, a last
        // load four minutes ago with an empty list at stop shows the empty view without a request.
        long previousLoadTime = PartyPreferences.INSTANCE.getLobbyLastLoadTime();
        long currentTime = System.currentTimeMillis();
        //距离上次记录的时间大于10分钟
        if (currentTime - previousLoadTime > 600000L) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getPresenter().showContent();
        } else {
            if (isEmptyDataOnStop) {
                showRoomEmpty(true);
            }
        }
        // Cleared on both branches, so a flag from one stop never affects a later start.
        isEmptyDataOnStop = false;
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> clazz, List list, int sub, Object... payloads) {

    }

    @Override
    public ContentPresenter getPresenter() {
        // Created on first use with this fragment as its view.
        if (mPresenter == null) {
            mPresenter = new HotLobbyPresenter2(this);
        }
        return mPresenter;
    }

    // The presenter is created lazily in getPresenter(); an injected one is ignored.
    public void setPresenter(ContentPresenter presenter) {
    }
}
