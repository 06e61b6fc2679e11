/*
 * Loads the family member list, or the list used for removing members from a group, and turns it
 * into member models with an optional long-click tips entry at the top. load reads optional sort
 * settings from its first extra argument and picks the request. In the map step it records the
 * caller's own role from the first page, keeping it in selfRole and also writing it to
 * FamilyMembersFragment.selfFamilyRoleId on each page.
 */
package com.lorrenia.quasato.familylib.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyMemberSortBean
import com.lorrenia.quasato.familylib.component.FamilyMemberAdapter
import com.lorrenia.quasato.familylib.component.FamilyMemberLongClickTipsComponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.ui.FamilyMembersFragment
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class MemberListRepository(
    private val familyId: String?,
    private val tipsEnabled: Boolean,
    private val isGroupRemove: Boolean,
    private val groupId: String?
) :
    DataSource<Any> {

    /**
     * Null until a first page's response has been mapped; later pages leave it unchanged.
     */
    var selfRole: Int? = null

    override fun load(
        isFirstPage: Boolean,
        cursor: String?,
        vararg args: Any?
    ): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(145980)
        // These defaults are used when the first extra argument is missing or is not a
        // FamilyMemberSortBean.
        var sortId = 0
        var taskId: String? = null
        var dt: String? = null
        val arg = args.getOrNull(0)
        if (arg is FamilyMemberSortBean) {
            sortId = arg.sortId
            taskId = arg.taskId
            dt = arg.dt
        }
        // isGroupRemove only changes the first request; next pages use the member next-page
        // endpoint with the cursor in both modes.
        val result = if (isFirstPage) {
            if (!isGroupRemove) FamilyJoinApi.apiService.getFamilyMembers(
                familyId,
                sortId,
                taskId,
                dt
            ) else FamilyJoinApi.apiService.getFamilyGroupRemoveList(
                groupId
            )
        } else FamilyJoinApi.apiService.getFamilyMembersNext(cursor)
        val responses = result.map {
            AppMethodBeat.i(145976)
            AppMethodBeat.i(145979)
            val components = arrayListOf<Any>()
            val items = it.items ?: arrayListOf()
            if (isFirstPage) {
                selfRole = it.selfRole
                // Long-click tips only for roles 30, 10 and 20
                if (selfRole == 30 || selfRole == 10 || selfRole == 20) {
                    if (tipsEnabled) {
                        components.add(FamilyMemberLongClickTipsComponent.FamilyMemberLongClickModel())
                    }
                }
            }
            // Runs on every page, so later pages publish again the role read from the first page.
            FamilyMembersFragment.selfFamilyRoleId = selfRole
            val members = items.map { FamilyMemberAdapter.FamilyMemberModel(it) }
            components.addAll(members)
            val response = CursorResponse<Any>()
            response.items = components
            response.callback = it.callback
            AppMethodBeat.o(145979)
            AppMethodBeat.o(145976)
            return@map response
        }
        AppMethodBeat.o(145980)
        return responses
    }
}
