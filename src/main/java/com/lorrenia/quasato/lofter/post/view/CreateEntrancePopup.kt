/*
 * Shows a small list of create entries in a popup anchored below a view and dims the host activity
 * while it is open. The constructor inflates the layout, wires the RecyclerView and its adapter,
 * and installs the dismiss handling; setModels fills the list. showAnchored computes the position,
 * shows the popup and starts the dim animation. Any dismissal, including one caused by an item
 * tap, stops the animation, restores full alpha and then notifies the callback.
 */
package com.lorrenia.quasato.lofter.post.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.contentclassify.category.ui.adapter.CreateEntranceAdapter
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent

class CreateEntrancePopup(context: Activity,
                          private val callback: DismissListener?,
                          tag: String?,
                          val listener: CreateEntranceComponent.ItemClickListener
) : PopupWindow(context), DialogInterface.OnShowListener {
    /**
     * Built on first use, which is setupRecyclerView during init, so this same adapter later
     * receives the data from setModels.
     */
    private val adapter by lazy {
        CreateEntranceAdapter(true)
    }

    private val context: Activity = context

    /**
     * Host activity window, captured in init; setWindowAlpha writes the dim level to it.
     */
    private var window: Window? = null
    private var recyclerView: RecyclerView? = null
    private var animator: ValueAnimator? = null // 背景透明度动画

    interface DismissListener {
        fun onDismissed()
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.aiy, null)
        setContentView(view)
        isOutsideTouchable = true // 设置外面可点击
        isFocusable = true // 设置可获取焦点
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = WindowManager.LayoutParams.WRAP_CONTENT // 设置弹窗宽
        height = WindowManager.LayoutParams.WRAP_CONTENT // 设置弹窗高

        recyclerView = view.findViewById(R.id.cri)
        window = context.window

        // Runs on every dismissal, whether from an outside touch or an item tap. Update listeners
        // are removed and the animator is cancelled first, so no pending frame can lower the alpha
        // again after it is reset to 1. Only then is the caller told.
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                animator?.apply {
                    removeAllUpdateListeners()
                }
                animator?.cancel()
                setWindowAlpha(1f)
                callback?.onDismissed()
            }
        })

        setupRecyclerView()
    }

    /**
     * Writes the alpha into the activity window's layout params and sets FLAG_DIM_BEHIND on every
     * call, including when restoring to 1.
     */
    private fun setWindowAlpha(alpha: Float) {
        val win = context.window
        val lp = win.attributes
        lp.alpha = alpha
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.attributes = lp
    }

    /**
     * 计算弹窗位置
     */
    private fun calculatePosition(view: View): IntArray {
        val anchorRect = IntArray(2)
        view.getLocationOnScreen(anchorRect)
        val result = IntArray(2)
        result[1] = anchorRect[1] + DensityUtils.dpToPx(36f)
        // Right-aligns the popup 12dp from the screen edge after measuring the content
        // unconstrained. For example, a 1080px screen, 400px content and 36px for 12dp give x =
        // 644. The top sits 36dp below the anchor's top.
        result[0] = DisplayUtils.getScreenWidth() - contentView.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }.measuredWidth - DensityUtils.dpToPx(12f)
        return result
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Wraps the caller's listener so that a tap forwards the model first and then closes the
        // popup.
        adapter.listener = object : CreateEntranceComponent.ItemClickListener {
            override fun onItemClick(model: CreateEntranceComponent.Model) {
                listener.onItemClick(model)
                dismiss()
            }
        }
        recyclerView?.adapter = adapter
    }

    private fun startAlphaAnimation() {
        animator = ValueAnimator.ofFloat(0.6f, 1f)
        animator?.duration = 200
        // The animator runs from 0.6 to 1, so 1.6 minus its value fades the host window from alpha
        // 1.0 down to 0.6 over 200 ms, linearly; halfway through the alpha is 0.8.
        animator?.addUpdateListener { setWindowAlpha(1.6f - it.animatedValue as Float) }
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    fun setModels(modelList: List<CreateEntranceComponent.Model>) {
        adapter.commitData(modelList)
    }

    fun showAnchored(anchor: View, tag: String?) {
        val location = calculatePosition(anchor)
        animationStyle = R.style.p
        // Uses START for left-to-right layouts and END for right-to-left ones; the computed
        // offsets are passed unchanged in both cases.
        val layoutAndOrientation = Gravity.TOP or (if (ResourceUtils.isRtl()) Gravity.END else Gravity.START)
        showAtLocation(anchor, layoutAndOrientation, location[0], location[1])
        startAlphaAnimation()
    }

    override fun onShow(di: DialogInterface) {

    }
}
