/*
 * Lists custom equalizer bands as rows, one vertical slider per band. updateEQParam rebuilds the
 * rows from the band-name array and copies the given gains into mEQParams, the array every slider
 * writes to. Each progress step stores the converted gain at the row's position and reports the
 * whole array. Releasing a slider applies the array through EqualizerManager and then reports the
 * band position.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager;
import com.lorrenia.quasato.general.recorder.ui.data.TextWeight;

public class EQCustomItemAdapter extends AbsBaseAdapter<TextWeight> {

  private EqParamListener mEQListener;
  /**
   * Shared gain per band, indexed by row position; slider listeners and updateEQParam write it.
   */
  private float[] mEQParams;

  public float[] getEQParams() {
    // Returns the live array, so callers see later slider changes and their writes reach the
    // adapter.
    return mEQParams;
  }

  public EQCustomItemAdapter(Context context) {
    super(context);
    // Has ten slots; updateEQParam writes one per band name, so it needs at most ten names and at
    // least as many entries in newParam.
    mEQParams = new float[10];
  }

  @Override
  public int getItemCount() {
    return getItemList().size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    EffectHolderView viewHolder = (EffectHolderView) holder;

    TextWeight data = getItemList().get(position);
    viewHolder.tvNameEQItem.setText(data.getText());
    // The old listener is removed first so that setProgress on a recycled holder does not write
    // into the slot of the row it showed before.
    viewHolder.seekBarEQItem.setOnSeekBarChangeListener(null);
    viewHolder.seekBarEQItem.setProgress(getProgressByParam(data.getWeight()));

    viewHolder.seekBarEQItem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // position is fixed at bind time, and programmatic changes with fromUser false are stored
        // here too.
        mEQParams[position] = getParamByProgress(progress);

        if (mEQListener != null) {
          mEQListener.onEqEnabledChanged(fromUser, mEQParams);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        //停止操作的时候才进行真正操作音频参数操作
        EqualizerManager.getInstance().setCustomGains(mEQParams);
        if (mEQListener != null) {
          mEQListener.onEqBandChanged(position, mEQParams);
        }
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_eq, parent, false);
    return new EffectHolderView(view);
  }

  public void setOnCustomEQParamsChangeListener(EqParamListener listener) {
    this.mEQListener = listener;
  }

  public void updateEQParam(float[] newParam) {
    String[] eqNames = ResourceUtils.getStringArray(R.array.eq_band_names);
    // Rows are rebuilt in band-name order, so row position matches the index in mEQParams.
    getItemList().clear();
    int index = 0;
    for (String name : eqNames) {
      mEQParams[index] = newParam[index];
      TextWeight weight = new TextWeight(name, newParam[index]);
      getItemList().add(weight);
      ++index;
    }

    notifyDataSetChanged();
  }

  private float getParamByProgress(int progress) {
    // Progress 25 gives 0.25 * 24 - 12 = -6.
    return (progress / 100f) * (MAX_EQ_PARAM - MIN_EQ_PARAM) + MIN_EQ_PARAM;
  }

  private int getProgressByParam(float param) {
    // Clamps to -12..12, so 30 gives 100; -6 gives (-6 + 12) / 24 * 100 = 25, and the int cast
    // truncates fractions.
    if (param < MIN_EQ_PARAM) param = MIN_EQ_PARAM;
    else if (param > MAX_EQ_PARAM) param = MAX_EQ_PARAM;
    return (int) ((param - MIN_EQ_PARAM) / (MAX_EQ_PARAM - MIN_EQ_PARAM) * 100);
  }

  private static final float MAX_EQ_PARAM = 12f;
  private static final float MIN_EQ_PARAM = -12f;

  public class EffectHolderView extends RecyclerView.ViewHolder {

    @BindView(R.id.seek_bar_eq_item) VerticalSeekBar seekBarEQItem;
    @BindView(R.id.tv_name_eq_item) TextView tvNameEQItem;

    public EffectHolderView(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
