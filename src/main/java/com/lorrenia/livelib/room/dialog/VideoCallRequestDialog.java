/*
 * Shows a dialog offering the viewer a video or voice connection with the host. getLayoutRes names
 * the layout, and setupWindowViews finds and wires its three buttons from the window. onShow hides
 * the voice option when displayMode is 1, so setDisplayMode must be called before showing. Clicks
 * report the choice to Callback, send tracking events and close the dialog, and onDismiss notifies
 * the callback once.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.TrackUploader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.quasato.user.UserManager2;

import java.util.HashMap;
import java.util.Map;

public class VideoCallRequestDialog extends SizedLiveDialog implements View.OnClickListener {
    private View voiceCallView;
    private int displayMode;
    private Callback callback;

    public VideoCallRequestDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Type 1 sends "video", 2 sends "audio" and 3 sends "none"; any other value sends only
     * user_id.
     */
    private void reportConnectType(int type) {
        AppMethodBeat.i(128845);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserManager2.INSTANCE.getCurrentUserId());
        if (type == 1) {
            map.put("media_type", "video");
        } else if (type == 2) {
            map.put("media_type", "audio");
        } else if (type == 3) {
            map.put("media_type", "none");
        }
        LiveReporter.instance.reportPageEventWithParams("live_room", "connect_type", map);
        AppMethodBeat.o(128845);
    }

    @Override
    public void setupWindowViews(Window window) {
        AppMethodBeat.i(128829);
        ImageView closeView = window.findViewById(R.id.close_button);
        View videoCallView = window.findViewById(R.id.video_call_view);
        voiceCallView = window.findViewById(R.id.voice_call_view);
        closeView.setOnClickListener(this);
        videoCallView.setOnClickListener(this);
        voiceCallView.setOnClickListener(this);
        AppMethodBeat.o(128829);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_video_call_request;
    }

    @Override
    public void onShow() {
        AppMethodBeat.i(128836);
        super.onShow();
        // 该模式下不提供语音连麦
        if (displayMode == 1) {
            voiceCallView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(128836);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(128843);
        int id = v.getId();
        // Closing reports "none" but calls no callback method. Every branch then falls through to
        // dismissDialog.
        if (id == R.id.close_button) {
            reportConnectType(3);
        } else if (id == R.id.video_call_view) {
            // Without a callback the choice is neither tracked nor reported, but the dialog still
            // closes.
            if (callback != null) {
                TrackUploader.instance.track("viewer", "videoCall_requestJoin_videoCall");
                callback.onVideoCallRequested();
                reportConnectType(1);
            }
        } else if (id == R.id.voice_call_view) {
            if (callback != null) {
                TrackUploader.instance.track("viewer", "videoCall_requestJoin_voiceCall");
                callback.onVoiceCallRequested();
                reportConnectType(2);
            }
        }
        dismissDialog();
        AppMethodBeat.o(128843);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(128839);
        // Clearing callback after notifying means a repeated dismissal does not call onDismiss
        // again.
        if (callback != null) {
            callback.onDismiss();
        }
        callback = null;
        AppMethodBeat.o(128839);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Read only in onShow, where the default of 0 keeps both options visible.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public interface Callback {
        void onVideoCallRequested();

        void onVoiceCallRequested();

        void onDismiss();
    }
}
