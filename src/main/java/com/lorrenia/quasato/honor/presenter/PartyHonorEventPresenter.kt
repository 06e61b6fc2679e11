package com.lorrenia.quasato.honor.presenter

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.honor.view.PartyHonorEventView
import io.reactivex.Observable

/**
 * Loads the party honor event banners page by page: the first page by channel, each further page
 * from the "next" link of the previous answer.
 */
class PartyHonorEventPresenter : PagedListPresenter<BannerBean, PartyHonorEventView>(PartyHonorEventSource, { it }, null) {

    override fun getViewClass(): Class<*> = PartyHonorEventView::class.java

    private object PartyHonorEventSource : DataSource<BannerBean> {

        // The banner channel of the party honor events.
        private const val CHANNEL_PARTY = 1

        override fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<BannerBean>> {
            val api = QuasaToApplication.getApplicationComponent().apiClient.apiService
            val request = if (refresh || cursor.isNullOrEmpty()) {
                api.getPartyHonorEvent(CHANNEL_PARTY, 1)
            } else {
                api.getPartyHonorEvent(cursor)
            }
            return request.map<CursorResponse<BannerBean>> { response ->
                // The next page is fetched from the URL the server gives, so it is the cursor.
                response.callback = response.nextPageCallBack
                response
            }
        }
    }
}
