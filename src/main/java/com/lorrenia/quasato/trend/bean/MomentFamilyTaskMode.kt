/*
 * Wraps a task card response and exposes the parts the UI reads: the card title and type, the
 * first task of its list, and that task's rewards with icons made absolute. Every getter brackets
 * its work with AppMethodBeat.i and AppMethodBeat.o, and each return path must reach the matching
 * .o call.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class MomentFamilyTaskMode {
    var mTaskCardData: MomentFamilyTaskBean? = null
    var mContainerType: String? = null

    fun getTaskCardTitle(): String? {
        AppMethodBeat.i(33920)
        val mTaskCardTitle: String? = mTaskCardData?.data?.mTaskCardTitle
        AppMethodBeat.o(33920)
        return mTaskCardTitle
    }

    fun getTaskCardType(): String? {
        AppMethodBeat.i(33922)
        val taskCardType = mTaskCardData?.data?.mTaskCardType
        AppMethodBeat.o(33922)
        return taskCardType
    }

    /**
     * Only the first task is returned. An empty or null list, or missing card data, gives null.
     */
    fun getTaskData(): MomentFamilyTaskDataListBean? {
        AppMethodBeat.i(33924)
        mTaskCardData?.data?.apply {
            if (mTaskList != null && mTaskList!!.isNotEmpty()) {
                val ret = mTaskList!![0]
                AppMethodBeat.o(33924)
                return ret
            }
        }
        AppMethodBeat.o(33924)
        return null
    }

    /**
     * Returns the first task's ratio and rewards as a pair, or 0 and an empty list when there is
     * no task. Each reward is copied, so the parsed bean keeps its relative icon; for example,
     * with base "img/" and icon "a.png", the copy's icon is "img/a.png".
     */
    fun getTaskReward(): Pair<Int, List<MomentFamilyTaskDataListRewardBean?>> {
        AppMethodBeat.i(33927)
        val rewardList = ArrayList<MomentFamilyTaskDataListRewardBean?>()
        val ret: Pair<Int, List<MomentFamilyTaskDataListRewardBean?>>
        val ratio = getTaskData()?.mTaskRatio ?: 0
        val baseUrl = mTaskCardData?.data?.mBaseUrl
        getTaskData()?.apply {
            if (mTaskRewardList != null) {
                for (iterator in mTaskRewardList!!) {
                    val newReward = MomentFamilyTaskDataListRewardBean()
                    newReward.mRewardIcon = baseUrl + iterator.mRewardIcon
                    newReward.mRewardType = iterator.mRewardType
                    newReward.mRewardNum = iterator.mRewardNum
                    rewardList.add(newReward)
                }
            }
        }
        ret = Pair(ratio, rewardList)
        AppMethodBeat.o(33927)
        return ret
    }
}
