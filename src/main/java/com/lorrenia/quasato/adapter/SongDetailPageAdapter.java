/*
 * Supplies the song detail pager with its fragments and titles: daily charts, hot charts, collab,
 * and, unless the video tab is turned off, song video. Each chart fragment is paired with a new
 * SongChartPresenter carrying the song id and that page's type. In right-to-left layouts,
 * positions are mirrored before being mapped to a page type, in both getItem and getPageTitle. The
 * song bean is stored so that it reaches the collab presenter whether the presenter is created
 * before or after the bean arrives.
 */
package com.lorrenia.quasato.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.fragment.SongDetailCollabFragment;
import com.lorrenia.quasato.fragment.SongDetailDailyChartsFragment;
import com.lorrenia.quasato.fragment.SongDetailHotChartsFragment;
import com.lorrenia.quasato.fragment.SongDetailVideoSubFragment;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.presenter.SongChartPresenter;
import com.lorrenia.quasato.user.UserPrefs;

public class SongDetailPageAdapter extends FragmentPagerAdapter{

    /**
     * Page types, which are also the positions in left-to-right layouts.
     */
    public static final int TYPE_DAILY      = 0;
    public static final int TYPE_HOT_CHARTS = 1;
    public static final int TYPE_COLLAB     = 2;
    public static final int TYPE_SONG_VIDEO = 3;

    /**
     * Number of pages without the song video page.
     */
    public static final int COUNT           = 3;

    private String mSongId;
    /**
     * Presenter of the most recently created collab fragment; it is null until that page is
     * created.
     */
    private SongChartPresenter collabPresenter = null;
    private SongBean songBean = null;
    private int pageCount = 0 ;
    /**
     * Built once and reused, unlike the chart fragments, which are created fresh each time.
     */
    private SongDetailVideoSubFragment songDetailVideoSubFragment = null;

    public SongDetailPageAdapter(FragmentManager fm, String songId) {
        super(fm);
        // the song video page is shown only when it is not disabled
        pageCount = UserPrefs.INSTANCE.isInVisibleVideoTab() ? COUNT : COUNT + 1;
        mSongId = songId;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
       // fragment要一直刷新 所以return POSITION_NONE
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        // Mirrors the position in RTL layouts. With 4 pages, position 0 becomes 3 (video); with 3
        // pages, position 0 becomes 2 (collab).
        if(ResourceUtils.isRtl()){
            i = getCount()-1-i;
        }
        switch (i) {
            case TYPE_DAILY:
                SongDetailDailyChartsFragment dailyFragment = SongDetailDailyChartsFragment.newInstance(mSongId);
                dailyFragment.setPresenter(new SongChartPresenter(mSongId, TYPE_DAILY, dailyFragment));
                return dailyFragment;
            case TYPE_HOT_CHARTS:
                SongDetailHotChartsFragment hotChartsFragment = SongDetailHotChartsFragment.newInstance();
                hotChartsFragment.setPresenter(new SongChartPresenter(mSongId, TYPE_HOT_CHARTS, hotChartsFragment));
                return hotChartsFragment;
            case TYPE_COLLAB:
                SongDetailCollabFragment collabChartsFragment = SongDetailCollabFragment.newInstance();
                // Kept so setSongBeanForCollab can reach it. It is replaced whenever the collab
                // page is created again, and takes the song if it came before the page.
                collabPresenter = new SongChartPresenter(mSongId, TYPE_COLLAB, collabChartsFragment);
                collabPresenter.setSongBean(songBean);
                collabChartsFragment.setPresenter(collabPresenter);
                return collabChartsFragment;
            case TYPE_SONG_VIDEO:
                // The first request creates the fragment, and later requests return the same
                // instance.
                if(songDetailVideoSubFragment == null)
                    songDetailVideoSubFragment = SongDetailVideoSubFragment.Companion.newInstance(mSongId);
                return songDetailVideoSubFragment;
            // Positions with no page type produce no fragment.
            default:
                break;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same mirroring as getItem, so each title matches its fragment.
        if(ResourceUtils.isRtl()){
            position = getCount()-1-position;
        }
        switch (position) {
            case TYPE_DAILY:
                return ResourceUtils.getString(R.string.cqj);
            case TYPE_HOT_CHARTS:
                return ResourceUtils.getString(R.string.cqo);
            case TYPE_COLLAB:
                return ResourceUtils.getString(R.string.cql);
            case TYPE_SONG_VIDEO:
                return ResourceUtils.getString(R.string.ctj);
            default:
                break;

        }
        // Unknown positions get an empty title.
        return "";
    }

    public void setSongBeanForCollab(SongBean songBean) {
        this.songBean = songBean;
        // If the collab page does not exist yet, getItem applies the stored bean when it creates
        // one.
        if (collabPresenter != null) {
            collabPresenter.setSongBean(songBean);
        }
        // The video entry is enabled when the song has at least one recording. This applies only
        // to a video fragment that already exists.
        if(songBean != null) {
            if(songDetailVideoSubFragment != null) {
                songDetailVideoSubFragment.updateVideoEntryStatus(songBean.recordCount > 0);
            }
        }

    }
}
