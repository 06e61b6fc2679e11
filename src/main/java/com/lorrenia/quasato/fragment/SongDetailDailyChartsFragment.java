/*
 * Shows a song's daily ranking chart as a pull-to-refresh list inside the song-detail activity,
 * with an empty or error panel in place of the list when it has no items. A DataPresenter handed
 * in through setPresenter loads the data. List items arrive in onDataChanged, and onDetailChanged
 * takes the first element as a RankDetail that feeds the host's bottom bar through SongBottomView
 * calls. onAttach stores the host as both listener and activity and onDetach clears them, so the
 * callbacks that dereference them assume the fragment is attached. A LiveFlags bus event redraws
 * the adapter.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.EventBusHolder;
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
import com.lorrenia.quasato.sing.activity.FriendsRankActivity;

import java.util.List;

public class SongDetailDailyChartsFragment extends BasePullRecyclerViewFragment<Object> {
    /**
     * Wraps the empty/error panel; it is made visible when the list is empty and hidden when it
     * has items.
     */
    @BindView(R.id.wl)
    protected NestedScrollView nestedScrollView;
    /**
     * Its height is forced to the screen height in onViewInitComplete.
     */
    @BindView(R.id.bbu)
    protected FrameLayout layoutContainerEmpty;

    /**
     * Pixel size of the dimension, used as the bottom padding of tvMessage2.
     */
    @BindDimen(R.dimen.nn)
    int margin100;

    /**
     * Static copy of the id from the most recent newInstance call. Instances read their own
     * arguments first and fall back to this only when they have none.
     */
    private static String mSongId;
    /**
     * Extra key for the host's song detail sent to FriendsRankActivity.
     */
    private static final String KEY_EXTRA_SONG_BEAN = "songBean";
    /**
     * Serves as both the fragment-argument key and the FriendsRankActivity extra key for the song
     * id.
     */
    private static final String KEY_EXTRA_SONG_ID = "songId";
    /**
     * The host activity, seen through its SongBottomView interface; set in onAttach and null after
     * onDetach.
     */
    private SongBottomView mListener;
    private SongDetailHotChartsAdapter listAdapter;
    /**
     * The same object as mListener, cast to the concrete activity for its song detail and reload
     * call.
     */
    private SingSongDetailActivity activity;
    /**
     * Last RankDetail received in onDetailChanged; onPrimary reuses it to restore the bottom bar.
     */
    private RankDetail rankDetail;
    /**
     * Set only through setPresenter, so until then onPrimary skips the reload.
     */
    private DataPresenter mPresenter;

    /**
     * Used as page source for playback and as both page and source names in item log records.
     */
    private String getCurrentPageName() {
        return "song_detail:top";
    }

    public SongDetailDailyChartsFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SongDetailDailyChartsFragment.
     */
    public static SongDetailDailyChartsFragment newInstance(String songId) {
        // The id goes into the fragment arguments, so it survives restore, and also into the
        // static field.
        SongDetailDailyChartsFragment.mSongId = songId;
        SongDetailDailyChartsFragment fragment = new SongDetailDailyChartsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EXTRA_SONG_ID, songId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plays the host's loaded song as audio at index -1; the recording, invite and user fields
     * come from a fresh Recordings, so only the song is set by this method. Nothing happens while
     * detached or before the song detail loads.
     */
    private void playSongFromEmptyMessage(View v) {
        if (activity != null && activity.mSongDetail != null) {
            // The page source is registered before playback so the play is attributed to this
            // page.
            RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), -1);
            Recordings recording = new Recordings();
            recording.song = activity.mSongDetail;
            SMMediaBean mediaBean = new SMMediaBean();
            mediaBean.setMediaType("audio")
                    .setSong(recording.song)
                    .setRecording(recording.recording)
                    .setUserInvite(recording.user_invite)
                    .setUser(recording.user)
                    .setIndex(-1);

            SongPlayGuard.playMedia(getContext(), mediaBean, activity);
        }
    }

    /**
     * Bound to tvMessage1 (the error message); it builds the same media bean as the empty-message
     * handler.
     */
    private void playSongFromErrorMessage(View v) {
        if (activity != null && activity.mSongDetail != null) {
            RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), -1);
            Recordings recording = new Recordings();
            recording.song = activity.mSongDetail;
            SMMediaBean mediaBean = new SMMediaBean();
            mediaBean.setMediaType("audio")
                    .setSong(recording.song)
                    .setRecording(recording.recording)
                    .setUserInvite(recording.user_invite)
                    .setUser(recording.user)
                    .setIndex(-1);
            SongPlayGuard.playMedia(getContext(), mediaBean, activity);
        }
    }

    /**
     * Acts only when the adapter list is empty. Offline, it shows the no-network icon and a
     * refresh button, and the message cannot be clicked. Online, it hides refresh, makes the
     * message clickable to play the song, and picks the icon by isDataReturn: true from
     * onDataChanged (empty response) and false from handleErrorMsg.
     */
    private void handleErrorData(boolean isDataReturn) {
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
                if (isDataReturn) {
                    ivStarIcon.setImageResource(R.drawable.c7v);
                } else {
                    ivStarIcon.setImageResource(R.drawable.b1j);
                }
                tvMessage1.setClickable(true);
                tvMessage1.setText(R.string.cth);
                tvRefresh.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.GONE);
            }
            // Empty list: the list is hidden and the panel and its scroll wrapper shown. Items:
            // the reverse.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    private void regBusEvent() {
        // Registered through addDispose so the subscription is tied to the base class's disposal;
        // it runs on every onViewCreated.
        addDispose(EventBusHolder.getInstance().observe(LiveFlags.class).subscribe(this::onRefreshEvent));
    }

    /**
     * The event's contents are not read; every row is simply redrawn.
     */
    private void onRefreshEvent(LiveFlags liveFlags) throws Exception {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regBusEvent();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    protected void onViewInitComplete() {
        // Resets the empty panel to a hidden state and gives both messages the same text, then
        // sizes the panel.
        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setPadding(0, 0, 0, margin100);
        tvMessage2.setText(R.string.cth);
        layoutRefresh.setVisibility(View.GONE);
        tvMessage1.setText(R.string.cth);
        tvMessage2.setVisibility(View.GONE);

        // A new params object is created when the view has none, and the height is then set to the
        // full screen height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContainerEmpty.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.height = DisplayUtils.getScreenHeight();
        layoutContainerEmpty.setLayoutParams(params);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutNoDataContent.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Pins the no-data content near the top, 50dp down and centred horizontally.
        layoutParams.topMargin = ResourceUtils.dpToPx(50);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutNoDataContent.setLayoutParams(layoutParams);

        tvMessage2.setOnClickListener(this::playSongFromEmptyMessage);
        tvMessage1.setOnClickListener(this::playSongFromErrorMessage);

        // The adapter exists only from here on, so getAdapter returns null before this method
        // runs.
        listAdapter = new SongDetailHotChartsAdapter(getContext());
        listAdapter.setOnItemInteractionListener(new SongDetailHotChartsAdapter.OnItemInteractionListener() {
            @Override
            public void onRoomClick(String roomType, String roomId, String from) {
                RoomStateLabelHelper.INSTANCE.jumpToRoomWithoutCallback(getContext(), roomType, roomId, from, "native_song-detail");
            }

            @Override
            public Boolean canJoinRoom(String status, String roomId) {
                return RoomStateLabelHelper.INSTANCE.isLiveEnded(status, roomId);
            }

            @Override
            public void onAvatarClick(String avatarUserId) {
                if (mListener != null) {
                    mListener.gotoUser(avatarUserId);
                }
            }

            @Override
            public void onRecordingClick(List<Recordings> recordings, Recordings recording, int index) {
                if (mListener != null) {
                    // The log record uses the page name as both page and source, along with the
                    // clicked item's index.
                    PlayExtras extras = PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName(), index));
                    mListener.gotoPlay(recordings, recording, extras, index, "song_detail_daily");
                }
            }

            @Override
            public void onMoreClick() {
                Intent intent = new Intent(getActivity(), FriendsRankActivity.class);
                // Passes the host's song detail along with this fragment's song id.
                intent.putExtra(KEY_EXTRA_SONG_BEAN, activity.mSongDetail);
                Bundle args = getArguments();
                // The id comes from this fragment's arguments first. The static copy is used only
                // when there are no arguments or no key. For example, a restored fragment with
                // argument "42" sends "42" even if a later newInstance stored "77".
                intent.putExtra(KEY_EXTRA_SONG_ID, args != null ? args.getString(KEY_EXTRA_SONG_ID, mSongId) : mSongId);
                startActivity(intent);
            }

            @Override
            public void onRankTitleClick(RankTitleBean titleBean) {
                // A daily title logs the click and shows the cqu rules text. Other titles show cqx
                // with no log. Both share the cqh title and an app_a3 button that dismisses the
                // dialog.
                if (titleBean.isDaily()) {
                    AppEventLogger.getInstance().trackClick("song_detail", "daily_rules", StateManager.getInstance().getCurrentSourceName(), null);
                    SMAlertDialog dialog = DialogUtils.createTextDialog(getActivity(), ResourceUtils.getString(R.string.cqu), ResourceUtils.getString(R.string.cqh), ResourceUtils.getString(R.string.app_a3), (dialog1, which) -> dialog1.dismiss());
                    // The dialog is dropped if creation returned null or the host is finishing or
                    // destroyed.
                    if (dialog == null || ActivityStateUtils.isFinishedOrDestroyed(getActivity()))
                        return;
                    dialog.show();
                } else {
                    SMAlertDialog dialog = DialogUtils.createTextDialog(getActivity(), ResourceUtils.getString(R.string.cqx), ResourceUtils.getString(R.string.cqh), ResourceUtils.getString(R.string.app_a3), (dialog1, which) -> dialog1.dismiss());
                    if (dialog == null || ActivityStateUtils.isFinishedOrDestroyed(getActivity()))
                        return;
                    dialog.show();
                }


            }
        });
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SongBottomView and is also cast to SingSongDetailActivity, so
        // any other SongBottomView host fails with ClassCastException.
        if (context instanceof SongBottomView) {
            mListener = (SongBottomView) context;
            activity = (SingSongDetailActivity) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        activity = null;
        super.onDetach();
    }

    /**
     * A forced call reloads through the presenter. After that, the bottom bar shows the cached
     * rankDetail in mode 1 with 6, or it is hidden. mListener is used unchecked, so this assumes
     * the fragment is attached.
     */
    @Override
    public void onPrimary(boolean isForce) {
        super.onPrimary(isForce);
        if (isForce && getMPresenter() != null) {
            getMPresenter().loadData();
        }
        if (rankDetail != null) {
            mListener.switchBottomView(1);
            mListener.setBottomData(rankDetail, 6);
        } else {
            mListener.hideBottomView();
        }
    }

    /**
     * The message text is ignored; the panel is shown with the no-data-returned icon.
     */
    @Override
    public void handleErrorMsg(String msg) {
        handleErrorData(false);
    }

    /**
     * Only the first element is used, cast to RankDetail. An empty or null list, or a null first
     * element, leaves rankDetail and the bottom bar unchanged.
     */
    @Override
    public void onDetailChanged(List<Object> content) {
        if (content != null && content.size() > 0) {
            if (content.get(0) != null) {
                rankDetail = (RankDetail) content.get(0);
                mListener.switchBottomView(1);
                mListener.setBottomData(rankDetail, 6);
            }
        }
    }

    @Override
    public void onDataChanged(List<Object> content) {
        // The base class updates the adapter first, so the emptiness check below sees the new
        // items.
        super.onDataChanged(content);
        if (getAdapter().getItemList().isEmpty()) {
            handleErrorData(true);
            recyclerView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The finish flag goes to the list, and the footer is hidden in either case; the call is
     * skipped once the view is gone.
     */
    @Override
    public void onLoadMoreFinish(boolean isFinish) {
        if (recyclerView != null) {
            recyclerView.onLoadingMoreComplete(isFinish);
            recyclerView.hideFooter();
        }
    }

    @Override
    public void reConnect() {
        // Also asks the host to reload the song detail, which the play handlers read.
        super.reConnect();
        if (activity != null) {
            activity.reloadSongDetail();
        }
    }

    /**
     * Casts without checking, so an object that is not a DataPresenter throws ClassCastException.
     */
    public void setPresenter(Object dataPresenter) {
        this.mPresenter = (DataPresenter) dataPresenter;

    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * Returns the same object as getMPresenter, typed for the lifecycle base.
     */
    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }
}
