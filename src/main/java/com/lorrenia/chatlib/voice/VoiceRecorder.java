/*
 * Records microphone audio into an AMR-NB file in the cache directory while holding transient
 * audio focus. start3 prepares a new MediaRecorder and starts a worker thread that sends an empty
 * message to the given Handler every 100 ms for as long as isRecording is true. stop ends the
 * recording and returns its length in whole seconds, and discard stops it and deletes the file.
 * Both the elapsed time and the final length are measured from startTime.
 */
package com.lorrenia.chatlib.voice;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.mainthread.ThreadExecutor;

import java.io.File;
import java.util.Date;

public class VoiceRecorder {

    private Handler handler;

    /**
     * Set to 100 ms after recording begins, so elapsed time and length are both measured from that
     * point.
     */
    private long startTime;

    private boolean isRecording = false;
    /**
     * Replaced on each start and kept after stop, so callers can still read the finished file's
     * path.
     */
    private String filePath = "";
    MediaRecorder mediaRecorder;
    private AudioManager audioManager;

    /**
     * timer callback
     *
     * @param handler timer callback
     */
    public VoiceRecorder(Handler handler) {
        this.handler = handler;
        audioManager = (AudioManager) App.INSTANCE.getSystemService(Context.AUDIO_SERVICE);
    }

    private void abandonAudioFocus() {
        // The null listener matches the null listener passed when focus was requested in start3.
        audioManager.abandonAudioFocus(null);
    }

    /**
     * discard voice file. when discard voice file,will delete the recording file
     */
    public void discard() {
        abandonAudioFocus();
        if (mediaRecorder != null) {
            // If stop() throws, the recorder is still released, the file deleted and isRecording
            // cleared.
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.stop();
            } catch (RuntimeException e) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            }
            // Only cleared when a recorder existed; after stop has run, mediaRecorder is null and
            // discard changes nothing.
            isRecording = false;
        }
    }

    public long getElapsedTime() {
        // Clamped because the clock is below startTime for the first 100 ms of a recording.
        return Math.max(0, System.currentTimeMillis() - startTime);
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        abandonAudioFocus();
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String start3(Context context) {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            // Any earlier recorder is released so only one holds the microphone.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置编码格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);//此处设置采样率
            try {
                Resources resources = App.INSTANCE.getResources();
                // When the resource is not defined, the id is 0 and getInteger throws
                // NotFoundException, which leads to the fallback bitrate.
                int resId = resources.getIdentifier("rc_audio_encoding_bit_rate", "integer",
                        App.INSTANCE.getPackageName());
                int bitrate = resources.getInteger(resId);
                mediaRecorder.setAudioEncodingBitRate(bitrate);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                mediaRecorder.setAudioEncodingBitRate(7950);
            }
            // The current time in the file name gives each recording its own file.
            filePath = context.getCacheDir() + File.separator + System.currentTimeMillis() + "temp.voice";
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Must be set before the tick thread starts, or its loop would exit at once.
            isRecording = true;
            // posts a timer tick every 100 ms while recording
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (isRecording) {
                            handler.sendMessage(Message.obtain());
                            SystemClock.sleep(100);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
            startTime = new Date().getTime() + 100;
        } catch (Exception e) {
            Logger.debugTagged("voice", "prepare() failed");
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // On failure, filePath is still returned; it keeps the previous value if the error
            // came before the new path was set.
            abandonAudioFocus();
        }
        return filePath;
    }

    public int stop() {
        abandonAudioFocus();
        if (mediaRecorder != null) {
            // Clearing the flag ends the tick thread's loop.
            isRecording = false;
            mediaRecorder.setOnErrorListener(null);
            final MediaRecorder stopping = mediaRecorder;
            mediaRecorder = null;
            // Stop runs on the calling thread so the file is complete before it is measured;
            // release runs off the calling thread.
            try {
                stopping.stop();
            } catch (Exception e) {
            }
            ThreadExecutor.executeParallel(new Runnable() {
                @Override
                public void run() {
                    try {
                        stopping.release();
                    } catch (Exception e) {

                    }
                }
            });
            long endTime = new Date().getTime();
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // Files of 1024 bytes or less count as empty and yield 0.
                if (file.exists() && file.isFile() && file.length() > 1024) {
                    // The cast applies before the division, which truncates to whole seconds;
                    // stopping 2,550 ms after start gives (2550 - 100) / 1000 = 2.
                    return (int) (endTime - startTime) / 1000;

                }
            }
        }
        return 0;
    }
}
