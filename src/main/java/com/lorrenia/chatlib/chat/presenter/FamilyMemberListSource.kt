/*
 * Loads pages of family group members and turns each member into a MemberItem whose selection
 * state depends on the page type. A refresh picks the first-page endpoint by pageType and resets
 * selectEnabled and selfRole from the response. Later pages use getFamilyGroupMembersNext with the
 * cursor and keep those values. listener.onGetList runs for every response before its items are
 * mapped.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class FamilyMemberListSource(
    val pageType: String?,
    private val groupType: Int,
    extra: String?,
    private val groupId: String?,
    val listener: GetListListener
) : DataSource<Any> {
    /**
     * Null until the first refresh. The remove list treats null as 0.
     */
    var selfRole: Int? = null
    /**
     * Read for every page of the create list. Each refresh sets it back to true.
     */
    var selectEnabled = true

    interface GetListListener {
        fun onGetList(isRefresh: Boolean)
    }

    /**
     * Any pageType other than the three known ones, including null, falls back to the create list.
     */
    private fun createMembersRequest() = when (pageType) {
        "chat_page_family_group_create_list" -> ChatApiHolder.getApi().getFamilyGroupCreateList(groupType)
        "chat_page_family_group_invite_list" -> ChatApiHolder.getApi().getFamilyGroupInviteList(groupId)
        "chat_page_family_group_remove_list" -> ChatApiHolder.getApi().getFamilyGroupRemoveList(groupId)
        else -> ChatApiHolder.getApi().getFamilyGroupCreateList(groupType)
    }

    override fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        val request = if (refresh) {
            createMembersRequest()
        } else ChatApiHolder.getApi().getFamilyGroupMembersNext(cursor)

        return request
            .map { response ->
                val cursorResponse = CursorResponse<Any>()
                val itemList = ArrayList<Any>()
                listener.onGetList(refresh)
                if (refresh) {
                    selectEnabled = true
                    selfRole = response.selfRole ?: 0
                }
                response.items?.forEach eachUser@{
                    // Members without a user id are dropped from the page.
                    if (it.user?.userID.isNullOrEmpty()) return@eachUser

                    // select states: 0 default, 1 selectable, 2 disabled, 3 removable
                    if (pageType == "chat_page_family_group_create_list") {
                        if (it.role?.isOwner() == true || it.role?.isElder() == true || it.role?.isAdmin() == true) {
                            it.selectState = 2
                        } else {
                            if (selectEnabled) {
                                it.selectState = 1
                            } else it.selectState = 0
                        }
                    } else if (pageType == "chat_page_family_group_remove_list") {
                        val currentRole = it.role?.type ?: 0
                        val mySelfRole = selfRole ?: 0
                        // Example: with selfRole 2, a member whose role type is 2 or 3 gets state
                        // 3, and one with type 1 gets 0. A missing role counts as 0.
                        if (currentRole >= mySelfRole)
                            it.selectState = 3
                        else it.selectState = 0
                    } else it.selectState = 0

                    itemList.add(SmallFamilyGroupMemberItemComponent.MemberItem(it))
                }

                cursorResponse.apply {
                    items = itemList
                    callback = response.callback
                }

            }
    }


}
