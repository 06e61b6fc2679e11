/*
 * Shows one singer's songs in a pull-to-refresh list, using the singer id and source code passed
 * to newInstance. onCreate reads the arguments, then onViewInitComplete uses the source code to
 * pick the adapter, and the presenter injected through setPresenter supplies the data the base
 * class loads. When a data change leaves the adapter empty, the list area is replaced by an empty
 * message, and search sources also log the miss.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.ktv.adapter.KtvSingerSongListAdapter;
import com.lorrenia.quasato.live.adapter.LiveSingerSongListAdapter;
import com.lorrenia.quasato.search.dialog.SongPickHelper;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.QuasaToApplication;

import java.util.List;

public class KtvSingerSongListFragment extends BasePullRecyclerViewFragment {

    private static final String KEY_FROM = "from";
    private static final String KEY_SINGER_ID = "singerId";

    private DataPresenter mPresenter;
    private KtvSingerSongListAdapter mAdapter;
    private int mFrom;
    private String mSingerId;

    /**
     * Arguments go through a Bundle so Android can restore them when it recreates the fragment;
     * the keys must match those read in onCreate.
     */
    public static KtvSingerSongListFragment newInstance(int from, String singerId) {
        AppMethodBeat.i(61687);
        KtvSingerSongListFragment fragment = new KtvSingerSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_SINGER_ID, singerId);
        fragment.setArguments(bundle);
        AppMethodBeat.o(61687);
        return fragment;
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The cast is unchecked, so a presenter that is not a DataPresenter fails here with a
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DataPresenter) presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61689);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mFrom keeps its default 0 and mSingerId stays null.
        if (bundle != null) {
            mFrom = bundle.getInt(KEY_FROM);
            mSingerId = bundle.getString(KEY_SINGER_ID);
        }
        AppMethodBeat.o(61689);
    }

    @Override
    public void onDataChanged(List list) {
        AppMethodBeat.i(61693);
        super.onDataChanged(list);
        // The adapter is null until onViewInitComplete runs, so this check stops an early data
        // callback from failing; the message and refresh views come from the base class.
        if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            tvMessage1.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(R.string.cr2);
            layoutRefresh.setVisibility(View.GONE);
            // Only sources that SingerSongListActivity counts as search log the empty result, with
            // the singer id as the detail.
            if (SingerSongListActivity.isFromSearch(mFrom)) {
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_singer_no_song", mSingerId);
            }
        }
        AppMethodBeat.o(61693);
    }

    @Override
    protected void onViewInitComplete() {
        // Depends on mFrom already being set in onCreate; storing a LiveSingerSongListAdapter in
        // mAdapter compiles only because it is a KtvSingerSongListAdapter.
        AppMethodBeat.i(61692);
        // These sources use the live adapter without a click listener
        if (mFrom == 18 || mFrom == 19 || mFrom == 20) {
            mAdapter = new LiveSingerSongListAdapter(getContext(), mFrom, null);
        } else {
            mAdapter = new KtvSingerSongListAdapter(getContext(), mFrom, new KtvSingerSongListAdapter.OnSongClickListener() {
                @Override
                public void onSongClick(SongBean songBean) {
                    AppMethodBeat.i(61685);
                    // Opens the tapped song at its own position, tagged with a fixed artist-detail
                    // log record.
                    SongPickHelper.openSong(getContext(), songBean, songBean.getPos(), LogRecordBean.obtain("search:artist_detail", "", 0));
                    AppMethodBeat.o(61685);
                }
            });
        }
        AppMethodBeat.o(61692);
    }
}
