package com.lorrenia.quasato.general.view.banner;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ContextUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A looping, auto-advancing strip of banner images (BannerBean.bannerImage) with page dots:
 * BannerListener hears which banner is shown and which one is tapped; BannerScrollListener hears
 * the scroll progress (pages that tint their header with the banner colour). The same endless
 * pager as TopicBannerView: a large virtual page count, starting in the middle.
 */
public class BannerView extends FrameLayout {

    public interface BannerListener {
        void onBannerSelected(BannerBean bean);

        void onBannerClick(BannerBean bean);
    }

    public interface BannerScrollListener {
        /**
         * color is the banner colour (BannerBean.getBannerParseColor) blended from the banner being
         * left towards the next one by progress, the scroll offset (0..1).
         */
        void onScrollChangeColor(int color, float progress);
    }

    private static final int MSG_NEXT_PAGE = 12322;
    private static final long NEXT_PAGE_DELAY = 4000L;
    private static final int VIRTUAL_PAGES = 1000;
    private static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();

    private final ViewPager mViewPager;
    public CircleIndicator mIndicator;

    private final List<BannerBean> mBanners = new ArrayList<>();
    private final BannerPagerAdapter mPagerAdapter = new BannerPagerAdapter();
    private final BannerHandler mHandler = new BannerHandler(this);

    private BannerListener listener;
    private BannerScrollListener scrollListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int scrollerDuration = 400;
    private boolean mHasFocus = false;

    // Ease-out quint curve for page transitions
    private static final Interpolator INTERPOLATOR = input -> {
        float t = input - 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.feed_banner_view, this, true);
        mViewPager = findViewById(R.id.feed_banner_pager);
        mIndicator = findViewById(R.id.feed_banner_indicator);
        applyScroller();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (scrollListener != null && !mBanners.isEmpty()) {
                    int from = mBanners.get(position % mBanners.size()).getBannerParseColor();
                    int to = mBanners.get((position + 1) % mBanners.size()).getBannerParseColor();
                    int color = (int) COLOR_EVALUATOR.evaluate(positionOffset, from, to);
                    scrollListener.onScrollChangeColor(color, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mBanners.isEmpty()) {
                    return;
                }
                int index = position % mBanners.size();
                mIndicator.setActivePos(index);
                if (listener != null) {
                    listener.onBannerSelected(mBanners.get(index));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mHasFocus = false;
                }
            }
        });
    }

    public BannerListener getListener() {
        return listener;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(BannerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public int getScrollerDuration() {
        return scrollerDuration;
    }

    /** Length of one page transition in milliseconds. */
    public void setScrollerDuration(int scrollerDuration) {
        this.scrollerDuration = scrollerDuration;
        applyScroller();
    }

    public List<BannerBean> getBanner() {
        return mBanners;
    }

    /** Shows these banners from the first one; null or empty clears the strip. */
    public void setBanner(@Nullable List<BannerBean> banner) {
        mHandler.removeMessages(MSG_NEXT_PAGE);
        List<BannerBean> copy = banner != null ? new ArrayList<>(banner) : null;
        mBanners.clear();
        if (copy != null) {
            mBanners.addAll(copy);
        }
        if (mBanners.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setCircleCount(mBanners.size());
        }
        mPagerAdapter.notifyDataSetChanged();
        if (mBanners.isEmpty()) {
            return;
        }
        // Starts near the middle of the virtual range on a multiple of the banner count, so the
        // first page is banner 0 and the user can swipe both ways.
        int start = mBanners.size() > 1 ? VIRTUAL_PAGES / 2 - (VIRTUAL_PAGES / 2) % mBanners.size() : 0;
        mViewPager.setCurrentItem(start, false);
        mIndicator.setActivePos(0);
        if (listener != null) {
            listener.onBannerSelected(mBanners.get(0));
        }
        start();
    }

    /** Starts advancing every four seconds (only with more than one banner). */
    public void start() {
        mHandler.removeMessages(MSG_NEXT_PAGE);
        if (mBanners.size() > 1) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, NEXT_PAGE_DELAY);
        }
    }

    public void stop() {
        mHandler.removeMessages(MSG_NEXT_PAGE);
    }

    private void toNextPage() {
        int current = mViewPager.getCurrentItem();
        if (current < mPagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(current + 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasFocus = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHasFocus = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Auto-advance runs only while the window is visible. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void applyScroller() {
        try {
            // ViewPager's scroller is private; swapping it fixes the transition time.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FixedDurationScroller extends Scroller {
        FixedDurationScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollerDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollerDuration);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size() > 1 ? VIRTUAL_PAGES : mBanners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt when the banners change.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BannerBean bean = mBanners.get(position % mBanners.size());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(scaleType);
            if (ContextUtils.isContextAlive(container.getContext())) {
                GlideHelper.withView(image).load(bean.bannerImage).into(image);
            }
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(bean);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private static class BannerHandler extends Handler {
        private final WeakReference<BannerView> ownerRef;

        BannerHandler(BannerView view) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerView owner = ownerRef.get();
            if (owner == null || msg.what != MSG_NEXT_PAGE) {
                return;
            }
            // The page does not move while a finger is on the banner; the timer keeps going.
            if (!owner.mHasFocus) {
                owner.toNextPage();
            }
            owner.start();
        }
    }
}
