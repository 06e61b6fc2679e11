/*
 * Requests and releases Android audio focus for one listener at a time. It uses the request-object
 * API on Android 8.0 (API 26) and above and the stream-based API below that. requestFocus stores
 * the listener and, on newer devices, the built request; abandonFocus releases focus through
 * whichever of these it finds, so it only acts after a requestFocus call with a non-null listener.
 */
package com.jalbetec.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper {

    /**
     * Obtained once in the constructor and used for every request and release.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Set only on API 26+; abandonFocus must pass back this same object to release focus.
     */
    private AudioFocusRequest focusRequest;

    // #region 构造函数
    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    // #endregion

    // #region 申请音频焦点
    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHind) {
        boolean isSuccess = false;
        // A null listener returns false and leaves any earlier listener and request in place.
        if (null != listener) {
            // Stored before the request is made, so it is kept even when focus is denied.
            focusListener = listener;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                // streamType is not used on this path, where the usage and content type above
                // describe the audio; delayed gain is refused, so the result is granted or failed
                // at once.
                focusRequest = new AudioFocusRequest.Builder(durationHind)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(false)
                        .setOnAudioFocusChangeListener(listener)
                        .build();
                isSuccess = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusRequest));
            } else {
                isSuccess = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(listener, streamType, durationHind));
            }
        }
        return isSuccess;
    }
    // #endregion

    // #region 放弃音频焦点
    public boolean abandonFocus() {
        boolean isAbandon = false;
        if (null != focusListener) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (null == focusRequest) {
                    return isAbandon;
                }
                isAbandon = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocusRequest(focusRequest));
            } else {
                isAbandon = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener));
            }
        }
        return isAbandon;
    }
    // #endregion
}
