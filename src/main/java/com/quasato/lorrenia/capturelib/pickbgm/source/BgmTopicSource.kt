package com.quasato.lorrenia.capturelib.pickbgm.source

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.bean.TopicModel
import i.b.o

class BgmTopicSource : DataSource<TopicModel> {
    override fun load(isRefresh: Boolean, query: String?, vararg args: Any?): o<CursorResponse<TopicModel>> {
        // Refresh fetches without a cursor; later pages pass query as the cursor.
        return if (isRefresh) {
            ApiClient.instance.getService().getBgmTopics()
        } else {
            ApiClient.instance.getService().getBgmTopics(query)
        }
    }
}
