/*
 * Turns any click into a new ContentLanguageReserved event posted on the shared RxEventBus. The
 * clicked view is ignored.
 */
package com.lorrenia.quasato.fragment

import android.view.View
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageReserved

internal object ContentLanguageClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RxEventBus.getInstance().post(ContentLanguageReserved())
    }
}
