/*
 * Builds a list of seat actions for a KTV room, shows them in a list dialog and reports the chosen
 * action code to a listener. A caller first fills the shared menuItems list through showSeatMenu
 * or showSelfSeatMenu, then calls showDialog. Which menu is built depends on whether the seat is
 * empty, on its seatId, and on canManage comparing the current user's roles with the occupant's.
 * Each menu entry pairs a resource string with a numeric code, and the listener receives the code,
 * not the row position.
 */
package com.lorrenia.ktvlib.view.dialog

import android.app.Activity
import android.content.DialogInterface
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2

class SeatActionDialog(private val activity: Activity, private val listener: SeatActionListener?) {

    private var dialog: SMAlertDialog? = null

    /**
     * Label and action code for each row, in display order. populateMenu rebuilds it and
     * showDialog's click handler reads it, so a click resolves against whatever the latest build
     * left here.
     */
    private val menuItems = ArrayList<Pair<String, Int>>()

    /**
     * 当前用户发生点击时
     */
    interface SeatActionListener {
        fun onItemSelected(index: Int)
    }

    /**
     * A null id returns false. A null current-user id is treated as 0, so it then matches only a
     * uid of 0.
     */
    private fun isCurrentUser(userId: Long?): Boolean {
        val currentUserId = UserManager2.getCurrentUserId()?.toLong() ?: 0L

        userId ?: return false
        return userId == currentUserId
    }

    /**
     * A true canManage result narrows the menu to adminSelfActions, which is code 0 alone.
     * Otherwise the full adminUserActions list (0, 3, 4, 2) is used. A missing current-user id is
     * looked up as 0.
     */
    private fun buildAdminSeatMenu(info: SeatInfo?) {
        val currentUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(
            UserManager2.getCurrentUserId()?.toLong() ?: 0L,
            UserManager2.stageName
        )
        if (canManage(currentUserInfo, info?.userInfo)) {
            populateMenu(info, adminSelfActions)
        } else {
            populateMenu(info, adminUserActions)
        }
    }

    /**
     * Uses the same role check as buildAdminSeatMenu, but a false result yields userSeatActions
     * (0, 2) instead of the admin set.
     */
    private fun buildMemberSeatMenu(info: SeatInfo?) {
        val currentUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(
            UserManager2.getCurrentUserId()?.toLong() ?: 0L,
            UserManager2.stageName
        )
        if (canManage(currentUserInfo, info?.userInfo)) {
            populateMenu(info, adminSelfActions)
        } else {
            populateMenu(info, userSeatActions)
        }
    }

    /**
     * Clears the list, then appends one entry for each code in args, keeping the order of args.
     * Codes outside 0 to 5 add nothing. With adminUserActions the fourth row carries code 2, so
     * tapping position 3 reports 2.
     */
    private fun populateMenu(info: SeatInfo?, args: IntArray) {
        menuItems.clear()
        args.forEach { index ->
            when (index) {
                0 -> menuItems.add(
                    Pair(
                        ResourceUtils.getString(R.string.Na),
                        0
                    )
                )
                1 -> menuItems.add(
                    Pair(
                        ResourceUtils.getString(R.string.Ta),
                        1
                    )
                )
                2 -> menuItems.add(
                    Pair(
                        ResourceUtils.getString(R.string.J6),
                        2
                    )
                )
                // Codes 3 and 4 each choose between two labels based on the seat's seatStatus. A
                // null info or seatItem falls to the else label.
                3 -> {
                    val text = if (info?.seatItem?.seatStatus == 1) {
                        ResourceUtils.getString(R.string.bb)
                    } else {
                        ResourceUtils.getString(R.string.i5)
                    }
                    menuItems.add(Pair(text, 3))
                }
                4 -> {
                    val text = if (info?.seatItem?.seatStatus == 2) {
                        ResourceUtils.getString(R.string.F5)
                    } else {
                        ResourceUtils.getString(R.string.ktv_s)
                    }
                    menuItems.add(Pair(text, 4))
                }
                5 -> menuItems.add(Pair(ResourceUtils.getString(R.string.ktv_c0), 5))
            }
        }
    }

