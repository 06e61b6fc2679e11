/*
 * Callbacks the comment presenter drives besides paged-list updates: showing a loaded native ad
 * and receiving second-level comment pages.
 */
package com.lorrenia.quasato.newdetail.view2

import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.newdetail.model.UniComment

interface DetailCommentView : PagedListView {
    fun showAd(ad: NativeAdBean)
    fun loadLevelTwoSuccess(data: CursorResponse<UniComment>)
}
