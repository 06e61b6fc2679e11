/*
 * Loads user search results for the at-user picker as CursorResponse pages, with the kind of
 * request chosen by the args passed to load. A search over all users is paged by page number and
 * mapped by SearchUserListMapper. Otherwise, a first search by stage name and its follow-up pages
 * use the server's cursor string and are mapped by AtUserModelMapper.
 */
package com.lorrenia.quasato.atuser.search

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.Observable

class SearchAtUserRepository : DataSource<BaseUserModel> {

    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun load(isFirst: Boolean, callback: String?, vararg args: Any?): Observable<CursorResponse<BaseUserModel>> {
        // args: [0] stage name, [1] whether to search all users, [2] page number
        val stageName: String? = args.takeIf { it.isNotEmpty() && it[0] is String }?.get(0) as? String
        if (stageName == null) {
            // A missing stage name fails the stream without sending a request.
            return Observable.error(RuntimeException("StageName must not be null!!!"))
        }
        // A missing or non-Boolean second arg selects the cursor search, not the all-users search.
        val all = args.getOrNull(1) as? Boolean ?: false

        // A missing or non-Int third arg leaves this null, and the request then asks for page 1.
        val currentPage = args.getOrNull(2) as? Int

        val observable: Observable<CursorResponse<BaseUserModel>> = when {
            // The all-users branch is checked before isFirst, so callback is ignored here. For
            // example, args ("ann", true, 3) request page 3 and return callback "3".
            all -> httpClient.api().searchAllUser(stageName, currentPage
                    ?: 1).map(SearchUserListMapper(currentPage))
            isFirst -> httpClient.api().searchAtUser(stageName).map(AtUserModelMapper)
            else -> httpClient.api().loadMoreSearchAtData(callback).map(AtUserModelMapper)
        }
        return observable
    }

    private class SearchUserListMapper(val page: Int?) : io.reactivex.functions.Function<List<BaseUserModel>, CursorResponse<BaseUserModel>> {
        override fun apply(items: List<BaseUserModel>): CursorResponse<BaseUserModel> {
            return toListResult(items)
        }

        private fun toListResult(result: List<BaseUserModel>): CursorResponse<BaseUserModel> {
            val listModel = CursorResponse<BaseUserModel>()
            listModel.items = result
            // The page number as text becomes the callback of the response, in place of a server
            // cursor.
            listModel.callback = page.toString()
            return listModel
        }
    }


    private object AtUserModelMapper : io.reactivex.functions.Function<AtUserListModel, CursorResponse<BaseUserModel>> {
        override fun apply(t: AtUserListModel): CursorResponse<BaseUserModel> {
            return toListResult(t)
        }

        private fun toListResult(result: AtUserListModel): CursorResponse<BaseUserModel> {
            val listModel = CursorResponse<BaseUserModel>()
            listModel.items = result.users
            listModel.callback = result.nextPageUrl
            return listModel
        }
    }
}
