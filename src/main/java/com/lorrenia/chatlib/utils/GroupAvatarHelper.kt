/*
 * Uploads a group avatar in three chained steps. It asks the chat API for an upload URL, sends the
 * bitmap there with HttpUploader, then calls updateGroupDetail for the group and emits the
 * resulting GroupDetailBean. File and Uri inputs are decoded and shrunk first, while a ready
 * Bitmap goes through GroupAvatarUploadMapper instead. Every public method applies network
 * schedulers and is marked @CheckResult, so the caller must subscribe to the returned Observable.
 */
package com.lorrenia.chatlib.utils

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.CheckResult
import androidx.annotation.WorkerThread
import com.lorrenia.chatlib.bean.request.UpdateGroupInfoRequest
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.applyNetworkSchedulers
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import io.reactivex.Observable
import java.io.File
import java.io.FileNotFoundException

/**
 * 用于上传群组头像
 */
class GroupAvatarHelper {

    /**
     * Decodes through the app context and a file Uri, then passes 1024 to
     * BitmapUtils2.shrinkToMax; a null result is treated by uploadAvatarFile as a failed decode.
     */
    @WorkerThread
    private fun scaleFileToBitmap(file: File): Bitmap? {
        return BitmapUtils2.shrinkToMax(MediaFileUtils.decodeBitmapFromUri(App.INSTANCE, Uri.fromFile(file)), 1024)
    }

    /**
     * 上传头像的Uri
     *
     * @return 返回更新群组详情Http请求
     */
    @CheckResult
    fun uploadAvatarUri(groupId: String, fileUri: Uri): Observable<GroupDetailBean> {
        // Only the Uri's path is used, so the Uri has to name a local file.
        return uploadAvatarFile(groupId, File(fileUri.path))
    }

    /**
     * 上传头像文件
     *
     * @return 返回更新群组详情Http请求
     */
    @CheckResult
    fun uploadAvatarFile(groupId: String, file: File): Observable<GroupDetailBean> {
        return ChatApiHolder.getApi().getGroupAvatarUploadUrl(groupId)
            .flatMap { result ->
                val uploadUrl = result.uploadUrl
                // Decoding happens inside flatMap, after the upload URL response arrives, on the
                // thread that emits it.
                val bitmap = scaleFileToBitmap(file)
                if (bitmap == null) {
                    // 图片解析失败时直接返回错误，不再上传
                    return@flatMap Observable.error<GroupDetailBean> {
                        // The error is supplied lazily, and the chain ends here with no upload and
                        // no group update.
                        FileNotFoundException("file not found")
                    }
                }
                HttpUploader.uploadBitmap(uploadUrl, bitmap)
                    .flatMap flatMap2@{
                        // The upload's emission is ignored; it only gates the group-detail update,
                        // whose result becomes the final emission.
                        ChatApiHolder.getApi().updateGroupDetail(
                            groupId,
                            UpdateGroupInfoRequest(null, true, null, null)
                        )
                    }
            }
            .compose(applyNetworkSchedulers())
    }

    /**
     * 上传头像的图片对象
     *
     * @return 返回更新群组详情Http请求
     */
    @CheckResult
    fun uploadAvatarBitmap(groupId: String, bitmap: Bitmap): Observable<GroupDetailBean> {
        // Same chain as uploadAvatarFile, minus decoding and the null check, because the bitmap is
        // already in memory.
        return ChatApiHolder.getApi().getGroupAvatarUploadUrl(groupId)
            .flatMap(GroupAvatarUploadMapper(bitmap, groupId))
            .compose(applyNetworkSchedulers())
    }
}
