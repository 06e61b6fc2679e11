/*
 * Binds one medal cell in a three-column grid: it sizes the cell, loads the medal image,
 * uppercases the name, shows an expiry badge and an equipped marker, and can wobble the image.
 * Clicks go to itemClickListener together with the current shaking flag, which the adapter sets
 * before a full rebind. The expiry badge depends on endTime, read as Unix seconds and compared
 * with the current time.
 */
package com.lorrenia.quasato.profile.medaledit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.user.UserManager2
import java.util.Locale

class MedalAllListCommonent(private var userId: String?) : LegoComponent<MedalAllListCommonent.ViewHolder, MedalDataEntity>() {

    // 50 years, in seconds
    private val timeThreshold = 1576800000L
    var itemClickListener: ItemClickListener? = null
    public var shaking = false

    override fun d(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.a91, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, medalData: MedalDataEntity) {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Splits the screen width, minus 4dp, into three equal cells; for example, a 1080px screen
        // where dpToPx(4) is 12 gives (1080 - 12) / 3 = 356px.
        layoutParams.width = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(4)) / 3
        layoutParams.height = ResourceUtils.dpToPx(156)
        holder.medalLayout.layoutParams = layoutParams
        // The same params object gives the equipped overlay the same size as the cell.
        holder.medalImageTop.layoutParams = layoutParams
        GlideHelper.withContext(holder.itemView.context)
                .load(medalData.imgUrl)
                .into(holder.medalImage)
        holder.medalName.text = medalData.name?.uppercase(Locale.getDefault())

        if (StringUtils.isEmpty(medalData.endTime)) {
            holder.medalTimeLayout.visibility = View.GONE
        } else {
            holder.medalTimeLayout.visibility = View.VISIBLE
            // endTime must be a decimal number of seconds, because String.toLong throws on
            // anything else; for example, an endTime one day ahead gives 86400, well under the
            // threshold, so the date branch runs.
            val timeSpace = medalData.endTime?.toLong()?.minus(System.currentTimeMillis() / 1000)

            if (timeSpace != null && timeSpace > timeThreshold) {
                holder.medalTimeLayout.setBackgroundResource(R.drawable.ei)
                holder.medalTime.setTextColor(ResourceUtils.getColor(R.color.a5w))
                holder.medalTime.text = holder.itemView.context.getString(R.string.bb4)
            } else {
                holder.medalTimeLayout.setBackgroundResource(R.drawable.ej)
                holder.medalTime.setTextColor(ResourceUtils.getColor(R.color.e7))
                // The seconds value is scaled to milliseconds before formatting.
                holder.medalTime.text = DateUtils2.formatTimestampWithType(medalData.endTime?.toLong()?.times(1000), DatePattern.YYYY_MM_DD_EN)
            }
        }

        // The equipped marker appears only when the list shows the current user's own medals, so
        // another user's equipped medals show no marker.
        if (medalData.hasEquip == true && UserManager2.isCurrentUser(userId)) {
            holder.medalImageTop.visibility = View.VISIBLE
        } else {
            holder.medalImageTop.visibility = View.GONE
        }

        holder.medalLayout.setOnClickListener {
            itemClickListener?.onItemClick(holder, shaking)
        }


        // Only medals with isHight set to true wobble while shaking is on: the image swings
        // between -1.5 and 1.5 degrees around its centre, reversing every 100ms and repeating
        // indefinitely.
        if (shaking && medalData.isHight == true) {
            val animation = RotateAnimation(-1.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            animation.interpolator = LinearInterpolator()
            animation.duration = 100
            animation.repeatCount = Int.MAX_VALUE
            animation.repeatMode = Animation.REVERSE
            holder.medalImage.startAnimation(animation)
        } else {
            // Clearing is needed because holders are recycled, so a view that shook for an earlier
            // item would otherwise keep shaking.
            holder.medalImage.clearAnimation()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val medalImage: AppCompatImageView by bindView(R.id.b6d)
        val medalTimeImage: AppCompatImageView by bindView(R.id.b6e)
        val medalImageTop: FrameLayout by bindView(R.id.a_c)
        val medalName: AppCompatTextView by bindView(R.id.dp9)
        val medalTime: AppCompatTextView by bindView(R.id.dp_)
        val medalLayout: LinearLayout by bindView(R.id.cbw)
        val medalTimeLayout: LinearLayout by bindView(R.id.bzs)
    }

    interface ItemClickListener {
        fun onItemClick(holder: ViewHolder, shaking: Boolean)
    }
}
