/*
 * Shows a broadcaster's level tasks for one user id, which comes from the arguments bundle or from
 * saved state. onCreate passes that id to a LiveLevelTaskPresenter, together with this fragment as
 * its LiveLevelTaskView. onViewCreated binds the fields with ButterKnife and adds a header above a
 * vertical task list. The three show methods switch among the loading, error and content
 * containers. The retry button restarts the presenter, and onDestroyView stops it before the
 * bindings are cleared.
 */
package com.lorrenia.livelib.level;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelTaskAdapter;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;
import com.lorrenia.livelib.contract.LiveLevelContractView;
import com.lorrenia.livelib.contract.LiveLevelTaskView;
import com.lorrenia.livelib.presenter.LiveLevelTaskPresenter;
import com.lorrenia.livelib.room.view.BrocasterLevelTaskHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelTaskFragment extends BaseUshowFragment implements LiveLevelTaskView, View.OnClickListener {

    @BindView(R.id.lyt_error)
    View lytError;

    @BindView(R.id.lyt_loading)
    STLoadingView lytLoading;

    @BindView(R.id.content_view)
    View mContentView;
    /**
     * Created in onViewCreated and attached as the list header, separate from the adapter's rows.
     * showDataView fills it with the whole bean.
     */
    private BrocasterLevelTaskHeaderView mHeaderView;

    @BindView(R.id.img_backward)
    ImageView mImgBackward;

    @BindView(R.id.img_search)
    ImageView mImgSearch;
    private LiveBroadcasterLevelTaskAdapter mLevelTaskAdapter;
    /**
     * Built in onCreate, before any view exists. getPresenter returns it for the retry button and
     * for the base class.
     */
    private LiveLevelContractView mPresenter;

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    private long mUserId;
    /**
     * Set by ButterKnife.bind in onViewCreated. It is nulled right after unbinding, so a repeated
     * onDestroyView never reaches the binding's "already cleared" exception.
     */
    private Unbinder mUnbinder;

    /**
     * Stores the id under the key uid, the same key that onCreate reads and onSaveInstanceState
     * writes.
     */
    public static BroadcasterLevelTaskFragment newInstance(long uid) {
        AppMethodBeat.i(126607);
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        BroadcasterLevelTaskFragment broadcasterLevelTaskFragment = new BroadcasterLevelTaskFragment();
        broadcasterLevelTaskFragment.setArguments(bundle);
        AppMethodBeat.o(126607);
        return broadcasterLevelTaskFragment;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(126627);
        // The two clicks are told apart by view id. img_backward gets this listener through its
        // bound field, and btn_retry gets it by a direct lookup in onViewCreated.
        if (view.getId() == R.id.img_backward) {
            Activity activity = getHostActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (view.getId() == R.id.btn_retry && getPresenter() != null) {
            getPresenter().start();
        }
        AppMethodBeat.o(126627);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        AppMethodBeat.i(126610);
        super.onCreate(bundle);
        // On recreation the saved bundle supplies the id. On first creation the id comes from the
        // arguments set in newInstance.
        if (bundle != null) {
            this.mUserId = bundle.getLong("uid");
        } else {
            this.mUserId = getArguments().getLong("uid");
        }
        // The presenter is created once per fragment instance, with the resolved id, before
        // onCreateView runs.
        this.mPresenter = new LiveLevelTaskPresenter(this, this.mUserId);
        AppMethodBeat.o(126610);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppMethodBeat.i(126613);
        View rootView = layoutInflater.inflate(R.layout.fragment_broadcaster_level_task, viewGroup, false);
        AppMethodBeat.o(126613);
        return rootView;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(126622);
        super.onDestroy();
        AppMethodBeat.o(126622);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(126620);
        // Stops the pending load, whose callbacks write to the views unbound below.
        if (this.mPresenter != null) {
            this.mPresenter.stop();
        }
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
            this.mUnbinder = null;
        }
        super.onDestroyView();
        AppMethodBeat.o(126620);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(126624);
        super.onDetach();
        AppMethodBeat.o(126624);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AppMethodBeat.i(126611);
        super.onSaveInstanceState(bundle);
        // Restored in onCreate when the fragment is recreated
        bundle.putLong("uid", this.mUserId);
        AppMethodBeat.o(126611);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        AppMethodBeat.i(126617);
        super.onViewCreated(view, bundle);
        // Binding must come first, because every annotated field used below is null until
        // ButterKnife fills it.
        this.mUnbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.btn_retry).setOnClickListener(this);
        this.mImgBackward.setOnClickListener(this);
        // INVISIBLE hides the search icon but keeps its space in the title bar, unlike GONE.
        this.mImgSearch.setVisibility(View.INVISIBLE);
        this.mTxtTitle.setText(getString(R.string.broadcaster_level_task_title));
        this.mHeaderView = new BrocasterLevelTaskHeaderView(getContext());
        this.mRecyclerView.addHeaderView(this.mHeaderView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mLevelTaskAdapter = new LiveBroadcasterLevelTaskAdapter(getContext());
        this.mRecyclerView.setAdapter(this.mLevelTaskAdapter);
        // Paging and pull-to-refresh are both off, so the list shows only what a showDataView call
        // passes in.
        this.mRecyclerView.setLoadingMoreEnabled(false);
        this.mRecyclerView.setPullRefreshEnabled(false);
        AppMethodBeat.o(126617);
    }

    /**
     * Content state: the header gets the whole bean, while the adapter gets only data.levelTasks.
     */
    @Override
    public void showDataView(LiveLevelTaskBean liveLevelTaskBean) {
        AppMethodBeat.i(126638);
        this.mContentView.setVisibility(View.VISIBLE);
        this.lytError.setVisibility(View.GONE);
        this.lytLoading.setVisibility(View.GONE);
        this.mHeaderView.setData(liveLevelTaskBean);
        this.mLevelTaskAdapter.setData(liveLevelTaskBean.data.levelTasks);
        AppMethodBeat.o(126638);
    }

    /**
     * Each show method sets all three containers, so exactly one of them is visible after any
     * call.
     */
    @Override
    public void showErrorView() {
        AppMethodBeat.i(126631);
        this.mContentView.setVisibility(View.GONE);
        this.lytError.setVisibility(View.VISIBLE);
        this.lytLoading.setVisibility(View.GONE);
        AppMethodBeat.o(126631);
    }

    @Override
    public void showLoadingView() {
        AppMethodBeat.i(126634);
        this.mContentView.setVisibility(View.GONE);
        this.lytError.setVisibility(View.GONE);
        this.lytLoading.setVisibility(View.VISIBLE);
        AppMethodBeat.o(126634);
    }

    public void setPresenter(Object presenter) {
    }
}
