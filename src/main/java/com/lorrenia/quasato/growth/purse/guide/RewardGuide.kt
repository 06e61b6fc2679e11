/*
 * Defines the shared flow for a reward guide and, in the companion, a floating tip bubble anchored
 * to a view. show asks the subclass's canShow, opens a RewardTipsDialog filled from the task,
 * tells the popup state manager, and then calls onGuideShown. Dismissing the dialog unblocks the
 * manager. showPopup measures the bubble, places it above an anchor and animates it, then closes
 * it after six seconds; its dismiss also unblocks the manager.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.growth.purse.dialog.RewardTipsDialog
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class RewardGuide {

    /**
     * Only users whose stored userType is 1 count as new; subclasses may override this.
     */
    open fun isNewUser(): Boolean = UserPrefs.userType == 1

    abstract fun canShow(): Boolean

    abstract fun getGuideName(): String

    abstract fun onGuideShown()

    private fun showTipsDialog(
        context: Context,
        bean: TaskMsgBean,
        action: (RewardTipsDialog) -> Boolean
    ) {
        // The dialog's log name comes from getGuideName, and its source from the current top page.
        RewardTipsDialog(context, R.style.j_).apply {
            title = bean.text
            icon = bean.image
            money = bean.awardMoney
            actionText = bean.buttonText
            actionUrl = bean.deepLink
            actionFunction = action
            logPage = "cashtaskguide"
            logName = getGuideName()
            logSource = StateManager.getInstance().topPageName
            setOnDismissListener(DialogDismissListener)
        }.show()
    }

    /**
     * Order matters: canShow runs first and may change queue state. onGuideShown runs only after
     * the dialog is up, so a refused guide records nothing.
     */
    open fun show(ctx: Context, model: TaskMsgBean) {
        if (!canShow()) return

        showTipsDialog(ctx, model) { onDialogAction(it) }
        PopupStateManager.dismissLater()

        onGuideShown()
    }

    /**
     * Default action handler passed to the dialog; it returns false unless a subclass overrides
     * it.
     */
    open fun onDialogAction(dialog: RewardTipsDialog): Boolean {
        return false
    }

    /**
     * One stateless listener is shared by every dialog, since all it does is unblock the manager.
     */
    private object DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface) {
            PopupStateManager.unblock()
        }
    }

    companion object {
        /**
         * Returns the screen x and y for the bubble's top-left corner: centred on the anchor and
         * 40dp above the anchor's top edge.
         */
        private fun computePopupLocation(view: View, contentView: View): IntArray {
            val result = IntArray(2)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val height = view.height
            val width = view.width

            // 关键代码, 测量 contentView 的宽高
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val contentWidth = contentView.measuredWidth
            val contentHeight = contentView.measuredHeight

            var xOff = 0
            // A bubble narrower than the anchor is shifted left by the difference. For an anchor
            // at x 100 with width 200 and a bubble of width 120, x is 100 + 100 - 60 - 80 = 60.
            if (contentWidth < width) {
                xOff = contentWidth - width
            }

            result[0] = location[0] + (width / 2) - (contentWidth / 2) + xOff
            result[1] = location[1] - contentHeight - ResourceUtils.dp(40)
            return result
        }

        private fun startBounceAnimation(contentView: View) {
            val transSet = AnimationSet(true)
            // Moves from rest up by 15% of the view's own height over one second, then back again,
            // without end.
            val translateAnimation0 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.15f
            )
            translateAnimation0.duration = 1000
            translateAnimation0.repeatCount = TranslateAnimation.INFINITE
            translateAnimation0.repeatMode = TranslateAnimation.REVERSE

            transSet.addAnimation(translateAnimation0)
            transSet.repeatMode = Animation.REVERSE
            transSet.repeatCount = Animation.INFINITE
            transSet.fillAfter = true

            contentView.startAnimation(transSet)
        }

        /**
         * 展示弹窗
         * @param  view    弹窗相对于哪个 view  位置展示
         * @param  guideText    引导文本
         */
        fun showPopup(view: View, guideText: String) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            //目标view中心点
            val tempViewCenterX = location[0] + view.width / 2

            //弹窗内容
            val contentView = LayoutInflater.from(view.context).inflate(R.layout.asf, null)

            //定义popup在screen的坐标
            val popupLocation = computePopupLocation(view, contentView)

            //定义popup位置
            val guideTv = contentView.findViewById<TextView>(R.id.dw0)
            val triangle = contentView.findViewById<ImageView>(R.id.b9l)

            val triangleLp = triangle.layoutParams as LinearLayout.LayoutParams
            val tvLp = guideTv.layoutParams as LinearLayout.LayoutParams
            //设置三角形 居中
            if (ResourceUtils.isRtl()) {
                //阿语从右向左
                triangleLp.gravity = Gravity.END
                // The arrow's end margin is set to the anchor centre's screen x.
                val start = location[0] + view.width / 2
                triangleLp.marginEnd = start

                //优化弹窗对齐方式
                tvLp.gravity = if (tempViewCenterX > DeviceInfoUtils.getScreenWidth()
                        .div(2)
                ) Gravity.START else Gravity.END
            } else {
                //其它语言从左到右
                triangleLp.gravity = Gravity.START
                val start = location[0] + view.width / 2
                triangleLp.marginStart = start

                //优化弹窗对齐方式
                tvLp.gravity = if (tempViewCenterX < DeviceInfoUtils.getScreenWidth()
                        .div(2)
                ) Gravity.START else Gravity.END
            }

            // An anchor centred exactly on the screen middle overrides both branches with centred
            // text.
            if (tempViewCenterX == DeviceInfoUtils.getScreenWidth().div(2)) {
                tvLp.gravity = Gravity.CENTER
            }

            guideTv.text = guideText

            // The window is full width, 80dp tall and focusable, so it can take touches and key
            // events; the transparent background leaves only the layout visible.
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(80), true)
            popupWindow.isTouchable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, popupLocation[0], popupLocation[1])
            popupWindow.setOnDismissListener(PopupDismissListener)

            //注册popup状态管理
            PopupStateManager.addDisposable(
                Observable.timer(6, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DismissTimerConsumer(popupWindow))
            )

            startBounceAnimation(contentView)

            PopupStateManager.markDismissed(true)
        }

        private object PopupDismissListener : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                PopupStateManager.unblock()
            }
        }

        private class DismissTimerConsumer(val window: PopupWindow) : Consumer<Long> {
            override fun accept(t: Long) {
                if (window.isShowing) {
                    window.dismiss()
                }
            }
        }
    }
}
