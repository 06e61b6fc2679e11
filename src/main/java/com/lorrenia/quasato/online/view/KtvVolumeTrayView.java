/*
 * Volume tray with three seek bars for music, voice and guide levels, each paired with a text
 * label showing its number. initViews inflates the layout into this view, seeds starting values
 * and hooks each bar so its changes reach the single OnVolumeChangeListener with a type code. The
 * public setters move a bar and its label together, and setHasGuide hides the guide row.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.onlinelib.R;

public class KtvVolumeTrayView extends RelativeLayout {
    public KtvVolumeTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SeekBar musicSeekBar;
    public SeekBar voiceSeekBar;
    public SeekBar guideSeekBar;
    public TextView musicValueText;
    public TextView voiceValueText;
    public TextView guideValueText;

    public TextView titleView;

    public ViewGroup guideContainer;
    private OnVolumeChangeListener volumeChangeListener;

    /**
     * Runs from the constructor, so every view field is set afterwards as long as the layout holds
     * all the looked-up ids.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.online_u, this);
        titleView = findViewById(R.id.X1);
        musicSeekBar = findViewById(R.id.F2);
        voiceSeekBar = findViewById(R.id.G2);
        guideSeekBar = findViewById(R.id.J1);
        voiceValueText = findViewById(R.id.k2);
        musicValueText = findViewById(R.id.j2);
        guideValueText = findViewById(R.id.i2);
        guideContainer = findViewById(R.id.K1);
        titleView.setText(getContext().getString(R.string.online_O0));
        // Starting levels are set before any bar listener is attached, so no onVolumeChanged fires
        // for them: voice starts at 70, music and guide at 50.
        voiceSeekBar.setProgress(70);
        musicSeekBar.setProgress(50);
        guideSeekBar.setProgress(50);
        voiceValueText.setText(String.valueOf(70));
        musicValueText.setText(String.valueOf(50));
        guideValueText.setText(String.valueOf(50));
        // volume types passed to the listener: 1 music, 2 voice, 3 guide
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is refreshed inside the null check, so until a listener is registered
                // a dragged bar moves but its number stays put.
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(2, progress);
                    voiceValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(1, progress);
                    musicValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        guideSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(3, progress);
                    guideValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Getters read the bar itself, so they reflect the latest drag even when the label was not
     * refreshed.
     */
    public int getCurrentVoiceVolume() {
        return voiceSeekBar.getProgress();
    }

    public int getCurrentMusicVolume() {
        return musicSeekBar.getProgress();
    }

    public int getCurrentGuideVolume() {
        return guideSeekBar.getProgress();
    }

    /**
     * SeekBar.setProgress calls onProgressChanged when the value changes, so this also reports
     * type 2 to the listener with fromUser false; a volume beyond the bar's range is clamped on
     * the bar but shown raw in the label.
     */
    public void setCurrentVoiceVolume(int volume) {
        voiceSeekBar.setProgress(volume);
        voiceValueText.setText(String.valueOf(volume));
    }

    public void setCurrentMusicVolume(int volume) {
        musicSeekBar.setProgress(volume);
        musicValueText.setText(String.valueOf(volume));
    }

    public void setCurrentGuideVolume(int volume) {
        guideSeekBar.setProgress(volume);
        guideValueText.setText(String.valueOf(volume));

    }

    /**
     * The null guard skips the call if the layout has no guide container.
     */
    public void setHasGuide(boolean show) {
        if (guideContainer != null) guideContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the title only.
     */
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * type is 1, 2 or 3 as sent by the bar listeners; volume is the bar's progress.
     */
    public interface OnVolumeChangeListener {
        void onVolumeChanged(int type, int volume);
    }
}
