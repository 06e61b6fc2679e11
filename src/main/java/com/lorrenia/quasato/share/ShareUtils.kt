/*
 * Collects share helpers that build Android intents, Facebook or Twitter composers, dialogs or
 * server requests, and so hand text, links, images and recordings to other apps or to in-app
 * destinations. Text helpers build an intent and start it at once, and most of them catch a failed
 * start and show a toast instead. Image helpers first resolve each source to a local file on the
 * io scheduler. Remote images are downloaded, center-cropped if tall and watermarked by
 * saveWatermarkedBitmap into one shared cache file, which is then wrapped in a FileProvider URI
 * and started on the main thread. Recording shares open RecordingShareDialogFragment, route to
 * ShareToFriendsActivity or call the API service, and on success post a result event on
 * RxEventBus.
 */
package com.lorrenia.quasato.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.facebook.share.widget.AppInviteDialog
import com.facebook.share.widget.ShareDialog
import com.facebook.share.model.AppInviteContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.RequestBean.ShareBean
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.share.friend.ShareToFriendsActivity
import com.lorrenia.quasato.share.model.ShareImageResultEvent
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareRecordingResultEvent
import com.lorrenia.quasato.share.model.ShareSMModel
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.RecordingShareDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL

/**
 * Stateless holder: every helper sits in the companion object, so callers use
 * ShareUtils.someMethod without making an instance.
 */
class ShareUtils {
    companion object {

        /**
         * Facebook 应用邀请
         *
         * @param activity
         */
        fun shareFacebookInvite(activity: Activity) {
            // When the invite dialog cannot be shown, the method returns without any feedback to
            // the user.
            if (AppInviteDialog.canShow()) {
                val appInviteContent = AppInviteContent.Builder()
                        .setApplinkUrl(AppConfig.appConfigData.downloadUrl)
                        .build()
                AppInviteDialog.show(activity, appInviteContent)
            }
        }

        /**
         * 分享文本到指定应用
         *
         * @param context
         * @param content
         */
        fun shareWhatsApp(context: Context, content: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.type = "text/plain"
            // The target package name is read from R.string.cou, so only that app can receive the
            // intent and no chooser appears.
            shareIntent.setPackage(ResourceUtils.getString(R.string.cou))
            try {
                // Fails when the target package is not installed or cannot take the intent; the
                // catch turns that into a toast built from R.string.cn1 formatted with
                // R.string.dbx.
                context.startActivity(shareIntent)
            } catch (e1: Exception) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
            }

        }


