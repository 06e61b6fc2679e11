/*
 * Fetches a mission APK from the server and keeps one copy of it in the app cache for sharing,
 * only in the special region and on Wi-Fi or 4G. Two event-bus handlers share an in-memory flag,
 * so whichever fires first asks the API for the download info. The reply either deletes the stored
 * APK, when the mission is closed, or starts a FileDownloader task when the stored version differs
 * or the file is missing. The finished file is then moved to its final name, and its path and
 * version are saved in AppPreferences for the next check.
 */
package com.lorrenia.quasato.share

import android.content.Context
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.user.prompt.PendingHolder
import com.lorrenia.quasato.user.prompt.ReservedHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File

class ShareApkManager {

    companion object {

        /**
         * Lives only in memory, so each new process starts with it false; once set true, the
         * handlers and registerUpdateListeners do nothing more.
         */
        private var pendingInstall: Boolean = false

        /**
         * All three checks must pass or nothing is subscribed; e.g. on 3G in the special region no
         * handler is added. Both subscriptions end with the activity through addDispose.
         */
        fun registerUpdateListeners(activity: MainActivity) {
            if (TaskRewardManager.isInSpecialRegion()) {
                //只有在wifi和4g网络下才拉取apk路径地址
                if (NetworkUtils.isWifiNetwork(activity) || NetworkUtils.is4GNetwork(activity)) {
                    //已经发起过拉取则不再监听
                    if (!hasPendingInstall) {
                        //profile信号
                        activity.addDispose(
                            RxEventBus.getInstance().observeSticky(PendingHolder::class.java)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ProfileUpdateHandler(activity))
                        )
                        //用户资料信号
                        activity.addDispose(
                            RxEventBus.getInstance().observeSticky(ReservedHolder::class.java)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(UserUpdateHandler(activity))
                        )
                    }
                }
            }
        }

        private class ProfileUpdateHandler(private val activity: MainActivity) : Consumer<PendingHolder> {
            override fun accept(t: PendingHolder) {
                onProfileChanged(t)
            }

            fun onProfileChanged(holder: PendingHolder) {
                // Both handlers run on the main thread and startMissionDownload sets the flag
                // synchronously, so when both events arrive only the first starts a request.
                if (hasPendingInstall) return
                startMissionDownload(activity)
            }
        }

        private class UserUpdateHandler(private val activity: MainActivity) : Consumer<ReservedHolder> {
            override fun accept(t: ReservedHolder) {
                onUserInfoChanged(t)
            }

            fun onUserInfoChanged(holder: ReservedHolder) {
                if (hasPendingInstall) return
                startMissionDownload(activity)
            }
        }

        private fun startMissionDownload(activity: MainActivity) {
            // Set before the request rather than on its reply, so events that arrive while it is
            // in flight are already turned away.
            updatePendingInstall(true)
            //请求任务apk的下载信息
            val callback = ApkInstallCallback(activity)
            QuasaToApplication.getApplicationComponent().apiClient.apiService.missionDownloadApk()
                .compose(RxUtils.applyDefaultScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
            activity.addDispose(callback.disposable)
        }

        /**
         * Only onData acts; errors and completion are empty, so after a failed request the flag
         * stays true for this process.
         */
        private class ApkInstallCallback(private val activity: MainActivity) : ApiSubscriber<MissionDownload>() {
            override fun onData(data: MissionDownload?) {
                if (data == null) return
                //任务已关闭，删除本地旧的安装包
                if (data.isClosed == true) {
                    // isClosed is compared with true, so null counts as open. The deletion uses
                    // the recorded path, not the one getApkPath builds.
                    if (isApkFilePresent) {
                        File(AppPreferences.getShareApkPath()).delete()
                    }
                    return
                } else {
                    //如果当前版本号跟服务器返回的版本号不等或者本地没有apk，那么就启动apk下载
                    if (AppPreferences.shareApkVersion != data.version
                            || !File(getApkPath(activity)).exists()) {
                        //保存任务名
                        val fileName = data.fileName
                        // Reached when the stored version differs from the reply, e.g. stored "3"
                        // against "4", or when no file exists at getApkPath. The name is saved
                        // even if the URL is null and no download starts.
                        AppPreferences.setShareMissionName(fileName ?: "Install_to_Earn_real_money")
                        downloadApkFile(activity, data.downloadUrl, data.version)
                    }
                }
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
            }
        }

        val hasPendingInstall: Boolean
            get() = pendingInstall

        fun updatePendingInstall(value: Boolean) {
            pendingInstall = value
        }

        val isApkFilePresent: Boolean
            get() = File(AppPreferences.getShareApkPath()).exists()

        //开始下载并监听
        private fun startDownloadTask(url: String, targetPath: String, mListener: FileDownloadSampleListener) {
            // The name depends only on the URL, so the same URL always maps to the same file under
            // the target directory.
            val filename = hashFileName(url)
            val task = FileDownloader.getImpl().create(url).setPath(targetPath + filename)
                    .setForceReDownload(false)
                    .setListener(mListener)
            task?.start()
        }

        /**
         * 用url前后两半的hashCode拼成文件名
         */
        private fun hashFileName(path: String): String {
            // The odd character goes to the second half: "abcd" splits into "ab" and "cd", hashing
            // to 3105 and 3169, giving "31053169". A negative hash keeps its minus sign; an empty
            // URL gives "00".
            val index = path.length / 2
            val start = path.substring(0, index)
            val startHash = start.hashCode().toString()
            val end = path.substring(index)
            return startHash + end.hashCode()
        }

        private fun downloadApkFile(context: Context, url: String?, version: String?) {
            if (url != null) {
                // Ends in a separator because startDownloadTask appends the hashed name directly.
                startDownloadTask(url, context.cacheDir.absolutePath + File.separator + "share" + File.separator, ApkDownloadListener(context, version))
            }
        }

        private fun getApkPath(context: Context): String =
            context.cacheDir.absolutePath + File.separator + "share" + File.separator + AppPreferences.getShareApkName() + ".apk"

        private class ApkDownloadListener(private val context: Context, private val version: String?) : FileDownloadSampleListener() {

            /**
             * The APK at the recorded path is deleted first, the download is renamed to
             * getApkPath, and then path and version are saved, with a null version stored as "0".
             */
            override fun completed(task: BaseDownloadTask?) {
                task?:return
                val file = File(task.path)
                if (!file.exists()) return
                if (File(AppPreferences.getShareApkPath()).exists()) {
                    File(AppPreferences.getShareApkPath()).delete()
                }
                file.renameTo(File(getApkPath(context)))
                AppPreferences.setShareApkPath(getApkPath(context))
                AppPreferences.shareApkVersion = version ?: "0"
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {

            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }
        }
    }
}
