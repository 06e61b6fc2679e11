/*
 * Stores a list of AdConfigBean as one JSON string under a fixed key in the lazily opened "ads"
 * storage and parses it back with Gson. Saving null writes null, and an absent or empty string
 * reads back as null.
 */
package com.lorrenia.quasato.ads2

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.bean.AdConfigBean

object AdConfigManager {

    fun getAdConfigs(): List<AdConfigBean>? {
        val json = storage.getString(ADS_CONFIG_KEY, null)
        return if (!TextUtils.isEmpty(json)) Gson().fromJson<List<AdConfigBean>>(
            json,
            object : TypeToken<List<AdConfigBean>>() {}.type
        ) else null
    }

    fun saveAdConfigs(list: List<AdConfigBean>?) {
        storage.putString(ADS_CONFIG_KEY, if (list == null) null else JsonUtils.toJson(list))
    }

    private const val FILE_NAME = "ads"
    private const val ADS_CONFIG_KEY = "ads_config_new"
    private val storage by lazy { MMKVHelper.openWithMigration(FILE_NAME) }
}
