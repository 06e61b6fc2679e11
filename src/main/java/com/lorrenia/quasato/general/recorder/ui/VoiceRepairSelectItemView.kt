/*
 * Draws a pill-shaped selectable item with a centred icon. While the item is selected and
 * unfinished, a two-colour dashed outline shows progress around the border. onSizeChanged derives
 * all geometry from the view height, builds the outline path, measures its length and rebuilds the
 * dash effects. The progress setter clamps its value and rebuilds the same effects, so both paths
 * feed updateDashEffects, whose results onDraw then uses. fillPaint is shared between drawing the
 * background and drawing the icon.
 */
package com.lorrenia.quasato.general.recorder.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import kotlin.math.roundToInt

class VoiceRepairSelectItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Stays null when the view is created without attributes, and then no icon is drawn.
     */
    private var iconResId: Int? = null
    private var cornerRadius: Int = 0
    private var strokeWidth: Int = 0
    private var padding: Int = 0
    private var circleSize: Int = 0
    /**
     * Length of the outline path in px; it is 0 until the first onSizeChanged.
     */
    private var pathLength: Int = 0
    private var dashEffect: DashPathEffect? = null
    private var altDashEffect: DashPathEffect? = null
    private var backgroundColor: Int = ResourceUtils.getColor(R.color.voice_repair_item_background)
    private var dashEnabled: Boolean = true
    private val path = Path()
    private val fillPaint = Paint()
    private val dashPaint = Paint()
    private val altDashPaint = Paint()

    /**
     * 最大进度，默认100
     */
    private var maxProgress: Int = 100

    private var backgroundRect = RectF()
    private var iconRect = RectF()

    init {
        readAttributes(attrs)
        initPaints()
    }

    /**
     * The progress paint draws ratio px and then a gap of the rest, and the track paint does the
     * opposite, so together they cover the outline once. With pathLength 300 and progress 40 of
     * 100, ratio is 120: 120 px in the progress colour and 180 px in the track colour. The phase
     * arguments shift where along the path each pattern starts.
     */
    private fun updateDashEffects() {
        val ratio = progress.toFloat() * pathLength / maxProgress
        "width${width} --> connerRadius$cornerRadius"
        dashEffect = DashPathEffect(floatArrayOf(ratio, pathLength - ratio), (cornerRadius - width / 2).toFloat())
        altDashEffect = DashPathEffect(floatArrayOf(pathLength - ratio, ratio), cornerRadius - width / 2 - ratio)
    }

    private fun drawBackground(canvas: Canvas?) {
        // The colour is reset on every call because drawIcon changes the shared fillPaint to the
        // icon colour.
        fillPaint.color = backgroundColor
        // A corner radius of half the rect height gives fully rounded ends.
        canvas?.drawRoundRect(backgroundRect, backgroundRect.height() / 2, backgroundRect.height() / 2, fillPaint)
    }

    private fun drawDashes(canvas: Canvas?) {
        dashPaint.pathEffect = dashEffect
        canvas?.drawPath(path, dashPaint)
        altDashPaint.pathEffect = altDashEffect
        canvas?.drawPath(path, altDashPaint)
    }

    private fun drawIcon(canvas: Canvas?) {
        iconResId?.let {
            fillPaint.color = ResourceUtils.getColor(R.color.voice_repair_item_icon)
            canvas?.drawBitmap(ResourceUtils.getBitmap(it), null, iconRect, fillPaint)
        }
    }

    private fun initPaints() {
        setWillNotDraw(false)
        // Below API 21 the view renders in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        with(fillPaint) {
            isFilterBitmap = true
            isDither = true
            isAntiAlias = true
            color = ResourceUtils.getColor(R.color.voice_repair_item_background)
            style = Paint.Style.FILL
        }
        with(dashPaint) {
            isFilterBitmap = true
            isDither = true
            isAntiAlias = true
            color = ResourceUtils.getColor(R.color.voice_repair_item_progress)
            style = Paint.Style.STROKE
            strokeWidth = DensityUtils.dpToPx(2f).toFloat()
        }
        with(altDashPaint) {
            isFilterBitmap = true
            isDither = true
            isAntiAlias = true
            color = ResourceUtils.getColor(R.color.voice_repair_item_progress_track)
            style = Paint.Style.STROKE
            strokeWidth = DensityUtils.dpToPx(2f).toFloat()
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let { attr ->
            with(context.obtainStyledAttributes(attr, R.styleable.VoiceRepairSelectItemView)) {
                // Falls back to the default icon when the attribute is absent; the dashes are
                // shown by default.
                iconResId = getResourceId(R.styleable.VoiceRepairSelectItemView_icon, R.drawable.ic_voice_repair_default)
                dashEnabled = getBoolean(R.styleable.VoiceRepairSelectItemView_showProgress, true)
                recycle()
            }
        }
    }

    fun isComplete() = progress == maxProgress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is drawn only when the item is selected. The order is background, then
        // icon, then dashes, so the outline is painted over the icon.
        if (isSelected) drawBackground(canvas)

        drawIcon(canvas)

        // No outline is drawn once progress reaches maxProgress, which is the same condition
        // isComplete checks.
        if (isSelected && dashEnabled && progress != maxProgress) {
            drawDashes(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // All metrics scale with the height. For h = 48 they are: corner radius 24, stroke 2,
        // padding 3 and icon circle 36.
        cornerRadius = (h.toFloat() / 2).roundToInt()
        strokeWidth = (h.toFloat() / 24).roundToInt()
        padding = (h.toFloat() / 16).roundToInt()
        circleSize = (h * 3 / 4f).roundToInt()

        backgroundRect.set(
            strokeWidth / 2f + padding,
            strokeWidth / 2f + padding,
            w - strokeWidth / 2f - padding,
            h - strokeWidth / 2f - padding
        )

        iconRect.set(
            (w - circleSize) / 2f,
            (h - circleSize) / 2f,
            (w + circleSize) / 2f,
            (h + circleSize) / 2f
        )

        // 尺寸变化时重新生成边框路径
        path.reset()
        // The path starts on the top edge just after the left arc and runs right. It then turns
        // down the right half-circle, runs left along the bottom and closes with the left
        // half-circle. The whole path is inset by half a stroke.
        path.moveTo(cornerRadius + strokeWidth / 2f, strokeWidth / 2f)
        path.rLineTo(w - cornerRadius * 2 - strokeWidth / 2f, 0f)
        RectF(
            w - cornerRadius * 2 - strokeWidth * 2f / 2f,
            strokeWidth / 2f,
            w - strokeWidth / 2f,
            h.toFloat() - strokeWidth / 2
        ).also {
            path.arcTo(it, 270F, 180F)
        }
        path.rLineTo(cornerRadius * 2 - w + strokeWidth / 2f, 0F)
        RectF(
            strokeWidth / 2f,
            strokeWidth / 2f,
            cornerRadius * 2f + strokeWidth * 2 / 2f,
            h.toFloat() - strokeWidth / 2
        ).also {
            path.arcTo(it, 90F, 180F)
        }
        // Measured as a closed contour; updateDashEffects computes its dash intervals from this
        // length.
        pathLength = PathMeasure(path, true).length.roundToInt()

        updateDashEffects()
    }

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped; for example, -5 becomes 0 and 150 becomes 100. The
            // dashes are then rebuilt and a redraw is requested.
            field = when {
                value < 0 -> 0
                value > maxProgress -> maxProgress
                else -> value
            }
            updateDashEffects()
            invalidate()
        }
}
