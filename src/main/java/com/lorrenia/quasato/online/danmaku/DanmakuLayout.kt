/*
 * Plays views that slide horizontally across the layout, with one view per horizontal track at a
 * time. Callers queue views with enqueueView. placePendingViews moves them into free tracks
 * whenever the layout is visible and has a width. animateView adds each child, centres it on its
 * track and animates translationX from just past the trailing edge to fully off the leading edge.
 * When an animation ends or is cancelled, its track goes back into freeTracks and the child is
 * removed, and onViewRemoved then places the next pending view. Track positions come either from
 * an array resource of TypedValues or from a float array of height ratios.
 */
package com.lorrenia.quasato.online.danmaku

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.annotation.ArrayRes
import com.lorrenia.quasato.onlinelib.R
import java.util.LinkedList

class DanmakuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Track centres read from an array resource; when non-null this takes precedence over
     * trackRatios, both for positions and for the track count. A TYPE_FLOAT entry is a ratio of
     * availableHeight and a dimension is an absolute offset. A fraction resolves against the
     * child's height for % or against availableHeight for %p.
     */
    private var trackValues: Array<TypedValue>? = null
    /**
     * Inner width and height inside the padding, recomputed in onSizeChanged; both stay 0 until
     * the first size pass.
     */
    var availableWidth: Int = 0
        private set
    var availableHeight: Int = 0
        private set

    /**
     * Track centres as fractions of availableHeight, used only while trackValues is null;
     * setTracks(resId) clears it.
     */
    private var trackRatios: FloatArray? = defaultTrackRatios

    /**
     * Indices of unoccupied tracks. It is filled in init, reset and setTracks(FloatArray).
     */
    private val freeTracks = mutableSetOf<Int>()
    /**
     * Views waiting for a track, in enqueue order; placePendingViews scans them from the head.
     */
    private val pendingViews: LinkedList<View> = LinkedList<View>()
    /**
     * Animators that have not ended, kept so reset can cancel them; onAnimationEnd removes each
     * entry.
     */
    private val runningAnimators = mutableListOf<Animator>()
    var interpolator: Interpolator
    /**
     * Base time in milliseconds for a child to travel availableWidth; init reads it from the
     * duration attribute, default 5000.
     */
    var duration: Long = 0

    private val paint = Paint()
    private val rect = RectF()

    private fun animateView(track: Int, view: View) {
        // Adding the view first triggers onViewAdded, which measures the child, so measuredWidth
        // and measuredHeight below are already set.
        addView(view)

        // y is the track's centre measured from the child's laid-out top, which is paddingTop. A
        // missing entry or an unhandled TypedValue type falls back to trackRatios, and then to the
        // middle of availableHeight.
        val y: Float = when (trackValues?.getOrNull(track)?.type) {
            TypedValue.TYPE_FLOAT -> {
                trackValues!![track].getFloat() * availableHeight
            }
            TypedValue.TYPE_DIMENSION -> {
                trackValues!![track].getDimension(resources.displayMetrics)
            }
            TypedValue.TYPE_FRACTION -> {
                trackValues!![track].getFraction(view.measuredHeight.toFloat(), availableHeight.toFloat())
            }
            else -> {
                trackRatios?.getOrNull(track)?.let {
                    availableHeight * it
                } ?: availableHeight * .5f
            }
        }

        // Shifting up by half the child's height centres the child on y.
        view.translationY = y - view.measuredHeight / 2
        // The travel distance is the inner width plus the child's width, so the child leaves the
        // view completely. It is negative in LTR, moving left from the right edge, and positive in
        // RTL.
        val destination = (availableWidth + view.measuredWidth).toFloat() * if(layoutDirection == View.LAYOUT_DIRECTION_LTR) -1 else 1
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.translationX, destination)
        animator.interpolator = interpolator
        // Scales duration so every child moves at the same speed: with availableWidth 1000, a
        // 250px child and duration 5000, the animation lasts 5000 * 1250 / 1000 = 6250 ms.
        animator.duration = duration * (availableWidth + view.measuredWidth) / availableWidth
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The track is freed before removeView because removal triggers onViewRemoved, which
            // at once places the next pending view and may reuse this track.
            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
                freeTracks.add(track)
                removeView(view)
            }

            // Android's Animator calls onAnimationEnd after onAnimationCancel, so the end handler
            // also runs; because freeTracks is a set, the repeated add is harmless.
            override fun onAnimationCancel(animation: Animator) {
                freeTracks.add(track)
                removeView(view)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        runningAnimators.add(animator)
        animator.start()
    }

    private fun getTrackCount(): Int {
        // Resource values win over ratios; with neither set there are no tracks, and nothing is
        // ever placed.
        return trackValues?.size ?: trackRatios?.size ?: 0
    }

    private fun placePendingViews() {
        // Nothing starts while the view is hidden or before a layout gives it a width. The queue
        // is retried from onSizeChanged, onVisibilityAggregated, onWindowVisibilityChanged and
        // onViewRemoved.
        if (windowVisibility != View.VISIBLE || !isShown || width <= 0) {
            return
        }
        while (pendingViews.size > 0 && freeTracks.size > 0) {
            // Takes the first queued view that has no requested track, or that asks for an
            // in-range track that is free. A view whose requested track is busy or out of range
            // stays queued while later views pass it. If no view qualifies, the loop stops.
            val view = pendingViews.find {
                val params = it.layoutParams as? TrackLayoutParams
                params == null || params.track == -1 || params.track < getTrackCount() && params.track in freeTracks
            } ?: break
            pendingViews.remove(view)
            // use the view's requested track if it has one, otherwise any free track
            val track = (view.layoutParams as? TrackLayoutParams)?.track
                    .takeIf {
                        it != null && it != -1
                    } ?: freeTracks.random()
            freeTracks.remove(track)
            animateView(track, view)
        }
    }

    /**
     * Queues the view and places it at once if a track is free; a track set in its
     * TrackLayoutParams pins it to that track.
     */
    fun enqueueView(view: View) {
        pendingViews.add(view)
        placePendingViews()
    }

    /**
     * The queue is cleared before cancelling, so the cancel callbacks, which free tracks and
     * remove views, cannot start queued views. The animator list is copied because onAnimationEnd
     * removes entries during iteration. Like placement, reset does nothing while the view is
     * hidden or has no width.
     */
    fun reset() {
        if (windowVisibility != View.VISIBLE || !isShown || width <= 0) {
            return
        }
        pendingViews.clear()
        runningAnimators.toList().forEach { it.cancel() }
        freeTracks.clear()
        freeTracks.addAll(0 until getTrackCount())
        removeAllViews()
    }

    override fun checkLayoutParams(lp: LayoutParams): Boolean {
        return lp is TrackLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return createDefaultLayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return createLayoutParams(attrs)
    }

    /**
     * The wrapped params keep only width and height, so their track is -1.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return wrapLayoutParams(p!!)
    }

    protected open fun createDefaultLayoutParams(): TrackLayoutParams {
        return TrackLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun createLayoutParams(attrs: AttributeSet?): TrackLayoutParams {
        return TrackLayoutParams(context, attrs)
    }

    protected open fun wrapLayoutParams(lp: LayoutParams): TrackLayoutParams {
        return TrackLayoutParams(lp)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Editor-only preview: each track gets a black line at its centre and a randomly coloured
        // rounded bar a third of the inner width wide. The bars are staggered right by track
        // index. Entries that are not resource values use defaultTrackRatios, cycled by index.
        if(isInEditMode) {
            val w = (availableWidth / 3).toFloat()
            val h = 0.309f * w / 2
            for (index in 0 until getTrackCount()) {
                val y: Float = when (trackValues?.getOrNull(index)?.type) {
                    TypedValue.TYPE_FLOAT -> {
                        trackValues!![index].getFloat() * height
                    }
                    TypedValue.TYPE_DIMENSION -> {
                        trackValues!![index].getDimension(resources.displayMetrics)
                    }
                    TypedValue.TYPE_FRACTION -> {
                        trackValues!![index].getFraction(h * 2, height.toFloat())
                    }
                    else -> {
                        height * defaultTrackRatios[index % defaultTrackRatios.size]
                    }
                }
                paint.color = 0xFF_000000.toInt()
                canvas.drawLine(paddingLeft.toFloat(), y, width - paddingRight.toFloat(), y, paint)
                rect.top = y - h
                rect.bottom = y + h
                // With 3 tracks and availableWidth 900, the bars start at 150, 300 and 450.
                rect.left = .5f * availableWidth * (index + 1) / getTrackCount()
                rect.right = rect.left + w
                paint.color = (0xFF_000000 or (Math.random() * 0xFF_FFFF).toLong()).toInt()
                canvas.drawRoundRect(rect, h, h, paint)
            }
        }
    }

    /**
     * Every child is laid out just outside the trailing padding edge, at the top padding edge.
     * animateView positions it only through translations, so its layout stays fixed while it
     * moves.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if(layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                child.layout(width - paddingRight, paddingTop, width - paddingRight + child.measuredWidth, paddingTop + child.measuredHeight)
            } else {
                child.layout(paddingLeft - child.measuredWidth, paddingTop, paddingLeft, paddingTop + child.measuredHeight)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        availableWidth = w - paddingLeft - paddingRight
        availableHeight = h - paddingTop - paddingBottom
        placePendingViews()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Children are measured without constraints, so their size does not depend on this
        // layout's size.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        placePendingViews()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if(isVisible) {
            placePendingViews()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if(visibility == View.VISIBLE) {
            placePendingViews()
        }
    }

    /**
     * Loads track centres from an array resource and drops trackRatios. An empty array leaves
     * trackValues as it was but still clears trackRatios. freeTracks is not rebuilt here; init
     * fills it afterwards.
     */
    fun setTracks(@ArrayRes resId: Int) {
        val typedArray = resources.obtainTypedArray(resId)
        val size = typedArray.length()
        if(size > 0) {
            val typedValues = Array(size) {
                TypedValue()
            }
            trackValues = typedValues
            for(i in 0 until size) {
                typedArray.getValue(i, typedValues[i])
            }
        }
        typedArray.recycle()
        trackRatios = null
    }

    /**
     * Busy tracks stay busy across the change: with 3 tracks and track 1 running, switching to 5
     * ratios leaves tracks 0, 2, 3 and 4 free. Busy indices beyond the new count drop out.
     * Clearing trackValues lets the ratios take effect.
     */
    fun setTracks(tracks: FloatArray) {
        val busy = (0 until getTrackCount()) - freeTracks
        trackRatios = tracks
        trackValues = null
        freeTracks.clear()
        freeTracks.addAll((0 until getTrackCount()) - busy)
        placePendingViews()
    }

    init {
        // Drawing is enabled only in the layout editor, for the preview in onDraw.
        setWillNotDraw(!isInEditMode)

        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 2f

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DanmakuLayout)
        interpolator = AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.DanmakuLayout_interpolator, android.R.anim.linear_interpolator))
        duration = typedArray.getInt(R.styleable.DanmakuLayout_duration, 5000).toLong()
        typedArray.getResourceId(R.styleable.DanmakuLayout_tracks, 0)
            .takeIf { it > 0 }?.let {
                setTracks(it)
            }
        typedArray.recycle()
        // Runs after setTracks, so the free set matches whichever track source the attributes
        // chose.
        freeTracks.addAll(0 until getTrackCount())
    }

    /**
     * Layout params carrying an optional track index from the track attribute; -1 means any free
     * track.
     */
    class TrackLayoutParams : ViewGroup.LayoutParams {

        var track: Int = -1
            private set

        constructor(width: Int, height: Int) : super(width, height)

        constructor(lp: LayoutParams) : super(lp)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            c.obtainStyledAttributes(attrs, R.styleable.DanmakuLayout_Layout)
                .apply {
                    track = getInt(R.styleable.DanmakuLayout_Layout_track, -1)
                }
                .recycle()

        }
    }

    companion object {

        private val defaultTrackRatios = floatArrayOf(.5f)

    }
}
