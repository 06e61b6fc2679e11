/*
 * Base full-screen guide dialog that pages through image-and-text items in a ViewPager and can
 * shrink its content into a target view when it closes. Subclasses supply the item list, the
 * per-page titles and the last button's text. onViewCreated builds one view per item and wires the
 * pager, indicator and buttons, and each page change updates the title, button and indicator. The
 * confirm button advances one page or, on the last page, notifies confirmGuideListener and closes.
 * Back key, outside touch and cancel are blocked, so inside the dialog only the close icon and the
 * last-page confirm close it, both through one guarded dismiss.
 */
package com.lorrenia.ktvlib.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.IntPair
import com.lorrenia.ktvlib.view.KtvNewUserGuideViewPager
import com.lorrenia.quasato.general.view.banner.CircleIndicator

abstract class BaseKtvGuideDialog : BaseFullScreenDialogFragment() {

    private lateinit var ivClose: View
    private lateinit var tvTitle: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var indicator: CircleIndicator
    private lateinit var tvConfirm: TextView
    private lateinit var guideContainer: LinearLayout

    /**
     * Built lazily once, so getGuideContentList runs a single time and the indicator, adapter and
     * isLastPage all use the same list.
     */
    private val contentList: List<IntPair> by lazy {
        getGuideContentList()
    }

    /**
     * Set by the first dismissWithAnim call, so extra taps during the 400 ms animation neither
     * restart it nor dismiss twice.
     */
    private var dismissed = false

    /**
     * Called from the dialog's show listener once the dialog is on screen.
     */
    var guideDialogListener: GuideDialogListener? = null
    var confirmGuideListener: ConfirmGuideListener? = null
    /**
     * Supplies the view the content flies into on dismiss; a null result or a hidden view means an
     * immediate dismiss without animation.
     */
    var callback: DismissAnimTargetCallback? = null


    /**
     * Called with 0 for the first page, then with each selected position.
     */
    abstract fun getGuideTitle(position: Int): String

    abstract fun getGuideContentList(): List<IntPair>

    abstract fun getGuideLastButtonText(): String