    /**
     * 关闭正在显示的 dialog
     */
    fun dismissDialog() {
        // Only the dialog created by the latest showDialog call is tracked, so earlier dialogs are
        // not reached here.
        val shown = dialog ?: return
        if (shown.isShowing) {
            shown.dismiss()
        }
    }

    /**
     * 显示对一个位置的操作
     */
    fun showSeatMenu(info: SeatInfo?) {
        // A null info also takes this branch, giving codes 1, 4 and 5, with code 4 using its else
        // label.
        if (info?.userInfo == null) {
            // 空麦位
            populateMenu(info, emptySeatActions)
        } else {
            // 已占麦位
            if (info.seatItem?.seatId == 100) {
                // A seatId of 100 routes to the member menu. Any other id, or a null seatItem,
                // goes to the admin menu.
                buildMemberSeatMenu(info)
            } else {
                buildAdminSeatMenu(info)
            }
        }
    }

    /**
     * 点击自己的头像时
     */
    fun showSelfSeatMenu(info: SeatInfo?) {
        // Leaves menuItems unchanged when the seat is empty or belongs to someone else, so a
        // following showDialog shows whatever was built before.
        val userInfo = info?.userInfo ?: return
        if (isCurrentUser(userInfo.uid)) {
            // 自己
            populateMenu(info, selfSeatActions)
        }
    }

    /**
     * 显示 dialog 之前必须调用过显示菜单的方法
     *
     * @see [showSeatMenu] [showSelfSeatMenu]
     */
    fun showDialog() {
        // Each call creates a new dialog and replaces the stored reference. The click handler maps
        // the tapped position back to its action code through menuItems.
        val items = menuItems.map { it.first }.toTypedArray()
        dialog = DialogUtils.createListDialog(
            activity,
            null,
            items,
            DialogInterface.OnClickListener { _, index ->
                listener?.onItemSelected(menuItems[index].second)
            },
            null
        )?.apply {
            if (!isShowing) {
                show()
            }
        }
    }


    companion object {
        // 各类麦位可显示的菜单项编号
        private val selfSeatActions = intArrayOf(0, 2)
        private val userSeatActions = intArrayOf(0, 2)
        private val emptySeatActions = intArrayOf(1, 4, 5)
        private val adminSelfActions = intArrayOf(0)
        private val adminUserActions = intArrayOf(0, 3, 4, 2)

        private fun containsRole(roles: MutableList<Int>?, role: Int?): Boolean {
            // A null role list counts as not holding the role.
            roles ?: return false
            return roles.contains(role)
        }

        /**
         * 比较两个用户的角色，为 true 时只显示基础菜单
         *
         * @param currentUser 自己
         * @param user 被点击的用户
         */
        @JvmStatic
        fun canManage(currentUser: UserInfo?, user: UserInfo?): Boolean {
            // 当前是自己
            if (currentUser?.uid == user?.uid) {
                // Two null users, or two null uids, also count as the same user here.
                return false
            }
            // Only the first of the current user's roles that is Founder, CoFounder or Admin
            // decides the result; other roles are skipped. Example: current roles [Admin] with
            // target roles [CoFounder] gives true, while current [CoFounder] with target [Admin]
            // gives false.
            currentUser?.roles?.forEach { role ->
                when (role) {
                    KTVMemberRole.Founder.id -> return false
                    KTVMemberRole.CoFounder.id -> return containsRole(
                        user?.roles,
                        KTVMemberRole.Founder.id
                    ) ||
                            containsRole(
                                user?.roles,
                                KTVMemberRole.CoFounder.id
                            )
                    KTVMemberRole.Admin.id -> return containsRole(
                        user?.roles,
                        KTVMemberRole.Founder.id
                    ) ||
                            containsRole(
                                user?.roles,
                                KTVMemberRole.CoFounder.id
                            ) ||
                            containsRole(
                                user?.roles,
                                KTVMemberRole.Admin.id
                            )
                }
            }
            // Reached when the current user is null or holds none of the three roles, so such a
            // user always gets the narrower menu.
            return true
        }
    }
}
