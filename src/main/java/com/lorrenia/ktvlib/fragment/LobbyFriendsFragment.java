/*
 * Shows a single-column list of party entries supplied by a presenter, switching between loading,
 * list, error and empty panels. The presenter is created on first use and hands a mixed list to
 * showChangedData. updateData filters that list into mList, which the adapter displays, and
 * forwards banner, label and language items on the event bus. Reloads come from swipe or pull
 * refresh, the refresh button, content-language events, and onStart once the stored last-load time
 * is older than ten minutes. Room-info events patch matching list entries in place, and onStop
 * records an empty list so the next start can restore the empty panel.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.binder.LobbyFriendsBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.LoadableView;
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.FriendsLobbyPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.FriendsPartyBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LobbyFriendsFragment extends LobbyBaseFragment implements LoadableView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {
    private static final int SPAN_COUNT = 1;
    @BindView(R.id.l9)
    protected STLoadingView lytLoading;
    @BindView(R.id.U8)
    protected View mLytError;
    @BindView(R.id.Ta)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.qg)
    protected View mNetError;
    @BindView(R.id.h8)
    View mNoContentRefresh;
    @BindView(R.id.sg)
    TextView mNoContentTip;
    @BindView(R.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R.id.xd)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Item list handed to the adapter in onCreate; updateData clears and refills it,
     * onRoomInfoChanged edits it in place, and onStop reads its size.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    /**
     * Set in onStop when the list is empty and consumed by the next tryLoadDataByTime, which then
     * shows the empty panel without reloading if the data is still fresh.
     */
    protected boolean isEmptyDataOnStop = false;
    /**
     * Only getPresenter assigns this, creating a FriendsLobbyPresenter on first use; setPresenter
     * ignores its argument.
     */
    private ContentPresenter mPresenter;

    /**
     * Delivered on the main thread by the subscription in registerRxEvent; it shows the list's
     * refresh indicator and asks the presenter to load again for the new content language.
     */
    private void onContentLanguageChanged(ContentLanguagePlaceholder placeholder) throws Exception {
        AppMethodBeat.i(149747);
        this.mRccList.showRefreshing(true);
        getPresenter().showContent();
        AppMethodBeat.o(149747);
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> clz, List list, int position, Object... args) {
    }

    @Override
    public ContentPresenter getPresenter() {
        AppMethodBeat.i(149711);
        if (this.mPresenter == null) {
            this.mPresenter = new FriendsLobbyPresenter(this);
        }
        ContentPresenter contentPresenter = this.mPresenter;
        AppMethodBeat.o(149711);
        return contentPresenter;
    }

    @Override
    public void setPresenter(ContentPresenter presenter) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149650);
        super.onCreate(savedInstanceState);
        // The adapter is set up in onCreate, which runs once per fragment instance, so it and its
        // item list outlive each recreated view; FriendsPartyBean is the one type registered here.
        this.mTypeAdapter.register(FriendsPartyBean.class, new LobbyFriendsBinder<>(getContext(), this));
        this.mTypeAdapter.setHavePullHeader(false);
        this.mTypeAdapter.setItems(this.mList);
        // Subscriptions are made once per fragment instance, not once per view, and are handed to
        // addDispose.
        registerRxEvent();
        AppMethodBeat.o(149650);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149655);
        View rootView = inflater.inflate(R.layout.ktv_q0, container, false);
        AppMethodBeat.o(149655);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149659);
        super.onViewCreated(view, savedInstanceState);
        // The BindView fields must be filled before the list setup below touches mRccList.
        ButterKnife.bind(this, view);
        // With one span and every item taking one span, the grid manager lays items out as a plain
        // vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
        // The side margins are computed once when the decoration is created, while the top and
        // bottom gaps are recomputed for each item.
        RecyclerView.ItemDecoration recycleItemDecoration = new RecyclerView.ItemDecoration() {
            int leftMargin;
            int rightMargin;

            {
                AppMethodBeat.i(149639);
                leftMargin = LobbyFriendsFragment.this.dpToPx(10.0f);
                rightMargin = LobbyFriendsFragment.this.dpToPx(10.0f);
                AppMethodBeat.o(149639);
            }

            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(149651);
                // A view that is no longer in the adapter yields RecyclerView.NO_POSITION (-1),
                // which falls into the 4 dp branch.
                int position = parent.getChildAdapterPosition(itemView);
                outRect.right = rightMargin;
                outRect.left = leftMargin;
                // The first item gets a larger top gap
                if (position == 0) {
                    outRect.top = LobbyFriendsFragment.this.dpToPx(12.0f);
                    outRect.bottom = LobbyFriendsFragment.this.dpToPx(4.0f);
                } else {
                    outRect.top = LobbyFriendsFragment.this.dpToPx(4.0f);
                    outRect.bottom = LobbyFriendsFragment.this.dpToPx(4.0f);
                }
                AppMethodBeat.o(149651);
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        this.mRccList.setLayoutManager(layoutManager);
        this.mRccList.addItemDecoration(recycleItemDecoration);
        this.mRccList.setAdapter(this.mTypeAdapter);
        // The fragment receives the list's refresh and load-more callbacks; load more starts
        // disabled, and updateData turns it on only for lists longer than six items.
        this.mRccList.setLoadingListener(this);
        this.mRccList.setLoadingMoreEnabled(false);
        this.mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        this.mRefreshLayout.setOnRefreshListener(() -> refreshFromSwipe());
        AppMethodBeat.o(149659);
    }

    // Converts a dp value to pixels, rounded up
    private int dpToPx(float value) {
        AppMethodBeat.i(149661);
        // At density 2.75, 4 dp is 11 px, and 10 dp is 27.5, which rounds up to 28.
        int margin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
        AppMethodBeat.o(149661);
        return margin;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onItemClick(@NonNull View view, @Nullable Object itemEntity, Object... args) {
        AppMethodBeat.i(149667);
        if (itemEntity instanceof RoomBean) {
            // The room opens only if the login-status check emits true, and the check runs again
            // on each tap.
            new RxTempUserHelper(getContext()).requestLoginStatus(false, null).subscribe(allowed -> openRoomIfAllowed(itemEntity, allowed));
        }
        AppMethodBeat.o(149667);
    }

    /**
     * Requires the host activity to implement PageSourceProvider, because the cast throws
     * otherwise. The activity supplies the page and source names for both the room-open log record
     * and the click event, whose extras carry the room id, online count and singer count.
     */
    private void openRoomIfAllowed(@Nullable Object itemEntity, Boolean is) throws Exception {
        AppMethodBeat.i(149768);
        if (is) {
            PageSourceProvider provider = (PageSourceProvider) getActivity();
            Context context = getContext();
            RoomBean room = (RoomBean) itemEntity;
            KtvActivityJumper.openRoomWithLog(context, room, LogRecordBean.obtain(provider.getCurrentPageName(), provider.getSourceName()));
            Map<String, Object> map = new HashMap<>();
            map.put("room_id", room.id);
            map.put("people", room.onlineCount);
            map.put("queue", room.singerCount);
            AppEventLogger.getInstance().trackClick(provider.getCurrentPageName(), "room", provider.getSourceName(), map);
        }
        AppMethodBeat.o(149768);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(149670);
        getPresenter().showContent();
        AppMethodBeat.o(149670);
    }

    /**
     * Swipe-to-refresh routes here, so it takes the same path as the list's own pull-to-refresh
     * callback.
     */
    private void refreshFromSwipe() {
        AppMethodBeat.i(149771);
        onRefresh();
        AppMethodBeat.o(149771);
    }

    @Override
    public void onLoadMore() {
        AppMethodBeat.i(149672);
        getPresenter().hideContent();
        AppMethodBeat.o(149672);
    }

    @OnClick
    public void clickRefresh(View view) {
        AppMethodBeat.i(149693);
        showLoadingView();
        getPresenter().showContent();
        AppMethodBeat.o(149693);
    }

    @Override
    public void loadData() {
        AppMethodBeat.i(149690);
        PartyPreferences.INSTANCE.setLastFriendsLoadTime(System.currentTimeMillis());
        AppMethodBeat.o(149690);
    }

    @Override
    public void showChangedData(List<Object> data) {
        AppMethodBeat.i(149689);
        // The loading and error panels are hidden before the list is refilled; showRoomEmpty
        // inside updateData may then switch back to the empty panel if no parties arrived.
        this.lytLoading.setVisibility(View.INVISIBLE);
        this.mNestedScrollView.setVisibility(View.INVISIBLE);
        this.mRccList.setVisibility(View.VISIBLE);
        updateData(data);
        AppMethodBeat.o(149689);
    }

    @Override
    public void showLoadError() {
        AppMethodBeat.i(149680);
        // Swipe refresh is disabled while the error panel shows, which leaves the refresh button
        // as the retry path; showLoadFinish turns it back on.
        this.mRefreshLayout.setEnabled(false);
        this.mNoContentRefresh.setVisibility(View.VISIBLE);
        this.mNestedScrollView.setVisibility(View.VISIBLE);
        this.mLytError.setVisibility(View.VISIBLE);
        this.mNetError.setVisibility(View.VISIBLE);
        this.mNoContentTip.setVisibility(View.GONE);
        this.mRccList.setVisibility(View.INVISIBLE);
        this.lytLoading.setVisibility(View.INVISIBLE);
        AppMethodBeat.o(149680);
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        AppMethodBeat.i(149677);
        // Ends the swipe indicator and the list's own refresh and load-more indicators, whichever
        // one started the load, then adds or removes the load-more footer to match hasMore.
        this.mRefreshLayout.setEnabled(true);
        this.mRefreshLayout.setRefreshing(false);
        this.mRccList.refreshComplete();
        this.mRccList.onLoadingMoreComplete();
        if (hasMore) {
            this.mRccList.addLoadingMoreView();
        } else {
            this.mRccList.removeLoadingMoreView();
        }
        AppMethodBeat.o(149677);
    }

    /**
     * Does nothing for false, so leaving the empty panel depends on showChangedData or another
     * state method resetting visibility. For true it shows the empty tip with the refresh button
     * hidden and swipe refresh disabled.
     */
    public void showRoomEmpty(boolean isEmpty) {
        AppMethodBeat.i(149683);
        if (isEmpty) {
            this.mRefreshLayout.setEnabled(false);
            this.mNoContentTip.setText(ResourceUtils.getString(R.string.A6));
            this.mNoContentRefresh.setVisibility(View.INVISIBLE);
            this.mNestedScrollView.setVisibility(View.VISIBLE);
            this.mLytError.setVisibility(View.VISIBLE);
            this.mNoContentTip.setVisibility(View.VISIBLE);
            this.mNetError.setVisibility(View.GONE);
            this.mRccList.setVisibility(View.INVISIBLE);
            this.lytLoading.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(149683);
    }

    public void showLoadingView() {
        AppMethodBeat.i(149685);
        this.mLytError.setVisibility(View.GONE);
        this.mNestedScrollView.setVisibility(View.VISIBLE);
        this.lytLoading.setVisibility(View.VISIBLE);
        this.mRccList.setVisibility(View.INVISIBLE);
        AppMethodBeat.o(149685);
    }

    /**
     * Rebuilds mList from the presenter's mixed list. Strings are copied, and the first
     * LobbyFriendsEntity adds its parties and ends the scan. Banner, label and language items seen
     * before that entity are remembered.
     */
    private void updateData(List<Object> list) {
        AppMethodBeat.i(149705);
        this.mList.clear();
        BannerEntity bannerEntity = null;
        LabelEntity labelEntity = null;
        LabelKTVLanguageBean languageEntity = null;
        boolean hasRoomEntity = false;
        Iterator<Object> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object object = it.next();
            if (object instanceof String) {
                this.mList.add(object);
            }
            if (object instanceof LobbyFriendsEntity) {
                LobbyFriendsEntity entity = (LobbyFriendsEntity) object;
                for (FriendsPartyBean partyBean : entity.list) {
                    this.mList.add(partyBean);
                }
                // The count includes any Strings added earlier, so one String followed by an
                // entity with no parties is not treated as empty.
                showRoomEmpty(this.mList.size() == 0);
                hasRoomEntity = true;
                // Only the first friends entity is used
                break;
            } else {
                if (object instanceof BannerEntity) {
                    bannerEntity = (BannerEntity) object;
                }
                if (object instanceof LabelEntity) {
                    labelEntity = (LabelEntity) object;
                }
                if (!(object instanceof LabelKTVLanguageBean)) {
                    continue;
                } else {
                    languageEntity = (LabelKTVLanguageBean) object;
                    continue;
                }
            }
        }
        // All three items must appear before the friends entity to be forwarded; if any one is
        // missing, nothing is posted.
        if (bannerEntity != null && labelEntity != null && languageEntity != null) {
            RxEventBus.getInstance().post(new BannerLabelParams(bannerEntity, labelEntity, languageEntity));
        }
        // A list with no friends entity at all also shows the empty panel, even if Strings were
        // added.
        if (!hasRoomEntity) {
            showRoomEmpty(true);
        }
        this.mTypeAdapter.notifyDataSetChanged();
        // Example: two Strings plus five parties make seven items, which enables load more; six or
        // fewer items disable it.
        if (this.mList.size() > 6) {
            this.mRccList.setLoadingMoreEnabled(true);
        } else {
            this.mRccList.setLoadingMoreEnabled(false);
        }
        AppMethodBeat.o(149705);
    }

    @Override
    public void showLoadingOnStart() {
        AppMethodBeat.i(149698);
        showLoadingView();
        AppMethodBeat.o(149698);
    }

    @Override
    void tryLoadDataByTime() {
        AppMethodBeat.i(149733);
        // Called from onStart. When the data is stale it shows the list with its refresh indicator
        // and reloads; otherwise it only restores the empty panel remembered by onStop. For
        // example, 599000 ms since the last load does not reload, while 600001 ms does.
        long lastFriendsLoadTime = PartyPreferences.INSTANCE.getLastFriendsLoadTime();
        // Reload when the last load is older than 10 minutes
        if (System.currentTimeMillis() - lastFriendsLoadTime > 600000L) {
            this.mRccList.setVisibility(View.VISIBLE);
            this.mRccList.showRefreshing(true);
            getPresenter().showContent();
            this.mLytError.setVisibility(View.GONE);
            this.mNestedScrollView.setVisibility(View.INVISIBLE);
        } else if (this.isEmptyDataOnStop) {
            showRoomEmpty(true);
        }
        // The flag is cleared on both paths, so it affects only one start.
        this.isEmptyDataOnStop = false;
        AppMethodBeat.o(149733);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(149718);
        super.onStart();
        tryLoadDataByTime();
        AppMethodBeat.o(149718);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(149723);
        // Remembered because the list is empty at stop; the next tryLoadDataByTime shows the empty
        // panel if no reload is due.
        if (this.mList.size() == 0) {
            this.isEmptyDataOnStop = true;
        }
        // The presenter is stopped before the base class's onStop runs.
        getPresenter().stop();
        super.onStop();
        AppMethodBeat.o(149723);
    }

    private void registerRxEvent() {
        AppMethodBeat.i(149729);
        // Room-info events have no observeOn and are handled on the thread the bus emits on; their
        // errors are logged under TAG. Language events are moved to the main thread because their
        // handler touches the list view.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(event -> onRoomInfoChanged(event), tr -> onRoomInfoChangedError(tr)));
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(placeholder -> onContentLanguageChanged(placeholder)));
        AppMethodBeat.o(149729);
    }

    private void onRoomInfoChangedError(Throwable tr) throws Exception {
        AppMethodBeat.i(149753);
        Logger.criticalTagged(TAG, tr.getMessage());
        AppMethodBeat.o(149753);
    }

    /**
     * Patches every RoomBean in mList whose id matches the event. Types 4, 5 and 6 copy the
     * guardian; 256 replaces the entry with the event's room; 257 copies the cover, 258 the online
     * and singer counts, and 259 the level and its image. Any other type is ignored.
     */
    private void onRoomInfoChanged(RoomInfoChangedEvent event) throws Exception {
        AppMethodBeat.i(149762);
        int changeType = event.changeType;
        if (changeType == 256 || changeType == 257 || changeType == 258 || changeType == 259 || changeType == 4 || changeType == 5 || changeType == 6) {
            for (int i = 0; i < this.mList.size(); i++) {
                Object object = this.mList.get(i);
                if (object instanceof RoomBean) {
                    RoomBean room = (RoomBean) object;
                    if (room.id == event.roomId) {
                        int type = event.changeType;
                        if (type != 4 && type != 5 && type != 6) {
                            switch (type) {
                                case 256:
                                    this.mList.set(i, event.room);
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
                                    break;
                            }
                        } else {
                            room.setGuardian(event.room.getGuardian());
                        }
                        // The list index is translated to an adapter position before notifying, so
                        // only that row is rebound.
                        this.mTypeAdapter.notifyItemChanged(this.mTypeAdapter.transDataPosToAdapterPos(i));
                    }
                }
            }
        }
        AppMethodBeat.o(149762);
    }
}
