/*
 * Lists the calls a presenter can make on the publish-edit screen: start the cover upload, close,
 * show or hide a loading dialog, refresh the location and description, and open sharing or the
 * collaboration invite.
 */
package com.lorrenia.quasato.publish.edit

import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.general.bean.PublishRecordBean

interface PublishEditView : MvpView {
    /**
     * The parameters match those of UploadRecordingCoverService.start, with choose where that
     * method takes coverPath.
     */
    fun startUploadRecordingCoverService(
        recordingId: String?,
        choose: String?,
        source: String?,
        songId: String?,
        changeCoverType: Int,
        isChangeCover: Boolean,
        needAddToMv: Boolean
    )
    fun close()
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun updateLocationInfo(locationModel: LocationModel?)
    fun updateDesc(emojiContent: CharSequence?)
    fun jumpToShareRecord(recordingId: String?, publishRecordBean: PublishRecordBean?, recordingActivityBean: RecordingActivityBean?)
    fun jumpToInviteCollab(recordingId: String?, publishRecordBean: PublishRecordBean?)
}
