package com.lorrenia.quasato.activity.duet

import com.lorrenia.quasato.general.base.PagedListPresenter

/**
 * Items pass through an identity lambda, and paging comes from JustDuetDataSource.
 */
class JustDuetListProvider : PagedListPresenter<Any, Any>(JustDuetDataSource(), { it }, null) {
}
