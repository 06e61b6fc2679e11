/*
 * Presenter contract for a photo list bound to AlbumPhotoView, with abstract load and delete
 * operations.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent.PhotoModel

abstract class AlbumPhotoPresenter : BasePresenter<AlbumPhotoView>() {

    abstract fun loadPhotos()

    abstract fun deletePhoto(model: PhotoModel)

    /**
     * Starts null and is publicly writable, so readers must handle null.
     */
    var familyId: String? = null

    override fun getViewClass(): Class<AlbumPhotoView> = AlbumPhotoView::class.java
}
