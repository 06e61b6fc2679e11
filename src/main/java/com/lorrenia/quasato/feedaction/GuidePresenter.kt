/*
 * Reacts to feed guide cards that ask the user to grant permissions or invite friends, and logs
 * each show and tap. A tap is dispatched by card type: the push card opens app settings, the
 * Facebook and contacts cards open the third-party friends screen, the invite card shows a share
 * popup, and the GPS card starts the location permission flow. The GPS flow needs an Activity to
 * build its RxPermissions helper. Closing a guide records GPS dismissals in UserPrefs and passes
 * the model to the PermissionCallback.
 */
package com.lorrenia.quasato.feedaction

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.common.LocationUploader
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel
import com.lorrenia.quasato.trend.component.TrendGuideComponent
import com.lorrenia.quasato.trend.util.SharePopupClickListener
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.view.SharePopupWindow
import com.lorrenia.quasato.user.gpsGuideCloseCount
import com.lorrenia.quasato.user.gpsGuideCloseTime

/**
 * 引导用户刷卡片组件
 * 完成LBS的认证之后会执行[dismissListener]的回调
 */
class GuidePresenter(private val source: String?, private val tag: String?, private var callback: PermissionCallback? = null, private var dismissListener: OnDismissListener? = null) : TrendGuideComponent.TrendGuideListener {

    /**
     * Built lazily from App.INSTANCE on first use; every location request and upload callback goes
     * through this one instance.
     */
    private val commonManager by lazy { LocationUploader(App.INSTANCE) }
    /**
     * Set once, from the first Activity that taps a GPS card, and null until then.
     */
    private var permissionHelper: com.tbruyelle.rxpermissions2.RxPermissions? = null
    private var inviteDialog: SharePopupWindow? = null

    /**
     * Called only from the upload callback, once a location has been uploaded.
     */
    private fun dismissAll() {
        commonManager.setCallback(null)
        commonManager.release()
    }

    /**
     * The upload callback is installed before any request, so a later onUploaded both clears the
     * showOnce guard and releases the uploader. A null helper counts as not granted.
     */
    private fun requestLocationPermission(activity: Activity) {
        commonManager.setCallback(object : LocationUploader.UploadCallback{
            override fun onUploaded() {
                LBSPermissionRequested = false
                dismissAll()
            }
        })
        if (permissionHelper?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) != true) {
            subscribeLocationPermission(activity)
        } else {
            showOnce()
        }
    }

    /**
     * Guards showOnce: it is true from that method's location request until onUploaded resets it.
     */
    private var LBSPermissionRequested = false

    /**
     * Does nothing while permissionHelper is null. On a grant it requests a location and notifies
     * dismissListener right away, without waiting for the upload and without setting the showOnce
     * guard.
     */
    private fun subscribeLocationPermission(activity: Activity) {
        permissionHelper?.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)?.subscribe(object : io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission> {
            override fun accept(permission: com.tbruyelle.rxpermissions2.Permission) {
                if (permission.granted) {
                    commonManager.requestLocation()
                    dismissListener?.onDismiss()
                } else {
                    // Settings open with request code 666 only when the permission is denied and
                    // no rationale is to be shown (denied for good).
                    if (!permission.shouldShowRequestPermissionRationale) {
                        LocationPermissionHelper.openPermissionSettingsForActivity(activity, 666)
                    }
                }
            }
        })
    }

    /**
     * Example: two GPS taps with the permission already granted, both before any upload finishes,
     * produce one requestLocation; after onUploaded, the next tap requests again.
     */
    private fun showOnce() {
        if (LBSPermissionRequested) {
            return
        }
        LBSPermissionRequested = true
        commonManager.requestLocation()
    }

    /**
     * Every tap is logged first, whatever its card type; unknown or null types are only logged.
     */
    override fun onInviteClick(ctx: Context, type: Int, cardType: String?) {
        TrendLogHelper.logAuthorityEvent(type, cardType, source, tag)
        when (cardType) {
            "push_auth" -> DeviceInfoUtils.openAppDetailsSettings(ctx)
            "fb_friend_auth" -> ActivityJumpUtil.openThirdPartyFriends(ctx, ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK)
            "contact_friend_auth" -> ActivityJumpUtil.openThirdPartyFriends(ctx, ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS)
            "invite_friends" -> {
                // The popup needs an Activity. A new popup is built whenever none is currently
                // showing.
                if (inviteDialog?.isShowing != true && ctx is Activity) {
                    // The popup is anchored to the first child of the content view, at the bottom
                    // centre with no offset.
                    inviteDialog = SharePopupWindow(ctx, SharePopupClickListener(ctx, inviteDialog)).apply {
                        showAtLocation((ctx.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            }
            "gps_auth" -> {
                // A context that is not an Activity is ignored for GPS cards, since RxPermissions
                // is built from an Activity.
                if (ctx is Activity) {
                    if (permissionHelper == null) {
                        permissionHelper = com.tbruyelle.rxpermissions2.RxPermissions(ctx)
                    }
                    requestLocationPermission(ctx)
                }
            }
            else -> {
            }
        }
    }

    override fun onGuideShown(type: Int, cardType: String?) {
        TrendLogHelper.logAuthorityEventAsync(type, cardType, source, tag)
    }

    override fun onGuideClose(model: TrendGuideViewModel) {
        // Only GPS cards add to the close counter and store the close time in epoch milliseconds;
        // the callback gets the model for every card type.
        if (model.guideCard?.guideCardType == "gps_auth") {
            UserPrefs.gpsGuideCloseCount = UserPrefs.gpsGuideCloseCount + 1
            UserPrefs.gpsGuideCloseTime = System.currentTimeMillis()
        }
        callback?.onResult(model)
    }


    /**
     * Receives the closed guide's model from onGuideClose.
     */
    interface PermissionCallback {
        fun onResult(any: Any)
    }


    /**
     * Called when the location permission is granted from the request dialog, not on the
     * already-granted path.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}
