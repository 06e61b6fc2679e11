/*
 * Builds one process-wide SystemAudioInfo once, then hands out either the cached instance or
 * copies of it. getAudioParams starts from a copy of the device audio engine. It fills the
 * ear-back, put-out and Bluetooth routes from user-debugged values or from stored server strings,
 * mirrors the ear-back route into the top-level fields, and applies the server adaptation types
 * and strategy. Every setter goes through getAudioParams, so it changes the shared cache that
 * later copies start from.
 */
package com.lorrenia.quasato.general.db2;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.quasato.audio.AudioParams;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.monitor.EarBackFactory;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.earback.SystemEarBackEffect;
import com.lorrenia.quasato.audio.parms.SMAudioConfigInfo;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.utils.AudioUtils2;

import java.util.ArrayList;
import java.util.List;

public class AudioConfigManager {

    /**
     * Built lazily on the first getAudioParams call and never cleared here, so every read and
     * every setter works on this one instance.
     */
    private static SystemAudioInfo cachedParams;

    /**
     * Returns the cached instance itself, not a copy, so a caller that modifies it changes the
     * configuration for everyone; getCurrentParams returns a copy instead.
     */
    public static SystemAudioInfo getAudioParams() {
        if (cachedParams != null) {
            return cachedParams;
        }
        // Assigned before any helper runs because initDefaultParams reads cachedParams directly
        // and applyHeadsetParams calls back into this method, which then returns early only
        // because the field is already non-null.
        cachedParams = AudioUtils2.getAudioEngine(App.INSTANCE).copy();
        // Devices with user-debugged recorder params use those values for all three routes and
        // skip the stored server strings.
        if (RecordParamsStore.getInstance().hasDebugedGoodRecorderParams()) {
            initDefaultParams();
        } else {
            String earBackDebugedAudioParamsStr = RecordParamsStore.getInstance().getEarBackAudioParams();
            String putoutDebugedAudioParamsStr = RecordParamsStore.getInstance().getPutOutAudioParams();
            String bluetoothDebugedAudioParamsStr = RecordParamsStore.getInstance().getBluetoothAudioParams();
            // Only the ear-back string is checked: when it is empty, all three route strings are
            // rebuilt from the server rate, the stored channel count and per-route stream types,
            // replacing any stored put-out or Bluetooth strings.
            if (TextUtils.isEmpty(earBackDebugedAudioParamsStr)) {
                int samplerate = RecordParamsStore.getInstance().getSampleRateFromServer();
                // A positive server rate also sets resampling and buffer size; otherwise the
                // engine's own rate is used and those fields keep their copied values.
                if (samplerate > 0) {
                    applySampleRate(cachedParams, samplerate);
                } else {
                    samplerate = cachedParams.getSamplerate();
                }
                int channelCount = RecordParamsStore.getInstance().getAudioRecorderChannelCount();
                earBackDebugedAudioParamsStr = new AudioParams(samplerate
                        , channelCount
                        , RecordParamsStore.getInstance().getAudioEarBackStreamType()).toConfigString();

                putoutDebugedAudioParamsStr = new AudioParams(samplerate
                        , channelCount
                        , RecordParamsStore.getInstance().getAudioPutOutStreamType()).toConfigString();
                bluetoothDebugedAudioParamsStr = new AudioParams(samplerate
                        , channelCount
                        , RecordParamsStore.getInstance().getAudioNoEarBackStreamType()).toConfigString();
            }
            AudioParams earBackDebugedAudioParams = AudioParams.fromString(earBackDebugedAudioParamsStr);
            cachedParams.setEarBackAudioParams(earBackDebugedAudioParams);
            AudioParams putoutDebugedAudioParams = AudioParams.fromString(putoutDebugedAudioParamsStr);
            cachedParams.setPutOutAudioParams(putoutDebugedAudioParams);
            AudioParams bluetoothDebugedAudioParams = AudioParams.fromString(bluetoothDebugedAudioParamsStr);
            cachedParams.setBluetoothAudioParams(bluetoothDebugedAudioParams);
        }
        // After this call the top-level samplerate, channel count and stream type equal the
        // ear-back route's values.
        applyHeadsetParams();
        // Overwritten by applyValidTypes below whenever the valid list is non-empty.
        cachedParams.setAdaptationType(RecordParamsStore.getInstance().getAudioAdaptationTypeFromServer());

        String validAudioAdaptationTypeList = RecordParamsStore.getInstance().getValidAdaptationTypeList();
        String[] typeList = validAudioAdaptationTypeList.split(",");
        List<Integer> validList = null;
        if (typeList != null && typeList.length > 0) {
            validList = new ArrayList<>(5);

            // Each entry must be a plain decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            for (String index : typeList) {
                validList.add(Integer.valueOf(index));
            }
            applyValidTypes(cachedParams, validList);
        }
        cachedParams.setAudioStrategy(RecordParamsStore.getInstance().getAudioStrategyFromServer());
        return cachedParams;
    }

    /**
     * Returns a copy whose top-level rate, channel count and stream type come from the ear-back
     * route, or from the Bluetooth route when the headset connection type is 2; the cache is not
     * changed.
     */
    public static SystemAudioInfo getAdaptedParams() {
        SystemAudioInfo adaptedParams = getAudioParams().copy();
        int deviceType = DeviceInfoUtils.getHeadsetConnectionType();
        int streamType = adaptedParams.getEarBackAudioParams().streamType;
        int samplerate = adaptedParams.getEarBackAudioParams().sampleRate;
        int channelCount = adaptedParams.getEarBackAudioParams().channelCount;
        if (deviceType == 2) {
            samplerate = adaptedParams.getBluetoothAudioParams().sampleRate;
            channelCount = adaptedParams.getBluetoothAudioParams().channelCount;
            streamType = adaptedParams.getBluetoothAudioParams().streamType;
        }
        adaptedParams.setSamplerate(samplerate);
        adaptedParams.setRecordChannelCount(channelCount);
        adaptedParams.setStreamType(streamType);
        return adaptedParams;
    }

    public static SystemAudioInfo getParamsWithoutEffects() {
        SystemAudioInfo paramsWithoutEffects = getAudioParams().copy();
        paramsWithoutEffects.setNeedResample(false);
        return paramsWithoutEffects;
    }

    public static SystemAudioInfo getCurrentParams() {
        return getAudioParams().copy();
    }

    /**
     * True when special ear-back is not in use and a system ear-back type other than -2 is set;
     * otherwise the stored need-earback flag decides.
     */
    public static boolean isEarBackEnabled() {
        if (!RecordParamsStore.getInstance().isUsedSpecialEarBack() && getAudioParams().getAdaptationTypeForSystemEarBack() != -2) {
            return true;
        }
        return RecordParamsStore.getInstance().isNeedEarback();
    }

    public static void setAudioStrategy(int strategy) {
        getAudioParams().setAudioStrategy(strategy);
    }

    public static void setBluetoothAudioParams(AudioParams audioParams) {
        getAudioParams().setBluetoothAudioParams(audioParams);
    }

    public static void setEarBackAudioParams(AudioParams audioParams) {
        getAudioParams().setEarBackAudioParams(audioParams);
    }

    /**
     * Stores the special ear-back error flag and sets the system ear-back type to -2, so
     * isEarBackEnabled then returns the stored need-earback flag.
     */
    public static void resetAudioMode() {
        RecordParamsStore.getInstance().setOccurErrorInSpecialEarBack(true);
        getAudioParams().setAdaptationTypeForSystemEarBack(-2);
    }

    public static void setPutOutAudioParams(AudioParams audioParams) {
        getAudioParams().setPutOutAudioParams(audioParams);
    }

    /**
     * Does nothing for a rate of zero or below. Example: 48000 on a 48000 engine gives
     * needResample true and the engine's buffer size; 44100 on a 48000 engine gives needResample
     * false and a buffer size of 1024.
     */
    private static void applySampleRate(SystemAudioInfo systemAudioInfo, int samplerate) {
        if (samplerate > 0) {
            if (samplerate != 44100) {
                systemAudioInfo.setNeedResample(true);
            } else {
                systemAudioInfo.setNeedResample(false);
            }
            SystemAudioInfo audioEngine = AudioUtils2.getAudioEngine(App.INSTANCE);
            if (samplerate == audioEngine.getSamplerate()) {
                systemAudioInfo.setBufferSize(audioEngine.getBufferSize());
            } else {
                systemAudioInfo.setBufferSize(1024);
            }
        }
    }

    /**
     * Ignored on devices with user-debugged params, whose rate is set by initDefaultParams.
     */
    public static void setSampleRate(int sampleRate) {
        if (!RecordParamsStore.getInstance().hasDebugedGoodRecorderParams()) {
            applySampleRate(AudioConfigManager.getAudioParams(), sampleRate);
        }
    }

    /**
     * No-op for a null or empty list. Example: [1, 2] sets adaptation type 1 and outside type 2;
     * [2] sets 0 and 2; [3] sets 0 and 0.
     */
    private static void applyValidTypes(SystemAudioInfo systemAudioInfo, List<Integer> validList) {
        if (validList != null && validList.size() > 0) {
            int adaptationType = 0;
            if (validList.contains(1)) {
                adaptationType = 1;
            }
            int adaptationTypeForOutside = 0;
            if (validList.contains(2)) {
                adaptationTypeForOutside = 2;
            }
            systemAudioInfo.setAdaptationType(adaptationType);
            systemAudioInfo.setAdaptationTypeForOutside(adaptationTypeForOutside);


            // Set only when the type is not -2, appears in the list, ear-back is supported and no
            // special ear-back error is stored; otherwise the current value is kept.
            int sysAdaptationType = EarBackHelper.getAdaptationType();
            if (sysAdaptationType != -2
                    && validList.contains(sysAdaptationType)
                    && EarBackHelper.isEarBackSupported(App.INSTANCE)
                    && !RecordParamsStore.getInstance().hasSpecialEarBackError()) {
                systemAudioInfo.setAdaptationTypeForSystemEarBack(sysAdaptationType);
            }
            // A second, independent path: an available SystemEarBackEffect controller sets the
            // system type without the list or error checks.
            EarBackMonitor earBackMonitor = EarBackFactory.createController(App.INSTANCE.getApplicationContext());
            if (earBackMonitor != null && earBackMonitor instanceof SystemEarBackEffect && earBackMonitor.isAvailable()) {
                systemAudioInfo.setAdaptationTypeForSystemEarBack(sysAdaptationType);
            }
        }
    }

    public static void setValidAudioAdaptationTypes(List<Integer> validList) {
        applyValidTypes(getAudioParams(), validList);
    }

    /**
     * Requires a non-null ear-back route. It can run inside getAudioParams because cachedParams is
     * already assigned, so the nested getAudioParams calls return it without rebuilding.
     */
    public static void applyHeadsetParams() {
        getAudioParams().setSamplerate(cachedParams.getEarBackAudioParams().sampleRate);
        getAudioParams().setRecordChannelCount(cachedParams.getEarBackAudioParams().channelCount);
        getAudioParams().setStreamType(cachedParams.getEarBackAudioParams().streamType);
    }

    /**
     * Precondition: cachedParams must already be non-null. A non-positive debugged rate leaves
     * resampling and buffer size unchanged and falls back to 44100. All three routes share the one
     * AudioParams instance, so changing a field through one route changes the other two.
     */
    public static void initDefaultParams() {
        int samplerate = RecordParamsStore.getInstance().getUserDebugedRecorderSamplerate();
        applySampleRate(cachedParams, samplerate);
        samplerate = samplerate > 0 ? samplerate : 44100;
        AudioParams audioParams = new AudioParams();
        audioParams.sampleRate = samplerate;
        audioParams.channelCount = RecordParamsStore.getInstance().getUserDebugedRecorderChannelCount();
        audioParams.streamType = RecordParamsStore.getInstance().getUserDebugedRecorderStreamType();

        cachedParams.setEarBackAudioParams(audioParams);
        cachedParams.setPutOutAudioParams(audioParams);
        cachedParams.setBluetoothAudioParams(audioParams);
    }

    /**
     * Headset type 1 uses the ear-back route when the ear-back feature and isEarBackEnabled both
     * hold, and put-out otherwise; type 2 uses Bluetooth; any other type uses put-out with the
     * outside adaptation type in place of the regular one.
     */
    public static void fillAudioParams(SMAudioConfigInfo smAudioConfigInfo) {
        int adaptationType = 0;
        int samplerate = 0;
        int channelCount = 0;
        int streamType = 0;
        int deviceType = DeviceInfoUtils.getHeadsetConnectionType();
        SystemAudioInfo systemAudioInfo = getAudioParams();
        adaptationType = systemAudioInfo.getAdaptationType();
        boolean isEarBack = RecordParamsStore.getInstance().isFeatureEarback() && isEarBackEnabled();
        if (deviceType == 1) {
            if (isEarBack) {//佩戴耳机,
                samplerate = systemAudioInfo.getEarBackAudioParams().sampleRate;
                channelCount = systemAudioInfo.getEarBackAudioParams().channelCount;
                streamType = systemAudioInfo.getEarBackAudioParams().streamType;
            } else {//耳返关闭
                samplerate = systemAudioInfo.getPutOutAudioParams().sampleRate;
                channelCount = systemAudioInfo.getPutOutAudioParams().channelCount;
                streamType = systemAudioInfo.getPutOutAudioParams().streamType;
            }
        } else if (deviceType == 2) {//蓝牙耳机
            samplerate = systemAudioInfo.getBluetoothAudioParams().sampleRate;
            channelCount = systemAudioInfo.getBluetoothAudioParams().channelCount;
            streamType = systemAudioInfo.getBluetoothAudioParams().streamType;
        } else {
            adaptationType = getAudioParams().getAdaptationTypeForOutside();
            samplerate = systemAudioInfo.getPutOutAudioParams().sampleRate;
            channelCount = systemAudioInfo.getPutOutAudioParams().channelCount;
            streamType = systemAudioInfo.getPutOutAudioParams().streamType;
        }
        smAudioConfigInfo.setAdaptationType(adaptationType);
        smAudioConfigInfo.setSampleRate(samplerate);
        smAudioConfigInfo.setRecorderChannelCount(channelCount);
        smAudioConfigInfo.setStreamType(streamType);
    }
}
