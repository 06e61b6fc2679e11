/*
 * Abstract presenter contract for the report screen, which drives a ReportView. It covers reason
 * selection, screenshot preview, data loading, submit checks and sharing to chats, and reportText
 * holds the typed text, starting empty.
 */
package com.lorrenia.quasato.reported

import android.content.Intent
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean

abstract class ReportPresenter : BasePresenter<ReportView>() {
    abstract fun selectReason(position : Int)
    abstract fun previewShot(position: Int)
    abstract fun loadData()
    var reportText : String? = ""
    abstract fun getSourceIdFromIntent(intent: Intent):String?
    abstract fun canSubmit() : Boolean
    abstract fun setupWithActivity(context : ReportActivity)
    abstract fun shareToChats(list : List<ChatSelectBean>)

}
