package com.lorrenia.quasato.trend.subpage.billboard

import com.lorrenia.quasato.general.base.PagedListView

/**
 * 排行榜视图需实现的接口
 */
interface BillboardView : PagedListView {
}
