/*
 * Queued guide for the viewing reward, plus a helper that points a tip bubble at a view in the
 * current activity tagged with AspectFrameLayout's class.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.app.Activity
import android.content.Context
import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.growth.purse.TaskMsgBean

class SeeRewardGuide(queue: ArrayList<TaskMsgBean?>, private val position: Int) : QueuedRewardGuide(queue) {
    override fun getPosition(): Int = position

    override fun getGuideName(): String = "SeeRewardGuide"

    companion object {
        fun show(context: Context, bean: TaskMsgBean, list: ArrayList<TaskMsgBean?>, position: Int) {
            // Builds a guide for this slot; the dialog appears only if canShow allows it.
            SeeRewardGuide(list, position).show(context, bean)
        }

        /**
         * Returns true only when a popup was shown. A null activity, or no view whose tag equals
         * AspectFrameLayout's class object, gives false.
         */
        fun showForActivity(activity: Activity?): Boolean {
            val contentRoot = activity?.findViewById<View>(android.R.id.content) ?: return false
            val surfaceView = contentRoot.findViewWithTag<View>(
                AspectFrameLayout::class.java
            )
            if (surfaceView != null) {
                val guideText = ResourceUtils.getString(R.string.cl5)
                RewardGuide.showPopup(surfaceView, guideText)
                return true
            }
            return false
        }
    }
}
