/*
 * Builds and binds the rows of a prop picker: d inflates a row and wraps it in ViewHolder, and g
 * fills that holder from a Model. A row without an icon URL shows a circle-cropped placeholder
 * with one text, colour and background set. A row with a URL shows that image circle-cropped with
 * the other set. Tapping the text view passes the model's id and URL to listener.
 */
package com.lorrenia.livelib.room.pk.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

class LivePkPunishPropsComponent :
    LegoComponent<LivePkPunishPropsComponent.ViewHolder, LivePkPunishPropsComponent.Model>() {
    var listener: PropsChooseListener? = null

    override fun d(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the parent only supplies layout parameters; the
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.livelib_q2, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: Model) {
        // Null and empty URLs both take the placeholder branch, so an empty string never reaches
        // the image loader.
        if (model.iconUrl.isNullOrEmpty()) {
            //空道具
            GlideHelper.withContext(holder.itemView.context)
                .load(R.drawable.K0)
                .transform(CircleCrop())
                .into(holder.ivImage)
            holder.tvChoose.text = ResourceUtils.getString(R.string.livelib_f2)
            holder.tvChoose.setTextColor(ResourceUtils.getColor(R.color.i))
            holder.tvChoose.setBackgroundResource(R.drawable.V0)
        } else {
            //有道具
            GlideHelper.withContext(holder.itemView.context)
                .load(model.iconUrl)
                .transform(CircleCrop())
                .into(holder.ivImage)
            holder.tvChoose.text = ResourceUtils.getString(R.string.livelib_c2)
            holder.tvChoose.setTextColor(ResourceUtils.getColor(R.color.N))
            holder.tvChoose.setBackgroundResource(R.drawable.T0)
        }
        // Setting the click listener on every bind replaces the one from the holder's previous
        // item, so a recycled row reports the model it currently shows; iconUrl is passed on
        // unchanged, including null or empty.
        holder.tvChoose.setOnClickListener {
            listener?.onPropsChoose(model.id, model.iconUrl)
        }
    }

    /**
     * Fields are mutable; the click lambda keeps the model reference and reads id and iconUrl when
     * tapped, so a model changed after binding reports its new values.
     */
    data class Model(
        @JvmField var id: Int,
        @JvmField var iconUrl: String?
    )

    interface PropsChooseListener {
        fun onPropsChoose(id: Int, iconUrl: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView by bindView(R.id.o2)

        val tvChoose: TextView by bindView(R.id.Ga)
    }
}
