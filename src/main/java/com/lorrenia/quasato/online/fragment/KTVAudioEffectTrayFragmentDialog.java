/*
 * Builds a bottom-sheet panel for tuning singing audio: voice, music and guide volumes, a preset
 * effect, custom reverb and room size, pitch, and an ear-back switch. onCreateDialog inflates the
 * layout, then initView binds the views, reads saved values from RecordParamsStore, and wires each
 * tray's callback. User changes go to the ControlTrayListener and are persisted under the KTV or
 * live keys, chosen by the "tray_type" argument. The public setters may run before or after the
 * views exist: before binding they cache values that initView applies, and after binding they
 * update the views directly.
 */
package com.lorrenia.quasato.online.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AECustomParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam;
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;
import com.lorrenia.quasato.general.recorder.ui.CustomEffectTrayView;
import com.lorrenia.quasato.general.recorder.ui.PitchTrayView;
import com.lorrenia.quasato.general.view.AudioEffectCallback;
import com.lorrenia.quasato.online.bean.KTVEffectParam;
import com.lorrenia.quasato.online.view.KtvVolumeTrayView;
import com.lorrenia.quasato.onlinelib.R;

/**
 * KTV 音效面板
 */

public class KTVAudioEffectTrayFragmentDialog extends BottomSheetDialogFragment {
    public final static String TAG = "KTVAudioEffectTrayFragmentDialog";

    /**
     * Tray modes read from the arguments; they pick whether volumes and the effect are stored
     * under the KTV or the live preference keys.
     */
    protected final static int TYPE_AUDIO_TRAY_KTV = 1;
    protected final static int TYPE_AUDIO_TRAY_LIVE = 2;
    /**
     * Static, so the last pitch outlives any single dialog and is shown again by onStart in the
     * next instance.
     */
    static public int mPitchValue = 0;

    protected BottomSheetBehavior mBehavior;
    /**
     * Cached so that setGuideVolumeBarVisible calls made before the views are bound still reach
     * volumeTrayView in initView.
     */
    protected boolean               mIsGuideBarVisible = false;
    /**
     * When null, user changes to volume, effect, pitch and custom parameters are neither reported
     * nor persisted.
     */
    protected ControlTrayListener KTVControlTrayListener;
    @BindView(R.id.audioEffectsTrayView)
    public AudioEffectsTrayView audioEffectsTrayView;
    @BindView(R.id.customEffectTrayView)
    public CustomEffectTrayView customEffectTrayView;
    @BindView(R.id.controlTrayLayout)
    public LinearLayout         controlTrayLayout;
    @BindView(R.id.pitchTrayView)
    public PitchTrayView        pitchTrayView;
    @BindView(R.id.volumeTrayView)
    public KtvVolumeTrayView    volumeTrayView;
    @BindView(R.id.ktv_livowrap_control_close)
    TextView closeTv;
    @BindView(R.id.vg_earback)
    public LinearLayout    earbackTrayLayout;
    @BindView(R.id.cb_earback)
    public CheckBox        earbackCheckBox;

    private RecordParamsStore mSMAppDataUtils;
    private RecordParamsStore mSMRecordDataUtils;

    /**
     * Zero means "not set by the caller", so initView falls back to the stored or default volume.
     */
    private int               mVoiceVolume       = 0;
    private int               mMusicVolume       = 0;
    /**
     * -1 means no caller or user selection yet; it is also the idx sent with pitch and
     * custom-effect events until an effect is picked.
     */
    private int               mEffectIdx         = -1;
    /**
     * Ear-back values cached by setEarBackVisible while earbackTrayLayout is still unbound.
     */
    private boolean           mVisibleEarBack    = false;
    private boolean           mEnableEarBack     = false;
    private int               mTrayType          = -1;
    private EarBackListener   mKTVEarBackListener;
    protected final String key_tray_type = "tray_type";
    /**
     * Holds the tone-shift and custom-effect parameter objects that are changed and passed to
     * onEffectSelect.
     */
    private KTVEffectParam mEffectParam;

