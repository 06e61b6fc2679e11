/*
 * Handles a photo album result by gathering the picked paths and an optional CaptureInfo from the
 * bundle, then opening CaptureEditActivity with the combined data. When neither is present it only
 * shows a not-supported toast. When only paths came back, it builds a fresh CaptureInfo over a new
 * capture directory first. A null bundle does nothing.
 */
package com.quasato.lorrenia.capturelib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.media.MediaUtils
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.callback.ActivityCallback

public class CaptureEditHandler : ActivityCallback {
    override fun onEvent(activity: Activity, data: Bundle?, vararg params: Any?) {
        if (data != null) {
            val pathList = PhotoAlbum.obtainPathResult(data)
            var captureInfo: CaptureInfo? =
                data.getParcelable<CaptureInfo>("key_result_picture_item")
            // Either source alone is enough to continue; the toast appears only when both are
            // missing.
            if (ListUtils.isEmpty(pathList) && (captureInfo == null)) {
                ToastUtils.showShortRes(R.string.media_not_supported)
            } else {
                if (captureInfo == null) {
                    // Fallback for a bundle without CaptureInfo, rooted in a directory newly made
                    // by MediaUtils.
                    captureInfo = CaptureInfo(
                        MediaUtils.createCaptureDir(),
                        2,
                        2
                    )
                }

                // Each path is appended as an EditPictureItemInfo with a null second argument,
                // after any pictures the CaptureInfo already held.
                pathList?.let { paths ->
                    paths.forEach { p ->
                        captureInfo.pictureInfo.pictureList.add(EditPictureItemInfo(p, null))
                    }
                }
                //进入图片编辑页面
                val intent = Intent(activity, CaptureEditActivity::class.java)
                // The CaptureInfo is passed as a Parcelable extra.
                intent.putExtra("extra_capture_info", captureInfo)
                activity.startActivity(intent)
            }
        }
    }
}
