/*
 * Declares the page that creates small family groups and manages their members, and gives other
 * screens a way to open it. start packs one of the page type constants together with the group
 * type, target id and family id into the intent. onCreate only inflates the layout.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorrenia.chatlib.R
import com.lorrenia.framework.base.SMBaseActivity

class FamilyGroupMembersAggregateActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_group_members_aggregate)
    }

    companion object {
        //创建小家族群组
        const val CREATE_SMALL_FAMILY_GROUP_PAGE_TYPE = 1
        //移除小家族群组成员
        const val REMOVE_FAMILY_GROUP_MEMBER_PAGE_TYPE = 2
        //邀请好友加入小家族群组
        const val INVITE_FAMILY_GROUP_MEMBER_PAGE_TYPE = 3

        fun start(pageType: Int, groupType: Int?, targetId: String?, familyId: String?, context: Context) {
            val intent = Intent(context, FamilyGroupMembersAggregateActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Whatever reads this intent must use the keys page_type, group_type, targetId and
            // familyId exactly as written here.
            intent.putExtra("page_type", pageType)
            intent.putExtra("group_type", groupType)
            intent.putExtra("targetId", targetId)
            intent.putExtra("familyId", familyId)
            context.startActivity(intent)
        }
    }
}
