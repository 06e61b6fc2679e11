/*
 * Runs a background job, started by an Intent, that takes the recorded WAV clips listed in the
 * Intent and encodes each one, trimmed to its start and end times. It then zips the encoded files
 * and uploads the zip to a URL that the server supplies. handleResultList chains four stages:
 * fetch the upload target from RecorderApiRepository, encode, zip, then upload. Each stage is
 * built as an Observable from the previous stage's result, and one DistortionServiceParam is
 * passed along. onCreate builds the CompositeDisposable and OkHttpClient that later steps rely on.
 * The subscriber at the end of the chain deletes the clips' folder in its onFinished callback.
 */
package com.lorrenia.recorder.recorderlib;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.framework.interceptor.LoggingInterceptor;
import com.lorrenia.framework.interceptor.RetryInterceptor;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ZipUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.NoOpObserver;
import com.lorrenia.recorder.recorderlib.bean.DistortionRequestBean;
import com.lorrenia.recorder.recorderlib.bean.DistortionResultInfo;
import com.lorrenia.recorder.recorderlib.bean.DistortionServiceParam;
import com.lorrenia.recorder.recorderlib.bean.DistortionUploadMediaResponse;
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository;
import com.lorrenia.recorderinterfacelib.bean.DistortionModeBean;
import com.lorrenia.quasato.audio.AudioWriterWrapper;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.utils.AudioBufferConfig;
import com.lorrenia.quasato.utils.AudioUtils2;
import com.lorrenia.quasato.utils.MediaFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * As an IntentService it receives each start Intent in onHandleIntent on a worker thread, one
 * Intent at a time.
 */
public class SMDistortionService extends IntentService {
    private static final String TAG = SMDistortionService.class.getSimpleName();

    /**
     * Gates the log method; while false, log writes nothing.
     */
    private boolean debugEnabled = false;
    /**
     * Created in onCreate; each handleResultList call adds its subscriber's disposable here.
     */
    private CompositeDisposable disposables;
    /**
     * Built once in initClient and used only for the zip upload; the report call goes through
     * RecorderApiRepository instead.
     */
    private OkHttpClient client;

    public SMDistortionService() {
        // TAG also becomes the name of the worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
        disposables = new CompositeDisposable();
        // The client must exist before any Intent is handled, because enqueueUpload calls it.
        initClient();
    }

    /**
     * Builds the upload client with a protocol list holding only HTTP/1.1, one 30-second and two
     * 300-second time settings, an optional logging interceptor and a RetryInterceptor constructed
     * with 3 and true.
     */
    private void initClient() {
        List<Protocol> protocolList = new ArrayList<>();
        protocolList.add(Protocol.HTTP_1_1);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.o(protocolList);
        builder.g(30, TimeUnit.SECONDS);
        builder.r(300, TimeUnit.SECONDS);
        builder.p(300, TimeUnit.SECONDS);
        // The logging interceptor is added only when API logging is on, and always ahead of the
        // retry interceptor.
        if (AppRouter.isApiLoggingEnabled()) {
            builder.a(new LoggingInterceptor());
        }
        builder.a(new RetryInterceptor(3, true));
        this.client = builder.d();
    }

    @Override
    public void onDestroy() {
        disposables.e();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent inputIntent) {
        log("onHandleIntent");

        // The original mode defaults to 1 when the extra is absent. The not-distortion mode
        // defaults to -1, which the upload and report steps treat as no mode given.
        int userOriginalMode = inputIntent.getIntExtra("key_original_mode", 1);
        int notDistortionMode = inputIntent.getIntExtra("key_not_distortion_mode",
                -1);
        // Null when the extra is missing; handleResultList and encodeFiles both check for that.
        List<DistortionResultInfo> resultList = inputIntent.getParcelableArrayListExtra("key_debuged_results");

        handleResultList(userOriginalMode, notDistortionMode, resultList);
    }

