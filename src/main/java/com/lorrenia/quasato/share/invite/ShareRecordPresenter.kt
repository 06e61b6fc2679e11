/*
 * Abstract presenter bound to ShareRecordView that loads recommended families and reports a
 * successful share to the server.
 */
package com.lorrenia.quasato.share.invite

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ShareRecordPresenter : BasePresenter<ShareRecordView>() {
    override fun getViewClass(): Class<ShareRecordView> = ShareRecordView::class.java

    /**
     * 加载推荐家族
     */
    abstract fun loadRecommendFamily(id: String?)

    /**
     * 上报分享回调
     */
    abstract fun reportShareSuccess()

}
