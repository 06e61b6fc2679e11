/*
 * Shows one image entry in the live room for the first resource the server returns, and routes
 * taps on it after a login check. bindView finds the image and subscribes to login events, and
 * each event runs loadEntries, which hides the image, fetches the list and hands its first element
 * to showEntry. A tap either goes to the room as message 82 or opens the link through LinkRouter.
 * Messages 110 and 111 hide and show the image whatever the load state.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveRoomResourceEntry
import com.lorrenia.livelib.network.HttpClient
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class NewTaskEntryView(activity: Activity, delegate: LiveRoomDelegate) : LiveRoomBasePresenter(activity, delegate) {

    /**
     * True while a request is in flight and cleared only in onFinished, so a call before the
     * previous one ends is dropped, not queued.
     */
    private var loading = false

    private var entryImage: ImageView? = null

    private fun showEntry(resource: LiveRoomResourceEntry?) {
        // A null resource comes from a null response or an empty list, and hides the entry.
        if (resource != null) {
            entryImage?.visibility = View.VISIBLE
            entryImage?.let { GlideHelper.withActivity(activity).load(resource.entranceImg).into(it) }
            AppEventLogger.getInstance().trackShow("live_room", "newtask_resource_bit", null, null)
            // Each load sets a new listener that replaces the old one, so a tap acts on the latest
            // resource.
            entryImage?.setOnClickListener {
                AppEventLogger.getInstance().trackClick("live_room", "newtask_resource_bit", null, mapOf("user_type" to if (!UserManager2.isAnonymous) {
                    1
                } else {
                    0
                }))
                // The link opens only when the login check emits true; a false result drops the
                // tap.
                RxTempUserHelper(activity).requestLoginStatus(true, ResourceUtils.getString(R.string.livelib_z3)).subscribe { isLogin ->
                    if (isLogin) {
                        openEntranceLink(resource)
                    }
                }
            }
        } else {
            entryImage?.visibility = View.GONE
        }

    }

    fun loadEntries() {
        if (loading) {
            return
        }
        // Hidden up front, so a failed request, whose error callbacks do nothing, leaves the entry
        // hidden.
        entryImage?.visibility = View.GONE
        loading = true
        HttpClient.api.liveRoomResourceEntry
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<BaseResponseBean<List<LiveRoomResourceEntry>>>() {
                    override fun onData(t: BaseResponseBean<List<LiveRoomResourceEntry>>?) {
                        val resource = t?.data?.firstOrNull()
                        showEntry(resource)
                    }

                    override fun onServerError(code: Int, message: String?) {
                    }

                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onFinished() {
                        loading = false
                    }

                }).let { addDisposable(it.disposable) }
    }

    private fun observeLogin() {
        RxEventBus.getInstance().observe(LoginEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadEntries()
                }.let { addDisposable(it) }
    }

    private fun openEntranceLink(resource: LiveRoomResourceEntry) {
        // linkStatus 0 sends the link to the room as message 82; any other value opens it
        // directly.
        if (resource.linkStatus == 0) {
            sendLiveMessageWithData(82, resource.entranceLink)
        } else {
            LinkRouter.openUrl(activity, resource.entranceLink)
        }
    }

    override fun bindView(view: View) {
        super.bindView(view)
        entryImage = findView<ImageView>(R.id.y2)
        // The login subscription goes through addDisposable, like the request subscriptions.
        observeLogin()
    }

    override fun onMessage(message: Message?) {
        when (message?.what) {
            110 -> {
                entryImage?.isVisible = false
            }
            111 -> {
                entryImage?.isVisible = true
            }
        }
    }
}
