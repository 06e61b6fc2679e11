/*
 * Shows a two-column grid of KTV rooms whose data comes from a lazily built HotLobbyPresenter and
 * arrives through the NetworkLoadView callbacks. The presenter pushes a mixed list into
 * showChangedData, and updateData keeps only strings and rooms in mList. mList is the adapter's
 * own item list. Loading, net-error, server-error and empty panels in a NestedScrollView alternate
 * with the grid. Event-bus subscriptions patch single rooms in place or reload on a
 * content-language change. onStart reloads only when the shared last-refresh time is over ten
 * minutes old.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.NetworkLoadView;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.HotLobbyPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于展示房间列表的Fragment
 */
public class LobbyRoomListFragment extends LobbyBaseFragment implements NetworkLoadView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {

    /**
     * Grid width in spans: a room takes one span (half a row) and every other row takes both.
     */
    private final static int SPAN_COUNT = 2;
    // List type from the "type" argument; chooses what the presenter loads.
    private int mType;
    @BindView(R2.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R2.id.xd)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.Ta)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.U8)
    protected View mLytError;
    @BindView(R2.id.qg)
    protected View mNetError;
    @BindView(R2.id.sg)
    protected View mEmptyContent;
    @BindView(R2.id.tg)
    protected View mServerError;
    @BindView(R2.id.l9)
    protected STLoadingView lytLoading;
    @BindView(R2.id.h8)
    View mNoContentRefresh;

    /**
     * Kept so a second offline click does not stack another dialog; cleared again when the
     * dialog's button is pressed.
     */
    private SMAlertDialog mErrorDialog;
    /**
     * Handed to the adapter with setItems, so updateData and handleRoomUpdate change it in place
     * and then notify the adapter.
     */
    private List<Object> mList = new ArrayList<>();
    private ContentPresenter mPresenter;
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();

    /**
     * Set in onStop when nothing was loaded, so that a quick return can show the empty panel again
     * without reloading.
     */
    private boolean isEmptyDataOnStop = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        // Only RoomBean has a binder here; the click listener passed in is this fragment, which
        // routes room taps to onItemClick.
        mTypeAdapter.register(RoomBean.class, new LobbyRoomBinder(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);
        // Subscribed in onCreate rather than onViewCreated, so events can arrive while the views
        // are not bound; the handlers touch mList, mRccList and the adapter.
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
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Maps adapter positions to data positions before checking the type; any position at or
        // past mList.size(), such as a footer, spans the full row. For example, with 10 items,
        // position 10 returns 2.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mList == null || mList.size() == 0 || position >= mList.size()) {
                    return 2;
                }

                if (position != mList.size() + 1) {
                    Object obj = mList.get(mTypeAdapter.transAdapterPosToDataPos(position));
                    if (obj instanceof RoomBean) {
                        return 1;
                    }
                }
                return 2;
            }
        };
        // Even adapter positions get a 5dp left and 0dp right offset, and odd ones the reverse, so
        // the two columns sit apart from the outer edges. In RTL the sides swap: position 3 gets
        // left 5dp and right 0dp. Positions 0 and 1 also get a 12dp top gap.
        RecyclerView.ItemDecoration mRoomListDecorator = new RecyclerView.ItemDecoration() {
            private int wideMargin = dpToPx(5);
            private int narrowMargin = dpToPx(0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if ((position) % 2 == 0) {
                    outRect.right = narrowMargin;
                    outRect.left = wideMargin;
                } else {
                    outRect.left = narrowMargin;
                    outRect.right = wideMargin;
                }


                if (ResourceUtils.isRtl()) {
                    int left = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = left;
                }
                if (position == 0 || position == 1) {
                    outRect.top = dpToPx(12);
                }


            }
        };

        linearLayoutManager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(linearLayoutManager);
        mRccList.addItemDecoration(mRoomListDecorator);
        mRccList.setAdapter(mTypeAdapter);
        // Load-more starts off; updateData turns it on once the list is long enough.
        mRccList.setLoadingListener(this);
        mRccList.setLoadingMoreEnabled(false);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        // A swipe goes through refreshList to onRefresh, which asks the presenter to show content
        // again.
        mRefreshLayout.setOnRefreshListener(() -> {
            refreshList();
        });

    }

    /**
     * Rounds up, so 5dp at density 2.75 (13.75px) becomes 14px, and a nonzero margin never
     * truncates to 0.
     */
    private int dpToPx(float margin) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics()));
    }

    /**
     * The retry button is only made visible by showServerError.
     */
    @OnClick(R2.id.h8)
    public void clickRefresh(View v) {
        showLoadingView();
        getContentPresenter().showContent();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View v, @Nullable final Object o, Object... x) {
        final SMBaseActivity ac = (SMBaseActivity) getActivity();
        if (ac == null) {
            return;
        }
        if (o instanceof RoomBean) {
            if (isAdded() && !NetworkUtils.isNetworkAvailable(ac)) {
                if (mErrorDialog != null && mErrorDialog.isShowing()) {
                    return;
                }

                mErrorDialog = DialogUtils.createAlertDialog(ac, "", ResourceUtils
                        .getString(R.string.t7), ResourceUtils.getString(R.string.ktv_g), (dialog, which) -> dismissErrorDialog(dialog, which));
                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.show();
                }
            }else {
                new RxTempUserHelper(getContext()).requestLoginStatus(false,null).subscribe((Boolean loginSuccess) -> {
                    enterRoomAfterLogin(o,ac,loginSuccess);
                });

            }

        }
    }

    /**
     * Does nothing unless the login succeeded. The activity must implement PageSourceProvider,
     * because its page and source names feed both the room-opening log record and the click event.
     */
    private void enterRoomAfterLogin(@Nullable Object o, SMBaseActivity ac, Boolean loginSuccess) throws Exception {
        if (loginSuccess) {
            if (mType == 1) {
                ((RoomBean) o).sourceType = 101;
            }
            PageSourceProvider provider = (PageSourceProvider) getActivity();
            RoomBean roomBean = (RoomBean) o;
            KtvActivityJumper.openRoomWithLog(ac, roomBean, LogRecordBean.obtain(provider.getCurrentPageName(), provider.getSourceName()));
            recordFromVocalParties();
            // The click event carries the room id, online count and singer count taken at tap
            // time.
            Map<String, Object> data = new HashMap<>();
            data.put("room_id", roomBean.id);
            data.put("people", roomBean.onlineCount);
            data.put("queue", roomBean.singerCount);
            AppEventLogger.getInstance().trackClick(provider.getCurrentPageName(), "room", provider.getSourceName(), data);
        }
    }

    /**
     * Sends an extra click event only for list type 6, and swallows any exception so that opening
     * the room is not affected.
     */
    private void recordFromVocalParties() {
        if (mType == 6) {
            try {
                AppEventLogger.getInstance().trackClick("vocal_party", "vocal_party_page", "", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the field makes the next offline click build a fresh dialog.
     */
    private void dismissErrorDialog(DialogInterface dialog, int item) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> className, List list, int position, Object... x) {

    }

    @Override
    public void loadData() {
        // Stores the time that tryLoadDataByTime measures against. PartyPreferences.INSTANCE is a
        // single object, so every instance of this fragment shares one timestamp, whatever its
        // type.
        PartyPreferences.INSTANCE.setLastRefreshTime(System.currentTimeMillis());
    }

    @Override
    public void showChangedData(List<Object> list) {
        // The grid is made visible before updateData, which can then hide it again through
        // showRoomEmpty.
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        updateData(list);
    }

    @Override
    public void showLoadingOnStart() {
        showLoadingView();
    }

    public void showLoadingView() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetError() {
        // A network error leaves pull-to-refresh as the only way to retry, so the retry button is
        // hidden.
        mRefreshLayout.setEnabled(true);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showServerError() {
        // A server error turns pull-to-refresh off and shows the retry button instead, which goes
        // through clickRefresh.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Passing false changes nothing, so the caller must switch to another panel itself.
     */
    public void showRoomEmpty(boolean empty) {
        if (empty) {
            mRefreshLayout.setEnabled(true);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mNoContentRefresh.setVisibility(View.GONE);
            mNetError.setVisibility(View.GONE);
            mServerError.setVisibility(View.GONE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoadError() {

    }

    /**
     * Stops both the swipe spinner and the list's own refresh and load-more indicators, then adds
     * or removes the load-more footer according to hasMore.
     */
    @Override
    public void showLoadFinish(boolean hasMore) {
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
    public void onLoadMore() {
        getContentPresenter().hideContent();
    }

    @Override
    public void onRefresh() {
        getContentPresenter().showContent();
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getContentPresenter();
    }

    @Override
    public void setPresenter(ContentPresenter contentPresenter) {

    }

    @Override
    public void onStart() {
        super.onStart();
        tryLoadDataByTime();
    }

    @Override
    public void onStop() {
        // Records the empty state before the presenter is stopped, for use by the next onStart.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        getContentPresenter().stop();
        super.onStop();
    }


    @Override
    void tryLoadDataByTime() {
        // 判断距离上次刷新的时间
        final long lastRefreshTime = PartyPreferences.INSTANCE.getLastRefreshTime();
        // 10 * 60 * 1000 is 600000 ms, or ten minutes. A refresh stored four minutes ago skips the
        // reload and only restores the empty panel if the list was empty at stop.
        if (System.currentTimeMillis() - lastRefreshTime > (10 * 60 * 1000)) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getContentPresenter().showContent();
        } else if (isEmptyDataOnStop) {
            showRoomEmpty(true);
        }
        // Reset on every start, so the empty panel is restored at most once for each stop.
        isEmptyDataOnStop = false;
    }

    private void refreshList() {
        onRefresh();
    }


    /**
     * Created on first use with the current mType, so it must not be called before onCreate has
     * read the arguments; later changes to mType do not reach the presenter.
     */
    public
    ContentPresenter getContentPresenter() {
        if (mPresenter == null) {
            mPresenter = new HotLobbyPresenter(this, mType);
        }
        return mPresenter;
    }


    /**
     * Scans in order and stops at the first LobbyHotEntity, after copying its rooms. Strings met
     * earlier are kept in front of the rooms. Banner, label and language objects are forwarded
     * only if all three appear before that entity. A list with no LobbyHotEntity shows the empty
     * panel.
     */
    private void updateData(List<Object> list) {
        mList.clear();
        LabelKTVLanguageBean languageBean = null;
        LabelEntity labelEntity = null;
        BannerEntity bannerEntity = null;
        boolean hasRoom = false;
        for (Object item : list) {
            if (item instanceof String) {
                mList.add(item);
            }
            if (item instanceof LobbyHotEntity) {
                for (RoomBean roomBean : ((LobbyHotEntity) item).list) {
                    mList.add(roomBean);
                }
                hasRoom = true;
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
                languageBean = (LabelKTVLanguageBean) item;
            }
        }
        if (bannerEntity != null && labelEntity != null && languageBean != null) {
            RxEventBus.getInstance().post(new BannerLabelParams(bannerEntity, labelEntity, languageBean));
        }
        if (!hasRoom) {
            showRoomEmpty(true);
        }

        mTypeAdapter.notifyDataSetChanged();

        // More than 6 items enables load-more; strings count toward this as well as rooms.
        if (mList.size() > 6) {
            mRccList.setLoadingMoreEnabled(true);
        } else {
            mRccList.setLoadingMoreEnabled(false);
        }

    }

    private void registerRxEvent() {
        // Room changes are patched into the visible list; failures on this stream are only logged.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(
                (RoomInfoChangedEvent event) ->
                        handleRoomUpdate(event), (Throwable throwable) -> logError(throwable)));

        // This stream is moved to the main thread before it touches the views.
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class).observeOn(AndroidSchedulers.mainThread()).subscribe((ContentLanguagePlaceholder event) -> {
            this.refreshOnLanguageChange(event);
        }));
    }

    private void refreshOnLanguageChange(ContentLanguagePlaceholder event) throws Exception {
        mRccList.showRefreshing(true);
        getContentPresenter().showContent();
    }

    private void logError(Throwable throwable) throws Exception {
        Logger.log(TAG, throwable.getMessage());
    }

    /**
     * Acts on seven change types. Types 4, 5 and 6 copy the guardian, 258 copies the online and
     * singer counts, 257 copies the cover, 259 copies the level fields, and 256 replaces the whole
     * item with event.room. All rooms with a matching id are updated, and each one is redrawn at
     * its adapter position.
     */
    private void handleRoomUpdate(RoomInfoChangedEvent event) throws Exception {
        if (event.changeType == 256 ||
                event.changeType == 257 ||
                event.changeType == 258 || event.changeType == 259 || event.changeType == 4
                || event.changeType == 5
                || event.changeType == 6) {
            for (int i = 0; i < mList.size(); i++) {
                Object item = this.mList.get(i);
                if (item instanceof RoomBean) {
                    RoomBean room = (RoomBean) item;
                    if (room.id == event.roomId) {
                        if ((event.changeType == 4
                                || event.changeType == 5
                                || event.changeType == 6)) {
                            room.setGuardian(event.room.getGuardian());
                        } else if (event.changeType == 258) {
                            room.onlineCount = event.room.onlineCount;
                            room.singerCount = event.room.singerCount;
                        } else if (event.changeType == 256) {
                            this.mList.set(i, event.room);
                        } else if (event.changeType == 257) {
                            room.coverImage = event.room.coverImage;
                        } else if (event.changeType == 259) {
                            room.level = event.room.level;
                            room.levelImage = event.room.levelImage;
                        }
                        this.mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                    }
                }
            }
        }
    }

    /**
     * The type goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static LobbyRoomListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        LobbyRoomListFragment fragment = new LobbyRoomListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
