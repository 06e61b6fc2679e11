/*
 * Connects a LiveHallViewHolder's view fields to the views in its inflated card and later clears
 * them. The constructor looks up each id in the given view and fails, naming the field, if a view
 * is missing or has the wrong class for a typed field. It also keeps the holder. unbind clears all
 * twelve fields and the kept holder, so a second call throws IllegalStateException. Both bodies
 * are wrapped in AppMethodBeat i/o calls that share one id.
 */
package com.lorrenia.livelib.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.view.taillight.TailLightView

class `LiveHallBinder$LiveHallViewHolder_ViewBinding` : Unbinder {

    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private var viewHolder: LiveHallBinder.LiveHallViewHolder?

    @UiThread
    constructor(viewHolder: LiveHallBinder.LiveHallViewHolder, view: View){
        AppMethodBeat.i(126438)
        this.viewHolder = viewHolder
        // Fields declared as plain View use findRequiredView, while typed fields use
        // findRequiredViewAsType, which also checks the class.
        viewHolder.mLiveRootView = Utils.findRequiredView(view, R.id.live_root_view, "field 'mLiveRootView'")
        viewHolder.hotNum = Utils.findRequiredViewAsType(view, R.id.hot_num, "field 'hotNum'", TextView::class.java)
        viewHolder.locationLay = Utils.findRequiredView(view, R.id.location_lay, "field 'locationLay'")
        viewHolder.locationTxv = Utils.findRequiredViewAsType(view, R.id.location_txv, "field 'locationTxv'", TextView::class.java)
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
        viewHolder.closePlaceHolder = Utils.findRequiredView(view, R.id.close_place_holder, "field 'closePlaceHolder'")
        viewHolder.coverImg = Utils.findRequiredViewAsType(view, R.id.cover_img, "field 'coverImg'", ImageView::class.java)
        viewHolder.borderImg = Utils.findRequiredViewAsType(view, R.id.border_img, "field 'borderImg'", ImageView::class.java)
        viewHolder.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'")
        viewHolder.lightView = Utils.findRequiredViewAsType(view, R.id.light_view, "field 'lightView'", TailLightView::class.java)
        viewHolder.onLineNumLayout = Utils.findRequiredViewAsType(view, R.id.online_num_layout, "field 'onLineNumLayout'", LinearLayout::class.java)
        viewHolder.topCardRightLay = Utils.findRequiredViewAsType(view, R.id.top_card_right_lay, "field 'topCardRightLay'", ViewGroup::class.java)
        AppMethodBeat.o(126438)
    }

    override fun unbind() {
        AppMethodBeat.i(126440)
        // AppMethodBeat.o is called before the throw, so the i/o pair stays balanced on the
        // failing path as well.
        val target = this.viewHolder ?: run {
            AppMethodBeat.o(126440)
            throw IllegalStateException("Bindings already cleared.")
        }
        // The holder reference is cleared before the fields, so any repeated unbind takes the
        // throwing branch above.
        viewHolder = null

        // Nulling every field drops the holder's references to the card's views.
        target.mLiveRootView = null
        target.hotNum=null
        target.locationLay=null
        target.locationTxv=null
        target.title = null
        target.closePlaceHolder=null
        target.coverImg=null
        target.borderImg=null
        target.rootView=null
        target.lightView=null
        target.onLineNumLayout=null
        target.topCardRightLay=null

        AppMethodBeat.o(126440)
    }

}
