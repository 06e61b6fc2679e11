/*
 * Shows a broadcaster level screen for a given user id as a fragment. It has the same header,
 * list, tabs and error view as BroadcasterLevelActivity, but its two pages are child fragments.
 * newInstance stores the id in the arguments, and onCreate reads it back, preferring saved state,
 * then builds the LiveLevelPresenter. onViewCreated binds the views and builds the list and the
 * pager. The presenter's results arrive in showDataView, which passes the bean to the header, the
 * list adapter and each page fragment's updateView; showErrorView shows the error view.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelAdapter;
import com.lorrenia.livelib.adapter.LiveLevelTabAdapter;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.livelib.contract.LiveLevelView;
import com.lorrenia.livelib.presenter.LiveLevelPresenter;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BroadcasterLevelFragment extends BaseUshowFragment implements LiveLevelView, View.OnClickListener {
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
     * The page fragments are kept in fields so showDataView can push data into them.
     */
    private BroadcasterLevelPrivilegesFragment mLevelPrivilegesFragment;
    private BroadcasterLevelUpgradeFragment mLevelUpgradeFragment;
    @BindView(R2.id.Lc)
    NoContentView lytError;

    private LiveLevelPresenter mLevelPresenter;
    private long mUserId;

    /**
     * Builds both page fragments and gives them to LiveLevelTabAdapter through the child fragment
     * manager, which ties their lifecycle to this fragment. It then picks the starting page.
     */
    private void initViewPager() {
        AppMethodBeat.i(126606);
        List<Fragment> mLiveView = new ArrayList<>();
        mLevelPrivilegesFragment = BroadcasterLevelPrivilegesFragment.newInstance();
        mLevelUpgradeFragment = BroadcasterLevelUpgradeFragment.newInstance();
        mLiveView.add(mLevelPrivilegesFragment);
        mLiveView.add(mLevelUpgradeFragment);
        LiveLevelTabAdapter adapter = new LiveLevelTabAdapter(getChildFragmentManager(), mLiveView);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // The list is not reversed here. With [privileges, upgrade], right-to-left layouts start
        // on index 1, the upgrade fragment, and other layouts start on index 0, the privileges
        // fragment.
        if (ResourceUtils.isRtl()) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }

        // The listener is added after the starting page is chosen, so that first selection never
        // reaches it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(126569);
                // Moves straight to the page the pager just reported, with no smooth scroll.
                viewPager.setCurrentItem(position, false);
                AppMethodBeat.o(126569);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(126606);
    }

    public static BroadcasterLevelFragment newInstance(long userId) {
        AppMethodBeat.i(126579);
        Bundle args = new Bundle();
        // The id is stored under "uid", the same key that onSaveInstanceState writes and onCreate
        // reads.
        args.putLong("uid", userId);
        BroadcasterLevelFragment fragment = new BroadcasterLevelFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(126579);
        return fragment;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        // Returns null until onCreate has built the presenter.
        return mLevelPresenter;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(126608);
        if (view.getId() == R.id.k) {
            // getActivity returns null once the fragment is detached; in that case the tap on
            // R.id.k does nothing.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        AppMethodBeat.o(126608);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(126581);
        super.onCreate(savedInstanceState);
        // Saved state takes priority, so a recreated fragment uses the id written in
        // onSaveInstanceState. Otherwise the arguments must exist, as newInstance sets them.
        // getLong returns 0 when "uid" is missing.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("uid");
        } else {
            Bundle bundle = getArguments();
            mUserId = bundle.getLong("uid");
        }
        // The presenter is built here, before any view exists, with this fragment as its view.
        mLevelPresenter = new LiveLevelPresenter(this, mUserId);
        AppMethodBeat.o(126581);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(126588);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.live_e0_broadcaster_level_fragment, container, false);
        AppMethodBeat.o(126588);
        return view;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(126599);
        super.onDestroy();
        AppMethodBeat.o(126599);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(126596);
        super.onDestroyView();
        AppMethodBeat.o(126596);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(126603);
        super.onDetach();
        AppMethodBeat.o(126603);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppMethodBeat.i(126584);
        super.onSaveInstanceState(outState);
        // Writes the id back under "uid", so onCreate finds it after recreation.
        outState.putLong("uid", mUserId);
        AppMethodBeat.o(126584);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(126594);
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated view passed in, because a fragment has no window of its own
        // to search.
        ButterKnife.bind(this, view);
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.livelib_Q));

        // Overriding canScrollVertically to return false stops the list from scrolling by itself;
        // nested scrolling is also turned off below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTodayLevelAdapter = new LiveBroadcasterLevelAdapter(getContext());
        mRecyclerView.setAdapter(mTodayLevelAdapter);
        // Load-more and pull-to-refresh are off, so the list only changes through showDataView.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // initViewPager needs the bound viewPager and tabLayout, so it runs after bind.
        initViewPager();
        AppMethodBeat.o(126594);
    }

    public void setPresenter(Object presenter) {

    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showErrorView() {
        AppMethodBeat.i(126614);
        // Only the error view is shown; showDataView hides it again.
        lytError.show();
        AppMethodBeat.o(126614);
    }

    @Override
    public void showDataView(LiveLevelBean bean) {
        AppMethodBeat.i(126619);
        // A null bean changes nothing. A non-null bean must carry non-null data, because data.user
        // is read directly.
        if (bean != null) {
            if (bean.data.user != null) {
                //设置头部
                mLevelView.setData(bean);
            }
            //设置当前任务
            if (bean.data.todayLevels != null && !bean.data.todayLevels.isEmpty()) {
                // A null or empty todayLevels keeps the rows that were already shown.
                mTodayLevelAdapter.setData(bean.data.todayLevels);
            }

            // Each page fragment receives the whole bean and reads its own part of it.
            if (mLevelPrivilegesFragment != null) {
                mLevelPrivilegesFragment.updateView(bean);
            }

            if (mLevelUpgradeFragment != null) {
                mLevelUpgradeFragment.updateView(bean);
            }

            // Any non-null bean hides the error view, even if it held no list rows.
            lytError.hide();
        }
        AppMethodBeat.o(126619);
    }
}
