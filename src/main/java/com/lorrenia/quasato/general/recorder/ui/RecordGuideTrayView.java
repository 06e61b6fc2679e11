/*
 * Tray with a SeekBar for a guide volume that shows the current number beside it and reports
 * changes to an optional OnGuideChangeListener. The initial progress of 50 is set before any
 * listener can be attached, so that value triggers no callback.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class RecordGuideTrayView extends RelativeLayout {
    public TextView titleView;
    public SeekBar volumeSeekBar;
    public TextView valueText;
    private OnGuideChangeListener listener;

    public RecordGuideTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tray_record_guide_adjust, this);
        titleView = findViewById(R.id.record_guide_title);
        volumeSeekBar = findViewById(R.id.record_guide_volume);
        valueText = findViewById(R.id.guide_volume_value);
        titleView.setText(getContext().getString(R.string.record_guide_title));
        //设置默认大小
        volumeSeekBar.setProgress(50);
        valueText.setText(String.valueOf(50));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the bar only while a listener is attached; without one,
                // dragging leaves the text unchanged.
                if (listener != null) {
                    listener.onProgressChanged(progress);
                    valueText.setText(String.valueOf(progress));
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

    public void setHasGuide(boolean hasGuide) {
    }

    public int getCurrentGuideVolume() {
        return volumeSeekBar.getProgress();
    }

    public void setCurrentGuideVolume(int volume) {
        // SeekBar calls onProgressChanged when setProgress changes the value, so an attached
        // listener also hears this call. The text is set directly, so it updates even without a
        // listener.
        volumeSeekBar.setProgress(volume);
        valueText.setText(String.valueOf(volume));
    }

    public void setOnGuideChangeListener(OnGuideChangeListener listener) {
        this.listener = listener;
    }

    public interface OnGuideChangeListener {
        //一个接口，用来监听实时设置的改变。
        void onProgressChanged(int progress);
    }
}
