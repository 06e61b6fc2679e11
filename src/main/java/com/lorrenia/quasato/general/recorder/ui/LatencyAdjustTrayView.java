/*
 * Lets the user set an ear-return latency offset between 0 and -1000 with a SeekBar and two step
 * buttons, and shows the value as HTML text. Progress 0..1000 maps linearly onto the offset, and
 * getCurrentLatencyAdjust and setCurrentLatencyAdjust convert in each direction. Button clicks and
 * setLatencyTestResult run the same sequence. It calls onTrackingStarted, changes the progress,
 * then calls onTrackingStopped, which refreshes the buttons' enabled states and reports the
 * offset. Last comes notifyChanged, which calls onValueSettled and marks the latency as
 * user-adjusted in RecordParamsStore. The listener is optional, and every call to it checks for
 * null.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;

public class LatencyAdjustTrayView extends LinearLayout {
    public TextView titleView;
    public TextView valueText;
    public SeekBar latencySeekBar;
    public ImageButton decreaseButton;
    public ImageButton increaseButton;
    public TextView helpText;


    private LatencyChangeListener listener;


    public LatencyAdjustTrayView(Context context) {
        this(context, null);
    }

    public LatencyAdjustTrayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LatencyAdjustTrayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout.inflate(context, R.layout.activity_tray_latency_adjust, this);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.latency_adjust_title);
        valueText = findViewById(R.id.adjust_value_text);
        decreaseButton = findViewById(R.id.adjust_button_reduce);
        increaseButton = findViewById(R.id.adjust_button_add);
        latencySeekBar = findViewById(R.id.latency_adjust_seekbar);
        helpText = findViewById(R.id.latency_adjust_help);

        //进度条映射到 0 ~ -1000 的延迟调整值
        latencySeekBar.setMax(Math.abs(-1000));
        latencySeekBar.setProgress(0);

        titleView.setText(getContext().getString(R.string.latency_adjust_title));

        latencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 250 of 1000 gives 0.25 * -1000 = -250, and the label shows the
                // magnitude 250.
                int value = (int) (((float) progress / seekBar.getMax()) * -1000f);

                // Zero has its own string; otherwise the format receives the highlight colour with
                // its alpha byte masked off, as 24-bit RGB, plus the absolute value.
                String content = value == 0 ?
                        ResourceUtils.getString(R.string.latency_adjust_value_zero)
                        : ResourceUtils.getString(R.string.latency_adjust_value,
                        0xFFFFFF & ResourceUtils.getColor(R.color.latency_value_highlight),
                        Math.abs(value));
                valueText.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
                // A drag notifies on every progress step. The button and test-result paths call
                // notifyChanged themselves instead.
                if (fromUser) {
                    //如果是用户改动
                    notifyChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onTrackingStarted();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onTrackingStopped();
            }
        });


        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrackingStarted();
                // A lower progress brings the offset toward 0, and SeekBar keeps progress within
                // 0..max.
                latencySeekBar.incrementProgressBy(-1);
                onTrackingStopped();
                notifyChanged();
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrackingStarted();
                latencySeekBar.incrementProgressBy(1);
                onTrackingStopped();
                notifyChanged();
            }
        });

        helpText.setOnClickListener(v -> onHelpClicked(v));

        resetLatency();
    }

    private void onHelpClicked(View v) {
        if (listener != null) {
            listener.onHelpClicked(v);
        }
    }

    protected void notifyChanged() {
        if (listener != null) {
            listener.onValueSettled();
        }
        // The store flag is set even when no listener is attached.
        RecordParamsStore.getInstance().setUserAdjustedLatency(true);
    }

    public void resetLatency() {
        setCurrentLatencyAdjust(0);
    }

    protected void onTrackingStarted() {
        if (listener != null) {
            listener.onTrackingStarted();
        }
    }

    protected void onTrackingStopped() {
        int max = latencySeekBar.getMax();
        int progress = latencySeekBar.getProgress();
        // The decrease button is disabled at progress 0 and the increase button at max; these
        // states change only here, not on each drag step.
        decreaseButton.setEnabled(progress != 0);
        increaseButton.setEnabled(progress != max);
        if (listener != null) {
            float ratio = ((float) progress) / max;
            final int latencyValue = (int) (ratio * -1000f);
            listener.onLatencyChanged(latencyValue);
        }
    }

    public int getCurrentLatencyAdjust() {
        int max = latencySeekBar.getMax();
        float ratio = ((float) latencySeekBar.getProgress()) / max;
        return (int) (ratio * -1000f);
    }

    /**
     * Example: -300 gives ratio 0.3 and progress 300. The int cast truncates, and ProgressBar
     * clamps results outside 0..max, such as those from positive input.
     */
    public void setCurrentLatencyAdjust(int latency) {
        float ratio = (float) latency / -1000f;
        final int i = (int) (latencySeekBar.getMax() * ratio);
        latencySeekBar.setProgress(i);
    }

    /**
     * 耳返延迟测试回调
     */
    public void setLatencyTestResult(int latency) {
        // Uses the same started, changed, stopped and settled order as a button press, so
        // listeners treat a test result like a user adjustment.
        onTrackingStarted();
        setCurrentLatencyAdjust(latency);
        onTrackingStopped();
        notifyChanged();
    }

    /**
     * 设置
     */
    public void setOnValueChangeListener(LatencyChangeListener listener) {
        this.listener = listener;
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public interface LatencyChangeListener {
        void onTrackingStarted();

        void onLatencyChanged(int value);

        void onValueSettled();

        void onHelpClicked(View v);
    }
}
