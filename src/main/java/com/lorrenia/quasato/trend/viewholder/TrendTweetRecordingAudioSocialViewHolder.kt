/*
 * Extends the recording social card with an image strip. After the base binding, bindData picks
 * the photos to show, then either fills and shows eleImages or hides it when the list is empty.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.element.GridElement
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.view.TrendAudioImagesElement

class TrendTweetRecordingAudioSocialViewHolder(itemView: View, hide: Boolean, pageName: String?) : TrendTweetRecordingSocialViewHolder(itemView, hide, pageName) {

    private var onItemClickListener: GridElement.OnItemClickListener? = null

    private val eleImages: TrendAudioImagesElement by bindView(R.id.a49)

    override fun bindData(model: TrendTweetMusicViewModel) {
        super.bindData(model)
        // 设置照片列表
        val photos: List<UserAlbum.UserAlbumPhoto>
        // A locally added item has no album yet, so a one-photo list is built from the recording's
        // cover URL, which may be null.
        if (model.isLocalAddedItem) {
            val localPhotos = arrayListOf<UserAlbum.UserAlbumPhoto>()
            val photo = UserAlbum.UserAlbumPhoto()
            photo.cloudUrl = model.theMusic?.recording?.cover_image
            localPhotos.add(photo)
            photos = localPhotos
        } else {
            photos = model.mvPhotos?.items ?: arrayListOf()
        }
        if (photos.size > 0) {
            eleImages.setData(photos)
            // The listener is copied at bind time, so setOnItemClickListener must be called before
            // bindData for it to reach eleImages.
            eleImages.onImageItemClickListener = onItemClickListener
            eleImages.visibility = View.VISIBLE
        } else {
            eleImages.visibility = View.GONE
        }
    }

    fun setOnItemClickListener(onItemClickListener: GridElement.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
