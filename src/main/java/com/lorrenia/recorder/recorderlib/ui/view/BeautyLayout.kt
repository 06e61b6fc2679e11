/*
 * Guide overlay that darkens the screen and cuts a highlight around an anchor view.
 * calculateDstRect turns the anchor's screen position into this layout's coordinates and fills
 * dstRect according to shape. drawGuide then paints the mask and the hole from that rect, so
 * dstRect must be computed before drawing. For shape 1 on a ViewPager anchor, the hole is placed
 * around the child whose text matches an entry of a string array, and the centre and sizes it
 * finds are kept in public fields between calls.
 */
package com.lorrenia.recorder.recorderlib.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.GuideLayout
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R

class BeautyLayout @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0)
    : GuideLayout(context, attrs, defStyle) {

    var mFaceWidth = 0
    var mMeasuredHeight = 0
    var mLiftCenterX: Int = 0
    /**
     * Assigning a view removes it from this layout and redraws, so setting this is how a child is
     * dropped from the guide.
     */
    var remove: View? = null
        set(value) {
            AppMethodBeat.i(135491)
            field = value
            removeView(field) //删除view
            invalidate() //重新 draw
            AppMethodBeat.o(135491)
        }
    var targetRecR = 4
    var liftRect: RectF = RectF()

    /**
     * Adds 0.5 but keeps the fraction, e.g. 6 dp at density 2 gives 12.5 px.
     */
    private fun dpToPx(dp: Float): Float {
        val density = context.resources.displayMetrics.density
        return dp * density + 0.5f
    }

    override fun calculateDstRect() {
        AppMethodBeat.i(135505)
        anchor?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)//获取控件所在的真实位置
            val srcRect = RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    (location[0] + it.width).toFloat(),
                    (location[1] + it.height).toFloat())

            // Subtracting this layout's own screen position converts the anchor rect from screen
            // coordinates to local ones, which the canvas uses.
            getLocationOnScreen(location)
            srcRect.offset(-location[0].toFloat(), -location[1].toFloat())

            val w = srcRect.width() * ratio
            val h = srcRect.height() * ratio
            when (shape) {
                0 ->
                    dstRect.set(srcRect.centerX() - (w / GuideLayout.divisor), srcRect.centerY() - (h / GuideLayout.divisor),
                            srcRect.centerX() + (w / GuideLayout.divisor), srcRect.centerY() + (h / GuideLayout.divisor))
                2 -> {
                    // The radius is half the diagonal of the scaled rect, so the circle encloses
                    // it: w=60 and h=80 give r=50.
                    val r = Math.hypot(w / 2.0, h / 2.0)
                            .toFloat()
                    dstRect.set(srcRect.centerX() - r, srcRect.centerY() - r, srcRect.centerX() + r, srcRect.centerY() + r)
                }
                1 -> {
                    if (anchor is ViewPager) {
                        val viewGroup = anchor as ViewGroup
                        val childCount = viewGroup.childCount

                        for (i in 0 until childCount) {
                            val child = (anchor as ViewGroup).getChildAt(i) as TextView
                            // Only the child whose text equals item 1 of the array is used; its
                            // rect goes through the same screen-to-local conversion.
                            if (child.text == ResourceUtils.getStringArray(R.array.c)[1]) {
                                val center = IntArray(2)
                                child.getLocationOnScreen(center)
                                liftRect = RectF(
                                        center[0].toFloat(),
                                        center[1].toFloat(),
                                        (center[0] + child.width).toFloat(),
                                        (center[1] + child.height).toFloat())
                                getLocationOnScreen(center)
                                liftRect.offset(-center[0].toFloat(), -center[1].toFloat())

                                if (liftRect.centerX() > 0) {
                                    mMeasuredHeight = child.measuredHeight
                                    // The height is read before this unspecified measure and the
                                    // width after it, so the width is the text's natural width
                                    // rather than its laid-out width.
                                    child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                                    mFaceWidth = child.measuredWidth
                                    mLiftCenterX = liftRect.centerX().toInt()
                                }
                            }
                            // mLiftCenterX keeps its value across calls, so once it is positive
                            // the loop ends after the first child.
                            if (mLiftCenterX > 0) {
                                break
                            }
                        }

                    }

                    // Horizontally the hole runs from one full width left of the centre to a
                    // quarter width plus 6 dp right of it. Vertically it spans a quarter of the
                    // height on either side of the anchor's centre, using integer division.
                    // Example: centre 200, width 80, height 40 and density 2 give left 120, right
                    // 232.5 and ±10 vertically.
                    dstRect.set(
                            mLiftCenterX.toFloat() - mFaceWidth,
                            srcRect.centerY() - mMeasuredHeight / 4,
                            mLiftCenterX.toFloat() + mFaceWidth / 4 + dpToPx(6f),//TODO 魔幻的6dp
                            srcRect.centerY() + mMeasuredHeight / 4
                    )
                }
                else -> {
                }
            }
        }
        AppMethodBeat.o(135505)
    }

    override fun drawGuide(canvas: Canvas) {
        AppMethodBeat.i(135507)
        // Drawing into a separate layer lets the hole paint act on the mask alone before the layer
        // is composited back at restoreToCount.
        val layerId = canvas.saveLayer(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(),
                null, Canvas.ALL_SAVE_FLAG)
        canvas.drawColor(maskColor)//设置背景色
        //画光圈背景
        when (shape) {
            2, 0 -> {
                canvas.drawOval(dstRect, paintHole)//TODO 感觉是oval
            }
            1 -> {
                // The corner radius is targetRecR in dp, 4 dp by default.
                canvas.drawRoundRect(dstRect, dpToPx(targetRecR.toFloat()), dpToPx(targetRecR.toFloat()), paintHole)
            }
            else -> {
            }
        }

        canvas.restoreToCount(layerId)
        AppMethodBeat.o(135507)
    }
}
