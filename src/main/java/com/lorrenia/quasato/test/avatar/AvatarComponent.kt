/*
 * Binds one avatar test row: d inflates a ViewHolder from the row layout, and g copies an
 * AvatarModel2 onto it. Binding sets the avatar's size, its verified type, a fixed drawable and
 * the decoration looked up by id. It then prints the pixel size in the label. The holder looks up
 * its two views lazily on first access, so each lookup runs once per holder.
 */
package com.lorrenia.quasato.test.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.decoration.DecorationRegistry
import com.lorrenia.quasato.user.model.VerifiedInfoModel

class AvatarComponent : LegoComponent<AvatarComponent.ViewHolder, AvatarComponent.AvatarModel2>() {

    override fun d(viewGroup: ViewGroup): ViewHolder = inflateHolder(viewGroup)

    override fun g(holder: ViewHolder, model: AvatarModel2) {
        bindAvatar(holder, model)
    }

    private fun inflateHolder(viewGroup: ViewGroup): ViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the view itself, while the
        // parent still supplies the layout params.
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.aav, viewGroup, false))
    }


    private fun bindAvatar(viewHolder: ViewHolder, model: AvatarModel2) {
        val avatarView = viewHolder.avatarView
        avatarView.setAvatarSize(model.widthInPx, model.heightInPx)
        avatarView.setVerifiedType(model.verifiedInfoModel?.verifiedType)
        avatarView.setAvatarResource(R.drawable.cmm)
        avatarView.setDecorationConfig(DecorationRegistry[model.decorationId])
        viewHolder.tvInfo.text = "avatar width : ${model.widthInPx}px \n" +
                "avatar height : ${model.heightInPx}px \n"
    }

    /**
     * Because toString is overridden, a model prints as Model(...) rather than AvatarModel2(...).
     * Equals and hashCode still come from the data class over all four fields.
     */
    data class AvatarModel2(
            val widthInPx: Int,
            val heightInPx: Int,
            val decorationId: Int?,
            val verifiedInfoModel: VerifiedInfoModel?) {

        override fun toString(): String =
                "Model(widthInPx=$widthInPx, heightInPx=$heightInPx, decorationId=$decorationId, verifiedInfoModel=$verifiedInfoModel)"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarView by lazy {
            itemView.findViewById<AvatarView>(R.id.hu)
        }
        val tvInfo by lazy {
            itemView.findViewById<TextView>(R.id.diq)
        }

    }
}
