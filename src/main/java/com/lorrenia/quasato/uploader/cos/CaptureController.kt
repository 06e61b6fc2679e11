package com.lorrenia.quasato.uploader.cos

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.common.QCloudClientException

/**
 * Base of the COS credential provider: remembers when the time sync with the server succeeded
 * (signStartTime, seconds) and hands out the credential that loadCredential supplies, loading a new
 * one whenever isCredentialStale says the current one can no longer be used.
 */
abstract class CaptureController(signStartTime: Long) : BasicLifecycleCredentialProvider() {

    @Volatile
    var signStartTime: Long = signStartTime
        private set

    fun updateSignStartTime(signStartTime: Long) {
        this.signStartTime = signStartTime
    }

    @Throws(QCloudClientException::class)
    abstract fun loadCredential(): QCloudLifecycleCredentials?

    @Throws(QCloudClientException::class)
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        return loadCredential() ?: throw QCloudClientException("loadCredential returned no credential")
    }

    /** No credential yet, or the current one has expired. */
    open fun isCredentialStale(): Boolean = cachedCredentials?.isValid != true

    @Throws(QCloudClientException::class)
    override fun getCredentials(): QCloudLifecycleCredentials {
        if (isCredentialStale()) {
            refresh()
        }
        return cachedCredentials ?: throw QCloudClientException("no credential")
    }
}