        /**
         * 分享文本到指定应用
         *
         * @param context
         * @param content
         */
        fun shareViaLinePackage(context: Context, content: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.type = "text/plain"
            // Same flow as shareWhatsApp, but the package comes from R.string.cow and the failure
            // toast uses R.string.dcq.
            shareIntent.setPackage(ResourceUtils.getString(R.string.cow))
            try {
                context.startActivity(shareIntent)
            } catch (e1: Exception) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dcq)))
            }

        }

        /**
         * 检查App是否安装
         *
         * @param context
         * @param packagename 包名
         * @return true已经安装, false未安装
         */
        fun isPackageInstalled(context: Context, packagename: String): Boolean {
            var packageInfo: PackageInfo? = null
            try {
                // Flags 0 asks for no extra package details; only whether the lookup succeeds
                // matters here.
                packageInfo = context.packageManager.getPackageInfo(packagename, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is the expected "not installed" case; the trace is printed and
                // packageInfo stays null, so the method returns false.
                e.printStackTrace()
            }

            return packageInfo != null
        }

        /**
         * facebook 分享连接
         *
         * @param activity
         * @param shareLink
         * @param hashTag
         */
        fun shareLinkFacebook(activity: Activity, shareLink: String, hashTag: String?) {
            // An empty link opens nothing, because ShareLinkContent needs a content URL.
            if (TextUtils.isEmpty(shareLink)) {
                return
            }

            // A null hashTag is passed to the builder as is, so the content then carries no usable
            // hashtag.
            val shareContent = ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).setShareHashtag(ShareHashtag.Builder().setHashtag(hashTag).build()).build()

            ShareDialog.show(activity, shareContent)
        }

        /**
         * 分享多张图片
         *
         * @param context  context
         * @param content  分享的文本
         * @param paths    图片路径
         */
        @SuppressLint("CheckResult")
        fun shareImages(context: Context, content: String, paths: List<String>) {
            // Returns early on a null or empty list, so an intent is never sent without streams.
            if (ListUtils.isEmpty(paths)) {
                return
            }

            // Building the File objects and FileProvider URIs runs on the io scheduler; the intent
            // is started back on the main thread.
            Observable.fromCallable {
                paths.map { File(it) }
            }.map { list -> list.map { FileProviderUtils.getUri(context, it) } }
                    .map { ArrayList(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        val shareIntent = Intent()
                        // The ArrayList copy made above exists because putParcelableArrayListExtra
                        // takes an ArrayList, not any List.
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.type = "*/*"
                        shareIntent.setPackage(ResourceUtils.getString(R.string.cou))
                        try {
                            context.startActivity(shareIntent)
                        } catch (e1: Exception) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                        }
                    }) {
                        // Reached when mapping a path to a URI throws, for example when the file
                        // lies outside the provider's configured roots; the same toast as a failed
                        // start is shown.
                        ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                    }
        }


        /**
         * 给图片加上水印并保存
         *
         * @param imageUrl 图片链接
         * @param temp     保存的文件
         * @param name     水印文字
         */
        fun shareImageWithWatermark(imageUrl: String, temp: File, name: String?) {
            // Holds the bitmap that Glide loaded, so the subscriber can tell whether the watermark
            // step made a new bitmap or passed the original through.
            var loadedBitmap: Bitmap? = null
            // No scheduler is applied, so the whole chain runs synchronously on the caller's
            // thread; the blocking Glide get below means the caller must not be on the main
            // thread.
            Observable.just(imageUrl)
                    .map {
                        // Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at full
                        // size; get() blocks until the load ends and throws on failure, which goes
                        // to the error handler.
                        GlideHelper.withContext(CommonUtils.getAppContext())
                                .asBitmap()
                                .load(imageUrl)
                                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                                .get()
                    }.map {
                        loadedBitmap = it
                        // drawWatermark gets "@" plus the name (name "abc" gives "@abc") or null
                        // when name is null; if it returns null, the loaded bitmap is saved
                        // without a watermark.
                        WatermarkGenerator
                                .drawWatermark(it,
                                        name?.run { "@$this" }
                                        ?: run {
                                            null
                                        }) ?: it
                    }.subscribe({
                        // Writes to the caller's temp path; nothing is emitted to the caller, so
                        // success is visible only through the file.
                        BitmapUtils.saveBitmap(it, temp.absolutePath)
                        // A watermarked bitmap is recycled right after saving; the loaded bitmap
                        // belongs to Glide and is left alone.
                        if (it !== loadedBitmap) {
                            BitmapUtils2.recycleBitmap(it)
                        }
                    }
                            ) {
                        // Load, watermark and save errors are only logged with an empty tag; the
                        // user sees nothing.
                        Logger.debugTagged("", it.message)
                    }
        }

        /**
         * 分享文本
         *
         * @param context context
         * @param content 分享的内容
         */
        fun shareTextPlain(context: Context, content: String) {
            // Empty content is dropped before any chooser is shown.
            if (TextUtils.isEmpty(content)) {
                return
            }

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.type = "text/plain"
            // Goes through a chooser titled with R.string.co_, and no exception is caught, so a
            // failed start reaches the caller.
            context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.co_)))
        }

        /**
         * 分享连接
         *
         * @param context    context
         * @param title      标题
         * @param subject    副标题
         * @param url        链接
         */
        fun shareTitledText(context: Context, title: String?, subject: String?, url: String?, type: String?) {
            // Null parts are skipped, and each present title or subject adds a newline: title "A",
            // subject null and url "u" give "A\nu".
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val shareContent = StringBuilder()
            if (title != null) {
                shareContent.append(title).append("\n")
            }
            if (subject != null) {
                shareContent.append(subject).append("\n")
            }
            if (url != null) {
                shareContent.append(url)
            }
            // The title is sent on its own as EXTRA_TITLE as well as at the start of the text, for
            // apps that read either field.
            shareIntent.putExtra(Intent.EXTRA_TITLE, title)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent.toString())
            val chooser = Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.co_))
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // chooser.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }

        /**
         * 分享到邮件
         *
         * @param context context
         * @param content 分享的内容
         */
        fun shareTextByEmail(context: Context, content: String) {
            if (TextUtils.isEmpty(content)) {
                return
            }

            val shareIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 type limits the chooser to apps that accept email-style messages.
            shareIntent.type = "message/rfc822"
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            val chooser = Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.co0))
            try {
                context.startActivity(chooser)
            } catch (e1: Exception) {
                // Uses CommonUtils.showToast with the given context, unlike the ToastUtils calls
                // elsewhere; the name part of the message is R.string.a7t.
                CommonUtils.showToast(context, ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.a7t)))
            }

        }

        /**
         * 分享到sms
         *
         * @param context context
         * @param content 短信内容
         */
        fun shareBySms(context: Context, content: String) {
            if (TextUtils.isEmpty(content)) {
                return
            }
            // "smsto:" with no number lets the messaging app ask the user for the recipient.
            val smsUri = Uri.parse("smsto:")

            val shareIntent = Intent(Intent.ACTION_SENDTO, smsUri)
            // "sms_body" is the extra name that messaging apps read to prefill the message text.
            shareIntent.putExtra("sms_body", content)
            try {
                context.startActivity(shareIntent)
            } catch (e1: Exception) {
                CommonUtils.showToast(context, ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.bb_)))
            }

        }

        /**
         * 发送短信到指定手机号
         */
        fun shareBySmsToPhone(context: Context, content: String, phone: String) {
            if (TextUtils.isEmpty(content)) {
                return
            }
            // The phone string goes into the URI without any checks, so it must already be a form
            // the messaging app accepts.
            val smsUri = Uri.parse("smsto:$phone")

            val shareIntent = Intent(Intent.ACTION_SENDTO, smsUri)
            shareIntent.putExtra("sms_body", content)
            try {
                context.startActivity(shareIntent)
            } catch (e1: Exception) {
                CommonUtils.showToast(context, ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.bb_)))
            }

        }

        /**
         * 分享到推文
         *
         * @param context context
         * @param content 分享的内容
         * @param link 链接地址
         * @param imageURLStr image url
         */
        fun shareTwitter(
                context: Context, content: String, link: String?,
                imageURLStr: String?
        ) {
            var finalContent = content
            // Content longer than 116 characters is cut to 113 plus "...": a 200-character text
            // becomes exactly 116 characters, while a 116-character text is kept whole.
            if (!TextUtils.isEmpty(finalContent) && finalContent.length > 116) { // 截断过长的内容
                finalContent = finalContent.substring(0, 113) + "..."
            }
            // Any exception here, including a MalformedURLException from URL(link), is swallowed,
            // so a failed tweet composition gives the user no feedback.
            try {
                val tweetComposer = com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(context)
                tweetComposer.text(finalContent)
                // An empty link is skipped rather than passed to URL, which would throw for an
                // empty string.
                if (link != null && !link.isEmpty()) {
                    tweetComposer.url(URL(link))
                }
                if (imageURLStr != null) {
                    // The image string is parsed as a URI without a type check; whether the
                    // composer can attach it depends on that URI.
                    tweetComposer.image(Uri.parse(imageURLStr))
                }
                tweetComposer.show()
            } catch (e: Exception) {
            }

        }

        /**
         * 分享链接
         *
         * @param shareLink 分享到第三方的链接
         * @param hashTag   话题标签
         */
        fun shareLinkWithCallback(
                activity: Activity, shareLink: String, hashTag: String?, provider: ShareCallbackProvider?
        ) {
            // Like shareLinkFacebook, but it builds a ShareDialog instance so that a result
            // callback can be attached.
            if (TextUtils.isEmpty(shareLink)) {
                return
            }

            // The tag names another share helper class; it is only a log label.
            Logger.verboseTagged("DefaultShareUtils", "shareLink: $shareLink hashTag: $hashTag")

            val shareDialog = ShareDialog(activity)
            // A callback is registered only when a provider is given; the dialog then reports
            // results through the provider's callback manager, so that manager must get the
            // activity results.
            provider?.run {
                shareDialog.registerCallback(getCallbackManager(), getShareCallback())
            }

            val content = ShareLinkContent.Builder().apply {
                setContentUrl(Uri.parse(shareLink))
                setShareHashtag(ShareHashtag.Builder().apply {
                    setHashtag(hashTag)
                }.build())
            }.build()

            shareDialog.show(content)
        }


        /**
         * 分享图片和链接
         *
         * @param context  context
         * @param imageUrl 图片链接
         */
        @SuppressLint("CheckResult")
        fun shareTextWithImage(context: Context, content: String, imageUrl: String) {
            if (TextUtils.isEmpty(imageUrl)) {
                return
            }
            Observable.fromCallable {
                // Sources starting with http or https, or containing "android.resource", are
                // loaded through Glide and turned into a watermarked file; any other value is
                // taken as a local file path as is.
                if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl) || imageUrl.contains("android.resource")) {
                    val appContext = QuasaToApplication.getContext()
                    // Every download-based helper writes the same file under cacheDir/share, so a
                    // later share overwrites the image of an earlier one.
                    val sharedFile = File(appContext.cacheDir, "/share/share.jpg")
                    // Blocks this io-thread callable until the download, crop, watermark and save
                    // are done; a load failure throws and goes to the error toast.
                    saveWatermarkedBitmap(imageUrl, sharedFile)
                    sharedFile
                } else {
                    File(imageUrl)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
                        // FileProviderUtils turns the file into a content URI; the read-permission
                        // flag below lets the target app open it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUri(context, file))
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.type = "image/*"
                        // Sent only to the package named by R.string.cou, with the image and the
                        // text in one ACTION_SEND intent.
                        shareIntent.setPackage(ResourceUtils.getString(R.string.cou))
                        try {
                            context.startActivity(shareIntent)
                        } catch (e1: Exception) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                        }
                    }) {
                        // Reached when resolving or watermarking the image throws, or when
                        // FileProviderUtils cannot map the file.
                        ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                    }
        }

        /**
         * 分享图片和链接two
         *
         * @param context  context
         * @param imageUrl 图片链接
         */
        @SuppressLint("CheckResult")
        fun shareTextWithImageSecond(context: Context, content: String, imageUrl: String) {
            // Same pipeline as shareTextWithImage, but the target package is R.string.cow and the
            // toasts use R.string.dcq.
            if (TextUtils.isEmpty(imageUrl)) {
                return
            }
            Observable.fromCallable {
                if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl) || imageUrl.contains("android.resource")) {
                    val appContext = QuasaToApplication.getContext()
                    val sharedFile = File(appContext.cacheDir, "/share/share.jpg")
                    saveWatermarkedBitmap(imageUrl, sharedFile)
                    sharedFile
                } else {
                    File(imageUrl)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUri(context, file))

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.type = "image/*"
                        shareIntent.setPackage(ResourceUtils.getString(R.string.cow))
                        try {
                            context.startActivity(shareIntent)
                        } catch (e1: Exception) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dcq)))
                        }
                    }) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dcq)))
                    }
        }

        /**
         * 分享图片和链接
         *
         * @param imageUrl 图片链接
         */
        @SuppressLint("CheckResult")
        fun shareImageUrlWithText(context: Context, content: String, imageUrl: String?) {
            if (TextUtils.isEmpty(imageUrl)) {
                return
            }

            // The callable cannot return null under RxJava 2, so a plain Object stands for "no
            // image"; the subscriber skips it through the is File check.
            Observable.fromCallable {
                when {
                    imageUrl.isNullOrEmpty() -> Object()
                    URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl) || imageUrl.contains("android.resource") -> {
                        val appContext = QuasaToApplication.getContext()
                        val sharedFile = File(appContext.cacheDir, "/share/share.jpg")
                        saveWatermarkedBitmap(imageUrl, sharedFile)
                        sharedFile
                    }
                    else -> {
                        File(imageUrl)
                    }
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content) //分享文本内容

                        // Up to two URIs are sent: the resolved image, when there is one, and
                        // after it the attachment path stored in AppPreferences.
                        val imageUris = ArrayList<Uri>()
                        if (it is File) {
                            imageUris.add(FileProviderUtils.getUri(context, it))
                        }
                        // The stored attachment is always added, whatever the image branch gave,
                        // so this path must point to a file that FileProviderUtils can map.
                        imageUris.add(FileProviderUtils.getUri(context, File(AppPreferences.getShareAttachmentPath())))
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //使第三方应用有读取文件的权限
                        shareIntent.type = "*/*"
                        shareIntent.setPackage(ResourceUtils.getString(R.string.cou))
                        try {
                            context.startActivity(shareIntent)
                        } catch (e1: Exception) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                        }
                    }) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                    }
        }

        /**
                分享图片
                 */
        @SuppressLint("CheckResult")
        fun shareImageUrl(context: Context, imageUrl: String) {
            // Shares only the image, with no text, to the package named by R.string.cos; image
            // resolution is the same as in shareTextWithImage.
            if (TextUtils.isEmpty(imageUrl)) {
                return
            }
            Observable.fromCallable {
                if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl) || imageUrl.contains("android.resource")) {
                    val appContext = QuasaToApplication.getContext()
                    val sharedFile = File(appContext.cacheDir, "/share/share.jpg")
                    saveWatermarkedBitmap(imageUrl, sharedFile)
                    sharedFile
                } else {
                    File(imageUrl)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUri(context, file))
                        // This method reads the package name through context.resources, while the
                        // others use ResourceUtils.
                        intent.setPackage(context.resources.getString(R.string.cos))
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.als)))
                        }
                    }) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.als)))
                    }
        }

        /**
         * 添加水印
         *
         * @param imageUrl
         * @param shareFile
         */
        private fun saveWatermarkedBitmap(imageUrl: String, shareFile: File) {
            // Blocking full-size Glide load (Int.MIN_VALUE is SIZE_ORIGINAL), so callers must run
            // it off the main thread; a failed load throws out of this method.
            val bitmap = GlideHelper.withContext(CommonUtils.getAppContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    .get()
            // 裁剪
            val resultBitmap = if (bitmap.width < bitmap.height) {
                Bitmap.createBitmap(bitmap,
                        0,
                        (bitmap.height - bitmap.width) / 2,
                        bitmap.width,
                        bitmap.width)
            } else {
                bitmap
            }
            // 生成水印
            if (resultBitmap != null) {
                // The watermark drawable is scaled to a third of the image width with its aspect
                // ratio kept: a 600-wide image and a 300x90 mark give 200 wide and 200/300*90 = 60
                // high.
                val watermarkBitmap = ResourceUtils.getBitmap(R.drawable.coq)
                val watermarkWidth = (resultBitmap.width / 3).toFloat()
                val watermarkHeight = watermarkWidth / watermarkBitmap.width * watermarkBitmap.height
                val watermarkScaled = Bitmap.createScaledBitmap(watermarkBitmap, watermarkWidth.toInt(), watermarkHeight.toInt(), true)
                // BitmapUtils.watermark composes the scaled mark onto the image with the arguments
                // 10 and 16; the result is saved to shareFile as the file that gets shared.
                val watermarkedBitmap = BitmapUtils.watermark(resultBitmap, watermarkScaled, 10, 16)
                BitmapUtils.saveBitmap(watermarkedBitmap, shareFile.absolutePath)
                // The scaled mark and the composed bitmap are recycled only after the save, since
                // the file is the only output.
                watermarkScaled.recycle()
                watermarkedBitmap.recycle()
            }
            // 释放
            if (resultBitmap != bitmap && resultBitmap != null && !resultBitmap.isRecycled) {
                resultBitmap.recycle()
            }
        }

        /**
         * Each of the three public recording helpers only picks a ShareType id; the shared dialog
         * flow does the rest.
         */
        fun shareInstagram(activity: Activity, params: ShareParams) {
            shareRecordingDialog(ShareType.TYPE_INSTAGRAM.typeId, activity, params)
        }

        fun shareYoutube(activity: Activity, params: ShareParams) {
            shareRecordingDialog(ShareType.TYPE_YOUTUBE.typeId, activity, params)
        }

        fun shareFacebookVideo(activity: Activity, params: ShareParams) {
            shareRecordingDialog(ShareType.TYPE_FACEBOOK_VIDEO.typeId, activity, params)
        }

        private fun shareRecordingDialog(shareType: Int, activity: Activity, params: ShareParams) {
            // Needs a non-null extra bundle, because the record id and local flag come from it,
            // and an AppCompatActivity, because the dialog uses supportFragmentManager; otherwise
            // nothing is shown.
            if (params.extra == null || activity !is AppCompatActivity) {
                return
            }
            // Source is 0 when a video URL is present and 2 otherwise, matching the URL choice
            // below, which falls back to the audio URL.
            val source = if (!params.videoUrl.isNullOrEmpty()) {
                0
            } else {
                2
            }
            val url = when {
                !params.videoUrl.isNullOrEmpty() -> params.videoUrl
                else -> params.audioUrl
            }
            val isLocal = params.extra?.getBoolean(ShareConstants.getIsLocalKey(), false)
            // If no record id is stored, the tweet id key is tried next; both may be missing, and
            // then null is passed.
            val recordId = params.extra?.getString(ShareConstants.getRecordIdKey())
                    ?: params.extra?.getString(ShareConstants.getTweetIdKey())
            val fragment = RecordingShareDialogFragment.newInstance(
                    shareType,
                    isLocal,
                    url,
                    recordId,
                    params.title,
                    params.content,
                    params.hashTag,
                    params.coverUrl,
                    params.avatarUrl,
                    params.extra,
                    source
            )
            val manager = activity.supportFragmentManager
            // Shown while allowing state loss, so a call after onSaveInstanceState does not throw;
            // the fragment tag is "share".
            fragment.showAllowingStateLoss(manager, "share")
        }

        /**
         * 分享给好友
         * @param context context
         */
        fun shareToFriends(isMainProcess: Boolean, context: Context, params: ShareParams) {
            val recordId = params.extra?.getString(ShareConstants.getRecordIdKey())
            val songId = params.extra?.getString(ShareConstants.getSongIdKey())
            // The main-process path ignores params and opens the VIP share, while the other paths
            // forward the record and song ids.
            if (isMainProcess) {
                ShareToFriendsActivity.shareVip(context)
            } else if (ChatServiceProxy.canShareToChat()) {
                val recordingBean = params.extra?.getParcelable<ChatRecordingBean>(ShareConstants.KEY_CHAT_RECORDING_BEAN);
                val chatShareBean = params.extra?.getParcelable<ChatShareBean>(ShareConstants.KEY_CHAT_SHARE_BEAN);
                // Bundle.getInt gives 0 for a missing key, so DEFAULT_SOURCE is used only when
                // extra itself is null.
                val shareMode = params.extra?.getInt(ShareConstants.KEY_CHAT_SHARE_MODE) ?: ShareConstants.DEFAULT_SOURCE

                // A recording bean in the extras takes priority; otherwise the share mode picks
                // between the two chat-share screens, each given a chatShareBean that may be null.
                if (recordingBean != null) {
                    ShareToFriendsActivity.startChatRecording(context, recordId, songId, recordingBean)
                } else {
                    if (shareMode == ShareConstants.DEFAULT_SOURCE) {
                        ShareToFriendsActivity.startChatShare(context, chatShareBean)
                    } else {
                        ShareToFriendsActivity.startChatShareV2(context, chatShareBean)
                    }
                }
            } else {
                // When chat sharing is unavailable, the record and song ids are shared by message
                // instead.
                ShareToFriendsActivity.shareRecordingByMessage(context, recordId, songId)
            }
        }

        /**
         * 直接分享到远程用户
         */
        fun shareRemote(params: ShareParams) {
            // The record and picture requests are independent: when both ids are present, both
            // requests are sent and each shows its own toast.
            val recordId = params.extra?.getString(ShareConstants.getRecordIdKey())
            if (!recordId.isNullOrEmpty()) {
                QuasaToApplication.getApplicationComponent()
                        .apiClient
                        .apiService
                        .shareRx(recordId, ShareBean(params.content))
                        .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
                        .subscribe(object : ApiSubscriber<EmptyResponse>() {
                            override fun onServerError(code: Int, msg: String) {
                                // A server error whose code matches getRequestCode shows the fixed
                                // R.string.cms message; other codes show the server's own text.
                                if (code == ShareConstants.getRequestCode()) {
                                    ToastUtils.showShortRes(R.string.cms)
                                } else {
                                    ToastUtils.showShort(msg)
                                }
                            }

                            override fun onNetworkError(e: Throwable) {
                                ToastUtils.showShortRes(R.string.profile_bg4)
                            }

                            override fun onFinished() {}
                            override fun onData(emptyResponse: EmptyResponse) {
                                // On success a ShareRecordingResultEvent with true, the record id
                                // and 0 is posted before the success toast, so subscribers can
                                // update their state.
                                RxEventBus.getInstance().post(ShareRecordingResultEvent(true, recordId, 0))
                                ToastUtils.showShort(ResourceUtils.getString(R.string.co3, ResourceUtils.getString(R.string.app_name)))
                            }
                        })
            }

            val pictureId = params.extra?.getString(ShareConstants.getPictureIdKey())
            if (!pictureId.isNullOrEmpty()) {
                QuasaToApplication.getApplicationComponent()
                        .apiClient
                        .apiService
                        .shareToQuasaTo(ShareSMModel(pictureId))
                        .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
                        .subscribe(object : ApiSubscriber<EmptyResponse>() {
                            override fun onServerError(code: Int, msg: String) {
                                // This branch compares against getActionCode rather than the
                                // request code used for recordings.
                                if (code == ShareConstants.getActionCode()) {
                                    ToastUtils.showShortRes(R.string.cms)
                                } else {
                                    ToastUtils.showShort(msg)
                                }
                            }

                            override fun onNetworkError(e: Throwable) {
                                ToastUtils.showShortRes(R.string.profile_bg4)
                            }

                            override fun onFinished() {}
                            override fun onData(emptyResponse: EmptyResponse) {
                                // Picture success posts a ShareImageResultEvent that carries only
                                // the picture id.
                                RxEventBus.getInstance().post(ShareImageResultEvent(pictureId))
                                ToastUtils.showShort(ResourceUtils.getString(R.string.co3, ResourceUtils.getString(R.string.app_name)))
                            }
                        })
            }
        }
    }
}
