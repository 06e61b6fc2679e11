/*
 * Inflates and binds list items made from Model values. d picks one of two layouts from the
 * horizontal flag, and g fills the icon and name and sends taps to listener with the bound model.
 * Model is Parcelable, and its Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, or the values shift into the wrong fields.
 */
package com.lorrenia.quasato.contentclassify.category.ui.component

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat
import com.lorrenia.glidesdk.GlideApp

class CreateEntranceComponent(private val horizontal: Boolean?) :
        LegoComponent<CreateEntranceComponent.ViewHolder, CreateEntranceComponent.Model>() {

    var listener: ItemClickListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(45140)
        val inflater = LayoutInflater.from(viewGroup.context)
        // Only an explicit true selects the aym layout, and both false and null fall back to ayl.
        val view = inflater.inflate(if (horizontal == true) R.layout.aym else R.layout.ayl, viewGroup, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(45140)
        return holder
    }

    override fun g(viewHolder: ViewHolder, model: Model) {
        AppMethodBeat.i(45132)
        // An imageUrl equal to the create_sing marker shows a bundled drawable and skips the
        // network. Any other value, including null, goes to Glide and is cropped to a circle.
        if (model.isCreateSing()) {
            viewHolder.ivIcon.setImageResource(R.drawable.bp1)
        } else {
            GlideApp
                    .with(viewHolder.itemView)
                    .load(model.imageUrl)
                    .circleCrop()
                    .into(viewHolder.ivIcon)
        }
        viewHolder.tvName.text = model.name
        // Each bind sets a new click handler that captures this model, so a reused holder never
        // reports the item it showed before.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(45148)
                listener?.onItemClick(model)
                AppMethodBeat.o(45148)
            }
        })
        AppMethodBeat.o(45132)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivIcon: ImageView by bindView(R.id.b30)
        val tvName: TextView by bindView(R.id.dmu)

        init {
            AppMethodBeat.i(45145)
            AppMethodBeat.o(45145)
        }
    }

    /**
     * All fields are mutable. default is nullable, but after a trip through a parcel it comes back
     * as true or false, never null.
     */
    data class Model(
        var index: Int,
        var id: Long?,
        var imageUrl: String?,
        var name: String?,
        var jumpUrl: String?,
        var default: Boolean? = null
    ) : Parcelable {

        /**
         * Reads the fields in the same order writeToParcel writes them. id goes through readValue,
         * so a null id written with writeValue comes back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readBooleanCompat()
        )

        fun isCreateSing(): Boolean {
            AppMethodBeat.i(45143)
            // Putting the literal on the left means a null imageUrl gives false rather than
            // failing.
            val status = "create_sing" == imageUrl
            AppMethodBeat.o(45143)
            return status
        }

        fun isInternalJump(): Boolean {
            AppMethodBeat.i(45147)
            val isInternalJump = jumpUrl?.startsWith("sm://")
                    ?: false
            AppMethodBeat.o(45147)
            return isInternalJump
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(45136)
            parcel.writeInt(index)
            parcel.writeValue(id)
            parcel.writeString(imageUrl)
            parcel.writeString(name)
            parcel.writeString(jumpUrl)
            // A missing default flag is stored as false
            parcel.writeBooleanCompat(default ?: false)
            AppMethodBeat.o(45136)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that
         * Android's Parcelable handling looks for.
         */
        companion object CREATOR : Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel): Model {
                return Model(parcel)
            }

            override fun newArray(size: Int): Array<Model?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(model: Model)
    }
}
