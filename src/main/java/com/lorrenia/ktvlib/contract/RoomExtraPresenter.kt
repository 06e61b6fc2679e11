/*
 * Presenter bound to RoomExtraView with one abstract setter for each room-extra attribute: name,
 * type, description, image URL, size, status, flag, level, mode and title. Text attributes take
 * nullable strings, numeric ones take Int, and size takes a width and a height.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** 房间扩展信息 Presenter 抽象。 */
abstract class RoomExtraPresenter : BasePresenter<RoomExtraView>() {

    override fun getViewClass(): Class<RoomExtraView> = RoomExtraView::class.java

    abstract fun updateExtraName(name: String?)

    abstract fun updateExtraType(type: Int)

    abstract fun updateExtraDesc(desc: String?)

    abstract fun updateExtraImage(imageUrl: String?)

    abstract fun updateExtraSize(width: Int, height: Int)

    abstract fun updateExtraStatus(status: Int)

    abstract fun updateExtraFlag(flag: Int)

    abstract fun updateExtraLevel(level: Int)

    abstract fun updateExtraMode(mode: Int)

    abstract fun updateExtraTitle(title: String?)
}
