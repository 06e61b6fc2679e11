/*
 * View side of the lock screen: it receives a wallpaper bitmap, the content list, and refreshes of
 * single items by index.
 */
package com.lorrenia.quasato.locker

import android.graphics.Bitmap
import com.lorrenia.framework.base.mvp.MvpView

interface LockScreenView : MvpView {

    fun showWallpaper(bitmap: Bitmap)

    fun showContentView(datas: List<Any>)

    fun updateContentItem(index: Int)
}
