/*
 * Click listener that opens the family description link held by the bean, using the clicked view's
 * context; the URL is read at click time, not when the listener is built.
 */
package com.lorrenia.quasato.familylib.ui

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

internal class FamilyDescClickListener(private val bean: FamilyInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        AppMethodBeat.i(146314);
        LinkRouter.openRoute(v.context, bean.starFamilyDescUrl)
        AppMethodBeat.o(146314);
    }
}
