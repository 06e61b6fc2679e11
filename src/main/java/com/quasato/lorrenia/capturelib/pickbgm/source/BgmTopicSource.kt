/*
 * Pages BGM topics. A refresh requests the first page with no cursor, later loads pass the query
 * as the cursor, and the service response is returned unmapped.
 */
package com.quasato.lorrenia.capturelib.pickbgm.source

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.bean.TopicModel
import io.reactivex.Observable

class BgmTopicSource : DataSource<TopicModel> {
    override fun load(isRefresh: Boolean, query: String?, vararg args: Any?): Observable<CursorResponse<TopicModel>> {
        return if (isRefresh) {
            ApiClient.service.getBgmTopics()
        } else {
            ApiClient.service.getBgmTopics(query)
        }
    }
}
