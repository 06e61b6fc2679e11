/*
 * Supplies a Facebook share result callback together with a CallbackManager for share flows.
 */
package com.lorrenia.quasato.general.share

import com.facebook.CallbackManager
import com.facebook.FacebookCallback

/**
 * 用以provider分享的回调
 */

interface ShareCallbackProvider {

    fun getShareCallback(): FacebookCallback<com.facebook.share.Sharer.Result>

    fun getCallbackManager(): CallbackManager

}
