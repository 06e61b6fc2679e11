/*
 * Supplies the family panel card to the lego list, in the same way as the button card but with the
 * awe layout. The overrides inflate a LiveCardViewHolder and pair it with the raw model in a
 * LiveCardPresenter typed to MomentFamilyPanelItem.
 */
package com.lorrenia.quasato.trend.component.live

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.CommonLegoComponent
import com.lorrenia.quasato.view.common.ItemViewProvider

class MomentFamilyPanelComponent() : CommonLegoComponent<LiveCardViewHolder, MomentFamilyPanelComponent.MomentFamilyPanelItem, LiveCardPresenter<MomentFamilyPanelComponent.MomentFamilyPanelItem>>() {
    /**
     * Hands off to the extension below.
     */
    override fun createPresenter(item: LiveCardViewHolder, model: Any?): LiveCardPresenter<MomentFamilyPanelItem> {
        AppMethodBeat.i(33302)
        return item.createPresenter(model).apply {
            AppMethodBeat.o(33302)
        }
    }

    override fun createItemView(vGroup: ViewGroup): LiveCardViewHolder {
        AppMethodBeat.i(33299)
        return vGroup.createHolder().apply {
            AppMethodBeat.o(33299)
        }
    }

    /**
     * The row is inflated unattached, and the list attaches it.
     */
    fun ViewGroup.createHolder(): LiveCardViewHolder {
        AppMethodBeat.i(33297)
        val root = LayoutInflater.from(context).inflate(R.layout.awe, this, false)
        return LiveCardViewHolder(root).apply {
            AppMethodBeat.o(33297)
        }
    }


    /**
     * Renamed on the JVM because, compiled, it would clash with the override
     * createPresenter(LiveCardViewHolder, Object) above.
     */
    @JvmName("createCardPresenter")
    fun LiveCardViewHolder.createPresenter(model: Any?): LiveCardPresenter<MomentFamilyPanelItem> {
        AppMethodBeat.i(33300)
        return LiveCardPresenter<MomentFamilyPanelItem>(this, model).apply {
            AppMethodBeat.o(33300)
        }
    }


    /**
     * Panel item that repeats modelId as the field itemModelId, readable from Java without a
     * getter.
     */
    class MomentFamilyPanelItem(modelId:String,title:String,iconUrl:String,infoText:String,userIcons:List<String>,actionUrl:String):FamilyItemModel(modelId,title,iconUrl,infoText,userIcons,actionUrl){
        @JvmField
        val itemModelId:String
        init{
            AppMethodBeat.i(33304)
            itemModelId=modelId
            AppMethodBeat.o(33304)
        }
    }
}
