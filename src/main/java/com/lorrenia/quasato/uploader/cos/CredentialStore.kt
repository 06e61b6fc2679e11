package com.lorrenia.quasato.uploader.cos

import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.MMKVHelper

object CredentialStore {

    // Opened for the user signed in at each access, so a new user gets a store of their own.
    private val store get() = MMKVHelper.openWithMigration("sm_cos_uploader_" + getCurrentUserId())

    fun getCachedCredentialJson(): String? {
        return getString("key_cos_credential", null)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return store.getString(key, defaultValue)
    }

    fun getCurrentUserId(): String {
        // Falls back to "-1" when the router returns null.
        return Router.call("user", "/getUserId") ?. toString() ?: "-1"
    }

    fun putString(key: String, value: String?) {
        store.putString(key, value)
    }

    fun saveCredentialJson(credentialJsonStr: String) {
        putString("key_cos_credential", credentialJsonStr)
    }
}