    public KTVAudioEffectTrayFragmentDialog() {
        AppMethodBeat.i(104610);
        if (mEffectParam == null)
            mEffectParam = new KTVEffectParam();
        AppMethodBeat.o(104610);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(104612);
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme; setStyle only has an effect before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        AppMethodBeat.o(104612);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppMethodBeat.i(104618);
        // Preferences are needed before initView, which reads the saved volumes and effect names.
        mSMAppDataUtils = RecordParamsStore.getInstance();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_ktv_audio_effect_tray, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.dialog_background);
        }

        // 设置 BottomSheet 行为
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // mBehavior is kept so onStart can force the sheet open; onStart runs after
        // onCreateDialog, so it is set by then.
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                AppMethodBeat.i(104595);
                // Dragging the sheet down to collapsed or hidden closes the whole dialog, so it
                // never stays half-shown; allowing state loss avoids a crash if this fires after
                // state is saved.
                if (newState == BottomSheetBehavior.STATE_HIDDEN
                        || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissAllowingStateLoss();
                }
                AppMethodBeat.o(104595);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Must follow setContentView, because the views that ButterKnife binds come from the
        // inflated layout.
        initView(view);

        AppMethodBeat.o(104618);
        return dialog;
    }

    protected void initView(View view) {
        AppMethodBeat.i(104629);
        // Binding must come first: every later step in this method uses the bound views.
        ButterKnife.bind(this, view);

        mSMRecordDataUtils = RecordParamsStore.getInstance();

        // Defaults to KTV when no arguments are set or the key is missing.
        mTrayType = TYPE_AUDIO_TRAY_KTV;
        if(null != getArguments()){
            mTrayType = getArguments().getInt(key_tray_type,TYPE_AUDIO_TRAY_KTV);
        }

        // Restores the shared pitch into the tone-shift parameter, so the first pitch event starts
        // from the last value.
        if (mEffectParam != null)
            mEffectParam.getToneShiftParam().setToneShift(mPitchValue);

        int mCurVoiceValue = -1;
        int mCurMusicValue = -1;
        int mCurGuideValue = -1;
        AudioEffects mAudioEffect = null;

        // volume types: 2 = voice, 1 = music, 3 = guide
        if(mTrayType == TYPE_AUDIO_TRAY_KTV ){
            mCurVoiceValue = mSMAppDataUtils.getKtvVolumePrefix(2);
            mCurMusicValue = mSMAppDataUtils.getKtvVolumePrefix(1);
            mCurGuideValue = mSMAppDataUtils.getKtvVolumePrefix(3);

            mAudioEffect = AudioEffectManager.getInstance().getEffectByName2(mSMAppDataUtils.getKtvAudioEffect());
        }else if(mTrayType == TYPE_AUDIO_TRAY_LIVE){
            mCurVoiceValue = mSMAppDataUtils.getLiveVolumePrefix(2);
            mCurMusicValue = mSMAppDataUtils.getLiveVolumePrefix(1);
            mCurGuideValue = mSMAppDataUtils.getLiveVolumePrefix(3);

            mAudioEffect = AudioEffectManager.getInstance().getEffectByName2(mSMAppDataUtils.getLiveAudioEffect());
        }

        // -1 from the store means nothing saved, e.g. a fresh install gives voice 70, music 50,
        // guide 50.
        if(mCurVoiceValue == -1)
            mCurVoiceValue = 70;

        if(mCurMusicValue == -1)
            mCurMusicValue = 50;

        if(mCurGuideValue == -1)
            mCurGuideValue = 50;

        // The index of the saved effect preselects the matching entry in the effects tray.
        int mCurEffectIdx = AudioEffectManager.getInstance().getEffectIndex(mAudioEffect);
        int mCustomReverb = mSMRecordDataUtils.getCustomEffectReverb();
        int mCustomRoomsize = mSMRecordDataUtils.getCustomEffectRoomsize();
        customEffectTrayView.setCurrentReverbValue(mCustomReverb);
        customEffectTrayView.setCurrentRoomsizeValue(mCustomRoomsize);

        // Always opens on the main control tray, even if the saved effect is the custom one.
        showCustomEffectTrayView(false);

        // Applies any guide-bar visibility that was set before the views existed.
        volumeTrayView.setHasGuide(mIsGuideBarVisible);

        volumeTrayView.setOnVolumeChangeListener(new KtvVolumeTrayView.OnVolumeChangeListener() {
            @Override
            public void onVolumeChanged(int type, int value) {
                AppMethodBeat.i(104598);
                // Persisting happens only inside this check, so without a listener volume moves
                // are shown but not saved.
                if (KTVControlTrayListener != null){
                    KTVControlTrayListener.onVolumeChange(type, value);
                    if(mTrayType == TYPE_AUDIO_TRAY_KTV )
                        mSMAppDataUtils.setKtvVolumePrefix(type, value);
                    else if(mTrayType == TYPE_AUDIO_TRAY_LIVE)
                        mSMAppDataUtils.setLiveVolumePrefix(type, value);
                }
                AppMethodBeat.o(104598);
            }
        });

        // Slider changes on the custom panel go to applyCustomEffect with type 0 for reverb and 1
        // for room size.
        customEffectTrayView.setOnValueChangeListener((type, value) -> applyCustomEffect(type, value));

        pitchTrayView.setOnPitchChangeListener(pitch -> applyPitch(pitch));

        audioEffectsTrayView.setOnSelectListener(new AudioEffectCallback() {
            @Override
            public void onAudioEffectSelected(AudioEffects effect, int idx) {
                AppMethodBeat.i(104600);
                // Stored before the listener check so later pitch and custom events carry the
                // chosen index.
                mEffectIdx = idx;
                if (KTVControlTrayListener != null) {
                    // Choosing the custom effect swaps to the custom panel and sends its current
                    // slider values; any other effect hides that panel.
                    if (effect == AudioEffects.CUSTOM) {
                        setCustomAudioEffectsAndParams();
                    } else {
                        showCustomEffectTrayView(false);
                        KTVControlTrayListener.onEffectSelect(effect, idx, null);
                    }

                    // The effect is saved by enum name, the same form getEffectByName2 reads back
                    // in initView.
                    if(mTrayType == TYPE_AUDIO_TRAY_KTV )
                        mSMAppDataUtils.setKtvAudioEffect(effect.name());
                    else if(mTrayType == TYPE_AUDIO_TRAY_LIVE)
                        mSMAppDataUtils.setLiveAudioEffect(effect.name());
                }
                AppMethodBeat.o(104600);
            }

        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(104602);
                // Close works as back: if the custom panel is open it returns to the main tray,
                // otherwise it dismisses the dialog.
                if (customEffectTrayView != null
                        && customEffectTrayView.getVisibility() == View.VISIBLE)
                    showCustomEffectTrayView(false);
                else dismiss();
                AppMethodBeat.o(104602);
            }
        });

        // Caller-supplied values take priority over stored ones; e.g. setCurrentVoiceVolume(40)
        // before showing gives 40, while 0 falls back to the saved voice volume.
        int curVoiceVolume  = (mVoiceVolume>0) ? mVoiceVolume:mCurVoiceValue;
        int curMusicVolume = (mMusicVolume>0) ? mMusicVolume:mCurMusicValue;
        int curEffectIdx = (mEffectIdx != -1) ? mEffectIdx : mCurEffectIdx;
        volumeTrayView.setCurrentVoiceVolume(curVoiceVolume);
        volumeTrayView.setCurrentMusicVolume(curMusicVolume);
        volumeTrayView.setCurrentGuideVolume(mCurGuideValue);
        audioEffectsTrayView.setSelectIndex(curEffectIdx);

        // Applies ear-back settings cached before binding; setting the check here calls
        // onEarbackChecked, which reaches the ear-back listener if one is set.
        earbackTrayLayout.setVisibility(mVisibleEarBack?View.VISIBLE:View.GONE);
        earbackCheckBox.setChecked(mEnableEarBack);
        AppMethodBeat.o(104629);
    }

    @OnCheckedChanged({R.id.cb_earback})
    void onEarbackChecked(boolean checked){
        AppMethodBeat.i(104661);
        if ( mKTVEarBackListener != null ) {
            mKTVEarBackListener.onEnableEarBack(checked);
        }
        AppMethodBeat.o(104661);
    }

    // 设置变声参数
    private void applyPitch(int pitch){
        AppMethodBeat.i(104665);
        // The tone shift is written into the shared parameter before it is sent, so the listener
        // receives the new pitch.
        AEToneShiftParam toneShiftParam = mEffectParam.getToneShiftParam();
        toneShiftParam.setToneShift(pitch);
        try {
            if( KTVControlTrayListener != null ){
                if ( (pitch < toneShiftParam.getMaxShift() || pitch > toneShiftParam.getMinShift())
                    && mPitchValue != pitch)
                    KTVControlTrayListener.onEffectSelect(AudioEffects.TONESHIFT, mEffectIdx, toneShiftParam);
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }

        // Updated only after the comparison above, so the same pitch chosen twice in a row is
        // reported once.
        mPitchValue = pitch;
        AppMethodBeat.o(104665);
    }

    // type: 0 = reverb, 1 = room size
    private void applyCustomEffect(int type, int value) {
        AppMethodBeat.i(104668);
        if (KTVControlTrayListener != null) {
            // Reuses the shared custom parameter, so a change to one slider keeps the other
            // slider's last value.
            AECustomParam customParam = (AECustomParam) mEffectParam.getEffectParam(AudioEffects.CUSTOM);
            if (type == 0) {
                // Slider values are percentages: 35 becomes 0.35 wet, and the raw 35 is persisted.
                customParam.setReverbWet((float)value/100.0f);
                mSMRecordDataUtils.setCustomEffectReverb(value);
            } else if (type == 1) {
                customParam.setRoomSize((float)value/100.0f);
                mSMRecordDataUtils.setCustomEffectRoomsize(value);
            }

            // Sent for any type, so a type other than 0 or 1 re-sends the unchanged parameters.
            KTVControlTrayListener.onEffectSelect(AudioEffects.CUSTOM, mEffectIdx, customParam);
        }
        AppMethodBeat.o(104668);
    }

    /**
     * Before binding, the value is only cached for initView; after binding, it also updates the
     * slider.
     */
    public void setCurrentVoiceVolume(int voiceVolume) {
        AppMethodBeat.i(104650);
        mVoiceVolume = voiceVolume;
        if (volumeTrayView != null) {
            volumeTrayView.setCurrentVoiceVolume(mVoiceVolume);
        }
        AppMethodBeat.o(104650);
    }

    public void setCurrentMusicVolume(int musicVolume) {
        AppMethodBeat.i(104651);
        mMusicVolume = musicVolume;
        if (volumeTrayView != null) {
            volumeTrayView.setCurrentMusicVolume(mMusicVolume);
        }
        AppMethodBeat.o(104651);
    }

    public void setCurrentAudioEffect(int selectIdx) {
        AppMethodBeat.i(104654);
        mEffectIdx = selectIdx;
        if (audioEffectsTrayView != null) {
            audioEffectsTrayView.setSelectIndex(mEffectIdx);
        }
        AppMethodBeat.o(104654);
    }

    /**
     * Calls the listener without a null check; its only caller runs it inside a non-null listener
     * check.
     */
    private void setCustomAudioEffectsAndParams() {
        AppMethodBeat.i(104633);
        showCustomEffectTrayView(true);
        AECustomParam customParam = (AECustomParam) mEffectParam.getEffectParam(AudioEffects.CUSTOM);
        // Reads the sliders, which initView filled from stored values, so choosing custom resends
        // the saved settings.
        customParam.setReverbWet((float)customEffectTrayView.getCurrentReverbValue()/100);
        customParam.setRoomSize((float)customEffectTrayView.getCurrentRoomsizeValue()/100);
        KTVControlTrayListener.onEffectSelect(AudioEffects.CUSTOM, mEffectIdx, customParam);
        AppMethodBeat.o(104633);
    }

    /**
     * The custom panel and the main control tray take turns: one is shown and the other is hidden.
     */
    private void showCustomEffectTrayView(boolean show) {
        AppMethodBeat.i(104638);
        if (customEffectTrayView != null && controlTrayLayout != null) {
            if ( show ){
                customEffectTrayView.setVisibility(View.VISIBLE);
                controlTrayLayout.setVisibility(View.GONE);
            }else{
                customEffectTrayView.setVisibility(View.GONE);
                controlTrayLayout.setVisibility(View.VISIBLE);
            }
        }
        AppMethodBeat.o(104638);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(104640);
        super.onStart();
        // Opens the sheet fully, since the callback above dismisses it when it is collapsed.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        pitchTrayView.setPitchValue(mPitchValue);
        AppMethodBeat.o(104640);
    }

    public void setKTVEarBackListener(EarBackListener listener){
        mKTVEarBackListener = listener;
    }

    /**
     * Once the views exist the change goes straight to them and the cached fields stay as they
     * were.
     */
    public void setEarBackVisible(boolean visible, boolean checked){
        AppMethodBeat.i(104659);
        if(earbackTrayLayout != null){
            earbackTrayLayout.setVisibility(visible?View.VISIBLE:View.GONE);
            earbackCheckBox.setChecked(checked);
        } else {
            mVisibleEarBack = visible;
            mEnableEarBack = checked;
        }
        AppMethodBeat.o(104659);
    }

    /**
     * Always cached, so the value survives the dialog being rebuilt by onCreateDialog.
     */
    public void setGuideVolumeBarVisible(boolean visible){
        AppMethodBeat.i(104645);
        mIsGuideBarVisible = visible;
        if(volumeTrayView != null){
            volumeTrayView.setHasGuide(visible);
        }
        AppMethodBeat.o(104645);
    }

    public void setKTVControlTrayListener(ControlTrayListener listener) {
        KTVControlTrayListener = listener;
    }

    /**
     * Has no effect before binding or with an empty title; the title is not cached for later.
     */
    public void setTrayTitle(String title){
        AppMethodBeat.i(104656);
        if(audioEffectsTrayView!=null && !TextUtils.isEmpty(title))
            audioEffectsTrayView.setTrayTitle(title);
        AppMethodBeat.o(104656);
    }

    /**
     * Receives effect choices with their index and parameters (null for preset effects), and
     * volume changes keyed by the volume type.
     */
    public interface ControlTrayListener {

        void onEffectSelect(AudioEffects effect, int idx, AEParam param);

        void onVolumeChange(int style, int value);
    }

    /**
     * Notified each time the ear-back checkbox changes, including the change set by initView.
     */
    public interface EarBackListener{
        void onEnableEarBack(boolean enable);
    }
}
