/*
 * Shows a broadcaster's level upgrades as swipeable pages with an image tab strip linked to them.
 * The constructor inflates the layout and binds the tab strip and pager. It then runs
 * setupRecyclerView while no data is held yet, so at that point only the page-change listener is
 * attached. setData stores the bean and runs setupRecyclerView again. That call builds one
 * BroadcasterLevelUpgradePageView per upgrade, hands the pages and titles to a SimplePagerAdapter,
 * and links the tabs to the pager.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.livelib.room.adapter.SimplePagerAdapter;
import com.lorrenia.livelib.room.widget.SlidingTabImageLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadcasterLevelUpgradeView extends RelativeLayout {

    @BindView(R2.id.tab_level_upgrade)
    SlidingTabImageLayout tabLayout;
    @BindView(R2.id.vp_level_upgrade)
    ViewPager mViewPager;
    /**
     * Pages built by the latest successful setupRecyclerView call, in display order (reversed in
     * right-to-left layouts); null until a bean with at least one upgrade arrives.
     */
    List<View> pageViews;
    private LiveLevelBean levelBean;
    /**
     * Listener added by the latest setupRecyclerView call, kept so the next call can remove it
     * first and only one listener from this view stays on the pager however often setData runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BroadcasterLevelUpgradeView(Context context) {
        this(context, null);
    }

    public BroadcasterLevelUpgradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcasterLevelUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(129929);
        init();
        AppMethodBeat.o(129929);
    }

    /**
     * Inflation must come before binding because the bound views are looked up among the inflated
     * children, and both must precede setup, which uses the pager.
     */
    private void init() {
        AppMethodBeat.i(129932);
        inflateLayout();
        bindViews();
        setupRecyclerView();
        AppMethodBeat.o(129932);
    }

    private void inflateLayout() {
        AppMethodBeat.i(129936);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(129936);
    }


    /**
     * Rebuilds pages only when the bean has a non-empty upgrades list; on null or empty data the
     * current adapter is left in place and only the listener is swapped.
     */
    private void setupRecyclerView() {
        AppMethodBeat.i(129945);
        if (levelBean != null && levelBean.data != null && levelBean.data.upgrades != null && !levelBean.data.upgrades.isEmpty()) {
            if (levelBean.data.user != null && levelBean.data.user.anchorLevelModel != null) {
                int level = levelBean.data.user.anchorLevelModel.level;
            }
            pageViews = new ArrayList<>();
            ArrayList<String> imageUrls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Page views, tab titles and tab icon URLs are filled in one loop, so index i refers
            // to the same upgrade in all three lists; each page also receives its index.
            for (int i = 0; i < levelBean.data.upgrades.size(); i++) {
                LiveLevelBean.LevelUpgrade upgrade = levelBean.data.upgrades.get(i);
                BroadcasterLevelUpgradePageView rv = new BroadcasterLevelUpgradePageView(getContext());
                rv.setUpgrade(upgrade,i);
                pageViews.add(rv);
                titles.add(upgrade.title);
                imageUrls.add(upgrade.icon);
            }
            // Right-to-left layouts show the pages in reverse order, starting from the last one
            if (ResourceUtils.isRtl()) {
                Collections.reverse(pageViews);
                Collections.reverse(imageUrls);
                Collections.reverse(titles);
                mViewPager.setCurrentItem(imageUrls.size() - 1,false);
            }
            SimplePagerAdapter mAdapter = new SimplePagerAdapter(pageViews, titles);
            mViewPager.setAdapter(mAdapter);
            tabLayout.setViewPager(mViewPager);
            tabLayout.setImageLists(imageUrls);
            // Once the adapter is set, selects the last position, which after the reversal holds
            // the first upgrade; e.g. upgrades A, B, C become C, B, A and item 2 shows A.
            if (ResourceUtils.isRtl()) {
                mViewPager.setCurrentItem(imageUrls.size() - 1,false);
            }
        }
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(129923);
                mViewPager.setCurrentItem(position,false);
                AppMethodBeat.o(129923);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
        AppMethodBeat.o(129945);
    }

    protected void bindViews() {
        AppMethodBeat.i(129941);
        ButterKnife.bind(this, this);
        AppMethodBeat.o(129941);
    }

    protected int getLayoutResId() {
        return R.layout.layout_broadcaster_level_upgrade;
    }

    public void setData(LiveLevelBean data) {
        AppMethodBeat.i(129947);
        this.levelBean = data;
        setupRecyclerView();
        AppMethodBeat.o(129947);
    }

}
