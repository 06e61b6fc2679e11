/*
 * Shows a song's collab recordings as a paged, pull-to-refresh list, and swaps in an empty or
 * offline panel inside a scroll view when the list has no items. A DataPresenter, set from outside
 * through setPresenter, loads pages and calls back onLoading, onDataChanged, onDataChangeLoadMore
 * and the finish methods. These fill the adapter and then rerun the empty-state check. The host
 * context must implement SongBottomView: item taps, avatar taps and play requests go to it, while
 * join and room taps go to the recording dispatcher and the room helper. Bus subscriptions redraw
 * the list on LiveFlags and reload it on AdLoaderConfig, and a SongChartPresenter's ad cache is
 * tied to this list and subscribed or unsubscribed as page focus changes.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.ads.NativeAdManager;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.adapter.SongDetailCollabAdapter;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.PagedListView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags;
import com.lorrenia.quasato.nativead.model.AdLoaderConfig;
import com.lorrenia.quasato.nativead.model.SwitchTabEvent;
import com.lorrenia.quasato.online.announcement.RoomStateLabelHelper;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.presenter.SongChartPresenter;
import com.lorrenia.quasato.view.viewHolder.SongDetailAdViewHolder;

import java.util.List;

/**
 * Acts both as the presenter's paged-list view and as the ad-close listener handed to the adapter,
 * so closing an ad row removes it from this list.
 */
