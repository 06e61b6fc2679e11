/*
 * Shows a two-column grid of rooms and keeps it current. A lazily created LobbyMultiGuestPresenter
 * loads content and calls back into the LoadableView methods here. showChangedData rebuilds mList,
 * the list the MultiTypeAdapter holds, and switches between the grid, loading, error and empty
 * panels. Room change events from RxEventBus patch matching RoomBean entries in place, and
 * content-language events trigger a reload. onStart reloads when the time stored by loadData is
 * over ten minutes old, and onStop records whether the list was empty so the empty panel can be
 * restored.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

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
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.LoadableView;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.LobbyMultiGuestPresenter;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家房列表
 */
public class MultiGuestFragment extends LobbyBaseFragment implements LoadableView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {

    /**
     * Number of grid columns; each room takes one span, while other rows and rows beyond the data
     * take the full width.
     */
    private static final int SPAN_COUNT = 2;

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
    private ContentPresenter mPresenter;
    /**
     * Handed to the adapter in onCreate and never reassigned; it is cleared and refilled in place,
     * and every change ends with notifyDataSetChanged or notifyItemChanged.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    /**
     * Set by onStop when the list is empty; the next tryLoadDataByTime reads it and then resets
     * it.
     */
    private boolean isEmptyDataOnStop = false;

    public MultiGuestFragment() {
    }

    private void refresh() {
        onRefresh();
    }

    /**
     * Only the seven listed change types are handled. Every RoomBean in mList whose id matches
     * event.roomId is updated, because the loop keeps going after a match instead of stopping.
     */
    private void onRoomUpdate(RoomInfoChangedEvent event) throws Exception {
        if (event.changeType == 256
                || event.changeType == 257
                || event.changeType == 258
                || event.changeType == 259
                || event.changeType == 4
                || event.changeType == 5
                || event.changeType == 6) {
            for (int i = 0; i < mList.size(); i++) {
                Object roomObj = mList.get(i);
                if (roomObj instanceof RoomBean) {
                    RoomBean room = (RoomBean) roomObj;
                    if (room.id != event.roomId) {
                        continue;
                    }
                    // Types 4, 5 and 6 copy only the guardian; the other types each choose which
                    // fields come over from event.room.
                    if (event.changeType != 4 && event.changeType != 5 && event.changeType != 6) {
                        switch (event.changeType) {
                            case 256:
                                // Replaces the whole entry with the event's bean; after this the
                                // local room still points at the old bean, but only the index i is
                                // used afterwards.
                                mList.set(i, event.room);
                                break;
                            case 257:
                                room.coverImage = event.room.coverImage;
                                break;
                            case 258:
                                room.onlineCount = event.room.onlineCount;
                                room.singerCount = event.room.singerCount;
                                break;
                            case 259:
                                room.level = event.room.level;
                                room.levelImage = event.room.levelImage;
                                break;
                            default:
                        }
                    } else {
                        room.setGuardian(event.room.getGuardian());
                    }
                    // The change is reported by adapter position, so the mList index is converted
                    // through the adapter first.
                    int pos = mTypeAdapter.transDataPosToAdapterPos(i);
                    mTypeAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    private void onRxError(Throwable t) throws Exception {
        Logger.criticalTagged(TAG, t.getMessage());
    }

    /**
     * Shows the list's refresh indicator and asks the presenter for fresh content.
     */
    private void onContentLanguageChanged(ContentLanguagePlaceholder placeholder) throws Exception {
        mRccList.showRefreshing(true);
        getPresenter().showContent();
    }

    /**
     * 注册RxEventBus
     */
    private void registerRxEvent() {
        // Both subscriptions are handed to addDispose. Room updates have an error handler that
        // only logs; the language stream has none and is moved to the main thread before it
        // touches views.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .subscribe(event -> {
                    onRoomUpdate(event);
                }, throwable -> {
                    onRxError(throwable);
                }));
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(placeholder -> {
                    onContentLanguageChanged(placeholder);
                }));
    }

