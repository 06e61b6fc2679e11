package com.lorrenia.livelib.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that show a picture above each title, e.g. the level icons of the broadcaster level
 * upgrades. Call setImageLists after setViewPager, one url per tab.
 */
public class SlidingTabImageLayout extends SlidingTabLayout {
    private static final int ICON_SIZE_DP = 36;

    private final List<String> imageUrls = new ArrayList<>();

    public SlidingTabImageLayout(Context context) {
        super(context);
    }

    public SlidingTabImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLists(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        int count = Math.min(getTabCount(), imageUrls.size());
        for (int i = 0; i < count; i++) {
            final TextView titleView = getTitleView(i);
            if (titleView == null) {
                continue;
            }
            Glide.with(getContext()).load(imageUrls.get(i)).into(new CustomTarget<Drawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    resource.setBounds(0, 0, size, size);
                    titleView.setCompoundDrawables(null, resource, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    titleView.setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }
}
