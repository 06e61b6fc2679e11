/*
 * Shows a two-option sort menu as a popup anchored near a view and dims the host activity while it
 * is visible. show marks the selected option, places the popup below the anchor near the screen's
 * far edge and starts a fade that lowers the activity window's alpha. Clicking an option reports
 * index 0 or 1 to the listener and dismisses the popup. The dismiss listener then resets the alpha
 * to 1.
 */
package com.lorrenia.quasato.familylib.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R

/**
 * 排序
 */
class SortPopupWindow constructor(context: Activity, private val listener: SortItemClickListener?, label: String? = "") :
    PopupWindow(context), DialogInterface.OnShowListener {

    private var firstOption: TextView? = null
    private var secondOption: TextView? = null
    private val activity: Activity
    private var window: Window? = null


    /**
     * Being focusable and outside-touchable lets a touch outside close the popup, which goes
     * through the same dismiss listener that restores the alpha.
     */
    init {
        AppMethodBeat.i(145356)
        activity = context
        val view = LayoutInflater.from(context).inflate(R.layout.popup_sort, null)
        this.contentView = view
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        firstOption = contentView.findViewById(R.id.sort_first_option)
        secondOption = contentView.findViewById(R.id.sort_second_option)
        // Each option reports its fixed index and then dismisses; with a null listener the popup
        // still dismisses.
        firstOption?.setOnClickListener(View.OnClickListener {
            AppMethodBeat.i(145328)
            listener?.sortItemClick(0)
            this.dismiss()
            AppMethodBeat.o(145328)
        })
        secondOption?.setOnClickListener {
            AppMethodBeat.i(145329)
            listener?.sortItemClick(1)
            this.dismiss()
            AppMethodBeat.o(145329)
        }

        window = activity.getWindow()
        setOnDismissListener {
            AppMethodBeat.i(145331)
            updateWindowAlpha(1f)
            AppMethodBeat.o(145331)
        }
        AppMethodBeat.o(145356)
    }

    /** * 设置窗口的透明度 */
    private fun updateWindowAlpha(alpha: Float) {
        AppMethodBeat.i(145344)
        val bgAlpha = activity.window
        val lp = bgAlpha.attributes
        lp.alpha = alpha //取值范围0.0f-1.0f
        this@SortPopupWindow?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this@SortPopupWindow?.window?.attributes = lp
        AppMethodBeat.o(145344)
    }

    /**
     * Returns the x and y offsets for showAtLocation. measure(0, 0) measures with unspecified
     * size, so measuredWidth is the content's natural width before it is shown. For example, a
     * screen of 1080 px, content of 300 px and 12 dp = 36 px at density 3 give x = 744. An anchor
     * top at 200 px gives y = 200 + 144 = 344.
     */
    private fun calculateOffset(view: View): IntArray {
        AppMethodBeat.i(145346)
        val result = IntArray(2)
        val location = IntArray(2)
        view.getLocationOnScreen(location)//获取在屏幕的坐标
        val ScreenWidth = DisplayUtils.getScreenWidth()

        contentView.measure(0, 0)
        val xOff = ScreenWidth - contentView.measuredWidth - DensityUtils.dpToPx(12f)
        val yOff = location[1] + DensityUtils.dpToPx(48f)

        result[0] = xOff
        result[1] = yOff
        AppMethodBeat.o(145346)
        return result
    }

    private fun startBackAnimation() {
        AppMethodBeat.i(145343)
        // Animates from 0.6 to 1 over 200 ms. Since alpha is 1.6 minus the value, the window fades
        // linearly from 1.0 at the start to 0.6 at the end.
        val alphaAnimator = ValueAnimator.ofFloat(0.6f, 1f)
        alphaAnimator.duration = 200
        alphaAnimator.addUpdateListener {
            AppMethodBeat.i(145330)
            val newAlpha = 1.6f - (it.animatedValue as Float)
            // The isShowing check stops the fade from dimming the window again after a dismiss has
            // restored alpha to 1.
            if (isShowing) updateWindowAlpha(newAlpha)
            AppMethodBeat.o(145330)
        }
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.start()
        AppMethodBeat.o(145343)
    }

    fun show(anchor: View, selectedOption: Int = 0, trackTitle: String? = null) {
        AppMethodBeat.i(145338)
        //判断选中哪个状态
        when (selectedOption) {
            0 -> {
                firstOption?.setTextColor(ResourceUtils.getColor(R.color.sort_option_selected))
                secondOption?.setTextColor(ResourceUtils.getColor(R.color.sort_option_normal))
            }
            1 -> {
                secondOption?.setTextColor(ResourceUtils.getColor(R.color.sort_option_selected))
                firstOption?.setTextColor(ResourceUtils.getColor(R.color.sort_option_normal))
            }
            else -> {}
        }
        val offset: IntArray = calculateOffset(anchor)
        // In right-to-left layouts END gravity replaces START, while the offsets stay the same.
        val gravity = if (ResourceUtils.isRtl()) Gravity.END else (Gravity.START)
        showAtLocation(anchor, Gravity.TOP or gravity, offset[0], offset[1])
        //开启背景透明度动画
        startBackAnimation()
        AppMethodBeat.o(145338)
    }

    override fun onShow(di: DialogInterface?) {}

    interface SortItemClickListener {
        fun sortItemClick(position: Int)
    }

}
