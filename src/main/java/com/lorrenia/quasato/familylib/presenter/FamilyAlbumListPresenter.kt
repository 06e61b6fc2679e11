/*
 * Binds the generic paged list presenter to a FamilyAlbumRepository for the given family and
 * passes each item through unchanged.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.familylib.data.FamilyAlbumRepository
import com.lorrenia.quasato.general.base.PagedListPresenter

class FamilyAlbumListPresenter(familyId: String?) : PagedListPresenter<Any, PagedListView>(
    FamilyAlbumRepository(familyId),
    { it },
    null
)
