/*
 * Shows one cover image, cropped to fill the view, and reports the cover's path as an RxJava
 * Observable. changeCover stores a path and loads it with Glide, and setData stores the recording
 * info and reloads the stored path. getCoverPath chooses its branch from that recording info. For
 * an audio chorus invite it uses the stored file or downloads the current user's avatar; otherwise
 * it needs a non-empty stored path.
 */
package com.lorrenia.recorder.recorderlib.ui.view.cover

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable

/**
 * 独唱模式封面设计
 */
open class CoverImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ImageView(context, attrs, defStyle), RecordingCoverContract {

    private var coverPath: String? = null
    var songRecordInfo: SongRecordInfo? = null

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    private fun loadCover(coverPath: String?, placeHolder: Int) {
        GlideApp.with(this)
                .load(coverPath)
                .placeholder(placeHolder)
                .centerCrop()
                .into(this)
    }

    override fun changeCover(path: String?) {
        this.coverPath = path
        loadCover(path, R.drawable.S)
    }

    override fun getCoverPath(isDraft: Boolean): Observable<String> {
        // A null songRecordInfo counts as not an invite, so the solo branch is taken.
        val isAudioChorusInvite = songRecordInfo?.isAudioChorusInvite() ?: false
        return if (isAudioChorusInvite) {
            if (FileUtils.fileExists(coverPath)) {
                // This branch runs only when fileExists accepted coverPath, and the cast relies on
                // that.
                Observable.just(coverPath as String)
            } else {
                // 下载当前用户头像作为封面
                Observable.create<String> {
                    // get() blocks the subscribing thread until Glide has downloaded the avatar to
                    // a file.
                    val cover = GlideApp.with(App.INSTANCE)
                            .asFile()
                            .load(UserManager2.getCurrentUser()?.avatar)
                            .submit()
                            .get()
                    // Caches the downloaded file, so a later call finds it with fileExists and
                    // emits it without downloading again.
                    coverPath = cover.absolutePath
                    // Emits nothing if the subscriber has already disposed.
                    if (!it.isDisposed) {
                        it.onNext(cover.absolutePath)
                        it.onComplete()
                    }
                }
            }
        } else {
            // isDraft is not read here; outside invite mode a null or empty path becomes an error
            // instead of a download.
            if (coverPath.isNullOrEmpty()) {
                Observable.error(IllegalStateException("solo cover path is null or empty"))
            } else Observable.just(coverPath as String)
        }
    }

    override fun setData(data: SongRecordInfo?) {
        this.songRecordInfo = data
        loadCover(coverPath, R.drawable.S)
    }
}
