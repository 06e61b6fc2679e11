/*
 * Shows one equalizer band as a vertical slider with a name label and maps its progress linearly
 * onto a gain from -12 to 12. Each progress step reports the converted gain to an optional
 * listener, tagged with the band index from setItemInfo. Releasing the slider after a drag reports
 * the last converted gain. setParam runs the mapping in reverse and moves the slider.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

/**
 * 自定义EQ控件
 */
public class CustomEQItemView extends RelativeLayout {

  /**
   * Last gain converted from slider progress. onProgressChanged updates it, so it also follows
   * setParam, and the release callback sends it.
   */
  private float currentParam;

  /**
   * EQ监听接口
   */
  public interface EQItemListener {
    /**
     * EQ的值变化时的回调
     *
     * @param isUser  true:值的变化是用户通过操作引起的 false:值的变化不是用户引起的
     * @param eqIndex EQ的索引
     * @param param   EQ参数值
     */
    public void onParamChanged(boolean isUser, int eqIndex, float param);

    /**
     * EQ更改完毕时的回调
     *
     * @param eqIndex EQ的索引
     * @param param   EQ参数值
     */
    public void onParamChangeFinished(int eqIndex, float param);
  }

  private EQItemListener eqItemListener;
  private VerticalSeekBar seekBar;
  private TextView tvName;
  /**
   * Stays 0 until setItemInfo is called and is passed back unchanged in both callbacks.
   */
  private int eqIndex = 0;

  public CustomEQItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    currentParam = 0f;
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.item_custom_eq, this);
    seekBar = findViewById(R.id.seek_bar_eq_item);
    tvName = findViewById(R.id.tv_name_eq_item);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic progress changes as well, with fromUser false, so setParam also
        // reaches the listener.
        currentParam = convertProgressToParam(progress);
        if (eqItemListener != null)
          eqItemListener.onParamChanged(fromUser, eqIndex, currentParam);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Called only when a touch drag ends, so programmatic changes never produce a finished
        // callback.
        if (eqItemListener != null) {
          eqItemListener.onParamChangeFinished(eqIndex, currentParam);
        }
      }
    });
  }

  /**
   * 设置EQ的名称和序号
   * <p>
   * eqIndex可以通过EQItemListener接口回调返回
   * </p>
   *
   * @param eqIndex EQ的索引
   * @param name    EQ的名称
   */
  public void setItemInfo(int eqIndex, String name) {
    this.eqIndex = eqIndex;
    tvName.setText(name);
  }

  /**
   * 设置EQ的监听接口
   */
  public void setEQItemListener(EQItemListener listener) {
    this.eqItemListener = listener;
  }

  /**
   * 设置当前EQ的参数
   * <p>
   * 取值范围是-12～12，超出范围的值会被截断到边界
   *
   * @param param eq
   */
  public void setParam(float param) {
    seekBar.setProgress(convertParamToProgress(param));
  }

  /**
   * Treats progress 0 as -12 and 100 as 12; for example progress 75 gives 0.75 * 24 - 12 = 6.
   */
  private float convertProgressToParam(int progress) {
    return (progress / 100f) * (MAX_EQ_PARAM - MIN_EQ_PARAM) + MIN_EQ_PARAM;
  }

  /**
   * Clamps first, so 20 becomes 12 and gives progress 100. The int cast truncates: a gain of 3
   * gives 15 / 24 * 100 = 62.5, which becomes 62, and 62 converts back to 2.88 rather than 3.
   */
  private int convertParamToProgress(float param) {
    if (param < MIN_EQ_PARAM) param = MIN_EQ_PARAM;
    else if (param > MAX_EQ_PARAM) param = MAX_EQ_PARAM;
    return (int) ((param - MIN_EQ_PARAM) / (MAX_EQ_PARAM - MIN_EQ_PARAM) * 100);
  }

  private static final float MAX_EQ_PARAM = 12f;
  private static final float MIN_EQ_PARAM = -12f;
}
