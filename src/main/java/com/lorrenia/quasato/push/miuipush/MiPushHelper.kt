/*
 * Registers the app with the Xiaomi push service using its app ID and key. registerIfEnabled does
 * this only on MIUI devices, while register skips the MIUI check. Both do nothing for a null
 * context.
 */
package com.lorrenia.quasato.push.miuipush

import android.content.Context
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.xiaomi.mipush.sdk.MiPushClient

object MiPushHelper {
    fun registerIfEnabled(context: Context?) {
        if (DeviceInfoUtils.isMiui() && context != null) {
            MiPushClient.registerPush(
                context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY"
            )
        }
    }

    fun register(context: Context?) {
        context?.let {
            MiPushClient.registerPush(
                context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY"
            )
        }
    }
}
