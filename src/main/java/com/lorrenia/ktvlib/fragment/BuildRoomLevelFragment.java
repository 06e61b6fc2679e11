/*
 * Shows a room's level: a header view above a list of level rewards, with loading, error and data
 * states switched by RoomLevelPresenter through the RoomLevelView methods. newInstance stores the
 * RoomExtraBean; onCreate reads it and builds the presenter from the room id. onViewCreated binds
 * views, installs the header and reward adapter, and routes clicks on the mImgBackward view and
 * the h8 view to onClick. onStop stops the presenter. Each method wraps its body in
 * AppMethodBeat.i and AppMethodBeat.o with one shared number, and calls o before every return.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.RoomLevelRewardAdapter;
import com.lorrenia.ktvlib.contract.ActionPresenter;
import com.lorrenia.ktvlib.contract.RoomLevelView;
import com.lorrenia.ktvlib.presenter.RoomLevelPresenter;
import com.lorrenia.ktvlib.view.RoomLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomLevelBean;

/**
 * 组装房间等级
 */

public class BuildRoomLevelFragment extends BackHandledFragment implements RoomLevelView, View.OnClickListener {
    /**
     * Must match between newInstance and onCreate.
     */
    private static final String KEY_ROOM_EXTRA = "room_extra";
    @BindView(R2.id.L)
    ImageView mImgBackward;
    @BindView(R2.id.ge)
    ImageView mImgSearch;
    @BindView(R2.id.jf)
    TextView mTxtTitle;
    @BindView(R2.id.ud)
    XRecyclerView mRecyclerView;
    @BindView(R2.id.l9)
    STLoadingView lytLoading;
    @BindView(R2.id.U8)
    View lytError;

    private RoomExtraBean mRoomExtra;

    private RoomLevelRewardAdapter mLevelRewardAdapter;

    /**
     * Built once in onCreate and returned by getPresenter; setPresenter ignores its argument, so
     * this stays the presenter used.
     */
    private ActionPresenter mPresenter;
    /**
     * header view
     */
    private RoomLevelHeaderView mHeaderView;

    public BuildRoomLevelFragment() {
        super();
    }

    /**
     * A "sub_page" extra of "level" finishes the whole activity; any other value, no extra or no
     * activity removes only this fragment. AppMethodBeat.o runs before the early return so the i/o
     * pair stays balanced on both paths.
     */
    private void back2finish() {
        AppMethodBeat.i(149567);
        Activity ac = this.getActivity();
        if(ac != null){
            Intent intent = ac.getIntent();
            String from_page_source = intent.getStringExtra("sub_page");
            if(TextUtils.equals(from_page_source,"level")){
                ac.finish();
                AppMethodBeat.o(149567);
                return;
            }
        }
        finish();
        AppMethodBeat.o(149567);
    }

    /**
     * Removes the fragment from its parent's child manager when nested, else from the activity's
     * manager, with R.anim.F as the exit animation.
     */
    private void finish() {
        AppMethodBeat.i(149572);
        FragmentTransaction transaction;
        if (getParentFragment() != null) {
            transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        transaction.setCustomAnimations(0, R.anim.F);
        transaction.remove(this);
        transaction.commit();
        AppMethodBeat.o(149572);
    }

    private void initPresenter() {
        AppMethodBeat.i(149553);
        // Needs mRoomExtra set by onCreate, since it reads room.id to build the presenter.
        mPresenter = new RoomLevelPresenter(this, mRoomExtra.room.id);
        AppMethodBeat.o(149553);
    }

    public static BuildRoomLevelFragment newInstance(@NonNull RoomExtraBean extra) {

        AppMethodBeat.i(149528);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ROOM_EXTRA, extra);
        BuildRoomLevelFragment fragment = new BuildRoomLevelFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(149528);
        return fragment;
    }

    @Override
    public ActionPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean onBackPressed() {
        AppMethodBeat.i(149559);
        if (isAdded()) {
            back2finish();
            AppMethodBeat.o(149559);
            return true;
        }
        AppMethodBeat.o(149559);
        return false;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(149563);
        // Both click targets share this listener: the mImgBackward view goes back, and the h8 view
        // asks the presenter to act again.
        if (v.getId() == R.id.L) {
            back2finish();
        } else if(v.getId() == R.id.h8) {
            getPresenter().onActionClick();
        }
        AppMethodBeat.o(149563);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(149531);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomExtra = bundle.getParcelable(KEY_ROOM_EXTRA);
        }
        initPresenter();
        AppMethodBeat.o(149531);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149536);
        View view = inflater.inflate(R.layout.ktv_h0, container, false);
        AppMethodBeat.o(149536);
        return view;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(149548);
        super.onDestroy();
        // Runs after super.onDestroy and stops the loading view's animation.
        lytLoading.stopLoading();
        AppMethodBeat.o(149548);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(149546);
        super.onStop();
        // Stops the presenter's work whenever the fragment leaves the foreground.
        getPresenter().stop();
        AppMethodBeat.o(149546);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149542);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The h8 view is found directly rather than bound through ButterKnife, and gets this
        // fragment as its click listener.
        view.findViewById(R.id.h8).setOnClickListener(this);
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.p9));

        mHeaderView = new RoomLevelHeaderView(getContext());
        mHeaderView.setRoomLevelHeaderListener(new RoomLevelHeaderView.LevelHeaderListener() {
            @Override
            public void onAction() {
                AppMethodBeat.i(149509);
                // The header's action calls finish() directly, so it removes only this fragment
                // and skips the "sub_page" check in back2finish.
                finish();
                AppMethodBeat.o(149509);
            }
        });
        mRecyclerView.addHeaderView(mHeaderView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLevelRewardAdapter = new RoomLevelRewardAdapter(getContext());
        mRecyclerView.setAdapter(mLevelRewardAdapter);
        // Rewards arrive in one piece from the presenter, so load-more and pull-to-refresh are
        // both off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        AppMethodBeat.o(149542);
    }

    @Override
    public void onPrimary(boolean primary) {

    }

    @Override
    public void showDataView(RoomLevelBean bean) {
        AppMethodBeat.i(149589);
        mRecyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
        mHeaderView.setData(mRoomExtra, bean);
        mLevelRewardAdapter.setMoreLevelContent(bean.moreLevel);
        mLevelRewardAdapter.setData(bean.levelRewardList);
        AppMethodBeat.o(149589);
    }

    @Override
    public void showErrorView() {
        AppMethodBeat.i(149582);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
        AppMethodBeat.o(149582);
    }

    @Override
    public void showLoadingView() {
        AppMethodBeat.i(149585);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        AppMethodBeat.o(149585);
    }

    public void setPresenter(ActionPresenter presenter) {

    }
}
