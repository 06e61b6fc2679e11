/*
 * Posts the bound LoadTipsModel, wrapped in a ModelHolder, to the RxEventBus from getInstance() on
 * each click; the clicked view is ignored.
 */
package com.lorrenia.common.component

import android.view.View
import com.lorrenia.common.event.ModelHolder
import com.lorrenia.framework.utils.rx.RxEventBus

internal class LoadTipsClickListener(private val model: TrendLoadTipsComponent.LoadTipsModel) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        RxEventBus.getInstance().post(ModelHolder(model))
    }
}
