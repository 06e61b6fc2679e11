/*
 * Reads the current wallpaper as a Bitmap and can centre-crop it to the screen's width and real
 * height.
 */
package com.lorrenia.framework.utils

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

@Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
class WallpaperUtils {
  companion object {
    /**
     * 获取当前手机设置的桌面壁纸转换的bitmap
     * 只支持 BitmapDrawable
     */
    fun getWallpaperBitmap(context: Context): Bitmap? {
        val wallpaperManager: WallpaperManager? = WallpaperManager.getInstance(context)
        try {
            val drawable = wallpaperManager?.drawable
            // A null drawable or any drawable that is not a BitmapDrawable gives null.
            if (drawable !is BitmapDrawable) {
                return null
            }
            val wallpaper = drawable.bitmap
            // A recycled bitmap cannot be drawn, so it is treated as absent.
            return if (wallpaper?.isRecycled == true) {
                null
            } else wallpaper
        } catch (e: Exception) {
            Logger.debug(" getWallpaper")
            return null
        }finally {
            if (wallpaperManager != null) {
                // Runs on every path, including the early returns and the exception path, and asks
                // the manager to drop its loaded wallpaper.
                wallpaperManager.forgetLoadedWallpaper() // 避免占用内存
            }
        }

    }

    fun getScaledWallpaperBitmap(context: Context, destroy: Boolean): Bitmap? {
        val wbmp = getWallpaperBitmap(context)
        // The destroy flag only chooses cropping: true crops to DisplayUtils' screen width and
        // real height, false returns the bitmap unchanged, and null passes through either way.
        return if (destroy) {
            wbmp?.let {
                BitmapUtils2.centerCrop(it, DisplayUtils.getScreenWidth(), DisplayUtils.getRealScreenHeightCompat())
            }
        } else {
            wbmp
        }
    }
  }
}
