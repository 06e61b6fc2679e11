/*
 * Binds one chorus singer row: the singer's uid is looked up in the user info cache, and the
 * result fills the avatar, nickname, tail lights and a confirm button. bindView stores the
 * resolved UserInfo in the holder's entity. The confirm click listener, installed once in
 * createViewHolder, reports that entity, so a click refers to the user most recently bound to the
 * row.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.ktv.bean.ChorusSingerBean
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import org.jetbrains.anko.textColor

class ChorusConfirmSingerBinder(context: Context, private val listener: ItemClickListener?) : ItemViewBinder<ChorusSingerBean, ChorusConfirmSingerBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.d2, parent, false)

        return ViewHolder(view).apply {
            // Reads holder.entity at click time, not at creation, so a recycled holder reports
            // whichever user was bound last; before any bind it passes null.
            confirm.setOnClickListener {
                listener?.onItemClick(it, entity)
            }
        }
    }

    override fun bindView(holder: ViewHolder, bean: ChorusSingerBean) {
        // On a cache miss, a placeholder UserInfo with this uid and an empty second argument is
        // used, so the row still binds.
        val entity = UserInfoCache.getInstance().getUserInfo(bean.uid) ?: UserInfo(bean.uid, "")
        holder.entity = entity
        // Shows the holder's adapter position as the row number, so the first row reads "0".
        holder.index.text = holder.adapterPosition.toString()
        entity?.let {
            holder.avatar.setAvatarBadgeData(
                it.profile_image,
                it.extraBean.verifiedInfo?.verifiedType ?: -1,
                it.extraBean.portraitPendantInfo?.url ?: "",
                it.extraBean.portraitPendantInfo?.type ?: 1
            )
        }
        // The button is enabled and labelled R5 only when the singer is ready; otherwise it is
        // disabled and labelled P5.
        holder.confirm.isEnabled = bean.extra.isReady
        if (bean.extra.isReady) {
            holder.confirm.setText(R.string.R5)
        } else {
            holder.confirm.setText(R.string.P5)
        }
        holder.username.text = entity.nickName
        // Default look is colour K for users with vipLevel above 0, colour P otherwise, and no
        // shimmer; the highlight branch below may override this.
        holder.username.textColor = ResourceUtils.getColor(if (entity.vipLevel > 0) R.color.K else R.color.P)
        holder.username.hasColorAnimation = false
        if (!TextUtils.isEmpty(entity.extraBean.nameHighId)) {
            // The gradient is turned on only when the effect exists and has both colours.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            EffectResourceManager.getInstance().findNameHighEffect(entity.extraBean.nameHighId)?.let {
                if (!TextUtils.isEmpty(it.color) && !TextUtils.isEmpty(it.highlightColor)) {
                    val color = Color.parseColor(it.color)
                    val lightColor = Color.parseColor(it.highlightColor)
                    holder.username.baseColor = color
                    holder.username.lightColor = lightColor
                    holder.username.hasColorAnimation = true
                }
            }
        } else {
            holder.username.hasColorAnimation = false
            holder.username.textColor = ResourceUtils.getColor(if (entity.vipLevel > 0) R.color.K else R.color.P)
        }
        holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(entity))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var entity: UserInfo? = null
        val index: TextView by bindView(R.id.Vh)
        val avatar: BadgeAvatarView by bindView(R.id.q4)
        val username: LinearGradientTextView by bindView(R.id.ej)
        val confirm: Button by bindView(R.id.Y)
        val tailLightView: TailLightView by bindView(R.id.ef)
    }

}
