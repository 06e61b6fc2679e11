/*
 * Shows a chorus cover made of two images inside an inflated layout. The left image is the
 * starting recording's cover, taken from setData. The right image is this user's cover, set by
 * changeCover. getCoverPath returns the right-hand path directly for drafts. Otherwise it renders
 * a 480 by 480 bitmap from both paths through CoverModel, saves it as a JPEG and emits the saved
 * file's path.
 */
package com.lorrenia.recorder.recorderlib.ui.view.cover

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.request.FutureTarget
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.cover.CoverModel
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable

/**
 * 合唱模式封面设计
 */
class JoinAudioCollabRecordingCoverView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), RecordingCoverContract {

    /**
     * Path of the right-hand cover; getCoverPath may overwrite it with the avatar URL.
     */
    var mPathPhoto: String? = null
    /**
     * Written only by the two setDefaultCover overloads.
     */
    var mOldPathPhoto: String? = null
    private var mIsShowBackToOldCover = false
    private var mStartCollabCoverPath: String? = null
    /**
     * Looked up lazily, so these must not be read before init has inflated the layout.
     */
    private val mIvCoverLeft by findView<ImageView>(R.id.B0)
    private val mIvCoverRight by findView<ImageView>(R.id.C0)

    var songRecordBean: SongRecordInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.G, this, true)
    }

    private fun loadCover(coverPath: String?) {
        // Stores the path that is shown, so getCoverPath works from whatever was loaded last.
        mPathPhoto = coverPath
        GlideApp.with(this)
                .load(mPathPhoto)
                .placeholder(R.drawable.B)
                .centerCrop()
                .into(mIvCoverRight)
    }

    /**
     * 设置默认封面，可为网络地址或本地文件路径
     */
    private fun setDefaultCover(coverPath: String?) {
        this.mPathPhoto = coverPath
        this.mOldPathPhoto = coverPath
        loadCover(coverPath)
    }

    /**
     * 设置默认封面,蓝本drawable文件夹图片
     */
    private fun setDefaultCover(@DrawableRes drawableId: Int) {
        val drawableUri = FileProviderUtils.getDrawableUri(context, drawableId)
        // The path part of the drawable's URI is used as the cover path.
        val coverPath = drawableUri.path
        mPathPhoto = coverPath
        mOldPathPhoto = coverPath
        loadCover(coverPath)
    }

    private fun setStartCollabCover(coverPath: String?) {
        mStartCollabCoverPath = coverPath
        GlideApp.with(this)
                .load(mStartCollabCoverPath)
                .placeholder(R.drawable.E)
                .centerCrop()
                .into(mIvCoverLeft)
    }

    override fun changeCover(path: String?) {
        this.mPathPhoto = path
        loadCover(path)
        // Once set, this flag stays true; no shown code resets it.
        mIsShowBackToOldCover = true
    }

    override fun getCoverPath(isDraft: Boolean): Observable<String> {
        // When the path is not an existing file (for example null), the current user's avatar,
        // possibly null, takes its place.
        if (!FileUtils.fileExists(mPathPhoto)) {
            mPathPhoto = UserManager2.getCurrentUser()?.avatar
        }
        // Drafts skip composing the image and keep only the right-hand path.
        return if (isDraft) {
            if (mPathPhoto.isNullOrEmpty()) {
                Observable.error(IllegalStateException("solo cover path is null or empty"))
            } else {
                Observable.just(mPathPhoto as String)
            }
        } else {
            Observable.create<String> {
                var target: FutureTarget<Bitmap>? = null
                try {
                    target = GlideApp.with(context)
                            .asBitmap()
                            .load(CoverModel(mStartCollabCoverPath, mPathPhoto))
                            .submit(480, 480)
                    // Blocks the subscribing thread until the bitmap is ready, and throws if
                    // loading fails.
                    val cover = target.get()
                    val coverFile = MediaFileUtils.createImageFile(context)
                    val path = coverFile?.path
                    if (!it.isDisposed) {
                        if (path.isNullOrEmpty()) {
                            it.onError(IllegalStateException("cover file path is null or empty"))
                        } else if (coverFile != null && BitmapUtils2.saveToFile(cover, Bitmap.CompressFormat.JPEG, 90, coverFile)) {
                            it.onNext(path)
                            it.onComplete()
                        } else {
                            it.onError(IllegalStateException("save bitmap to file failed"))
                        }
                    }
                } catch (e: Exception) {
                    // Errors from loading or saving reach the subscriber only if it is still
                    // subscribed.
                    if (!it.isDisposed) {
                        it.onError(e)
                    }
                } finally {
                    // Releases the Glide target whether the save worked or failed.
                    if (target != null) {
                        GlideApp.with(context).clear(target)
                    }
                }
            }
        }
    }

    fun isCoverChanged(): Boolean {
        // Is true after any changeCover call, even when the same path is passed again.
        return mIsShowBackToOldCover
    }

    override fun setData(data: SongRecordInfo?) {
        songRecordBean = data
        // A null data or missing mediaInfo passes a null path to the left image.
        setStartCollabCover(data?.mediaInfo?.startRecordingCover)
    }
}
