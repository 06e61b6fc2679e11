/*
 * Shows the lobby's friends-party list in a single-column recycler with pull-to-refresh. Loading
 * is handed to a PagedListPresenter, which is built on first use and keyed by the "type" argument.
 * The presenter reports back through the NetworkLoadView methods. showChangedData rebuilds mList,
 * switches the empty view and forwards banner and label data over RxEventBus. onStart reloads when
 * the shared last-load stamp is stale, and onStop records whether the list was empty so that state
 * can be restored. RoomInfoChangedEvent posts patch matching rows in place, and a room click
 * either opens the room or, inside HistoryActivity with type 2, offers to share it to chat.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.PartyPreferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.HistoryActivity;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.LobbyFriendsBinder;
import com.lorrenia.ktvlib.contract.ContentPresenter;
import com.lorrenia.ktvlib.contract.NetworkLoadView;
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity;
import com.lorrenia.ktvlib.event.BannerLabelParams;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.PagedListPresenter;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.FriendsPartyBean;
import com.lorrenia.quasato.ktv.bean.LobbyPartyType;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大厅列表Fragment
 */
public class LobbyUserListFragment extends LobbyBaseFragment implements NetworkLoadView, TypeRecyclerView.LoadingListener, ItemClickListener, BaseBinder.OnSubItemClickListener {

    /**
     * With one span, and every position returning the full span, the grid lays items out as a
     * plain vertical list.
     */
    private static final int SPAN_COUNT = 1;
    // List type from the "type" argument; chooses what the presenter loads.
    private int mType;