   private void handleResultList(int userOriginalMode, int notDistortionMode, List<DistortionResultInfo> resultList) {
        log("userOriginalMode = " +
                userOriginalMode
                + ", notDistortionMode = " +
                notDistortionMode
                + ", resultList" + resultList);

        // Only the first clip's parent folder is taken: a WAV at /x/rec/a.wav gives /x/rec, which
        // onFinished later deletes.
        String curDistortionDir = null;
        // A failure here, such as a null WAV path, leaves the folder null, so nothing is deleted.
        try {
            if (resultList != null && resultList.size() > 0) {
                curDistortionDir = new File(resultList.get(0).getWavFilePath()).getParent();
                log("handleDebugedResult()--->curDistortionDir = " + curDistortionDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a local that never changes so the anonymous subscriber can capture it.
        String distortionDir = curDistortionDir;

        // The callbacks only log outcomes, except onFinished, which removes the clips' folder.
        DisposableCacheObserver subscriber = new ApiSubscriber() {
            @Override
            public void onServerError(int errorCode, String message) {
                log("handleDebugedResult()--->onApiError()--->code = " + errorCode + ", message = " + message);
            }

            @Override
            public void onFinished() {
                log("handleDebugedResult()--->onFinish()--->");
                if (!TextUtils.isEmpty(distortionDir)) {
                    deleteDistortionDir2(distortionDir);
                }
            }

            @Override
            public void onData(Object data){
                // The upload stage emits a Boolean. False means the zip was missing or empty, or
                // the request failed.
                Boolean uploadSuccess = (Boolean)data;
                onSuccess(uploadSuccess);
            }

            public void onSuccess(Boolean uploadSuccess) {
                log("handleDebugedResult()--->onSuccess()--->" + uploadSuccess.booleanValue());
            }

            @Override
            public void onNetworkError(Throwable e) {
                log("handleDebugedResult()--->onNetError()--->");
            }
        };

         // 获取上传地址------>>数据编码------>>压缩------>>上传（含结果报备）
         RecorderApiRepository.INSTANCE.getDistortionUploadMedia()
                 .Q(uploadMediaResponse -> encodeFlatMap(userOriginalMode, notDistortionMode, resultList, uploadMediaResponse))
                 .Q(distortionServiceParam -> zipFlatMap(distortionServiceParam))
                 .Q(sMDistortionParam -> uploadFlatMap(sMDistortionParam))
                 .c(subscriber);

        // Adding the subscriber's disposable puts this chain's subscription in the service-wide
        // CompositeDisposable.
        disposables.c(subscriber.getDisposable());
   }


    /**
     * Each of these three methods only forwards to its create...Observable counterpart, giving the
     * chain's lambdas a named step.
     */
    private ObservableSource<Boolean> uploadFlatMap(DistortionServiceParam distortionParam) {
         return createUploadObservable(distortionParam);
    }

    private ObservableSource<DistortionServiceParam> encodeFlatMap(int userOriginalMode, int notDistortionMode, List<DistortionResultInfo> resultList, DistortionUploadMediaResponse uploadMediaResponse) {
         return createEncodeObservable(userOriginalMode, notDistortionMode, resultList, uploadMediaResponse);
    }

    private ObservableSource<DistortionServiceParam> zipFlatMap(DistortionServiceParam distortionParam) {
         return createZipObservable(distortionParam);
   }

    /**
     * Encoding happens only once something subscribes, inside Observable.create.
     */
    private Observable<DistortionServiceParam> createEncodeObservable(int userOriginalMode, int notDistortionMode,
                                                             List<DistortionResultInfo> resultList,
                                                             DistortionUploadMediaResponse uploadMediaResponse) {
        return Observable.create(emitter -> {
            encodeFiles(uploadMediaResponse, resultList, userOriginalMode, notDistortionMode, emitter);
        });
    }

    /**
     * Requires a successful upload-target response and a non-null list; otherwise the stage fails
     * with IllegalArgumentException and nothing is encoded. A clip whose WAV file is missing is
     * skipped but stays in the param; zipEncodedFiles later leaves it out by checking for its
     * encoded file.
     */
    private void encodeFiles(DistortionUploadMediaResponse uploadMediaResponse, List<DistortionResultInfo> resultList,
                             int userOriginalMode, int notDistortionMode,
                             ObservableEmitter emitter) throws Exception {
        try {
            log("to encode fills!");
            if (uploadMediaResponse != null && uploadMediaResponse.isSucceed() && resultList != null) {
                DistortionServiceParam distortionParam = new DistortionServiceParam(userOriginalMode, notDistortionMode, resultList, uploadMediaResponse);
                for (DistortionResultInfo result : distortionParam.getResultList()) {
                    File wavFile = new File(result.getWavFilePath());
                    if (wavFile.exists()) {
                        log("to encode file--->" + wavFile.getName());
                        // A new writer is made for each clip, using the shared buffer size from
                        // AudioBufferConfig, and its range comes from the clip's start and end
                        // milliseconds.
                        AudioWriterWrapper audioWriterWrapper = new AudioWriterWrapper(result.getWavFilePath(), result.getEncodedFilePath(), AudioBufferConfig.getBufferSize());
                        audioWriterWrapper.setClipRange(result.getStartTimeMs(), result.getEndTimeMs());
                        audioWriterWrapper.finish();
                    }
                }
                // The same param object moves on to the zip stage; only files on disk have
                // changed.
                emitter.b(distortionParam);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalArgumentException("encoded with illegal argument!"));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Observable<DistortionServiceParam> createZipObservable(DistortionServiceParam distortionParam) {
        return Observable.create(emitter -> {
            zipEncodedFiles(distortionParam, emitter);
        });
    }

    /**
     * Collects only encoded paths that are non-empty and exist on disk, so skipped or failed clips
     * are left out of the zip. With an empty list the zip call still runs; the upload stage then
     * emits false if the resulting zip is missing or empty.
     */
    private void zipEncodedFiles(DistortionServiceParam distortionParam, ObservableEmitter emitter) throws Exception {
         try {
            List<String> files = new ArrayList<>();
            for (DistortionResultInfo result : distortionParam.getResultList()) {
                if (!TextUtils.isEmpty(result.getEncodedFilePath())
                        && new File(result.getEncodedFilePath()).exists()) {
                    files.add(result.getEncodedFilePath());
                }
            }
            log("to zip fills!"
                    + files.toString()
                    + ", \ngetZipFilePath = "
                    + distortionParam.getZipFilePath());
            ZipUtils.zipFiles(files, distortionParam.getZipFilePath());
            emitter.b(distortionParam);
            emitter.onComplete();
        } catch (Exception e) {
             e.printStackTrace();
            emitter.onError(e);
        }
    }

    private Observable<Boolean> createUploadObservable(DistortionServiceParam distortionServiceParam) {
        return Observable.create(emitter -> {
            uploadZipFile(distortionServiceParam, emitter);
        });
    }

    /**
     * When a not-distortion mode was given, starts the report to the server, then uploads the zip
     * and waits for the result. The report runs apart from the upload: its outcome is only logged
     * and does not change the emitted Boolean.
     */
    private void uploadZipFile(DistortionServiceParam distortionServiceParam, ObservableEmitter emitter) throws Exception {
         try {
             if (distortionServiceParam.getNotDistortionMode() != -1) {
                 Observable<retrofit2.Response<Void>> reportObservable = createReportObservable(distortionServiceParam);
                 reportObservable.I(voidQ -> onReportSuccess(voidQ))
                         .G(throwable -> onReportError(throwable)).c(new NoOpObserver<>());
             }

             File zipFile = new File(distortionServiceParam.getZipFilePath());
             // A missing or zero-length zip is emitted as false rather than as an error, and no
             // request is sent.
             if (!zipFile.exists() || zipFile.length() <= 0) {
                 emitter.b(false);
                 emitter.onComplete();
                 return;
             }
             log("uploadFile()--->start--->" + zipFile.length());
             // The upload callback runs on another thread, so the latch blocks this thread until
             // one of the callbacks counts it down. The one-element array carries the result out
             // of the anonymous class.
             CountDownLatch latch = new CountDownLatch(1);
             boolean[] isSuccess = new boolean[1];
             uploadFile2(distortionServiceParam.getUploadMediaResponse().getUploadMediaUrl(), zipFile, new Callback() {
                 @Override
                 public void onFailure(Call call, IOException e) {
                     log("uploadFile()--->failed--->" + e.toString());
                     isSuccess[0] = false;
                     latch.countDown();
                 }

                 @Override
                 public void onResponse(Call call, Response response) throws IOException {
                     log("uploadFile()--->success--->");
                     // Success is set for any HTTP response, since the status code is not checked;
                     // closing the response releases its connection.
                     isSuccess[0] = true;
                     response.close();
                     latch.countDown();
                 }
             });
             latch.await();
             emitter.b(isSuccess[0]);
             emitter.onComplete();
         } catch (Exception e) {
             emitter.onError(e);
         }
    }

    private void uploadFile2(String uploadUrl, File uploadFile,  Callback callback) {
        log("uploadFile()--->" + uploadFile.getPath());
        // The whole zip file becomes the request body, sent as application/octet-stream.
        enqueueUpload(uploadUrl, RequestBody.create(MediaType.d("application/octet-stream"), uploadFile), callback);
    }

    /**
     * The header named OpApiName is added only when API logging is on.
     * FirebasePerfOkHttpClient.enqueue runs the call asynchronously through the shared client and
     * reports the result to callback.
     */
    private void enqueueUpload(String uploadUrl, RequestBody body, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.n(uploadUrl);
        requestBuilder.j(body);
        if (AppRouter.isApiLoggingEnabled()) {
            requestBuilder.a("OpApiName", "upload_distortion_debug_files");
        }
        Request request = requestBuilder.b();
        Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, callback);
    }

    /**
     * Removes the folder and everything under it; an empty path or a missing folder does nothing.
     */
    private void deleteDistortionDir2(String curDistortionDir) {
        if (!TextUtils.isEmpty(curDistortionDir)) {
            log("deleteDistortionDir()--->>curDistortionDir = " + curDistortionDir);
            File distortionDir = new File(curDistortionDir);
            if (distortionDir.exists()) {
                MediaFileUtils.deleteRecursively(distortionDir);
            }
        }
    }

    /**
     * Builds the report body from the device's audio settings and, when a not-distortion mode is
     * set, from the sample rate, channel count and stream type that DistortionModeBean gives for
     * that mode; otherwise those three stay -1. The file name is the last segment of the upload
     * URL's path, so /media/abc.zip gives abc.zip. If the URL cannot be parsed, or its path has no
     * slash, the local zip file's name is kept.
     */
    private Observable<retrofit2.Response<Void>> createReportObservable(DistortionServiceParam distortionServiceParam) {
        String fileName = new File(distortionServiceParam.getZipFilePath()).getName();
        try {
            URL url = new URL(distortionServiceParam.getUploadMediaResponse().getUploadMediaUrl());
            log( "getPath = " + url.getPath());
            if (url.getPath() != null) {
                int index = url.getPath().lastIndexOf("/");
                if (index >= 0) {
                    fileName = url.getPath().substring(index+1);
                }
           }

        } catch (Exception e) {
            e.printStackTrace();
        }
        int notDistortionSamplerate = -1;
        int notDistortionStreamtype = -1;
        int notDistortionChannel = -1;
        if (distortionServiceParam.getNotDistortionMode() != -1) {
            DistortionModeBean bean = new DistortionModeBean(distortionServiceParam.getNotDistortionMode());

            notDistortionSamplerate = bean.getSamplerate();
            notDistortionChannel = bean.getChannelCount();
            notDistortionStreamtype = bean.getStreamType();
        }
        // Current device values from AudioUtils2: sample rate, record channel count and stream
        // type.
        SystemAudioInfo systemAudioInfo = AudioUtils2.getAudioEngine(this);
        DistortionRequestBean distortionRequestBean =  new DistortionRequestBean(systemAudioInfo.getSamplerate(), systemAudioInfo.getRecordChannelCount(), systemAudioInfo.getStreamType(), notDistortionSamplerate, notDistortionChannel, notDistortionStreamtype, fileName);
        log("getReportObservable()---->>distortionRequestBean = " + distortionRequestBean.getJSONString());
        return RecorderApiRepository.INSTANCE.reportDistortion2(distortionRequestBean);
    }

    private void onReportSuccess(retrofit2.Response voidQ) throws Exception {
        log("getReportObservable()--->success--->");
    }

    private void onReportError(Throwable throwable) throws Exception {
        log( "getReportObservable()--->error--->" + throwable.toString());
    }

    /**
     * Writes at error level under TAG, and only while debugEnabled is true.
     */
    private void log(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }
}
