/*
 * Paged presenter fed by JustDuetDataSource, built with an identity lambda and null.
 */
package com.lorrenia.quasato.activity.duet

import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.base.PagedListView

class JustDuetListProvider : PagedListPresenter<Any, PagedListView>(JustDuetDataSource(), { it }, null) {
}
