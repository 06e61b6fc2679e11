/*
 * Presenter that keeps a mutable list of LanguageItem and sends content-language updates to the
 * server. Its start and stop hooks do nothing. updateLanguages subscribes to the request without
 * handling its result. The companion builds the same request for callers that want to subscribe
 * themselves.
 */
package com.lorrenia.quasato.general.contentlanguage

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.general.network.HttpClient
import com.lorrenia.quasato.user.model.UpdateContentLanguageReq
import io.reactivex.Observable

class ContentLanguageStore(
    private var listener: ContentLanguageView?
) : ContentLanguagePresenter {



    var items = arrayListOf<LanguageItem>()



    override fun start() {

    }

    override fun stop() {

    }

    fun updateLanguages(changeCodeList: List<String>) {
        buildUpdateRequest(changeCodeList).subscribeQuietly()
    }

    companion object {

        /**
         * Wraps the code list in UpdateContentLanguageReq and applies the default cache
         * transformer.
         */
        fun buildUpdateRequest(changeCodeList: List<String>): Observable<EmptyResponse> {
            return HttpClient.api.updateContentLanguage(UpdateContentLanguageReq(changeCodeList))
                .compose(CacheTransformers.defaultTransformer())
        }
    }

    /**
     * Returns a new list of every item's name in order, skipping null names, and an empty list
     * when items is empty.
     */
    fun getSelectedCodes(): ArrayList<String> {
        val selectedCodes = arrayListOf<String>()
        if (items.isNotEmpty()) {
            for (i in 0 until items.size) {
                items[i].name?.let { selectedCodes.add(it) }
            }
        }
        return selectedCodes
    }
}
