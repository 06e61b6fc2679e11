/*
 * Shows one tab and one page for each level upgrade in a LiveLevelBean, using a SlidingTabLayout
 * over a ViewPager. updateView stores the bean and rebuilds the pager, and onViewCreated rebuilds
 * it after binding. Each rebuild makes new page fragments, a new adapter whose item ids start in a
 * fresh range, and a new page listener that replaces the old one. Under right-to-left layouts,
 * getItem, getPageTitle and the listener all map a pager position p to upgrade index size-1-p.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveLevelBean;

import java.util.ArrayList;
import java.util.List;

public class BroadcasterLevelUpgradeFragment extends BaseUshowFragment {
    /**
     * Page fragments in upgrade order, one per upgrade. The list is replaced on each rebuild and
     * read by the page listener.
     */
    private List<BroadcasterLevelUpgradePageFragment> mLevelPageFragmentList;
    private LiveLevelBean mLiveLevelBean;
    /**
     * One inflated tab view per upgrade, built in the same loop as the pages.
     */
    private ArrayList<View> mTabViewList;
    /**
     * Raised by one for each new adapter; its value becomes the high 32 bits of that adapter's
     * item ids.
     */
    private int mAdapterGeneration;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    private class UpgradePagerAdapter extends FragmentPagerAdapter {
        List<BroadcasterLevelUpgradePageFragment> pageFragments;
        /**
         * Example: the second adapter built gets generation 2, so its base is 2<<32 = 8589934592,
         * and position 1 has id 8589934593. FragmentPagerAdapter finds existing fragments by item
         * id, so a fresh range keeps a rebuilt pager from reusing pages attached by an earlier
         * adapter.
         */
        private final long baseItemId = ((long) ++mAdapterGeneration) << 32;

        @Override
        public long getItemId(int position) {
            return this.baseItemId + position;
        }

        public UpgradePagerAdapter(FragmentManager fragmentManager, List<BroadcasterLevelUpgradePageFragment> pageFragments) {
            super(fragmentManager);
            this.pageFragments = pageFragments;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(126623);
            List<BroadcasterLevelUpgradePageFragment> list = this.pageFragments;
            // A null list counts as zero pages.
            int size = list == null ? 0 : list.size();
            AppMethodBeat.o(126623);
            return size;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(126618);
            // Right-to-left layouts show the two pages in reverse order
            if (ResourceUtils.isRtl()) {
                // The mirror reverses the pages: position 0 shows the last index, and the last
                // position shows index 0.
                Fragment fragment = this.pageFragments.get(this.pageFragments.size() - 1 - position);
                AppMethodBeat.o(126618);
                return fragment;
            }
            Fragment fragment = this.pageFragments.get(position);
            AppMethodBeat.o(126618);
            return fragment;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            AppMethodBeat.i(126621);
            List<LiveLevelBean.LevelUpgrade> upgrades = BroadcasterLevelUpgradeFragment.this.mLiveLevelBean.data.upgrades;
            // Titles come from the bean, not from the page fragments, with the same RTL mirroring
            // as getItem. Example: with three upgrades under RTL, position 0 shows the title at
            // index 2. With no upgrade list the title is empty.
            String title = upgrades != null ? upgrades.get(ResourceUtils.isRtl() ? upgrades.size() - 1 - position : position).title : "";
            AppMethodBeat.o(126621);
            return title;
        }
    }

    private void initViewPager() {
        AppMethodBeat.i(126647);
        LiveLevelBean liveLevelBean = this.mLiveLevelBean;
        // Without a bean, its data or a non-empty upgrade list, the pager keeps whatever adapter
        // and pages it already had.
        if (liveLevelBean != null && liveLevelBean.data != null) {
            List<LiveLevelBean.LevelUpgrade> list = this.mLiveLevelBean.data.upgrades;
            if (list != null && !list.isEmpty()) {
                this.mLevelPageFragmentList = new ArrayList<>();
                this.mTabViewList = new ArrayList<>();
                ArrayList icons = new ArrayList();
                for (LiveLevelBean.LevelUpgrade levelUpgrade : this.mLiveLevelBean.data.upgrades) {
                    // Inflating with no parent means the layout params of the tab layout's root
                    // are not applied.
                    View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_level_upgrade_tab, (ViewGroup) null);
                    this.mTabViewList.add(tabView);
                    BroadcasterLevelUpgradePageFragment pageFragment = BroadcasterLevelUpgradePageFragment.newInstance();
                    // Each page gets its upgrade before it is attached. The page stores the
                    // upgrade and fills its list once its own views exist.
                    pageFragment.updateView(levelUpgrade);
                    this.mLevelPageFragmentList.add(pageFragment);
                    icons.add(levelUpgrade.icon);
                }
                // getChildFragmentManager makes this fragment the owner of the pages.
                this.mViewPager.setAdapter(new UpgradePagerAdapter(getChildFragmentManager(), this.mLevelPageFragmentList));
                // The tab layout is attached after the adapter is set, because it reads the
                // pager's adapter.
                this.tabLayout.setViewPager(this.mViewPager);
            }
        }
        // Under RTL, the last position maps back to upgrade 0 through getItem, so both directions
        // open on the first upgrade.
        if (ResourceUtils.isRtl()) {
            this.mViewPager.setCurrentItem(this.mLevelPageFragmentList == null ? 1 : this.mLevelPageFragmentList.size() - 1, false);
        } else {
            this.mViewPager.setCurrentItem(0, false);
        }
        // Removing the previous listener first keeps repeated rebuilds from stacking listeners. On
        // the first call the field is still null.
        this.mViewPager.removeOnPageChangeListener(this.mPageChangeListener);
        this.mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(126616);
                BroadcasterLevelUpgradeFragment.this.mViewPager.setCurrentItem(position, false);
                List<BroadcasterLevelUpgradePageFragment> pages = BroadcasterLevelUpgradeFragment.this.mLevelPageFragmentList;
                // On each selection the shown page refreshes its list and title through log, using
                // the same RTL mapping as getItem.
                pages.get(ResourceUtils.isRtl() ? pages.size() - 1 - position : position).log();
                AppMethodBeat.o(126616);
            }
        };
        this.mViewPager.addOnPageChangeListener(this.mPageChangeListener);
        AppMethodBeat.o(126647);
    }

    public static BroadcasterLevelUpgradeFragment newInstance() {
        AppMethodBeat.i(126626);
        Bundle bundle = new Bundle();
        BroadcasterLevelUpgradeFragment broadcasterLevelUpgradeFragment = new BroadcasterLevelUpgradeFragment();
        broadcasterLevelUpgradeFragment.setArguments(bundle);
        AppMethodBeat.o(126626);
        return broadcasterLevelUpgradeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        AppMethodBeat.i(126629);
        super.onCreate(bundle);
        AppMethodBeat.o(126629);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppMethodBeat.i(126632);
        View rootView = layoutInflater.inflate(R.layout.fragment_broadcaster_level_upgrade, viewGroup, false);
        AppMethodBeat.o(126632);
        return rootView;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(126641);
        super.onDestroy();
        AppMethodBeat.o(126641);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(126639);
        super.onDestroyView();
        AppMethodBeat.o(126639);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(126643);
        super.onDetach();
        AppMethodBeat.o(126643);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AppMethodBeat.i(126630);
        super.onSaveInstanceState(bundle);
        AppMethodBeat.o(126630);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        AppMethodBeat.i(126636);
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        // Rebuilds the pager from any bean that updateView has already stored. With none stored,
        // only the current item and the listener are set.
        initViewPager();
        AppMethodBeat.o(126636);
    }

    public void updateView(LiveLevelBean liveLevelBean) {
        AppMethodBeat.i(126648);
        // Replacing the bean always rebuilds every page, every tab and the adapter.
        this.mLiveLevelBean = liveLevelBean;
        initViewPager();
        AppMethodBeat.o(126648);
    }
}
