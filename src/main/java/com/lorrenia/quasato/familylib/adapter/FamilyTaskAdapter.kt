/*
 * A multi-type list adapter for family tasks. It creates nine section components, each with the
 * same page and interaction, and registers them all on the LegoAdapter in init.
 * notifyChildItemMove routes a move of one child task inside a section to the component for that
 * section, choosing it by the parent task's type string.
 */
package com.lorrenia.quasato.familylib.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.component.ExchangeInteraction
import com.lorrenia.quasato.familylib.component.FamilyTaskDailyAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskDoubleRewardsAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskCheckInComponent
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyReceiveAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskFamilyRechargeAdapter
import com.lorrenia.quasato.familylib.component.FamilyTaskGuideComponent
import com.lorrenia.quasato.familylib.component.FamilyTaskRegularBinder
import com.lorrenia.quasato.familylib.component.ShareConfigComponent
import com.lorrenia.quasato.familylib.component.SingStarComponent

class FamilyTaskAdapter(page: String,
                        interaction: ExchangeInteraction) : LegoAdapter() {

    /**
     * These components are kept as fields, not only registered, so that notifyChildItemMove can
     * call the same instances that render the list.
     */
    private var checkInComponent = FamilyTaskCheckInComponent(page, interaction)
    private var dailyComponent = FamilyTaskDailyAdapter(page, interaction)
    /**
     * This is the only component given the extra true argument.
     */
    private var doubleRewardsComponent = FamilyTaskDoubleRewardsAdapter(page, interaction, true)
    private var familyReceiveComponent = FamilyTaskFamilyReceiveAdapter(page, interaction)
    private var familyRechargeComponent = FamilyTaskFamilyRechargeAdapter(page, interaction)
    private var regularComponent = FamilyTaskRegularBinder(page, interaction)
    private var guideComponent = FamilyTaskGuideComponent(page, interaction)
    private var familyRiSingStarComponent = SingStarComponent(page, interaction)
    private var shareConfigComponent = ShareConfigComponent(page, interaction)

    init {
        register(checkInComponent)
        register(dailyComponent)
        register(doubleRewardsComponent)
        register(familyReceiveComponent)
        register(familyRechargeComponent)
        register(regularComponent)
        register(guideComponent)
        register(familyRiSingStarComponent)
        register(shareConfigComponent)
    }

    /**
     * Any type not listed below, including the check-in, guide and share config sections, is
     * ignored. For example, a daily_family_task parent moves its child from childFromPos to
     * childToPos in dailyComponent.
     */
    fun notifyChildItemMove(gotTaskBean: FamilyTaskBean, gotChildTaskItemBean: FamilyTaskListBean, childFromPos: Int, childToPos: Int) {
        // For risingstar_task the component's removeTaskItem is called with the positions instead
        // of a move method; every other listed type calls moveChildItem.
        when(gotTaskBean.type) {
            "risingstar_task" -> familyRiSingStarComponent.removeTaskItem(gotChildTaskItemBean, childFromPos, childToPos)
            "regular_tasks" -> regularComponent.moveChildItem(gotChildTaskItemBean, childFromPos, childToPos)
            "double_rewards_task" -> doubleRewardsComponent.moveChildItem(gotChildTaskItemBean, childFromPos, childToPos)
            "family_recharge_task" -> familyRechargeComponent.moveChildItem(gotChildTaskItemBean, childFromPos, childToPos)
            "family_receive_task" -> familyReceiveComponent.moveChildItem(gotChildTaskItemBean, childFromPos, childToPos)
            "daily_family_task" -> dailyComponent.moveChildItem(gotChildTaskItemBean, childFromPos, childToPos)
        }
    }

}
