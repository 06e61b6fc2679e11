/*
 * Loads the family album list page by page and turns each server response into a flat list of UI
 * component models for a cursor-paged list. load picks the first-page or next-page request and
 * maps its result with an AlbumListMapper built from the same isFirstPage flag. Because of this,
 * header entries appear only on the first page, and later pages carry album previews only.
 */
package com.lorrenia.quasato.familylib.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPreviewInfo
import com.lorrenia.quasato.familylib.component.FamilyAlbumAboutComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumCreateComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumPreviewComponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.functions.Function
import io.reactivex.Observable

/**
 * familyId is used only for the first-page request; later pages are fetched by cursor alone.
 */
class FamilyAlbumRepository(private val familyId: String?) : DataSource<Any> {

    override fun load(
        isFirstPage: Boolean,
        cursor: String?,
        vararg args: Any?
    ): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(145957)
        val result = if (isFirstPage) {
            FamilyJoinApi.apiService.getFamilyAlbum(familyId)
        } else {
            FamilyJoinApi.apiService.getFamilyAlbumsNext(cursor)
        }.map(AlbumListMapper(isFirstPage))
        AppMethodBeat.o(145957)
        return result
    }

    private class AlbumListMapper(private val isFirstPage: Boolean) :
        Function<FamilyAlbumPreviewInfo, CursorResponse<Any>> {
        override fun apply(t: FamilyAlbumPreviewInfo): CursorResponse<Any> {
            AppMethodBeat.i(145960)
            val response = mapToComponents(t)
            AppMethodBeat.o(145960)
            return response
        }

        /**
         * Builds entries in a fixed order: create entry, about entry, then one preview per item.
         * For example, a first page with showCreateButton true, non-empty help and two items gives
         * [CreateItem, AboutItem, preview, preview]. The same bean on a later page gives only the
         * two previews.
         */
        private fun mapToComponents(bean: FamilyAlbumPreviewInfo): CursorResponse<Any> {
            AppMethodBeat.i(145974)
            val response = CursorResponse<Any>()
            val components = arrayListOf<Any>()
            // A null item list is treated as empty, so a page with no albums still yields a
            // response with its callback and, on the first page, the header entries.
            val items = bean.items ?: arrayListOf()
            //0.创建入口放置在顶部位置
            if (bean.showCreateButton && isFirstPage) {
                components.add(FamilyAlbumCreateComponent.CreateItem())
            }
            //1.About
            val help = bean.help
            if (!help.isNullOrEmpty() && isFirstPage) {
                components.add(FamilyAlbumAboutComponent.AboutItem(help, bean.albumCount))
            }
            //2.列表
            val albums = items.map { FamilyAlbumPreviewComponent.AlbumPreviewModel(it) }
            components.addAll(albums)
            response.items = components
            // The callback is copied unchanged from the server bean so the paging layer receives
            // it along with the mapped items.
            response.callback = bean.callback
            AppMethodBeat.o(145974)
            return response
        }
    }
}
