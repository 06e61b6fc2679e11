/*
 * Provides static audio helpers: matching ".data" file names, timestamps and duration strings, a
 * cached SystemAudioInfo configured from the device's output properties, one-time native library
 * loading, and a volume gain curve. The engine and the librariesLoaded flag are process-wide
 * static state shared by all callers.
 */
package com.lorrenia.quasato.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.SystemAudioInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AudioUtils2 {

    /**
     * Maps a device model name to an integer offset; the static block below fills it once when the
     * class loads.
     */
    private static HashMap<String, Integer> deviceOffsets = new HashMap<>();

    static {
        AppMethodBeat.i(78784);
        deviceOffsets.put("SM-C9000", -34);
        deviceOffsets.put("Nexus 5", -45);
        AppMethodBeat.o(78784);
    }

    /**
     * Pattern gives an eight-digit date, an underscore, then six digits of 24-hour time.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private static SystemAudioInfo engine;
    private static boolean librariesLoaded = false;

    public AudioUtils2() {
    }

    public static boolean isDataFile(String fileName) {
        AppMethodBeat.i(78778);
        // Matching ignores case, so "Song.DATA" counts. Null or empty names return false.
        if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith(".data")) {
            AppMethodBeat.o(78778);
            return true;
        }

        AppMethodBeat.o(78778);
        return false;
    }

    public static String getCurrentTimeString() {
        AppMethodBeat.i(78754);
        String timeString = dateFormat.format(new Date());
        AppMethodBeat.o(78754);
        return timeString;
    }

    /**
     * 根据时间毫秒数构造歌曲长度的字符串
     */
    public static String formatDuration(long duration) {
        AppMethodBeat.i(78761);
        // The input is in milliseconds, so anything under one second, including zero or negative
        // values, gives "00:00".
        if (0 >= duration) {
            AppMethodBeat.o(78761);
            return "00:00";
        }
        long temp = duration / 1000;
        if (0 == temp) {
            AppMethodBeat.o(78761);
            return "00:00";
        }
        // Example: 3725000 ms gives 3725 s, so second is 5 and minute is 62, and the hour branch
        // returns "01:02:05". 125000 ms returns "02:05". Hours are not capped, so 100 hours gives
        // "100:00:00".
        long second = temp % 60;
        long minute = temp / 60;
        String secondStr = (second < 10) ? ("0" + second) : ("" + second);
        if (60 > minute) {
            String minuteStr = (minute < 10) ? ("0" + minute) : ("" + minute);
            String result = minuteStr + ":" + secondStr;
            AppMethodBeat.o(78761);
            return result;
        } else {
            long minuteOfHour = minute % 60;
            long hour = minute / 60;
            String minuteOfHourStr = (minuteOfHour < 10) ? ("0" + minuteOfHour) : ("" + minuteOfHour);
            String hourStr = (hour < 10) ? ("0" + hour) : ("" + hour);
            String result = hourStr + ":" + minuteOfHourStr + ":" + secondStr;
            AppMethodBeat.o(78761);
            return result;
        }
    }

    public static SystemAudioInfo getAudioEngine(Context context) {
        AppMethodBeat.i(78771);
        // The engine is built once and then reused; later calls ignore their context, so the first
        // caller's device properties stay in effect.
        if (engine != null) {
            AppMethodBeat.o(78771);
            return engine;
        }

        // These constructor values remain whenever the platform properties below are missing or
        // cannot be parsed.
        engine = new SystemAudioInfo(1024, 44100, 3, false);

        String framesPerBuffer = null;
        String outSamplerate = null;
        // These AudioManager properties exist only from API 17; on older devices both strings stay
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            outSamplerate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            framesPerBuffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }

        // A string that is not a number is logged, and the default frame count is kept.
        if (framesPerBuffer != null) {
            try {
                int bufSize = Integer.parseInt(framesPerBuffer);
                engine.setBufferSize(bufSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (outSamplerate != null) {
            try {
                int sr = Integer.parseInt(outSamplerate);
                // Only a native rate of 48000 is adopted, and it also turns on resampling. Any
                // other rate, such as 44100, keeps the default.
                if (sr == 48000) {
                    engine.setSamplerate(sr);
                    engine.setNeedResample(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Recording is always mono and playback always uses the music stream, whatever the device
        // reports.
        engine.setRecordChannelCount(1);

        engine.setStreamType(AudioManager.STREAM_MUSIC);
        AppMethodBeat.o(78771);
        return engine;
    }

    public static void loadNativeLibraries() throws UnsatisfiedLinkError {
        AppMethodBeat.i(78748);
        try {
            // The class lock and the flag make repeated or concurrent calls load the libraries
            // only once. If a load throws UnsatisfiedLinkError, the flag stays false and a later
            // call tries again.
            synchronized (AudioUtils2.class) {
                if (!librariesLoaded) {
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("SMMediaCore");
                    librariesLoaded = true;
                }
            }
        } finally {
            AppMethodBeat.o(78748);
        }
    }

    /**
     * 调节增益
     */
    public static int applyGain(int volume, float degree) {
        // Volumes up to 50 pass through unchanged. Above 50, the part over 50 is scaled by (degree
        // - 1) and the int cast truncates the result. Example: volume 80 gives 65 with degree 1.5,
        // 80 with degree 2.0, and 50 with degree 1.0.
        int localVolume = volume;
        int newVolume;
        if (volume > 50) {
            localVolume -= 50;
            newVolume = (int)((degree - 1.0F) * localVolume + 50.0F);
        } else {
            newVolume = volume;
        }

        return newVolume;
    }

}