    /**
     * Converts dp to pixels with the current display density and rounds up, so 5dp at density 2.75
     * gives 13.75 and becomes 14.
     */
    private int dpToPx(float dp) {
        float margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return (int) Math.ceil(margin);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // 设置一行显示个数
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any row when the list is empty, and any position at or past the data size, spans
                // both columns.
                if (mList == null || mList.size() == 0 || position >= mList.size()) {
                    return SPAN_COUNT;
                }

                // Otherwise the adapter position is mapped back to an mList index. Only RoomBean
                // entries take span 1 and share a row, while strings and other items take both
                // columns; for example, a position that maps to a String header gets span 2.
                return (position == mList.size() + 1
                        || !(mList.get(mTypeAdapter.transAdapterPosToDataPos(position)) instanceof RoomBean))
                        ? SPAN_COUNT : 1;
            }
        };
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            // Computed once, when the decoration is created. With an inner margin of 0, two rooms
            // in a row meet in the middle and each has 5dp on its outer edge.
            int outerMargin = dpToPx(5f);
            int innerMargin = dpToPx(0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Span index 0 is treated as the start column and any other span as the end
                // column.
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (spanIndex == 0) {
                    outRect.left = outerMargin;
                    outRect.right = innerMargin;
                } else {
                    outRect.left = innerMargin;
                    outRect.right = outerMargin;
                }

                // In right-to-left layouts the start column sits on the right, so the left and
                // right insets are swapped.
                if (ResourceUtils.isRtl()) {
                    int temp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = temp;
                }

                // Adapter positions 0 and 1 get 12dp above them to pad the first row; position 1
                // gets this gap even when position 0 is a full-width row.
                if (position == 0 || position == 1) {
                    outRect.top = dpToPx(12f);
                }
            }

        };

        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(decoration);
        // The fragment itself receives the list's pull-to-refresh and load-more callbacks, and a
        // swipe on the outer SwipeRefreshLayout reloads through refresh.
        mRccList.setAdapter(mTypeAdapter);
        mRccList.setLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        mRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_p0, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder, the items and the event subscriptions are set up before any view exists, so
        // the adapter is complete when onViewCreated attaches it.
        mTypeAdapter.register(RoomBean.class, new LobbyRoomBinder<>(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);
        registerRxEvent();
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object o, Object... args) {
        // Only room rows react. A click is logged with the room id, online count and singer count,
        // and then the room is opened with the same page and source names; the hosting activity
        // must implement PageSourceProvider, or the cast throws.
        if (o instanceof RoomBean) {
            PageSourceProvider provider = (PageSourceProvider) getActivity();
            Map<String, Object> map = new HashMap<>();
            RoomBean room = (RoomBean) o;
            map.put("room_id", room.id);
            map.put("people", room.onlineCount);
            map.put("queue", room.singerCount);
            AppEventLogger.getInstance().trackClick(provider.getCurrentPageName(), "room", provider.getSourceName(), map);
            if (o != null) {
                KtvActivityJumper.openRoomWithLog(getContext(), room, LogRecordBean.obtain(provider.getCurrentPageName(), provider.getSourceName()));
            }
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().showContent();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideContent();
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> binderClass, List list, int position, Object... args) {
    }

    @Override
    public void showLoadError() {
        // Swipe refresh stays disabled while the error panel is up; showLoadFinish enables it
        // again.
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
        // Ends the swipe animation, the list refresh and any load-more in progress, then adds or
        // removes the load-more footer according to hasMore.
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
    public ContentPresenter getPresenter() {
        // Created on first use, so onStop, events and the retry button all get a presenter even
        // before any load.
        if (mPresenter == null) {
            mPresenter = new LobbyMultiGuestPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void setPresenter(ContentPresenter presenter) {
    }

    @Override
    public void showChangedData(List<Object> items) {
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        // The loading and error container is hidden and the grid is shown before its data is
        // rebuilt.
        updateData(items);
    }

    @Override
    public void showLoadingOnStart() {
        showLoadingView();
    }

    @OnClick(R.id.h8)
    public void clickRefresh(View view) {
        showLoadingView();
        getPresenter().showContent();
    }

    @Override
    public void loadData() {
        // Stores the time that tryLoadDataByTime reads; a timed reload then waits ten minutes from
        // this moment.
        PartyPreferences.INSTANCE.setLastLoadTime(System.currentTimeMillis());
    }

    public void showLoadingView() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    public void showRoomEmpty(boolean update) {
        // When update is false nothing changes, and the panels stay as they are.
        if (update) {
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
     * Rebuilds mList from the presenter items in order. Strings are kept as rows, and the first
     * LobbyHotEntity adds its rooms and ends the scan. A banner, a label and a language object
     * seen before that point are gathered, and a BannerLabelParams event is posted only when all
     * three were found. For example, ["Title", banner, hot with 0 rooms] gives mList = ["Title"],
     * which is not empty, so showRoomEmpty(false) leaves the grid visible. With no LobbyHotEntity
     * at all, the empty panel is shown.
     */
    private void updateData(List<Object> items) {
        mList.clear();
        boolean hasRec = false;
        BannerEntity banner = null;
        LabelEntity label = null;
        LabelKTVLanguageBean language = null;
        for (Object x : items) {
            if (x instanceof String) {
                mList.add(x);
            }
            if (x instanceof LobbyHotEntity) {
                for (RoomBean r : ((LobbyHotEntity) x).list) {
                    mList.add(r);
                }
                showRoomEmpty(mList.size() == 0);
                hasRec = true;
                // items after the room list are not read
                break;
            }
            if (x instanceof BannerEntity) {
                banner = (BannerEntity) x;
            }
            if (x instanceof LabelEntity) {
                label = (LabelEntity) x;
            }
            if (x instanceof LabelKTVLanguageBean) {
                language = (LabelKTVLanguageBean) x;
            }
        }
        if (banner != null && label != null && language != null) {
            RxEventBus.getInstance().post(new BannerLabelParams(banner, label, language));
        }
        if (!hasRec) {
            showRoomEmpty(true);
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    void tryLoadDataByTime() {
        long last = PartyPreferences.INSTANCE.getLastLoadTime();
        // Ten minutes is 600000 ms. After that the grid is shown with its refresh indicator and
        // the content is reloaded; otherwise the empty panel comes back if the list was empty when
        // the fragment last stopped.
        if (System.currentTimeMillis() - last > 10 * 60 * 1000) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getPresenter().showContent();
        } else if (isEmptyDataOnStop) {
            showRoomEmpty(true);
        }

        // Cleared in every case, so the flag affects only the first start after a stop.
        isEmptyDataOnStop = false;
    }

    @Override
    public void onStop() {
        // The flag is only set here; tryLoadDataByTime clears it.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        tryLoadDataByTime();
    }
}