public class SongDetailCollabFragment extends BaseUshowFragment
        implements PagedListView<Object>, SongDetailAdViewHolder.OnAdCloseListener {
    /**
     * Starts true and is cleared by the first postSwitchTabEvent call, so the delayed
     * SwitchTabEvent is scheduled at most once per fragment instance.
     */
    private boolean isFirstEnter = true;
    @BindView(R.id.ac7)
    protected XRecyclerView recyclerView;
    /**
     * Set through setPresenter; most uses are null-checked, and the instanceof tests are simply
     * false while it is null.
     */
    private DataPresenter mPresenter;
    private SongDetailCollabAdapter listAdapter;
    @BindView(R.id.bc0)
    protected View emptyView;
    @BindView(R.id.b8n)
    protected ImageView ivStarIcon;
    @BindView(R.id.dli)
    protected TextView tvMessage1;
    @BindView(R.id.dlj)
    protected TextView tvMessage2;
    @BindView(R.id.dqb)
    protected TextView tvRefresh;
    @BindView(R.id.boe)
    protected View layoutRefresh;
    @BindView(R.id.bod)
    protected View layoutNoDataContent;
    @BindView(R.id.wl)
    protected NestedScrollView nestedScrollView;
    @BindView(R.id.bbu)
    protected FrameLayout layoutContainerEmpty;
    @BindDimen(R.dimen.nn)
    int margin100;
    /**
     * Host context cast in onAttach; onDetach clears it again.
     */
    private SongBottomView mListener;
    /**
     * Set only when the host is a SingSongDetailActivity, so reConnect skips the song-detail
     * reload in any other host.
     */
    private SingSongDetailActivity activity;

    /**
     * Runs after every data callback: handleErrorData(true) picks the panel, then
     * list-or-scroll-view visibility is applied again and, on an empty list, the first-time tab
     * event is scheduled.
     */
    private void checkPageStatus() {
        handleErrorData(true);
        if (getAdapter().getItemList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            postSwitchTabEvent();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a collab invite on the presenter's song when the empty-state message is tapped; it
     * does nothing unless the presenter is a SongChartPresenter that already holds a song bean.
     */
    private void joinCollab(View v) {
        if (mPresenter instanceof SongChartPresenter && ((SongChartPresenter) mPresenter).getSongBean() != null) {
            AppEventLogger.getInstance().trackClickWithPage("join", null);
            // The provider reads StateManager each time it is asked, so it reports the page and
            // source current at query time, not at tap time.
            PageSourceProvider provider = new PageSourceProvider() {
                @Override
                public String getCurrentPageName() {
                    return StateManager.getInstance().getTopPageName();
                }

                @Override
                public String getSourceName() {
                    return StateManager.getInstance().getCurrentSourceName();
                }
            };
            // Records this fragment's fixed page name with index -1 before the invite, matching
            // the -1 position passed to startCollabInvite.
            RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), -1);
            RecordingDispatcher.startCollabInvite(getContext(),
                    ((SongChartPresenter) mPresenter).getSongBean(), -1, provider);
        }
    }

    /**
     * Only the adapter's list decides between the panels; isEmpty just picks the online icon. It
     * is true when called from checkPageStatus after a load, and false when called from
     * handleErrorMsg after an error.
     */
    private void handleErrorData(boolean isEmpty) {
        if (getAdapter().getItemList().isEmpty()) {
            ivStarIcon.setVisibility(View.VISIBLE);
            tvMessage1.setVisibility(View.VISIBLE);
            tvMessage2.setVisibility(View.GONE);
            //无网络错误等
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ivStarIcon.setImageResource(R.drawable.c88);
                tvMessage1.setText(R.string.c0s);
                tvRefresh.setText(R.string.chp);
                tvRefresh.setVisibility(View.VISIBLE);
                tvMessage1.setClickable(false);
                layoutRefresh.setVisibility(View.VISIBLE);
            } else {
                if (isEmpty) {
                    ivStarIcon.setImageResource(R.drawable.c7v);
                } else {
                    ivStarIcon.setImageResource(R.drawable.b1j);
                }
                // Online, the message becomes the join entry point wired to joinCollab in
                // onViewInitComplete.
                tvMessage1.setClickable(true);
                tvMessage1.setText(R.string.cti);
                tvRefresh.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.GONE);
                postSwitchTabEvent();
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts SwitchTabEvent only if the fragment is still user-visible and resumed when the delayed
     * check runs, so a tab left within the delay posts nothing.
     */
    private void postVisibleEvent() {
        if (getUserVisibleHint() && isResumed()) {
            RxEventBus.getInstance().post(new SwitchTabEvent());
        }
    }

    /**
     * Sets a vertical layout, enables pull refresh and load-more mapped to loadData and loadMore,
     * and points a SongChartPresenter's ad manager at this list. That hookup happens only if the
     * presenter was set before onViewCreated.
     */
    private void initView() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    if (getMPresenter() != null) {
                        getMPresenter().loadData();
                    }
                }

                @Override
                public void onLoadMore() {
                    if (getMPresenter() != null) {
                        getMPresenter().loadMore();
                    }
                }
            });
            recyclerView.setEmptyView(emptyView);
            if (getPresenter() instanceof SongChartPresenter) {
                NativeAdManager nativeAdManager = ((SongChartPresenter) getPresenter()).cacheManager;
                if (nativeAdManager != null) {
                    nativeAdManager.setRecyclerView(recyclerView);
                }
            }
        }
    }

    /**
     * Any LiveFlags event redraws every row from the current list without fetching data; the
     * event's content is not read.
     */
    private void onListRefreshEvent(LiveFlags event) throws Exception {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any AdLoaderConfig event triggers a full first-page reload; the payload is not read.
     */
    private void onReloadEvent(AdLoaderConfig event) throws Exception {
        if (getMPresenter() != null) {
            getMPresenter().loadData();
        }
    }


    public static SongDetailCollabFragment newInstance() {
        return new SongDetailCollabFragment();
    }

    /**
     * The first call schedules postVisibleEvent 1200 ms later on the empty view; later calls do
     * nothing. For example, checkPageStatus on an empty list and the online branch of
     * handleErrorData both call this, but only one event is queued.
     */
    private void postSwitchTabEvent() {
        if (isFirstEnter) {
            isFirstEnter = false;
            emptyView.postDelayed(() -> postVisibleEvent(), 1200);
        }
    }

    /**
     * Both subscriptions are handed to addDispose; the AdLoaderConfig stream passes through
     * CacheTransformers.defaultTransformer before onReloadEvent runs.
     */
    private void regBusEvent() {
        addDispose(RxEventBus
                .getInstance()
                .observe(LiveFlags.class)
                .subscribe(this::onListRefreshEvent)
        );

        addDispose(RxEventBus
                .getInstance()
                .observe(AdLoaderConfig.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onReloadEvent));
    }

    /**
     * Returns null until onViewInitComplete creates the adapter.
     */
    protected AbsBaseAdapter getAdapter() {
        return listAdapter;
    }

    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * Exposes the same presenter as getMPresenter under the base-class type.
     */
    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void handleNetError() {

    }

    /**
     * The message text is ignored; the empty-state check runs with isEmpty false, which shows the
     * error icon when online with an empty list.
     */
    @Override
    public void handleErrorMsg(String message) {
        handleErrorData(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SongBottomView because onPrimary and the item callbacks use
        // mListener; any other host fails at attach with a RuntimeException.
        if (context instanceof SongBottomView) {
            mListener = (SongBottomView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof SingSongDetailActivity) {
            activity = (SingSongDetailActivity) context;
        }
    }

    /**
     * Removes a closed ad row. When pull refresh is on and index is above 0, the index is shifted
     * down by one first: index 3 removes list entry 2, then rows from 2 to the end are notified so
     * their positions rebind.
     */
    @Override
    public void onCloseAdListener(int index) {
        if (listAdapter != null) {
            if (recyclerView.isPullRefreshEnabled() && index > 0) {
                index -= 1;
            }
            listAdapter.getItemList().remove(index);
            listAdapter.notifyItemRemoved(index);
            listAdapter.notifyItemRangeChanged(index, listAdapter.getItemCount() - index);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.rp, container, false);
    }

    /**
     * Only announces the inserted range to the adapter, without replacing its list, then runs the
     * empty-state check.
     */
    @Override
    public void onDataChangeLoadMore(List<Object> recordings, int insertPosition, int insertNum) {
        if (getAdapter() != null) {
            getAdapter().notifyRange(insertPosition, insertNum);
        }
        checkPageStatus();
    }

    /**
     * A null list keeps the current rows but still reruns the empty-state check.
     */
    @Override
    public void onDataChanged(List<Object> recordings) {
        if (getAdapter() != null && recordings != null) {
            getAdapter().setItemList(recordings);
        }
        checkPageStatus();
    }

    @Override
    public void onDetailChanged(List<Object> list) {

    }

    /**
     * Releases the SongChartPresenter ad cache before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (getMPresenter() != null && getMPresenter() instanceof SongChartPresenter) {
            ((SongChartPresenter) getMPresenter()).unsubscribeCache();
        }
        super.onDestroy();
    }

    /**
     * Clears host references so the fragment stops holding the activity after detaching.
     */
    @Override
    public void onDetach() {
        mListener = null;
        activity = null;
        super.onDetach();
    }

    /**
     * Stops only the pull-refresh indicator; load-more completion is reported separately through
     * onLoadMoreFinish.
     */
    @Override
    public void onLoadFinish() {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * Forwards hasMore to the list's load-more completion, then hides the footer.
     */
    @Override
    public void onLoadMoreFinish(boolean hasMore) {
        if (recyclerView != null) {
            recyclerView.onLoadingMoreComplete(hasMore);
            recyclerView.hideFooter();
        }
    }

    /**
     * While a load runs, hides the empty panel and shows the list with a delayed refresh
     * indicator, so an earlier empty state does not linger.
     */
    @Override
    public void onLoading() {
        emptyView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setRefreshingDelayed();
        }
    }

    /**
     * Gaining focus reloads the first page, and losing it subscribes the SongChartPresenter cache.
     * In both cases the host gets switchBottomView(3), which needs the mListener set in onAttach.
     */
    @Override
    public void onPrimary(boolean isPrimary) {
        super.onPrimary(isPrimary);
        if (isPrimary && getMPresenter() != null) {
            getMPresenter().loadData();
        }
        if (mPresenter instanceof SongChartPresenter && !isPrimary) {
            ((SongChartPresenter) mPresenter).subscribeCache();
        }
        mListener.switchBottomView(3);
    }

    /**
     * Stops presenter work before the base onStop.
     */
    @Override
    public void onStop() {
        if (getMPresenter() != null) {
            getMPresenter().stop();
        }
        super.onStop();
    }

    /**
     * Order matters: views are bound first, initView and the bus subscriptions then use them,
     * onViewInitComplete creates the adapter, and only then is the adapter attached, so setAdapter
     * receives a non-null adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        regBusEvent();
        onViewInitComplete();
        if (recyclerView != null) {
            recyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * Resets the empty panel to hidden, sizes its container to the full screen height, and places
     * the no-data content 50 dp below the top, centred horizontally. It then builds the adapter
     * with this fragment as ad-close listener and routes item callbacks to the host, the recorder
     * and the room helper.
     */
    protected void onViewInitComplete() {
        tvMessage2.setVisibility(View.GONE);
        tvRefresh.setText(R.string.cu1);
        tvRefresh.setVisibility(View.GONE);

        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);

        layoutRefresh.setVisibility(View.GONE);

        // Missing layout params are replaced with defaults before the height is set, so a null
        // result is never dereferenced.
        FrameLayout.LayoutParams layoutContainerEmptyParams = (FrameLayout.LayoutParams) layoutContainerEmpty.getLayoutParams();
        if (layoutContainerEmptyParams == null) {
            layoutContainerEmptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutContainerEmptyParams.height = DisplayUtils.getScreenHeight();
        layoutContainerEmpty.setLayoutParams(layoutContainerEmptyParams);

        FrameLayout.LayoutParams layoutNoDataParams = (FrameLayout.LayoutParams) layoutNoDataContent.getLayoutParams();
        if (layoutNoDataParams == null) {
            layoutNoDataParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutNoDataParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutNoDataParams.topMargin = ResourceUtils.dpToPx(50);
        layoutNoDataContent.setLayoutParams(layoutNoDataParams);

        tvMessage1.setText(R.string.cti);
        tvMessage2.setText(R.string.cti);
        listAdapter = new SongDetailCollabAdapter(getContext(), this);
        listAdapter.setOnItemInteractionListener(new SongDetailCollabAdapter.OnCollabInteractionListener() {
            @Override
            public void onRecordingClick(List<Recordings> recordings, Recordings recordingBeanModel, int position) {
                if (mListener != null) {
                    // The play log bean uses this fragment's page name for both page fields plus
                    // the tapped position, with the source tag song_detail_collab.
                    mListener.gotoPlay(recordings, recordingBeanModel, PlayExtras.create(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName(), position)), position, "song_detail_collab");
                }
            }

            @Override
            public void onAvatarClick(String userId) {
                if (mListener != null) {
                    mListener.gotoUser(userId);
                }
            }

            // Unlike joinCollab, this starts a recording on the tapped recording at its list
            // position rather than an invite on the song.
            @Override
            public void onJoinClick(Recordings recordingBeanModel, int position) {
                PageSourceProvider provider = new PageSourceProvider() {
                    @Override
                    public String getCurrentPageName() {
                        return StateManager.getInstance().getTopPageName();
                    }

                    @Override
                    public String getSourceName() {
                        return StateManager.getInstance().getCurrentSourceName();
                    }
                };
                // Uses the outer class's fixed page name, not the provider's StateManager page.
                RecorderServiceLocator.initPageSourceAndIndex("", SongDetailCollabFragment.this.getCurrentPageName(), -1);
                RecordingDispatcher.startRecording(getContext(), recordingBeanModel, position, provider);
            }

            @Override
            public Boolean isRoomEnterable(String ruid, String validateType) {
                return RoomStateLabelHelper.INSTANCE.isLiveEnded(ruid, validateType);
            }

            @Override
            public void onRoomClick(String ruid, String validateType, String liveState) {
                RoomStateLabelHelper.INSTANCE.jumpToRoomWithoutCallback(getContext(), ruid, validateType, liveState, "native_song-detail");
            }
        });
        // Offline, handleErrorData makes this message unclickable, so the join action fires only
        // from the online empty panel.
        tvMessage1.setOnClickListener(v -> joinCollab(v));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (getMPresenter() != null) {
                    getMPresenter().loadData();
                }
            }

            @Override
            public void onLoadMore() {
                if (getMPresenter() != null) {
                    getMPresenter().loadMore();
                }
            }
        });
    }

    /**
     * Bound to the layoutRefresh row by the view binding; reloads the list and, when hosted by
     * SingSongDetailActivity, the song detail too.
     */
    @OnClick(R.id.boe)
    public void reConnect() {
        if (getMPresenter() != null) {
            getMPresenter().loadData();
        }
        if (activity != null) {
            activity.reloadSongDetail();
        }
    }

    /**
     * Casts any object to DataPresenter, so a non-presenter argument throws ClassCastException
     * here.
     */
    public void setPresenter(Object presenter) {
        setPresenter((DataPresenter) presenter);
    }

    /**
     * Must be called before onViewCreated for the ad manager hookup in initView to take effect.
     */
    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Fixed page name used for the recorder page source and play logging, independent of
     * StateManager.
     */
    private String getCurrentPageName() {
        return "song_detail:collab";
    }
}
