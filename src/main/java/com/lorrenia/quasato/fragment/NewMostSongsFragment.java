/*
 * Lists artists' songs for either the "new" or the "most" collection, chosen by a TYPE argument,
 * on top of the base pull-to-refresh list. onCreate records the page source and, for the new type
 * only, creates a SongCollectionPresenter itself. The most type depends on setPresenter being
 * called. Data is loaded each time the fragment becomes primary. Item taps open the song detail,
 * and sing taps start a recording.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.adapter.SingerSongListAdapter;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.presenter.SongCollectionPresenter;

public class NewMostSongsFragment extends BasePullRecyclerViewFragment implements PageSourceProvider {
    /**
     * These are the only two values stored under "TYPE". Any value other than SONG_TYPE_NEW takes
     * the "most" path.
     */
    public final static int SONG_TYPE_NEW = 0;
    public final static int SONG_TYPE_MOST = 1;
    private SingerSongListAdapter mAdapter;
    private DataPresenter mPresenter;

    /**
     * Instances must come from this factory. onCreate and onViewCreated both read TYPE from
     * getArguments, which returns null for a fragment built without arguments.
     */
    public static NewMostSongsFragment getInstance(int type) {
        AppMethodBeat.i(59797);
        NewMostSongsFragment fragment = new NewMostSongsFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        AppMethodBeat.o(59797);
        return fragment;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(59804);
        super.onStart();
        // The flag is cleared after the base onStart, so that call still sees the value the flag
        // held before.
        isNeedStartOnStart = false;
        AppMethodBeat.o(59804);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59805);
        super.onViewCreated(view, savedInstanceState);
        // This runs after the base onViewCreated has set up the recycler. The empty view starts
        // hidden until an error reveals it.
        View loadingView = recyclerView.getEmptyView();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // For example, getInstance(SONG_TYPE_NEW) turns pull-to-refresh off, while
        // getInstance(SONG_TYPE_MOST) keeps it on.
        if (getArguments().getInt("TYPE", SONG_TYPE_NEW) == SONG_TYPE_NEW) {
            recyclerView.setPullRefreshEnabled(false);
        } else {
            recyclerView.setPullRefreshEnabled(true);
        }
        AppMethodBeat.o(59805);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59808);
        // The listener's position argument is passed through unchanged to the recording
        // dispatcher. The detail screen is opened with 0 as its last argument.
        mAdapter = new SingerSongListAdapter(getContext(), getCurrentPageName(), getSourceName(), new SingerSongListAdapter.OnItemInteractionListener() {
            @Override
            public void onItemClick(ArtistSongs.SongListBean model, int innerPosition) {
                AppMethodBeat.i(59798);
                ActivityJumpUtil.openSongDetailFrom(getContext(), model.title, model.id, 0);
                AppMethodBeat.o(59798);
            }

            @Override
            public void onSingClick(ArtistSongs.SongListBean model, int innerPosition) {
                AppMethodBeat.i(59802);
                RecordingDispatcher.startSongRecording(getContext(), model, innerPosition, NewMostSongsFragment.this);
                AppMethodBeat.o(59802);
            }
        });
        AppMethodBeat.o(59808);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59801);
        super.onCreate(savedInstanceState);
        if (getArguments().getInt("TYPE", SONG_TYPE_NEW) == SONG_TYPE_NEW) {
            RecorderServiceLocator.initPageSourceAndIndex("library:new_detail", "library:new_detail", -1);
            // The null check keeps a presenter that was supplied through setPresenter before
            // onCreate.
            if(mPresenter == null) {
                mPresenter = new SongCollectionPresenter(SONG_TYPE_NEW, this);
            }
        } else {
            // No presenter is created on this path. Until setPresenter is called, loads, refreshes
            // and retries do nothing.
            RecorderServiceLocator.initPageSourceAndIndex("library:tophits", "library:tophits", -1);
        }
        AppMethodBeat.o(59801);
    }

    @Override
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(59819);
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(59819);
    }

    public void setPresenter(DataPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void handleErrorMsg(String msg) {
        AppMethodBeat.i(59813);
        // The empty view is shown without clearing the adapter, which replaces the base behaviour
        // of emptying the list.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(59813);
    }

    @Override
    public String getCurrentPageName() {
        AppMethodBeat.i(59816);
        // These names are read when the adapter is created, so they reflect whatever
        // SongRecordFragment reports at that moment.
        String pageName = SongRecordFragment.Companion.getPage();
        AppMethodBeat.o(59816);
        return pageName;
    }

    @Override
    public String getSourceName() {
        AppMethodBeat.i(59817);
        String sourceName = SongRecordFragment.Companion.getSource();
        AppMethodBeat.o(59817);
        return sourceName;
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(59803);
        super.onPrimary(isPrimary);
        // Every transition to primary triggers a full reload, so switching back to this page
        // fetches the data again.
        if (isPrimary) {
            if(mPresenter != null) {
                mPresenter.loadData();
            }
        }
        AppMethodBeat.o(59803);
    }
}
