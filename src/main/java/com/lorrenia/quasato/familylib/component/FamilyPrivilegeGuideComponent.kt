/*
 * Renders one privilege-guide entry in a list: d inflates layout family_s0 into a ViewHolder, and
 * g casts and forwards to bindModel, which loads the model's image into the icon, sets the name
 * and sends item clicks to the optional ItemClickListener. Model is Parcelable, so it can be
 * carried in a Bundle or Intent, and its parcel constructor must mirror writeToParcel.
 */
package com.lorrenia.quasato.familylib.component

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R

/**
 * 家族特权指引
 **/
class FamilyPrivilegeGuideComponent(val itemClickListener: ItemClickListener?) : LegoComponent<RecyclerView.ViewHolder, FamilyPrivilegeGuideComponent.Model>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivIcon: ImageView by bindView(R.id.s2)

        val tvName: TextView by bindView(R.id.P5)

    }

    data class Model(
        @JvmField var index: Int, @JvmField var imageUrl: String?, @JvmField var name: String?,
        @JvmField var linkUrl: String?
    ) : Parcelable {

        /**
         * Reads index, imageUrl, name and linkUrl in exactly the order writeToParcel writes them;
         * reordering either side swaps the string fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(index)
            dest.writeString(imageUrl)
            dest.writeString(name)
            dest.writeString(linkUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, the name Android's Parcelable mechanism
             * looks up.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Model> = object : Parcelable.Creator<Model> {
                override fun createFromParcel(source: Parcel): Model = Model(source)

                override fun newArray(size: Int): Array<Model?> = arrayOfNulls(size)
            }
        }
    }


    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: FamilyPrivilegeGuideComponent.Model?) {
        // Casting null data to the non-null Model throws, so every row needs a model.
        bindModel(holder as ViewHolder, data as FamilyPrivilegeGuideComponent.Model)
    }

    fun inflateViewHolder(group: ViewGroup): FamilyPrivilegeGuideComponent.ViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.family_s0, group, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: FamilyPrivilegeGuideComponent.Model) {
        holder.run {
            // Glide is only asked to load while the view's context is alive; otherwise a recycled
            // holder keeps its previous icon while the name is still updated.
            if (ActivityStateUtils.isContextAlive(ivIcon.context)) {
                GlideHelper.withContext(ivIcon.context)
                    .load(
                        model.imageUrl
                    )
                    .placeholder(R.drawable.r0)
                    .into(ivIcon)
            }
            tvName.text = model.name
            // A new listener on each bind captures this row's model, so a recycled holder reports
            // the entry it was last bound to; with no listener the click does nothing.
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(model)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(model: FamilyPrivilegeGuideComponent.Model)
    }

}
