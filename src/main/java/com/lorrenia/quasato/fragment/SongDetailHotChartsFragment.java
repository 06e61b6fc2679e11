/*
 * Shows a song's hot-chart recordings in a pull-to-refresh list, with an empty or error panel
 * inside a NestedScrollView when the list has nothing to show. A DataPresenter injected through
 * setPresenter feeds it. loadData runs whenever the page becomes primary, and loadMore runs when
 * the scroll view reaches its bottom. The host must implement SongBottomView, or onAttach throws.
 * Row clicks are forwarded to the host, and a RankDetail taken from the detail list is kept and
 * pushed to the host's bottom view. LiveFlags events from RxEventBus rebind every row.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.adapter.SongDetailHotChartsAdapter;
import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.bean.RankTitleBean;
import com.lorrenia.quasato.cache.SongPlayGuard;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags;
import com.lorrenia.quasato.online.announcement.RoomStateLabelHelper;
import com.lorrenia.quasato.player.PlayExtras;

import java.util.List;

/**
 * The item type is Object because onDetailChanged casts the first detail item to RankDetail, so
 * the presenter must put one there.
 */
public class SongDetailHotChartsFragment extends BasePullRecyclerViewFragment<Object> {

    /**
     * Set only when the host is a SingSongDetailActivity, and cleared in onDetach; playback and
     * reConnect do nothing while it is null.
     */
    private SingSongDetailActivity activity;
    private SongDetailHotChartsAdapter listAdapter;
    @BindView(R.id.wl)
    protected NestedScrollView nestedScrollView;
    @BindView(R.id.bbu)
    protected FrameLayout layoutContainerEmpty;
    private DataPresenter mPresenter;
    /**
     * Cast from the host in onAttach and cleared in onDetach; onPrimary and onDetailChanged use it
     * without a null check, so they need an attached host.
     */
    private SongBottomView mListener;
    /**
     * Cached so that onPrimary can restore the bottom bar each time the tab returns; it stays null
     * until onDetailChanged gets a non-null first item.
     */
    private RankDetail rankDetail;//全部tab把排行详情显示到底部
    /**
     * Filled as whole pixels by the view binding and used as tvMessage2's bottom padding.
     */
    @BindDimen(R.dimen.nn)
    int margin100;

    /**
     * Takes no arguments; the presenter arrives later through setPresenter.
     */
    public static SongDetailHotChartsFragment newInstance() {
        AppMethodBeat.i(59896);
        SongDetailHotChartsFragment fragment = new SongDetailHotChartsFragment();
        AppMethodBeat.o(59896);
        return fragment;
    }

