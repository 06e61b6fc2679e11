/*
 * Redirect screen for shared family links that never shows any content. onCreate reads the full
 * URL extra, starts a family home request when the host is shareFamilyByChat, and finishes at
 * once. The request outlives the activity. FamilyHomeLoadCallback, a nested class holding no
 * activity reference, either toasts errors or hands the loaded family to FamilyRouter.shareFamily.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi

/**
 *
 * @desc ：家族的中间跳转页面
 */
class FamilyRedirectActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143985)
        super.onCreate(savedInstanceState)
        intent?.let {
            // Only the URL host is examined; any other host starts no request but still reaches
            // finish.
            when (Uri.parse(it.getStringExtra("key_full_url")).host) {
                "shareFamilyByChat" -> {
                    val familyId = it.getStringExtra("id")
                    // Results are cached under family_home_ plus the id for networkThenCacheOnly;
                    // for example, id 42 gives the key family_home_42.
                    FamilyJoinApi.apiService
                            .getFamilyHome(familyId)
                            .compose(CacheTransformers.networkThenCacheOnly("family_home_$familyId", FamilyHomeBean::class.java))
                            .compose(CacheTransformers.defaultTransformer())
                            .subscribeWith(FamilyHomeLoadCallback())
                }
            }
        }
        // finish runs immediately, before the request completes, so the activity never stays on
        // screen.
        finish()
        AppMethodBeat.o(143985)
    }

    class FamilyHomeLoadCallback : ApiSubscriber<FamilyHomeBean>() {

        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(143986)
            // The server message wins, with R.string.family_q as the fallback.
            ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_q))
            AppMethodBeat.o(143986)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(143988)
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            AppMethodBeat.o(143988)
        }

        override fun onData(o: FamilyHomeBean) {
            AppMethodBeat.i(143982)
            handleFamilyHome(o)
            AppMethodBeat.o(143982)
        }

        fun handleFamilyHome(bean: FamilyHomeBean?) {
            AppMethodBeat.i(143981)
            // A null bean passes null on as the family; the fixed one-element list is forwarded
            // unchanged.
            FamilyRouter.shareFamily(bean?.family, listOf(11))
            AppMethodBeat.o(143981)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
