/*
 * Lego component that renders one seat-application row with a position number, a coloured name, an
 * avatar, tail lights, an agree button and a more-options button. The overrides d and g delegate
 * to createViewHolder and bindUser. User actions leave the row only through ApplySeatCallback. The
 * manageVisible flag belongs to the whole component and is read only while binding, so rows that
 * are already bound keep their old visibility until they are bound again.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.announcement.UserDisplayBinder
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class ApplySeatUserInfoComponent(val callback: ApplySeatCallback) : LegoComponent<ApplySeatUserInfoComponent.ViewHolder, UserInfo>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView by bindView<View>(R.id.Wd)
        val tvNumber by bindView<TextView>(R.id.Bg)
        val tvName by bindView<LinearGradientTextView>(R.id.yg)
        val civAvatar by bindView<BadgeAvatarView>(R.id.d1)
        val tailLightView by bindView<TailLightView>(R.id.ef)
        val vManageContainer by bindView<View>(R.id.Bj)
        val tvAgree by bindView<TextView>(R.id.wf)
        val ivManageMore by bindView<ImageView>(R.id.p6)
    }

    /**
     * onRefuseClick is raised only from the more-options menu. onManagePopMenuShown receives the
     * menu after it is already showing.
     */
    interface ApplySeatCallback {
        fun onAgreeClick(user: UserInfo)
        fun onRefuseClick(user: UserInfo)
        fun onManagePopMenuShown(menu: ItemPopupMenu, user: UserInfo)
    }

    /**
     * Controls whether the agree and more-options controls appear on each row bound from now on.
     */
    private var manageVisible = false
    override fun d(container: ViewGroup): ViewHolder {
        AppMethodBeat.i(156726)
        val holder = createViewHolder(container)
        AppMethodBeat.o(156726)
        return holder
    }

    override fun g(holder: ViewHolder, data: UserInfo) {
        AppMethodBeat.i(156744)
        bindUser(holder, data)
        AppMethodBeat.o(156744)
    }

    fun createViewHolder(container: ViewGroup): ViewHolder {
        AppMethodBeat.i(156721)
        var createViewHolder = ViewHolder(LayoutInflater.from(container.context).inflate(R.layout.X1, container, false))
        AppMethodBeat.o(156721)
        return createViewHolder
    }

    fun bindUser(holder: ViewHolder, item: UserInfo) {
        AppMethodBeat.i(156737)
        holder.tvAgree.setChangeAlphaWhenPressed()
        holder.ivManageMore.setChangeAlphaWhenPressed()

        // The row number is the adapter position plus one, so the first row shows 1. A holder with
        // no adapter position (NO_POSITION, -1) would show 0.
        holder.tvNumber.text = (holder.adapterPosition + 1).toString()
        holder.tvName.text = item.nickName
        UserDisplayBinder.bindNameColor(holder.tvName, item)
        UserDisplayBinder.bindAvatar(holder.civAvatar, item, true)

        val tailLights = UserTailLightUtils.getUserTailLights(item)
        holder.tailLightView.setTailLights(tailLights)

        if (manageVisible) {
            holder.vManageContainer.visibility = View.VISIBLE
        } else {
            holder.vManageContainer.visibility = View.GONE
        }

        // When applyState is 1 the button shows R.string.r4 and is disabled, so Android delivers
        // no clicks to it. Any other value shows R.string.o4 and enables the button.
        if (item.applyState != 1) {
            holder.tvAgree.text = ResourceUtils.getString(R.string.o4)
            holder.tvAgree.isEnabled = true
        } else {
            holder.tvAgree.text = ResourceUtils.getString(R.string.r4)
            holder.tvAgree.isEnabled = false
        }

        // Each lambda captures the item of this bind, so a recycled row reports the user it
        // currently shows.
        holder.tvAgree.setOnClickListener { callback.onAgreeClick(item) }

        holder.ivManageMore.setOnClickListener { onManageMoreClick(holder, item) }
        AppMethodBeat.o(156737)
    }


    private fun onManageMoreClick(holder: ViewHolder, item: UserInfo) {
        AppMethodBeat.i(156769)
        showManageMenu(holder, item)
        AppMethodBeat.o(156769)
    }

    /**
     * Builds a new menu on every tap with one blank item; index 0 below names that item. Tapping
     * it dismisses the menu before refusing the user.
     */
    private fun showManageMenu(holder: ViewHolder, user: UserInfo) {
        AppMethodBeat.i(156750)
        val menu = ItemPopupMenu(holder.itemView.context)
        menu.addItem(ItemPopupMenu.MenuItem())
        menu.setOnItemClickListener { _, _, _, _ ->
            AppMethodBeat.i(156705)
            menu.dismiss()
            callback.onRefuseClick(user)
            AppMethodBeat.o(156705)
        }
        menu.setItemText(0, ResourceUtils.getString(R.string.C4))

        menu.showAsDropDown(holder.ivManageMore)
        callback.onManagePopMenuShown(menu, user)
        AppMethodBeat.o(156750)
    }

    /**
     * Does not rebind rows; the caller must refresh the list for visible rows to change.
     */
    fun setManageVisible(visible: Boolean) {
        manageVisible = visible
    }
}