    /**
     * Inflates one page per pair, using first as the image resource and second as the text
     * resource; all views are built up front and only reused by ContentAdapter.
     */
    private fun getContentViewList(contentListBase: List<IntPair>): List<View> {
        val viewList = mutableListOf<View>()
        contentListBase.forEach { intPair ->
            val view = layoutInflater.inflate(R.layout.item_ktv_guide_content, null)
            val contentLayout = view as ViewGroup
            val tvContent = contentLayout.findViewById<TextView>(R.id.tv_content)
            val ivContent = contentLayout.findViewById<ImageView>(R.id.iv_content)
            tvContent.setText(intPair.second)
            ivContent.setImageResource(intPair.first)
            viewList.add(contentLayout)
        }
        return viewList
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set on the dialog created by the base class, so guideDialogListener fires when the
        // dialog is actually shown.
        dialog.setOnShowListener {
            //dialog打开时回调
            guideDialogListener?.onGuideShown()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_ktv_guide, container, false)
        // Back and outside touches cannot cancel; onResume also consumes the back key itself.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the dialog consumes back-key events while it is in the
        // foreground.
        dialog?.setOnKeyListener(BackKeyBlocker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        viewPager = view.findViewById(R.id.view_pager)
        indicator = view.findViewById(R.id.indicator)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        guideContainer = view.findViewById(R.id.guide_container)
        // onPageSelected does not run for the initial page, so page 0 gets its title here and
        // keeps the button text and style from the layout.
        tvTitle.text = getGuideTitle(0)
        ivClose.setOnClickListener {
            dismissWithAnim()
        }
        indicator.setCircleCount(contentList.size)
        val contentViewList = getContentViewList(contentList)
        // A limit equal to the item count keeps every prebuilt page attached; with 3 items, all 3
        // stay loaded.
        viewPager.offscreenPageLimit = contentList.size
        viewPager.adapter = ContentAdapter(contentList, contentViewList)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tvTitle.text = getGuideTitle(position)
                // With 3 items, position 2 switches the button to the subclass's final text and
                // last-page colors; any other position restores the "next" style.
                if (isLastPage(position)) {
                    tvConfirm.text = getGuideLastButtonText()
                    tvConfirm.setTextColor(ResourceUtils.getColor(R.color.ktv_guide_confirm_text_last))
                    tvConfirm.setBackgroundResource(R.drawable.bg_ktv_guide_confirm_last)
                } else {
                    tvConfirm.setText(R.string.ktv_guide_next)
                    tvConfirm.setTextColor(ResourceUtils.getColor(R.color.ktv_guide_confirm_text_normal))
                    tvConfirm.setBackgroundResource(R.drawable.bg_ktv_guide_confirm_normal)
                }
                indicator.setActivePos(position)
            }
        })
        // Reads the current item at click time; on an earlier page it scrolls smoothly to the next
        // one, which triggers onPageSelected to restyle the button.
        tvConfirm.setOnClickListener {
            val currentItem = viewPager.currentItem
            if (isLastPage(currentItem)) {
                // onConfirm runs before the dismiss animation starts.
                confirmGuideListener?.onConfirm()
                dismissWithAnim()
            } else {
                viewPager.setCurrentItem(currentItem + 1, true)
            }
        }
    }

    private fun isLastPage(position: Int): Boolean {
        // With an empty list no position equals -1, so no page counts as last.
        return position == contentList.size - 1
    }

    private fun dismissWithAnim() {
        if (dismissed) {
            return
        }
        dismissed = true
        val dismissTargetView = callback?.getDismissAnimTargetView()
        // Animates only when the target exists and is showing; otherwise the dialog closes at
        // once.
        if (dismissTargetView != null && dismissTargetView.isShown) {
            //目标View中点
            val toX = IntArray(2)
            // The same array first holds the target's window location, then the container's.
            dismissTargetView.getLocationInWindow(toX)
            // Example: a target at (100, 800) sized 60x40 has its center at (130, 820).
            val toCenterY = toX[1] + dismissTargetView.height / 2
            val toCenterX = toX[0] + dismissTargetView.width / 2
            guideContainer.getLocationInWindow(toX)
            // The container center uses float division, and the target center minus this center
            // becomes the translation.
            val fromCenterX = toX[0] + guideContainer.width / 2f
            val fromCenterY = toX[1] + guideContainer.height / 2f

            //合并平移和缩放动画
            val animationSet = AnimationSet(true)
            val translateAnim = TranslateAnimation(
                0f,
                toCenterX - fromCenterX,
                0f,
                toCenterY - fromCenterY
            )
            // Scaling is about the container's own center, so the center-to-center move stays
            // exact.
            val scaleAnim = ScaleAnimation(
                1f,
                dismissTargetView.width.toFloat() / guideContainer.width,
                1f,
                dismissTargetView.height.toFloat() / guideContainer.height,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            // Scale and move run together for 400 ms; a 60-wide target over a 600-wide container
            // scales to 0.1.
            animationSet.addAnimation(scaleAnim)
            animationSet.addAnimation(translateAnim)
            animationSet.duration = 400
            // Keeps the shrunk, moved container in place until dismiss, so it does not jump back
            // to full size.
            animationSet.fillAfter = true

            //背景变暗渐变动画
            val originDimAmount = dialog?.window?.attributes?.dimAmount ?: 0f
            val valueAnimator = ValueAnimator.ofFloat(originDimAmount, 0f)
            valueAnimator.duration = 400
            valueAnimator.addUpdateListener { animation ->
                val dimAmount = animation.animatedValue
                // animatedValue is typed as Any, so the check guards the cast.
                if (dimAmount is Float) {
                    dialog?.window?.setDimAmount(dimAmount)
                }
            }
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // Dismiss is tied to the end of the view animation, not to the dim animator.
                override fun onAnimationEnd(animation: Animation?) {
                    // Allowing state loss lets the dismiss go through even if the host's state was
                    // saved before the animation ended.
                    dismissAllowingStateLoss()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            valueAnimator.start()
            guideContainer.startAnimation(animationSet)
        } else {
            dismissAllowingStateLoss()
        }
    }


    interface GuideDialogListener {
        fun onGuideShown()
    }

    interface ConfirmGuideListener {
        fun onConfirm()
    }

    interface DismissAnimTargetCallback {
        fun getDismissAnimTargetView(): View?
    }

    /**
     * Serves the prebuilt views, adding and removing them instead of creating pages; list only
     * sets the count, so both lists must be the same size.
     */
    internal class ContentAdapter(val list: List<IntPair>, private val viewList: List<View>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val contentView = viewList[position]
            container.addView(contentView)
            return contentView
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(viewList[position])
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun getItemPosition(any: Any): Int {
            // POSITION_NONE makes the pager treat every page as changed after a data-set change.
            return POSITION_NONE
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
            super.setPrimaryItem(container, position, any)
            // When hosted by KtvNewUserGuideViewPager, the primary page's view is handed to it for
            // measuring.
            if (container is KtvNewUserGuideViewPager) {
                container.measureChildView(getView(position))
            }
        }

        fun getView(position: Int): View {
            return viewList[position]
        }
    }


}
