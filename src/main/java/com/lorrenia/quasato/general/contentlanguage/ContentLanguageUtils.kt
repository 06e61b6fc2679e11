/*
 * Fetches the content-language config into a SwitchContentLangDialog. The type decides the
 * endpoint and the cache key. The response is filtered on the computation scheduler and then
 * delivered on the main thread. The two show functions build the dialog in mode 1 with the
 * device's selected codes, or in mode 2 with at most one preselected code, and then start the
 * load.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.network.HttpClient
import com.lorrenia.quasato.user.UserManager

/**
 * Built on each read, so it always uses the current user id.
 */
private val cacheKey get() = "content_lan_key_${UserManager.instance.currentUserId}"

fun loadContentLanguages(tempContentDialog: SwitchContentLangDialog, type: String? = "") {
    // Set before the request starts, so the dialog already knows the type when data arrives.
    tempContentDialog.loadType = type
    val subscriber = object : ApiSubscriber<ContentLanguageConfig>() {
        override fun onFinished() {}

        override fun onData(t: ContentLanguageConfig?) {
            // A null config or list leaves the dialog untouched, whereas both error paths pass
            // null.
            t?.languageList?.let {
                tempContentDialog.updateLanguageDate(it)
            }
        }

        override fun onNetworkError(tr: Throwable) {
            tempContentDialog.updateLanguageDate(null)
        }

        override fun onServerError(code: Int, message: String?) {
            tempContentDialog.updateLanguageDate(null)
        }
    }

    // Only "diy" uses getContentLanguage, and any other value, including null or "", uses the KTV
    // endpoint.
    val diyList = if (type == "diy"){
        HttpClient.api.getContentLanguage(type)
    }else{
        HttpClient.api.getKTVContentLanguage(type)
    }
    diyList
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .compose(CacheTransformers.cacheFirst(if (type.isNullOrEmpty()) cacheKey else "${cacheKey}_$type", object : TypeToken<ContentLanguageConfig>() {}.type))
        .observeOn(io.reactivex.schedulers.Schedulers.computation())
        .doOnNext(ContentLanguageFilter)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

fun showDiyContentLanguageDialog(mContext: Context){
    SwitchContentLangDialog(mContext, arrayListOf(),1,DeviceUtils.getContentLanguageCodeList()).apply {
        loadContentLanguages(this,"diy")
    }
}

fun showKtvContentLanguageDialog(mContext: Context, languages : String?, type : String? = ""){
    val selectedCodeList = arrayListOf<String>()
    // A null or empty string leaves the preselection empty, and otherwise the whole string becomes
    // the single entry.
    languages?.let {
        if (it.isNotEmpty()) {
            selectedCodeList.add(it)
        }
    }
    SwitchContentLangDialog(mContext, arrayListOf(),2,selectedCodeList).apply {
        loadContentLanguages(this, type)
    }
}
