/*
 * RxJava Function that turns an upload-URL response into the remaining avatar steps for a fixed
 * bitmap and group: upload the bitmap, then update the group detail.
 * GroupAvatarHelper.uploadAvatarBitmap plugs it into flatMap.
 */
package com.lorrenia.chatlib.utils

import android.graphics.Bitmap
import com.lorrenia.chatlib.bean.request.GroupAvatarUploadUrlResponseBean
import com.lorrenia.chatlib.bean.request.UpdateGroupInfoRequest
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class GroupAvatarUploadMapper(
    private val bitmap: Bitmap,
    private val groupId: String
) :
    Function<GroupAvatarUploadUrlResponseBean, ObservableSource<GroupDetailBean>> {


    override fun apply(t: GroupAvatarUploadUrlResponseBean): ObservableSource<GroupDetailBean> {
        val uploadUrl = t.uploadUrl
        // Whatever the upload emits is discarded; the update request's GroupDetailBean is what
        // reaches the subscriber.
        return HttpUploader.uploadBitmap(uploadUrl, bitmap)
            .flatMap flatMap2@{
                ChatApiHolder.getApi().updateGroupDetail(
                    groupId,
                    UpdateGroupInfoRequest(null, true, null, null)
                )
            }
    }

}
