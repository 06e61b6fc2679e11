/*
 * Gates the three like operations on network connectivity. Each public wrapper checks the
 * application context's connection and either shows a short toast or forwards its arguments
 * unchanged to the matching abstract method, which subclasses implement. No login state is checked
 * despite the wrappers' names.
 */
package com.lorrenia.quasato.view.animView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel

abstract class LikeAction {

    /**
     * 如果有网络，执行该操作
     */
    fun likeTweetIfLoggedIn(model: TrendBaseTweetViewModel?, source: String?, sourcePage: String?) {
        // When offline, the like is dropped after the toast, so the subclass is never called and
        // nothing changes.
        if (!NetworkUtils.isNetworkConnected(App.INSTANCE)) { // 无网络
            ToastUtils.showShortRes(R.string.bg5)
        } else {
            likeTweet(model, source, sourcePage)
        }
    }

    /**
     * Reached through likeTweetIfLoggedIn once a connection is found, and arguments arrive as
     * given, nulls included.
     */
    abstract fun likeTweet(model: TrendBaseTweetViewModel?, source: String?, sourcePage: String?)

    /**
     * 如果有网络，执行该操作
     */
    fun likePictureIfLoggedIn(model: PictureModel?, source: String?, sourcePage: String?) {
        if (!NetworkUtils.isNetworkConnected(App.INSTANCE)) { // 无网络
            ToastUtils.showShortRes(R.string.bg5)
        } else {
            likePicture(model, source, sourcePage)
        }
    }

    /**
     * Reached through likePictureIfLoggedIn once connected, and a null model is passed through.
     */
    abstract fun likePicture(model: PictureModel?, source: String?, sourcePage: String?)

    /**
     * 如果有网络，执行该操作
     */
    fun likeRecordingIfLoggedIn(bean: RecordingBean?, source: String?, sourcePage: String?) {
        if (!NetworkUtils.isNetworkConnected(App.INSTANCE)) { // 无网络
            ToastUtils.showShortRes(R.string.bg5)
        } else {
            likeRecording(bean, source, sourcePage)
        }
    }

    /**
     * Reached through likeRecordingIfLoggedIn once connected, and a null bean is passed through.
     */
    abstract fun likeRecording(bean: RecordingBean?, source: String?, sourcePage: String?)

    /**
     * Resolved from the application component on first access and then reused for this instance.
     */
    private val apiComponent by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
}
