/*
 * Shows a playlist's songs through the base pull-to-refresh list, using a
 * PlaylistSongsRecycleViewAdapter. The fragment never creates its own presenter, so loading
 * depends entirely on setPresenter being called.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.adapter.PlaylistSongsRecycleViewAdapter;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.collab.DataPresenter;

public class PlaylistSongsFragment extends BasePullRecyclerViewFragment{

    private PlaylistSongsRecycleViewAdapter recycleViewAdapter;
    private DataPresenter mPresenter;

    /**
     * No arguments are set. The fragment is configured only through setPresenter.
     */
    public static PlaylistSongsFragment newInstance() {
        AppMethodBeat.i(59811);
        PlaylistSongsFragment fragment = new PlaylistSongsFragment();
        AppMethodBeat.o(59811);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59814);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(59814);
    }

    /**
     * The adapter is built in this hook so that the base onViewCreated attaches it right
     * afterwards.
     */
    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59822);
        recycleViewAdapter = new PlaylistSongsRecycleViewAdapter(getContext());
        AppMethodBeat.o(59822);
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
        return recycleViewAdapter;
    }

    /**
     * The raw-typed base signature is routed to the typed overload, so a non-DataPresenter
     * argument throws ClassCastException here.
     */
    @Override
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(59826);
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(59826);
    }

    public void setPresenter(DataPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

}
