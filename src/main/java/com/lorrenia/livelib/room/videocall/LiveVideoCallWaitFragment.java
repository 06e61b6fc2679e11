/*
 * Shows the waiting list of users for a live-room call and lets the host pick users to accept or
 * remove. A presenter chosen by callMode loads the list, and its callbacks post message codes to a
 * handler that updates the views. That handler also rebuilds a cache keyed by numeric user ID,
 * which tells the listener whether the current user is in the list. A long press starts a
 * delete-selection mode: taps toggle users into mDeleteList, confirm sends those IDs to the
 * presenter and trims the list, and close or hiding the fragment clears the selection. The adapter
 * and handler exist only after onViewCreated, and presenter callbacks that arrive earlier are
 * dropped.
 */
package com.lorrenia.livelib.room.videocall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveConnectUserModel;
import com.lorrenia.livelib.contract.LiveUserListView;
import com.lorrenia.livelib.contract.LiveRoomListView;
import com.lorrenia.livelib.presenter.LiveConnectUserPresenter;
import com.lorrenia.livelib.presenter.LiveVideoCallPresenter;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.livelib.room.adapter.LiveVideoCallUserAdapter;
import com.lorrenia.livelib.room.fragment.ConnectStateListener;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LiveVideoCallWaitFragment extends BaseUshowFragment implements LiveRoomListView<LiveConnectUserModel>, LiveVideoCallUserAdapter.OnUserItemClickListener {

    /**
     * Argument key for userCount, also written to the saved state in onSaveInstanceState.
     */
    private static final String LIVE_USER_NUB = "LIVE_USER_NUB";
    @BindView(R.id.recycler_view) XRecyclerView mRecyclerView;
    @BindView(R.id.loading_view) STLoadingView mLoadingView;
    @BindView(R.id.layout_refresh_view) View mRefreshView;
    @BindView(R.id.layout_error) View lytError;
    @BindView(R.id.iv_message_2) ImageView ivStar;
    @BindView(R.id.tv_message_2) TextView tvMessage2;
    @BindView(R.id.tv_waitinglist_bar_hint) TextView tvWaitingListHint;
    @BindView(R.id.iv_delete_close_btn) ImageView ivClose;
    @BindView(R.id.iv_delete_confirm_btn) ImageView ivDelete;
    @BindView(R.id.waitinglist_rl) RelativeLayout waitinglistRl;
    private LiveVideoCallUserAdapter      mAdapter;
    /**
     * The list object passed to onDataChanged, not a copy, so removals and clearDatas change that
     * same object.
     */
    private List<LiveConnectUserModel>    mDataList;
    /**
     * Maps each parsed user ID to its row, so checking whether the current user is waiting is a
     * single lookup.
     */
    private LongSparseArray<LiveConnectUserModel>      mDataListCache;
    /**
     * String IDs of the rows currently flagged isSelectedToDelete; each selected ID is added once
     * and removed when its row is toggled off.
     */
    private List<String>                  mDeleteList;
    private LiveUserListView            mLiveVideoCallPresenter;
    private ConnectStateListener              mListener;
    private Handler               mHandler;
    /**
     * Last list size seen by getWaitCount; it stays at the old value when mDataList is null.
     */
    private int                   mWaitCount = 0;
    /**
     * Input to setWaitingListHint; it is set from the arguments and updated by every
     * setWaitingListHint call.
     */
    private int                   userCount;
    /**
     * 0 picks LiveVideoCallPresenter and 1 picks LiveConnectUserPresenter in getPresenter_2; 1
     * also fixes the hint text and enables click reporting.
     */
    private int                   callMode = 0;

    private static final int MSG_LOADING_ERROR    = 4;
    private static final int MSG_LOADING_EMPTY    = 5;
    private static final int MSG_LOADING_DATA     = 6;

    private static final int MSG_LOADING           = 1;
    private static final int MSG_LOADING_FINISH   = 2;
    private static final int MSG_LOADING_MORE_FINISH        = 3;

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * reachable; once it is collected, messages are ignored.
     */
    private static class WaitListHandler extends Handler {
        WeakReference<LiveVideoCallWaitFragment> fragmentRef;

        WaitListHandler(LiveVideoCallWaitFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveVideoCallWaitFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOADING:
                    fragment.lytError.setVisibility(View.GONE);
                    // The spinner appears only over an empty adapter, so a refresh over existing
                    // rows keeps them on screen.
                    if (fragment.mAdapter.getData().size() == 0) {
                        fragment.mLoadingView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_LOADING_FINISH:
                    fragment.mLoadingView.setVisibility(View.GONE);
                    // Both indicators are cleared because either a pull-to-refresh or a load-more
                    // may have started the request.
                    fragment.mRecyclerView.refreshComplete();
                    fragment.mRecyclerView.onLoadingMoreComplete();

                    break;
                case MSG_LOADING_ERROR:
                    fragment.mLoadingView.setVisibility(View.GONE);
                    fragment.mRecyclerView.setVisibility(View.GONE);
                    // lytError is shared with the empty state, whose text is set in
                    // MSG_LOADING_EMPTY; MSG_LOADING hides it again on the next load.
                    fragment.lytError.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOADING_MORE_FINISH:
                    fragment.mRecyclerView.onLoadingMoreComplete();
                    Object object = msg.obj;
                    // obj is the boxed hasMore from onLoadMoreFinish. Only an explicit false turns
                    // load-more off, and a pull-to-refresh turns it back on.
                    if (object != null && object instanceof Boolean) {
                        if (!(boolean) object) {
                            fragment.mRecyclerView.setLoadingMoreEnabled(false);
                        }
                    }
                    break;
                case MSG_LOADING_EMPTY:
                    fragment.mLoadingView.setVisibility(View.GONE);
                    fragment.mRecyclerView.setVisibility(View.GONE);
                    fragment.mRefreshView.setVisibility(View.GONE);
                    fragment.tvMessage2.setText(R.string.live_go_to_view_your_wait_list);
                    if (fragment.mDataListCache != null) {
                        fragment.mDataListCache.clear();
                    }
                    if (fragment.mListener != null) {
                        // The list is empty, so join state is reported from the cleared cache.
                        fragment.mListener.refreshJoinState(fragment.mDataListCache.get(StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId())) != null);
                    }
                    fragment.lytError.setVisibility(View.VISIBLE);
                    if (fragment.mListener != null) {
                        fragment.mListener.onWaitListComplete(null);
                    }
                    // Re-applied because the cache was just cleared, which changes the userCount 0
                    // branch of setWaitingListHint.
                    fragment.setWaitingListHint(fragment.userCount);
                    break;
                case MSG_LOADING_DATA:
                    // The cache is rebuilt for any non-null list. A null list leaves the previous
                    // entries in place.
                    if (fragment.mDataList != null) {

                        if (fragment.mDataListCache == null) {
                            fragment.mDataListCache = new LongSparseArray<>();
                        }
                        fragment.mDataListCache.clear();

                        for (LiveConnectUserModel data : fragment.mDataList) {
                            if (data != null) {
                                long userID = StringUtils.parseLong(data.userID);
                                // Users whose ID parses to zero or below are left out of the cache
                                // but are still shown by the adapter. For example, userID "1024"
                                // is stored under key 1024.
                                if (userID > 0 ) {
                                    fragment.mDataListCache.put(userID, data);
                                }
                            }
                        }

                        if (fragment.mListener != null) {
                            // Reports true only when the current user's parsed ID is a key in the
                            // freshly rebuilt cache.
                            fragment.mListener.refreshJoinState(fragment.mDataListCache.get(StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId())) != null);
                        }
                    }
                    fragment.mAdapter.setData(fragment.mDataList);
                    fragment.mRecyclerView.setVisibility(View.VISIBLE);

                    // The listener is told only of a non-null list; a null list still goes to the
                    // adapter and shows the recycler.
                    if (fragment.mListener != null && fragment.mDataList != null) {
                        fragment.mListener.onWaitListComplete(fragment.mDataList);
                    }
                    // Re-applied after the cache rebuild so the userCount 0 case sees the new
                    // cache size.
                    fragment.setWaitingListHint(fragment.userCount);
                    break;
            }
        }
    }

    private void initRecyclerView() {
        ivStar.setVisibility(View.GONE);
        // This fragment receives the adapter's item, button and long-press callbacks.
        mAdapter = new LiveVideoCallUserAdapter(getContext(), 1, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A previous hasMore of false turned load-more off, so a full refresh turns it
                // back on before restarting the presenter.
                mRecyclerView.setLoadingMoreEnabled(true);
                getPresenter_2().start();
            }

            @Override
            public void onLoadMore() {
                // Load-more goes to the presenter's refresh(). Nothing happens until
                // getPresenter_2 has created the presenter.
                if (mLiveVideoCallPresenter != null) {
                    mLiveVideoCallPresenter.refresh();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        lytError.setBackgroundResource(R.color.live_wait_list_error_background);
        initRecyclerView();
        initHandler();
    }

    /**
     * The two values land in the arguments and are read back in onCreate; callMode must be set
     * this way before getPresenter_2 runs.
     */
    public static LiveVideoCallWaitFragment newInstance(int userCount, int callMode) {
        LiveVideoCallWaitFragment fragment = new LiveVideoCallWaitFragment();
        Bundle                    args     = new Bundle();
        args.putInt(LIVE_USER_NUB, userCount);
        args.putInt("call_mode", callMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化
     */
    private void initHandler() {
        // The handler binds to the Looper of the thread running onViewCreated, so all message
        // handling touches views on that thread.
        mHandler = new WaitListHandler(this);
    }


    /**
     * 清理数据
     */
    public void clearDatas() {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mDataListCache != null) {
            mDataListCache.clear();
        }
    }

    /**
     * Refreshes mWaitCount from the current list. Before any data arrives it returns 0.
     */
    public int getWaitCount() {
        if (mDataList != null) {
            mWaitCount = mDataList.size();
        }
        return mWaitCount;
    }

    @Override
    public void handleErrorMsg(int responseCode, String message) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_ERROR);
        }
    }

    /**
     * Views are null-checked because this is public and may run before views are bound. Example:
     * in an audio room with callMode 0, userCount 2 shows the two-user text, while 3 or more hides
     * the hint.
     */
    public void setWaitingListHint(int userCount) {
        this.userCount = userCount;
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            if (tvWaitingListHint != null) {
                // In split-screen mode the hint text is fixed, whatever userCount is.
                if (callMode == 1) {
                    tvWaitingListHint.setVisibility(View.VISIBLE);
                    tvWaitingListHint.setText(ResourceUtils.getString(R.string.video_waitinglist_hint));
                } else if (userCount == 0) {
                    // With userCount 0 the hint is hidden only when the cache exists and is empty. A
                    // null cache or any cached user shows the no-user text.
                    if (mDataListCache != null && mDataListCache.size() == 0) {
                        tvWaitingListHint.setVisibility(View.GONE);
                        tvWaitingListHint.setText("");
                    } else {
                        tvWaitingListHint.setVisibility(View.VISIBLE);
                        tvWaitingListHint.setText(ResourceUtils.getString(R.string.waiting_list_hint_no_user));
                    }

                } else if (userCount == 1) {
                    tvWaitingListHint.setVisibility(View.VISIBLE);
                    tvWaitingListHint.setText(ResourceUtils.getString(R.string.waiting_list_hint_one_user));
                } else if (userCount == 2) {
                    tvWaitingListHint.setVisibility(View.VISIBLE);
                    tvWaitingListHint.setText(ResourceUtils.getString(R.string.waiting_list_hint_two_users));
                } else {
                    tvWaitingListHint.setVisibility(View.GONE);
                }
            }
        } else {
            if (waitinglistRl != null) {
                waitinglistRl.setVisibility(View.GONE);
            }
            if (tvWaitingListHint != null) {
                tvWaitingListHint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the same error state as handleErrorMsg.
     */
    public void handleNetError() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_ERROR);
        }
    }

    public void loadDatas() {
        getPresenter_2().start();
    }

    /**
     * Creates the presenter once, on first use; callMode is fixed after onCreate, so later calls
     * return the same instance. Any other callMode leaves it null.
     */
    public LiveUserListView getPresenter_2() {
        if (mLiveVideoCallPresenter == null) {
            if (callMode == 0) {
                mLiveVideoCallPresenter = new LiveVideoCallPresenter(this, "waitlist");
            } else if (callMode == 1) {
                mLiveVideoCallPresenter = new LiveConnectUserPresenter(this, "waitlist");
            }
        }
        return mLiveVideoCallPresenter;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_video_call_wait, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userCount and callMode are read only from the arguments set by newInstance. Both default
        // to 0 when absent.
        if (getArguments() != null) {
            userCount = getArguments().getInt(LIVE_USER_NUB);
            callMode = getArguments().getInt("call_mode");
        }
        mDeleteList = new LinkedList<>();
        // Created here so the empty-state handling can clear and query it before any data has
        // arrived.
        mDataListCache = new LongSparseArray<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only userCount is written; callMode is not saved here.
        outState.putInt(LIVE_USER_NUB, userCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list and the cache when the fragment is destroyed.
        clearDatas();
    }

    /**
     * Presenter callbacks only post messages, so the view work runs on the handler's thread
     * whatever thread the callback came from.
     */
    @Override
    public void onLoading() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    public void onLoadFinish() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_FINISH);
        }
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        if (mHandler != null) {
            // hasMore is boxed into msg.obj and read back as a Boolean by the handler.
            mHandler.obtainMessage(MSG_LOADING_MORE_FINISH, hasMore).sendToTarget();
        }
    }

    @Override
    public void onDataChanged(List<LiveConnectUserModel> datas) {
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.verboseTagged(TAG, "" + JsonUtils.toJson(datas));
        }
        // Data delivered before onViewCreated has created the adapter is dropped, not kept.
        if (mAdapter == null) {
            return;
        }
        // The handler reads mDataList when the message runs, so two quick calls both render the
        // later list.
        mDataList = datas;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_DATA);
        }
    }

    @Override
    public void onShowEmpty() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_EMPTY);
        }
    }

    /**
     * The listener gets the row and its position; the page event is reported only in split-screen
     * mode (callMode 1).
     */
    @Override
    public void onItemButtonClick(LiveConnectUserModel data, int position) {
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.debugTagged(TAG, "getPresenter =" + JsonUtils.toJson(data));
        }
        if (mListener != null) {
            mListener.onConfirmClick(data, position);
        }
        if (callMode == 1) {
            LiveReporter.instance.reportPageEvent("live_room", "accept_split_screen_button");
        }
    }

    /**
     * A long press enters selection mode, toggles the pressed row as the first selection and shows
     * the delete bar.
     */
    @Override
    public void onItemRootLongClick(int position) {
        if (mAdapter != null) {
            mAdapter.setInLongClickMode(true);
            changeItemOnClick(position);
        }
        showWaitinglistHintBar(true);

    }

    /**
     * Showing the bar swaps the hint for the close and delete icons. Hiding shows the hint again
     * without re-running setWaitingListHint and leaves waitinglistRl as it was.
     */
    private void showWaitinglistHintBar(boolean isShow) {
        if (isShow) {
            if (waitinglistRl != null) {
                waitinglistRl.setVisibility(View.VISIBLE);
            }
            if (ivClose != null) {
                ivClose.setVisibility(View.VISIBLE);
            }
            if (ivDelete != null) {
                ivDelete.setVisibility(View.VISIBLE);
            }
            if (tvWaitingListHint != null) {
                tvWaitingListHint.setVisibility(View.GONE);
            }
        } else {
            if (ivClose != null) {
                ivClose.setVisibility(View.GONE);
            }
            if (ivDelete != null) {
                ivDelete.setVisibility(View.GONE);
            }
            if (tvWaitingListHint != null) {
                tvWaitingListHint.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Toggles the row's delete flag; this method does not check whether long-click mode is on.
     */
    @Override
    public void onItemRootClick(int position) {
        changeItemOnClick(position);
    }

    /**
     * Leaving the screen drops any unfinished selection.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isHidden()) {
            restoreWaitingListFromDelete();
        }
    }


    /* delete btn */
    @OnClick(R.id.iv_delete_close_btn)
    public void onCloseDeleteClick(View view) {
        restoreWaitingListFromDelete();
    }

    /**
     * A copy is sent because restoreWaitingListFromDelete clears mDeleteList right after. Example:
     * with selected IDs "7" and "9" and rows 7, 8, 9, the listener receives a list holding only 8.
     * The ID cache is not rebuilt here.
     */
    @OnClick(R.id.iv_delete_confirm_btn)
    public void onConfirmDeleteClick(View view) {
        if (mDeleteList != null) {
            getPresenter_2().showUserIds(new ArrayList<>(mDeleteList));
            // Rows are trimmed only when a listener exists, since the trimmed list is only
            // reported to it.
            if (mListener != null && mDataList != null){
                for (String userId: mDeleteList) {
                    Iterator<LiveConnectUserModel> it = mDataList.iterator();
                    while (it.hasNext()) {
                        if (userId.equals(it.next().userID)) {
                            it.remove();
                        }
                    }
                }
                mListener.onWaitListComplete(mDataList);
            }
        }
        restoreWaitingListFromDelete();
    }

    public void restoreWaitingListFromDelete() {
        if (mAdapter != null && mDataList != null) {
            // Locks on the list object while resetting each row's flag and leaving selection mode.
            synchronized (mDataList) {
                for (LiveConnectUserModel liveConnectUserModel : mDataList) {
                    liveConnectUserModel.isSelectedToDelete = false;
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.setInLongClickMode(false);
            }
        }
        if (mDeleteList != null) {
            mDeleteList.clear();
        }
        // Runs even when no adapter or list exists, so the bar always returns to hint mode.
        showWaitinglistHintBar(false);
    }

    /**
     * position indexes the adapter's data. The flag and mDeleteList are toggled together, so an ID
     * is added only when its row was unselected and removed when it is deselected.
     */
    private void changeItemOnClick(int position) {
        if (mAdapter != null && mAdapter.getData() != null) {
            LiveConnectUserModel user = mAdapter.getData().get(position);
            if (!user.isSelectedToDelete) {
                user.isSelectedToDelete = true;
                mDeleteList.add(user.userID);
            }else{
                user.isSelectedToDelete = false;
                mDeleteList.remove(user.userID);
            }
            // The row is written back and redrawn so its selected look follows the new flag.
            mAdapter.getData().set(position, user);
            mAdapter.notifyItemChanged(position);
        }
    }



    /**
     * The listener receives join-state updates, list updates and accept clicks.
     */
    public void setLiveVideoCallUserClickListener(ConnectStateListener listener) {
        mListener = listener;
    }

    /**
     * Returns the same lazily created presenter that getPresenter_2 uses.
     */
    @Override
    public LifecyclePresenter getPresenter() {
        return getPresenter_2();
    }

    public void setPresenter(LiveUserListView presenter) {

    }
}
