/*
 * Supplies the family button card to the lego list. createItemView inflates the awd layout into a
 * LiveCardViewHolder, and createPresenter wraps that holder and the raw model in a
 * LiveCardPresenter typed to MomentFamilyButtonItem. Both overrides hand off to the extension
 * functions below.
 */
package com.lorrenia.quasato.trend.component.live

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.CommonLegoComponent
import com.lorrenia.quasato.view.common.ItemViewProvider

class MomentFamilyButtonComponent2 : CommonLegoComponent<LiveCardViewHolder, MomentFamilyButtonComponent2.MomentFamilyButtonItem, LiveCardPresenter<MomentFamilyButtonComponent2.MomentFamilyButtonItem>>() {
    /**
     * Delegates to the extension below, which builds the presenter.
     */
    override fun createPresenter(item: LiveCardViewHolder, model: Any?): LiveCardPresenter<MomentFamilyButtonItem> {
        AppMethodBeat.i(33298)
        return item.createPresenter(model).apply {
            AppMethodBeat.o(33298)
        }
    }

    override fun createItemView(vGroup: ViewGroup): LiveCardViewHolder {
        AppMethodBeat.i(33294)
        return vGroup.createHolder().apply {
            AppMethodBeat.o(33294)
        }
    }

    /**
     * Inflates without attaching to the parent, so the list can attach the row itself.
     */
    fun ViewGroup.createHolder(): LiveCardViewHolder {
        AppMethodBeat.i(33291)
        val root = LayoutInflater.from(context).inflate(R.layout.awd, this, false)
        return LiveCardViewHolder(root).apply {
            AppMethodBeat.o(33291)
        }
    }


    /**
     * This extension would compile to the same JVM signature as the override above, taking a
     * holder and an Object, so it gets another JVM name.
     */
    @JvmName("createCardPresenter")
    fun LiveCardViewHolder.createPresenter(model: Any?): LiveCardPresenter<MomentFamilyButtonItem> {
        AppMethodBeat.i(33295)
        return LiveCardPresenter<MomentFamilyButtonItem>(this, model).apply {
            AppMethodBeat.o(33295)
        }
    }


    /**
     * Card item whose modelId is also exposed as the plain JVM field itemModelId.
     */
    class MomentFamilyButtonItem(modelId:String,title:String,iconUrl:String,infoText:String,userIcons:List<String>,actionUrl:String):FamilyItemModel(modelId,title,iconUrl,infoText,userIcons,actionUrl){
        @JvmField
        val itemModelId:String
        init{
            AppMethodBeat.i(33292)
            itemModelId=modelId
            AppMethodBeat.o(33292)
        }
    }
}
