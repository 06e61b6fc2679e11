/*
 * Splits a flat emoji list into pages of up to eight (four columns by two rows) and serves those
 * pages to a ViewPager. Each page is an ObservableGridLayout backed by its own EmojiGridAdapter.
 * setEmojiList rebuilds the pages and notifies the pager, while instantiateItem and destroyItem
 * only attach and detach the prebuilt views. Every page shares one click listener, which forwards
 * taps to the EmojiSelectListener, and one touch listener that toggles a child view's visibility.
 * selectEmojiItem needs setEmojiPager called first; it then scrolls to the page holding an emoji
 * and clicks its cell.
 */
package com.lorrenia.live.module.emoji.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.emoji.panel.EmojiPanelDialog;
import com.lorrenia.live.emoji.panel.listener.EmojiSelectListener;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.gift.view.ObservableGridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmojiViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    protected Context mContext;
   /**
    * pageViews and emojiAdapters are parallel lists: index i in both refers to the same page,
    * because setEmojiList builds and reverses them together.
    */
   private  List<ObservableGridLayout> pageViews = new ArrayList();
   private  List<EmojiGridAdapter> emojiAdapters = new ArrayList<>();

    int oldPosition = -1;
    ViewPager emojiPager;
    EmojiSelectListener mItemSelectListener;
    public int oldPagePosition = -1;
    int currentPagePosition = 0;
    View oldView;
    /**
     * Each page holds at most GRID_COL_COUNT * GRID_ROW_COUNT = 8 emojis.
     */
    private static final int GRID_COL_COUNT = 4;
    private static final int GRID_ROW_COUNT = 2;

    /**
     * The listener may be null; taps are then not forwarded.
     */
    public EmojiViewPagerAdapter(Context context, EmojiSelectListener listener) {
        AppMethodBeat.i(70270);
        this.mContext = context;
        this.mItemSelectListener = listener;
        AppMethodBeat.o(70270);
    }

    public void setItemListener(EmojiPanelDialog listener){
    }

    //GridView item点击监听
    private  ObservableGridLayout.OnItemClickListener itemClickListener = new ObservableGridLayout.OnItemClickListener() {
        private EmojiInfoEntity selectedEntity;

        @Override
        public void onItemClick(Object item, View view, final int position) {
            AppMethodBeat.i(70257);
            this.handleItemClick((EmojiInfoEntity) item, view, position);
            AppMethodBeat.o(70257);
        }

        // Stores the tapped entity, then passes the cell view and the entity to the select
        // listener when one is set.
        public void handleItemClick(final EmojiInfoEntity item, View view, final int position) {
            AppMethodBeat.i(70253);
            selectedEntity = item;
            EmojiSelectListener listener = mItemSelectListener;
            if (listener != null) {
                listener.onEmojiSelected(view, item);
            }
            AppMethodBeat.o(70253);
        }
    };

    //GridView触摸
    private  ObservableGridLayout.OnItemTouchListener itemTouchListener = new ObservableGridLayout.OnItemTouchListener() {

        @Override
        public boolean onItemTouch(Object item, View view, MotionEvent event) {
            AppMethodBeat.i(70260);
            boolean handled = this.handleItemTouch((EmojiInfoEntity) item, view, event);
            AppMethodBeat.o(70260);
            return handled;
        }

        public boolean handleItemTouch(final EmojiInfoEntity item, View view, MotionEvent event) {
            AppMethodBeat.i(70255);
            View vHlog = view.findViewById(R.id.j);
            // Only ACTION_DOWN shows the child view; every other action, including MOVE, UP and
            // CANCEL, hides it again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                vHlog.setVisibility(View.VISIBLE);
            } else {
                vHlog.setVisibility(View.INVISIBLE);
            }
            AppMethodBeat.o(70255);
            // Returns false, so the touch is reported as not handled.
            return false;
        }
    };

    /**
     * Must be set before selectEmojiItem, which does nothing while the pager is null.
     */
    public void setEmojiPager(ViewPager emojiPager) {
        this.emojiPager = emojiPager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        AppMethodBeat.i(70287);
        try {
            // Only detaches the view; the page stays in pageViews, so instantiateItem can add it
            // again.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(70287);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(70278);
        int size = pageViews.size();
        AppMethodBeat.o(70278);
        return size;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        AppMethodBeat.i(70284);
        // After setEmojiList replaces the pages, old page objects are no longer in pageViews and
        // get POSITION_NONE, so the ViewPager drops them. Pages still present keep PagerAdapter's
        // default POSITION_UNCHANGED.
        int itemPosition = pageViews.contains(object) ? super.getItemPosition(object) : POSITION_NONE;
        AppMethodBeat.o(70284);
        return itemPosition;
    }

    public int getPages() {
        AppMethodBeat.i(70294);
        int size = pageViews.size();
        AppMethodBeat.o(70294);
        return size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppMethodBeat.i(70290);
        try {
            // An exception from addView is printed and swallowed, and the page is still returned
            // as the key.
            container.addView(pageViews.get(position));//添加页卡
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObservableGridLayout observableGridLayout = pageViews.get(position);
        // A grid that reports its data as not yet initialized gets postRefresh when it is first
        // instantiated.
        if (!observableGridLayout.isInitData()) {
            observableGridLayout.postRefresh();
        }
        Object page = pageViews.get(position);
        AppMethodBeat.o(70290);
        return page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Finds the first cell whose emojiId matches the model's, scrolls the pager to that page with
     * animation and performs a click on the cell. If the cell's view does not exist yet, the
     * search carries on through later items, and the pager stays where it scrolled.
     */
    public void selectEmojiItem(EmojiInfoEntity model) {
        AppMethodBeat.i(70303);
        if (emojiPager == null) {
            AppMethodBeat.o(70303);
            return;
        }
        if (!emojiAdapters.isEmpty()) {
            for (int i = 0; i < emojiAdapters.size(); i++) {
                EmojiGridAdapter adapter = emojiAdapters.get(i);
                // Index i is valid here because both lists are built and reversed together.
                ObservableGridLayout gridView = pageViews.get(i);
                for (int m = 0; m < adapter.getItems().size(); m++) {
                    EmojiInfoEntity emoji = (EmojiInfoEntity) adapter.getItems().get(m);
                    if (emoji.getEmojiId() == model.getEmojiId()) {
                        emojiPager.setCurrentItem(i, true);
                        View view = gridView.getChildAt(m);

                        if (view != null) {
                            view.performClick();
                            AppMethodBeat.o(70303);
                            return;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(70303);
    }

    /**
     * 设置表情列表
     */
    public void setEmojiList(List<EmojiInfoEntity> datas) {
        AppMethodBeat.i(70298);
        // datas must not be null; an empty list yields zero pages.
        int numbers = datas.size();
        //分多少页
        pageViews.clear();
        emojiAdapters.clear();
        // pageP advances inside the inner loop, so each outer pass takes the next eight items at
        // most. For example, 19 emojis give pages of 8, 8 and 3.
        for (int pageP = 0; pageP < numbers; ) {
            List<EmojiInfoEntity> subEmojis = new ArrayList<>();
            for (int j = 0; j < GRID_COL_COUNT * GRID_ROW_COUNT && pageP < numbers; j++, pageP++) {
                subEmojis.add(datas.get(pageP));
            }
            EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(mContext, subEmojis);
            ObservableGridLayout observableGridLayout = new ObservableGridLayout(mContext);
            observableGridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.n));
            observableGridLayout.setColumnCount(GRID_COL_COUNT);
            observableGridLayout.setRowCount(GRID_ROW_COUNT);
            observableGridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            observableGridLayout.setOnItemClickListener 
( itemClickListener);

            observableGridLayout.setOnItemTouchListener(itemTouchListener);
            observableGridLayout.setAdapter(emojiGridAdapter);
            emojiAdapters.add(emojiGridAdapter);
            pageViews.add(observableGridLayout);
        }
        // In right-to-left layouts both lists are reversed together, so the first emojis end up at
        // the last page index while the two lists stay aligned.
        if (ResourceUtils.isRtl()) {
            Collections.reverse(emojiAdapters);
            Collections.reverse(pageViews);
        }
        // Makes the pager recheck getItemPosition, so pages from an earlier list are dropped.
        notifyDataSetChanged();
        if(pageViews.isEmpty()){
        }
        AppMethodBeat.o(70298);
    }
}
