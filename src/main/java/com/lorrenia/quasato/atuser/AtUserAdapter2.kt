/*
 * A paged list presenter over AtUserListRepository that turns each loaded BaseUserModel into an
 * AtUserRecordModel via toAtUserRecord. It hands buildAtUserList to the presenter as a function of
 * the loaded data and a has-more flag. buildAtUserList reconciles that data with the users held by
 * AtUserSource.
 */
package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.quasato.atsource.AtUserSource
import com.lorrenia.quasato.atsource.AtUserSourceItem
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.atuser.search.AtUserListRepository
import com.lorrenia.quasato.user.model.BaseUserModel

class AtUserAdapter2 : PagedListPresenter<BaseUserModel, PagedListView>(
    AtUserListRepository(), { toAtUserRecord(it) }, { data, hasMore -> buildAtUserList(data, hasMore) }) {

    // A non-record item never matches, so the cast below cannot fail.
    fun findAtUserById(id: String?): AtUserRecordModel? {
        val model = items.find { it is AtUserRecordModel && it.id == id } ?: return null
        return model as AtUserRecordModel
    }

    companion object {
        private fun toAtUserRecords(list: List<AtUserSourceItem>): List<Any> {
            return list.map { item ->
                val shardName = item.stageName ?: ""
                // The item's hashCode becomes the numeric first value, and the fourth value is
                // left null.
                AtUserRecordModel(item.hashCode().toLong(), item.userId, shardName, null, item.avatar)
            }
        }

        // Removes the stored users from data; with hasMore they are put in front instead.
        fun buildAtUserList(data: List<Any>, hasMore: Boolean): List<Any> {
            // With no stored items, data is returned unchanged whatever hasMore is.
            val recentAtUsers = AtUserSource.getItems() ?: return data
            // Stored items without a userId filter nothing out, yet they are still prepended
            // below.
            val recentAtUserIds = recentAtUsers.mapNotNull { it.userId }
            val filtered = data.filter { it !is AtUserRecordModel || !recentAtUserIds.contains(it.id) }
            // For data [A, B, C] and stored [B], hasMore gives [B', A, C], otherwise [A, C].
            if (hasMore) {
                return filtered.toMutableList()
                    .apply { addAll(0, toAtUserRecords(recentAtUsers)) }
            } else {
                return filtered
            }
        }
    }
}
