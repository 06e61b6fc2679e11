/*
 * Lets the gift panel report when it is shown or hidden.
 */
package com.lorrenia.live.module.gift.listener

/**
 * 用于礼物面板的回调
 *
 */
interface GiftPanelCallback {
    fun onPanelShown()
    fun onPanelHidden()
}
