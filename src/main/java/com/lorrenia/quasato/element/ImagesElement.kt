package com.lorrenia.quasato.element

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.general.bean.tweet.ImageRespBean

/**
 * The picture grid of an image post (moment feed card, detail page): one cell per image, in one
 * column for a single image, two for two or four images and three otherwise. GIF cells carry a
 * label; their animations play one after another, once each, and the label of the one playing is
 * hidden while it runs (see GifTarget, GifStartTask, ResetVisibilityTask).
 */
class ImagesElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GridElement<ImageRespBean>(context, attrs, defStyleAttr) {

    /**
     * Cell height over cell width; 1 crops every picture square. 0 or less lets a single picture
     * keep its own proportions (several pictures are always square).
     */
    var aspect: Int = 1

    /** GIFs loaded so far, by cell index; GifTarget fills it. */
    val gifs = SparseArray<GifDrawable>()

    /** Cell index of the GIF playing now, -1 when none is. */
    private var playingIndex = -1

    private val gifEndCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            (drawable as? GifDrawable)?.unregisterAnimationCallback(this)
            post(ResetVisibilityTask(this@ImagesElement))
            playNextGif(playingIndex)
        }
    }

    /** The images shown; same as setData, readable back. */
    var data: List<ImageRespBean>?
        @JvmName("getImageData") get() = cachedData
        @JvmName("setImageData") set(value) {
            setData(value ?: emptyList())
        }

    init {
        bridger = ImageBridger(this)
    }

    override fun onDataChanged(data: List<ImageRespBean>) {
        stopGifs()
        super.onDataChanged(data)
    }

    fun setWidth(width: Int) {
        layoutParams?.let {
            it.width = width
            layoutParams = it
        }
    }

    fun setHeight(height: Int) {
        layoutParams?.let {
            it.height = height
            layoutParams = it
        }
    }

    /**
     * Called under the gifs lock when a GIF has been stored: the labels are shown again, and the
     * first GIF starts if none is playing.
     */
    fun scheduleResetVisibility() {
        post(ResetVisibilityTask(this))
        if (playingIndex < 0) {
            post { if (playingIndex < 0) playNextGif(-1) }
        }
    }

    /** Starts the first GIF whose cell comes after [after], wrapping round to the first one. */
    private fun playNextGif(after: Int) {
        if (gifs.size() == 0 || !isAttachedToWindow) {
            playingIndex = -1
            return
        }
        var position = 0
        for (i in 0 until gifs.size()) {
            if (gifs.keyAt(i) > after) {
                position = i
                break
            }
        }
        val index = gifs.keyAt(position)
        val gif = gifs.valueAt(position)
        playingIndex = index
        gif.registerAnimationCallback(gifEndCallback)
        post(GifStartTask(this, Pair(gif, index)))
    }

    private fun stopGifs() {
        for (i in 0 until gifs.size()) {
            gifs.valueAt(i).unregisterAnimationCallback(gifEndCallback)
            gifs.valueAt(i).stop()
        }
        gifs.clear()
        playingIndex = -1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playingIndex < 0 && gifs.size() > 0) {
            playNextGif(-1)
        }
    }

    override fun onDetachedFromWindow() {
        for (i in 0 until gifs.size()) {
            gifs.valueAt(i).unregisterAnimationCallback(gifEndCallback)
            gifs.valueAt(i).stop()
        }
        playingIndex = -1
        super.onDetachedFromWindow()
    }

    /** Lays the images out and loads each into its cell; GIFs go through GifTarget. */
    class ImageBridger(val element: ImagesElement) : GridElement.Bridger<ImageRespBean>() {

        override fun getOrientation(): Int = LinearLayout.HORIZONTAL

        override fun getColumnCount(count: Int): Int {
            return when (count) {
                1 -> 1
                2, 4 -> 2
                else -> 3
            }
        }

        override fun getCell(count: Int, index: Int): GridElement.Cell {
            val columns = getColumnCount(count)
            return GridElement.Cell(index / columns, 1, index % columns, 1)
        }

        override fun createCellView(count: Int, index: Int, parent: GridLayout, data: ImageRespBean, rowIndex: Int, colIndex: Int): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_images_element_cell, parent, false)
            val holder = ViewHolder(view)
            view.tag = holder
            holder.layout.setAspectRatio(
                if (element.aspect > 0 || count > 1) element.aspect.coerceAtLeast(1).toFloat()
                else data.height.toFloat() / data.width.coerceAtLeast(1)
            )
            holder.textView?.visibility = View.INVISIBLE
            if (parent.context.isContextAlive) {
                val request = GlideHelper.withView(holder.image)
                    .load(data.url)
                    .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(parent.context, count))
                    .placeholder(R.drawable.a5c)
                    .error(R.drawable.a5c)
                if (data.isGif) {
                    request.into(GifTarget(holder.image, this, data, index, holder))
                } else {
                    request.into(holder.image)
                }
            }
            return view
        }
    }

    class ViewHolder(view: View) {
        val layout: AspectFrameLayout = view.findViewById(R.id.bvv)
        val image: ImageView = view.findViewById(R.id.aoa)
        val textView: TextView? = view.findViewById(R.id.feed_gif_label)
    }
}
