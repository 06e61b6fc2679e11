/*
 * Inflates a tray of voice, music and denoise sliders plus an ear-feedback checkbox, and reports
 * user changes to one VolumeChangeListener. The music slider shows unscaled progress, while the
 * listener and applyVolumeChange exchange values scaled by volumeRatio, which loadSavedVolumes and
 * applyVolumeChange both reset. Stored volumes come from RecordParamsStore, where -1 marks a
 * missing value and triggers fallbacks. The flag set by setEarFeedbackState decides whether
 * ticking the checkbox is accepted and whether the voice slider takes touches. Set the listener
 * first, because slider moves made without one are neither reported nor shown in the value labels.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;

/**
 * 音量、降噪与耳返调节视图
 */
public class VolumeTrayView extends RelativeLayout {

    // 音量变化监听
    public interface VolumeChangeListener {
        void onVolumeChanged(int type, int value);
        void onDenoiseChanged(int level);
        void onEarFeedbackChange(boolean enabled);
    }

    /**
     * Single receiver for slider and checkbox changes. While it is null, the slider callbacks skip
     * both the notification and the label update.
     */
    private VolumeChangeListener volumeListener;

    // UI
    public TextView titleText;
    public SeekBar voiceSeekBar;
    public SeekBar musicSeekBar;
    public SeekBar denoiseSeekBar;
    public TextView voiceValueText;
    public TextView musicValueText;
    public TextView denoiseValueText;
    public View musicPanel;
    public CheckBox earFeedbackCheckBox;
    public TextView voiceHintText;
    public View previewBackground;
    public View previewFrame;

    // 状态
    private boolean earFeedbackEnabled = false;
    /**
     * Factor between music slider progress and the volume sent to the listener. At 1.0 the two are
     * equal until loadSavedVolumes or applyVolumeChange replaces it.
     */
    private float volumeRatio = 1.0f;

    public VolumeTrayView(Context context) {
        super(context);
        initViews();
    }

