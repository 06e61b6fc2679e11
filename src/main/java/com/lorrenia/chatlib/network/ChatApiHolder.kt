/*
 * Lazily builds one ApiService from the app instance on first use and exposes the group chat rule
 * request with the shared network schedulers applied.
 */
package com.lorrenia.chatlib.network

import com.lorrenia.chatlib.chat.model.GroupRuleResq
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.rx.CacheTransformers
import io.reactivex.Observable

object ChatApiHolder {

    private val apiLazy = lazy { ApiClientFactory.Builder(App.INSTANCE).create(ApiService::class.java) }

    fun getApi(): ApiService = apiLazy.value

    fun fetchGroupChatRule(): Observable<GroupRuleResq> =
        getApi().groupChatRule.compose(CacheTransformers.applyNetworkSchedulers())
}
