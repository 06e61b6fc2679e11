/*
 * Copies an image from a given path into a timestamped capture file, stores that file's path in
 * LiveRoomState.sourceTag, and adds it to the gallery. saveImage gets its target from
 * createCaptureFile, whose location depends on the Android version.
 */
package com.lorrenia.quasato.share.invitesend

import android.content.Context
import android.os.Build
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.quasato.share.ShareFileHelper
import com.lorrenia.quasato.share.invite.SaveImagePresenter
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class SaveImagePresenterImpl : SaveImagePresenter() {

    /**
     * 生成采样截图的目标文件
     */
    private fun createCaptureFile(context: Context): File {
        AppMethodBeat.i(30007)
        // 采样文件名
        val fileName = "CAPTURE_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.jpg"
        val captureFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 10 以下
            val shotsPath = FileUtils.getExternalFilesDirPath(context) + File.separator + AppConfig.getAppShowName()
            FileUtils.createDirectory(shotsPath)
            File(shotsPath, fileName)
        } else {
            // 大于等于 Android 10
            File(ShareFileHelper.getCacheFilePath(fileName))
        }
        AppMethodBeat.o(30007)
        return captureFile
    }

    override fun saveImage(path: String?) {
        AppMethodBeat.i(30000)
        // A null path does nothing: no file is created and nothing reaches the gallery.
        if (path != null) {
            val captureFile = createCaptureFile(App.INSTANCE)
            // Copy first: the gallery save below reads the capture file, not the source path.
            FileUtils.copyFile(File(path), captureFile)
            LiveRoomState.sourceTag = captureFile.absolutePath

            // 保存图片到相册
            MediaFileUtils.saveImageToGallery(App.INSTANCE, captureFile.absolutePath)
        }

        AppMethodBeat.o(30000)

    }
}
