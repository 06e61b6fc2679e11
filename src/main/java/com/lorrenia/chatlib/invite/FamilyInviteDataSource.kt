/*
 * Loads family invites for the paged list, picking the request by refresh state.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class FamilyInviteDataSource : DataSource<FamilyInviteInfoBean> {
    override fun load(
        isRefresh: Boolean,
        url: String?,
        vararg args: Any?
    ): Observable<CursorResponse<FamilyInviteInfoBean>> {
        // A refresh asks for the first 20 invites; otherwise the given url is requested as the
        // next page, and any extra args are ignored.
        return if (isRefresh) ChatApiHolder.getApi().getInviteListFirst(20) else ChatApiHolder.getApi().getInviteListPage(url)
    }
}
