/*
 * Shows a lobby's rooms as a two-column grid and keeps the loading, error, empty and list views in
 * step with a presenter. getPresenter creates a QueuePresenter once and passes it this fragment.
 * The presenter calls back through the LoadableView methods. showChangedData hands the received
 * objects to updateData, which rebuilds mList and tells the adapter. Room-change events from
 * RxEventBus patch matching rooms in place, and a content-language event triggers a reload. Each
 * onStart reloads when the time saved by loadData is more than ten minutes old. onStop records
 * whether the list was empty and stops the presenter.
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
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
import com.lorrenia.ktvlib.presenter.QueuePresenter;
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
 * 大厅等待列表页面
 */
public class LobbyQueueFragment extends LobbyBaseFragment implements LoadableView, TypeRecyclerView.LoadingListener,
        ItemClickListener, BaseBinder.OnSubItemClickListener {

    /**
     * Number of grid columns: each RoomBean takes one column, and any other row takes the full
     * width.
     */
    private static final int SPAN_COUNT = 2;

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

    /**
     * The adapter's item list, passed to it in onCreate; updateData clears and refills this list
     * instead of reassigning it.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();

    private ContentPresenter mPresenter;
    /**
     * Set only by onStop when mList was empty; the next tryLoadDataByTime reads it to show the
     * empty view again without a reload, then resets it.
     */
    private boolean isEmptyDataOnStop = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder is given this fragment as its listener, so taps on room cells arrive in
        // onItemClick.
        mTypeAdapter.register(RoomBean.class, new LobbyRoomBinder<>(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);
        // Runs in onCreate rather than onViewCreated, so the bus subscriptions are made once per
        // fragment instance and tracked through addDispose.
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

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data, such as loading-more rows, and an empty list fill both
                // columns.
                if (mList == null || mList.size() == 0 || position >= mList.size()) {
                    return SPAN_COUNT;
                }
                // 房间item占一列
                if (position != mList.size() + 1
                        && mList.get(mTypeAdapter.transAdapterPosToDataPos(position)) instanceof RoomBean) {
                    return 1;
                }
                return SPAN_COUNT;
            }
        };

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            int sideMargin = dpToPx(5f);
            int noMargin = dpToPx(0f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Spacing follows the parity of the adapter position. For example, position 2 gets
                // 5dp on the left and 0 on the right, and position 3 gets the reverse.
                if (itemPosition % 2 == 0) {
                    outRect.right = noMargin;
                    outRect.left = sideMargin;
                } else {
                    outRect.left = noMargin;
                    outRect.right = sideMargin;
                }

                // For right-to-left layouts the two side margins are swapped, so the gap stays on
                // the outer edge.
                if (ResourceUtils.isRtl()) {
                    int temp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = temp;
                }

                // Only the first two positions get the 12dp top gap, which spaces the first grid
                // row from the top.
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = dpToPx(12f);
                }
            }
        };

        layoutManager.setSpanSizeLookup(sizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(mTypeAdapter);
        mRccList.setLoadingListener(this);

        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        // Pull-to-refresh goes through refreshList and onRefresh to the presenter's showContent.
        mRefreshLayout.setOnRefreshListener(() -> {
            refreshList();
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object o, Object... payloads) {
        // Only room taps act; the login status is fetched first, and the room opens when
        // enterRoomAfterLogin receives true. The returned subscription is not kept, which the
        // CheckResult suppression covers.
        if (o instanceof RoomBean) {
            RxTempUserHelper helper = new RxTempUserHelper(getContext());
            helper.requestLoginStatus(false, null)
                    .subscribe(is -> enterRoomAfterLogin(o, is));
        }
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideContent();
    }


    @Override
    public void onRefresh() {
        getPresenter().showContent();
    }

    /**
     * Rounds up, so a fraction never shrinks a margin. For example, 5dp at density 2.625 gives
     * 13.125, which becomes 14px.
     */
    private int dpToPx(float m) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m, getResources().getDisplayMetrics()));
    }

    /**
     * Does nothing unless b is true. The host activity must implement PageSourceProvider, or the
     * cast throws. Its page and source names label both the room-opening log and the click event,
     * which records the room id, online count and singer count.
     */
    private void enterRoomAfterLogin(@Nullable Object o, Boolean b) throws Exception {
        if (b) {
            PageSourceProvider pageSourceProvider = (PageSourceProvider) getActivity();
            KtvActivityJumper.openRoomWithLog(getContext(), ((RoomBean) o), LogRecordBean.obtain(pageSourceProvider.getCurrentPageName(), pageSourceProvider.getSourceName()));
            //房间打点
            Map<String, Object> map = new HashMap<>();
            RoomBean bean = (RoomBean) o;
            map.put("room_id", bean.id);
            map.put("people", bean.onlineCount);
            map.put("queue", bean.singerCount);
            AppEventLogger.getInstance().trackClick(pageSourceProvider.getCurrentPageName(), "room", pageSourceProvider.getSourceName(), map);
        }
    }

    /**
     * The retry button shows the loading view before asking the presenter for content.
     */
    @OnClick(R2.id.h8)
    public void clickRefresh(View view) {
        showLoadingView();
        getPresenter().showContent();
    }

    private void refreshList() {
        onRefresh();
    }

    /**
     * Only the seven listed change types act. Every RoomBean whose id equals event.roomId is
     * updated, and the loop keeps going, so duplicates are all patched. Type 256 replaces the
     * whole item with event.room. The others copy specific fields onto the existing bean: cover
     * image, online and singer counts, level and level image, or guardian.
     */
    private void onRoomEvent(RoomInfoChangedEvent event) throws Exception {
        boolean isListRefresh = event.changeType == 256
                || event.changeType == 257
                || event.changeType == 258
                || event.changeType == 259
                || event.changeType == 4
                || event.changeType == 5
                || event.changeType == 6;
        if (isListRefresh)
            for (int i = 0; i < mList.size(); i++) {
                Object item = mList.get(i);
                if (item instanceof RoomBean) {
                    RoomBean roomBean = (RoomBean) item;
                    if (roomBean.id == event.roomId) {
                        switch (event.changeType) {
                            case 256:
                                mList.set(i, event.room);
                                break;
                            case 257:
                                roomBean.coverImage = event.room.coverImage;
                                break;
                            case 258:
                                roomBean.onlineCount = event.room.onlineCount;
                                roomBean.singerCount = event.room.singerCount;
                                break;
                            case 259:
                                roomBean.level = event.room.level;
                                roomBean.levelImage = event.room.levelImage;
                                break;
                            // 守护信息更新
                            case 4:
                            case 5:
                            case 6:
                                roomBean.setGuardian(event.room.getGuardian());
                                break;
                        }
                        // The data index is mapped back to an adapter position so the right cell
                        // redraws.
                        mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                    }
                }
            }
    }

    /**
     * Bus errors are only logged, with the throwable's message.
     */
    private void onRxError(Throwable throwable) throws Exception {
        Logger.criticalTagged(TAG, throwable.getMessage());
    }

    /**
     * Shows the list's refresh indicator while the presenter reloads for the new language.
     */
    private void onLanguageChanged(ContentLanguagePlaceholder o) throws Exception {
        mRccList.showRefreshing(true);
        getPresenter().showContent();
    }

    /**
     * Only the language stream is switched to the main thread, and only the room stream has an
     * error handler.
     */
    private void registerRxEvent() {
        // 房间状态更新
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(est -> onRoomEvent(est), t -> onRxError(t)));
        // 语言切换刷新
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLanguageChanged(o))
        );
    }

    /**
     * Only stores the current time; tryLoadDataByTime compares against it.
     */
    @Override
    public void loadData() {
        // 设置当前时间
        PartyPreferences.INSTANCE.setLobbyLoadTime(System.currentTimeMillis());
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout while the loading view
     * covers it.
     */
    public void showLoadingView() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showChangedData(List<Object> lists) {
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        updateData(lists);
    }

    @Override
    public void showLoadError() {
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
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        if (hasMore) mRccList.addLoadingMoreView();
        else mRccList.removeLoadingMoreView();
    }

    @Override
    public void showLoadingOnStart() {
        showLoadingView();
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> sender, List items, int position, Object... payloads) {

    }

    /**
     * With false this does nothing; it does not hide an empty view that is already shown.
     */
    public void showRoomEmpty(boolean isEmpty) {
        if (isEmpty) {
            mRefreshLayout.setEnabled(false);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Strings are copied in order, and the first LobbyHotEntity adds its rooms and ends the loop.
     * Entries after it are not read. For example, [String, BannerEntity, LabelEntity,
     * LabelKTVLanguageBean, LobbyHotEntity] keeps the string and the rooms and posts the banner
     * event. With the LobbyHotEntity first, no banner event is posted.
     */
    private void updateData(List<Object> lists) {
        mList.clear();
        boolean hasRoomList = false;
        BannerEntity banner = null;
        LabelEntity label = null;
        LabelKTVLanguageBean languageLabel = null;
        for (Object o : lists) {
            if (o instanceof String) {
                mList.add(o);
            }
            if (o instanceof LobbyHotEntity) {
                List<RoomBean> rooms = ((LobbyHotEntity) o).list;
                for (RoomBean roomBean : rooms) {
                    mList.add(roomBean);
                }
                hasRoomList = true;
                // The size also counts strings added earlier. So a leading string with zero rooms
                // gives size 1, and the empty view is not shown.
                showRoomEmpty(mList.size() == 0);
                break;
            }
            if (o instanceof BannerEntity) {
                banner = (BannerEntity) o;
            }
            if (o instanceof LabelEntity) {
                label = (LabelEntity) o;
            }
            if (o instanceof LabelKTVLanguageBean) {
                languageLabel = (LabelKTVLanguageBean) o;
            }
        }
        // The banner event is posted only when all three pieces were found before the room list.
        if (banner != null && label != null && languageLabel != null) {
            RxEventBus.getInstance().post(new BannerLabelParams(banner, label, languageLabel));
        }
        // With no LobbyHotEntity at all, the empty view is shown.
        if (!hasRoomList) showRoomEmpty(true);
        mTypeAdapter.notifyDataSetChanged();
    }

    public void setPresenter(ContentPresenter contentPresenter) {
    }

    @Override
    void tryLoadDataByTime() {
        long loadTimeStamp = PartyPreferences.INSTANCE.getLobbyLoadTime();
        // 600 * 1000 ms is ten minutes. Older data triggers a full reload with the refresh
        // indicator.
        if ((System.currentTimeMillis() - loadTimeStamp) > 600 * 1000) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getPresenter().showContent();
        } else if (isEmptyDataOnStop) {
            showRoomEmpty(true);
        }
        // Cleared on every path, so an empty stop affects only the next start.
        isEmptyDataOnStop = false;

    }

    @Override
    public ContentPresenter getPresenter() {
        // Created lazily on first use and then reused, with this fragment as its view.
        if (mPresenter == null) {
            mPresenter = new QueuePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment becomes visible again, not just on first load.
        tryLoadDataByTime();
    }

    @Override
    public void onStop() {
        // Emptiness is recorded before the presenter is stopped; this method never resets the flag
        // to false.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        getPresenter().stop();
        super.onStop();
    }
}
