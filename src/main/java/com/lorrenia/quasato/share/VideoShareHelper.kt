package com.lorrenia.quasato.share

import android.os.Environment
import java.io.File

/**
 * Where exported share media is written: the camera folder (DCIM/Camera), so the gallery shows it.
 */
object VideoShareHelper {

    /**
     * Full path of a file named fileName in the camera folder, which is created when missing.
     */
    @JvmStatic
    fun getDCIMPath(fileName: String): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, File(fileName).name).absolutePath
    }
}
