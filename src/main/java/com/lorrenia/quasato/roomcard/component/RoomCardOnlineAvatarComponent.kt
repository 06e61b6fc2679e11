/*
 * Creates and fills a list row that shows one user's avatar, plus a flag view that is visible only
 * when that user is the owner. d builds the holder through inflateViewHolder, and g fills it
 * through bindUserInfo. The nested ViewHolder gets its two child views from bindView delegates
 * that are set up in its init block. Each method wraps its body in AppMethodBeat.i and
 * AppMethodBeat.o calls that carry the same id.
 */
package com.lorrenia.quasato.roomcard.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.bean.RoomCardBean
import kotlin.properties.ReadOnlyProperty

class RoomCardOnlineAvatarComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(46758)
        return inflateViewHolder(parent).also {
            AppMethodBeat.o(46758)
        }
    }

    /**
     * Both casts are unchecked: the holder must be one built by d, and data must be a
     * RoomCardBean.SimpleUserInfo, or a ClassCastException is thrown before AppMethodBeat.o runs.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) {
        AppMethodBeat.i(46768)
        bindUserInfo(viewHolder as ViewHolder, data as RoomCardBean.SimpleUserInfo)
        AppMethodBeat.o(46768)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(46755)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ajd, parent, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(46755)
        return holder
    }

    fun bindUserInfo(holder: ViewHolder, userInfo: RoomCardBean.SimpleUserInfo) {
        AppMethodBeat.i(46766)
        holder.avatar.setAvatarUrl(userInfo.profileImage)
        // Both branches set visibility because a recycled holder keeps the previous user's state,
        // and GONE also removes the flag's space for non-owners.
        holder.avatarFlag.visibility = if (userInfo.isOwner) View.VISIBLE else View.GONE
        AppMethodBeat.o(46766)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // views are looked up lazily and cached by the delegates
        private val avatarDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, AvatarView>
        private val avatarFlagDelegate: ReadOnlyProperty<RecyclerView.ViewHolder, View>

        init {
            AppMethodBeat.i(46761)
            // The delegates are assigned here because the avatar and avatarFlag getters read them,
            // so they must exist before any bind.
            avatarDelegate = bindView(R.id.hl)
            avatarFlagDelegate = bindView(R.id.ho)
            AppMethodBeat.o(46761)
        }

        val avatar: AvatarView
            get() {
                AppMethodBeat.i(46757)
                return avatarDelegate.getValue(this, ::avatar).also {
                    AppMethodBeat.o(46757)
                }
            }


        val avatarFlag: View
            get() {
                AppMethodBeat.i(46759)
                return avatarFlagDelegate.getValue(this, ::avatarFlag).also {
                    AppMethodBeat.o(46759)
                }
            }

        companion object {
            init {
                AppMethodBeat.i(46756)
                AppMethodBeat.o(46756)
            }
        }

    }
}
