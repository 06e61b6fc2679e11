/*
 * Callbacks an album-edit presenter can call: jump to an album by a nullable string id, toggle
 * loading, and finish the activity.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView

interface AlbumJumpView : MvpView {

    fun jumpToFamilyDetailAlbum(albumId: String?)

    fun showLoadingView()

    fun hideLoadingView()

    fun finishActivity()
}
