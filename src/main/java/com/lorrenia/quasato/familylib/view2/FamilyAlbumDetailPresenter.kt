/*
 * Presenter contract for an album detail screen bound to FamilyAlbumDetailView. It declares
 * loading and refreshing, photo selection, upload of a list of Uris, deletion of selected photos,
 * and saving changes.
 */
package com.lorrenia.quasato.familylib.view2

import android.net.Uri
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyAlbumDetailPresenter : BasePresenter<FamilyAlbumDetailView>() {

    override fun getViewClass(): Class<FamilyAlbumDetailView> = FamilyAlbumDetailView::class.java

    abstract fun loadAlbumDetail()

    abstract fun refreshAlbumDetail()

    abstract fun deleteSelectedPhotos()

    abstract fun uploadPhotos(photos: List<Uri>)

    abstract fun selectPhotos()

    abstract fun saveAlbumChanges()

    /**
     * Both accessors return nullable values, so callers must handle null.
     */
    abstract fun getAlbumId(): Long?

    abstract fun getAlbumName(): String?
}
