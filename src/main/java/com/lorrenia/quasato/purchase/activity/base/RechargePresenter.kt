/*
 * Base paging presenter for recharge screens, exposing a fixed dash separator to subclasses.
 */
package com.lorrenia.quasato.purchase.activity.base

import android.content.Context
import com.lorrenia.common.view.paging.PagingPresenter
import com.lorrenia.common.view.paging.PagingView

abstract class RechargePresenter<V : PagingView>(context: Context) : PagingPresenter<V>(context){

    val separator = "-"

}
