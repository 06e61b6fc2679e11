package com.lorrenia.quasato.uploader.cos

import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.MMKVHelper

object CredentialStore {

    private val storeLazy by lazy {
        // The store name uses the user id read on first access and is not reopened afterwards.
        MMKVHelper.openWithMigration("sm_cos_uploader_" + getCurrentUserId())
    }


    private val store get() = storeLazy

    fun getCachedCredentialJson(): String? {
        return getString("key_cos_credential", null)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return store.getString(key, defaultValue)
    }

    fun getCurrentUserId(): String {
        // Falls back to "-1" when the router returns null.
        val userIdStr = Router.call("user", "/getUserId") ?. toString() ?: "-1"
        return userIdStr
    }

    fun putString(key: String, value: String?) {
        store.putString(key, value)
    }

    fun saveCredentialJson(credentialJsonStr: String) {
        putString("key_cos_credential", credentialJsonStr)
    }
}
