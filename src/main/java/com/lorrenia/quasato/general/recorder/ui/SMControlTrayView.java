/*
 * Hosts the recording control trays inflated from one layout, seeds them from the values stored in
 * RecordParamsStore, and relays their user events to a single ControlTrayListener. Each tray
 * reports changes through a callback wired in initViews; the matching handler forwards the change
 * to the listener and, for the effect, EQ, guide volume and custom effect values, writes it back
 * to the store. Switching between trays goes through showOnly over the trayViews list, and hide
 * notifies the listener before collapsing the whole view. The public getters and setters read or
 * push single tray values, so the host can query or restore settings without reaching into the
 * trays.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.AudioEffectConfig;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audio.EffectItemRepository;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent;

import java.util.ArrayList;
import java.util.List;

public class SMControlTrayView extends RelativeLayout {

    /**
     * Only one listener is held; every handler checks it for null, so events that arrive before
     * setControlTrayListener is called reach nobody.
     */
    private ControlTrayListener listener;
    /**
     * Shared store instance, fetched once in initViews, used both to seed the trays and to persist
     * user choices.
     */
    private RecordParamsStore config;
    public View maskView;
    private RelativeLayout topContainer;
    private TextView toggleButton;
    private PrimaryPopupWindow firstPopup;
    private SecondaryPopupWindow secondPopup;

    public AudioEffectsTrayView audioEffectsTray;
    public EQEffectsTrayView eqEffectsTray;
    public RecordModeTrayView recordModeTray;
    public PitchTrayView pitchTray;
    public VolumeTrayView volumeTray;
    public LatencyAdjustTrayView latencyAdjustTray;
    public RecordGuideTrayView recordGuideTray;
    public CustomEffectTrayView customEffectTray;
    public VoiceRepairTrayView voiceRepairTray;
    public MicrophoneChooseTrayView microphoneChooseTray;


    /**
     * Stays 0 until setViewLocation is called; only the value 1 changes the layout.
     */
    private int viewLocation = 0;
    /**
     * Every tray that showOnly can switch between; a tray left out of this list would keep its
     * visibility when another is shown.
     */
    private List<View> trayViews = new ArrayList<>();
    /**
     * Placeholder until initViews replaces it with the stored default effect; it is then the
     * fallback whenever an effect has no index.
     */
    private AudioEffects defaultEffect = AudioEffects.PARTY;

    public SMControlTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Runs inside the constructor, so the listener field is still null here and no callback
        // fired during setup reaches a host or persists anything.
        config = RecordParamsStore.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.f0, this);
        maskView = findViewById(R.id.P2);
        audioEffectsTray = findViewById(R.id.n);
        eqEffectsTray = findViewById(R.id.X);
        recordModeTray = findViewById(R.id.w1);
        pitchTray = findViewById(R.id.x1);
        volumeTray = findViewById(R.id.U2);
        latencyAdjustTray = findViewById(R.id.c);
        recordGuideTray = findViewById(R.id.v1);
        customEffectTray = findViewById(R.id.M);
        toggleButton = findViewById(R.id.T);
        topContainer = findViewById(R.id.E1);
        voiceRepairTray = findViewById(R.id.c3);
        microphoneChooseTray = findViewById(R.id.b1);

        trayViews.add(audioEffectsTray);
        trayViews.add(eqEffectsTray);
        trayViews.add(recordModeTray);
        trayViews.add(pitchTray);
        trayViews.add(volumeTray);
        trayViews.add(latencyAdjustTray);
        trayViews.add(recordGuideTray);
        trayViews.add(customEffectTray);
        trayViews.add(voiceRepairTray);
        trayViews.add(microphoneChooseTray);

        trackViewIds();

        // Both trays receive the store's lists of valid items before any selection index is
        // applied further down.
        audioEffectsTray.updateInvalidEffects(config.getValidAudioEffectList());

        eqEffectsTray.setInvalidEQList(config.getValidEqList());

        // -1 means no stored value: fall back to 70 for voice and 50 for music
        int defaultVoiceVolume = config.getVolumePrefix(2);
        if (defaultVoiceVolume == -1) {
            defaultVoiceVolume = 70;
        }
        int defaultMusicVolume = config.getVolumePrefix(1);
        if (defaultMusicVolume == -1) {
            defaultMusicVolume = 50;
        }
        // The stored default effect name and the stored selected effect name are both resolved
        // through AudioEffectManager; the resulting index is applied to the effects tray at the
        // end of setup.
        defaultEffect = AudioEffectManager.getInstance().getEffectByName2(config.getDefaultEffect());
        AudioEffects selectedEffect = AudioEffectManager.getInstance().getEffectByName2(config.getAudioEffect());
        int currentIndex = AudioEffectManager.getInstance().getEffectIndexOrDefault(selectedEffect, defaultEffect);
        AudioEffects currentEffect = AudioEffects.CUSTOM;

        int reverb = config.getCustomEffectReverb();
        int roomsize = config.getCustomEffectRoomsize();

        // Listeners are attached before the initial values are set, so any callback those setters
        // trigger goes through the handlers, which then do nothing because no listener is set yet.
        recordModeTray.setOnSelectListener(this::onRecordModeSelected);
        pitchTray.setOnPitchChangeListener(this::onPitchChange);
        volumeTray.setOnVolumeChangeListener(new VolumeTrayView.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int voiceVolume, int musicVolume) {
                if (listener != null) {
                    listener.onVolumeChange(voiceVolume, musicVolume);
                }
            }

            @Override
            public void onEarFeedbackChange(boolean isEarOn) {

            }

            @Override
            public void onDenoiseChanged(int state) {
                if (listener != null) {
                    listener.onDenoiseChanged(state);
                }
            }
        });
        audioEffectsTray.setOnSelectListener(this::onEffectSelected);
        eqEffectsTray.setOnEQSelectListener(this::onEqSelected);
        latencyAdjustTray.setOnValueChangeListener(new LatencyAdjustTrayView.LatencyChangeListener() {
            @Override
            public void onLatencyChanged(int value) {
                if (listener != null) {
                    listener.onLatencyAdjust(value);
                }

            }

            @Override
            public void onTrackingStarted() {
                if (listener != null) {
                    listener.onBeforeLatencyAdjust();
                }
            }

            @Override
            public void onHelpClicked(View view) {
                if (listener != null) {
                    listener.onAutoLatencyClicked(view);
                }
            }

            @Override
            public void onValueSettled() {
                if (listener != null) {
                    listener.onLatencyChangedByUser();
                }
                // The user-adjusted flag is stored even when no listener is set, unlike the values
                // persisted in the other handlers.
                config.setUserAdjustedLatency(true);
            }
        });
        recordGuideTray.setOnGuideChangeListener(this::onGuideChanged);
        customEffectTray.setOnValueChangeListener(this::onCustomEffectChanged);
        toggleButton.setOnClickListener(this::onToggleClicked);
        maskView.setOnClickListener(this::onMaskClicked);

        // Initial values are pushed last: volumes from the store or their fallbacks, the resolved
        // effect index, a guide volume of 0 and the stored custom reverb and room size.
        volumeTray.setCurrentVoiceVolume(defaultVoiceVolume);
        volumeTray.setCurrentMusicVolume(defaultMusicVolume);
        audioEffectsTray.setSelectIndex(currentIndex);
        recordGuideTray.setCurrentGuideVolume(0);
        customEffectTray.setCurrentReverbValue(reverb);
        customEffectTray.setCurrentRoomsizeValue(roomsize);
    }

    private void onRecordModeSelected(int position, RecordModeTrayView.ModeOption mode) {
        if (listener != null) {
            listener.onRecordModeChanged(position, mode);
        }
    }

    private void onPitchChange(int value) {
        if (listener != null) {
            listener.onPitchChanged(value);
        }
    }

    /**
     * The effect is saved by its enum name, the same form initViews reads back through
     * getEffectByName2.
     */
    private void onEffectSelected(AudioEffects effect, int index) {
        if (listener != null) {
            listener.onEffectSelect(effect);
            // Persisting happens only inside the listener check, so a selection made while no
            // listener is set is shown but not stored.
            config.setAudioEffect(effect.name());
        }
    }

    private void onEqSelected(String eqType, boolean isEarOn) {
        if (listener != null) {
            listener.onEqTypeChanged(eqType);
            config.setSelectEqType(eqType);
        }
    }

    private void onGuideChanged(int volume) {
        if (listener != null) {
            listener.onGuideChange(volume);
            config.setVolumePrefix(3, volume);
        }
    }

    /**
     * Any other effectType value reaches the listener but is not stored.
     */
    private void onCustomEffectChanged(int effectType, int value) {
        if (listener != null) {
            listener.onCustomEffectParamChange(effectType, value);
            // 0 is reverb, 1 is room size
            if (effectType == 0) {
                config.setCustomEffectReverb(value);
            } else if (effectType == 1) {
                config.setCustomEffectRoomsize(value);
            }

        }
    }

    /**
     * A tap while the custom effect tray is open returns to the effects tray; otherwise it closes
     * the whole control tray.
     */
    private void onToggleClicked(View view) {
        if (customEffectTray.getVisibility() == VISIBLE) {
            // 从自定义回到原来的界面
            customEffectTray.setVisibility(GONE);
            showOnly(audioEffectsTray);
        } else {
            hide();
        }
    }

    private void onMaskClicked(View view) {
        hide();
    }

    /**
     * Registered only when setViewLocation(1) shows the custom tray's close label; it does nothing
     * if the custom tray is already hidden.
     */
    private void onCustomCloseClicked(View view) {
        if (customEffectTray.getVisibility() == VISIBLE) {
            customEffectTray.setVisibility(GONE);
            showOnly(audioEffectsTray);
        }
    }

    /**
     * Visibility is chosen by comparing view ids, so every tray in trayViews whose id equals the
     * target's becomes visible and all others become GONE; a null target leaves all trays as they
     * were.
     */
    private void showOnly(View tray) {
        if (tray == null) {
            return;
        }
        for (View v : trayViews) {
            v.setVisibility(v.getId() == tray.getId() ? VISIBLE : GONE);
        }
    }

    /**
     * Records the ids of the effects, pitch and volume trays in the shared EffectItemRepository
     * under fixed string keys, so other code can look these views up by key.
     */
    private void trackViewIds() {
        EffectItemRepository.INSTANCE.putEffectValue("audio_effect", audioEffectsTray.getId());
        EffectItemRepository.INSTANCE.putEffectValue("pitch_effect", pitchTray.getId());
        EffectItemRepository.INSTANCE.putEffectValue("volume", volumeTray.getId());
    }

    /**
     * The listener is told first, then the whole control tray, not just the visible sub-tray, is
     * set to GONE.
     */
    public void hide() {
        if (listener != null) {
            listener.onTrayHidden();
        }
        setVisibility(GONE);
    }

    public int getCurrentCustomReverb() {
        return customEffectTray.getCurrentReverbValue();
    }

    public int getCurrentCustomRoomsize() {
        return customEffectTray.getCurrentRoomsizeValue();
    }


    /**
     * Maps the tray's selected position onto the manager's current list of valid effects; for
     * example, position 5 with only three valid effects, or a negative position, throws
     * IndexOutOfBoundsException and yields NONE instead.
     */
    public AudioEffects getCurrentEffect() {
        ArrayList<AudioEffectConfig> audioEffectList = AudioEffectManager.getInstance().getValidEffects();
        try {
            return audioEffectList.get(audioEffectsTray.getSelectIndex()).getEffects();
        } catch (IndexOutOfBoundsException e) {
            return AudioEffects.NONE;
        }
    }

    public int getCurrentGuideVolume() {
        return recordGuideTray.getCurrentGuideVolume();
    }

    public int getCurrentLatencyAdjust() {
        return latencyAdjustTray.getCurrentLatencyAdjust();
    }

    public int getCurrentMode() {
        return recordModeTray.getSelectIndex();
    }

    public int getCurrentMusicVolume() {
        return volumeTray.getCurrentMusicVolume();
    }

    public int getCurrentRepairLevel() {
        return voiceRepairTray.getCurrentSelectLevel();
    }

    public int getCurrentVoiceVolume() {
        return volumeTray.getCurrentVoiceVolume();
    }

    public int getPitchValue() {
        return pitchTray.getPitchValue();
    }

    public String getSelectedEQType() {
        return eqEffectsTray.getSelectedEQType();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any popup still showing is dismissed before the view leaves its window, so none stays on
        // screen after the view is gone.
        if (firstPopup != null && firstPopup.isShowing()) {
            firstPopup.dismiss();
        }
        if (secondPopup != null && secondPopup.isShowing()) {
            secondPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public void setControlTrayListener(ControlTrayListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same lookup as initViews: an effect with no index of its own falls back to the
     * index of defaultEffect.
     */
    public void setCurrentEffect(AudioEffects effect) {
        int index = AudioEffectManager.getInstance().getEffectIndexOrDefault(effect, defaultEffect);
        audioEffectsTray.setSelectIndex(index);
    }

    public void setCurrentLatencyAdjust(int value) {
        latencyAdjustTray.setCurrentLatencyAdjust(value);
    }

    public void setCurrentMode(int modeInt) {
        recordModeTray.setSelectIndex(modeInt);
    }

    public void setCurrentMusicVolume(int volume) {
        volumeTray.setCurrentMusicVolume(volume);
    }

    public void setCurrentRepairLevel(int level) {
        voiceRepairTray.setCurrentSelectLevel(level);
    }

    public void setCurrentVoiceVolume(int volume) {
        volumeTray.setCurrentVoiceVolume(volume);
    }

    /**
     * These setters check the tray for null because findViewById returns null when the inflated
     * layout lacks that id.
     */
    public void setHasChorusMode(boolean hasChorus) {
        if (recordModeTray != null)
            recordModeTray.setHasChorusMode(hasChorus);
    }

    public void setHasGuide(boolean hasGuide) {
        if (recordGuideTray != null)
            recordGuideTray.setHasGuide(hasGuide);
    }

    public void setHasHookMode(boolean canPlayClip) {
        if (recordModeTray != null)
            recordModeTray.setHasHookMode(canPlayClip);
    }

    public void setIsHaveEffectForbidden(boolean isHaveEffectForbidden) {
        audioEffectsTray.setIsHaveEffectForbidden(isHaveEffectForbidden);
    }

    public void setLatencyTestResult(int value) {
        latencyAdjustTray.setLatencyTestResult(value);
    }

    public void setMicrophoneData(List<MicrophoneHorizontalItemComponent.MicrophoneItem> datas) {
        if (microphoneChooseTray != null)
            microphoneChooseTray.updateData(datas);
    }

    public void setMicrophoneSelectListener(MicrophoneChooseTrayView.MicrophoneSelectListener listener) {
        if (microphoneChooseTray != null)
            microphoneChooseTray.setMicrophoneSelectListener(listener);
    }

    public void setOnRepairBySentencesClickListener(VoiceRepairTrayView.OnRepairBySentencesClickListener listener) {
        if (voiceRepairTray != null)
            voiceRepairTray.setOnRepairBySentencesClickListener(listener);
    }

    public void setSelectedEQType(String selectedEQType) {
        eqEffectsTray.setSelectedEQType(selectedEQType);
    }

    /**
     * The location is always forwarded to the effects tray. Value 1 also hides the top container
     * and the volume, effects and latency titles, and gives the custom tray a visible close label
     * that leads back to the effects tray. Any other value leaves the rest of the layout
     * unchanged.
     */
    public void setViewLocation(int location) {
        viewLocation = location;
        audioEffectsTray.setViewLocation(location);

        if (viewLocation != 0) {
            if (viewLocation == 1) {
                topContainer.setVisibility(View.GONE);
                volumeTray.setTitleVisibility(View.GONE);
                audioEffectsTray.setTitleVisibility(GONE);
                latencyAdjustTray.setTitleVisibility(View.GONE);
                customEffectTray.setCloseTvVisibility(View.VISIBLE);
                customEffectTray.setOnCloseClickListener(this::onCustomCloseClicked);
            }
        }
    }

    public void setVoiceRepairSelectorListener(VoiceRepairSelectorListener listener) {
        if (voiceRepairTray != null)
            voiceRepairTray.setVoiceRepairSelectorListener(listener);
    }

    /**
     * Callbacks to the host. Each is invoked only while a listener is set, and the latency
     * callbacks come from the latency tray's start, change, settle and help events.
     */
    public interface ControlTrayListener {
        void onVolumeChange(int voiceVolume, int musicVolume);

        void onDenoiseChanged(int state);

        void onEffectSelect(AudioEffects effect);

        void onGuideChange(int volume);

        void onCustomEffectParamChange(int type, int value);

        void onLatencyAdjust(int value);

        void onLatencyChangedByUser();

        void onEqTypeChanged(String type);

        void onRecordModeChanged(int position, RecordModeTrayView.ModeOption mode);

        void onPitchChanged(int value);

        void onTrayHidden();

        void onBeforeLatencyAdjust();

        void onAutoLatencyClicked(View view);
    }
}
