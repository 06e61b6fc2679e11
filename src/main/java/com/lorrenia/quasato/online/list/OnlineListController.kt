/*
 * Presenter for OnlinePageView built from a PartyHonorLoader, IdentityFunction (which returns its
 * argument as is) and null as the third argument.
 */
package com.lorrenia.quasato.online.list

import com.lorrenia.quasato.general.base.PagedDataPresenter
import com.lorrenia.quasato.online.contract.OnlinePageView
import com.lorrenia.quasato.online.partyhonor.PartyHonorLoader

class OnlineListController : PagedDataPresenter<Any, OnlinePageView>(
        PartyHonorLoader(),
        IdentityFunction,
        null
) {

    override fun getViewClass(): Class<OnlinePageView> = OnlinePageView::class.java

    object IdentityFunction : (Any) -> Any {
        override fun invoke(p1: Any): Any {
            return p1
        }

    }
}
