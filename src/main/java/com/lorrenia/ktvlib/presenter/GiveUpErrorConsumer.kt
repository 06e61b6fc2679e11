/*
 * Shows a short toast with the give-up-failed string when a PK give-up request fails; the
 * throwable itself is neither logged nor shown.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.ktvlib.R
import io.reactivex.functions.Consumer

internal object GiveUpErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.ktv_pk_give_up_failed))
    }
}
