/*
 * Pager adapter that shows one zoomable image page for each ImageRespBean. instantiateItem
 * inflates a page, forwards its tap and swipe gestures to the adapter-level listeners, and starts
 * a Glide load into a PreviewImageTarget. Tapping the retry layout reloads the same position.
 * setModels replaces the list and notifies the pager.
 */
package com.lorrenia.quasato.detail.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.photoalbum.internal.view.ImageViewTouchBase
import com.lorrenia.quasato.general.bean.tweet.ImageRespBean

class PreviewPagerAdapter : PagerAdapter() {

    /**
     * Owned by the adapter. setModels copies entries in, so later edits to the caller's list are
     * not seen until setModels is called again.
     */
    private val mModels: MutableList<ImageRespBean> by lazy { arrayListOf<ImageRespBean>() }

    /**
     * Read when each gesture happens, so it can be set or cleared after pages exist. When it is
     * null, swipes are dropped.
     */
    private var mScaleListener: ImageViewTouch.OnSwipeListener? = null

    private var mListener: ImageViewTouch.OnSingleTapListener? = null

    // Non-GIF images are limited to the screen size.
    private fun checkOverride(glideRequest: GlideRequest<Drawable>,
                              imageRespBean: ImageRespBean): GlideRequest<Drawable> {
        // GIFs keep Glide's default sizing. Other images are decoded at screen size, for example
        // 1080 by 2340 on such a screen.
        return if (imageRespBean.isGif)
            glideRequest
        else
            glideRequest.withOverrideDimensions(
                    DisplayUtils.getScreenWidth(),
                    DisplayUtils.getRealScreenHeightCompat()
            )
    }

    private fun loadImage(context: Context, position: Int, photoView: ImageViewTouch, llRetry: LinearLayout, loading: STLoadingView) {
        val target = PreviewImageTarget(llRetry, loading, photoView, photoView)
        val bean = mModels[position]
        // Fallback request for the same url, with a width option computed from the context and the
        // number of models. It runs only when the primary request fails.
        val back = GlideHelper.withContext(context).asDrawable().set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(context, mModels.size)).load(bean.url)
        // Primary request that caches the original data on disk. If it and the fallback both fail,
        // the target shows the retry layout.
        val request = GlideHelper.withContext(context).load(bean.url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .withErrorRequest(back)
        checkOverride(request, bean).into(target)
    }


    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view === any
    }


    override fun getCount(): Int {
        return mModels.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Inflated without a parent and then added to the container below.
        val view = View.inflate(container.context, R.layout.a8l, null)
        val photoView = view.findViewById<ImageViewTouch>(R.id.asf)
        val loading = view.findViewById<STLoadingView>(R.id.bro)
        val llRetry = view.findViewById<LinearLayout>(R.id.bp_)

        photoView.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        photoView.setSingleTapListener {
            mListener?.onSingleTap()
        }
        photoView.setSwipeListener { isDown ->
            mScaleListener?.onSwipe(isDown)
        }

        val context = container.context
        loadImage(context, position, photoView, llRetry, loading)
        // Retries build a fresh target and request for the same position, reusing this page's
        // views.
        llRetry.setOnClickListener {
            loadImage(container.context, position, photoView, llRetry, loading)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the view returned by instantiateItem.
        container.removeView(obj as View)
    }

    /**
     * 设置数据
     */
    fun setModels(model: List<ImageRespBean>?) {
        mModels.clear()
        if (model != null) {
            mModels.addAll(model)
        }
        // getItemPosition is not overridden, so pages that already exist may stay as they are
        // rather than being rebuilt.
        notifyDataSetChanged()
    }

    /**
     * 给ImageView设置滑动监听
     */
    fun setSwipeListener(listener: ImageViewTouch.OnSwipeListener?) {
        mScaleListener = listener
    }

    /**
     * 给ImageView设置单点监听
     */
    fun setSingleTagListener(listener: ImageViewTouch.OnSingleTapListener?) {
        mListener = listener
    }
}
