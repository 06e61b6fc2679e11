/*
 * Opens the photo album as soon as the activity is created. Once images are picked, it builds a
 * lofter tweet draft from their paths and opens the composer with it. launchFromPhoto turns each
 * path into an image item, attaches album draft info and drawing init data when present, queues
 * the draft save through DraftSaveConsumer, and starts PicassoComposerActivity.
 * PhotoResultCallback carries the album result into launchFromPhoto.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.callback.ActivityCallback
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.lofter.composer.ComposerElementManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PicassoActivity : Activity() {
    val composerManager by lazy { ComposerElementManager() }

    companion object {
        fun launchFromPhoto(
            context: Context,
            albumInfo: CaptureImageDraftInfo?,
            paths: List<String>,
            extra: Bundle? = null
        ) {
            val tweetDraft = TweetDraft(TweetDraft.TWEET_TYPE_LOFTER, 0)
            val content = tweetDraft.content
            // Each path becomes one image item whose sequence is its position in the list, so
            // three paths give sequences 0, 1 and 2. Both URLs hold the same path.
            content.item_list = paths.mapIndexed { i, f ->
                val item = PostItemContent()
                val image = PostImage()
                image.original_url = f
                image.url = f
                image.pure_pic = 1
                item.item_type = 0
                item.sequence = i
                item.object_type = 3
                item.`object` = image
                item
            }

            // Without album info, content_ext is left untouched and the composer receives no
            // capture extras.
            if (albumInfo != null) {
                val initData = DrawingSdkInitData().apply {
                    frame = ResourceManager.getFrame(albumInfo.frameId)
                    imageWidth = albumInfo.imageWidth
                    imageHeight = albumInfo.imageHeight
                }
                val bundle = Bundle()
                bundle.putParcelable(PicassoComposerActivity.EXTRA_AUDIO_SRC, albumInfo)
                bundle.putSerializable(PicassoComposerActivity.EXTRA_SDK_AUDIO_INIT_DATA, initData)
                content.content_ext = bundle
            }

            tweetDraft.content = content
            tweetDraft.startTime = System.currentTimeMillis()
            tweetDraft.endTime = System.currentTimeMillis()

            // The draft is emitted on an IO thread but observed on the main thread. The save
            // inside DraftSaveConsumer therefore runs later on the main thread, and the composer
            // below is started without waiting for it.
            Single.just(tweetDraft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DraftSaveConsumer)

            val intent = PicassoComposerActivity.getLaunchIntent(context, tweetDraft)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PhotoAlbum.go(this, PhotoResultCallback)
    }

    // 相册选图完成后，用选中的图片和草稿信息进入发布流程
    object PhotoResultCallback : ActivityCallback {
        override fun onResult(activity: Activity, bundle: Bundle?, vararg params: Any) {
            if (bundle != null) {
                // Null entries in the album result are dropped, and the rest are converted with
                // toString before use.
                val paths = PhotoAlbum.obtainResult(bundle).filterNotNull().map { it.toString() }
                val draftInfo = bundle.getParcelable<CaptureImageDraftInfo>("key_result_picture_item")
                launchFromPhoto(activity, draftInfo, paths)
            }
        }
    }

    object DraftSaveConsumer : Consumer<TweetDraft> {
        @Throws(Exception::class)
        override fun accept(draft: TweetDraft) {
            // A false result from save is turned into an IllegalStateException instead of passing
            // silently.
            if (draft.save()) {
                return
            } else {
                throw IllegalStateException("failed to save draft to db")
            }
        }
    }
}
