/*
 * Builds a URL-encoded key=value&key=value string for one QoS report line. Each put appends to a
 * lazily created buffer, and toString yields the text, or an empty string if nothing was added.
 * The helper methods gather stream statistics, device details from DeviceInfo and DeviceMonitor,
 * and user fields into the same buffer in call order.
 */
package com.jalbetec.qos;

import android.os.Build;
import android.text.TextUtils;

import com.jalbetec.util.CarrierUtil;
import com.jalbetec.util.DeviceInfo;
import com.jalbetec.util.NetworkTypeUtil;
import com.jalbetec.util.StreamConfig;

import java.util.Iterator;
import java.util.Map;

public class ParamBuilder {
    private StringBuilder buffer;
    public ParamBuilder () {
    }

    public void putFloat (String key, float value) {
        put (key, value + "");
    }

    public void putLong (String key, long value) {
        put (key, value + "");
    }

    /**
     * A null or empty value drops the whole pair, so the key does not appear. Keys are appended
     * raw and only values pass through DeviceInfo.encodeUrl. Repeated keys are appended again, not
     * replaced.
     */
    public void put (String key, String value) {
        if (TextUtils.isEmpty (value)) {
            return;
        }
        if (buffer == null) {
            buffer = new StringBuilder (512);
        }
        if (buffer.length () > 0) {
            buffer.append ("&");
        }
        buffer.append (key).append ("=").append (TextUtils.isEmpty (value) ? "" : DeviceInfo.encodeUrl (value));
    }

    /**
     * Long and Float values are routed to the numeric puts, and anything else is turned into a
     * string by concatenation. A null value therefore becomes the text "null" and is kept.
     */
    public void putAll (Map<String, Object> extra) {
        if (extra == null || extra.isEmpty ()) {
            return;
        }
        Iterator<Map.Entry<String, Object>> entries = extra.entrySet ().iterator ();
        while (entries.hasNext ()) {
            Map.Entry<String, Object> entry = entries.next ();
            String key = entry.getKey ();
            Object v = entry.getValue ();
            if (v instanceof Long) {
                putLong (key, (Long) entry.getValue ());
            } else if (v instanceof Float) {
                putFloat (key, (Float) entry.getValue ());
            } else {
                put (key, entry.getValue () + "");
            }
        }
    }

    /**
     * The int fields of StreamStats widen to long here. Because zero and -1 are non-empty strings,
     * every one of these keys is always written.
     */
    public void putStreamStats (StreamStats s) {
        putLong ("netBr", s.netBr);
        putLong ("dataBr", s.dataBr);
        putLong ("expectBr", s.expectBr);
        putLong ("expectFps", s.expectFps);
        putFloat ("fps", s.fps);
        putFloat ("drop", s.dropRate);

        putLong ("quality", s.quality);
        putLong ("delay", s.delay);
    }

    public void putRecordStats (StreamStats s) {
        // recordBr comes before the shared stream fields, so it leads the line.
        putLong ("recordBr", s.recordBr);
        putStreamStats (s);
    }

    public void putRecordFpsStats (StreamStats s) {
        putFloat ("recordFps", s.recordFps);
        putStreamStats (s);
    }

    public void putDeviceInfo () {
        put ("os", "android");
        putLong ("os_sdk", Build.VERSION.SDK_INT);
        put ("os_resolution", DeviceInfo.getScreenResolution ());

        put ("net_carrier", CarrierUtil.getCarrierName (DeviceInfo.getAppContext ()));

        putLong ("dev_mem", DeviceInfo.getTotalMemory ());
        putLong ("dev_cpu_freq", DeviceInfo.getMaxCpuFreq ());
        putLong ("dev_cpu_cores", DeviceInfo.getCpuCount ());
        // The hardware name from DeviceMonitor gets an "_x86" suffix when DeviceInfo reports an
        // x86 device.
        put ("dev_cpu", "" + DeviceMonitor.getHardware () + (DeviceInfo.isX86 () ? "_x86" : ""));

        put ("app_name", StreamConfig.getInstance ().getAppName());
        put ("app_ver", DeviceInfo.getVersionName ());
        putLong ("app_verfull", DeviceInfo.getVersionCode ());
        put ("version", "1.7.0-3");

        put ("app_dev", Build.MANUFACTURER + "/" + Build.MODEL);
        put ("app_lang", StreamConfig.getInstance ().getLanguage ());
    }

    public void putProcessUsage () {
        // These calls also keep the DeviceMonitor sampling thread running. The values are whatever
        // its last pass stored.
        putFloat ("app_cpu_usage", DeviceMonitor.getCpuUsage ());
        putFloat ("app_mem_usage", DeviceMonitor.getMemUsage ());

        put ("net", NetworkTypeUtil.getNetworkType (StreamConfig.getInstance ().getContext ()));
    }

    public void putUser (String userId, String country) {
        put ("userId", userId);
        put ("app_country", country);
    }

    public String toString () {
        return buffer == null ? "" : buffer.toString ();
    }
}
