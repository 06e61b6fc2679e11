/*
 * Holds a panel with two sliders, reverb and room size, each paired with a label that shows its
 * progress; both start at 75 and 64. A slider move is forwarded to an EffectValueListener with
 * type code 0 for reverb or 1 for room size. A click on the close text is forwarded to an optional
 * click listener. The setters move a slider and its label together, and the getters read slider
 * progress.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class CustomEffectTrayView extends RelativeLayout {

  public TextView tvTitle;
  public TextView tvClose;

  /* 混响滑动条 */
  public SeekBar seekBarReverb;
  public SeekBar seekBarRoomsize;
  public TextView tvReverbValue;
  public TextView tvRoomsizeValue;
  public View effectContainer;

  private EffectValueListener valueChangeListener;
  private OnClickListener closeClickListener;

  public CustomEffectTrayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * 初始化视图
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_effect_tray, this);
    tvTitle = findViewById(R.id.tv_title);
    tvClose = findViewById(R.id.tv_close);
    seekBarReverb = findViewById(R.id.seek_bar_reverb);
    seekBarRoomsize = findViewById(R.id.seek_bar_roomsize);
    tvReverbValue = findViewById(R.id.tv_reverb_value);
    tvRoomsizeValue = findViewById(R.id.tv_roomsize_value);
    effectContainer = findViewById(R.id.layout_effect);

    tvTitle.setText(getContext().getString(R.string.custom_effect_title));
    // The start values are set before any change listener is attached, so no callback fires for
    // them, and the labels are written by hand to match.
    seekBarReverb.setProgress(75);
    seekBarRoomsize.setProgress(64);
    tvReverbValue.setText(String.valueOf(75));
    tvRoomsizeValue.setText(String.valueOf(64));

    // Goes through onCloseClicked so the listener can be set or replaced later; a click with no
    // listener does nothing.
    tvClose.setOnClickListener(this::onCloseClicked);

    seekBarRoomsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is updated only inside this null check, so with no value listener the slider
        // moves but its label keeps the old number.
        if (valueChangeListener != null) {
          // Type code 1 means room size.
          valueChangeListener.onValueChanged(1, progress);
          tvRoomsizeValue.setText(String.valueOf(progress));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    seekBarReverb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueChangeListener != null) {
          // Type code 0 means reverb.
          valueChangeListener.onValueChanged(0, progress);
          tvReverbValue.setText(String.valueOf(progress));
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

  private void onCloseClicked(View v) {
    if (closeClickListener != null)
      closeClickListener.onClick(v);
  }

  public void setEffectVisible(boolean visible) {
    // GONE, unlike INVISIBLE, also frees the container's layout space.
    effectContainer.setVisibility(visible ? VISIBLE : GONE);
  }

  public int getCurrentReverbValue() {
    return seekBarReverb.getProgress();
  }

  public int getCurrentRoomsizeValue() {
    return seekBarRoomsize.getProgress();
  }

  public void setCloseTvVisibility(int visibility) {
    tvClose.setVisibility(visibility);
  }

  public void setCurrentReverbValue(int value) {
    // When the progress actually changes, the change listener above fires too and reports the
    // value to any registered listener; the label is set here so it is correct even without one.
    seekBarReverb.setProgress(value);
    tvReverbValue.setText(String.valueOf(value));
  }

  public void setCurrentRoomsizeValue(int value) {
    seekBarRoomsize.setProgress(value);
    tvRoomsizeValue.setText(String.valueOf(value));
  }

  public void setOnCloseClickListener(OnClickListener listener) {
    this.closeClickListener = listener;
  }

  public void setOnValueChangeListener(EffectValueListener valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }

  public void setTitleVisibility(int visibility) {
    tvTitle.setVisibility(visibility);
  }

  /**
   * effectType is 0 for reverb or 1 for room size, and value is the raw slider progress.
   */
  public interface EffectValueListener {
    public void onValueChanged(int effectType, int value);
  }

}
