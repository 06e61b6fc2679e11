/*
 * Callback contract a record-capture screen implements so its presenter can report outcomes. Many
 * methods pass a success flag together with the resulting state. Those outcomes cover recording
 * start, pause, stop and segment deletion, as well as props, filters, group templates, lyrics,
 * countdown, permissions and errors.
 */
package com.quasato.lorrenia.capturelib.capture

import android.net.Uri
import com.quasato.lorrenia.capturelib.ditto.DittoBean
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.common.SMMediaException

interface RecordCaptureView : MvpView {

    fun pauseRecordResult(success: Boolean, pauseRecording: Boolean)

    fun onDittoDataBack(data: List<DittoBean>?)

    fun onGroupDataBack(data: List<GroupTplBean>?)
    /**
     * @param propsImmediate 是否立即切换道具
     */
    fun onNeedResumeProps(propsId: Long = 0,propsImmediate: Boolean = false)

    fun autoChoosePositionResult(success: Boolean, userColor: Int)

    /**
     * 设置成员色值，角色，合唱
     */
    fun setUserPositionResult(success: Boolean, userColor: Int)

    /**
     * 更换道具的入口图标
     */
    fun changePropsEntranceIcon(iconUrl: String?)

    fun onProgress(progress: Long)

    fun showLoadSoError(exception: SMMediaException)

    fun showInitAudioServerError(exception: SMMediaException)

    fun showVideoServerError(tip: String, exception: SMVideoException)

    /**
     * 显示相册最新照片为预览
     */
    fun showAlbumLatestPhoto(uri: Uri?)

    /**
     * 根据歌词信息，绘制歌词
     */
    fun showLyric(info: LyricInfo, position: Long)

    fun hideLyric()

    fun onDittoVideoReady(ditvoBgMId: Long, videoWidth: Int, videoHeight: Int)

    /**
     * The surface is typed Any?, so implementers must check and cast it themselves before use.
     */
    fun onSetDittoSurfaceComplete(surface: Any?, width: Int, height: Int)

    fun switchPropsResult(success: Boolean, propsId: Long)

    fun filterDownloadSuccess(filter: RecordFilterBean)
    /**
     * 检查当前设置的filter和主题，刷新ui
     */
    fun initFilterAndFaceTheme()

    fun startRecordResult(success: Boolean)

    fun stopRecordResult(success: Boolean)

    /**
     * Reports a success flag together with a duration and whether the deletion finished.
     */
    fun deleteLastSegmentResult(success: Boolean, duration: Int, deleteComplete: Boolean)

    fun flashSwitchoverResult(success: Boolean, isFlashModeOpen: Boolean)

    /**
     * 计算最大可录制时长的结果
     */
    fun calculateMaxTimeComplete(success: Boolean, recordTime: Long)

    /**
     * 录制到达最大时长的回调
     */
    fun onArriveMaxTime()

    /**
     * groupModel defaults to null, so callers can report auto mode and layout changes without a
     * model.
     */
    fun setGroupModelResult(isAuto: Boolean, isNeedChangeLayout: Boolean, groupModel: TemplateViewModel?=null)

    fun onNeedInitAudioParams()

    /**
     * 更新倒计时
     */
    fun updateCountDown(countDownNumber: Int)

    /**
     * 倒计时结束
     */

    fun onCountDownTimeEnd()

    /**
     * Unlike the notification methods around it, this one returns a value the caller reads back.
     */
    fun isForceBGMDuration(): Boolean

    //录制背景音乐是否有数据返回回调
    fun setBackgroundMusicResult(success: Boolean, hasNotifyFilter: Boolean, isEditMode: Boolean)

    /**
     * Three permission callbacks, one per state: granted, needs requesting, refused.
     */
    fun showPermissionGranted()
    fun showRequestPermission()
    fun showPermissionRefused()

    fun showMicrophoneIsOccupiedDialog()

    fun showGhostPicture(path: String)

    fun hideGhostPicture()

    fun showVideoCaptureTooShortTip(currentTime: Long)

    fun preDeleteLastSegment()

    /**
     * Pairs the result flag with the index of the material video it concerns.
     */
    fun deleteMaterialVideoResult(result: Boolean, index: Int)

    fun onReadyToExchangeSurface()

    fun onResidualProgressPercent(percent: Float)
    //显示滤镜弹框
    fun showFilterView()
    //显示主题弹框
    fun showFaceThemeView()
    fun showStopErrorView()

    /**
     * Reports only whether taking the photo succeeded, with no further data.
     */
    fun takePhotoResult(success: Boolean)

    fun showCaptureSuccess()

    fun showLoading(show: Boolean)
}
