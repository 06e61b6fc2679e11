/*
 * Declares the callbacks a presenter uses to deliver PK punishment data: the full bean, the props
 * list alone, or an error message.
 */
package com.lorrenia.livelib.room.pk.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LivePkPunishPropsBean
import com.lorrenia.quasato.general.props.model.Props

interface PunishView : MvpView {

    /**
     * 展示道具数据
     */
    fun showData(data: LivePkPunishPropsBean)

    /**
     * 展示惩罚道具列表
     */
    fun showPropsList(data: List<Props>)

    /**
     * 显示错误信息
     */
    fun showError(msg: String?)

}
