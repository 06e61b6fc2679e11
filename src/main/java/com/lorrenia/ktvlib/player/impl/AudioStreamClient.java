/*
 * Pushes audio through an AudioPushStream and reports connection events and upload figures through
 * the inherited ProgressController listener. load configures the pipeline and registers this
 * object for channel callbacks. onConnected stores the StreamChannel, and getWidth and getHeight
 * read its audio NetStats. The codec config from sendData is kept and sent again on each connect.
 * The inherited timer restarts only once both started, which pause sets, and connected are true,
 * in either order.
 */
package com.lorrenia.ktvlib.player.impl;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.lorrenia.ktvlib.player.ProgressController;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.quasato.ktv.stream.AudioPushStream;

import sdk.stari.net.NetStats;
import sdk.stari.net.StreamChannel;

public class AudioStreamClient extends ProgressController implements StreamChannel.StreamListener {

    private AudioPushStream audioPipeline = new AudioPushStream();

    private StreamChannel socket;
    private boolean connected = false;
    /**
     * Elapsed-realtime ms when resetSendTimer last restarted the timer; the first getWidth sample
     * is measured from here.
     */
    private long lastSendTime = -1;
    private long lastStatsTime = -1;
    private NetStats lastStats;
    /**
     * Holds whatever getBitRate returns in load; getHeight divides by it and reports 0 while it is
     * not positive.
     */
    private int frameMs = -1;
    private boolean started = false;
    /**
     * Kept by sendData so onConnected can send it again on every connection, including reconnects.
     */
    private byte[] codecConfig;


    @Override
    public void load(RoomLauncher launcher, String url, long startPos) {
        audioPipeline.configure(url, startPos);
        audioPipeline.setListener(this);
        frameMs = audioPipeline.getBitRate();
    }


    // Upload rate in kbit/s since the previous sample (or since sending started)
    @Override
    public int getWidth() {
        int kbps = 0;
        if (socket != null) {
            NetStats stats = socket.getAudioStats();
            if (stats != null) {
                if (lastStats == null) {
                    long elapsed = SystemClock.elapsedRealtime() - lastSendTime;
                    // Bytes become kilobits using 1024: 128000 bytes give 1000, and over 2000 ms
                    // that is 1000 * 1000 / 2000 = 500.
                    long kb = (stats.getSentBytes() * 8L) / 1024L;
                    if (elapsed > 0) {
                        kbps = (int) (kb * 1000 / elapsed);
                    }
                } else {
                    long elapsed = SystemClock.elapsedRealtime() - lastStatsTime;
                    long kb = ((stats.getSentBytes() - lastStats.getSentBytes()) * 8L) / 1024L;
                    if (elapsed > 0) {
                        kbps = (int) (kb * 1000 / elapsed);
                    }
                }
                // The copy becomes the baseline for the next call, so each later call reports only
                // the bytes sent since the previous one.
                lastStats = (NetStats) stats.clone();
                lastStatsTime = SystemClock.elapsedRealtime();
            }
        }
        return kbps;
    }

    // Data still waiting to be sent, measured against the stream bitrate
    @Override
    public int getHeight() {
        long speed = 0;
        if (socket != null) {
            NetStats stats = socket.getAudioStats();
            if (stats != null) {
                // Bytes queued but neither sent nor dropped, converted to bits.
                long totalBits = (stats.getOutgoingBytes() - stats.getSentBytes() - stats.getDroppedBytes()) * 8L;
                if (frameMs > 0) {
                    // The cast truncates before the multiply, so results are whole thousands:
                    // 16000 bits over 8000 gives 2, then 2000.
                    speed = (int) ((totalBits * 1.0 / frameMs)) * 1000;
                }
            }
        }
        return (int) speed;
    }


    @Override
    public String getRoomId() {
        return "kaxroom";
    }

    @Override
    public void sendData(byte[] codecConfig) {
        log("setAudioCodecConfig");
        this.codecConfig = codecConfig;
        audioPipeline.sendAudio(codecConfig);
    }

    @Override
    public void pushFrame(byte[] frameData, int frameIndex, long timestampUs, long elapsedMs, @Nullable int[] semsTimes) {
        log("setAudioData");
        audioPipeline.pushFrame(frameData, frameIndex, timestampUs, elapsedMs, semsTimes);
    }


    @Override
    public void setParams(String... params) {
        if (params != null && params.length > 0) {
            // A first parameter replaces the URL given to load; with none, the pipeline starts
            // with that URL.
            audioPipeline.setUrl(params[0]);
        }
        audioPipeline.start();
    }

    @Override
    public void pause() {
        started = true;
        resetSendTimer();
    }

    @Override
    public void stop() {
        stopTimer();
        audioPipeline.stop();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onForceVideoKeyFrame(StreamChannel sc) {
    }

    @Override
    public void onBitrateChange(StreamChannel sc, int arg1, int arg2, int bps) {
    }

    @Override
    public void onClose(StreamChannel sc, int code, String reason) {
        log("onClose");
        // Code 2 goes to onResume; any other close code is reported as a message.
        if (code == 2) {
            if (listener != null) {
                listener.onResume();
            }
        } else {
            if (listener != null) {
                listener.onMessage("103004002");
            }
        }
    }

    @Override
    public void onConnected(StreamChannel sc, String ipPort, String userIp) {
        log("onConnected");
        this.socket = sc;
        // The connected flag makes onFinished and the timer restart happen on the first connection
        // only.
        if (listener != null && !connected) {
            connected = true;
            listener.onFinished();
            resetSendTimer();
        }
        if (codecConfig != null && audioPipeline != null) {
            audioPipeline.sendAudio(codecConfig);
        }
    }

    /**
     * Acts only after both pause and the first connection; whichever of the two comes second
     * restarts the timer.
     */
    private synchronized void resetSendTimer() {
        if (started && connected) {
            stopTimer();
            startTimer();
            lastSendTime = SystemClock.elapsedRealtime();
        }
    }

    private void log(String msg) {
    }
}
