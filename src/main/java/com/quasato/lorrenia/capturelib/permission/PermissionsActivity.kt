package com.quasato.lorrenia.capturelib.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat

/**
 * A window-less activity that asks for the given runtime permissions and finishes with
 * RESULT_GRANTED when all were granted, otherwise with RESULT_DENIED.
 */
class PermissionsActivity : Activity() {

    private var permissions: Array<String> = emptyArray()
    private var requested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started without the extra there is nothing to ask for.
        val extra = intent?.getStringArrayExtra(EXTRA_PERMISSIONS)
        if (extra == null) {
            finishWith(RESULT_DENIED)
            return
        }
        permissions = extra
        requested = savedInstanceState?.getBoolean(KEY_REQUESTED) ?: false
    }

    override fun onResume() {
        super.onResume()
        if (requested) {
            return
        }
        requested = true
        if (PermissionChecker2(this).hasMissingPermission(*permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE)
        } else {
            finishWith(RESULT_GRANTED)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_REQUESTED, requested)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) {
            return
        }
        // An empty result means the request was interrupted, which counts as a denial.
        val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        finishWith(if (allGranted) RESULT_GRANTED else RESULT_DENIED)
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    companion object {
        private const val EXTRA_PERMISSIONS = "extra_permissions"
        private const val KEY_REQUESTED = "key_requested"
        private const val REQUEST_CODE = 0
        const val RESULT_GRANTED = Activity.RESULT_OK
        // The platform's cancelled code, so back or a finish without a result reads as a denial.
        const val RESULT_DENIED = Activity.RESULT_CANCELED

        @JvmStatic
        fun start(activity: Activity, requestCode: Int, vararg permissions: String) {
            val intent = Intent(activity, PermissionsActivity::class.java)
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }

        @JvmStatic
        fun getDeniedResultCode(): Int = RESULT_DENIED
    }
}
