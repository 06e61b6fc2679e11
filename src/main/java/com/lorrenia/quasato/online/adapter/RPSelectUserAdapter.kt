/*
 * Shows a list of UserInfo entries in a RecyclerView, one row per user with a nickname and an
 * avatar, and passes a tapped row's user to an optional listener. When data is null the list shows
 * no rows. data and listener are public vars, and nothing here refreshes the list when data is
 * replaced, so the caller has to notify the adapter.
 */
package com.lorrenia.quasato.online.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R

class RPSelectUserAdapter(val context: Context, var data: List<UserInfo>? = null, var listener: OnUserSelectedListener? = null): RecyclerView.Adapter<RPSelectUserAdapter.RPViewHolder>() {
    override fun getItemCount(): Int {
        AppMethodBeat.i(121007)
        val size = data?.size ?: 0
        AppMethodBeat.o(121007)
        return size
    }

    override fun onBindViewHolder(holder: RPViewHolder, position: Int) {
        AppMethodBeat.i(121012)
        holder.setData(data?.get(position))
        holder.itemView.setOnClickListener {
            // The position is fixed when the row is bound, but data is read at tap time, so the
            // reported user is whatever data holds at that index then.
            listener?.onUserSelected(data?.get(position))
        }
        AppMethodBeat.o(121012)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RPViewHolder {
        AppMethodBeat.i(121000)
        // The row is inflated with the parent so it gets its layout params, but it is not
        // attached, because RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.online_P, parent, false)
        return RPViewHolder(view).also {
            AppMethodBeat.o(121000)
        }
    }

    class RPViewHolder(view: View) : RecyclerView.ViewHolder (view) {
        /**
         * Each view is looked up on first use in setData, then reused for every later bind of this
         * holder.
         */
        private val userNameDelegate = lazy { view.findViewById<TextView>(R.id.C2) }
        private val userName by userNameDelegate
        private val userHeadDelegate = lazy { view.findViewById<AvatarView>(R.id.v2) }
        private val userHead by userHeadDelegate

        fun setData(userInfo: UserInfo?) {
            AppMethodBeat.i(120996)
            // A null userInfo clears the name and passes a null URL to the avatar.
            userName.text = userInfo?.nickName
            userHead.setAvatarUrl(userInfo?.profile_image)
            AppMethodBeat.o(120996)
        }
    }

    /**
     * userInfo is null when data is null at the time of the tap.
     */
    interface OnUserSelectedListener {
        fun onUserSelected(userInfo: UserInfo?)
    }
}
