/*
 * Shows one picture full screen: an animated GIF in a plain ImageView, or a still image in a
 * zoomable SubsamplingScaleImageView. Callers start it through the companion helpers, which put a
 * URL, a URI and a GIF flag into the intent extras. onCreate shows a progress dialog, uses the
 * flag to pick which view is visible, then runs showGif or initData. Still images are first
 * fetched as a Bitmap; if that fails, tryShowLargeImage fetches the same source as a File and, if
 * that also fails, shows the error drawable. Tapping the displayed image closes the screen.
 */
package com.lorrenia.quasato.lofter.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.lorrenia.common.view.OptionDialogController
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import java.io.File

class PictureDetailViewActivity : BaseActivity() {

    /**
     * These keys are shared by the start helpers and the readers in onCreate, initData and
     * showGif, so renaming one side makes the other read null or false.
     */
    companion object {
        private const val PICTURE_URL_KEY = "pictureUrl"
        private const val PICTURE_URI_KEY = "pictureUri"
        private const val PICTURE_IS_GIF = "gifFlag"

        /**
         * 通过URL进入
         * @param url 图片的http(s)地址
         */
        @JvmStatic
        fun startPictureDetailViewActivity(context: Context, url: String?, gifFlag: Boolean? = false) {
            val intent = Intent(context, PictureDetailViewActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PICTURE_URL_KEY, url)
            // onCreate reads this with a default of false, so a null or missing flag means the
            // still-image path.
            intent.putExtra(PICTURE_IS_GIF, gifFlag)
            context.startActivity(intent)
        }

        /**
         * 通过URI进入
         * @param uri 图片的地址
         */
        @JvmStatic
        fun startPictureDetailViewActivity(context: Context, uri: Uri?) {
            val intent = Intent(context, PictureDetailViewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(PICTURE_URI_KEY, uri)
            context.startActivity(intent)
        }
    }

    /**
     * URL and URI are set in initData and read again by tryShowLargeImage so the retry uses the
     * same source.
     */
    private var pictureUrl: String? = null
    private var pictureUri: Uri? = null

    private val mScaleImageView: SubsamplingScaleImageView by bindView(R.id.ct5)

    /**
     * Lazy, so the dialog is created on first use inside onCreate, after the activity exists.
     */
    private val progress by lazy { OptionDialogController(this@PictureDetailViewActivity) }

    private val mGifIV: ImageView by bindView(R.id.b20)

    private val mGifLyt: View by bindView(R.id.bvc)

    private var isGif: Boolean = false

    private fun initData() {
        pictureUrl = intent.getStringExtra(PICTURE_URL_KEY)
        pictureUri = intent.getParcelableExtra(PICTURE_URI_KEY)

        // With no source there is nothing to show, so the dialog is closed and the screen finishes
        // immediately.
        if (pictureUrl.isNullOrEmpty() && pictureUri == null) {
            progress.dismissDialog()
            finish()
            return
        }

        // One target serves both remote branches; a failed bitmap load hands off to the File-based
        // retry.
        val simpleTarget = object : SimpleTarget<Bitmap>() {
            override fun onLoadFailed(drawable: Drawable?) {
                super.onLoadFailed(drawable)
                tryShowLargeImage()
            }

            private fun showBitmap(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                progress.dismissDialog()
                // This is the fit-to-width scale. For example, a 1080 px screen and a 540 px
                // bitmap give 2.0, so maxScale is 4.0. maxScale always stays 2 above the starting
                // scale.
                val minScale = DeviceInfoUtils.getScreenWidth() * 1f / bitmap.width
                mScaleImageView.maxScale = minScale + 2f
                mScaleImageView.setImage(ImageSource.bitmap(bitmap), ImageViewState(minScale, PointF(0.0f, 0.0f), 0))
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                showBitmap(resource, transition)
            }
        }
        // When both a URL and a URI are present, the URL wins.
        if (!pictureUrl.isNullOrEmpty()) {
            GlideHelper.withContext(this).asBitmap().load(pictureUrl).error(R.drawable.bxg).into(simpleTarget)
        } else if (pictureUri != null) {
            // 当图片的uri是本地地址时 直接显示
            var imagePath: String? = null
            // Any exception during the check, such as from a null path, counts as not local.
            val isLocalFile = try {
                File(pictureUri?.path).exists()
            } catch (e: Exception) {
                false
            }
            if (isLocalFile) {
                imagePath = pictureUri?.path

                // isLocalFile is true only when the path named an existing file, so the path is
                // non-null here.
                loadLocalFileUri(imagePath!!)
            } else {
                // URIs that are not existing files, such as content URIs, are loaded through
                // Glide.
                GlideHelper.withContext(this).asBitmap().load(pictureUri).error(R.drawable.bxg).into(simpleTarget)
            }
        }

        mScaleImageView.setOnClickListener {
            finish()
        }
    }

    /**
     * Takes the width from BitmapUtils2. A missing or zero width falls back to scale 1; for
     * example, 2160 px on a 1080 px screen gives 0.5 and a maxScale of 2.5. The view then reads
     * the file itself rather than a decoded bitmap.
     */
    private fun loadLocalFileUri(imagePath: String) {
        progress.dismissDialog()
        val imageSize = BitmapUtils2.getImageSize4Path(imagePath)
        val minScale = if (imageSize != null && imageSize[0] > 0) {
            DeviceInfoUtils.getScreenWidth() * 1f / imageSize[0]
        } else {
            1f
        }
        mScaleImageView.maxScale = minScale + 2f
        val imageFile = File(imagePath)
        mScaleImageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)), ImageViewState(minScale, PointF(0.0f, 0.0f), 0))
    }

    /**
     * Only the URL extra is used, so with no URL this leaves the GIF view empty after closing the
     * dialog.
     */
    private fun showGif() {
        progress.dismissDialog()

        pictureUrl = intent.getStringExtra(PICTURE_URL_KEY)

        if (pictureUrl.isNullOrBlank()) {
            return
        }

        GlideHelper.withContext(applicationContext)
                .asGif()
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                .load(pictureUrl)
                .into(mGifIV)
        mGifIV.setOnClickListener {
            finish()
        }
    }

    /**
     * Runs only when the bitmap load fails, and reuses the source chosen in initData.
     */
    private fun tryShowLargeImage() {
        val simpleTarget = object : SimpleTarget<File>() {
            override fun onLoadFailed(drawable: Drawable?) {
                super.onLoadFailed(drawable)
                progress.dismissDialog()
                // This is the final fallback: the error drawable is shown in the scale view.
                val resId = R.drawable.bxg
                mScaleImageView.setImage(ImageSource.resource(resId))
            }

            private fun showFile(file: File, transition: Transition<in File>?) {
                progress.dismissDialog()
                // Uses the same width-based scale rule as loadLocalFileUri, applied to the
                // downloaded file.
                val imageSize = BitmapUtils2.getImageSize4Path(file.absolutePath)
                val minScale = if (imageSize != null && imageSize[0] > 0) {
                    DeviceInfoUtils.getScreenWidth() * 1f / imageSize[0]
                } else {
                    1f
                }
                mScaleImageView.maxScale = minScale + 2f
                mScaleImageView.setImage(ImageSource.uri(file.absolutePath), ImageViewState(minScale, PointF(0.0f, 0.0f), 0))
            }

            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                showFile(resource, transition)
            }
        }
        if (!pictureUrl.isNullOrEmpty()) {
            GlideHelper.withContext(this).asFile().load(pictureUrl).error(R.drawable.bxg).into(simpleTarget)
        } else if (pictureUri != null) {
            GlideHelper.withContext(this).asFile().load(pictureUri).error(R.drawable.bxg).into(simpleTarget)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.du)
        isGif = intent?.getBooleanExtra(PICTURE_IS_GIF, false) ?: false

        // The dialog appears before any load starts; each load path dismisses it.
        progress.showDialogWithCancel(false, true)

        // Exactly one of the two views is visible, matching the branch run below.
        mScaleImageView.visibility = if (isGif) View.GONE else View.VISIBLE
        mGifLyt.visibility = if (isGif) View.VISIBLE else View.GONE

        if (isGif) {
            showGif()
        } else {
            initData()
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each focus change to AppMethodBeat along with this activity.
        AppMethodBeat.at(this, hasFocus)
    }

}
