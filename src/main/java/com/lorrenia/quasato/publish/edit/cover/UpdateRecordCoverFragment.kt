/*
 * Lets the user replace the cover image of a publish record. The cover view is chosen from the
 * record's media type, and a bottom sheet offers camera, gallery or going back to the old cover. A
 * picked image always goes through a square crop screen, and the cropped file path is handed to
 * the cover view. mPreRequestCode carries the pick source, camera or gallery, from the pick result
 * to the crop result, so analytics and the change type name the right source. mICoverView exists
 * only after onCreateView, so every call that goes through it depends on the view having been
 * created.
 */
package com.lorrenia.quasato.publish.edit.cover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.publish.ClipImageActivity
import com.lorrenia.quasato.publish.analytics.PublishEvents
import io.reactivex.Observable

class UpdateRecordCoverFragment : MVPFragment<CoverPresenter, CoverMvpView>(), CoverMvpView, CoverSource, CoverInteraction {
    companion object {
        const val PUBLISH_RECORD_BEAN = "publish_record_bean"

        @JvmStatic
        fun newInstance(bean: PublishRecordBean?): UpdateRecordCoverFragment {
            // The bean may be null; it is stored under PUBLISH_RECORD_BEAN and read back in
            // onCreate, which runs before onCreateView chooses a view from it.
            val fragment = UpdateRecordCoverFragment()
            val args = Bundle()
            args.putParcelable(PUBLISH_RECORD_BEAN, bean)
            fragment.arguments = args
            return fragment
        }
    }

    private var mPublishRecordBean: PublishRecordBean? = null
    /**
     * Set by whichever create*View method runs in onCreateView; while null, cover changes and
     * reverts do nothing and getCoverPath emits an error.
     */
    private var mICoverView: CoverView? = null
    private var mIsVideo = false
    /**
     * True after a successful crop and false after a revert to the old cover; reported unchanged
     * through isNeedAddToMV.
     */
    private var mNeedAddToMv = false

    // 上一个 intent 的 requestCode
    private var mPreRequestCode = -1
    // 拍照的照片路径
    private var mPathTakeAPhoto: String? = null
    // 修改封面的类型
    private var mChangeCoverType = 0
    /**
     * These empty defaults are overwritten in onCreate with the bean's values, which may be null.
     */
    private var mSongId: String? = ""
    private var mMediaType: String? = ""


    override fun createPresenter(): CoverPresenter {
        return CoverPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPublishRecordBean = arguments?.getParcelable(PUBLISH_RECORD_BEAN)
        mMediaType = mPublishRecordBean?.mediaType
        mSongId = mPublishRecordBean?.songId
        // Any type that isAudioType rejects counts as video, and a video never gets a menu mode of
        // 1 in showSelectCoverDialog.
        mIsVideo = !Recordings.isAudioType(mMediaType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = this.context ?: return null
        // A null or unlisted media type falls through to the solo view, the same one "audio" gets.
        val childView = when (mMediaType) {
            "audio", "audio_freestyle" -> {
                createSoloCoverView(ctx)
            }
            "video_collab_join", "video_freestyle", "video_collab_invite", "video_native", "hook" -> {
                createVideoCoverView(ctx)
            }
            "audio_collab_join" -> {
                createJoinAudioCollabCoverView(ctx)
            }
            "audio_collab_invite" -> {
                createInviteAudioCollabCoverView(ctx)
            }
            else -> {
                createSoloCoverView(ctx)
            }
        }

        return childView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreate because mICoverView is only assigned during
        // onCreateView.
        mICoverView?.setData(mPublishRecordBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes, apart from 204 below, are ignored.
        when (resultCode) {
            Activity.RESULT_CANCELED -> processCanceledResult(requestCode)
            Activity.RESULT_OK -> processSuccessResult(requestCode, data)
            // 裁剪失败
            204 -> ToastUtils.showShortRes(R.string.v9)
        }
    }

    /**
     * Request code 1 is a gallery pick and 2 a camera capture; each is tracked with the other
     * number (gallery 2, camera 1). A cancelled crop (203) is attributed through mPreRequestCode.
     */
    private fun processCanceledResult(requestCode: Int) {
        when (requestCode) {
            1 -> PublishEvents.trackCoverChangeResult(null, mSongId, 2, "none")
            2 -> PublishEvents.trackCoverChangeResult(null, mSongId, 1, "none")
            203 ->
                // 判断是从哪一个 intent 跳转过去的截图
                when (mPreRequestCode) {
                    1 -> PublishEvents.trackCoverChangeResult(null, mSongId, 2, "none")
                    2 -> PublishEvents.trackCoverChangeResult(null, mSongId, 1, "none")
                }
        }
        // Cleared so that a later crop result is not attributed to this source.
        mPreRequestCode = 0
    }

    private fun processSuccessResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> processFromGalleryResult(data)
            2 -> processTakePhotoResult()
            203 -> processCropImageResult(data)
        }
    }

