/*
 * Adapts the shared my-songs list screen for the live flow. The constructor installs a
 * MySongsPresenter bound to this fragment and sets isLive. Once the view is initialized, the
 * adapter is told to report add clicks back here. onAddSong then runs a storage check and, only if
 * it passes, forwards the request to the enclosing SearchLiveSonglistFragment.
 */
package com.lorrenia.quasato.live.fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.cache.StorageChecker;
import com.lorrenia.quasato.fragment.MySongsFragment;
import com.lorrenia.quasato.liveforeground.AddSongListener;
import com.lorrenia.quasato.presenter.MySongsPresenter;
import com.lorrenia.quasato.search.fragment.SearchLiveSonglistFragment;

public class LiveMySongsFragment extends MySongsFragment implements AddSongListener {

    public LiveMySongsFragment() {
        AppMethodBeat.i(58565);
        mPresenter = new MySongsPresenter(this);
        isLive = true;
        AppMethodBeat.o(58565);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(58569);
        super.onViewInitComplete();
        ((MySongsRecyclerViewAdapter) getAdapter()).setLiveAddClickListener(this);
        AppMethodBeat.o(58569);
    }

    @Override
    public void onAddSong() {
        AppMethodBeat.i(58573);
        // When checkFull returns false nothing is forwarded; the trace exit call comes before the
        // early return so this entry trace is still matched.
        if (!StorageChecker.checkFull(getActivity(), false, false)) {
            AppMethodBeat.o(58573);
            return;
        }
        SearchLiveSonglistFragment parentFragment = (SearchLiveSonglistFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.onAddSong();
        }
        AppMethodBeat.o(58573);
    }
}