    public VolumeTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.r0, this);

        titleText = findViewById(R.id.V1);
        musicSeekBar = findViewById(R.id.V2);
        voiceSeekBar = findViewById(R.id.W2);
        denoiseSeekBar = findViewById(R.id.O);
        voiceValueText = findViewById(R.id.v2);
        musicValueText = findViewById(R.id.u2);
        denoiseValueText = findViewById(R.id.s2);
        musicPanel = findViewById(R.id.A1);
        voiceHintText = findViewById(R.id.X2);
        previewBackground = findViewById(R.id.V);
        earFeedbackCheckBox = findViewById(R.id.D);
        previewFrame = findViewById(R.id.U);

        // 默认值
        titleText.setText(getContext().getString(R.string.general_w0));
        // Defaults shown before any saved values load are voice 70 and music 50. The labels are
        // set directly because no listener exists yet, so the slider callbacks would not update
        // them.
        voiceSeekBar.setProgress(70);
        musicSeekBar.setProgress(50);
        voiceValueText.setText(String.valueOf(70));
        musicValueText.setText(String.valueOf(50));

        // 事件
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeListener != null) {
                    volumeListener.onVolumeChanged(2, progress);
                    voiceValueText.setText(String.valueOf(progress));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeListener != null) {
                    // Scales progress down for the listener, truncating. With volumeRatio 0.5,
                    // progress 50 sends 25, while the label keeps showing 50.
                    int bgVolume = (int) (progress * volumeRatio);
                    volumeListener.onVolumeChanged(1, bgVolume);
                    musicValueText.setText(String.valueOf(progress));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        denoiseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeListener != null) {
                    volumeListener.onDenoiseChanged(progress);
                    denoiseValueText.setText(denoiseLevelText(progress));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        earFeedbackCheckBox.setOnCheckedChangeListener((btn, isChecked) -> {
            // 耳返不可用时取消勾选，并且只提示一次
            if (!earFeedbackEnabled) {
                earFeedbackCheckBox.setChecked(false);
                AppPreferences preferences = AppPreferences.INSTANCE;
                if (!preferences.getRecordEarphoneFeedbackTip()) {
                    ToastUtils.showShortRes(R.string.general_t0);
                    preferences.setRecordEarphoneFeedbackTip(true);
                }
                return;
            }
            if (volumeListener != null) {
                volumeListener.onEarFeedbackChange(isChecked);
            }
            // Reflects the checkbox state on the voice slider: unchecked dims it and blocks
            // touches.
            applyEarFeedbackState(isChecked);
        });
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setOnVolumeChangeListener(VolumeChangeListener listener) {
        this.volumeListener = listener;
    }

    /**
     * Sets the flag before setChecked, so the checkbox listener, which fires on a state change,
     * judges the change against the new permission. The voice slider follows canEnable, not
     * isChecked.
     */
    public void setEarFeedbackState(boolean canEnable, boolean isChecked) {
        this.earFeedbackEnabled = canEnable;
        earFeedbackCheckBox.setChecked(isChecked);
        applyEarFeedbackState(canEnable);
    }

    /**
     * Inverse of the music slider mapping. Type 1 stores ratio and divides, so value 25 with ratio
     * 0.5 shows progress 50. Type 2 sets voice directly, and other types do nothing.
     */
    public void applyVolumeChange(int type, float ratio, int value) {
        if (type == 1) { // bg music
            this.volumeRatio = ratio;
            int progress = (int) (value / volumeRatio);
            // Setting progress fires onProgressChanged when the value changes, so an attached
            // listener receives the re-scaled value back.
            setCurrentMusicVolume(progress);
        } else if (type == 2) { // voice
            setCurrentVoiceVolume(value);
        }
    }

    public void showMusicPanel() {
        musicPanel.setVisibility(VISIBLE);
    }

    public void showPreviewBackground() {
        previewBackground.setBackgroundResource(R.drawable.b);
        ViewGroup.MarginLayoutParams previewParams =
                (ViewGroup.MarginLayoutParams) previewBackground.getLayoutParams();
        previewParams.topMargin = ResourceUtils.dpToPx(12);
        previewBackground.setLayoutParams(previewParams);
        previewFrame.setVisibility(VISIBLE);
    }

    public int getCurrentVoiceVolume() {
        return voiceSeekBar.getProgress();
    }

    /**
     * Returns the slider progress, not the ratio-scaled value the listener receives.
     */
    public int getCurrentMusicVolume() {
        return musicSeekBar.getProgress();
    }

    public void setCurrentVoiceVolume(int value) {
        voiceSeekBar.setProgress(value);
        voiceValueText.setText(String.valueOf(value));
    }

    public void setCurrentMusicVolume(int value) {
        musicSeekBar.setProgress(value);
        musicValueText.setText(String.valueOf(value));
    }

    public void setCurrentDenoiseLevel(int level) {
        String text = denoiseLevelText(level);
        denoiseSeekBar.setProgress(level);
        denoiseValueText.setText(text);
    }

    /**
     * Restores saved voice and music levels for the current headset state, falling back through
     * stored values where -1 means none. It also resets volumeRatio from the matching max rate.
     */
    public void loadSavedVolumes() {
        int headSetStatus = DeviceInfoUtils.getHeadsetConnectionType();
        // Connection type 0 reads only the no-headset voice value. Other types try the headset
        // value and then the general one, and 70 is the last resort.
        int voiceVolume;

        // 读取人声音量
        if (headSetStatus == 0) {
            voiceVolume = RecordParamsStore.getInstance().getHeadsetNoneVolumePrefix(2);
        } else {
            voiceVolume = RecordParamsStore.getInstance().getHeadsetVolumePrefix(2);
            if (voiceVolume == -1) {
                voiceVolume = RecordParamsStore.getInstance().getVolumePrefix(2);
            }
        }
        if (voiceVolume == -1) voiceVolume = 70;

        // 读取伴奏音量
        int musicVolume;
        // Without a saved music value, the headset branch also tries the general value before
        // falling back to the stored rate times 100, so 0.5 becomes 50.
        if (headSetStatus == 0) {
            volumeRatio = RecordParamsStore.getInstance().getVolumeHeadsetNoneMaxRateBg();
            musicVolume = RecordParamsStore.getInstance().getHeadsetNoneVolumePrefix(1);
            if (musicVolume == -1) {
                musicVolume = (int) (RecordParamsStore.getInstance().getVolumeHeadsetNoneValueRateBg() * 100);
            }
        } else {
            volumeRatio = RecordParamsStore.getInstance().getVolumeHeadsetMaxRateBg();
            musicVolume = RecordParamsStore.getInstance().getHeadsetVolumePrefix(1);
            if (musicVolume == -1) {
                musicVolume = RecordParamsStore.getInstance().getVolumePrefix(1);
            }
            if (musicVolume == -1) {
                musicVolume = (int) (RecordParamsStore.getInstance().getVolumeHeadsetValueRateBg() * 100);
            }
        }
        // Caps the saved value at volumeRatio times 100, then converts it to slider progress. With
        // ratio 0.5, a saved 60 is capped to 50 and shown as 100, and a saved 30 is shown as 60.
        final float max_volume = (volumeRatio * 100f);
        if ((float) musicVolume > max_volume) {
            musicVolume = (int) max_volume;
        }
        musicVolume = (int) (musicVolume / volumeRatio);

        // These setters fire the slider callbacks when progress changes, so an attached listener
        // hears the restored values.
        setCurrentVoiceVolume(voiceVolume);
        setCurrentMusicVolume(musicVolume);
    }

    /**
     * Loads preview defaults for the given headset flag, using 50 for a missing voice or music
     * value, plus the stored preview denoise level. Music is set as raw progress with no
     * volumeRatio conversion.
     */
    public void setDefaultPreviewVolumeProgress(boolean isHeadSet) {
        int voiceVolume;
        int musicVolume;
        if (isHeadSet) {
            voiceVolume = RecordParamsStore.getInstance().getHeadsetVolumePreviewPrefix(2);
            musicVolume = RecordParamsStore.getInstance().getHeadsetVolumePreviewPrefix(1);
        } else {
            voiceVolume = RecordParamsStore.getInstance().getHeadsetNoneVolumePreviewPrefix(2);
            musicVolume = RecordParamsStore.getInstance().getHeadsetNoneVolumePreviewPrefix(1);
        }
        if (musicVolume == -1) {
            musicVolume = 50;
        }
        if (voiceVolume == -1) {
            voiceVolume = 50;
        }

        setCurrentVoiceVolume(voiceVolume);
        setCurrentMusicVolume(musicVolume);

        int denoiseLevel = RecordParamsStore.getInstance().getPreviewDenoise();
        setCurrentDenoiseLevel(denoiseLevel);
    }

    /**
     * Returning true from the touch listener consumes every touch, so the voice slider cannot be
     * dragged, though programmatic setProgress still works. Returning false hands touches back to
     * the SeekBar.
     */
    private void applyEarFeedbackState(boolean enabled) {
        if (enabled) {
            voiceSeekBar.setAlpha(1f);
            voiceValueText.setAlpha(1f);
            voiceHintText.setAlpha(1f);
            voiceSeekBar.setOnTouchListener((v, event) -> false);
        } else {
            voiceSeekBar.setAlpha(0.6f);
            voiceValueText.setAlpha(0.6f);
            voiceHintText.setAlpha(0.6f);
            voiceSeekBar.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * Levels 1 to 4 each map to their own string. Any other level, including 0 or a negative one,
     * gets the default string.
     */
    private String denoiseLevelText(int level) {
        switch (level) {
            case 1: return ResourceUtils.getString(R.string.general_q);
            case 2: return ResourceUtils.getString(R.string.general_r);
            case 3: return ResourceUtils.getString(R.string.general_o);
            case 4: return ResourceUtils.getString(R.string.general_p);
            default: return ResourceUtils.getString(R.string.general_s);
        }
    }
}
