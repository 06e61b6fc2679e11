/*
 * Asks the server for audio latency and recorder settings for this device, then writes the answer
 * into the persistent RecordParamsStore and into the cached AudioConfigManager configuration. The
 * request reports both the native engine values and the configured values. The response fills the
 * three route params, volume rates, adaptation types, strategy, AGC and playback latencies saved
 * through LatencyRepository. A static flag stops further requests once a server response has been
 * applied. fetchRecordConfig is a separate fire-and-forget request that copies recording options
 * into preferences.
 */
package com.lorrenia.quasato.general.db2;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.NoOpObserver;
import com.lorrenia.quasato.audio.AudioParams;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.RequestBean.LatencyRequest;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.utils.AudioUtils2;

import io.reactivex.Observable;

import java.util.List;

public class LatencyManager {

    private static final String TAG = LatencyManager.class.getSimpleName();

    /**
     * 为true时会向服务器请求延时配置，成功应用服务器结果后置为false
     */
    private static boolean latencyFetched = true;

    public static LatencyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LatencyManager() {
    }

    /**
     * Starts a background fetch only while the flag still asks for one; the emitted item is
     * discarded, and only the side effects in fetchLatency matter.
     */
    public void refresh() {
        if (!latencyFetched) {
            return;
        }
        getInstance().subscribeLatency();
    }

    //获取音频延时结果
    public Observable<LatencyResponse> getLatencyObservable2() {
        if (!latencyFetched) {//获取结果完成保存后就不需要再请求一次了
            return Observable.create(emitter -> {
                Logger.debugTagged(LatencyManager.TAG, "getLatencyObservable():have gotten from server! just return!");
                emitter.onNext(new LatencyResponse(false));
                emitter.onComplete();
            });
        }
        // onErrorReturnItem turns any network or processing error into one LatencyResponse(false),
        // so subscribers never see onError. The flag stays true, so the next refresh tries again.
        return fetchLatency().onErrorReturnItem(new LatencyResponse(false));
    }

