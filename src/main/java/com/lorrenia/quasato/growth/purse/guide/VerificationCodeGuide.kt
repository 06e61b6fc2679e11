/*
 * Shows a queued reward guide built on QueuedRewardGuide, handing it the shared TaskMsgBean queue
 * and reporting the caller's index as its position, under a fixed guide name.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.quasato.growth.purse.TaskMsgBean

/**
 * 验证码引导
 */
class VerificationCodeGuide(queue: ArrayList<TaskMsgBean?>, private val position: Int) : QueuedRewardGuide(queue) {

    companion object {

        fun show(context: Context, bean: TaskMsgBean, list: ArrayList<TaskMsgBean?>, index: Int) {
            VerificationCodeGuide(list, index).show(context, bean)
        }
    }

    override fun getPosition(): Int = position

    override fun getGuideName(): String = "VerificationCodeGuide"
}
