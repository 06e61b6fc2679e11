/*
 * Binds a user row that shows an avatar, a styled stage name, a reason text and a checkbox, and
 * logs an exposure once per model. g fills the views through the bindItem overload that takes this
 * ViewHolder. The overridden bindItem from TraceBindComponent only calls trackExposure. A user tap
 * on the checkbox is passed, together with the model, to OnIntroCheckListener. The model's checked
 * flag is not changed in this code.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.guide.GuideLogger
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.lorrenia.quasato.user.view.UserNameView

class UserIntroWithCheckComponent : TraceBindComponent<RecyclerView.ViewHolder, UserIntroWithCheckComponent.UserIntroModel>() {

    var listener: OnIntroCheckListener? = null

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: UserIntroModel) {
        // Casting the holder makes Kotlin pick the more specific bindItem(ViewHolder,
        // UserIntroModel), so this path fills views and does not log exposure.
        bindItem(viewHolder as ViewHolder, model as UserIntroModel)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, model: UserIntroModel) {
        val holder = viewHolder as ViewHolder
        val intro = model as UserIntroModel

        trackExposure(holder, intro)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.Z, viewGroup, false)
        return ViewHolder(itemView)
    }

    fun bindItem(holder: ViewHolder, model: UserIntroModel) {
        holder.imgAvatar.setVerifiedType(model.verifiedInfo?.verifiedType)
        holder.imgAvatar.setAvatarUrl(model.avatarUrl)
        holder.tvStageName.setUserInfo(model.stageName ?: "", model.stageNameStyle, model.level)
        // A level above zero picks color c, otherwise l. For example, level 3 gives c, while level
        // 0, the default, gives l.
        holder.tvStageName.setTextColor(if (model.level > 0) ResourceUtils.getColor(R.color.c) else ResourceUtils.getColor(R.color.l))
        holder.tvReason.text = model.reason
        holder.checkbox.isChecked = model.checked
        holder.checkbox.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                listener?.onCheckChanged(model, isChecked)
            }
        }
    }

    fun trackExposure(holder: ViewHolder, item: UserIntroModel) {
        // 上报曝光
        if (!item.reported) {
            item.reported = true
            val extra = ArrayMap<String, Any>()
            // This is the position at logging time. It can be RecyclerView.NO_POSITION if the
            // holder has no adapter position yet.
            extra["index"] = holder.adapterPosition
            GuideLogger.logUserItemNow(item.userId, StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, item.source, extra)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgAvatar: AvatarView by ViewFinder.findView(this, R.id.W)
        val tvStageName: UserNameView by ViewFinder.findView(this, R.id.R2)
        val tvReason: TextView by ViewFinder.findView(this, R.id.Y2)
        val checkbox: CheckBox by ViewFinder.findView(this, R.id.s)
    }

    class UserIntroModel {
        var userId: String? = null
        var stageName: String? = null
        var avatarUrl: String? = null
        var reason: String? = null
        var verifiedInfo: VerifiedInfoModel? = null
        var level: Int = 0
        var checked: Boolean = false
        var stageNameStyle: Int = 0
        var source: String? = null
        var reported = false
    }

    interface OnIntroCheckListener {
        fun onCheckChanged(model: UserIntroModel, checked: Boolean)
    }
}