    /**
     * Nothing is sent until the Observable is subscribed, and doOnNext runs on the subscriber's
     * scheduler; subscribeLatency uses the io scheduler. A missing user id is sent as an empty
     * string.
     */
    public Observable<LatencyResponse> fetchLatency() {
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        // Reading the config here triggers its lazy build, so the request can report the
        // configured values next to the engine's native values read below.
        SystemAudioInfo systemAudioInfo = AudioConfigManager.getAudioParams();
        int bufferSize = systemAudioInfo.getBufferSize();

        SystemAudioInfo audioEngine = AudioUtils2.getAudioEngine(App.INSTANCE);
        boolean isGoodDevice = RecordParamsStore.getInstance().hasDebugedGoodRecorderParams();

        LatencyRequest latencyRequest = new LatencyRequest(DeviceUtils.getDeviceModel(),
                userId,
                bufferSize,
                audioEngine.getSamplerate(),
                audioEngine.getRecordChannelCount(),
                audioEngine.getStreamType(),
                systemAudioInfo.getSamplerate(),
                systemAudioInfo.getRecordChannelCount(),
                systemAudioInfo.getStreamType(),
                isGoodDevice,
                systemAudioInfo.getAdaptationType());
        return ApiManager.INSTANCE
                .getApiService()
                .getDeviceLatency(latencyRequest)
                .doOnNext(latencyResponse -> {
                    // Only responses marked as coming from the server are applied; any other
                    // response passes through with no side effects and leaves the flag set.
                    if (latencyResponse != null && latencyResponse.isFromServer()) {
                        Logger.verboseTagged(LatencyManager.TAG, "latencyResponse:" + latencyResponse.toString());

                        // Always taken from the server; fillAudioParams needs this feature flag
                        // before it picks the ear-back route.
                        RecordParamsStore.getInstance().setFeatureEarback(latencyResponse.hasFeatureEarBack());
                        // A need-earback choice made by the user takes precedence over the server
                        // default.
                        if (!RecordParamsStore.getInstance().isSetEarbackByUser()) {
                            RecordParamsStore.getInstance().setNeedEarback(latencyResponse.isEarBackOpen());
                        }
                        AudioParams earBackAudioParams = null;

                        // Without a structured record config, the flat response fields are used,
                        // each checked before use.
                        if (latencyResponse.getRecordAudioConfig() == null || latencyResponse.getRecordAudioConfig().isEmpty()) {
                            int samplerate = latencyResponse.getSamplerate();
                            int recordChannelCount = latencyResponse.getChannelCount();
                            // setSampleRate has no effect on devices with debugged params, but the
                            // rate is still persisted. Without a server rate, the stored server
                            // rate is used, then the configured rate.
                            if (samplerate > 0) {
                                AudioConfigManager.setSampleRate(latencyResponse.getSamplerate());
                                RecordParamsStore.getInstance().setSampleRateFromServer(latencyResponse.getSamplerate());
                            } else {
                                samplerate = RecordParamsStore.getInstance().getSampleRateFromServer();
                                if (samplerate <= 0) {
                                    samplerate = systemAudioInfo.getSamplerate();
                                }
                            }
                            // Only mono or stereo counts are accepted and persisted; any other
                            // value uses the stored count.
                            if (recordChannelCount == 1 || recordChannelCount == 2) {
                                RecordParamsStore.getInstance().setAudioRecorderChannelCount(latencyResponse.getChannelCount());
                            } else {
                                recordChannelCount = RecordParamsStore.getInstance().getAudioRecorderChannelCount();
                            }
                            AudioParams putOutAudioParams = null;
                            // Stream types outside 0..5 leave that route unchanged. Example: a
                            // put-out stream type of 7 gives null params, so neither the cache nor
                            // the stored put-out string changes.
                            if (latencyResponse.getPutOutStreamType() >= 0 && latencyResponse.getPutOutStreamType() <= 5) {
                                putOutAudioParams = new AudioParams(samplerate, recordChannelCount, latencyResponse.getPutOutStreamType());
                            }
                            AudioParams bluetoothAudioParams = null;
                            if (latencyResponse.getNoEarBackStreamType() >= 0 && latencyResponse.getNoEarBackStreamType() <= 5) {
                                bluetoothAudioParams = new AudioParams(samplerate, recordChannelCount, latencyResponse.getNoEarBackStreamType());
                            }
                            if (latencyResponse.getEarBackStreamType() >= 0 && latencyResponse.getEarBackStreamType() <= 5) {
                                earBackAudioParams = new AudioParams(samplerate, recordChannelCount, latencyResponse.getEarBackStreamType());
                            }
                            // Each accepted route is set in the live cache and also persisted as a
                            // config string, which getAudioParams reads the next time the cache is
                            // built.
                            if (earBackAudioParams != null) {
                                AudioConfigManager.setEarBackAudioParams(earBackAudioParams);
                                RecordParamsStore.getInstance().setEarBackAudioParams(earBackAudioParams.toConfigString());
                            }
                            if (putOutAudioParams != null) {
                                AudioConfigManager.setPutOutAudioParams(putOutAudioParams);
                                RecordParamsStore.getInstance().setPutOutAudioParams(putOutAudioParams.toConfigString());
                            }
                            if (bluetoothAudioParams != null) {
                                AudioConfigManager.setBluetoothAudioParams(bluetoothAudioParams);
                                RecordParamsStore.getInstance().setBluetoothAudioParams(bluetoothAudioParams.toConfigString());
                            }
                        } else {
                            // Structured path: routes are used as provided, and null ones are
                            // skipped.
                            earBackAudioParams = latencyResponse.getEarBackAudioParams();
                            AudioParams putOutAudioParams = latencyResponse.getPutOutAudioParams();
                            AudioParams bluetoothAudioParams = latencyResponse.getBluetoothAudioParams();

                            if (earBackAudioParams != null) {
                                AudioConfigManager.setEarBackAudioParams(earBackAudioParams);
                                RecordParamsStore.getInstance().setEarBackAudioParams(earBackAudioParams.toConfigString());
                            }
                            if (putOutAudioParams != null) {
                                AudioConfigManager.setPutOutAudioParams(putOutAudioParams);
                                RecordParamsStore.getInstance().setPutOutAudioParams(putOutAudioParams.toConfigString());
                            }
                            if (bluetoothAudioParams != null) {
                                AudioConfigManager.setBluetoothAudioParams(bluetoothAudioParams);
                                RecordParamsStore.getInstance().setBluetoothAudioParams(bluetoothAudioParams.toConfigString());
                            }
                        }
                        // Refreshes the top-level samplerate, channel count and stream type from
                        // the ear-back route that was just updated.
                        AudioConfigManager.applyHeadsetParams();
                        // Rates are stored only when positive, so zero or negative values keep the
                        // previous setting.
                        if (latencyResponse.getHeadsetDefaultVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumeHeadsetValueRateBg(latencyResponse.getHeadsetDefaultVolumeRate());
                        }
                        if (latencyResponse.getHeadsetMaxVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumeHeadsetMaxRateBg(latencyResponse.getHeadsetMaxVolumeRate());
                        }
                        if (latencyResponse.getHeadsetNoneDefaultVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumeHeadsetNoneValueRateBg(latencyResponse.getHeadsetNoneDefaultVolumeRate());
                        }
                        if (latencyResponse.getHeadsetNoneMaxVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumeHeadsetNoneMaxRateBg(latencyResponse.getHeadsetNoneMaxVolumeRate());
                        }
                        if (latencyResponse.getReviewVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumePreviewDefaultRateBg(latencyResponse.getReviewVolumeRate());
                        }
                        if (latencyResponse.getReviewHeadsetVolumeRate() > 0) {
                            RecordParamsStore.getInstance().setVolumeHeadsetPreviewDefaultRateBg(latencyResponse.getReviewHeadsetVolumeRate());
                        }

                        // Persisted for the next cache build and applied to the live cache, which
                        // recomputes the adaptation types and may set the system ear-back type.
                        RecordParamsStore.getInstance().setValidAdaptationTypeList(latencyResponse.getValidAudioAdaptationTypeList());
                        AudioConfigManager.setValidAudioAdaptationTypes(latencyResponse.getValidAudioAdaptationTypeList());
                        RecordParamsStore.getInstance().setAudioStrategyFromServer(latencyResponse.getAudioStrategy());
                        AudioConfigManager.setAudioStrategy(latencyResponse.getAudioStrategy());

                        List<LatencyResponse.LatencyBean> latencyList = latencyResponse.getLatencyList();
                        if (latencyList != null && latencyList.size() > 0) {
                            // Null entries are skipped. Example: latencyPlug 120 is saved as -120
                            // for the plugged case, and latencyDefault -9999 is saved as 0 for the
                            // unplugged case. Each entry is saved twice under the same adaptation
                            // type, rate, channels and stream.
                            for (LatencyResponse.LatencyBean latencyInfo : latencyList) {
                                if (latencyInfo == null) {
                                    continue;
                                }
                                int latencyPlugged;
                                int latencyUnplugged;

                                // -9999 stands for a missing value; other latencies are stored negated
                                int plugged = latencyInfo.latencyPlug;
                                if (plugged == -9999) {
                                    latencyPlugged = 0;
                                } else {
                                    latencyPlugged = plugged * -1;
                                }

                                int unplugged = latencyInfo.latencyDefault;
                                if (unplugged == -9999) {
                                    latencyUnplugged = 0;
                                } else {
                                    latencyUnplugged = unplugged * -1;
                                }

                                LatencyRepository.getInstance().savePlaybackLatency(latencyInfo.audioAdaptationType, latencyInfo.samplerate, latencyInfo.channelCount, latencyInfo.streamType
                                        , latencyPlugged, true);
                                LatencyRepository.getInstance().savePlaybackLatency(latencyInfo.audioAdaptationType, latencyInfo.samplerate, latencyInfo.channelCount, latencyInfo.streamType
                                        , latencyUnplugged, false);
                            }
                        }


                        RecordParamsStore.getInstance().setHeadsetAgc(latencyResponse.getAgcBean());
                        Logger.verboseTagged(LatencyManager.TAG, "getSystemAudioInfo:" + AudioConfigManager.getAudioParams());
                        // Cleared last, so if any step above throws, the flag stays set and a
                        // later refresh asks the server again.
                        latencyFetched = false;
                    }
                });
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler and NoOpObserver discards whatever is
     * emitted.
     */
    public void subscribeLatency() {
        getLatencyObservable2()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoOpObserver<>());
    }

