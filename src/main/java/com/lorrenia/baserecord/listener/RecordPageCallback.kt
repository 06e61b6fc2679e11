/*
 * Lets a record page return a result Intent, close, supply an outer surface view, and report
 * whether the permission fragment is shown.
 */
package com.lorrenia.baserecord.listener

import android.content.Intent
import com.lorrenia.stvideosdk.core.surface.STSurfaceView

interface RecordPageCallback {
    fun onReturnResult(data: Intent)

    fun onClosePage()

    fun getOuterSurfaceView(): STSurfaceView?

    fun onPermissionFragmentShow(isShow: Boolean)
}
