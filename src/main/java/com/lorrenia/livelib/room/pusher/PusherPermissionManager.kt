/*
 * Asks for the record-audio, camera and write-storage permissions through PermissionHelper, and
 * shows a RecordingPermissionFragment while they are missing. requestPermissions creates the
 * helper on first use. If everything is already granted, it removes the fragment and calls
 * callback.onGranted; otherwise it attaches the fragment in container R.id.d9. The helper's
 * callbacks send full grants to onPermissionsGranted2, and permanent denial or too many requests
 * to openAppSettings. The host has to forward onRequestPermissionsResult so the helper can see the
 * results.
 */
package com.lorrenia.livelib.room.pusher

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper

/**
 * activity and callback are vars so that reset can release them.
 */
class PusherPermissionManager(private var activity: FragmentActivity?, private var callback: PermissionCallback?) {

    private val TAG = "LiveRoomPusherPermissionManager"
    private var permissionHelper: PermissionHelper? = null
    private var permissionFragment: RecordingPermissionFragment? = null

    /**
     * Taken from the activity on the first add or remove and reused after that.
     */
    private var fragmentManager: FragmentManager? = null


    // clear all holders
    fun reset() {
        // Drops every held reference, so no activity, fragment or callback is kept alive
        // afterwards.
        this.permissionHelper = null
        this.permissionFragment = null
        this.fragmentManager = null
        this.activity = null
        this.callback = null
    }


    /**
     * 是否处于权限请求状态
     */
    fun hasPermissionFragment(): Boolean {
        // Non-null from attachPermissionFragment until removePermissionFragment runs.
        return this.permissionFragment != null
    }


    fun onPermissionsGranted2() {
        AppMethodBeat.i(131308)
        // The fragment is removed before onGranted runs, so the callback sees no permission
        // screen.
        removePermissionFragment()
        callback?.onGranted()
        AppMethodBeat.o(131308)
    }


    fun removePermissionFragment() {
        AppMethodBeat.i(131293)
        fragmentManager = fragmentManager ?: activity?.supportFragmentManager
        permissionFragment?.let {
            fragmentManager!!.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
        }
        // Cleared even when no fragment was attached, so hasPermissionFragment returns false
        // afterwards.
        this.permissionFragment = null
        AppMethodBeat.o(131293)
    }

    private fun attachPermissionFragment() {
        AppMethodBeat.i(131291)
        this.fragmentManager = fragmentManager ?: activity?.supportFragmentManager

        // Only one fragment is added. Repeated requests while it is shown leave it in place. It is
        // tagged "permission".
        if (permissionFragment == null) {
            val fragment = RecordingPermissionFragment.newInstance(2)
            fragmentManager!!.beginTransaction()
                    .replace(R.id.d9, fragment, "permission")
                    .commitAllowingStateLoss()
            this.permissionFragment = fragment
        }
        AppMethodBeat.o(131291)
    }


    fun openAppSettings() {
        AppMethodBeat.i(131304)
        Logger.verboseTagged(TAG, "showPermissionRefused")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a package URI from the activity's own package name, so settings opens this app's
        // detail page.
        intent.data = Uri.fromParts("package", activity?.packageName, null)
        activity?.startActivityForResult(intent, 10001)
        // The fragment is removed once settings has been launched.
        removePermissionFragment()
        AppMethodBeat.o(131304)
    }


    /**
     * 请求录音、相机与存储权限
     */
    fun requestPermissions() {
        AppMethodBeat.i(131287)
        if (permissionHelper == null && activity != null) {
            // Created once and reused by later calls and by retryPermissions.
            permissionHelper = PermissionHelper.create(activity!!, object : PermissionHelper.PermissionCallback {
                override fun onPermissionsGranted(permissionsGranted: MutableSet<String>) {
                    AppMethodBeat.i(131275)
                    // Reads the field again, so a grant that arrives after reset is ignored.
                    val helper = permissionHelper
                    if (helper != null) {
                        // A partial grant without permanent denial does nothing here, and the
                        // fragment stays.
                        if (helper.isAllPermissionsGranted) {
                            onPermissionsGranted2()
                        } else if (helper.isPermanentlyDenied) {
                            openAppSettings()
                        }
                    }
                    AppMethodBeat.o(131275)
                }

                override fun onShowTooManyTimes() {
                    AppMethodBeat.i(131280)
                    openAppSettings()
                    // The helper is dismissed after settings has been opened.
                    permissionHelper?.dismiss()
                    AppMethodBeat.o(131280)
                }
            },
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }

        // Checked right after creation, so permissions that are already granted skip the fragment.
        if (permissionHelper!!.isAllPermissionsGranted) {
            onPermissionsGranted2()
        } else {
            attachPermissionFragment()
        }
        AppMethodBeat.o(131287)

    }


    /**
     * 已授权则直接回调，否则再次请求权限
     */
    fun retryPermissions() {
        AppMethodBeat.i(131298)
        val moveInState = permissionHelper
        if (moveInState != null) {
            if (moveInState.isAllPermissionsGranted) {
                onPermissionsGranted2()
            } else {
                // Asks again through the existing helper. Without a helper, this falls back to the
                // full requestPermissions path.
                moveInState.requestAgain()
            }
        } else {
            requestPermissions()
        }
        AppMethodBeat.o(131298)

    }


    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        AppMethodBeat.i(131313)
        // Results reach the helper's callback set up in requestPermissions.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppMethodBeat.o(131313)
    }


    /**
     * onCancel is raised only through notifyCancel.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onCancel()
    }


    fun notifyCancel() {
        AppMethodBeat.i(131311)
        this.callback?.onCancel()
        AppMethodBeat.o(131311)
    }

}
