/*
 * Replaces content-URI image paths in an image draft with copies in the app cache, then reads each
 * copied image's width and height from the new file.
 */
package com.lorrenia.quasato.capture.publish

import android.net.Uri
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult

class CopyImageMaterialsJob(private val draft: TweetDraft) : Operation<Any>() {

    override fun execute2(): OperationResult<Any> {
        val operationResult = OperationResult<Any>()
        // Drafts of any other type are returned untouched.
        if (draft.content?.type == "image") {
            draft.content?.images?.forEach {
                // Plain file paths are left as they are and keep their stored size.
                if (MediaFileUtils.isContentUriString(it.localFilePath)) {
                    // The copy is named after the file name from the path resolved from the URI.
                    it.localFilePath = FileUtils.copyUriToCache(Uri.parse(it.localFilePath), FileUtils.getFileName(MediaFileUtils.getPathFromUri(Uri.parse(it.localFilePath)))).absolutePath
                    val imageSize = BitmapUtils2.getImageSize4Path(it.localFilePath)
                    // Index 0 holds the width and index 1 the height.
                    it.width = imageSize[0]
                    it.height = imageSize[1]
                }
            }
        }
        // The result is never marked failed here; an exception from copying or sizing propagates
        // to the caller.
        return operationResult
    }

    override fun call(): OperationResult<Any> = execute2()

}
