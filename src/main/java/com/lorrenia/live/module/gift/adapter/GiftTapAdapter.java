/*
 * Serves a fixed list of already-built gift selection views as ViewPager pages, each titled from
 * the tab at the same index. Pages are added to and removed from the container, never created
 * here, so each view is its own page key.
 */
package com.lorrenia.live.module.gift.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorrenia.live.model.GiftTab;
import com.lorrenia.live.module.gift.view.select.BaseGiftSelectView;

import java.util.List;

public class GiftTapAdapter extends PagerAdapter {

    private List<BaseGiftSelectView> viewList;
    private List<GiftTab> titleList;

    public GiftTapAdapter(List<BaseGiftSelectView> views,List<GiftTab> tabs) {
        this.viewList = views;
        this.titleList = tabs;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView(viewList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return viewList == null ?  0:viewList.size();
    }

    /**
     * Needs titleList to hold at least getCount() entries, or this index lookup throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the view itself as the page key, which isViewFromObject then matches by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            container.addView(viewList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewList.get(position);
    }


}