    /**
     * Example: a gallery pick sets mPreRequestCode to 1, so a finished crop gives change type 2
     * and tracks 2 as success. The source is cleared before the cover changes. Null data gives a
     * null URI, yet changeCover still marks the cover for adding.
     */
    private fun processCropImageResult(data: Intent?) {
        when (mPreRequestCode) {
            1 -> {
                mChangeCoverType = 2
                PublishEvents.trackCoverChangeResult(null, mSongId, 2, "success")
            }
            2 -> {
                mChangeCoverType = 1
                PublishEvents.trackCoverChangeResult(null, mSongId, 1, "success")
            }
        }
        val resultUri = CropImage.getActivityResult(data)?.uri
        mPreRequestCode = 0
        changeCover(resultUri)
    }

    /**
     * The source is recorded before the checks, so a null or empty capture path or a null file URI
     * ends here quietly without opening the crop screen.
     */
    private fun processTakePhotoResult() {
        mPreRequestCode = 2
        mPathTakeAPhoto?.takeIf { it.isNotEmpty() }?.let {
            // The path comes from the capture started by the third menu option.
            val postUri = FileUtils.getFileUri(it)
            postUri?.let { uri ->
                jumpToCropImage(uri)
            }
        }
    }

    private fun processFromGalleryResult(data: Intent?) {
        mPreRequestCode = 1
        // A result with no data URI opens no crop screen, but mPreRequestCode stays at 1.
        data?.data?.let(this::jumpToCropImage)
    }

    private fun changeCover(uri: Uri?) {
        mNeedAddToMv = true
        // Only the URI's path is passed on, so the cover view receives a file path and not a URI
        // string.
        mICoverView?.changeCover(uri?.path)
    }

    private fun backToOldCover() {
        mNeedAddToMv = false
        mICoverView?.resetToOldCover()
    }

    private fun jumpToCropImage(uri: Uri) {
        // Without an Activity context nothing is launched and no result will arrive.
        val activity = context as? Activity ?: return
        // Square 640x640 PNG output; Bitmap.compress ignores the quality value for PNG.
        val intent = CropImage.activity(uri)
              .setAspectRatio(1, 1)
              .setRequestedSize(640, 640)
              .setOutputCompressQuality(70)
              .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
              .getIntent(activity, ClipImageActivity::class.java)
        var tip: String? = null
        var mode: Int = 0
        // 合唱类型使用另一种裁剪边框并显示提示
        when (mMediaType) {
            "audio_collab_join" -> {
                tip = ResourceUtils.getString(R.string.vj)
                mode = 2
            }
            "audio_collab_invite" -> {
                tip = ResourceUtils.getString(R.string.vk)
                mode = 2
            }
        }
        // Both extras go on every launch: mode 0 and a null tip unless the type is a collab audio
        // one.
        intent.putExtra("clip_image_border_mode", mode)
        intent.putExtra("clip_image_tips", tip)
        // 203 is the code that processSuccessResult and processCanceledResult match for crop
        // results.
        startActivityForResult(intent, 203)
    }

    override fun showSelectCoverDialog(isShowBack: Boolean) {
        val title = ResourceUtils.getString(R.string.ch7)
        val listener = object : BottomSheetMenu.ActionListener {
            // The first and second options both revert to the old cover; the third and fourth
            // start the camera and gallery flows whose results come back through onActivityResult.
            override fun onFirstOption() {
                backToOldCover()
            }

            override fun onSecondOption() {
                backToOldCover()
            }

            override fun onThirdOption() {
                // The returned path is kept so processTakePhotoResult can find the photo once the
                // camera returns.
                mPathTakeAPhoto = MediaFileUtils.captureImageFromFragment(this@UpdateRecordCoverFragment)
            }

            override fun onFourthOption() {
                MediaFileUtils.pickImageFromGalleryFragment(this@UpdateRecordCoverFragment)
            }

            override fun onExtraAction() {

            }
        }
        // 弹出对话框
        activity?.let {
            // The mode argument is 1 only for a non-video record when isShowBack is set, else 0;
            // with no host activity no menu is shown.
            BottomSheetMenu(it, title, if (isShowBack && !mIsVideo) 1 else 0, listener)
        }
    }

    override fun getChangeCoverType(): Int = mChangeCoverType

    override fun getCoverPath(): Observable<String> =
        mICoverView?.getCoverPath() ?: Observable.error(IllegalStateException(" mICoverView is null"))

    /**
     * False while the cover view is null.
     */
    override fun isCoverChanged(): Boolean = mICoverView?.isCoverChanged() == true

    override fun isNeedAddToMV(): Boolean = mNeedAddToMv

    private fun createVideoCoverView(ctx: Context): View {
        return VideoCoverView(ctx).apply {
            setInteraction(this@UpdateRecordCoverFragment)
            mICoverView = this
        }
    }

    private fun createSoloCoverView(ctx: Context): View {
        return SoloCoverView(ctx).apply {
            setInteraction(this@UpdateRecordCoverFragment)
            mICoverView = this
        }
    }

    private fun createJoinAudioCollabCoverView(ctx: Context): View {
        return JoinAudioCollabCoverView(ctx).apply {
            setInteraction(this@UpdateRecordCoverFragment)
            mICoverView = this
        }
    }

    private fun createInviteAudioCollabCoverView(ctx: Context): View {
        return InviteAudioCollabCoverView(ctx).apply {
            setInteraction(this@UpdateRecordCoverFragment)
            mICoverView = this
        }
    }
}
