/*
 * Shows a swipeable list of photo models, one inflated page per model with a zoomable image, a
 * loading indicator and a retry area. instantiateItem builds a page, forwards its tap and swipe
 * events to the listeners held here, and starts loadImage. loadImage shows the cover as a
 * thumbnail while the full url loads, and PhotoTarget switches the loading and retry views as the
 * load progresses. setModels, appendModels and removeModel change the list and notify; because
 * getItemPosition returns POSITION_NONE, every notify rebuilds all pages and reloads their images.
 */
package com.lorrenia.quasato.familylib.adapter

import com.bumptech.glide.RequestBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.photoalbum.internal.view.ImageViewTouchBase
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent

class FamilyPhotoPreviewPagerAdapter : PagerAdapter() {

    /**
     * This list is the only data source: getCount, loadImage, getItem and getItemIndex all read
     * it.
     */
    private val mModels: MutableList<FamilyAlbumPhotoComponent.PhotoModel> = mutableListOf()
    /**
     * The page wrappers read this field when an event fires, so a listener set after the pages
     * exist still receives events.
     */
    private var mScaleListener: ImageViewTouch.OnSwipeListener? = null
    private var mListener: ImageViewTouch.OnSingleTapListener? = null
    fun setSwipeListener(l: ImageViewTouch.OnSwipeListener?) {
        this.mScaleListener = l
    }

    fun setSingleTagListener(l: ImageViewTouch.OnSingleTapListener?) {
        this.mListener = l
    }

    override fun getCount(): Int {
        return mModels.size
    }

    /**
     * instantiateItem returns the inflated item view itself as the page key, so identity is the
     * right match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Marks every existing page as stale on each notify, so a removed or inserted photo never
     * leaves a page showing the wrong model.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Null clears the list, and the pager still gets a notify.
     */
    fun setModels(models: List<FamilyAlbumPhotoComponent.PhotoModel>?) {
        mModels.clear()
        if (models != null) {
            mModels.addAll(models)
        }
        notifyDataSetChanged()
    }

    /**
     * Null changes nothing and skips the notify.
     */
    fun appendModels(models: List<FamilyAlbumPhotoComponent.PhotoModel>?) {
        if (models != null) {
            mModels.addAll(models)
            notifyDataSetChanged()
        }
    }
    /**
     * Removes the first equal model; if none matches the list is unchanged, but notify still
     * rebuilds the pages.
     */
    fun removeModel(photo: FamilyAlbumPhotoComponent.PhotoModel) {
        mModels.remove(photo)
        notifyDataSetChanged()
    }


    /** Limits the request to the screen size unless the photo keeps its original size. */
    private fun checkOverride(asyncRequest: RequestBuilder<Drawable>, model: FamilyAlbumPhotoComponent.PhotoModel): RequestBuilder<Drawable> {
        // Without override, the image is decoded at its full size; with it, decoding is capped at
        // the screen width and real screen height.
        return if (!model.keepOriginalSize()) {
            asyncRequest.override(ScreenUtils.getScreenWidth(),
                ScreenUtils.getRealScreenHeight())
        } else {
            asyncRequest
        }
    }


    /**
     * Builds two requests for the model at position. The thumbnail loads cover, with a width
     * option derived from the context and the current model count. The main request loads url,
     * keeps only source data in the disk cache, and falls back to the thumbnail until it finishes.
     * The retry button calls this again with the same views.
     */
    private fun loadImage(context: Context, position: Int, photoView: ImageViewTouch, llRetry: LinearLayout, loading: STLoadingView) {
        val photoTarget = PhotoTarget(llRetry, loading, photoView, photoView)
        val model = mModels[position]
        val screenFetchRequest = GlideApp.with(context).asDrawable()
            .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(context, mModels.size))
            .load(model.cover)
        val asyncRequest = GlideApp.with(context).load(model.url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .thumbnail(screenFetchRequest)
        checkOverride(asyncRequest, model).into(photoTarget)
    }



    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Inflated without a parent because the view is added to container below; attaching here
        // as well would add it twice.
        val itemView: View = View.inflate(container.context, R.layout.family_v0, null)
        val photoView = itemView.findViewById<ImageViewTouch>(R.id.D1)
        val loading = itemView.findViewById<STLoadingView>(R.id.Q2)
        val llRetry = itemView.findViewById<LinearLayout>(R.id.N2)
        photoView.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        photoView.setSingleTapListener(object : ImageViewTouch.OnSingleTapListener {
            override fun onSingleTap() {
                mListener?.onSingleTap()
            }
        })
        photoView.setSwipeListener(object : ImageViewTouch.OnSwipeListener {
            override fun onSwipe(swipe: Boolean) {
                mScaleListener?.onSwipe(swipe)

            }
        })
        loadImage(container.context, position, photoView, llRetry, loading)
        // The retry area becomes visible only after onLoadFailed, so a tap reruns the whole load
        // for the same position.
        llRetry.setOnClickListener {
            loadImage(container.context, position, photoView, llRetry, loading)
        }
        // The page must be in the container before it is returned, because isViewFromObject
        // matches pages by this same view.
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem always returns the item view.
        container.removeView(`object` as View)
    }

    fun getItem(position: Int): FamilyAlbumPhotoComponent.PhotoModel? {
        // A position at or beyond the end returns null instead of throwing.
        return if (position >= mModels.size) {
            null
        } else {
            mModels[position]
        }
    }

    fun getItemIndex(photo: FamilyAlbumPhotoComponent.PhotoModel): Int {
        // Returns -1 when the photo is not in the list.
        return mModels.indexOf(photo)
    }

    /**
     * layout is the retry area and loading is the spinner; the image itself is drawn by the
     * DrawableImageViewTarget base.
     */
    private class PhotoTarget(private val layout: LinearLayout,
                              private val loading: STLoadingView, t: ImageViewTouch,
                              view: ImageView
    ) : DrawableImageViewTarget(view) {

        override fun onResourceReady(resource: Drawable, d: Transition<in Drawable>?) {
            super.onResourceReady(resource, d)
            // On success, both the retry area and the spinner are hidden.
            layout.visibility = View.GONE
            loading.stopLoading()
            loading.visibility = View.GONE
        }

        override fun onLoadStarted(drawable: Drawable?) {
            super.onLoadStarted(drawable)
            // The retry area is hidden while a load, including a retry, is running.
            layout.visibility = View.GONE
            loading.startLoading()
            loading.visibility = View.VISIBLE
        }

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
            // Only a failed load shows the retry area.
            layout.visibility = View.VISIBLE
            loading.stopLoading()
            loading.visibility = View.GONE
        }
    }
}
