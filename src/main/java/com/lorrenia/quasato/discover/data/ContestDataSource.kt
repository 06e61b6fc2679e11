/*
 * Loads pages of contests from the API for a paged list. A refresh asks for the first page with
 * the argument 14, and any other load passes the next value it is given. Each ContestBean is then
 * turned into a CursorResponse holding its items and its next value.
 */
package com.lorrenia.quasato.discover.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.discover.bean.ContestBean
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable
import io.reactivex.functions.Function

class ContestDataSource : DataSource<Any> {
    override fun load(isRefresh: Boolean, next: String?, vararg params: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(50968)
        // Both branches give an Observable of ContestBean, so a single map serves either one; no
        // scheduler is chosen here.
        val observable = if (isRefresh) {
            QuasaToApplication.getApplicationComponent().apiClient.api().getContest(14)
        } else {
            QuasaToApplication.getApplicationComponent().apiClient.api().getContest(next)
        }
                .map(ContestBeanMapper)
        AppMethodBeat.o(50968)
        return observable
    }

    /**
     * A stateless singleton, so one instance serves every load.
     */
    private object ContestBeanMapper : Function<ContestBean, CursorResponse<Any>> {
        override fun apply(it: ContestBean): CursorResponse<Any> {
            AppMethodBeat.i(50970)
            val group = it.toContestGroup()
            AppMethodBeat.o(50970)
            return group
        }

    }
}

/**
 * File-private conversion that copies the bean's items and stores its next value in callback.
 */
private fun ContestBean.toContestGroup(): CursorResponse<Any> {
    AppMethodBeat.i(50971)
    val contestGroup = CursorResponse<Any>()
    contestGroup.items = items
    contestGroup.callback = next
    AppMethodBeat.o(50971)
    return contestGroup
}
