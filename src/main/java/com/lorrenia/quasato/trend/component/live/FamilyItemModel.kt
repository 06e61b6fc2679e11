/*
 * Plain open data holder for one family card entry: id, title, icon, info text, user icons and
 * action link.
 */
package com.lorrenia.quasato.trend.component.live

import com.tencent.matrix.trace.core.AppMethodBeat

open class FamilyItemModel(val modelId:String,val title:String,val iconUrl:String,val infoText:String,val userIcons:List<String>,val actionUrl:String){
    init {
        AppMethodBeat.i(33303)
        AppMethodBeat.o(33303)
    }
}
