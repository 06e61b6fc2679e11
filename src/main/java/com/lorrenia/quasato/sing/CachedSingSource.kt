/*
 * Reads the saved sing float JSON from AppPreferences, parses it into a SingFloatConfigEntity and
 * emits it. When parsing gives null, it emits a NullPointerException instead. It calls onComplete
 * in both cases.
 */
package com.lorrenia.quasato.sing

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CachedSingSource : ObservableOnSubscribe<SingFloatConfigEntity> {
    @Throws(Exception::class)
    override fun subscribe(it: ObservableEmitter<SingFloatConfigEntity>) {
        JsonUtils.fromJson(AppPreferences.getSingFloatData(), SingFloatConfigEntity::class.java)?.let { data ->
            it.onNext(data)
        } ?: it.onError(NullPointerException("data is null"))
        it.onComplete()
    }
}