    /**
     * Every LiveFlags event on the bus calls onRefreshEvent; the subscription is handed to
     * addDispose instead of being kept in a field.
     */
    private void regBusEvent() {
        AppMethodBeat.i(59908);
        addDispose(
                RxEventBus.getInstance().observe(LiveFlags.class)
                        .subscribe(event -> onRefreshEvent(event))
        );
        AppMethodBeat.o(59908);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59901);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.rp, container, false);
        AppMethodBeat.o(59901);
        return rootView;
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59914);
        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setVisibility(View.GONE);
        // Sets the padding while the view is still hidden, so it is already in place when
        // handleErrorData or onDataChanged reveals the panel.
        tvMessage2.setPadding(0, 0, 0, margin100);
        tvMessage2.setText(R.string.cth);
        layoutRefresh.setVisibility(View.GONE);
        // Stretches the empty container to the full screen height, falling back to MATCH_PARENT by
        // WRAP_CONTENT params when none are set; the cast requires a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainerEmpty.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = DisplayUtils.getScreenHeight();
        layoutContainerEmpty.setLayoutParams(layoutParams);
        // Pins the no-data content to the top centre, 50dp down, rather than centring it in the
        // screen-tall container.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutNoDataContent.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = ResourceUtils.dpToPx(50);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutNoDataContent.setLayoutParams(params);
        listAdapter = new SongDetailHotChartsAdapter(getContext());
        listAdapter.setOnItemInteractionListener(new SongDetailHotChartsAdapter.OnItemInteractionListener() {
            @Override
            public void onAvatarClick(String userId) {
                AppMethodBeat.i(59876);
                // After onDetach the listener is null, so avatar and recording clicks are dropped
                // without error.
                if(mListener != null){
                    mListener.gotoUser(userId);
                }
                AppMethodBeat.o(59876);
            }

            @Override
            public void onRecordingClick(List<Recordings> recs, Recordings item, int pos) {
                AppMethodBeat.i(59874);
                if(mListener != null){
                    // The page name fills both source fields of the log record, with the clicked
                    // position as index and "song_detail_total" as the play source.
                    mListener.gotoPlay(recs, item, PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(),getCurrentPageName(),pos)), pos, "song_detail_total");
                }
                AppMethodBeat.o(59874);
            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onRankTitleClick(RankTitleBean rankTitleBean) {
                AppMethodBeat.i(59883);
                // Builds a one-button text dialog whose button only dismisses it.
                SMAlertDialog dialog = DialogUtils.createTextDialog(
                        getActivity(),
                        ResourceUtils.getString(R.string.cqy),
                        ResourceUtils.getString(R.string.cqh),
                        ResourceUtils.getString(R.string.app_a3),
                        (di, which) -> {
                            AppMethodBeat.i(59894);
                            di.dismiss();
                            AppMethodBeat.o(59894);
                        });
                // Shows the dialog only if it was built and the activity is still alive, because a
                // dialog attached to a finishing or destroyed activity window fails to show.
                if (dialog != null && !ActivityStateUtils.isFinishedOrDestroyed(getActivity())) {
                    dialog.show();
                }
                AppMethodBeat.o(59883);
            }

            @Override
            public Boolean canJoinRoom(String mode_id, String live_source) {
                AppMethodBeat.i(59892);
                // Returns whatever isLiveEnded reports for this mode and source.
                Boolean result = RoomStateLabelHelper.INSTANCE.isLiveEnded(mode_id, live_source);
                AppMethodBeat.o(59892);
                return result;
            }

            @Override
            public void onRoomClick(String mode_id, String live_source, String song_id) {
                AppMethodBeat.i(59887);
                // Opens the room with no result callback and tags the jump "native_song-detail".
                RoomStateLabelHelper.INSTANCE.jumpToRoomWithoutCallback(getContext(), mode_id, live_source, song_id, "native_song-detail");
                AppMethodBeat.o(59887);
            }
        });
        // Both empty-state messages start playback of the song itself through the same steps.
        tvMessage2.setOnClickListener(v -> playSong(v));
        tvMessage1.setOnClickListener(v -> playSongFromIcon(v));
        // The cast selects NestedScrollView's own listener type, whose callback passes the
        // NestedScrollView that checkLoadMore needs.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY));
        AppMethodBeat.o(59914);
    }

    /**
     * Wraps the host's current song detail in a new Recordings, so only its song field is set from
     * here. SongPlayGuard gets it with index -1, and nothing happens until the host is a
     * SingSongDetailActivity with mSongDetail loaded.
     */
    private void playSong(View view) {
        AppMethodBeat.i(59975);
        if (activity != null && activity.mSongDetail != null) {
            // Registers this page as the play source before playback starts.
            RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), -1);
            Recordings recordings = new Recordings();
            recordings.song = activity.mSongDetail;
            SMMediaBean bean = new SMMediaBean();
            bean.setMediaType("audio")
                    .setSong(recordings.song)
                    .setRecording(recordings.recording)
                    .setUserInvite(recordings.user_invite)
                    .setUser(recordings.user)
                    .setIndex(-1);
            SongPlayGuard.playSong(getContext(), bean, activity);

        }
        AppMethodBeat.o(59975);
    }

    /**
     * Runs the same steps as playSong; it is bound to tvMessage1, which handleErrorData makes
     * clickable only when the network is up.
     */
    private void playSongFromIcon(View view) {
        AppMethodBeat.i(59972);
        if (activity != null && activity.mSongDetail != null) {
            RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), -1);
            Recordings recordings = new Recordings();
            recordings.song = activity.mSongDetail;
            SMMediaBean bean = new SMMediaBean();
            bean.setMediaType("audio")
                    .setSong(recordings.song)
                    .setRecording(recordings.recording)
                    .setUserInvite(recordings.user_invite)
                    .setUser(recordings.user)
                    .setIndex(-1);
            SongPlayGuard.playSong(getContext(), bean, activity);
        }
        AppMethodBeat.o(59972);
    }

    /**
     * The bottom is reached when scrollY equals the content height minus the viewport height. For
     * example, content 2400px in an 1800px viewport triggers loadMore only at scrollY exactly 600.
     */
    private void checkLoadMore(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AppMethodBeat.i(59966);
        View view = v.getChildAt(0);
        if (scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
            //底部加载更多
            if (getMPresenter() != null) {
                getMPresenter().loadMore();
            }
        }
        AppMethodBeat.o(59966);
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void handleErrorMsg(String errorMsg) {
        AppMethodBeat.i(59942);
        handleErrorData(false);
        AppMethodBeat.o(59942);
    }

    /**
     * Acts on the panel only while the adapter list is empty. Offline, it shows the offline icon
     * and text, makes tvMessage1 unclickable and shows the refresh row. Online, it picks the icon
     * from noData and makes tvMessage1 clickable to play the song. A non-empty list just shows the
     * recycler and hides the empty view.
     */
    private void handleErrorData(boolean noData) {
        AppMethodBeat.i(59948);
        if (getAdapter().getItemList().isEmpty()) {
            ivStarIcon.setVisibility(View.VISIBLE);
            tvMessage1.setVisibility(View.VISIBLE);
            tvMessage2.setVisibility(View.GONE);
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ivStarIcon.setImageResource(R.drawable.c88);
                tvMessage1.setText(R.string.c0s);
                tvRefresh.setText(R.string.chp);
                tvRefresh.setVisibility(View.VISIBLE);
                tvMessage1.setClickable(false);
                layoutRefresh.setVisibility(View.VISIBLE);
            } else {
                if (noData) {
                    ivStarIcon.setImageResource(R.drawable.c7v);
                } else {
                    ivStarIcon.setImageResource(R.drawable.b1j);
                }
                tvMessage1.setClickable(true);
                tvMessage1.setText(R.string.cth);
                tvRefresh.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(59948);
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * Reloads each time the tab becomes primary. The bottom bar is restored from the cached
     * rankDetail as mode 1 with value 7, or hidden, on every call including isPrimary false.
     */
    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(59939);
        super.onPrimary(isPrimary);
        if (isPrimary && getMPresenter() != null) {
            getMPresenter().loadData();
        }
        if (rankDetail != null) {
            mListener.switchBottomView(1);
            mListener.setBottomData(rankDetail, 7);
        } else {
            mListener.hideBottomView();
        }
        AppMethodBeat.o(59939);
    }

    /**
     * Takes only the first item as a RankDetail, and a different type there throws
     * ClassCastException. A null or empty list, or a null first item, leaves the cached detail and
     * the bottom bar as they were.
     */
    @Override
    public void onDetailChanged(List<Object> itemList) {
        AppMethodBeat.i(59935);
        if (itemList != null && itemList.size() > 0 && itemList.get(0) != null) {
            rankDetail = (RankDetail) itemList.get(0);
            mListener.switchBottomView(1);
            mListener.setBottomData(rankDetail, 7);
        }
        AppMethodBeat.o(59935);
    }

    /**
     * Runs after the base class has handled the new list. An empty adapter shows the no-data state
     * inside the scroll view; otherwise the list is shown and the scroll view hidden.
     */
    @Override
    public void onDataChanged(List<Object> itemList) {
        AppMethodBeat.i(59930);
        super.onDataChanged(itemList);
        if (getAdapter().getItemList().isEmpty()) {
            handleErrorData(true);
            recyclerView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(59930);
    }

    /**
     * The null check covers calls that arrive after the view is gone; the footer is hidden whether
     * or not more pages remain.
     */
    @Override
    public void onLoadMoreFinish(boolean more) {
        AppMethodBeat.i(59952);
        if (recyclerView != null) {
            recyclerView.onLoadingMoreComplete(more);
            recyclerView.hideFooter();
        }
        AppMethodBeat.o(59952);
    }

    /**
     * After the base reconnect, the host reloads the song detail, because the fragment's play
     * actions depend on it.
     */
    @Override
    public void reConnect() {
        AppMethodBeat.i(59956);
        super.reConnect();
        if (activity != null) {
            activity.reloadSongDetail();
        }
        AppMethodBeat.o(59956);
    }

    /**
     * The host must implement SongBottomView or attaching fails. The trace exit mark is recorded
     * before the throw so every entry mark stays paired.
     */
    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(59922);
        super.onAttach(context);
        if (context instanceof SongBottomView) {
            mListener = (SongBottomView) context;
        } else {
            RuntimeException e = new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
            AppMethodBeat.o(59922);
            throw e;
        }
        if (context instanceof SingSongDetailActivity) {
            activity = (SingSongDetailActivity) context;
        }
        AppMethodBeat.o(59922);
    }

    /**
     * References to the host are dropped before the base detach, so the callbacks stop reaching an
     * old activity.
     */
    @Override
    public void onDetach() {
        AppMethodBeat.i(59926);
        mListener = null;
        activity = null;
        super.onDetach();
        AppMethodBeat.o(59926);
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Any object that is not a DataPresenter throws ClassCastException here; getPresenter and
     * getMPresenter both return this same instance.
     */
    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DataPresenter) presenter;
    }

    @Override
    public boolean getUserVisibleHint() {
        AppMethodBeat.i(59959);
        boolean userVisibleHint = super.getUserVisibleHint();
        AppMethodBeat.o(59959);
        return userVisibleHint;
    }

    /**
     * The flag's content is ignored; every event rebinds all rows of the adapter.
     */
    private void onRefreshEvent(LiveFlags flag) throws Exception {
        AppMethodBeat.i(59978);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(59978);
    }

    /**
     * Used both for play-click log records and as the page source before direct playback.
     */
    private String getCurrentPageName() {
        return "song_detail:top";
    }

    /**
     * Subscribes only after the base class has set up the view, since events rebind the adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59903);
        super.onViewCreated(view, savedInstanceState);
        regBusEvent();
        AppMethodBeat.o(59903);
    }
}
