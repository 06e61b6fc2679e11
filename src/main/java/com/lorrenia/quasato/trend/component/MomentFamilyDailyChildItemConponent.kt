/*
 * Renders one row of a family daily activity list: the user's avatar, a title sentence and a time.
 * DailyItemModel flattens a FamilyDailyBean into the fields the row reads, d inflates the row and
 * g binds a model into a ViewHolder. When the task type is anything but 1, the title waits on an
 * asynchronous gift-icon load and is built with that bitmap inlined as an image span. The model is
 * stored as the title's tag so a late load callback can tell whether the holder has since been
 * rebound.
 */
package com.lorrenia.quasato.trend.component

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean
import com.lorrenia.quasato.general.action.PaddedImageSpan
import android.text.style.DynamicDrawableSpan
import com.lorrenia.quasato.user.model.UserModel

class MomentFamilyDailyChildItemConponent : LegoComponent<MomentFamilyDailyChildItemConponent.ViewHolder, MomentFamilyDailyChildItemConponent.DailyItemModel>() {

    /**
     * The single space is the placeholder the span draws over; bounds are fixed to a 15dp square
     * before attaching, and EXCLUSIVE_EXCLUSIVE keeps text appended next to it from joining the
     * span.
     */
    private fun buildIconSpan(drawable: Drawable): SpannableString {
        val data = SpannableString(" ")
        val imgSize = DensityUtils.dpToPx(15F)
        drawable.setBounds(0, 0, imgSize, imgSize)
        data.setSpan(PaddedImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return data
    }

    /**
     * Captures the model bound at creation, so each bind installs a new listener to keep the tap
     * pointing at the current user.
     */
    private inner class ProfileClickListener(private val model: DailyItemModel) : View.OnClickListener {
        override fun onClick(view: View) {
            LinkRouter.openUrl(view.context, DeepLinkUtils.getProfileInfoUrl(model.user?.userID))
        }
    }

    class DailyItemModel(
        val taskType: Int?,
        val user: UserModel?,
        val timestamp: Long,
        val expNum: Int?,
        val giftNum: Int?,
        val taskName: String?,
        val gift: GiftInfoModel?,
        val baseUrl: String?
    ) {

        /**
         * taskExpType becomes taskType, which g compares with 1 to choose the title form.
         */
        constructor(bean: FamilyDailyBean) : this(
            bean.taskExpType,
            bean.user.user,
            bean.timeStamp,
            bean.expNum,
            bean.giftNum,
            bean.taskName,
            bean.gift,
            bean.baseUrl
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover by findView<AvatarView>(R.id.ane)
        val tvTitle by findView<TextView>(R.id.dwc)
        val tvTime by findView<TextView>(R.id.dw2)
    }

    /**
     * Passing false leaves attaching the row to the RecyclerView.
     */
    override fun d(parent: ViewGroup): ViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.ab_, parent, false).let(::ViewHolder)

    override fun g(holder: ViewHolder, model: DailyItemModel) {
        holder.imgCover.setAvatarUrl(model.user?.avatar)
        holder.imgCover.setOnClickListener(ProfileClickListener(model))
        // Set before the load starts so both callbacks can compare it with the model they were
        // created for.
        holder.tvTitle.tag = model
        // A null taskType takes the gift branch, the same as any value other than 1.
        if (model.taskType == null || model.taskType != 1) {
            // The two parts are joined with no separator between them.
            val giftUrl = model.baseUrl + model.gift?.icon
            // The load is bound to the application context rather than the view. The title is
            // written only in the callbacks, once the gift bitmap arrives or the load fails.
            GlideApp.with(App.INSTANCE).asBitmap().load(giftUrl).error(R.drawable.bso).disallowHardwareConfig().into(object : SimpleTarget<Bitmap>() {
                // Falls back to the same two sentences without the icon, joined by one space.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Identity rather than equality, so even an equal model bound later counts as
                    // a different entry and the stale result is dropped.
                    if (holder.tvTitle.tag !== model) return
                    holder.tvTitle.text = ResourceUtils.getString(R.string.a_q, model.user?.name, model.giftNum) + " " + ResourceUtils.getString(R.string.a_o, model.expNum)
                }

                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    if (holder.tvTitle.tag !== model) return
                    val giftBitmap = BitmapDrawable(bitmap)
                    // Produces "<gift sentence> <icon> <exp sentence>", with a space on each side
                    // of the icon.
                    val builder = SpannableStringBuilder()
                    val iconSss = buildIconSpan(giftBitmap)
                    builder.append(ResourceUtils.getString(R.string.a_q, model.user?.name, model.giftNum))
                    builder.append(" ")
                    builder.append(iconSss)
                    builder.append(" ")
                    builder.append(ResourceUtils.getString(R.string.a_o, model.expNum))
                    holder.tvTitle.setText(builder)
                }
            })
        } else {
            // Task type 1 has no icon, so the whole title is one formatted string built at once.
            holder.tvTitle.text = ResourceUtils.getString(R.string.a_r, model.user?.name, model.taskName, model.expNum)
        }
        // The timestamp is treated as seconds; 90 becomes 90000 milliseconds before formatting
        // with the HH_MM pattern.
        val timeStamp = model.timestamp * 1000L
        holder.tvTime.text = DateUtils2.formatLocal(timeStamp, DatePattern.HH_MM.value)
    }
}
