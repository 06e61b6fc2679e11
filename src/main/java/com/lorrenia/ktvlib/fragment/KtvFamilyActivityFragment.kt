/*
 * Drives the family activity overlay inside a room from messages delivered to handleMessage. One
 * code pulls activity info from the API, two codes show the loading element with an "about to
 * start" or "about to end" tip, and two more show the start or result element. Start and result
 * messages that arrive while loading is still showing are parked in waiteShowMessage and replayed
 * by the loading callback. Each display posts a KtvFamilyActivityShowEvent, and user actions go
 * out as numeric codes through sendMessage or KtvRoomManager.listener. Back presses close a
 * visible element before falling back to the base class.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.element.KtvFamilyActivityLoadingElement
import com.lorrenia.ktvlib.element.KtvFamilyActivityStarResultElement
import com.lorrenia.ktvlib.element.KtvFamilyActivityStartElement
import com.lorrenia.ktvlib.event.KtvFamilyActivityShowEvent
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean
import com.lorrenia.quasato.ktv.bean.FamilyActivityCommonNotify
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import io.reactivex.disposables.Disposable

class KtvFamilyActivityFragment : PartyBaseFragment() {

    private val activityStartElement by bindView<KtvFamilyActivityStartElement>(R.id.family_activity_start_element)
    private val activityResultElement by bindView<KtvFamilyActivityStarResultElement>(R.id.family_activity_result_element)
    private val activityLoadingElement by bindView<KtvFamilyActivityLoadingElement>(R.id.family_activity_loading_element)

    /**
     * Fetches the room's activity info and, on a successful response, forwards its data to the
     * room manager's listener as message 740019. The subscription is registered through
     * addDispose, and the server and network error callbacks do nothing.
     */
    private fun pullFamilyActivityInfo() {
        ApiServiceProvider.getService().pullFamilyActivityInfo(roomId).compose(CacheTransformers.defaultTransformer()).subscribe(object: ApiSubscriber<BaseResponseBean<FamilyActivityBean>>(){
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                addDispose(disposable)
            }

            override fun onNext(t: BaseResponseBean<FamilyActivityBean>) {
                onFamilyActivityInfo(t)
            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onFinished() {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            fun onFamilyActivityInfo(bean: BaseResponseBean<FamilyActivityBean>?){
                if(bean != null && bean.isSuccess){
                    // Nothing is forwarded when the response is null or unsuccessful, or when no
                    // listener is set.
                    KtvRoomManager.listener?.sendMessage(740019, bean.data)
                }
            }
        })
    }

    // Message held back while the loading element is still showing
    private var waiteShowMessage: Message? = null

    /**
     * Hides both other elements, then shows the loading element with the tip. Its callback replays
     * any start or result message held back in the meantime.
     */
    private fun showLoading(tip: String) {
        activityResultElement.hide()
        activityStartElement.hide()
        activityLoadingElement.showLoading(tip) {
            // The local copy lets the nullable property be smart-cast inside the check.
            val waiteShowMessage = waiteShowMessage
            if (waiteShowMessage != null) {
                when (waiteShowMessage.what) {
                    700228 -> {
                        showActivityStart(waiteShowMessage)
                    }
                    700230 -> {
                        showActivityResult(waiteShowMessage)
                    }
                }
            }
            // The slot is cleared after the replay, whether or not a message was waiting.
            this@KtvFamilyActivityFragment.waiteShowMessage = null
        }
        RxEventBus.getInstance().post(KtvFamilyActivityShowEvent())
    }

    private fun showActivityStart(msg: Message?) {
        // While loading is showing, the message is parked and later shown by the loading callback
        // instead. There is only one slot, so a later start or result message replaces an earlier
        // one. For example, 700228 followed by 700230 during loading ends with only the result
        // shown.
        if (activityLoadingElement.isLoading) {
            waiteShowMessage = msg
            return
        }
        activityResultElement.hide()
        // The start element gets the room cover image and the current activity. Its click value is
        // sent out as message 740020.
        activityStartElement.showActivity(mPartyDataManager.getRoom()?.coverImage, mPartyDataManager.getFamilyActivity()) {
            sendMessage(740020, it)
        }
        RxEventBus.getInstance().post(KtvFamilyActivityShowEvent())
    }

    private fun showActivityResult(msg: Message?) {
        if (activityLoadingElement.isLoading) {
            waiteShowMessage = msg
            return
        }
        activityStartElement.hide()
        val commonNotify = msg?.obj as? FamilyActivityCommonNotify
        // A custom-rule notification only gets a toast: the result element stays hidden and no
        // show event is posted.
        if (commonNotify?.isCustomRule() == true) {
            ToastUtils.showShortRes(R.string.family_activity_custom_rule_tip)
        } else {
            activityResultElement.showStarResult(msg?.obj as? FamilyActivityCommonNotify) {
                // Tapping the result sends the activity's rank link as message 740020.
                sendMessage(740020, mPartyDataManager.getFamilyActivity()?.rankLink)
            }
            RxEventBus.getInstance().post(KtvFamilyActivityShowEvent())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ktv_family_activity, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Whenever the view is created, the known activity is re-sent to the room manager's
        // listener as 740021, but only if one exists.
        if(mPartyDataManager.getFamilyActivity() != null){
            KtvRoomManager.listener?.sendMessage(740021, mPartyDataManager.getFamilyActivity())
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg?.what) {
            700010 -> {
                pullFamilyActivityInfo()
            }
            700227 -> {
                showLoading(ResourceUtils.getString(R.string.family_activity_is_about_to_start))
            }
            700229 -> {
                showLoading(ResourceUtils.getString(R.string.family_activity_is_about_to_end))
            }
            700228 -> {
                // The room session is finished before the start display, even when that display is
                // deferred because loading is still showing.
                KtvRoomManager.finishRoomSession()
                showActivityStart(msg)
            }
            700230 -> {
                showActivityResult(msg)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The result element is checked first, so when both are visible one back press hides only
        // the result. Returning true means the press was consumed; otherwise the base class
        // decides.
        return when {
            activityResultElement.isVisible -> {
                activityResultElement.hide()
                return true
            }
            activityStartElement.isVisible -> {
                activityStartElement.hide()
                return true
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
