/*
 * Shows up to nine square album photos in a grid, two columns for section 1 and three otherwise,
 * loading each one through Glide. The inner adapter is handed to GridElement as bridger, and init
 * inflates its cached views for indices 0 to 8 up front so building a cell reuses them. Tapping a
 * cell opens the full-screen preview of the photos' URLs and then notifies
 * onImageItemClickListener.
 */
package com.lorrenia.quasato.trend.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import com.bumptech.glide.GenericTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.glidesdk.okhttp.ImageUrlResizer
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.lofter.post.activity.PostPreviewImageActivity

/**
 *
 * 音频动态的图片组件
 *
 * @field onImageItemClickListener 点击回调
 */
class TrendAudioImagesElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GridElement<UserAlbum.UserAlbumPhoto>(context, attrs, defStyleAttr) {

    /**
     * Called after the preview has been started, with the same view and index.
     */
    var onImageItemClickListener: GridElement.OnItemClickListener? = null

    init {
        val adapter = PhotoGridAdapter().apply {
            // Pre-inflates the nine cached cell views, so later createCellView calls reuse them
            // instead of inflating.
            for (i in 0..8) {
                obtainView(context, i, grdLayout)
            }
        }
        bridger = adapter
    }

    override fun onCellClick(view: View, idx: Int) {
        cachedData?.let { photos ->
            val strings = photos.mapNotNull {
                it.cloudUrl
            }
            PostPreviewImageActivity.start(context, strings, idx)
        }
        onImageItemClickListener?.onItemClick(view, idx)
    }

    inner class PhotoGridAdapter : GridElement.Bridger<UserAlbum.UserAlbumPhoto>() {
        private var itemCount = 0
        private val recycledViews = arrayOfNulls<View?>(9)


        override fun getOrientation(): Int {
            return itemCount
        }

        override fun getColumnCount(section: Int): Int {
            return when (section) {
                1 -> 2
                else -> 3
            }
        }

        /**
         * Lays cells out row by row, using index divided by the column count and its remainder,
         * each with span 1; in a three-column section index 4 gives 1 and 1, and in section 1
         * index 3 also gives 1 and 1.
         */
        override fun getCell(section: Int, index: Int): GridElement.Cell {
            return GridElement.Cell(
                index / getColumnCount(section),
                1,
                index % getColumnCount(section),
                1)
        }

        override fun createCellView(section: Int, index: Int, grid: GridLayout, item: UserAlbum.UserAlbumPhoto, rowIndex: Int,
                                    colIndex: Int): View {
            return createItemView(section, index, grid, item, rowIndex, colIndex)
        }

        fun createItemView(section: Int, index: Int, grid: GridLayout, item: UserAlbum.UserAlbumPhoto, rowIndex: Int,
                           colIndex: Int): View {
            val view = obtainView(context, index, grid)
            val holder = ViewHolder(view)
            view.tag = holder
            // Loads a URL resized to the cover's measured width, or the raw URL before layout
            // while the width is still 0; on failure it retries with a width-limited URL. The
            // width option scales with the number of photos.
            if (context.isContextAlive) {
                GlideHelper.withView(holder.cover)
                        .load(item.cloudUrl?.let { if (holder.cover.width > 0) ImageUrlResizer.resizeUrl(it, holder.cover.width) else it })
                        .error(GlideHelper.withView(holder.cover).load(ImageUrlResizer.limitUrlWidth(item.cloudUrl)))
                        .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(App.INSTANCE, cachedData?.size ?: 0))
                        .placeholder(R.drawable.a5c)
                        .transition(GenericTransitionOptions.with(R.anim.bi))
                        .into(holder.cover)
            }
            holder.layout.setAspectRatio(1f)
            return view
        }

        fun obtainView(context: Context, index: Int, group: ViewGroup): View {
            // getOrNull returns null past the end of the array, so indices 9 and up inflate a
            // fresh view every time and are never cached.
            var view = recycledViews.getOrNull(index)
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.ac1, group, false)
                if (index < recycledViews.size) {
                    recycledViews[index] = view
                }
            }
            return view!!
        }
    }

    private class ViewHolder(view: View) {
        val layout: AspectFrameLayout = view.findViewById(R.id.bvv)
        val cover: ImageView = view.findViewById(R.id.aoa)
    }
}
