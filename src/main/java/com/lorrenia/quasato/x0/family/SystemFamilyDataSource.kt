/*
 * Loads system family messages page by page, taking the first page from the systemFamily endpoint
 * and later ones from the cursor endpoint. Each SystemFamilyModel is mapped into a CursorResponse
 * through the shared SystemFamilyMapper.
 */
package com.lorrenia.quasato.x0.family

import com.lorrenia.quasato.common.httpClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.message.model.system.SystemFamilyModel
import io.reactivex.Observable
import io.reactivex.functions.Function

class SystemFamilyDataSource : DataSource<Any> {

    private fun fetchSystemFamily(): Observable<SystemFamilyModel> {
        return httpClient.api().systemFamily
    }

    override fun load(isFirst: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        return if (isFirst) {
            fetchSystemFamily()
        } else {
            httpClient.api().getSystemFamilyNext(cursor)
        }.map(SystemFamilyMapper)
    }

    private object SystemFamilyMapper : Function<SystemFamilyModel, CursorResponse<Any>> {
        override fun apply(t: SystemFamilyModel): CursorResponse<Any> {
            return t.toGroupModel()
        }

        private fun SystemFamilyModel.toGroupModel(): CursorResponse<Any> {
            val response = CursorResponse<Any>()
            val list = mutableListOf<Any>()
            // When join users are present, one MessageJoinBean is placed at the front, ahead of
            // the regular items. It carries the users with the join count, role id and
            // unread-style flag.
            this.familyJoinUsers?.let { users ->
                list.add(0, SystemFamilyModel.MessageJoinBean(users, this.joinUserNum, this.roleId, this.useUnreadStyle))
            }
            this.items?.let {
                list.addAll(it)
            }
            response.items = list
            // The model's callback is carried over so the response keeps it next to the built
            // list.
            response.callback = this.callback
            return response
        }
    }
}
