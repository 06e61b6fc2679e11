/*
 * A party reward guide with a fixed name and the given limit as its position. Its Factory also
 * offers a standalone popup tip.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.growth.purse.TaskMsgBean

/**
 * 派对红包提示
 */
internal class PartyRewardGuide(queue: ArrayList<TaskMsgBean?>, private val limit: Int) : QueuedRewardGuide(queue) {

    override fun getPosition(): Int {
        return limit
    }

    override fun getGuideName(): String {
        return "PartyRewardGuide"
    }

    companion object Factory {
        fun show(ctx: Context, model: TaskMsgBean, queue: ArrayList<TaskMsgBean?>, limit: Int) {
            PartyRewardGuide(queue, limit).show(ctx, model)
        }

        /**
         * Shows the R.string.akz text as a popup anchored to the view through
         * RewardGuide.showPopup, and always returns true.
         */
        fun showGuideTip(view: View): Boolean {
            val text: String = ResourceUtils.getString(R.string.akz)
            RewardGuide.showPopup(view, text)
            return true
        }
    }
}
