/*
 * Pages a list of image paths or URLs in a ViewPager, one zoomable ImageViewTouch per page.
 * setModels replaces the list. instantiateItem builds a page through createItemView and returns
 * the view itself, which isViewFromObject checks by identity and destroyItem removes. Taps and
 * swipes on every page go to whichever listeners are set when the event happens, so listeners set
 * later still reach existing pages. Images load through Glide, and non-GIF paths load a second
 * time as a screen-sized bitmap.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.photoalbum.internal.view.ImageViewTouchBase

/**
 *  pathList预览图的ViewPager Adapter
 */
class PathPreviewPagerAdapter : PagerAdapter() {

    /**
     * Created on first access; this is the backing list for getCount and createItemView.
     */
    private val mModels: MutableList<String> by lazy { ArrayList<String>() }
    private var mListener: ImageViewTouch.OnSingleTapListener? = null
    private var mScaleListener: ImageViewTouch.OnSwipeListener? = null

    private fun isGifImageSuffix(url: String): Boolean {
        AppMethodBeat.i(85145)
        // The suffix check ignores case, so a.GIF counts as GIF, but a path with anything after
        // the extension, such as a.gif?w=1, does not.
        val isGif = url.lowercase().endsWith(".gif")
        AppMethodBeat.o(85145)
        return isGif
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        AppMethodBeat.i(85132)
        // The cast holds because instantiateItem returns the page View itself as the key object.
        container.removeView(obj as View)
        AppMethodBeat.o(85132)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(85116)
        val size = mModels.size
        AppMethodBeat.o(85116)
        return size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(85129)
        val view = createItemView(container, position)
        AppMethodBeat.o(85129)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        AppMethodBeat.i(85134)
        val isFrom = view === obj
        AppMethodBeat.o(85134)
        return isFrom
    }

    fun setModels(urls: List<String>?) {
        AppMethodBeat.i(85141)
        // Clears and then copies, so the adapter keeps its own list and later changes to urls do
        // not show.
        this.mModels.clear()
        urls?.let {
            this.mModels.addAll(it)
            notifyDataSetChanged()
        }
        AppMethodBeat.o(85141)
    }

    fun setSingleTagListener(listener: ImageViewTouch.OnSingleTapListener?) {
        this.mListener = listener
    }

    fun setSwipeListener(listener: ImageViewTouch.OnSwipeListener?) {
        this.mScaleListener = listener
    }

    /**
     * 创建每一个图片ItemView
     */
    fun createItemView(container: ViewGroup, position: Int): View {
        AppMethodBeat.i(85127)
        val imageView = ImageViewTouch(container.context)
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        imageView.setSingleTapListener(object : ImageViewTouch.OnSingleTapListener {
            override fun onSingleTap() {
                AppMethodBeat.i(85098)
                mListener?.onSingleTap()
                AppMethodBeat.o(85098)
            }
        })

        imageView.setSwipeListener(object : ImageViewTouch.OnSwipeListener {
            override fun onSwipe(isSwiped: Boolean) {
                AppMethodBeat.i(85101)
                mScaleListener?.onSwipe(isSwiped)
                AppMethodBeat.o(85101)
            }
        })
        //先按计算出的宽度加载，非 GIF 图再按屏幕尺寸加载位图
        GlideHelper.withContext(container.context).load(mModels[position])
                .withOption(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(container.context, mModels.size))
                .into(imageView)
        // GIFs skip the bitmap load, which would show only a still frame in place of the
        // animation.
        if (!isGifImageSuffix(mModels[position])) {
            val windowManager = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val displayMetrics = DisplayMetrics()
            // getRealMetrics includes the system bar areas, so the override size is the full
            // physical screen.
            windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
            GlideHelper.withContext(container.context).asBitmap()
                    .withUrl(mModels[position])
                    .withOverrideDimensions(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    .into(ImageTarget(imageView))
        }
        // Adding the view to the container here is part of the PagerAdapter contract for
        // instantiateItem.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AppMethodBeat.o(85127)
        return imageView
    }

    /**
     * Glide target that hands the decoded bitmap to the page view. The transition is ignored, so
     * the image appears without animation.
     */
    private class ImageTarget(val touch: ImageViewTouch) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            AppMethodBeat.i(85109)
            showBitmap(resource, transition)
            AppMethodBeat.o(85109)
        }

        fun showBitmap(resource: Bitmap, transition: Transition<in Bitmap>?) {
            AppMethodBeat.i(85105)
            touch.setImageBitmap(resource)
            AppMethodBeat.o(85105)
        }

    }


}
