/*
 * Shows a pull-to-refresh list of audience users for a live room video call and lets the host act
 * on one of them. The fragment is the list view for a presenter that is created lazily and chosen
 * by the call mode from its arguments. The presenter reports loading, data, empty, error and
 * load-more results through the view callbacks, and each callback only posts a message code to a
 * handler. That handler runs on the thread that created it in onViewCreated and switches the
 * loading, error and list views, so callbacks that arrive before the view exists are dropped.
 * Button taps on a row are passed to the registered ConnectStateListener.
 */
package com.lorrenia.livelib.room.videocall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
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

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoCallAudienceFragment extends BaseUshowFragment implements
    LiveRoomListView<LiveConnectUserModel>,
    LiveVideoCallUserAdapter.OnUserItemClickListener {
    /**
     * Message codes posted by the view callbacks and switched on in WeakHandler; each code maps to
     * one set of visibility changes.
     */
    private static final int MSG_LOADING = 1;

    private static final int MSG_LOADING_FINISH = 2;

    private static final int MSG_LOADING_MORE_FINISH = 3;

    private static final int MSG_LOADING_ERROR = 4;

    private static final int MSG_LOADING_EMPTY = 5;

    private static final int MSG_LOADING_DATA = 6;

    /**
     * Created lazily by getPresenter and null until its first call, which is why onLoadMore checks
     * it before use.
     */
    private LiveUserListView mLiveVideoCallPresenter;

    private LiveVideoCallUserAdapter mAdapter;

    /**
     * Latest list from onDataChanged, read later when MSG_LOADING_DATA is handled; if two lists
     * arrive before that message runs, both messages apply the second list.
     */
    private List<LiveConnectUserModel> mDataList;

    @BindView(R.id.r8)
    XRecyclerView mRecyclerView;

    @BindView(R.id.l7)
    View lytError;

    @BindView(R.id.r7)
    STLoadingView mLoadingView;

    @BindView(R.id.Ia)
    TextView tvMessage2;

    @BindView(R.id.P6)
    View mRefreshView;

    @BindView(R.id.D2)
    ImageView ivStar;

    /**
     * Null until onViewCreated runs initView, so every callback that posts a message is ignored
     * before then.
     */
    private Handler mHandler;

    private int mWaitCount = 0;

    private ConnectStateListener mListener;

    /**
     * 0 selects LiveVideoCallPresenter and 1 selects LiveConnectUserPresenter in getPresenter;
     * mode 1 also reports a page event on row button taps. Set from the "call_mode" argument in
     * onCreate.
     */
    private int callMode = 0;

    private void initHandler() {
        // Created on the thread running onViewCreated, so messages posted from any thread are
        // handled there and the views are only touched on that thread.
        mHandler = new WeakHandler(this);
    }

    private void initRecyclerView() {
        this.ivStar.setVisibility(View.GONE);
        // The adapter calls back into this fragment for row root taps, long presses and button
        // taps.
        mAdapter = new LiveVideoCallUserAdapter(getContext(), 2, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the presenter, creating it first if needed.
                getPresenter().start();
            }

            @Override
            public void onLoadMore() {
                // Load-more calls the presenter's refresh only once a presenter exists; the result
                // comes back through onLoadMoreFinish.
                if (mLiveVideoCallPresenter != null) {
                    mLiveVideoCallPresenter.refresh();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Order matters: the handler is made after the recycler view, and both depend on the views
     * bound in onViewCreated.
     */
    private void initView() {
        lytError.setBackgroundResource(R.color.F);
        initRecyclerView();
        initHandler();
    }

    /**
     * Stores the mode in the arguments so it is kept when the fragment is recreated; onCreate
     * reads it back.
     */
    public static LiveVideoCallAudienceFragment newInstance(int callMode) {
        LiveVideoCallAudienceFragment fragment = new LiveVideoCallAudienceFragment();
        Bundle args = new Bundle();
        args.putInt("call_mode", callMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments callMode stays 0, which selects LiveVideoCallPresenter.
            callMode = arguments.getInt("call_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_m2_live_video_call_audience_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which touches the bound views.
        ButterKnife.bind(this, view);
        initView();
    }

    public int getWaitCount() {
        return mWaitCount;
    }

    @Override
    public void onItemRootClick(int position) {
    }

    @Override
    public void onItemRootLongClick(int position) {
    }

    @Override
    public void onItemButtonClick(LiveConnectUserModel userInfo, int position) {
        // Debug builds log the tapped user as JSON and the current listener.
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.verboseTagged(TAG, "userInfo =" + JsonUtils.toJson(userInfo));
            Logger.verboseTagged(TAG, "mListener =" + mListener);
        }
        if (mListener != null) {
            mListener.onConfirmClick(userInfo, position);
        }
        // Only mode 1 reports the split-screen request event; the listener is notified in every
        // mode.
        if (callMode == 1) {
            LiveReporter.instance.reportPageEvent("live_room", "request_split_screen_button");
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
            // hasMore travels as a boxed Boolean in msg.obj and decides whether load-more stays
            // enabled.
            mHandler.obtainMessage(MSG_LOADING_MORE_FINISH, hasMore).sendToTarget();
        }
    }

    @Override
    public void onLoading() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    public void onShowEmpty() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_EMPTY);
        }
    }

    @Override
    public void onDataChanged(List<LiveConnectUserModel> dataList) {
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "" + JsonUtils.toJson(dataList));
        }
        // Before initRecyclerView runs there is no adapter, so the list is discarded rather than
        // stored.
        if (mAdapter == null) {
            return;
        }

        this.mDataList = dataList;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_DATA);
        }
    }

    @Override
    public void handleErrorMsg(int errorCode, String errorMsg) {
        // The error code and message are ignored; every error shows the same error layout.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_ERROR);
        }
    }

    /**
     * Gives the same screen result as handleErrorMsg, for network failures.
     */
    public void handleNetError() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOADING_ERROR);
        }
    }

    public void setPresenter(LiveUserListView presenter) {

    }

    public void loadDatas() {
        // Starts the first load; the presenter is built from callMode, so this call has to come
        // after onCreate has read the arguments.
        getPresenter().start();
    }

    public void setLiveVideoCallUserClickListener(ConnectStateListener listener) {
        this.mListener = listener;
    }

    @Override
    public LiveUserListView getPresenter() {
        // Built once and reused. For a callMode other than 0 or 1 no presenter is created and null
        // is returned.
        if (mLiveVideoCallPresenter == null) {
            if (callMode == 0) {
                mLiveVideoCallPresenter = new LiveVideoCallPresenter(this, "audiencelist");
            } else if (callMode == 1) {
                mLiveVideoCallPresenter = new LiveConnectUserPresenter(this, "audiencelist");
            }
        }
        return mLiveVideoCallPresenter;
    }

    // Applies list state changes on the main thread without keeping the fragment alive.
    private static class WeakHandler extends Handler {
        WeakReference<LiveVideoCallAudienceFragment> fragmentRef;

        WeakHandler(LiveVideoCallAudienceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has been collected, get() returns null and the message is dropped.
            LiveVideoCallAudienceFragment audienceFragment = fragmentRef.get();
            if (audienceFragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOADING:
                    audienceFragment.lytError.setVisibility(View.GONE);
                    // The spinner appears only on an empty list, so a reload over existing rows
                    // keeps those rows and shows no spinner.
                    if (audienceFragment.mAdapter.getData().size() == 0) {
                        audienceFragment.mLoadingView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_LOADING_FINISH:
                    audienceFragment.mLoadingView.setVisibility(View.GONE);
                    // Ends both the pull-refresh and the load-more indicator, whichever one
                    // started the load.
                    audienceFragment.mRecyclerView.refreshComplete();
                    audienceFragment.mRecyclerView.onLoadingMoreComplete();
                    break;
                case MSG_LOADING_MORE_FINISH:
                    audienceFragment.mRecyclerView.onLoadingMoreComplete();
                    // A message without a Boolean obj only ends the load-more indicator and leaves
                    // its enabled state unchanged; false turns further load-more off and true
                    // turns it back on.
                    if (msg.obj != null && msg.obj instanceof Boolean) {
                        boolean isLoadMoreEnabled = (Boolean) msg.obj;
                        if (!isLoadMoreEnabled) {
                            audienceFragment.mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            audienceFragment.mRecyclerView.setLoadingMoreEnabled(true);
                        }
                    }
                    break;
                case MSG_LOADING_ERROR:
                    audienceFragment.mLoadingView.setVisibility(View.GONE);
                    // The error state hides the list; only MSG_LOADING_DATA makes it visible
                    // again.
                    audienceFragment.mRecyclerView.setVisibility(View.GONE);
                    audienceFragment.lytError.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOADING_EMPTY:
                    audienceFragment.mLoadingView.setVisibility(View.GONE);
                    audienceFragment.mRecyclerView.setVisibility(View.GONE);
                    // The empty state reuses the error layout, with the refresh view hidden and a
                    // different message text.
                    audienceFragment.mRefreshView.setVisibility(View.GONE);
                    audienceFragment.tvMessage2.setText(R.string.livelib_c0);
                    audienceFragment.lytError.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOADING_DATA:
                    // Hands the stored list to the adapter, then shows the list that an earlier
                    // error or empty state may have hidden.
                    audienceFragment.mAdapter.setData(audienceFragment.mDataList);
                    audienceFragment.mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
