/*
 * Binds album photos into grid cells. A tap opens the full album viewer at the tapped photo. d
 * inflates a cell and keeps the parent's context. g loads the photo, writes the cell's adapter
 * position into the model, and sets a click listener. That listener passes the whole photoList and
 * the tapped model to ActivityJumpUtil. viewContext therefore stays null until the first call to
 * d.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.UserAlbum

class ProfileTabDetailComponent(private val photoList: List<UserAlbum.UserAlbumPhoto>) : LegoComponent<ProfileTabDetailComponent.ViewHolder, UserAlbum.UserAlbumPhoto>() {
    /**
     * The context is shared across all cells, and each later d call overwrites it with the latest
     * parent's context.
     */
    private var context: Context? = null
    val viewContext: Context?
        get() = context

    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(44736)
        context = viewGroup.context;
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.a95, viewGroup, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(44736)
        return holder
    }

    override fun g(holder: ViewHolder, model: UserAlbum.UserAlbumPhoto) {
        AppMethodBeat.i(44745)
        GlideHelper.with(holder.itemView.context).loadString(model.cloudUrl).placeholder(R.drawable.a_w).dontAnimate().into(holder.personalImage);
        // 用 albumId 记录图片在列表中的位置
        model.albumId = holder.adapterPosition.toString()
        // The listener is replaced on every bind, so it always captures the model that is
        // currently bound.
        holder.personalImage.setOnClickListener {
            ActivityJumpUtil.openProfileAlbum(viewContext, photoList, model)
        }
        AppMethodBeat.o(44745)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val personalImage: ImageView by bindView(R.id.b6h)
    }
}
