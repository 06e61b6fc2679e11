/*
 * Provides a debugging bottom sheet for a live room: it prints the room's stream settings, lets
 * the tester force a stream type or toggle the camera through LiveDebugController, and reads and
 * writes process environment variables that control QUIC use and a DNS and domain override.
 * setupWindowViews binds and populates the views in bindViews, then fills the info text from
 * LiveRoomState. Clicks arrive in onClick, which routes to the stream switch, the camera toggle or
 * applyQuicDnsHack; the QUIC-disabled checkbox has its own listener. Environment access goes
 * through android.system.Os, available from Lollipop on, hence the repeated SDK checks.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrenia.framework.utils.LogUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.call.LiveDebugController;
import com.lorrenia.livelib.room.sdk.StreamTypeManager;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import java.util.List;

public class QuicDnsDialog extends SizedLiveDialog implements View.OnClickListener {

    private static final String TAG = QuicDnsDialog.class.getSimpleName();
    /**
     * Static, so the hack checkbox is restored to the last applied choice when the dialog is
     * opened again.
     */
    private static boolean quicHackEnabled = false;

    private View forceSwitchButton;
    private View streamTypeButton;
    private TextView infoText;
    private RadioGroup streamTypeGroup;
    private RadioButton hardEncRadio;
    private RadioButton softEncRadio;
    private RadioButton firstRadio;
    private TextView quicInfoText;
    private CheckBox quicDisabledCheck;
    private CheckBox quicHackCheck;
    private TextView dnsText;

    /**
     * Counts quick repeated taps on the force-switch button; see onClick for the threshold.
     */
    private int forceSwitchCount = 0;
    /**
     * Starts at construction, so a first tap within a second of creating the dialog already
     * counts.
     */
    private long lastSwitchTime = System.currentTimeMillis();

    public QuicDnsDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Returns the text of the first checked child, or null when the group is missing or nothing is
     * checked; every child is cast to RadioButton, so the group must hold nothing else.
     */
    private String getSelectedStreamType() {
        if (streamTypeGroup == null) {
            return null;
        }
        int childCount = streamTypeGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) streamTypeGroup.getChildAt(i);
            if (radioButton != null && radioButton.isChecked()) {
                return "" + radioButton.getText();
            }
        }
        return null;
    }

    private void applyQuicDnsHack() {
        // The Os environment calls are unavailable below Lollipop, so nothing is done there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        String text = String.valueOf(dnsText.getText());
        text = "" + text;
        text = text.trim();
        // All three variables are removed first, so each apply starts from a clean state and a DNS
        // entry left for the other host name cannot linger.
        try {
            Os.unsetenv("KAX_DNS_fk-live-quic.starmakerstudios.com");
            Os.unsetenv("KAX_DNS_livequic.ushow.media");
            Os.unsetenv("KAX_SEG_REPLACE_DOMAIN");
        } catch (Exception e) {
        }

        // An empty input or a leading "##" clears every hack flag
        if (TextUtils.isEmpty(text) || text.startsWith("##")) {
            quicHackEnabled = false;
            quicHackCheck.setChecked(quicHackEnabled);
            try {
                LogUtils.log("[QUIC] clear all hack flag");
            } catch (Exception e) {
            }
            return;
        }

        // The checkbox state picks both the redirect domain and which of the two DNS variable
        // names receives the typed text.
        quicHackEnabled = quicHackCheck.isChecked();

        String segDomain = quicHackEnabled ? "https://relay-a.example" : "https://relay-b.example/proxy";
        String kaxDnsName = "KAX_DNS_" + (quicHackEnabled ? "fk-live-quic.starmakerstudios.com" : "livequic.ushow.media");

        // A single leading "#" keeps the domain redirect but sets an empty DNS value
        if (text.startsWith("#")) {
            text = "";
        }

        // 替换 quic host
        try {
            // setenv with overwrite true replaces any existing value; a failure is logged rather
            // than thrown.
            Os.setenv("KAX_SEG_REPLACE_DOMAIN", segDomain, true);
            Os.setenv(kaxDnsName, text, true);
            LogUtils.log("[QUIC] set live dns hack, redirect:" + segDomain + ",resoveDns:" + kaxDnsName + "->" + text);
        } catch (Exception e) {
            LogUtils.log("[QUIC]set live dns hack error," + e);
        }
    }

    @Override
    public void setupWindowViews(Window window) {
        // Views must be bound before updateInfoText, which sets the encoder radio buttons.
        bindViews(window);

        updateInfoText();
    }

    private void bindViews(Window window) {
        forceSwitchButton = window.findViewById(R.id.btn_force_switch);
        streamTypeButton = window.findViewById(R.id.btn_disable_camera);
        infoText = window.findViewById(R.id.text_info);
        streamTypeGroup = window.findViewById(R.id.rg_stream_type);
        firstRadio = window.findViewById(R.id.first_radio);
        hardEncRadio = window.findViewById(R.id.rb_hard_encode);
        softEncRadio = window.findViewById(R.id.rb_soft_encode);
        quicInfoText = window.findViewById(R.id.quic_info);
        quicDisabledCheck = window.findViewById(R.id.check_force_quic_disabled);
        dnsText = window.findViewById(R.id.text_dns);
        quicHackCheck = window.findViewById(R.id.CB_QUIC_DNS_HACK);
        View btnHackApply = window.findViewById(R.id.btn_quic_dns_apply);
        // Below Lollipop the apply button and checkbox are disabled and get no listeners, so
        // applyQuicDnsHack cannot be reached there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            btnHackApply.setEnabled(false);
            quicHackCheck.setEnabled(false);
        } else {
            btnHackApply.setOnClickListener(this);
            quicHackCheck.setOnClickListener(this);
            quicHackCheck.setChecked(quicHackEnabled);
        }

        if (streamTypeGroup != null) {
            if (forceSwitchButton != null) {
                forceSwitchButton.setOnClickListener(this);
            }

            // One RadioButton per known stream type is appended after any children the layout
            // already has, and getSelectedStreamType identifies the choice by its text.
            List<String> streamTypes = StreamTypeManager.INSTANCE.getAllStreamTypes();
            int size = streamTypes.size();
            String streamType;
            for (int i = 0; i < size; i++) {
                streamType = streamTypes.get(i);
                RadioButton radioButton = new RadioButton(window.getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioButton.setPadding(5, 5, 5, 5);
                radioButton.setText(streamType);
                streamTypeGroup.addView(radioButton, params);
            }
        }

        // Audio rooms hide the camera debug section; otherwise the beauty query is sent and the
        // camera button is wired.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            window.findViewById(R.id.layout_camera_debug).setVisibility(View.GONE);
        } else {
            LiveDebugController.INSTANCE.sendBeautyQuery();
            streamTypeButton.setOnClickListener(this);
        }

        if (quicInfoText != null) {
            String info = "quic info not found";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Shows the QUIC-used value, or "no" when it is unset or empty; the altsvc line
                // prints the raw value, which can be null.
                info = Os.getenv("KAX_SEG_QUIC_USED");
                info = TextUtils.isEmpty(info) ? "Use QUIC: no" : "Use QUIC: " + info;
                String quicAlt = Os.getenv("KAX_SEG_QUIC_ALT");
                info += "\n, altsvc: " + quicAlt;
            }
            quicInfoText.setText(info);
        }

        if (quicDisabledCheck != null) {
            // Starts unchecked and disabled and is enabled only where Os is available; it is
            // checked only when the variable is exactly "1".
            quicDisabledCheck.setChecked(false);
            quicDisabledCheck.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                quicDisabledCheck.setEnabled(true);
                String appEnvVal = Os.getenv("KAX_SEG_QUIC_DISABLED");
                if (!TextUtils.isEmpty(appEnvVal) && "1".equals(appEnvVal)) {
                    quicDisabledCheck.setChecked(true);
                }
                quicDisabledCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = quicDisabledCheck.isChecked();
                        try {
                            // Writes "1" or "0" so the variable always follows the checkbox after
                            // a click.
                            Os.setenv("KAX_SEG_QUIC_DISABLED", isChecked ? "1" : "0", true);
                            LogUtils.log("[QUIC]force live quic disabled: " + isChecked);
                        } catch (Exception e) {
                            LogUtils.log("[QUIC]force live quic disabled error," + e);
                        }
                    }
                });
            }
        }
    }

    private void updateInfoText() {
        if (infoText == null) {
            return;
        }

        // liveModel is used without a null check, so the room state must hold a model before the
        // dialog is shown.
        LiveRoomState mState = LiveRoomState.INSTANCE;

        LiveModel liveModel = mState.getLiveModel();
        String creatorId = mState.getHostUid();
        String liveId = "" + mState.getLiveId();
        String rtcType = liveModel.rtc_type;
        String streamType = liveModel.stream_type;
        String pushUrl = liveModel.pushURL;
        String creationInfoUrl = "" + liveModel.creatorPeerInfo;

        StringBuilder sb = new StringBuilder();
        sb.append("creatorId:" + creatorId + "\n");
        sb.append("liveId:" + liveId + "\n");
        sb.append("rtc_type:" + rtcType + "\n");
        sb.append("stream_type:" + streamType + "\n");
        // Audio rooms list encoder and push settings; other rooms show the peer info and the
        // controller's last debug message.
        if (mState.isAudioRoom()) {
            sb.append("size:" + liveModel.outputWidth + "x" + liveModel.outputHeight + "\n");
            sb.append("audioEncBitRate:" + liveModel.audioEncBitRate + "\n");
            sb.append("videoEncStrategy:" + liveModel.videoEncStrategy + "(0:硬编,1:软编)" + "\n");
            sb.append("hdVideoEncStrategy:" + liveModel.hdVideoEncStrategy + "(0:硬编,1:软编)" + "\n");
            sb.append("videoHwEncBitrateMode:" + liveModel.videoHwEncBitrateMode + "(0:VBR, 1:CBR)" + "\n");
            sb.append("pushURL:" + pushUrl + "\n");
        } else {
            sb.append("url:" + creationInfoUrl + "\n");
            sb.append(LiveDebugController.INSTANCE.lastMessage + "\n");
            // The message is cleared after display so it appears only once.
            LiveDebugController.INSTANCE.lastMessage = "";
        }

        infoText.setText(sb);

        // A videoEncStrategy of 0 checks the hard-encode option, any other value the soft one.
        if (hardEncRadio != null) {
            hardEncRadio.setChecked(liveModel.videoEncStrategy == 0);
        }
        if (softEncRadio != null) {
            softEncRadio.setChecked(liveModel.videoEncStrategy != 0);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_stream_config;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String streamType;
        if (id == R.id.btn_force_switch) {
            streamType = getSelectedStreamType();
            Logger.debugTagged(TAG, "force to switch stream type:" + streamType);
            // Without a selected stream type the tap is ignored and leaves both the counter and
            // the timestamp alone.
            if (!TextUtils.isEmpty(streamType)) {
                // A tap counts only when it follows the previous one within 1000 ms, and a slower
                // tap resets the count to 0; counting from a reset, the seventh quick tap in a row
                // brings the count to 6 and sends the switch.
                if (System.currentTimeMillis() - lastSwitchTime < 1000) {
                    forceSwitchCount++;
                } else {
                    forceSwitchCount = 0;
                }

                lastSwitchTime = System.currentTimeMillis();

                if (forceSwitchCount > 5) {
                    Logger.debugTagged(TAG, "force to switch stream type -->" + streamType);
                    // The button is disabled after sending, so the switch fires once per dialog.
                    forceSwitchButton.setEnabled(false);

                    // encType is 1 only when the hard-encode radio exists and is unchecked,
                    // otherwise 0.
                    int encType = 0;
                    if (hardEncRadio != null && !hardEncRadio.isChecked()) {
                        encType = 1;
                    }
                    LiveDebugController.INSTANCE.sendLocalDebugStream(streamType, encType);
                }
            }

        } else if (id == R.id.btn_disable_camera) {
            RadioButton radioButton = firstRadio;
            if (radioButton == null) {
                return;
            }

            // The first radio's checked state is sent as the disable-camera flag, and the button
            // is then disabled so it works once.
            boolean isChecked = radioButton.isChecked();
            LiveDebugController.INSTANCE.sendDisableCamera(isChecked);

            streamTypeButton.setEnabled(false);
        } else if (id == R.id.btn_quic_dns_apply) {
            applyQuicDnsHack();
        } else if (id == R.id.CB_QUIC_DNS_HACK) {
            // Toggling the hack checkbox applies the change at once, the same as pressing apply.
            applyQuicDnsHack();
        }
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
