/*
 * Requests the guide float window data and, when popup rules and the current screen allow, shows a
 * UserFollowDialogFragment on MainActivity. showFloatWindowIfNeeded checks
 * PopupStateManager.canShowNow first. If that passes, subscribeFloatWindow starts the
 * guideFloatWindow request and registers the subscriber's disposable with PopupStateManager. When
 * data arrives, FloatWindowSubscriber repeats the gate, checks the top activity, shows the dialog
 * and then calls dismissPermanently. Network and server errors produce no dialog and no state
 * change.
 */
package com.lorrenia.quasato.guide.newuser

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.guide.newuser.bean.GuideFloatWindowBean
import com.lorrenia.quasato.guide.userfollow.UserFollowDialogFragment
import com.lorrenia.quasato.user.prompt.PopupStateManager

/**
 * 引导关注消息悬浮窗
 */
class FloatWindowGuide {
    companion object {
        fun showFloatWindowIfNeeded(now: Boolean) {
            if (!PopupStateManager.canShowNow(now))
                return
            subscribeFloatWindow(now)
        }

        private fun subscribeFloatWindow(now: Boolean) {
            val floatWindowSubscriber = FloatWindowSubscriber(now)
            QuasaToApplication.getComponent()
                .apiClient
                .apiService
                .guideFloatWindow()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(floatWindowSubscriber)
            // The subscription is handed to PopupStateManager through addDisposable and tracked
            // there, since this class keeps no reference to the subscriber.
            PopupStateManager.addDisposable(floatWindowSubscriber.disposable)
        }


        private class FloatWindowSubscriber(val now: Boolean) : ApiSubscriber<GuideFloatWindowBean>() {
            override fun onData(data: GuideFloatWindowBean?) {
                onGuideLoaded(data)
            }

            fun onGuideLoaded(bean: GuideFloatWindowBean?) {
                val portraits = bean?.portraits
                // isNullOrEmpty covers a null bean, a null list and an empty list, and none of
                // these shows a dialog or consumes the popup.
                if (portraits.isNullOrEmpty())
                    return
                val stateManager = PopupStateManager
                // The gate is checked again here because the response arrives later than
                // showFloatWindowIfNeeded ran, and popup state may have changed in between; now is
                // the same value passed there.
                if (!stateManager.canShowNow(now))
                    return
                if (StateManager.getInstance().topActivity == null)
                    return
                if (!StateManager.getInstance().topActivity.isActivityAlive)
                    return
                // A null top activity, one that is not alive, or one that is not MainActivity all
                // end here, so the dialog is only attached to a live MainActivity.
                if (StateManager.getInstance().topActivity !is MainActivity)
                    return // 必须是主界面
                val dialog = UserFollowDialogFragment.newInstance(portraits, now)
                dialog.showAllowingStateLoss(
                    (StateManager.getInstance().topActivity as MainActivity).supportFragmentManager,
                    "guide_float_window"
                )
                // dismissPermanently runs only after the dialog has been shown, so a skipped or
                // empty response leaves the float window eligible for a later call.
                stateManager.dismissPermanently()
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(errCode: Int, errMsg: String?) {
            }

            override fun onFinished() {
            }
        }
    }
}
