/*
 * Prepares one server task group for display: stamps the page's join status on it, turns each
 * reward icon into base_url plus icon and copies the child's ratio onto its rewards, then resolves
 * an ad configuration for the first rewarded-ad child or removes that child. Last, it wraps the
 * group in a display model picked by its type string. The task and its list are changed in place,
 * and FamilyTaskPageBean.mappedItems drops any result whose list ends up empty.
 */
@file:JvmName("FamilyTaskPageBeanKt")

package com.lorrenia.quasato.familylib.bean

import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.familylib.component.FamilyTaskCheckInComponent
import com.lorrenia.quasato.familylib.component.FamilyTaskDailyAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskDoubleRewardsAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyReceiveAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyRechargeAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskGuideComponent
import com.lorrenia.quasato.familylib.component.FamilyTaskRegularBinder
import com.lorrenia.quasato.familylib.component.SingStarComponent

internal fun mapFamilyTaskBean(base_url: String, task: FamilyTaskBean, isJoinFamily: Int?): FamilyTaskBean {
    task.isJoinFamily = isJoinFamily
    task.list?.forEach { child ->
        child.reward?.forEach { reward ->
            reward.icon = base_url + reward.icon
            reward.ratio = child.ratio
        }
    }
    // 只保留有可用广告配置的激励广告任务
    task.list?.find { it.isRewardAd == 1 }?.let {
        // Only the first child with isRewardAd == 1 is checked. It is removed after find has
        // returned, so the list is not changed while it is being iterated.
        val adConfig = AdvHelper.getValidAdConfig(it.adPlace)
        if (adConfig != null) {
            it.adConfigBean = adConfig
        } else {
            task.list?.remove(it)
        }
    }

    // Types without a branch, such as TYPE_REWARD_AD_TASKS, TYPE_RATING_TASK and
    // TYPE_CAPTAIN_EXCLUSIVE_TASK, fall to else and get the same daily model as
    // TYPE_DAILY_FAMILY_TASKS.
    return when (task.type) {
        FamilyTaskPageDataBean.TYPE_RISINGSTAR_TASKS -> SingStarComponent.TaskItemModel(task)
        FamilyTaskPageDataBean.TYPE_REGULAR_TASKS -> FamilyTaskRegularBinder.FamilyTaskRegularBean(task)
        FamilyTaskPageDataBean.TYPE_DOUBLE_REWARDS_TASK -> FamilyTaskDoubleRewardsAdapter.DoubleRewardsTaskBean(task)
        FamilyTaskPageDataBean.TYPE_FAMILY_RECHARGE_TASK -> FamilyTaskFamilyRechargeAdapter.FamilyRechargeTaskBean(task)
        FamilyTaskPageDataBean.TYPE_DAILY_CHECKIN -> FamilyTaskCheckInComponent.ExposedTaskBean(task)
        FamilyTaskPageDataBean.TYPE_FAMILY_GUIDE_CARD -> FamilyTaskGuideComponent.TaskItem(task)
        FamilyTaskPageDataBean.TYPE_FAMILY_RECEIVE_TASK -> FamilyTaskFamilyReceiveAdapter.FamilyReceiveTaskBean(task)
        FamilyTaskPageDataBean.TYPE_DAILY_FAMILY_TASKS -> FamilyTaskDailyAdapter.DailyTaskBean(task)
        else -> FamilyTaskDailyAdapter.DailyTaskBean(task)
    }
}
