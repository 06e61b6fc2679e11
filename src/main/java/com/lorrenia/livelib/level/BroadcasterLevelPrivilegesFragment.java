/*
 * Lists the level privileges as one page of the broadcaster level screen. The fragment inflates
 * its layout and binds mPrivilegesView in onViewCreated. The parent then pushes a LiveLevelBean
 * into updateView, which rebuilds the container's children with one inflated row per privilege
 * entry. The last bean received is kept in mLiveLevelBean.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.LiveLevelBean;

public class BroadcasterLevelPrivilegesFragment extends BaseUshowFragment {
    @BindView(R2.id.Ai)
    LinearLayout mPrivilegesView;

    /**
     * Holds the most recent bean given to updateView, null included.
     */
    private LiveLevelBean mLiveLevelBean;

    /**
     * The fragment takes no parameters, so the arguments bundle is empty.
     */
    public static BroadcasterLevelPrivilegesFragment newInstance() {
        AppMethodBeat.i(126580);
        Bundle args = new Bundle();
        BroadcasterLevelPrivilegesFragment fragment = new BroadcasterLevelPrivilegesFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(126580);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(126583);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(126583);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(126592);
        View view = inflater.inflate(R.layout.live_h0_broadcaster_level_privileges_fragment, container, false);
        AppMethodBeat.o(126592);
        return view;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(126601);
        super.onDestroy();
        AppMethodBeat.o(126601);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(126598);
        super.onDestroyView();
        AppMethodBeat.o(126598);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(126604);
        super.onDetach();
        AppMethodBeat.o(126604);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppMethodBeat.i(126587);
        super.onSaveInstanceState(outState);
        AppMethodBeat.o(126587);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(126595);
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, so mPrivilegesView stays null until the view exists.
        ButterKnife.bind(this, view);
        AppMethodBeat.o(126595);
    }

    /**
     * Clears the old rows first, so repeated calls replace the rows instead of adding more.
     * Example: a bean with two privileges leaves exactly two rows, whatever was shown before. A
     * null bean, null data, or an empty list leaves the container empty.
     */
    public void updateView(LiveLevelBean liveLevelBean) {
        AppMethodBeat.i(126609);
        mLiveLevelBean = liveLevelBean;
        if (mPrivilegesView != null && mPrivilegesView.getChildCount() > 0) {
            mPrivilegesView.removeAllViews();
        }
        if (mLiveLevelBean != null && mLiveLevelBean.data != null
                && mLiveLevelBean.data.privileges != null && !mLiveLevelBean.data.privileges.isEmpty()) {

            for (LiveLevelBean.LevelPrivileges privileges : mLiveLevelBean.data.privileges) {
                // Each row is inflated with no parent and added by addView below, so the container
                // supplies its layout params.
                View item = LayoutInflater.from(getContext())
                        .inflate(R.layout.live_c1_broadcaster_level_privileges_fragment, null, false);
                TextView mTvContent = item.findViewById(R.id.rb);
                TextView mTvLevel = item.findViewById(R.id.Gb);
                TextView mTvCount = item.findViewById(R.id.Ob);
                // The content, expearned and limittoday values fill the row's three text views in
                // that order.
                mTvContent.setText(privileges.content);
                mTvLevel.setText(privileges.expearned);
                mTvCount.setText(privileges.limittoday);

                // All three texts get the same color, R.color.I, set here in code.
                mTvContent.setTextColor(ResourceUtils.getColor(R.color.I));
                mTvLevel.setTextColor(ResourceUtils.getColor(R.color.I));
                mTvCount.setTextColor(ResourceUtils.getColor(R.color.I));
                mPrivilegesView.addView(item);
            }
            // Requests one more layout pass after every row has been added.
            mPrivilegesView.requestLayout();
        }
        AppMethodBeat.o(126609);
    }
}
