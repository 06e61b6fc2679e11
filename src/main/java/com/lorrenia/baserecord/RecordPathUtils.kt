/*
 * Turns dp values into pixels and builds the path to the record directory, using the external
 * files dir when it exists and the internal one otherwise.
 */
package com.lorrenia.baserecord

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import java.io.File

object RecordPathUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        AppMethodBeat.i(133514)
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel for positive values; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        val px: Int = (dp * scale + 0.5f).toInt()
        AppMethodBeat.o(133514)
        return px
    }

    val internalRecordPath: String
        get() {
            AppMethodBeat.i(133519)
            val path: String = FileUtils.getInternalFilesDir(App.INSTANCE.applicationContext).absolutePath + File.separator + RecordPathNames.recordDirName
            AppMethodBeat.o(133519)
            return path
        }
    val recordPath: String
        get() {
            AppMethodBeat.i(133522)
            var externalFilesDir: File? = FileUtils.getExternalFilesDir(App.INSTANCE.applicationContext)
            // The path falls back to internal storage when the external dir is null or missing on
            // disk.
            if (externalFilesDir == null || !externalFilesDir.exists()) {
                externalFilesDir = FileUtils.getInternalFilesDir(App.INSTANCE.applicationContext)
            }
            // Only a path string is built; the directory itself is never created here.
            val recordDir: String = externalFilesDir.absolutePath + File.separator + RecordPathNames.recordDirName
            AppMethodBeat.o(133522)
            return recordDir
        }
}
