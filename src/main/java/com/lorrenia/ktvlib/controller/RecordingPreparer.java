/*
 * Prepares a song for recording and reports the outcome through PrepareCallback. jumpToRecording
 * logs a sing event and, if the bean's status is valid, requests the song's data. onData stores
 * the response and starts a SongDownloader, and a successful download starts a new thread that
 * runs checkValidityRunnable. That runnable checks the guide vocal, decodes the instrumental,
 * checks the lyrics, copies the processed paths into the response and calls onSongLoaded, and
 * every failure along the way becomes onError with a string code. Each callback site skips a null
 * callback, so setCallback has to come before jumpToRecording; cancel stops the request and the
 * download, and cleanUpAsync deletes the files a run produced.
 */
package com.lorrenia.ktvlib.controller;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.AudioInfoParams;
import com.quasato.app.model.GetUserSongResponse;
import com.quasato.app.model.Guide;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.db2.LatencyManager;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.recorder.SongDownloader;
import com.lorrenia.quasato.general.recorder.audio.AudioFileProcessResponse;
import com.lorrenia.quasato.general.recorder.audio.AudioFileUtils;
import com.lorrenia.quasato.general.recorder.audio.InstrumentalProcessor;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.quasato.utils.MediaFileUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RecordingPreparer {
    private static final String TAG = RecordingPreparer.class.getSimpleName();
    private Context context;
    private SMMediaBean recordingBean;//需要跳转的录制信息
    private CompositeDisposable compositeDisposable;//用于释放网络请求
    private PrepareCallback callback;//数据处理回调
    private SongDownloader recorder;//下载歌曲资源的类
    private GetUserSongResponse songResponse;//录制数据传递的数据
    private InstrumentalProcessor processWrapper;//SM的管理类
    private AudioFileProcessResponse processResult;//SM的消息传递类
    /**
     * Maps downloader error codes to the codes passed to onError. A code that is not in the map
     * becomes 103001999 in onDownloadError.
     */
    private Map<String, String> errorCodeMap = new HashMap<>();//用于把SM的Code转换成KTV的Code


    /**
     * Volatile because cancel() can run on one thread while checkValidityRunnable reads the flag
     * on its own thread. Only onSongLoaded and jumpToRecording consult it, so error callbacks are
     * still delivered after a cancel.
     */
    private volatile boolean cancelled = false;


    //检查数据有效性的回调，如成功会进入录制流程
    private Runnable checkValidityRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the thread started in onDownloadSuccess, so every callback made here arrives
            // on that background thread rather than the caller's.
            AppMethodBeat.i(148934);
            //检查获取的数据的合法性
            int result = checkDataValidity();
            //{-2:"伴奏解析异常", -3:"歌词文件名无效", -4:"歌词无效"};
            if (result == 0) {
                Logger.warningTagged(TAG, TAG + " checkDataValidityRunnable setAudioBitRate:" + songResponse.getRecommend_bit_rate());
                // The buffer size comes from the response's recommended bit rate and is set before
                // the response is handed to onSongLoaded.
                AudioBufferConfig.setBufferSize(songResponse.getRecommend_bit_rate());
                //把数据写入GetUserSongResponse中
                songResponse.setDecodedInstrumentalPath(processResult.getDecodedInstrumentalPath());
                songResponse.setResampledInstrumentalPath(processResult.getDstResampledInstrumentalPath());
                songResponse.setDecodedVocalPath(processResult.getDecodedGuidePath());
                songResponse.setResampledVocalPath(processResult.getDstResampledGuidePath());

                //回调
                if (callback != null && !cancelled) {
                    callback.onSongLoaded(songResponse);
                }
            } else if (-2 == result) {
                //伴奏解析异常
                if (callback != null) {
                    callback.onError(new Exception(), "103001003", "");
                }

            } else if (-3 == result || -4 == result) {
                //歌词无效
                if (callback != null) {
                    callback.onError(new Exception(), "103001007", "");
                }
            } else {
                // checkDataValidity returns only 0, -2, -3 or -4, so this generic code is a
                // fallback.
                if (callback != null) {
                    callback.onError(new Exception(), "103001999", "");
                }
            }
            AppMethodBeat.o(148934);
        }
    };


    public RecordingPreparer(Context context, SMMediaBean recordingBean) {
        AppMethodBeat.i(148943);
        this.context = context;
        this.recordingBean = recordingBean;
        compositeDisposable = new CompositeDisposable();
        errorCodeMap.put("101001001", "103001001");
        errorCodeMap.put("101001004", "103001004");
        errorCodeMap.put("101001008", "103001008");
        AppMethodBeat.o(148943);
    }

    /**
     * 检查伴奏，导唱，歌词等数据是否有效
     */
    private int checkDataValidity() {
        // Checks run in order and stop at the first failure. An invalid guide vocal is deleted but
        // is not a failure; a failed instrumental gives -2, an empty lyric file name gives -3, an
        // empty resolved lyric path gives -4, and otherwise the result is 0. It reads
        // songResponse, so it may only run after onData has set it.
        AppMethodBeat.i(148950);
        // 有录制信息时检查导唱数据
        if (recordingBean.recording != null) {
            // The guide vocal is validated only when the bean carries recording info; otherwise it
            // is left as downloaded.
            AudioInfoParams vocalAudioParams = AudioInfoParams.getInstance(context, songResponse.getGuide_vocal_FileName());
            if (!vocalAudioParams.isValid()) {
                songResponse.deleteVocalFile(context);
                Guide guide_vocal = songResponse.getGuide_vocal();
                //导唱无效删除后，置空其地址
                if (guide_vocal != null) {
                    // Blanking the URL stops the response from pointing at the guide file that was
                    // just deleted.
                    guide_vocal.setUrl("");
                }
            }
        }

        // 解密并处理伴奏
        boolean fileEndsWithData = songResponse.getInstrumental_FileName().endsWith(".data");
        // The .data suffix test is passed as the decrypt flag, which processInstrumental uses only
        // to decide whether to also delete the decrypted copy after a failure.
        if (!processInstrumental(songResponse.getInstrumental_FileName(), fileEndsWithData)) {
            AppMethodBeat.o(148950);
            return -2;
        }

        // 检查歌词文件
        if (TextUtils.isEmpty(songResponse.getLyrics_FileName())) {
            Logger.verboseTagged(TAG, "checkDataValidity lyrics invalid");
            // Both lyric failures delete the lyric file before returning their code.
            songResponse.deleteLyricFile(context);
            AppMethodBeat.o(148950);
            return -3;
        }

        if (TextUtils.isEmpty(songResponse.getLyricPath(context))) {
            Logger.verboseTagged(TAG, "checkDataValidity lyrics-size invalid");
            songResponse.deleteLyricFile(context);
            AppMethodBeat.o(148950);
            return -4;
        }
        AppMethodBeat.o(148950);
        return 0;
    }

    /**
     * 获取歌曲的相关信息
     */
    private void requestSongData(final SMMediaBean media) {
        AppMethodBeat.i(148948);
        LatencyManager.getInstance().refresh();

        Observable<GetUserSongResponse> apiSubscriber = ApiServiceProvider.INSTANCE.getService().getSongs(SystemUtils.getLanguageTag(),
                SystemUtils.getCachedLocaleTag(), media.getSongId(), 2, media.getMedia_type(), "", 1);

        // Server errors and network errors both report 103001010. Only a server error passes its
        // message along as bizMessage.
        DisposableCacheObserver<GetUserSongResponse> subscriber =
                new ApiSubscriber<GetUserSongResponse>() {
                    @Override
                    public void onServerError(int errorCode, String message) {
                        AppMethodBeat.i(148935);
                        if (callback != null) {
                            callback.onError(new Exception(), "103001010", message);
                        }
                        AppMethodBeat.o(148935);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        AppMethodBeat.i(148937);

                        if (callback != null) {
                            callback.onError(new Exception(), "103001010", "");
                        }
                        AppMethodBeat.o(148937);
                    }

                    @Override
                    public void onData(GetUserSongResponse response) {
                        AppMethodBeat.i(148932);
                        // The response is kept in a field because checkDataValidity,
                        // checkValidityRunnable and deleteTempFiles all read it later. The bean's
                        // song id is copied onto it.
                        songResponse = response;
                        songResponse.setSongId(media.getSongId());
                        // A new downloader is created for every response and replaces any earlier
                        // one, so cancel() reaches only the latest.
                        createRecorder();
                        recorder.startDownload(response);
                        AppMethodBeat.o(148932);
                    }

                    @Override
                    public void onFinished() {

                    }
                };

        apiSubscriber.compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Adding the disposable to compositeDisposable lets cancel() drop this request.
        compositeDisposable.add(subscriber.getDisposable());
        AppMethodBeat.o(148948);
    }

    /**
     * 创建SM的请求类
     */
    private void createRecorder() {
        AppMethodBeat.i(148946);
        recorder = new SongDownloader(App.INSTANCE, new SongDownloader.SongDownloadListener() {
            @Override
            public void onDownloadStart() {
                AppMethodBeat.i(148933);
                Logger.verboseTagged(TAG, "onDownloadStart");
                AppMethodBeat.o(148933);
            }

            @Override
            public void onDownloadProgress(long downloadedLength, long length) {
                AppMethodBeat.i(148936);
                // The 100f makes the division floating point, so 512 of 2048 bytes gives 25.0,
                // which truncates to 25. When length is 0, 0/0 is NaN and casts to 0, while a
                // positive count over 0 is Infinity and casts to Integer.MAX_VALUE.
                int percent = (int) (downloadedLength * 100f / length);
                Logger.verboseTagged(TAG, "percent = " + percent);
                if (callback != null) {
                    callback.onProgress(percent);
                }
                AppMethodBeat.o(148936);
            }

            @Override
            public void onDownloadSuccess() {
                AppMethodBeat.i(148939);
                Logger.verboseTagged(TAG, "onDownloadSuccess");
                // processInstrumental blocks until startProcess returns, so the whole check runs
                // on a thread of its own. Each success starts one more thread.
                new Thread(checkValidityRunnable).start();
                AppMethodBeat.o(148939);
            }

            @Override
            public void onDownloadError(String errorCode) {
                AppMethodBeat.i(148941);
                Logger.verboseTagged(TAG, "onDownloadError");

                if (callback != null) {
                    // For example, 101001004 maps to 103001004. map.get returns null for an
                    // unknown code, and isEmpty treats that null as empty, so the generic code is
                    // used.
                    String ktvErrorCode = errorCodeMap.get(errorCode);
                    callback.onError(new Exception(), TextUtils.isEmpty(ktvErrorCode) ? "103001999" : ktvErrorCode, "");
                }
                AppMethodBeat.o(148941);
            }

            @Override
            public void onDownloadCancel() {

            }

            @Override
            public void onDownloadStop() {

            }

        });
        AppMethodBeat.o(148946);
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFiles() {
        // Needs songResponse to be set. The last four paths exist only if checkValidityRunnable
        // copied them, and empty paths are skipped.
        AppMethodBeat.i(148962);
        String instrumentalFileName = songResponse.getInstrumental_FileName();
        // 原始伴奏文件
        String instrumentalFullPath;
        // 加密伴奏文件，删除是删除原始伴奏文件
        if (AudioFileUtils.isDataFile(instrumentalFileName)) {
            // replace removes every occurrence of .data, not just a trailing one; for example,
            // song.data becomes song, which is then resolved under the download directory.
            instrumentalFullPath = instrumentalFileName.replace(".data", "");
        } else {
            instrumentalFullPath = instrumentalFileName;
        }
        String dir = MediaFileUtils.getDownloadDirectory(context);
        File instrumentalFile = new File(dir, instrumentalFullPath);
        if (instrumentalFile.exists()) {
            instrumentalFile.delete();
        }

        // 解密伴奏文件
        if (!TextUtils.isEmpty(songResponse.getDecodedInstrumentalPath())) {
            File file = new File(songResponse.getDecodedInstrumentalPath());
            MediaFileUtils.deleteRecursively(file);
        }

        // 重采样伴奏文件
        if (!TextUtils.isEmpty(songResponse.getResampledInstrumentalPath())) {
            File file = new File(songResponse.getResampledInstrumentalPath());
            MediaFileUtils.deleteRecursively(file);
        }

        // 解密导唱文件
        if (!TextUtils.isEmpty(songResponse.getDecodedVocalPath())) {
            File file = new File(songResponse.getDecodedVocalPath());
            MediaFileUtils.deleteRecursively(file);
        }

        // 重采样导唱文件
        if (!TextUtils.isEmpty(songResponse.getResampledVocalPath())) {
            File file = new File(songResponse.getResampledVocalPath());
            MediaFileUtils.deleteRecursively(file);
        }
        AppMethodBeat.o(148962);
    }

    private boolean processInstrumental(String instrumentalName, boolean decrypt) {
        AppMethodBeat.i(148958);
        // The system sample rate read here is passed to the processor along with the instrumental
        // and guide names.
        SystemAudioInfo smSystemAudioInfo = AudioConfigManager.getAudioParams();
        Logger.verboseTagged(TAG, "Dana___smSystemAudioInfo = " + smSystemAudioInfo.toString());

        // The separator is appended so the relative file names can be joined to the directory and,
        // on failure, so the directory prefix can be stripped from the decrypt path.
        String downloadDir = MediaFileUtils.getDownloadDirectory(context) + File.separator;
        String guidePath = songResponse.getGuide_vocal_FileName();
        processWrapper = new InstrumentalProcessor(downloadDir, instrumentalName, guidePath, false, smSystemAudioInfo.getSamplerate(), false);
        long startTime = System.currentTimeMillis();
        // startProcess returns the finished result, so this call blocks the validity thread. The
        // elapsed milliseconds are logged.
        processResult = processWrapper.startProcess();
        long endTime = System.currentTimeMillis();
        Logger.verboseTagged(TAG, "Dana___processWrapper.syncProcess() cost time = " + (endTime - startTime));
        Logger.verboseTagged(TAG, "Dana___smProcessResponse = " + processResult.toString());

        if (!processResult.isInstrumentalSuccess()) {
            //解密失败情况下0字节文件，需要删除原始的，临时的
            songResponse.deleteInstrumentalFile(context);
            if (decrypt) {
                String decryptPath = processResult.getDecryptInstrumentalPath();
                if (!TextUtils.isEmpty(decryptPath)) {
                    // Stripping the directory prefix turns the absolute decrypt path into a name
                    // relative to the download directory; for example, downloadDir plus a.mp3
                    // becomes a.mp3.
                    decryptPath = decryptPath.replace(downloadDir, "");
                    songResponse.deleteDecryptFile(context, decryptPath);
                }
            }
            AppMethodBeat.o(148958);
            return false;
        }
        // A failed guide is not fatal. Its paths are blanked, so checkValidityRunnable copies
        // empty strings and deleteTempFiles skips them, and the response's vocal path is reset.
        if (!processResult.isGuideSuccess()) {
            processResult.setDecodedGuidePath("");
            processResult.setDstResampledGuidePath("");
            songResponse.resetVocalPath();
        }
        AppMethodBeat.o(148958);
        return true;
    }

    /**
     * 跳转到录制界面
     *
     * @param sourceProvider 回传页面名
     */
    public void jumpToRecording(PageSourceProvider sourceProvider) {
        AppMethodBeat.i(148944);
        // The flag is reset first so a preparer that was cancelled earlier can run again. The
        // check further down sees true only if cancel() runs on another thread in between.
        cancelled = false;

        // Missing input is thrown as an exception rather than reported through the callback.
        if (null == context || null == recordingBean) {
            IllegalArgumentException e = new IllegalArgumentException("context or recordingBean is null.");
            AppMethodBeat.o(148944);
            throw e;
        }
        Logger.debugTagged(TAG, "jump2RecordingAvt()---->>>>recordingBean = " + recordingBean.toString());
        Logger.verboseTagged(TAG, "jump to recording activity:");
        Logger.verboseTagged(TAG, "  id:" + recordingBean.getSongId());
        Logger.verboseTagged(TAG, "  index:" + recordingBean.getIndex());
        String pageName = "unknown";
        String sourceName = "unknown";
        if (sourceProvider != null) {
            pageName = sourceProvider.getCurrentPageName();
            sourceName = sourceProvider.getSourceName();
            Logger.verboseTagged(TAG, "  page name:" + pageName);
            Logger.verboseTagged(TAG, "  source name:" + sourceName);
        }
        // The sing event is logged before the status check, so it is recorded even when the status
        // turns out to be invalid.
        AppEventLogger.getInstance().trackSing("", recordingBean.getSongId(), recordingBean.getIndex(),
                pageName, sourceName, recordingBean.getMedia_type(), "", "", "");

        if (!cancelled) {
            if (recordingBean.isStatusValid()) {
                requestSongData(recordingBean);
            } else if (callback != null) {
                //状态无效
                callback.onError(new Exception(), "103001011", "");
            }
        }

        AppMethodBeat.o(148944);
    }

    /**
     * 删除临时文件
     */
    public void cleanUpAsync() {
        AppMethodBeat.i(148953);
        // Nothing is deleted until onData has stored a response. The catch covers only scheduling;
        // an exception inside deleteTempFiles is thrown on the io thread and is not caught here.
        if (songResponse != null) {
            try {
                Schedulers.io().scheduleDirect(() -> deleteTempFiles());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        AppMethodBeat.o(148953);
    }

    public void setCallback(PrepareCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        AppMethodBeat.i(148945);
        cancelled = true;
        // clear() disposes the current subscriptions but leaves the composite usable, so a later
        // jumpToRecording can add new ones.
        compositeDisposable.clear();

        // recorder stays null until the first response arrives. A validity thread that has already
        // started is not stopped.
        if (recorder != null) {
            recorder.cancelDownload();
        }
        AppMethodBeat.o(148945);
    }


    /**
     * onSongLoaded and the errors from checkValidityRunnable arrive on that runnable's thread. The
     * other calls arrive on whatever thread the subscriber or downloader uses.
     */
    public interface PrepareCallback {

        void onSongLoaded(GetUserSongResponse response);

        void onProgress(int progress);

        /**
         * @param reason     错误码
         * @param bizMessage 业务错误信息
         */
        void onError(Exception e, String reason, String bizMessage);
    }
}