    /**
     * Does not check the latency flag, so every call sends a request. On success the record
     * options are copied into AppPreferences and RecordParamsStore; nothing else is done with the
     * result.
     */
    public void fetchRecordConfig() {
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        ApiManager.INSTANCE
                .getApiService()
                .getRecordConfig(userId)
                .doOnNext(RecordConfigBean -> {
                    AppPreferences.INSTANCE.setScoreRatio(RecordConfigBean.getScoreRatio());
                    AppPreferences.INSTANCE.setDistortionPageClose(RecordConfigBean.getDistortionPageClose());
                    RecordParamsStore.getInstance().setRecommendVideoCaptureBitRate(RecordConfigBean.getRecommendSmallVideoBitRate());
                    RecordParamsStore.getInstance().setRecordingScoreStrategy(RecordConfigBean.getRecommendRecordingScoreStrategy());
                    RecordParamsStore.getInstance().setServiceVideoFilter(RecordConfigBean.getVideoFilter());
                    RecordParamsStore.getInstance().setSysEarBackScene(RecordConfigBean.getSystemEarBackScene());
                    RecordParamsStore.getInstance().setRecordPreviewPanel(RecordConfigBean.getDefaultShowPreviewEffectPanel() == 1);
                    RecordParamsStore.getInstance().setHeadsetNoneDefaultDenoise(RecordConfigBean.getDefaultDenoiseHeadsetNoneLevel());
                    RecordParamsStore.getInstance().setHeadsetBluetoothDefaultDenoise(RecordConfigBean.getDefaultDenoiseHeadsetBluetoothLevel());
                    RecordParamsStore.getInstance().setHeadsetWiredDefaultDenoise(RecordConfigBean.getDefaultDenoiseHeadsetWiredLevel());
                    RecordParamsStore.getInstance().setCustomScoreRatio(RecordConfigBean.getCustomScoreRatio());
                    RecordParamsStore.getInstance().setVocalHighGainThreshold(RecordConfigBean.getVocalHighGainThreshold());
                    RecordParamsStore.getInstance().setRecordAudioScoreMode(RecordConfigBean.getAudioScoreMode());
                    RecordParamsStore.getInstance().setRecordAudioScoreMap(RecordConfigBean.getAudioScoreMap());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoOpObserver<>());
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {

        private static final LatencyManager INSTANCE = new LatencyManager();
    }
}
