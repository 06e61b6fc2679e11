/*
 * Checks and requests the overlay permission from inside a Fragment and reports the answer through
 * a PublishSubject. request stores the subject and completes at once if isGranted already holds.
 * Otherwise it opens a settings screen or a permission dialog, taking a separate path when
 * SystemInfoHelper.isOppo() is true. The answer comes back through onActivityResult,
 * onRequestPermissionsResult or onResume. Each of these calls completeBy, which emits one value,
 * completes the subject and drops it, so later calls have no effect.
 */
package com.lorrenia.quasato.online.floatmgr

import android.Manifest
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorrenia.common.device.SystemInfoHelper
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * 悬浮窗权限申请 Fragment
 *
 */
internal class RxFloatWindowFragment : Fragment() {

    companion object {
        private const val REQUEST_CODE_FLOAT_WINDOW = 0x01

        private const val OP_SYSTEM_ALERT_WINDOW = 24

        /**
         * Looked up by reflection on first use and cached; null below KITKAT or when the lookup
         * throws, which makes invokeCheckOp return null.
         */
        private val methodCheckOp: Method? by lazy {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager::class.java.getDeclaredMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 检查是否有权限
         * @see `AppOpsManager.checkOp`
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        private fun invokeCheckOp(context: Context, op: Int): Boolean? {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = methodCheckOp
            // Passes the op code, this process's uid and the package name; a null method gives a
            // null result.
            val result = method?.invoke(manager, op, Process.myUid(), context.packageName)
            // Null when the call returned no Int, so each caller picks its own default.
            return (result as? Int)?.let { it == AppOpsManager.MODE_ALLOWED }
        }

    }

    /**
     * Set by request and cleared by completeBy, so it gets at most one value.
     */
    private var mSubject: io.reactivex.subjects.PublishSubject<Boolean>? = null

    private fun isGrantedOppo(context: Context): Boolean {
        // When the reflective check gives no answer, the permission is taken as granted; below
        // KITKAT the standard check is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) invokeCheckOp(context, OP_SYSTEM_ALERT_WINDOW) ?: true else isGrantedNormal(context)
    }

    private fun isGrantedNormal(context: Context): Boolean {
        // True without asking the system when the manifest permission check passes or the API
        // level is below M; only otherwise is Settings.canDrawOverlays consulted.
        return if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            true
        } else {
            Settings.canDrawOverlays(context)
        }
    }

    private fun completeBy(granted: Boolean) {
        Logger.verboseTagged("floatmgr", "completeBy: $granted")
        mSubject?.onNext(granted)
        mSubject?.onComplete()
        // Dropping the subject makes a second result, such as onResume after onActivityResult, do
        // nothing.
        mSubject = null
    }

    private fun requestNormal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the rationale flag is set the runtime dialog is used; otherwise the user is sent
            // to the overlay settings page for this package.
            if (shouldShowRequestPermissionRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                requestPermissions(arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW), REQUEST_CODE_FLOAT_WINDOW)
            } else {
                @Suppress("DEPRECATION")
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context?.packageName}"))
                // With no activity to handle the intent, the request ends as denied.
                try {
                    startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW)
                } catch (e: ActivityNotFoundException) {
                    Logger.debugTagged("floatmgr", e.message)
                    completeBy(false)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same choice as above, but it opens the app details page instead of the overlay page.
            if (shouldShowRequestPermissionRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                requestPermissions(arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW), REQUEST_CODE_FLOAT_WINDOW)
            } else {
                @Suppress("DEPRECATION")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context?.packageName}"))
                try {
                    startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW)
                } catch (e: ActivityNotFoundException) {
                    Logger.debugTagged("floatmgr", e.message)
                    completeBy(false)
                }
            }
        } else {
            // Below LOLLIPOP nothing is asked and the permission is reported as granted.
            completeBy(true)
        }
    }

    private fun requestOppo() {
        val manfacturInfo = arrayOf(
            "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity",
            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
        )

        // Tries each listed activity in order and stops at the first that starts; if every one
        // throws, it falls back to requestNormal.
        for (eachInfo in manfacturInfo) {
            try {
                val intent = Intent()
                intent.setClassName("com.coloros.safecenter", eachInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        requestNormal()
    }

    /**
     * False while the fragment is detached, since there is no context to check.
     */
    fun isGranted(): Boolean {
        val context = context
        if (context != null) {
            return if (SystemInfoHelper.isOppo()) {
                isGrantedOppo(context)
            } else {
                isGrantedNormal(context)
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.verboseTagged("floatmgr", "onActivityResult: $resultCode")
        if (requestCode == REQUEST_CODE_FLOAT_WINDOW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks every 50 ms, starting at once, for at most 20 ticks, and stops early when
            // canDrawOverlays turns true. It then reports the current value on the main thread, so
            // the longest wait is about one second.
            Observable.interval(0L, 50L, TimeUnit.MILLISECONDS)
                    .take(20)
                    .takeUntil(Predicate<Long> { Settings.canDrawOverlays(App.INSTANCE) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Long> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: Long) {}

                        override fun onComplete() { completeBy(Settings.canDrawOverlays(App.INSTANCE)) }

                        override fun onError(e: Throwable) { }
                    })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.verboseTagged("floatmgr", "onRequestPermissionsResult: $grantResults")
        if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
            // An empty grantResults counts as denied.
            completeBy(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up a grant made while the user was on another screen; it only has an effect while
        // a subject is still pending.
        if (isGranted()) {
            completeBy(true)
        }
    }

    fun request(subject: io.reactivex.subjects.PublishSubject<Boolean>) {
        mSubject = subject
        if (isGranted()) {
            completeBy(true)
        } else {
            if (SystemInfoHelper.isOppo()) {
                requestOppo()
            } else {
                requestNormal()
            }
        }
    }

}
