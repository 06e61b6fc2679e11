/*
 * Paged presenter over an untyped data source that binds to PartyHonorRoomView and hands every
 * item to the base class unchanged through an identity mapping, adding nothing else.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.PartyHonorRoomView
import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedDataPresenter

open class ItemListModel(dataSource: BaseDataSource<Any>) : PagedDataPresenter<Any, PartyHonorRoomView>(dataSource, IdentityTransform, null) {
    override fun getViewClass(): Class<PartyHonorRoomView> {
        return PartyHonorRoomView::class.java
    }

    // Passes every item through unchanged.
    private object IdentityTransform : Function1<Any, Any> {
        override fun invoke(item: Any): Any = item
    }

}
