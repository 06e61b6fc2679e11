/*
 * Fetches a family-join prompt from the server and shows it as an alert dialog on the topmost
 * activity. requestJoinPopup subscribes a JoinPopupCallback to the API call. When data arrives,
 * the callback casts it to FamilyJoinPopupResp and calls showJoinPopup with recording on, which
 * bumps a show counter and stores the show time in UserPrefs. In the dialog, the left button has
 * an empty listener and the right one opens the family join deep link. Server and network errors
 * are ignored, so no dialog appears.
 */
package com.lorrenia.quasato.familylib.f

import android.app.Activity
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyJoinPopupResp
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.disposables.Disposable

object FamilyJoinPopup {

    fun requestJoinPopup(): Disposable {
        AppMethodBeat.i(147417)
        val listenerIml = JoinPopupCallback()
        FamilyJoinApi.apiService.getFamilyJoinPopup(true).compose(CacheTransformers.defaultTransformer())
            .subscribe(listenerIml)
        // Returned so the caller can dispose of the pending request.
        val disposable = listenerIml.disposable
        AppMethodBeat.o(147417)
        return disposable
    }

    /**
     * Returns without effect for a null response or when no activity is on top; the record step
     * sits inside the activity check, so only dialogs that were actually shown are counted.
     */
    fun showJoinPopup(resp: FamilyJoinPopupResp?, needRecord: Boolean = false) {
        AppMethodBeat.i(147412)
        if (resp == null) {
            AppMethodBeat.o(147412)
            return
        }
        // The dialog attaches to whichever activity is on top when this runs, not the one that
        // started the request.
        val activity = StateManager.getInstance().topActivity
        if (activity != null) {
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_family_join_popup, null)
            val textView = dialogView.findViewById<TextView>(R.id.tv_content)
            textView.text = resp.text
            // Used as the error image for both icons.
            val error = R.drawable.ic_family_join_popup_default
            GlideHelper.withActivity(activity).load(resp.icon_left).withErrorResource(error)
                .into(dialogView.findViewById<ImageView>(R.id.iv_icon_left))
            GlideHelper.withActivity(activity).load(resp.icon_right).withErrorResource(error)
                .into(dialogView.findViewById<ImageView>(R.id.iv_icon_right))
            val builder = SMAlertDialog.Builder(activity)
            builder.setTitleText(resp.title)
            builder.setCustomView(dialogView)
            builder.setNegativeButtonTextWithListener(resp.button_left, NoOpClickListener)
            builder.setPositiveButtonTextWithListener(resp.button_right, ActivityClickListener(activity))
            builder.show2()
            if (needRecord) {
                UserPrefs.run {
                    // Counter and timestamp are updated together after show2, so each recorded
                    // show has a matching time.
                    joinFamilyGuideShowTimes = joinFamilyGuideShowTimes + 1
                    lastShowJoinFamilyGuideTime = System.currentTimeMillis()
                }
            }
        }
        AppMethodBeat.o(147412)
    }

    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

    }

    /**
     * Keeps the activity captured when the dialog was built and routes from it when the positive
     * button is tapped.
     */
    private class ActivityClickListener(val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(147411)
            LinkRouter.openUrl(activity, DeepLinkUtils.RouteUrls.familyJoinUrl())
            AppMethodBeat.o(147411)
        }

    }

    class JoinPopupCallback : ApiSubscriber<Any>() {
        override fun onData(it: Any) {
            AppMethodBeat.i(147409)
            // The cast throws ClassCastException if the payload is not a FamilyJoinPopupResp.
            showPopup(it as FamilyJoinPopupResp)
            AppMethodBeat.o(147409)
        }

        /**
         * Server errors are swallowed and no popup is shown.
         */
        override fun onServerError(code: Int, message: String?) {

        }

        fun showPopup(resp: FamilyJoinPopupResp) {
            AppMethodBeat.i(147405)
            FamilyJoinPopup.showJoinPopup(resp, true)
            AppMethodBeat.o(147405)
        }

        override fun onNetworkError(t: Throwable) {
            AppMethodBeat.i(147414)
            AppMethodBeat.o(147414)
        }

        override fun onFinished() {

        }

    }
}
