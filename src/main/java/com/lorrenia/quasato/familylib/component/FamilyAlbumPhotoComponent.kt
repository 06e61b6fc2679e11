/*
 * Draws a photo tile in a list and reports taps to the PhotoInteraction passed to the constructor.
 * d and g forward to createViewHolder and bindViewHolder. Binding loads the cover URL through
 * GlideHelper into the image view with a width option and the R.anim.c transition. It then sets a
 * click listener that gives the bound PhotoModel to the interaction. The coverUrl field is shared
 * by all binds on one component instance.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.model.UserModel

class FamilyAlbumPhotoComponent(private val interaction: PhotoInteraction) : com.quavarex.lego.LegoComponent<FamilyAlbumPhotoComponent.ViewHolder, FamilyAlbumPhotoComponent.PhotoModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(viewHolder: ViewHolder, model: PhotoModel) {
        bindViewHolder(viewHolder, model)
    }

    /**
     * Overwritten on every bind and read only by the load call right after it, so it holds the
     * most recently bound item's URL.
     */
    private var coverUrl = ""

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.family_f0, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: PhotoModel) {
        // A null coverUrl is replaced before loading, so load always gets a non-null String.
        coverUrl = model.coverUrl ?: ""
        // calculateWidth takes the app instance and 2, and its result is passed along with
        // urlWidthOption to the request.
        GlideHelper.withView(viewHolder.imgCover).load(coverUrl).withOption(CoverWidthOption.urlWidthOption,
            CoverWidthOption.calculateWidth(App.INSTANCE, 2))
            .withTransitionOptions((GenericTransitionOptions.with(R.anim.c)))
            .into(viewHolder.imgCover)
        viewHolder.imgCover.setOnClickListener {
            // Hands over the model bound at this moment; rebinding the holder replaces this
            // listener.
            interaction.onClickCover(model)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover: ImageView by ViewDelegateUtils.bindView(this, R.id.z1)
    }

    /**
     * id and coverUrl are mutable and the other stored fields are read-only; extra is only a
     * constructor parameter and is not kept.
     */
    class PhotoModel(
        @JvmField var id: String?,
        @JvmField var coverUrl: String?,
        @JvmField val url: String?,
        extra: String?,
        @JvmField val user: UserModel?,
        @JvmField val createTime: Long?,
        @JvmField val flagged: Boolean?
    ) {
        /** The thumbnail, shown until the full photo at url arrives. */
        val cover: String? get() = coverUrl

        /**
         * True only when url contains lowercase "gif"; null or other casing gives false.
         * Example: "a.gif" gives true, "A.GIF" gives false.
         */
        val isGif: Boolean get() = url?.contains("gif") == true

        /** A GIF is loaded at its own size so it keeps animating; other photos fit the screen. */
        fun keepOriginalSize(): Boolean = isGif
    }

    /**
     * The host implements this; onClickCover runs on each tap of a bound cover.
     */
    interface PhotoInteraction {
        /**
         * 点击图片
         */
        fun onClickCover(photoModel: PhotoModel)
    }
}
