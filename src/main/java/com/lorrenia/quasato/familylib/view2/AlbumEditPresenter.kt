/*
 * Declares the presenter contract for album editing. It binds to AlbumJumpView through
 * getViewClass and leaves both save operations to subclasses.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.familylib.bean.FamilyAlbumEditBean

abstract class AlbumEditPresenter : BasePresenter<AlbumJumpView>() {

    override fun getViewClass(): Class<AlbumJumpView> = AlbumJumpView::class.java

    /**
     * Each field arrives as a FamilyAlbumEditBean.EditItem rather than a string, and albumId may
     * be null.
     */
    abstract fun saveAlbumItems(
        albumId: Long?,
        name: FamilyAlbumEditBean.EditItem,
        description: FamilyAlbumEditBean.EditItem,
        visibility: FamilyAlbumEditBean.EditItem
    )

    abstract fun saveAlbumInfo(name: String, description: String?, visibility: String)
}
