/*
 * Shows the levels of one upgrade as a two-column grid under a title. The upgrade may arrive
 * through updateView before the view exists, so updateData fills the adapter and the title only
 * after onViewCreated has built the adapter. onViewCreated then calls updateData itself to catch
 * up. log, which the parent pager calls when a page is selected, reruns updateData.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelUpgradePageAdapter;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageFragment extends BaseUshowFragment {
    /**
     * Null until onViewCreated; updateData treats a non-null value as the sign that the views
     * exist.
     */
    private LiveBroadcasterLevelUpgradePageAdapter mAdapter;
    /**
     * Set by updateView and kept on the fragment instance, so a recreated view shows it again.
     */
    private LiveLevelBean.LevelUpgrade mLevelUpgrade;

    @BindView(R.id.r8)
    XRecyclerView mRecyclerView;

    @BindView(R.id.jc)
    TextView mTxtTitle;

    public static BroadcasterLevelUpgradePageFragment newInstance() {
        AppMethodBeat.i(126635);
        Bundle bundle = new Bundle();
        BroadcasterLevelUpgradePageFragment broadcasterLevelUpgradePageFragment = new BroadcasterLevelUpgradePageFragment();
        broadcasterLevelUpgradePageFragment.setArguments(bundle);
        AppMethodBeat.o(126635);
        return broadcasterLevelUpgradePageFragment;
    }

    private void updateData() {
        AppMethodBeat.i(126654);
        Logger.warningTagged("", "updateData LiveLevelBean mAdapter->" + this.mAdapter);
        LiveBroadcasterLevelUpgradePageAdapter liveBroadcasterLevelUpgradePageAdapter = this.mAdapter;
        if (liveBroadcasterLevelUpgradePageAdapter != null) {
            LiveLevelBean.LevelUpgrade levelUpgrade = this.mLevelUpgrade;
            // A null upgrade, or a missing or empty level list, leaves the adapter as it was. The
            // title is still set whenever the upgrade exists.
            if (!(levelUpgrade == null || levelUpgrade.levels == null || this.mLevelUpgrade.levels.isEmpty())) {
                this.mAdapter.setData(this.mLevelUpgrade.levels, 0);
            }
            if (!(this.mTxtTitle == null || this.mLevelUpgrade == null)) {
                this.mTxtTitle.setText(this.mLevelUpgrade.title);
            }
        }
        AppMethodBeat.o(126654);
    }

    public void log() {
        AppMethodBeat.i(126657);
        updateData();
        AppMethodBeat.o(126657);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        AppMethodBeat.i(126640);
        super.onCreate(bundle);
        AppMethodBeat.o(126640);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppMethodBeat.i(126645);
        View rootView = layoutInflater.inflate(R.layout.fragment_broadcaster_level_upgrade_page, viewGroup, false);
        AppMethodBeat.o(126645);
        return rootView;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(126652);
        super.onDestroy();
        AppMethodBeat.o(126652);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(126651);
        super.onDestroyView();
        AppMethodBeat.o(126651);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(126653);
        super.onDetach();
        AppMethodBeat.o(126653);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AppMethodBeat.i(126642);
        super.onSaveInstanceState(bundle);
        AppMethodBeat.o(126642);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        AppMethodBeat.i(126649);
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        Logger.warningTagged("", "updateData LiveLevelBean onViewCreated->");
        // Vertical scrolling is turned off in the layout manager, so the grid does not scroll on
        // its own inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mAdapter = new LiveBroadcasterLevelUpgradePageAdapter(getContext());
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Paging, pull-to-refresh and nested scrolling are all off, so the grid shows only the
        // levels passed in and does not take part in the enclosing scroll.
        this.mRecyclerView.setLoadingMoreEnabled(false);
        this.mRecyclerView.setPullRefreshEnabled(false);
        this.mRecyclerView.setNestedScrollingEnabled(false);
        // Catches up with an upgrade that updateView stored before the views existed.
        updateData();
        AppMethodBeat.o(126649);
    }

    public void updateView(LiveLevelBean.LevelUpgrade levelUpgrade) {
        AppMethodBeat.i(126656);
        // This may run before or after the view exists. The upgrade is kept either way and is
        // shown once the adapter is ready.
        this.mLevelUpgrade = levelUpgrade;
        updateData();
        AppMethodBeat.o(126656);
    }
}
