/*
 * Builds the family entry of the live room: an inflated layout with an icon and a title over a
 * rounded gradient background. bind starts a Glide bitmap load, and the cover, background, title
 * and visibility are all applied only when that bitmap arrives. The click listener, by contrast,
 * is set at once. reset and hide take the entry back to a hidden, empty state. Because bind skips
 * work while the view is visible, a new model takes effect only after the view has been hidden.
 */
package com.lorrenia.livelib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.quasato.live.model.LiveFamilyEnterModel

/**
 * 直播间家族入口的View
 *
 */
class LiveFamilyEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Both views are found once in init, from the layout inflated into this view.
     */
    private val iconView: ImageView
    private val titleView: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.live_family_enter_view, this, true)
        iconView = root.findViewById<View>(R.id.family_icon) as ImageView
        titleView = root.findViewById<View>(R.id.family_title) as TextView
    }

    /**
     * Returns two colors: the start and the end of the gradient. If parsing either string throws,
     * both are replaced by the built-in pair, so the two colors are never mixed half from the
     * input and half from the fallback.
     */
    private fun parseGradientColors(colorFrom: String?, colorTo: String?): IntArray {
        val colors = IntArray(2)
        try {
            colors[0] = Color.parseColor(colorFrom)
            colors[1] = Color.parseColor(colorTo)
        } catch (e: Exception) {
            colors[0] = Color.parseColor("#717BF1")
            colors[1] = Color.parseColor("#8C53E9")
        }

        return colors
    }

    /**
     * Clears the click listener and the icon, then hides the view, which lets the next bind run.
     */
    fun reset() {
        setOnClickListener(null)
        iconView.setImageBitmap(null)
        hide()
    }

    /**
     * The shader is rebuilt on every resize. The gradient runs from (start_x, 0) to (0, end_y),
     * both taken from dimen resources, and the view size is not used. The corners are rounded at
     * 4dp.
     */
    fun createBackground(colorFrom: String?, colorTo: String?): Drawable {
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(ResourceUtils.getDimen(R.dimen.family_enter_gradient_start_x).toFloat(), 0f, 0f, ResourceUtils.getDimen(R.dimen.family_enter_gradient_end_y).toFloat(), parseGradientColors(colorFrom, colorTo), null, Shader.TileMode.CLAMP)
            }
        }
        val paintDrawable = PaintDrawable()
        paintDrawable.setShape(RectShape())
        paintDrawable.setCornerRadius(DensityUtils.dpToPx(4f).toFloat())
        paintDrawable.setShaderFactory(shaderFactory)

        return paintDrawable
    }

    fun hide() {
        setVisibility(View.GONE)
    }

    /**
     * Returns early while the view is visible, so a shown entry is not rebound. A null model
     * resets the view.
     */
    fun bind(model: LiveFamilyEnterModel?, source: String?, listener: OnClickListener?) {
        if (getVisibility() == View.VISIBLE) return
        if (model == null) {
            reset()
            return
        }
        GlideHelper.withContext(context)
                .asBitmap()
                .load(model.coverUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    private fun showCover(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        background = createBackground(model.startColor, model.endColor)
                        iconView.setImageBitmap(resource)
                        titleView.text = model.title
                        // While a PK is active, the loaded entry stays hidden even though its
                        // content is filled in.
                        visibility = if (PkManager.instance.isPkActive()) GONE else VISIBLE
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showCover(resource, transition)
                    }
                })

        // This runs before the load finishes, so the listener is attached while the view may still
        // be hidden.
        setOnClickListener(listener)
    }
}
