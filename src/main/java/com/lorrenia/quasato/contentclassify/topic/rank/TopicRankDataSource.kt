/*
 * Fetches the topic ranking from the API and reshapes each response into the CursorResponse form
 * that the paged list code consumes.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.bean.TopicModel
import io.reactivex.Observable

class TopicRankDataSource : DataSource<TopicModel> {
    private val httpClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun load(refresh: Boolean, callback: String?, vararg args: Any?): Observable<CursorResponse<TopicModel>> {
        AppMethodBeat.i(45604)
        // A refresh calls getTopicRank(false), and any other load calls loadMoreTopicRank. Only
        // the topics list and the callback string are copied into the CursorResponse.
        val observable = (if (refresh) httpClient.apiService.getTopicRank(false) else httpClient.apiService.loadMoreTopicRank())
            .map {
                AppMethodBeat.i(45608)
                val cursorResponse = CursorResponse<TopicModel>()
                cursorResponse.items = it.topics
                cursorResponse.callback = it.callback
                AppMethodBeat.o(45608)
                cursorResponse
            }
        AppMethodBeat.o(45604)
        return observable
    }
}
