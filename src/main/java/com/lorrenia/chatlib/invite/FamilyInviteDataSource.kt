package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import i.b.o

class FamilyInviteDataSource : DataSource<FamilyInviteInfoBean> {
    override fun load(
        isRefresh: Boolean,
        url: String?,
        vararg args: Any?
    ): o<CursorResponse<FamilyInviteInfoBean>> {
        // A refresh always fetches the first page of 20 and ignores url; other loads fetch the
        // page at url.
        return if (isRefresh) ChatApiHolder.api.getInviteListFirst(20) else ChatApiHolder.api.getInviteListPage(url)
    }
}
