/*
 * Binds GroupTplView as the view class and leaves starting and cancelling a template download to
 * subclasses.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

/**
 * GroupTpl Presenter
 */
abstract class GroupTplPresenter : BasePresenter<GroupTplView>() {
    override fun getViewClass(): Class<*> {
        return GroupTplView::class.java
    }

    abstract fun startDownload(id: Long, tpl: GroupTplBean?)
    abstract fun cancelDownload()
}
