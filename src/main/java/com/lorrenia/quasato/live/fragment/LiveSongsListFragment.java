/*
 * Shows the song list held by RoomSongManager in a pull-to-refresh list for picking a song to
 * sing. It listens for download progress from onCreate until onDestroy and redraws the list on
 * each update. It also listens for AdValueHolder events on the event bus, which switch the
 * empty-view text and show it. A click on the empty view posts an AdValueHolder back onto the bus.
 * A sing click either posts a SongItem or plays the song, then finishes the activity. A download
 * click queues the song with the manager. The screen view is logged only while the fragment is
 * both visible to the user and resumed.
 */
package com.lorrenia.quasato.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.LiveSearchSongsListAdapter;
import com.lorrenia.quasato.nativead.model.AdValueHolder;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.model.SongItem;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.List;

public class LiveSongsListFragment extends BasePullRecyclerViewFragment
        implements PageSourceProvider, LiveSearchSongsListAdapter.LiveSingClickListener, RoomSongManager.SongProgressListener {

    private LiveSearchSongsListAdapter mSongsRecyclerViewAdapter;
    /**
     * Chooses which tip string configEmptyView shows and which value onEmptyViewClick posts (1
     * when true, 2 when false). Bus value 4 sets it to true and value 3 sets it to false.
     */
    private boolean isHaveMySongData = false;
    /**
     * Read from the "from" argument in onCreate and stays 0 when there are no arguments; pickSong
     * compares it with 20.
     */
    private int mOpenSearchFrom;
    EventLogger report;
    protected DataPresenter mPresenter;

    @Override
    public String getCurrentPageName() {
        return "LiveSongsListFragment";
    }

    @Override
    public String getSourceName() {
        return "LiveSongsListFragment";
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected AbsBaseAdapter<SongList.Song> getAdapter() {
        return mSongsRecyclerViewAdapter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Casts and delegates to the typed overload, so a presenter that is not a DataPresenter fails
     * here with a ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(58649);
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(58649);
    }

    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stores the caller's value under "from", the key that onCreate reads back into
     * mOpenSearchFrom.
     */
    public static LiveSongsListFragment newInstance(int from) {
        AppMethodBeat.i(58587);
        Bundle args = new Bundle();
        args.putInt("from", from);
        LiveSongsListFragment fragment = new LiveSongsListFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(58587);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(58591);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mOpenSearchFrom = args.getInt("from");
        }
        // Registers for download progress on the singleton manager; onDestroy removes this
        // listener so the manager stops calling back into a destroyed fragment.
        RoomSongManager.INSTANCE.addProgressListener(this);
        AppMethodBeat.o(58591);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(58593);
        // Both this method and onResume try to log, because either visibility or resumption can
        // become true last; publishScreenViewEvent logs only once both hold.
        super.setUserVisibleHint(isVisibleToUser);
        publishScreenViewEvent();
        AppMethodBeat.o(58593);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(58596);
        super.onResume();
        publishScreenViewEvent();
        // Hides the empty view while the manager has no songs; in this class only
        // onLiveSearchSongEvent makes it visible again.
        if (RoomSongManager.INSTANCE.getSongList().isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(58596);
    }

    private void publishScreenViewEvent() {
        AppMethodBeat.i(58599);
        if (getUserVisibleHint() && isResumed()) {
            EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_my_songs");
        }
        AppMethodBeat.o(58599);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(58610);
        super.onViewCreated(view, savedInstanceState);
        // The subscription is handed to addDispose, which keeps the disposable. The lambda adapts
        // onLiveSearchSongEvent, which is declared to throw Exception.
        addDispose(RxEventBus.getInstance().observe(AdValueHolder.class).subscribe(holder -> {
            LiveSongsListFragment.this.onLiveSearchSongEvent(holder);
        }));
        AppMethodBeat.o(58610);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(58606);
        mSongsRecyclerViewAdapter = new LiveSearchSongsListAdapter(getContext());
        mSongsRecyclerViewAdapter.setLiveEnable(true);
        // The adapter is filled straight from the manager's current list rather than from a
        // presenter load.
        mSongsRecyclerViewAdapter.setItemList(RoomSongManager.INSTANCE.getSongList());
        mSongsRecyclerViewAdapter.setLiveSingClickListener(this);
        configEmptyView();
        // Pull to refresh is enabled, but onRefresh below only ends the refresh animation and
        // reloads nothing. Load-more is off, so onLoadMore is left empty.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                AppMethodBeat.i(58580);
                recyclerView.refreshComplete();
                AppMethodBeat.o(58580);
            }

            @Override
            public void onLoadMore() {

            }
        });
        AppMethodBeat.o(58606);
    }

    private void configEmptyView() {
        AppMethodBeat.i(58632);
        // Nothing happens without an empty view. Both branches set the same main text and differ
        // only in the tip, and each call replaces the click listener on the boe view.
        if (emptyView != null) {
            TextView emptyTips = emptyView.findViewById(R.id.dqb);
            TextView emptyText = emptyView.findViewById(R.id.dlj);
            if (isHaveMySongData) {
                emptyText.setText(ResourceUtils.getString(R.string.mh));
                emptyTips.setText(ResourceUtils.getString(R.string.av7));
            } else {
                emptyText.setText(ResourceUtils.getString(R.string.mh));
                emptyTips.setText(ResourceUtils.getString(R.string.b71));
            }
            emptyView.findViewById(R.id.boe).setOnClickListener(v -> onEmptyViewClick(v));
        }
        AppMethodBeat.o(58632);
    }

    private void onLiveSearchSongEvent(AdValueHolder holder) throws Exception {
        AppMethodBeat.i(58661);
        Logger.warningTagged(TAG, "LiveSearchSongEvent");
        // Events are handled only for a non-null holder while the manager's list is empty. Value 3
        // clears the flag and value 4 sets it, each followed by a rebuild of the texts. Any other
        // value, say 5, leaves the flag and texts as they were but still shows the empty view.
        if (holder != null && RoomSongManager.INSTANCE.getSongList().isEmpty()) {
            if (holder.getValue() == 3) {
                isHaveMySongData = false;
                configEmptyView();
            } else if (holder.getValue() == 4) {
                isHaveMySongData = true;
                configEmptyView();
            }

            emptyView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(58661);
    }

    private void onEmptyViewClick(View v) {
        AppMethodBeat.i(58659);
        // Posts 1 or 2 onto the bus depending on isHaveMySongData.
        if (isHaveMySongData) {
            RxEventBus.getInstance().post(new AdValueHolder(1));
        } else {
            RxEventBus.getInstance().post(new AdValueHolder(2));
        }
        AppMethodBeat.o(58659);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(58634);
        super.onDestroy();
        RoomSongManager.INSTANCE.removeProgressListener(this);
        AppMethodBeat.o(58634);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58625);
        // Re-enables pull refresh only when the list is empty, for example an item count of 0;
        // with items present nothing changes.
        if (getAdapter().getItemCount() <= 0) {
            this.recyclerView.setPullRefreshEnabled(true);
        }
        AppMethodBeat.o(58625);
    }

    @Override
    public void handleErrorMsg(String errMsg) {
        AppMethodBeat.i(58622);
        handleNetError();
        Logger.warningTagged(TAG, "handleErrorMsg errMsg=" + errMsg);
        AppMethodBeat.o(58622);
    }

    @Override
    @OnClick
    public void reConnect() {
        AppMethodBeat.i(58628);
        // The adapter exists only after onViewInitComplete, hence the null check before reloading
        // the manager's list into it.
        if (getAdapter() != null) {
            getAdapter().setItemList(RoomSongManager.INSTANCE.getSongList());
        }
        AppMethodBeat.o(58628);
    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58630);
        super.onLoadFinish();
        Logger.warningTagged(TAG, "onLoadFinish");
        AppMethodBeat.o(58630);
    }

    @Override
    public void onDataChanged(List data) {
        AppMethodBeat.i(58619);
        // Null data is ignored and the current list is kept; the log line runs in either case.
        if (getAdapter() != null && data != null)
            getAdapter().setItemList(data);
        Logger.warningTagged(TAG, "onDataChanged");
        AppMethodBeat.o(58619);
    }

    @Override
    public void onLiveSingClick(SongList.Song song) {
        AppMethodBeat.i(58644);
        // Null songs are dropped; otherwise picking is posted to the main thread with
        // scheduleDirect, so it runs after this callback returns.
        if (song != null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> pickSong(song));
        }
        AppMethodBeat.o(58644);
    }

    @Override
    public void onSongDownloadClick(SongList.Song song) {
        AppMethodBeat.i(58647);
        if (song != null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> downloadSong(song));
        }
        AppMethodBeat.o(58647);
    }

    @Override
    public void onSongDownProgress(@Nullable String path, int progress) {
        AppMethodBeat.i(58642);
        // The path and progress values are ignored; every progress report redraws the whole list
        // on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> refreshAdapter());
        AppMethodBeat.o(58642);
    }

    private void pickSong(SongList.Song song) {
        AppMethodBeat.i(58655);
        // With an origin of 20 the song is posted as a SongItem for a bus subscriber instead of
        // being played here. In both cases the host activity is then finished if the fragment is
        // still attached.
        if (mOpenSearchFrom == 20) {
            RxEventBus.getInstance().post(new SongItem(song));
        } else {
            RoomSongManager.INSTANCE.playSong(song, false);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        AppMethodBeat.o(58655);
    }

    private void refreshAdapter() {
        AppMethodBeat.i(58657);
        if (mSongsRecyclerViewAdapter != null) {
            mSongsRecyclerViewAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(58657);
    }

    private void downloadSong(SongList.Song song) {
        AppMethodBeat.i(58653);
        // The song is queued with the manager and the list is redrawn so its row can show the
        // manager's new state for it.
        RoomSongManager.INSTANCE.addPendingSong(song);
        if (mSongsRecyclerViewAdapter != null) {
            mSongsRecyclerViewAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(58653);
    }
}
