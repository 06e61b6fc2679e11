/*
 * Shows a song's newest recordings in a pull-to-refresh list fed by a DataPresenter injected
 * through setPresenter. The host must implement SongBottomView. Row clicks go to the host. Each
 * time onPrimary runs, it reloads the data if the page became primary and always switches the
 * host's bottom bar to mode 2. It has no load-more scroll watcher, empty-state handling or rank
 * detail of its own.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.view.View;

import butterknife.BindDimen;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.adapter.SongDetailNewRecordingAdapter;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.player.PlayExtras;

import java.util.List;

/**
 * Reuses the base pull list; only the adapter, texts and bottom-bar mode differ from the
 * hot-charts tab.
 */
public class SongDetailNewRecordingFragment extends BasePullRecyclerViewFragment<Object> {

    private SongDetailNewRecordingAdapter listAdapter;
    private DataPresenter mPresenter;
    private SongBottomView mListener;
    /**
     * Filled as pixels by the view binding and used as tvMessage2's bottom padding.
     */
    @BindDimen(R.dimen.nn)
    int margin100;

    public static SongDetailNewRecordingFragment newInstance() {
        AppMethodBeat.i(59911);
        SongDetailNewRecordingFragment fragment = new SongDetailNewRecordingFragment();
        AppMethodBeat.o(59911);
        return fragment;
    }

    /**
     * Hides the icon, the first message and the refresh row, but leaves tvMessage2 as the base
     * class set it, with its padding and text.
     */
    @Override
    protected void onViewInitComplete() {
        AppMethodBeat.i(59920);
        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setPadding(0, 0, 0, margin100);
        tvMessage2.setText(R.string.ctg);
        layoutRefresh.setVisibility(View.GONE);
        listAdapter = new SongDetailNewRecordingAdapter(getContext());
        // Only avatar and recording clicks are handled, and both are dropped once onDetach clears
        // the listener.
        listAdapter.setOnItemInteractionListener(new SongDetailNewRecordingAdapter.OnItemInteractionListener() {
            @Override
            public void onAvatarClick(String userId) {
                AppMethodBeat.i(59900);
                if(mListener != null){
                    mListener.gotoUser(userId);
                }
                AppMethodBeat.o(59900);
            }

            @Override
            public void onRecordingClick(List<Recordings> recs, Recordings item, int pos) {
                AppMethodBeat.i(59898);
                if(mListener != null){
                    // Logs under this page's name with the clicked position and passes an empty
                    // play source.
                    mListener.gotoPlay(recs, item, PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(),getCurrentPageName(),pos)), pos, "");
                }
                AppMethodBeat.o(59898);
            }

        });
        AppMethodBeat.o(59920);
    }

    @Override
    protected AbsBaseAdapter getAdapter() {
        return listAdapter;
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
     * Anything other than a DataPresenter throws ClassCastException; both presenter getters return
     * this same instance.
     */
    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DataPresenter) presenter;
    }

    /**
     * Attaching to a host without SongBottomView throws, with the trace exit recorded first.
     */
    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(59932);
        super.onAttach(context);
        if (context instanceof SongBottomView) {
            mListener = (SongBottomView) context;
        } else {
            RuntimeException e = new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
            AppMethodBeat.o(59932);
            throw e;
        }
        AppMethodBeat.o(59932);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(59936);
        mListener = null;
        super.onDetach();
        AppMethodBeat.o(59936);
    }

    /**
     * Switches the bottom bar even when isPrimary is false, so it needs an attached host.
     */
    @Override
    public void onPrimary(boolean isPrimary) {
        AppMethodBeat.i(59940);
        super.onPrimary(isPrimary);
        if (isPrimary && getMPresenter() != null) {
            getMPresenter().loadData();
        }
        mListener.switchBottomView(2);
        AppMethodBeat.o(59940);
    }

    /**
     * Page name written to the play-click log records.
     */
    private String getCurrentPageName() {
        return "song_detail:new";
    }
}
