/*
 * Shows a lobby of rooms in a two-column grid and keeps the list, loading, error and empty views
 * in step with a ContentPresenter. The presenter is created lazily by getContentPresenter and
 * answers through the LoadableView callbacks: showChangedData rebuilds mList via updateData, and
 * showLoadError and showLoadFinish switch views and refresh state. Swipe, the retry button, the
 * grid's loading listener, a content-language event and onStart all go back to the presenter. Room
 * change events from RxEventBus patch matching RoomBean entries in mList in place. Whether onStart
 * reloads depends on the time stored by loadData and on a flag set in onStop.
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
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.PageSourceProvider;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.LoadableView;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.CollabLobbyPresenter;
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

public class LobbyCollabFragment extends LobbyBaseFragment implements LoadableView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {

    @BindView(R2.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R2.id.l9)
    protected STLoadingView lytLoading;
    @BindView(R2.id.U8)
    protected View mLytError;
    @BindView(R2.id.qg)
    protected View mNetError;
    @BindView(R2.id.sg)
    protected View mEmptyContent;
    @BindView(R2.id.Ta)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.xd)
    SwipeRefreshLayout mRefreshLayout;

    private ContentPresenter mPresenter;

    /**
     * Data items behind the grid: String entries and RoomBean entries. updateData clears and
     * refills it, onRoomUpdate edits or replaces entries by index, and the span lookup reads it.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    private static final int SPAN_COUNT = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoomBean items are drawn by LobbyRoomBinder, which receives this fragment. The adapter
        // gets mList once, so updateData refills that list rather than assigning a new one.
        mTypeAdapter.register(RoomBean.class, new LobbyRoomBinder<>(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);

        // Subscriptions start in onCreate, so room and language events are handled from the first
        // creation of the fragment, before any view exists.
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
        ButterKnife.bind(this, view);
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no data, every cell spans both columns. Positions at or past the data size
                // hold the loading-more footer and also span both.
                if (mList == null || mList.size() == 0) {
                    return SPAN_COUNT;
                } else if (position >= mList.size()) {
                    //加载更多
                    return SPAN_COUNT;
                }
                // Adapter positions are mapped to data indexes first. Only RoomBean items take one
                // column, and all other items span both. For example, mList = ["Hot", room, room]
                // gives widths 2, 1, 1, so the two rooms share a row.
                return (position == mList.size() + 1 ||
                        !(mList.get(mTypeAdapter.transAdapterPosToDataPos(position)) instanceof RoomBean))
                        ? SPAN_COUNT : 1;

            }
        };
        // Adds 5dp on the outer side of each cell and 0 on the inner side, chosen by
        // adapter-position parity rather than by grid column. In RTL the sides are swapped, and
        // positions 0 and 1 get 12dp on top.
        RecyclerView.ItemDecoration spaceItemDecoration = new RecyclerView.ItemDecoration() {
            int spacing = dpToPx(5);
            int edgeSpacing = dpToPx(0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % SPAN_COUNT == 0) {
                    outRect.right = edgeSpacing;
                    outRect.left = spacing;
                } else {
                    outRect.left = edgeSpacing;
                    outRect.right = spacing;
                }
                if (ResourceUtils.isRtl()) {
                    int tmp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = tmp;
                }
                if (position == 0 || position == 1) {
                    outRect.top = dpToPx(12);
                }
            }
        };
        staggeredGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(staggeredGridLayoutManager);
        mRccList.addItemDecoration(spaceItemDecoration);
        mRccList.setAdapter(mTypeAdapter);
        // The grid's load-more and pull-refresh callbacks come to onLoadMore and onRefresh.
        mRccList.setLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        // A swipe takes the same path as a pull refresh: refreshOnSwipe, then onRefresh, then
        // showContent on the presenter.
        mRefreshLayout.setOnRefreshListener(() -> refreshOnSwipe());

    }

    /**
     * Converts dp to pixels and rounds up. For example, 5dp at density 1.5 is 7.5px, which
     * becomes 8.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> cls, List itemList, int index, Object... payloads) {
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        getContentPresenter().hideContent();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getContentPresenter().showContent();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object data, Object... payloads) {
        if (data instanceof RoomBean) {
            new RxTempUserHelper(getActivity()).requestLoginStatus(false, null)
                    .subscribe(isLogin -> enterRoomIfLoggedIn(data, isLogin));
        }
    }

    /**
     * Does nothing unless isLogin is true. The host activity must implement PageSourceProvider, or
     * the cast fails. The page and source names are used both for the open-room log record and for
     * a click event carrying room_id, people (onlineCount) and queue (singerCount).
     */
    private void enterRoomIfLoggedIn(@Nullable Object data, Boolean isLogin) throws Exception {
        if (isLogin) {
            PageSourceProvider provider = (PageSourceProvider) getActivity();
            KtvActivityJumper.openRoomWithLog(getContext(), ((RoomBean) data),
                    LogRecordBean.obtain(provider.getCurrentPageName(), provider.getSourceName()));
            Map<String, Object> params = new HashMap<>();
            RoomBean roomBean = (RoomBean) data;
            params.put("room_id", roomBean.id);
            params.put("people", roomBean.onlineCount);
            params.put("queue", roomBean.singerCount);
            AppEventLogger.getInstance().trackClick(provider.getCurrentPageName(), "room", provider.getSourceName(), params);
        }
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getContentPresenter();
    }

    private void refreshOnSwipe() {
        onRefresh();
    }

    @OnClick(R2.id.h8)
    public void clickRefresh(View view) {
        // Shows the loading layout before the request, so the retry button gives feedback at once.
        showLoadingView();
        getContentPresenter().showContent();
    }

    @Override
    public void setPresenter(ContentPresenter presenter) {
    }

    @Override
    public void loadData() {
        // Only stores the current time, which tryLoadDataByTime later compares against its
        // 10-minute threshold.
        PartyPreferences.INSTANCE.setLobbyLoadTime(System.currentTimeMillis());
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
        // Disables swipe refresh while the network error shows. Only showLoadFinish turns it back
        // on.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        // Ends both the swipe spinner and the grid's own refresh and load-more states. hasMore
        // decides whether the loading-more footer stays.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        if (hasMore) {
            mRccList.addLoadingMoreView();
        } else {
            mRccList.removeLoadingMoreView();
        }
    }

    @Override
    public void showLoadingOnStart() {
        showLoadingView();
    }

    public void showLoadingView() {
        // Hides the error layout and the list and shows the spinner inside the scroll view. The
        // swipe-refresh enabled state is left unchanged.
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only when the argument is true; false leaves every view as it is. When it acts, it
     * shows the empty message instead of the network error and disables swipe refresh.
     */
    public void showRoomEmpty(boolean isIndie) {
        if (isIndie) {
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
    public void onStop() {
        // Records an empty list before the presenter stops, so the next onStart can bring back the
        // empty view without a reload.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        getContentPresenter().stop();
        super.onStop();
    }

    /**
     * Set only in onStop. Read and always cleared in tryLoadDataByTime.
     */
    private boolean isEmptyDataOnStop = false;

    @Override
    void tryLoadDataByTime() {
        long updateTime = PartyPreferences.INSTANCE.getLobbyLoadTime();
        // 10 * 60 * 1000 = 600000 ms. If the last load was 11 minutes ago, the grid shows its
        // refresh spinner and reloads. If it was 3 minutes ago and the list was empty at stop, the
        // empty view returns instead.
        if (System.currentTimeMillis() - updateTime > 10 * 60 * 1000) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getContentPresenter().showContent();
        } else if (isEmptyDataOnStop) {
            showRoomEmpty(true);
        }
        // Cleared on both paths, so a stale flag cannot trigger the empty view on a later start.
        isEmptyDataOnStop = false;
    }

    private void onContentLanguageChanged(ContentLanguagePlaceholder bean) throws Exception {
        // Runs on the main thread because of observeOn in registerRxEvent. It reloads with the
        // grid's refresh spinner rather than the full loading layout.
        mRccList.showRefreshing(true);
        getContentPresenter().showContent();
    }

    public ContentPresenter getContentPresenter() {
        // Creates the presenter on first use from any caller, so there is no set-up order to
        // follow. setPresenter does not replace it.
        if (mPresenter == null) {
            mPresenter = new CollabLobbyPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        tryLoadDataByTime();
    }

    /**
     * Rebuilds mList from a mixed list. Strings are appended in order, the rooms of the first
     * LobbyHotEntity are appended, and the loop stops there. Banner, label and language items are
     * only collected when they come before that entity.
     */
    private void updateData(List<Object> data) {
        mList.clear();
        boolean needShowCount = true;//是否需要展示房间个数为0
        boolean hasHall = false;
        BannerEntity banner = null;
        LabelEntity label = null;
        LabelKTVLanguageBean labelKtvBean = null;

        for (Object item : data) {
            if (item instanceof String) {
                mList.add(item);
            }
            if (item instanceof LobbyHotEntity) {
                LobbyHotEntity hot = (LobbyHotEntity) item;
                for (RoomBean roomBean : hot.list) {
                    mList.add(roomBean);
                }
                // The count includes any String added earlier. For example, ["Hot", LobbyHotEntity
                // with no rooms] leaves one item, so needShowCount is false and no empty view
                // appears.
                if (mList.size() != 0) {
                    needShowCount = false;
                }
                showRoomEmpty(needShowCount);
                hasHall = true;
                break;
            }
            else if (item instanceof BannerEntity) {
                BannerEntity bannerEntity = (BannerEntity) item;
                banner = bannerEntity;
            }
            else if (item instanceof LabelEntity) {
                LabelEntity labelEntity = (LabelEntity) item;
                label = labelEntity;
            }
            else if (item instanceof LabelKTVLanguageBean) {
                labelKtvBean = (LabelKTVLanguageBean) item;

            }
        }

        // The banner and label event is posted only when all three parts were found before the
        // loop stopped.
        if (banner != null && label != null && labelKtvBean != null) {
            BannerLabelParams params = new BannerLabelParams(banner, label, labelKtvBean);
            RxEventBus.getInstance().post(params);
        }
        // If no LobbyHotEntity arrived, the empty view is shown whatever else the data held.
        if (!hasHall) {
            showRoomEmpty(true);
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    private void registerRxEvent() {
        // Room change errors are logged through onRxError. Language changes are handled on the
        // main thread.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .subscribe(
                        event -> onRoomUpdate(event),
                        error -> onRxError(error)
                ));
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> onContentLanguageChanged(data))
        );

    }

    private void onRxError(Throwable error) throws Exception {
        Logger.criticalTagged(TAG, error.getMessage());
    }

    private void onRoomUpdate(RoomInfoChangedEvent event) throws Exception {
        int type = event.changeType;
        // Ignores every change type except these seven.
        if (type != 256
                && type != 257
                && type != 258
                && type != 259
                && type != 4
                && type != 5
                && type != 6) {
            return;
        }
        // Checks every entry, so each RoomBean with a matching id is updated and redrawn, not just
        // the first.
        for (int i = 0; i < mList.size(); i++) {
            Object temp = mList.get(i);
            if (temp instanceof RoomBean) {
                RoomBean bean = (RoomBean) temp;
                if (bean.id == event.roomId) {
                    switch (type) {
                        case 258:// 人数
                            bean.onlineCount = event.room.onlineCount;
                            bean.singerCount = event.room.singerCount;
                            break;
                        case 259: // 等级
                            bean.level = event.room.level;
                            bean.levelImage = event.room.levelImage;
                            break;
                        case 257: // 封面
                            bean.coverImage = event.room.coverImage;
                            break;
                        case 4:
                        case 5:
                        case 6: {
                            bean.setGuardian(event.room.getGuardian());
                            break;
                        }
                        case 256: // 替换整个房间
                            // Replaces the whole entry with the event's room object, unlike the
                            // other cases, which copy single fields into the existing bean.
                            mList.set(i, event.room);
                            break;
                    }
                    // Converts the data index to an adapter position before notifying the adapter,
                    // so only that cell is redrawn.
                    mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                }
            }
        }
    }

}
