/*
 * Shows, in a pull-to-refresh list, the songs of one room's jukebox library, using a presenter
 * built for that room. The room id is passed in the arguments bundle by newInstance and read in
 * onCreate to make a JukeboxLibraryPresenter. The presenter sends results back through
 * onDataChanged, which fills the adapter or shows the empty message. The same presenter is
 * returned by getMPresenter and getPresenter, and setPresenter replaces it.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.presenter.JukeboxLibraryPresenter;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.adapter.JukeboxMySongsRecyclerViewAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;

import java.util.List;

public class JukeboxLibraryFragment extends BasePullRecyclerViewFragment {

    private static final String KEY_ROOMID = "roomid";

    private JukeboxMySongsRecyclerViewAdapter mySongsRecyclerViewAdapter;

    private DataPresenter mPresenter;

    private long mRoomId;

    private void initPresenter() {
        AppMethodBeat.i(149575);
        // Without arguments the presenter stays null and mRoomId stays 0, so getPresenter and
        // getMPresenter then return null.
        if (getArguments() != null) {
            mRoomId = getArguments().getLong(KEY_ROOMID);
            mPresenter = new JukeboxLibraryPresenter(this, mRoomId);
        }
        AppMethodBeat.o(149575);
    }

    public static JukeboxLibraryFragment newInstance(long roomId) {
        AppMethodBeat.i(149560);
        JukeboxLibraryFragment fragment = new JukeboxLibraryFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ROOMID, roomId);
        fragment.setArguments(args);
        AppMethodBeat.o(149560);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149568);
        super.onCreate(savedInstanceState);
        initPresenter();
        AppMethodBeat.o(149568);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(149603);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.ktv_j);
        tvRefresh.setText(R.string.ktv_C);
        // The adapter is made here and not in onCreate, so getAdapter returns null until the views
        // are set up.
        mySongsRecyclerViewAdapter = new JukeboxMySongsRecyclerViewAdapter(getActivity(), "library");
        recyclerView.setPullRefreshEnabled(true);
        AppMethodBeat.o(149603);
    }

    @Override
    public void onDataChanged(List list) {
        AppMethodBeat.i(149620);
        // A null list is ignored. An empty list only resets the empty message, and rows already in
        // the adapter are left as they are.
        if (list == null) {
            AppMethodBeat.o(149620);
            return;
        }
        if (list.isEmpty()) {
            tvMessage2.setText(getString(R.string.ktv_j));
        } else if (getAdapter() != null) {
            getAdapter().setItemList(list);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(149620);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(149586);
        super.onResume();
        publishScreenViewEvent();
        AppMethodBeat.o(149586);
    }

    @Override
    public void onDetailChanged(List list) {

    }

    @Override
    protected AbsBaseAdapter<SongList.Song> getAdapter() {
        return mySongsRecyclerViewAdapter;
    }

    @Override
    public void handleErrorMsg(String msg) {
        AppMethodBeat.i(149623);
        super.handleErrorMsg(msg);
        tvMessage2.setText(getString(R.string.ktv_j));
        AppMethodBeat.o(149623);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(149626);
        // Pull refresh is turned back on only while the list has no rows, so the user can retry
        // from the empty state.
        if (getAdapter().getItemCount() <= 0) {
            recyclerView.setPullRefreshEnabled(true);
        }
        AppMethodBeat.o(149626);
    }

    /**
     * Casts the argument, so anything that is not a DataPresenter throws ClassCastException.
     */
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(149633);
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(149633);
    }

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(149580);
        super.setUserVisibleHint(isVisibleToUser);
        publishScreenViewEvent();
        AppMethodBeat.o(149580);
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    private void publishScreenViewEvent() {

    }

}
