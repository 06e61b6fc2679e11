package com.lorrenia.baserecord.view.viewpagergallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that shows its neighbouring pages beside the current one: children are not clipped,
 * so pages narrower than the pager (through padding) appear side by side like a gallery.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
