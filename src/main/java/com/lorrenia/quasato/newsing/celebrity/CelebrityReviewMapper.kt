/*
 * RxJava mapper that turns a cursor page of reviews into review video models, paired with the
 * page's callback value.
 */
package com.lorrenia.quasato.newsing.celebrity

import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.newsing.bean.CelebrityReview
import com.lorrenia.quasato.newsing.celebrity.CelebrityItems.toReviewVideoModel
import io.reactivex.functions.Function

/**
 * 点评页数据映射
 */
class CelebrityReviewMapper : Function<CursorResponse<CelebrityReview>, Pair<List<Any>, String?>> {

    override fun apply(t: CursorResponse<CelebrityReview>): Pair<List<Any>, String?> {
        return transform(t)
    }


    private fun transform(data: CursorResponse<CelebrityReview>): Pair<List<Any>, String?> {
        val items = mutableListOf<Any>()
        try {
            // A null items list yields an empty result. Reviews without a post, or whose post has
            // no tweet bean, are skipped.
            for (item in data.items.orEmpty()) {
                val model = if(item.reviewPost != null) item.toReviewVideoModel() else null
                model?.let { items.add(it) }
            }
        } catch (e: Exception) {
            // Any exception stops the loop, but the models built so far are still returned with
            // the callback.
            Logger.verboseTagged("transform error", e.message)
        }

        return items to data.callback
    }

}
