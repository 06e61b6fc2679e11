/*
 * A paged list presenter over SearchAtUserRepository that maps each BaseUserModel through
 * toAtUserRecord and passes no list post-processing function.
 */
package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.atuser.search.SearchAtUserRepository
import com.lorrenia.quasato.user.model.BaseUserModel

class AtUserCachedAdapter : PagedListPresenter<BaseUserModel, PagedListView>(
    SearchAtUserRepository(), { toAtUserRecord(it) }, null) {

    // Returns the first record whose id matches, or null when none does.
    fun findAtUserById(id: String?): AtUserRecordModel? {
        val model = items.find { it is AtUserRecordModel && it.id == id } ?: return null
        return model as AtUserRecordModel
    }

    companion object {
        /**
         * Copied into the fourth value of each record built by the companion's toAtUserRecord, so
         * a change only affects records built later.
         */
        var sharedName = ""
        fun toAtUserRecord(user: BaseUserModel): AtUserRecordModel {
            return AtUserRecordModel(
                user.hashCode().toLong(),
                user.userID,
                user.stageName.orEmpty(),
                sharedName,
                user.avatar)
        }

    }
}
