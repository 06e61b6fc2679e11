/*
 * Shows a ranked list of party rooms and opens a room when a row is tapped. newInstance packs rank
 * type, time, room id and region into arguments. onViewCreated reads them, registers a row binder
 * per item class and attaches the adapter, and the first getRankingPresenter call builds a
 * PartyStarRankPresenter from those values. The presenter's results come back through
 * showChangedData and updateLoadMore, which refill mAllDatas and toggle the load-more view.
 * onItemClick checks the network and the room the user is already in before routing through a deep
 * link, sometimes after an exit prompt.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomBinder;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomHeadBinder;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.BasePartyPresenter;
import com.lorrenia.ktvlib.presenter.PartyStarRankPresenter;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomUpdateData;
import com.lorrenia.quasato.ktv.bean.PartyRankingHeadBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean;
import com.lorrenia.quasato.online.binder.PartyRankNoMoreDataBinder;
import com.lorrenia.quasato.online.binder.PartyRankRoomUpdateBinder;

import java.util.ArrayList;
import java.util.List;

public class PartyStarRankRoomFragment extends PartyRankingBaseFragment
        implements ItemClickListener {
    /**
     * These argument keys are shared by newInstance, which writes them, and onViewCreated, which
     * reads them; renaming one side alone silently drops that argument.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TIME = "key_time";
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_REGION = "key_region";

    /**
     * mAllDatas is the list given to mTypeAdapter.setItems; showChangedData refills it in place
     * instead of replacing it.
     */
    protected MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    protected List<Object> mAllDatas = new ArrayList<>();

    /**
     * These defaults hold only when the fragment has no arguments bundle; with a bundle, each
     * field is overwritten even when its key is absent.
     */
    private String mType = "daily";
    private String mTime = "today";
    private long mRoomId = 0;
    private String mRegion = "";

    /**
     * Holds the no-network alert while it is on screen, so repeated taps don't stack dialogs; it
     * is reset to null when its button is pressed.
     */
    private SMAlertDialog mErrorDialog;

    /**
     * Button handler for the no-network alert: dismisses and forgets it, so the next offline tap
     * builds a new dialog.
     */
    private void onErrorDialogClick(DialogInterface dialog, int whichButton) {
        AppMethodBeat.i(150436);
        if (this.mErrorDialog != null) {
            this.mErrorDialog.dismiss();
            this.mErrorDialog = null;
        }
        AppMethodBeat.o(150436);
    }

    public static PartyStarRankRoomFragment newInstance(String type,
                                                        String time,
                                                        Long roomId,
                                                        String region) {
        AppMethodBeat.i(150395);
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_TIME, time);
        // putLong unboxes roomId, so a null roomId throws NullPointerException here.
        args.putLong(KEY_ROOM_ID, roomId);
        args.putString(KEY_REGION, region);
        PartyStarRankRoomFragment fragment = new PartyStarRankRoomFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(150395);
        return fragment;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        AppMethodBeat.i(150431);
        // Delegates to getRankingPresenter, which builds the presenter on first use, so the
        // framework and this fragment share one instance.
        BasePartyPresenter presenter = getRankingPresenter();
        AppMethodBeat.o(150431);
        return presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull View view,
                            @Nullable Object object,
                            Object... items) {
        AppMethodBeat.i(150429);
        FragmentActivity activity = getHostActivity();
        // Taps are ignored once the fragment is detached or when the row carries no data object.
        if (activity != null && isAdded() && object != null) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                // If an alert is already showing, nothing is done; otherwise a fresh
                // non-cancelable one is built, so the user must press its button to close it.
                if (this.mErrorDialog != null && this.mErrorDialog.isShowing()) {
                } else {
                    this.mErrorDialog = DialogUtils.createAlertDialog(activity,
                            "",
                            ResourceUtils.getString(R.string.t7),
                            ResourceUtils.getString(R.string.ktv_g),
                            (dialog, whichButton) -> onErrorDialogClick(dialog, whichButton));
                    if (this.mErrorDialog != null) {
                        this.mErrorDialog.setCancelable(false);
                        this.mErrorDialog.show();
                    }
                }
            } else {
                // The object must be a PartyFeedRoomBean; any other row type reaching this
                // listener would throw ClassCastException.
                PartyFeedRoomBean room = (PartyFeedRoomBean) object;
                KtvRoomManager roomManager = KtvRoomManager.INSTANCE;
                RoomStateManager roomStateManager = roomManager.getRoomState();
                RoomBean roomBean = roomStateManager.getRoom();
                // With no current room, the checks below are skipped and the tapped room opens
                // directly.
                if (roomBean != null) {
                    // Tapping the room the user is already in does nothing.
                    if (roomManager.isInRoom() && roomBean.id == room.roomId) {
                        AppMethodBeat.o(150429);
                        return;
                    }
                    // The quit type is 7 by default and 8 when the current room's roomMode is 1.
                    // PartyRoomExitDialog receives it.
                    int quitType = 7;
                    if (roomBean.roomMode == 1) {
                        quitType = 8;
                    }
                    // The exit prompt is shown only when the current room is playing. Switching
                    // then happens in onQuitSwitch, and the exit and minimize choices do nothing
                    // here.
                    if (KtvRoomUtils.INSTANCE.isRoomPlaying(roomStateManager)) {
                        new PartyRoomExitDialog(quitType, new PartyRoomExitDialog.QuitListener() {
                            @Override
                            public void onQuitSwitch() {
                                AppMethodBeat.i(150379);
                                // Looks up the host activity again when the user confirms, then
                                // opens the tapped room by its id.
                                FragmentActivity act = getHostActivity();
                                LinkRouter.INSTANCE.openWithDefault(act,
                                        DeepLinkUtils
                                                .getPartyRoomUrl(String.valueOf(room.roomId),
                                                        source));
                                AppMethodBeat.o(150379);
                            }

                            @Override
                            public void onQuitExit() {

                            }

                            @Override
                            public void onQuitMinimize() {

                            }
                        }).showQuitDialog(activity);
                        AppMethodBeat.o(150429);
                        return;
                    }
                }
                // Reached when there is no current room, or when it is another room that isn't
                // playing. For example, with current room 12 not playing and room 34 tapped, the
                // party room link is built from "34" and opened.
                FragmentActivity act = getHostActivity();
                LinkRouter.INSTANCE.openWithDefault(act,
                        DeepLinkUtils.getPartyRoomUrl(String.valueOf(room.roomId),
                                source));
            }
        }
        AppMethodBeat.o(150429);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(150398);
        super.onPrimary(isPrimary);
        // Forwards primary-tab changes to the presenter. mPresenter must already exist, which a
        // prior getPresenter or getRankingPresenter call ensures; otherwise this throws
        // NullPointerException.
        mPresenter.onPrimary(isPrimary);
        AppMethodBeat.o(150398);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150406);
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before any adapter or presenter setup, so a presenter built
        // afterwards sees the passed values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE);
            mTime = bundle.getString(KEY_TIME);
            mRoomId = bundle.getLong(KEY_ROOM_ID);
            mRegion = bundle.getString(KEY_REGION);
        }
        // One binder is registered per item class: a head row, room rows, an update row and a
        // no-more-data row.
        mTypeAdapter.register(PartyRankingHeadBean.class,
                new PartyRankingTopRoomHeadBinder(PartyStarRankRoomFragment.this, null));
        mTypeAdapter.register(PartyRankRoomData.class,
                new PartyRankingTopRoomBinder(PartyStarRankRoomFragment.this, null, 3));
        mTypeAdapter.register(PartyRankRoomUpdateData.class, new PartyRankRoomUpdateBinder());
        mTypeAdapter.register(PartyRankNoMoreDataBinder.Model.class,
                new PartyRankNoMoreDataBinder());
        // Pull header and adapter footer are off, so updateLoadMore adds the recycler's own
        // loading-more view whenever more data exists.
        mTypeAdapter.setHavePullHeader(false);
        mTypeAdapter.setHaveFooterView(false);
        mRecyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.setItems(mAllDatas);

        mRefreshLayout.setEnabled(true);
        mRecyclerView.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                AppMethodBeat.i(150378);
                // Load more only hides the presenter's loading indicator; no further page is
                // requested from here.
                PartyStarRankRoomFragment.this.getRankingPresenter().hideLoadingIndicator();
                AppMethodBeat.o(150378);
            }
        });
        AppMethodBeat.o(150406);
    }

    @Override
    public void showChangedData(List<Object> items, boolean hasMore) {
        AppMethodBeat.i(150412);
        super.showChangedDataView();
        // The list is cleared and refilled in place, then the load-more state is set before the
        // adapter redraws everything at once.
        this.mAllDatas.clear();
        this.mAllDatas.addAll(items);
        updateLoadMore(hasMore);
        mTypeAdapter.notifyDataSetChanged();
        AppMethodBeat.o(150412);
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        AppMethodBeat.i(150409);
        super.showLoadFinish(hasMore);
        AppMethodBeat.o(150409);
    }

    @Override
    public void updateLoadMore(boolean hasMore) {
        AppMethodBeat.i(150416);
        // When hasMore is true, loading is enabled and the loading view is added unless the
        // adapter has its own footer; when false, loading is disabled and the view is removed.
        mRecyclerView.setLoadingMoreEnabled(hasMore);
        if (hasMore) {
            if (!mTypeAdapter.isHaveFooterView()) {
                mRecyclerView.addLoadingMoreView();
            }
        } else {
            mRecyclerView.removeLoadingMoreView();
        }
        AppMethodBeat.o(150416);
    }

    @Override
    public BasePartyPresenter getRankingPresenter() {
        AppMethodBeat.i(150419);
        // Built once, lazily, from mType, mTime, mRoomId and mRegion as they stand at the first
        // call; later changes to those fields don't reach it.
        if (mPresenter == null) {
            mPresenter = new PartyStarRankPresenter(this, mType, mTime, mRoomId, mRegion);
        }
        BasePartyPresenter presenter = this.mPresenter;
        AppMethodBeat.o(150419);
        return presenter;
    }
}
