/*
 * Renders one sticker cell whose look depends on the constructor type. Type 2 uses its own layout,
 * a square cell sized from the screen width and a selection overlay. Other types use the other
 * layout and show selection through the card background colour. The icon is a fixed colour for the
 * empty placeholder model, a solid colour when imageUrl contains "#", and a rounded Glide image
 * otherwise.
 */
package com.lorrenia.quasato.lofter.post.component

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindHolderView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.lofter.post.model.ImageTemplateModel

/**
 * 海报贴纸
 */
class PicassoStickerComponent(private val type: Int) : LegoComponent<RecyclerView.ViewHolder, PicassoStickerComponent.Model>() {
    var listener: StickerClickListener? = null

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Model) {
        bindHolder(holder as ViewHolder, item)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        // Any type other than 1 and 2 falls back to the same layout as type 1.
        return when (type) {
            1 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.az0, parent, false)
            )
            2 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ayz, parent, false)
            )
            else -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.az0, parent, false)
            )
        }
    }

    fun bindHolder(holder: ViewHolder, entity: Model) {
        val colorId = R.color.a5w
        if (type == 2){
            // isSelect is nullable, so comparing it with true treats null as not selected.
            if (entity.isSelect == true){
                holder.vSelect.visibility = View.VISIBLE
            } else {
                holder.vSelect.visibility = View.GONE
            }
            // Fits five cells across the screen width minus 30dp, less 2dp per cell. At 3x density
            // on a 1080px screen this is (1080 - 90) / 5 - 6 = 192px, and the height is set equal
            // so the cell is square.
            holder.itemView.layoutParams.width = (DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(30)) / 5 - ResourceUtils.dp2px(2)
            holder.itemView.layoutParams.height = holder.itemView.layoutParams.width
        } else {
            if (entity.isSelect == true) {
                holder.cardView.setCardBackgroundColor(ResourceUtils.getColor(R.color.a30))
            } else {
                holder.cardView.setCardBackgroundColor(ResourceUtils.getColor(colorId))
            }
        }
        // The listener is set again on every bind, so a click reports the Model bound now rather
        // than the one a reused holder showed first.
        holder.itemView.setOnClickListener {
            listener?.onClick(entity)
        }
        if (entity.index == "empty_model_index") {
            holder.ivIcon.setImageResource(
                if (type == 1 || type == 2) {
                    R.color.a2q
                } else {
                    colorId
                }
            )
        } else {
            val imageUrl = entity.imageUrl
            // A "#" in imageUrl marks a colour string, which is drawn directly as a solid fill.
            // Color.parseColor accepts forms such as "#RRGGBB".
            if (imageUrl?.contains("#") == true) {
                holder.ivIcon.setImageDrawable(ColorDrawable(Color.parseColor(imageUrl)))
            } else {
                // Otherwise the image is loaded with rounded corners, 4dp for type 2 and 2dp for
                // other types. It is decoded at the cell's layout-param size minus 6dp, so for
                // type 2 it follows the square size set above.
                GlideHelper.withView(holder.itemView)
                    .loadUrl(entity.imageUrl)
                    .withError(ColorDrawable(ResourceUtils.getColor(R.color.jz)))
                    .withBitmapTransform(
                        RoundedCorners(DensityUtils.dpToPx(if (type == 2)4f else 2f))
                    )
                    .withOverrideDimensions(
                        holder.itemView.layoutParams.width - ResourceUtils.dp2px(6),
                        holder.itemView.layoutParams.height - ResourceUtils.dp2px(6)
                    )
                    .into(holder.ivIcon)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView by bindHolderView(R.id.alq)

        val vSelect: View by bindHolderView(R.id.eb2)

        val cardView: CardView by bindHolderView(R.id.qf)
    }

    interface StickerClickListener {
        fun onClick(model: Model)
    }

    data class Model(var index: String? , var imageUrl: String? , var isSelect: Boolean? ){
        /**
         * Builds an unselected Model from a template. A null template gives a Model whose index
         * and imageUrl are both null.
         */
        constructor(model: ImageTemplateModel?) : this(model?.id , model?.url , false)
    }
}
