/*
 * Callbacks for a photo list: append a possibly null mutable list of PhotoModel items, remove one
 * deleted item, and show or dismiss progress.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent.PhotoModel

interface AlbumPhotoView : MvpView {
    fun addItems(items: MutableList<PhotoModel>?)
    fun onItemDeleted(model: PhotoModel)

    fun showProgress()

    fun dismissProgress()
}
