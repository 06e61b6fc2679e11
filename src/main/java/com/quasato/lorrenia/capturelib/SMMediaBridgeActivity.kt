package com.quasato.lorrenia.capturelib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.filter.ImageSizeFilter
import com.lorrenia.photoalbum.filter.VideoDurationFilter
import com.lorrenia.photoalbum.internal.entity.CaptureStrategy
import com.lorrenia.photoalbum.engine.impl.ImageEngine
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean
import java.io.File
import java.util.EnumSet

/**
 * Entry screen that requests a permission and then opens either the camera or the photo album,
 * depending on the mediaType extra. Camera results return through onActivityResult, where an
 * existing photo file is sent to the picture editor. Album results go to the three handlers
 * registered on the picker. cameraFilePath and lastResultOkRequestCode link the launch path to the
 * result path, so a cancelled edit can reopen its source. The companion's open is the entry point.
 */
class SMMediaBridgeActivity : SMBaseActivity() {

    /**
     * Target file of the latest camera launch; while it is empty, handleCapture does nothing.
     */
    private var cameraFilePath: String = ""
    /**
     * Request code of the most recent RESULT_OK, or -1 before any; read when request 203 is
     * cancelled.
     */
    private var lastResultOkRequestCode = -1


    override fun configSwipeBack() {

    }

    override fun getCurrentPageName(): String {
        return "post_entrance"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Once a path is known the activity finishes either way. If the photo exists, it is first
     * wrapped as a one-item PublishMediaBean and sent to the picture editor.
     */
    private fun handleCapture() {
        if (!TextUtils.isEmpty(cameraFilePath)) {
            //判断拍照的文件是否存在
            if (File(cameraFilePath).exists()) {
                val mediaBean = PublishMediaBean(listOf(cameraFilePath), null)
                RecorderRouter.jump2PicassoActivity(this, mediaBean)
                finish()
            } else {
                Logger.debug("capture filepath isn't exits~");
                finish()
            }
        }
    }

    /**
     * Runs onGranted only if the single permission is granted. On denial it opens the permission
     * settings with request code 0 and finishes. The subscription is handed to addDispose.
     */
    private fun requestPermissionThen(permissionStr: String, onGranted: () -> Unit) {
        addDispose(
            RxPermissions(this).request(permissionStr)
                .subscribe {
                    if (it) {
                        onGranted()
                    } else {
                        LocationPermissionHelper.openPermissionSettingsForActivity(this, 0)
                        finish()
                    }
                })
    }


    /**
     * A successful request 2 goes to handleCapture and any other successful request finishes.
     * Result codes other than OK and CANCELED are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            lastResultOkRequestCode = requestCode
            when (requestCode) {
                2 -> {
                    handleCapture()
                }
                else -> {
                    finish()
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                // Example: camera succeeds with code 2, then request 203 is cancelled, so the
                // camera is relaunched with a new cameraFilePath. After code 3 the image or video
                // chooser reopens instead.
                203 -> {
                    // Editing was cancelled: reopen the source the media came from
                    when (lastResultOkRequestCode) {
                        2 -> {
                            cameraFilePath = MediaFileUtils.captureImageToFile(this)
                        }
                        3 -> {
                            MediaFileUtils.pickImageOrVideo(this)
                        }
                        else -> {
                            finish()
                        }
                    }
                }
                else -> finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sm_media_bridge)
        // The extra is a string parsed with toInt; a missing extra gives null.
        val mediaType = intent.getStringExtra("mediaType")?.toInt()
        // Only 1 opens the camera; any other value, or no value, opens the album.
        if (mediaType != null && mediaType == 1) {
            //开始拍照
            requestPermissionThen(Manifest.permission.CAMERA) {
                cameraFilePath = MediaFileUtils.captureImageToFile(this)
            }

        } else {
            requestPermissionThen(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                val builder =
                    PhotoAlbum.from(this@SMMediaBridgeActivity).choose(getAllMimeTypes())
                // Counted selection of at most 9 items in 4 columns at half-scale thumbnails.
                // Images over 20 * 1024 * 1024 = 20,971,520 bytes are rejected with a "20M"
                // message, video duration is filtered, and only one media type is shown.
                builder.countable(true)
                    .addFilter(
                        ImageSizeFilter(
                            20 * 1024 * 1024,
                            ResourceUtils.getString(R.string.photo_too_large_v2, "20M")
                        )
                    )
                    .addFilter(VideoDurationFilter()).captureStrategy(
                        CaptureStrategy(
                            true,
                            FileProviderUtils.getFileProviderPath(this),
                            "Camera",
                            AppConfig.getAppName()
                        )
                    )
                    .showSingleMediaType(true)
                    .theme(R.style.PhotoAlbumTheme)
                    .maxSelectable(9)
                    .spanCount(4)
                    .restrictOrientation(-1)
                    .thumbnailScale(0.5F)
                    .imageEngine(ImageEngine())
                    .setCallbacks(
                        MediaPickHandler(),
                        SourceLaunchHandler(),
                        CaptureEditHandler()
                    )
                AppEventLogger
                    .getInstance()
                    .reportEvent("gallery", "page_open", "activity", StateManager.getInstance().topPageName, null)
                // The activity finishes right after launching the album and logging the gallery
                // page_open event with the current top page name.
                finish()
            }
        }


    }

    companion object {
        /**
         * The picker is opened with only JPEG, PNG, GIF and MP4.
         */
        private val ALL_MIME_TYPE_SET: EnumSet<MimeType> =
            EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.MP4)

        /**
         * Wider video set, returned only by getVideoMimeTypes.
         */
        private val VIDEO_MIME_TYPE_SET: EnumSet<MimeType> =
            EnumSet.of(
                MimeType.MPEG,
                MimeType.MP4,
                MimeType.QUICKTIME,
                MimeType.THREEGPP,
                MimeType.THREEGPP2,
                MimeType.WEBM,
                MimeType.TS,
                MimeType.AVI,
                MimeType.WMV,
                MimeType.FLV
            )

        /**
         * Returns the shared mutable set itself, so a caller that changes it changes it for every
         * later caller.
         */
        fun getAllMimeTypes(): EnumSet<MimeType> {
            return ALL_MIME_TYPE_SET
        }

        fun getVideoMimeTypes(): EnumSet<MimeType> {
            return VIDEO_MIME_TYPE_SET
        }

        @JvmStatic
        fun open(context: Context?, mediaType: Int) {
            val mediaIntent = Intent(context, SMMediaBridgeActivity::class.java)
            // onCreate reads this extra as a string
            mediaIntent.putExtra("mediaType", mediaType.toString())
            context?.startActivity(mediaIntent)
        }
    }
}