    @BindView(R.id.fd)
    TypeRecyclerView mRccList;
    @BindView(R.id.xd)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.s1)
    protected ContentContainer contentContainer;

    /**
     * Holds the offline notice while it exists; onItemClick will not build a second one while it
     * is showing, and dismissErrorDialog clears it.
     */
    private SMAlertDialog mErrorDialog;
    /**
     * Set only by getContentPresenter, which builds it once and reuses it for the fragment's
     * lifetime.
     */
    private ContentPresenter mPresenter;
    /**
     * This same instance is passed to setItems in onCreate; updateData and updateRoomItem mutate
     * it in place and then notify the adapter.
     */
    private List<Object> mList = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();

    /**
     * Left empty because the presenter comes from getContentPresenter instead.
     */
    @Override
    public void setPresenter(ContentPresenter presenter) {
    }

    /**
     * onStop 时列表为空则置为 true，回到前台且无需刷新时重新显示空视图
     */
    protected boolean isEmptyDataOnStop = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mType has to be read here, before anything calls getContentPresenter, because the
        // presenter captures the type once when it is built; without arguments it stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        // Only FriendsPartyBean gets a binder, and the fragment itself is passed as the click
        // listener.
        mTypeAdapter.register(FriendsPartyBean.class, new LobbyFriendsBinder<>(getContext(), this));
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setItems(mList);
        registerRxEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_r0, container, false);
    }

    /**
     * Converts dp to pixels and rounds up, e.g. 5dp at density 2.75 gives 13.75 and returns 14.
     */
    private int dpToPx(float value) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SPAN_COUNT;
            }
        });
        mRccList.setLayoutManager(mGridLayoutManager);
        // 设置分割线
        mRccList.addItemDecoration(new RecyclerView.ItemDecoration() {

            int topMargin, horizontalMargin;

            {topMargin = dpToPx(5); horizontalMargin = dpToPx(5);}

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 5dp side insets, but only adapter position 0 gets a top inset, so
                // the list starts 5dp down without adding gaps between rows.
                int position = parent.getChildAdapterPosition(view);
                outRect.left = outRect.right = horizontalMargin;
                if (position == 0) {
                    outRect.top = topMargin;
                } else {
                    outRect.top = 0;
                }
            }
        });
        mRccList.setAdapter(mTypeAdapter);
        mRccList.setLoadingListener(this);
        // Load-more starts off; updateData switches it on only once the list holds more than six
        // entries.
        mRccList.setLoadingMoreEnabled(false);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n));
        mRefreshLayout.setOnRefreshListener(() -> {
            requestRefresh();
        });
        // Retry on the warning view shows the loading state and asks the presenter to reload.
        contentContainer.setWarningClickListener(v -> onWarningRetry(v));
    }

    private void requestRefresh() {
        onRefresh();
    }

    private void onWarningRetry(View v) {
        clickRefresh();
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getContentPresenter();
    }

    @Override
    public void loadData() {
        // Only stamps the current time into the shared PartyPreferences; tryLoadDataByTime
        // measures staleness against this stamp.
        PartyPreferences.INSTANCE.setLastLoadTime(System.currentTimeMillis());
    }

    /**
     * Does nothing when empty is false, leaving the current state on screen; the friends-query
     * type gets its own empty message before the empty view shows.
     */
    public void showRoomEmpty(boolean empty) {
        if (empty) {
            mRefreshLayout.setEnabled(true);
            if (mType == LobbyPartyType.QUERY_FRIENDS.getType()) {
                contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.A6));
            }
            contentContainer.showEmpty();
        }
    }

    @Override
    public void showLoadError() {
        //暂时不做处理
    }

    @Override
    public void showServerError() {
        // Server errors disable pull-to-refresh, so reloading goes through the retry button;
        // network errors leave pulling enabled.
        mRefreshLayout.setEnabled(false);
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.ktv_V5));
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5));
    }

    @Override
    public void showNetError() {
        mRefreshLayout.setEnabled(true);
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.W5));
        contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5));
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        // Ends both refresh indicators, then shows the load-more footer only if the presenter
        // reports more pages.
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
        contentContainer.showLoading();
    }


    @Override
    public void showChangedData(List<Object> dataList) {
        contentContainer.showContent();
        updateData(dataList);
    }

    private void updateData(List<Object> data) {
        // Rebuilds mList from the presenter's mixed list. String items are copied and banner,
        // label and language beans are collected. The scan stops at the first LobbyFriendsEntity
        // after copying its beans. E.g. ["title", BannerEntity, LabelEntity, LabelKTVLanguageBean,
        // friends entity with 3 beans] yields 4 list items and posts one BannerLabelParams.
        mList.clear();
        boolean isFriendsPart = false;
        // 获取banner跟label的数据传给主页面
        BannerEntity bannerEntity = null;
        LabelEntity label = null;
        LabelKTVLanguageBean labelKTVLanguageBean = null;
        for (Object item : data) {
            if (item instanceof String) {
                mList.add(item);
            }

            if (item instanceof LobbyFriendsEntity) {
                isFriendsPart = true;
                for (FriendsPartyBean mPartyBean : ((LobbyFriendsEntity) item).list) {
                    mList.add(mPartyBean);
                }
                // 判断是否显示空视图
                showRoomEmpty(mList.size() == 0);
                // Items after the first friends entity are ignored, including any later banner or
                // label entries.
                break;
            } else {
                if (item instanceof BannerEntity) {
                    bannerEntity = (BannerEntity) item;
                }
                if (item instanceof LabelEntity) {
                    label = (LabelEntity) item;
                }
                if (item instanceof LabelKTVLanguageBean) {
                    labelKTVLanguageBean = (LabelKTVLanguageBean) item;
                }
            }
        }
        // All three beans must appear before the friends entity; if any one is missing, nothing is
        // posted.
        if (bannerEntity != null && label != null && labelKTVLanguageBean != null) {
            //传送banner跟label的数据
            RxEventBus.getInstance().post(new BannerLabelParams(bannerEntity, label, labelKTVLanguageBean));
        }
        // With no friends entity at all, the empty view is shown even if String items were copied.
        if (!isFriendsPart) {
            showRoomEmpty(true);
        }
        mTypeAdapter.notifyDataSetChanged();

        // 列表多于 6 条时允许加载更多
        if (mList.size() > 6) {
            mRccList.setLoadingMoreEnabled(true);
        } else {
            mRccList.setLoadingMoreEnabled(false);
        }
    }

    public void clickRefresh() {
        // Shows the loading state first, then asks the presenter to reload.
        showLoadingView();
        getContentPresenter().showContent();
    }

    /**
     * Ignores its parameters, dismisses the stored dialog and nulls it, so the next offline click
     * can create a new one.
     */
    private void dismissErrorDialog(DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view, @Nullable Object data, Object... payload) {
        // The host is cast to SMBaseActivity here and to PageSourceProvider further down, so it
        // must implement both or the click throws ClassCastException.
        Activity activity = (SMBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (data instanceof RoomBean) {


            // Inside HistoryActivity launched with type extra 2, a room click offers to share the
            // room to chat instead of opening it; the default of -1 keeps other launches out of
            // this branch.
            if (activity instanceof HistoryActivity && activity.getIntent().getIntExtra("type", -1) == 2) {
                SMAlertDialog alertDialog = createShareToChatDialog(activity, (RoomBean) data);
                if (alertDialog != null && !ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                    alertDialog.show();
                }
                return;
            }


            // 网络不连接的情况下弹出Message
            if (isAdded() && !NetworkUtils.isNetworkAvailable(activity)) {
                if (mErrorDialog != null && mErrorDialog.isShowing()) {
                    return;
                }
                mErrorDialog = DialogUtils.createTextDialog(activity, "",
                        ResourceUtils.getString(R.string.t7),
                        ResourceUtils.getString(R.string.ktv_g), (dialogInterface, i) -> {
                            dismissErrorDialog(dialogInterface, i);
                        });
                if (mErrorDialog != null) {
                    // Made non-cancelable, so only its button closes it, and that button clears
                    // mErrorDialog through dismissErrorDialog.
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.show();
                }
            } else {
                PageSourceProvider mPageSourceProvider = (PageSourceProvider) getActivity();
                RoomBean bean = (RoomBean) data;
                // Opens the room with the current page and source names as its log record, then
                // reports the click with the room id, online count and singer count.
                KtvActivityJumper.openPartyRoomWithSource(activity, bean, LogRecordBean.obtain(mPageSourceProvider.getCurrentPageName(), mPageSourceProvider.getSourceName()), "native_frequent-visits-following");

                Map<String, Object> map = new HashMap<>();
                map.put("room_id", bean.id);
                map.put("people", bean.onlineCount);
                map.put("queue", bean.singerCount);
                AppEventLogger.getInstance().trackClick(mPageSourceProvider.getCurrentPageName(), "room", mPageSourceProvider.getSourceName(), map);
            }
        }
    }

    @Override
    public <T extends BaseBinder> void onSubItemClick(Class<T> clz, List models, int index, Object... payload) {

    }

    @Override
    public void onLoadMore() {
        getContentPresenter().hideContent();
    }

    @Override
    public void onRefresh() {
        // Both pull-to-refresh and requestRefresh reach the presenter through this method.
        getContentPresenter().showContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On each return to the foreground, the stored load time decides whether to reload.
        tryLoadDataByTime();
    }

    @Override
    public void onStop() {
        // Emptiness is recorded before the presenter stops; the next tryLoadDataByTime reads the
        // flag and resets it.
        if (mList.size() == 0) {
            isEmptyDataOnStop = true;
        }
        // Only stops the presenter; the same instance is reused when the fragment starts again.
        getContentPresenter().stop();
        super.onStop();
    }

    // 距上次加载超过 10 分钟则重新刷新，否则按需恢复空视图
    @Override
    void tryLoadDataByTime() {
        // E.g. a last load 11 minutes ago gives 660000 > 600000, so the list is shown with the
        // spinner and reloaded. At 9 minutes nothing reloads, and only a remembered empty list
        // brings the empty view back.
        long lastLoadTime = PartyPreferences.INSTANCE.getLastLoadTime();
        if (System.currentTimeMillis() - lastLoadTime > 600000L) {
            mRccList.setVisibility(View.VISIBLE);
            mRccList.showRefreshing(true);
            getContentPresenter().showContent();
            contentContainer.showContent();
        } else if (isEmptyDataOnStop) {
            showRoomEmpty(true);
        }
        // Cleared on every call, so one stop affects only the next start.
        isEmptyDataOnStop = false;
    }

    /**
     * Creates the presenter with the current mType on first call and returns the same one
     * afterwards; calling it before onCreate reads the arguments would fix the presenter to type
     * 0.
     */
    public ContentPresenter getContentPresenter() {
        if (mPresenter == null) {
            mPresenter = new PagedListPresenter(this, mType);
        }
        return mPresenter;
    }


    // 把房间信息变更同步到列表项
    private void updateRoomItem(RoomInfoChangedEvent event) throws Exception {
        // Only the seven listed change types pass this check; any other event returns before the
        // scan.
        int type = event.changeType;
        if (type != 256
                && type != 257
                && type != 258
                && type != 259
                && type != 4 &&
                type != 5 &&
                type != 6) {
            return;
        }
        // Scans for RoomBean entries whose id matches the event, copies only the fields that
        // change type covers and refreshes that row. The list index is mapped through
        // transDataPosToAdapterPos before notifying.
        for (int i = 0; i < mList.size(); i++) {
            Object room = mList.get(i);
            if (room instanceof RoomBean) {
                RoomBean bean = (RoomBean) room;
                if (bean.id == event.roomId) {
                    switch (type) {
                        case 4:
                        case 5:
                        case 6:
                            bean.setGuardian(event.room.getGuardian());
                            break;
                        case 256:
                            // Type 256 ends the whole scan at the first match, without copying
                            // anything or notifying the adapter.
                            return;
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
                    }
                    mTypeAdapter.notifyItemChanged(mTypeAdapter.transDataPosToAdapterPos(i));
                }
            }
        }
    }

    private void logRxError(Throwable throwable) throws Exception {
        // Errors from the room-change stream are logged by message only.
        Logger.criticalTagged(TAG, throwable.getMessage());
    }

    private void registerRxEvent() {
        // Both subscriptions are made in onCreate and handed to addDispose; only the
        // content-language stream is explicitly moved to the main thread.
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(event ->
                updateRoomItem(event), error -> logRxError(error)));
        addDispose(RxEventBus.getInstance().observe(ContentLanguagePlaceholder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(contentLanguagePlaceholder -> {
            onContentLanguageChanged(contentLanguagePlaceholder);
        }));
    }

    private void onContentLanguageChanged(ContentLanguagePlaceholder contentLanguagePlaceholder) throws Exception {
        // A content-language change shows the spinner and reloads, whatever the stored load time.
        mRccList.showRefreshing(true);
        getContentPresenter().showContent();
    }

    public SMAlertDialog createShareToChatDialog(Activity activity, RoomBean bean) {
        // Returns null when either argument is null; onItemClick then shows nothing.
        if (activity == null || bean == null) {
            return null;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(activity);
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.ib), (dialog, which) -> {
            // The confirm button builds a share bean from the room and its creator, with a message
            // formatted from the user's stage name (empty when unset). It returns the bean as
            // RESULT_OK under key_chat_share_bean and finishes the host activity.
            String name = UserManager2.INSTANCE.getStageName();
            ChatShareBean chatShareBean =
                    new ChatShareBean(String.valueOf(bean.creatorId),
                            bean.creatorProfileImage, bean.creatorName,
                            false,
                            bean.getOwner() == null ? null : bean.getOwner().verifiedInfo,
                            String.valueOf(bean.id), bean.name, ResourceUtils.getFormattedString(R.string.N7, TextUtils.isEmpty(name) ? "" : name),
                            bean.coverImage, true, ResourceUtils.getString(R.string.ktv_d0), DeepLinkUtils.getPartyRoomUrlById(bean.id, "native_chat-message"), "ktv");
            Intent intent = new Intent();
            intent.putExtra("key_chat_share_bean", chatShareBean);
            activity.setResult(Activity.RESULT_OK, intent);
            dialog.dismiss();
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                activity.finish();
            }

        });
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.ktv_a), (dialog, which) -> dialog.dismiss());
        builder.setMessageText(ResourceUtils.getString(R.string.O7));
        return builder.create();
    }

    public static LobbyUserListFragment newInstance(int type) {
        // Stores the type under the key that onCreate reads; a fragment created without this
        // factory falls back to type 0.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        LobbyUserListFragment fragment = new LobbyUserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
