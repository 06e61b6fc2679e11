/*
 * Abstract presenter bound to RoomBgView whose subclasses apply a chosen KtvBgImgBean as the
 * background for a target id.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.ktv.bean.KtvBgImgBean

abstract class RoomBgPresenter : BasePresenter<RoomBgView>() {

    abstract fun selectBgImage(targetId: Long, bgImg: KtvBgImgBean)


    override fun getViewClass(): Class<RoomBgView> {
        return RoomBgView::class.java
    }
}
