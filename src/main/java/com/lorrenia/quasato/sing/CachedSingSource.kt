package com.lorrenia.quasato.sing

import com.lorrenia.framework.config.AppPreferences
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.sing.entity.SingFloatData
import io.reactivex.ac
import io.reactivex.ed

object CachedSingSource : ac<SingFloatData> {
    @Throws(Exception::class)
    override fun subscribe(it: ed<SingFloatData>) {
        // A null parse result passes a NullPointerException to the emitter instead of data.
        JsonUtils.fromJson(AppPreferences.getSingFloatData(), SingFloatData::class.java)?.let { data ->
            it.f(data)
        } ?: it.f(NullPointerException("data is null"))
        it.f()
    }
}
