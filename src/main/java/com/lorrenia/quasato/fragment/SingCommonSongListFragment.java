/*
 * Shows one pullable song list for a sing category, chosen by a type and a content type passed as
 * arguments. The onViewInitComplete hook reads the arguments and builds the CategorySongsPresenter
 * and the SingCommonSongListAdapter, which getMPresenter and getAdapter return. A screen-view
 * event is logged once the page is both visible to the user and resumed.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.adapter.SingCommonSongListAdapter;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.presenter.CategorySongsPresenter;
import com.lorrenia.quasato.tracking.EventLogger;

public class SingCommonSongListFragment extends BasePullRecyclerViewFragment {

    private int mType = 0;
    private int mContentType = 0;
    private SingCommonSongListAdapter listAdapter;

    /**
     * The type and content type travel in the arguments Bundle, which Android keeps when it
     * recreates the fragment. onViewInitComplete reads them back under the same keys.
     */
    public static SingCommonSongListFragment newInstance(int type, int contentType) {
        AppMethodBeat.i(59820);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("contentType", contentType);
        SingCommonSongListFragment fragment = new SingCommonSongListFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(59820);
        return fragment;
    }

    /**
     * Called from both onResume and setUserVisibleHint, it logs only when both conditions hold at
     * that moment. For example, type 2 with content type 1 logs open_sing_vip_hot. Any other type
     * or content type value logs nothing.
     */
    private void publishScreenViewEvent() {
        AppMethodBeat.i(59827);
        if (getUserVisibleHint() && isResumed()) {
            if (mType == 1) {
                if (mContentType == 2) {
                    EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_free_new");
                } else if (mContentType == 1) {
                    EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_free_hot");
                }
            } else if (mType == 2) {
                if (mContentType == 2) {
                    EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_vip_new");
                } else if (mContentType == 1) {
                    EventLogger.getInstance(getContext()).logScreen("sing", "open_sing_vip_hot");
                }
            }

        }
        AppMethodBeat.o(59827);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(59824);
        super.onResume();
        publishScreenViewEvent();
        AppMethodBeat.o(59824);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(59823);
        super.setUserVisibleHint(isVisibleToUser);
        publishScreenViewEvent();
        AppMethodBeat.o(59823);
    }

    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59836);
        Bundle args = getArguments();
        // Without arguments, mType and mContentType stay 0 and neither the presenter nor the
        // adapter is created.
        if (args != null) {
            mType = args.getInt("type");
            mContentType = args.getInt("contentType");
            mPresenter = new CategorySongsPresenter(mType, mContentType, this);
            listAdapter = new SingCommonSongListAdapter(getContext());
        }
        AppMethodBeat.o(59836);
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    private CategorySongsPresenter mPresenter;

    @Override
    protected DataPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(59841);
        super.onStart();
        // Auto loading is turned off on every start, after the superclass's onStart has run.
        mPresenter.setAutoLoad(false);
        AppMethodBeat.o(59841);
    }
}
