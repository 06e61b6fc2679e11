/*
 * Exposes four throttling settings from RemoteConfigManager; each is read once on first access and
 * cached by lazy for the object's lifetime, so later remote config changes are not seen.
 */
package com.lorrenia.framework.network.kit

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.RemoteConfigManager

object ThrottlingConfig {
    /**
     * lazy synchronizes initialization by default, so concurrent first reads fetch only once.
     */
    private val enabledProvider = lazy {
        RemoteConfigManager.getConfig().getBoolean("throttling_control_enable")
    }
    private val expiredTimeProvider = lazy {
        RemoteConfigManager.getConfig().getLong("throttling_control_expired_time")
    }
    private val enterErrorCountProvider = lazy {
        RemoteConfigManager.getConfig().getLong("throttling_control_enter_error_count")
    }
    private val outErrorCountProvider = lazy {
        RemoteConfigManager.getConfig().getLong("throttling_control_out_error_count")
    }

    val isThrottlingEnabled
        get() = enabledProvider.value

    val enterErrorCount
        get() = enterErrorCountProvider.value

    val expiredTime
        get() = expiredTimeProvider.value

    val outErrorCount
        get() = outErrorCountProvider.value

}
