package com.lorrenia.quasato.purchase.activity.base

import android.content.Context
import com.lorrenia.common.view.paging.PagingPresenter

abstract class RechargePresenter<V>(context: Context) : PagingPresenter<V>(context){

    /**
     * This is public, so every recharge presenter shares the same one-character "-" delimiter.
     */
    val separator = "-"

}
