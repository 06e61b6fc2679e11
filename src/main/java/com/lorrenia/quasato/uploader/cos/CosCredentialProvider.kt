/*
 * Supplies temporary COS session credentials to the Tencent COS SDK, preferring the JSON cached in
 * CredentialStore and falling back to a network request. loadCredential tries
 * getValidLocalCredential first, which parses the cache and rejects credentials within 660 seconds
 * of expiry. On a miss, refreshCredential calls fetchCredentialFromServer, which also rewrites the
 * cache, and then passes the new sign start time to the base class. lastUserId records whose
 * credential was last handed out, and isCredentialStale reports stale on any user switch, whatever
 * the base check says.
 */
package com.lorrenia.quasato.uploader.cos

import com.tencent.qcloud.core.common.QCloudClientException
import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.uploader.v2.cos.model.CosCredentialBean
import com.lorrenia.quasato.uploader.v2.cos.network.ApiServiceProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.IOException

/**
 * 本地缓存 -> 服务器请求
 */
class CosCredentialProvider
/**
 * 构造函数
 *
 * @param signStartTime 时间同步成功的时间（秒）
 */
constructor(signStartTime: Long) : CaptureController(signStartTime) {

    /**
     * 上次请求凭证接口的用户id
     */
    private var lastUserId: String = "0"

    // The order matters: the server bean is fetched and cached first, its signStartTime goes to
    // the base class, and only then is the user recorded, so a failed fetch throws before
    // lastUserId changes.
    private fun refreshCredential(): QCloudLifecycleCredentials {
        val credentialBean = fetchCredentialFromServer()
        updateSignStartTime(credentialBean.signStartTime)
        lastUserId = userId
        return credentialBean.toSessionCredential()
    }

    // This is read fresh on each access and is "-1" when the router returns null, matching the id
    // CredentialStore uses to choose its store.
    private val userId: String
        get() = Router
                .call("user", "/getUserId") ?. toString() ?: "-1"

    @Throws(QCloudClientException::class)
    override fun loadCredential(): QCloudLifecycleCredentials? {
        var credential: QCloudLifecycleCredentials? = getValidLocalCredential()
        // 【1】先验证本地缓存的有效性
        if (credential == null) {
            credential = refreshCredential()
            // 【2】如果本地缓存无效，再请求服务器最新的临时凭证
        } else {
            // The cache is kept per user, so the cached credential is the current user's.
            lastUserId = userId
        }
        return credential
    }


    // Returns null for a missing or empty cache, for JSON that does not parse into a bean, and for
    // a bean failing isCredentialValid2; each of these nulls sends loadCredential to the server.
    private fun getValidLocalCredential(): QCloudLifecycleCredentials? {
        val localCredentialJsonStr = CredentialStore.getCachedCredentialJson()
        if (localCredentialJsonStr.isNullOrEmpty()) {
            return null
        }
        val credentialBean: CosCredentialBean? =
                JsonUtils.fromJsonSafe(localCredentialJsonStr, CosCredentialBean::class.java)
        // Validity needs corrected time <= expiredTime - 660, so with expiredTime 10000 a
        // corrected time of 9340 passes and 9341 fails.
        return credentialBean?.takeIf { isCredentialValid2(it) }
                ?.toSessionCredential()
    }

    /**
     * 判断临时密钥是否有效
     * 比较校正后的当前时间和 COS 返回的密钥有效期 expiredTime
     *
     * @return true 有效，false 无效
     */
    private fun isCredentialValid2(credential: CosCredentialBean): Boolean {
        // 【3】获取缓存到期时间
        val expireTime = credential.expiredTime
        // 【4】获取校正后的当前时间
        val currentCorrectedTime = credential.getCurrentCorrectedTime()
        // 【5】到期前 660 秒即视为无效
        return currentCorrectedTime <= expireTime - 660
    }

    // this.signStartTime picks the bean's own value, and the session credential spans
    // signStartTime to expiredTime, both in seconds.
    private fun CosCredentialBean.toSessionCredential(): QCloudLifecycleCredentials {
        return SessionQCloudCredentials(
                tmpSecretId,                        /* 临时密钥 id */
                tmpSecretKey,                       /* 临时密钥 key */
                sessionToken,                       /* 临时密钥的凭证 */
                this.signStartTime,                 /* 时间同步成功的时间（秒） */
                expiredTime                         /* 凭证的有效时间（时间戳，秒） */
        )
    }

    companion object {

        /**
         * 从服务器获取凭证信息：通过网络请求去获取临时凭证
         */
        @Throws(QCloudClientException::class)
        fun fetchCredentialFromServer(): CosCredentialBean {
            val response = try {
                ApiServiceProvider.service.getCosCredential().execute()
                // 【1】请求网络，获取临时授权信息
            } catch (e: IOException) {
                // 【2】如果IO出现问题，上报错误
                throw QCloudClientException("getCosCredential failed : IOException!", e)
            }
            if (response == null) {
                // 【3】如果回复为空，上报错误
                throw QCloudClientException("getCosCredential failed : the response is null!")
            }

            if (response.isSuccessful) {
                // 【3】如果请求成功
                val cosCredentialBean = response.body()
                if (cosCredentialBean == null) {
                    // 【3.1】但是回复的包数据为空，则上报错误
                    throw QCloudClientException("getCosCredential failed : the response's body is null!")
                }
                // updateTime runs before serialization, so whatever it sets on the bean is stored
                // in the cached JSON and read back by later cache checks.
                cosCredentialBean.updateTime()
                // 【3.2】保存Cos的请求的临时凭证信息，存到了本地缓存
                val credentialJsonStr = JsonUtils.toJson(cosCredentialBean)
                // The JSON is saved into the store of the user signed in now, which is the store
                // getValidLocalCredential reads for that same user.
                CredentialStore.saveCredentialJson(credentialJsonStr)
                return cosCredentialBean
            } else {
                val errorCode = response.code()
                val errorBody = response.errorBody()
                val errorMsg = errorBody?.string()
                // 【4】如果请求失败，上报网络异常
                throw QCloudClientException("getCosCredential failed :$errorCode<-->$errorMsg")
            }
        }
    }

    override fun isCredentialStale(): Boolean {
        // lastUserId starts as "0", so before any load this reports stale unless the current id is
        // itself "0".
        return if (lastUserId != userId) {
            true
        } else {
            super.isCredentialStale()
        }
    }
}
