/*
 * Holds the views of one people row in the search results. The init block looks up the name,
 * avatar, type label, follow button and search-ID views once by resource id, so later binding
 * reads these fields instead of searching the layout again. people starts as null until binding
 * code assigns it.
 */
package com.lorrenia.quasato.search.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.user.view.UserNameView

class SearallPeopleVHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var nameView: UserNameView
    var header: AvatarView
    var tvType: TextView
    var btnFollow: QuasaToButton
    var people: SearchUser? = null

    //搜索ID显示
    var sidView: TextView

    init {
        AppMethodBeat.i(51220)
        this.nameView = itemView.findViewById(R.id.dmb)
        this.header = itemView.findViewById(R.id.b2n)
        this.tvType = itemView.findViewById(R.id.dxp)
        this.btnFollow = itemView.findViewById(R.id.mn)
        //查找搜索ID控件
        this.sidView = itemView.findViewById(R.id.dtp)
        AppMethodBeat.o(51220)
    }

}
