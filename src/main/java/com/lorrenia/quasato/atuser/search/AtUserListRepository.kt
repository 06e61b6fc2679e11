/*
 * Loads pages of users for the at-user list as CursorResponse objects. The first page comes from
 * getAtUserList, and later pages come from loadMoreSearchAtData using the cursor string of the
 * previous page. Both requests yield AtUserListModel, which AtUserListMapper turns into the shared
 * cursor response.
 */
package com.lorrenia.quasato.atuser.search

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.Observable

class AtUserListRepository : DataSource<BaseUserModel> {

    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient
    override fun load(isFirst: Boolean, callback: String?, vararg args: Any?): Observable<CursorResponse<BaseUserModel>> {
        val listApi = if (isFirst) {
            // The first page goes through CacheTransformers.cacheFirst under the fixed key
            // "key_at_user_list". The type token gives it the type AtUserListModel.
            httpClient.api().getAtUserList().compose(CacheTransformers.cacheFirst("key_at_user_list", AtUserListTypeToken().type))
        } else {
            httpClient.api().loadMoreSearchAtData(callback)
        }
        return listApi.map(AtUserListMapper)
    }

    class AtUserListTypeToken : TypeToken<AtUserListModel>()

    private object AtUserListMapper : io.reactivex.functions.Function<AtUserListModel, CursorResponse<BaseUserModel>> {
        override fun apply(t: AtUserListModel): CursorResponse<BaseUserModel> {
            return toListResult(t)
        }

        private fun toListResult(result: AtUserListModel): CursorResponse<BaseUserModel> {
            val listModel = CursorResponse<BaseUserModel>()
            listModel.items = result.users
            // A later load passes this value back as its callback to fetch the next page.
            listModel.callback = result.nextPageUrl
            return listModel
        }
    }
}
