/*
 * Presenter contract for editing a playlist's title, description and cover. For the cover, a
 * Bitmap can be decoded from an Intent, and decodeBitmap returns null when it yields none. The
 * Bitmap is then set, checked with isCoverChanged and saved, and the edited playlist is readable
 * as nullable.
 */
package com.lorrenia.quasato.playlist.contract

import android.content.Intent
import android.graphics.Bitmap
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

abstract class PlayListEditPresenter : BasePresenter<PlayListEditView>() {

    override fun getViewClass(): Class<PlayListEditView> = PlayListEditView::class.java

    abstract fun pickCover()
    abstract fun isCoverChanged(): Boolean
    abstract fun saveCover()
    abstract fun getPlayList(): PlayListDetailModel?
    abstract fun setTitle(title: String)
    abstract fun setDescription(desc: String)
    abstract fun decodeBitmap(data: Intent): Bitmap?
    abstract fun setCover(bitmap: Bitmap)
}
