/*
 * Renders the avatar row of a profile-editing list. d inflates item_edit_avatar into a ViewHolder
 * through createViewHolder, and g hands each AvatarModel2 to bindAvatar. bindAvatar sets the
 * verified badge and shows either a URL or a bitmap avatar. It routes taps on both the avatar
 * image and the change button to the one shared listener, and shows or hides that button for each
 * model. The listener field is read when a click happens, not when the row is bound, so it can be
 * set or replaced after rows are bound.
 */
package com.lorrenia.quasato.user.profile

import com.lorrenia.framework.utils.view.bindItemView

class EditAvatarComponent : com.quavarex.lego.LegoComponent<EditAvatarComponent.ViewHolder, EditAvatarComponent.AvatarModel2> {
    /**
     * While null, taps on the avatar or the change button do nothing.
     */
    var listener: EditAvatarComponent.AvatarClickListener? = null

    constructor() : super() {
    }

    /**
     * Delegates unchanged to createViewHolder.
     */
    override fun d(parent: android.view.ViewGroup): com.lorrenia.quasato.user.profile.EditAvatarComponent.ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76426)
        val createViewHolder = createViewHolder(parent)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76426)
        return createViewHolder
    }

    /**
     * Delegates unchanged to bindAvatar.
     */
    override fun g(holder: com.lorrenia.quasato.user.profile.EditAvatarComponent.ViewHolder, item: com.lorrenia.quasato.user.profile.EditAvatarComponent.AvatarModel2) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76438)
        bindAvatar(holder, item)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76438)
    }

    fun createViewHolder(parent: android.view.ViewGroup): com.lorrenia.quasato.user.profile.EditAvatarComponent.ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76424)
        // attachToRoot is false, so the row gets layout params from parent but is not added to it
        // here.
        val inflate: android.view.View = android.view.LayoutInflater.from(parent.getContext()).inflate(com.lorrenia.quasato.user.R.layout.item_edit_avatar, parent, false)
        val viewHolder = com.lorrenia.quasato.user.profile.EditAvatarComponent.ViewHolder(inflate)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76424)
        return viewHolder
    }

    fun bindAvatar(holder: com.lorrenia.quasato.user.profile.EditAvatarComponent.ViewHolder, model: com.lorrenia.quasato.user.profile.EditAvatarComponent.AvatarModel2) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76434)
        // Passes null when verifiedInfo is null, so the badge state is set on every bind,
        // including rows that have no verification data.
        holder.imgAvatar.setVerifiedType(model.verifiedInfo?.verifiedType)
        // Prefer the avatar URL; fall back to the local bitmap
        val text = model.text
        // An empty string counts as missing: with text "" and a non-null bitmap, the bitmap branch
        // runs. If both are missing, neither image setter is called.
        if (text == null || text.length == 0) {
            val bmp = model.avatarBitmap
            if (bmp != null) {
                holder.imgAvatar.setBitmapWithBorder(bmp)
            }
        } else {
            holder.imgAvatar.setAvatarUrl(text)
        }
        holder.btnChangeAvatar.setAllCaps(false)
        // The avatar and the change button both call the same onAvatarClick, so a listener cannot
        // tell which one was tapped.
        holder.imgAvatar.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(76416)
                val listener = this@EditAvatarComponent.listener
                listener?.onAvatarClick()
                com.tencent.matrix.trace.core.AppMethodBeat.o(76416)
            }
        })
        // QuasaToButton takes its own ClickListener type through setListener rather than a
        // View.OnClickListener.
        holder.btnChangeAvatar.setListener(object : com.lorrenia.common.view.QuasaToButton.ClickListener {
            override fun onClick(view: android.view.View) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(76421)
                val listener = this@EditAvatarComponent.listener
                listener?.onAvatarClick()
                com.tencent.matrix.trace.core.AppMethodBeat.o(76421)
            }
        })
        val type: Boolean? = model.hideChangeButton
        // A null hideChangeButton is treated as false, so the button shows unless the flag is
        // explicitly true. Both branches set visibility, so a reused holder never keeps the
        // previous row's state.
        val booleanValue: Boolean = if (type == null) false else type
        if (booleanValue) {
            holder.btnChangeAvatar.setVisibility(android.view.View.GONE)
        } else {
            holder.btnChangeAvatar.setVisibility(android.view.View.VISIBLE)
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(76434)
    }

    /**
     * Mutable holder for one avatar row. Every field is optional, and hideChangeButton starts as
     * false.
     */
    class AvatarModel2 {
        var text: String? = null
        var verifiedInfo: com.lorrenia.quasato.user.model.VerifiedInfoModel? = null
        var avatarBitmap: android.graphics.Bitmap? = null
        var hideChangeButton: Boolean? = false

        constructor() : super() {
            com.tencent.matrix.trace.core.AppMethodBeat.i(76410)
            com.tencent.matrix.trace.core.AppMethodBeat.o(76410)
        }
    }

    class ViewHolder : androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val imgAvatar: com.lorrenia.common.view.avatar.AvatarView by bindItemView(com.lorrenia.quasato.user.R.id.img_avatar)
        val btnChangeAvatar: com.lorrenia.common.view.QuasaToButton by bindItemView(com.lorrenia.quasato.user.R.id.btn_change_avatar)

        constructor(itemView: android.view.View) : super(itemView) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(76420)
            com.tencent.matrix.trace.core.AppMethodBeat.o(76420)
        }
    }

    /**
     * 事件监听
     */
    public interface AvatarClickListener {
        /**
         * Called from both the avatar image click and the change button click.
         */
        fun onAvatarClick()
    }
}
