/*
 * Loads family apply messages page by page and flattens each response into one mixed list for
 * display. The first page comes from the join or exit endpoint chosen by applyType, later pages
 * from the cursor endpoint, and every page goes through the same mapping. For the join type, the
 * list holds an optional tip, then group titles with apply items; for other types it holds apply
 * items only. Each response's limit and num are also pushed into FamilyApplyMessageFragment.
 */
package com.lorrenia.quasato.x0.family

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.common.httpClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem
import com.lorrenia.quasato.message.component.system.FamilyGroupTitleMessageComponent.FamilyGroupTitleModel
import com.lorrenia.quasato.message.component.system.FamilyTipMessageComponent.FamilyTipModel
import com.lorrenia.quasato.message.fragment.FamilyApplyMessageFragment
import com.lorrenia.quasato.message.model.system.FamilyApplyMessageRespone
import io.reactivex.Observable

class FamilyApplyDataSource(private val applyType: String) : DataSource<Any> {

    private fun fetchApplyMessages(type: String): Observable<FamilyApplyMessageRespone> {
        // Any type other than exactly "join" uses the exit endpoint.
        return if (type == "join") {
            httpClient.api().familyJoinMessage
        } else {
            httpClient.api().familyExitMessage
        }
    }

    override fun load(isFirst: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        return if (isFirst) {
            fetchApplyMessages(applyType)
        } else {
            httpClient.api().getFamilyMessageNext(cursor)
        }.map { respone ->
            val result = CursorResponse<Any>()
            val list = mutableListOf<Any>()
            if (applyType == "join") {
                // With null items, the join list stays empty, including the tip.
                respone.items?.let { items ->
                    respone.tip?.let { tip -> list.add(FamilyTipModel(tip)) }
                    // The first unread items count as unread: with unread 2 and 5 items, items 0–1
                    // go under the first title and items 2–4 under the second.
                    if ((respone.unread ?: 0) > 0) {
                        list.add(FamilyGroupTitleModel(ResourceUtils.getString(R.string.bbf)))
                        items.subList(0, respone.unread ?: 0).map { model -> list.add(ApplyItem(model)) }
                        list.add(FamilyGroupTitleModel(ResourceUtils.getString(R.string.bbh)))
                        items.subList(respone.unread ?: 0, items.size).map { model -> list.add(ApplyItem(model)) }
                    } else {
                        list.add(FamilyGroupTitleModel(ResourceUtils.getString(R.string.bbh)))
                        respone.items?.map { model -> list.add(ApplyItem(model)) }
                    }
                }
            } else {
                respone.items?.map { model -> list.add(ApplyItem(model)) }
            }
            respone.limit?.let { limit ->
                FamilyApplyMessageFragment.setLimit(limit)
            }
            respone.num?.let { num ->
                FamilyApplyMessageFragment.setNum(num)
            }
            result.callback = respone.callback
            result.items = list
            result
        }
    }

}
