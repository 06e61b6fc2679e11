/*
 * Tray for stepping a pitch offset up or down by one with two image buttons. It shows the number
 * in a text view and the matching fill in PitchProgressView, and reports changes to an optional
 * PitchChangeListener. Views are inflated first and then bound by ButterKnife through
 * PitchTrayView_ViewBinding, so binding must follow inflation. Clicks clamp to -12..12, while
 * setPitchValue stores its value as given and refreshes the fill and text 100 ms later.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.general.R;

public class PitchTrayView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.layout_eq)
    RelativeLayout activityFragmentContent;
    @BindView(R.id.tray_title)
    TextView trayTitle;
    @BindView(R.id.decrease)
    ImageView imgLowerPitch;
    @BindView(R.id.pitch_progress)
    PitchProgressView pitchTrayProgressBar;
    @BindView(R.id.add)
    ImageView imgRaisePitch;
    @BindView(R.id.pitch_progress_tray)
    RelativeLayout rlPitchProgressBar;
    @BindView(R.id.pitch_content)
    AppCompatTextView pitchContent;

    //默认音调是0
    private int pitch = 0;

    private int maxPitch = 12;
    private int minPitch = -12;

    private PitchChangeListener listener;

    public PitchTrayView(Context context) {
        super(context);
        initViews();
    }

    public PitchTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pitch, this);
        // Assigns every @BindView field from the inflated layout; an id missing from layout_pitch
        // makes this throw.
        ButterKnife.bind(this, this);
        imgLowerPitch.setOnClickListener(this);
        imgRaisePitch.setOnClickListener(this);
    }

    public void setTitleVisible(boolean visible) {
        trayTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 获取音调改变值
     */
    public int getPitchValue() {
        return pitch;
    }

    /**
     * 更新pitch
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            //向上调
            pitch += 1;
            // The listener is called even when the value was already at the limit; pressing add at
            // 12 reports 12 again.
            if (pitch >= maxPitch) {
                pitch = maxPitch;
            }
            if (listener != null) {
                listener.onPitchChanged(pitch);
            }
            pitchTrayProgressBar.updateFill(pitch);
            pitchContent.setText(String.valueOf(pitch));

        } else if (v.getId() == R.id.decrease) {
            //向下调
            pitch--;
            if (pitch <= minPitch) {
                pitch = minPitch;
            }
            if (listener != null) {
                listener.onPitchChanged(pitch);
            }
            pitchTrayProgressBar.updateFill(pitch);
            pitchContent.setText(String.valueOf(pitch));
        }
    }

    /**
     * 设置回调
     */
    public void setOnPitchChangeListener(PitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置音调
     */
    public void setPitchValue(int pitchValue) {
        // Clamping happens only in onClick; this value is stored unchanged.
        this.pitch = pitchValue;
        Logger.verbose("jdoe====setPitchValue==" + this.pitch);
        if (listener != null) {
            listener.onPitchChanged(pitch);
        }
        if (pitchTrayProgressBar != null) {
            pitchTrayProgressBar.invalidate();
            //延迟100ms后刷新填充和数值
            postDelayed(() -> {
                pitchTrayProgressBar.updateFill(pitch);
                pitchContent.setText(String.valueOf(pitch));
            }, 100);
        }
    }

    public interface PitchChangeListener {
        void onPitchChanged(int pitch);
    }

}
