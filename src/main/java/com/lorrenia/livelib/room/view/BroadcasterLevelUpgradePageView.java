/*
 * Shows one page of level-upgrade entries as a two-column grid that does not scroll, under a
 * title. Construction inflates the layout, binds the two fields through ButterKnife, and sets up
 * the recycler with its adapter. setUpgrade stores the data and an index, and updateViews pushes
 * them to the adapter and the title. During construction levelUpgrade is still null, so the page
 * shows nothing until setUpgrade is called.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelUpgradePageAdapter;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageView extends RelativeLayout {
    private LiveBroadcasterLevelUpgradePageAdapter adapter;
    /**
     * Stays null until setUpgrade is called.
     */
    LiveLevelBean.LevelUpgrade levelUpgrade;
    @BindView(R.id.r8)
    XRecyclerView mRecyclerView;
    @BindView(R.id.jc)
    TextView mTxtTitle;
    /**
     * Passed to the adapter together with the levels list.
     */
    private int upgradeIndex;

    public BroadcasterLevelUpgradePageView(Context context) {
        this(context, null);
    }

    public BroadcasterLevelUpgradePageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BroadcasterLevelUpgradePageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(129921);
        init();
        AppMethodBeat.o(129921);
    }

    private void init() {
        AppMethodBeat.i(129924);
        inflateLayout();
        bindViews();
        setupRecyclerView();
        AppMethodBeat.o(129924);
    }

    protected int getLayoutResId() {
        return R.layout.live_n0_broadcaster_level_upgrade_page_view;
    }

    private void inflateLayout() {
        AppMethodBeat.i(129927);
        View.inflate(getContext(), getLayoutResId(), this);
        ButterKnife.bind(this);
        AppMethodBeat.o(129927);
    }

    protected void bindViews() {
        AppMethodBeat.i(129930);
        ButterKnife.bind(this, this);
        AppMethodBeat.o(129930);
    }

    private void setupRecyclerView() {
        AppMethodBeat.i(129933);
        // The grid has a span count of 2. canScrollVertically returns false, so the grid never
        // scrolls itself, and auto-measure lets the RecyclerView size itself to its rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's contents will not
        // change the RecyclerView's own size.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.adapter = new LiveBroadcasterLevelUpgradePageAdapter(getContext());
        this.mRecyclerView.setAdapter(this.adapter);
        // Load-more, pull-to-refresh and nested scrolling are all turned off, since the page holds
        // a fixed set of entries.
        this.mRecyclerView.setLoadingMoreEnabled(false);
        this.mRecyclerView.setPullRefreshEnabled(false);
        this.mRecyclerView.setNestedScrollingEnabled(false);
        // levelUpgrade is still null at this point, so this call changes neither the adapter nor
        // the title.
        updateViews();
        AppMethodBeat.o(129933);
    }

    public void updateViews() {
        AppMethodBeat.i(129938);
        LiveBroadcasterLevelUpgradePageAdapter liveBroadcasterLevelUpgradePageAdapter = this.adapter;
        if (liveBroadcasterLevelUpgradePageAdapter != null) {
            LiveLevelBean.LevelUpgrade levelUpgrade = this.levelUpgrade;
            // A null or empty levels list leaves the adapter holding its previous data. The title
            // is still set whenever levelUpgrade itself is non-null.
            if (levelUpgrade != null && levelUpgrade.levels != null && !this.levelUpgrade.levels.isEmpty()) {
                liveBroadcasterLevelUpgradePageAdapter.setData(this.levelUpgrade.levels, this.upgradeIndex);
            }
            TextView titleView = this.mTxtTitle;
            if (titleView != null) {
                LiveLevelBean.LevelUpgrade upgrade = this.levelUpgrade;
                if (upgrade != null) {
                    titleView.setText(upgrade.title);
                }
            }
        }
        AppMethodBeat.o(129938);
    }

    /**
     * A null argument is stored as given, and updateViews then leaves the adapter and the title
     * unchanged.
     */
    public void setUpgrade(LiveLevelBean.LevelUpgrade levelUpgrade, int index) {
        AppMethodBeat.i(129940);
        this.levelUpgrade = levelUpgrade;
        this.upgradeIndex = index;
        updateViews();
        AppMethodBeat.o(129940);
    }
}
