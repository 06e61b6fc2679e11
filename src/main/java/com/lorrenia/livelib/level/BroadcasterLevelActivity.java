/*
 * Shows the current user's broadcaster level screen as an activity. onCreate inflates the layout,
 * binds the views and reads the current user id. It then builds a LiveLevelPresenter, sets up a
 * non-scrolling list and a two-page pager, and finally starts the presenter. The presenter answers
 * through the LiveLevelView callbacks: showDataView spreads one LiveLevelBean over the header, the
 * list adapter and both pager pages, and showErrorView switches to the error view. The pages are
 * plain views held in fields, and initViewPager creates them before start is called, so data sent
 * to showDataView has somewhere to go.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelAdapter;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.livelib.contract.LiveLevelView;
import com.lorrenia.livelib.presenter.LiveLevelPresenter;
import com.lorrenia.livelib.room.adapter.SimplePagerAdapter;
import com.lorrenia.livelib.room.view.BroadcasterLevelPrivilegesView;
import com.lorrenia.livelib.room.view.BroadcasterLevelUpgradeView;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadcasterLevelActivity extends SMBaseActivity implements LiveLevelView, View.OnClickListener {
    @BindView(R2.id.k)
    ImageView mImgBackward;
    @BindView(R2.id.j9)
    ImageView mImgSearch;
    @BindView(R2.id.O9)
    TextView mTxtTitle;
    @BindView(R2.id.Mc)
    BrocasterLevelHeaderView mLevelView;
    @BindView(R2.id.r8)
    XRecyclerView mRecyclerView;
    private LiveBroadcasterLevelAdapter mTodayLevelAdapter;
    @BindView(R2.id.y4)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.z4)
    ViewPager viewPager;
    /**
     * Holds the two page views in display order; in right-to-left layouts the list is reversed
     * before it reaches the adapter.
     */
    private List<View> mLiveView;
    private BroadcasterLevelPrivilegesView mPrivilegesView;

    private BroadcasterLevelUpgradeView mUpgradeView;
    @BindView(R2.id.Lc)
    NoContentView lytError;

    private LiveLevelPresenter mLevelPresenter;
    private long mUserId;
    public static final String ACTION_TASK = "broadcaster_task";
    public static final String ACTION_LEVEL = "broadcaster_level";

    /**
     * Builds the privileges and upgrade pages, pairs them with two title strings, and hands both
     * lists to SimplePagerAdapter. It then links the tab strip to the pager. It must run after
     * ButterKnife.bind, because it uses the bound viewPager and tabLayout.
     */
    private void initViewPager() {
        AppMethodBeat.i(126576);
        mLiveView = new ArrayList<>();
        mPrivilegesView = new BroadcasterLevelPrivilegesView(this);
        mUpgradeView = new BroadcasterLevelUpgradeView(this);
        mLiveView.add(mPrivilegesView);
        mLiveView.add(mUpgradeView);
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.livelib_T));
        titles.add(ResourceUtils.getString(R.string.livelib_S));
        // Right-to-left layouts show the pages in reverse order
        if (ResourceUtils.isRtl()) {
            Collections.reverse(mLiveView);
        }
        // The adapter gets views and titles as two parallel lists of two entries each.
        SimplePagerAdapter adapter = new SimplePagerAdapter(mLiveView, titles);
        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so this call comes after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(126564);
                // Moves straight to the page the pager just reported, with no smooth scroll.
                viewPager.setCurrentItem(position, false);
                AppMethodBeat.o(126564);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // After the reversal the list is [upgrade, privileges], so index 1 is the privileges view.
        // Right-to-left users therefore start on the same page that index 0 shows in other
        // layouts.
        if (ResourceUtils.isRtl()) {
            viewPager.setCurrentItem(1, false);
        }
        AppMethodBeat.o(126576);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(126578);
        // R.id.k is the id bound to mImgBackward, the only view given this listener in onCreate,
        // so a tap on it closes the activity.
        if (view.getId() == R.id.k) {
            finish();
        }
        AppMethodBeat.o(126578);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(126572);
        super.onContentChanged();
        AppMethodBeat.o(126572);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(126570);
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks the
        // views up in this activity's window.
        setContentView(R.layout.live_e0_broadcaster_level_activity);
        ButterKnife.bind(this);
        // The id has to be set before the next line, since the presenter receives it in its
        // constructor.
        mUserId = TextExtKt.toLongOrZero(UserManager2.INSTANCE.getCurrentUserId());
        mLevelPresenter = new LiveLevelPresenter(this, mUserId);
        mImgBackward.setOnClickListener(this);
        // INVISIBLE hides the search icon but keeps its space in the layout.
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.livelib_Q));

        // Overriding canScrollVertically to return false stops the list from scrolling by itself;
        // nested scrolling is also turned off below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTodayLevelAdapter = new LiveBroadcasterLevelAdapter(this);
        mRecyclerView.setAdapter(mTodayLevelAdapter);
        // Load-more and pull-to-refresh are off, so the list only shows what showDataView passes
        // in.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        initViewPager();

        // start comes last, so the adapter and both pages already exist when results arrive.
        mLevelPresenter.start();
        AppMethodBeat.o(126570);
    }

    public void setPresenter(Object presenter) {

    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showErrorView() {
        AppMethodBeat.i(126582);
        lytError.show();
        // Shows the error view and removes R.id.k7 from the layout; showDataView reverses both
        // steps.
        findViewById(R.id.k7).setVisibility(View.GONE);
        AppMethodBeat.o(126582);
    }

    @Override
    public void showDataView(LiveLevelBean bean) {
        AppMethodBeat.i(126591);
        // A null bean leaves the screen as it was. A non-null bean must carry non-null data,
        // because data.user is read directly.
        if (bean != null) {
            if (bean.data.user != null) {
                //设置头部
                mLevelView.setData(bean);
            }
            //设置当前任务
            if (bean.data.todayLevels != null && !bean.data.todayLevels.isEmpty()) {
                // A null or empty todayLevels keeps whatever rows the adapter already showed.
                mTodayLevelAdapter.setData(bean.data.todayLevels);
            }

            // The null checks cover a call that arrives before initViewPager has created the
            // pages.
            if (mPrivilegesView != null) {
                mPrivilegesView.showPrivileges(bean);
            }

            if (mUpgradeView != null) {
                mUpgradeView.setData(bean);
            }

            // Success hides the error view and brings back R.id.k7, undoing showErrorView.
            lytError.hide();
            findViewById(R.id.k7).setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(126591);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change, with this activity, to the trace library.
        AppMethodBeat.at(this, hasFocus);
    }
}
