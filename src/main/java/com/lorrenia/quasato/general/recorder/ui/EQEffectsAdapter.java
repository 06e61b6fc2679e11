/*
 * Lists equalizer presets taken from EqualizerManager and keeps one selection, stored as a preset
 * name in mSelectedEQType. Each bind styles a row by comparing its name with the selection: icon,
 * selected state and bold text. A click records the name, unhighlights the previously clicked
 * holder, notifies the listener and rebinds every row. setSelectedEQType does the same from code,
 * passing its own fromUser flag. updateInvalidEQList replaces the rows only when the manager
 * reports a change.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager;
import com.lorrenia.quasato.general.recorder.ui.data.EqualizerPreset;

public class EQEffectsAdapter extends AbsBaseAdapter<EqualizerPreset> {

  private EqSelectListener mOnSelectListener;
  private EffectHolderView mLastSelectHolderView;
  /**
   * Matches the first name in the list passed in the constructor.
   */
  private String mSelectedEQType = "EQ_NONE";

  public EQEffectsAdapter(Context context) {
    super(context);
    EqualizerManager.getInstance().loadCustomEq();
    // Passes the full comma-separated name list to the manager; the rows copy its resulting valid
    // list.
    EqualizerManager.getInstance().updateValidEqListFromString("EQ_NONE,EQ_CUSTOM,EQ_POP,EQ_BLUES,EQ_CLASSIC,EQ_JAZZ,EQ_ROCK,EQ_COUNTRY,EQ_BASS,EQ_TREBLE,EQ_ELECTRONIC,EQ_SOFT");
    getItemList().addAll(EqualizerManager.getInstance().getValidEqList());
  }

  @Override
  public int getItemCount() {
    return getItemList().size();
  }

  public String getSelectedEQType() {
    return mSelectedEQType;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    EffectHolderView viewHolder = (EffectHolderView) holder;

    EqualizerPreset data = getItemList().get(position);
    viewHolder.tvEffect.setText(data.getLabel());


    String eqType = data.getName();

    // getEndIndex and getStartIndex are used as drawable ids for the selected and unselected icon.
    if (eqType.equals(mSelectedEQType)) {
      viewHolder.ivEffect.setImageResource(data.getEndIndex());
    } else {
      viewHolder.ivEffect.setImageResource(data.getStartIndex());
    }


    // A new listener on each bind captures this row's name and holder, replacing the one from the
    // holder's previous row.
    viewHolder.itemView.setOnClickListener(v -> {
      onEffectClicked(eqType, viewHolder, data, v);
    });

    viewHolder.flEffect.setSelected(eqType.equals(mSelectedEQType));
    viewHolder.tvEffect.setSelected(eqType.equals(mSelectedEQType));

    if (eqType.equals(mSelectedEQType)) {//选中状态下 使用粗体
      viewHolder.tvEffect.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      viewHolder.tvEffect.setTypeface(Typeface.DEFAULT);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_effect, parent, false);
    return new EffectHolderView(view);
  }

  private void onEffectClicked(String eqType, EffectHolderView viewHolder, EqualizerPreset data, View v) {
    mSelectedEQType = eqType;

    // The previous holder's highlight is cleared at once. The rebind from notifyDataSetChanged
    // then restyles every row, including icon and typeface, which this method does not set.
    if (mLastSelectHolderView != null) {
      mLastSelectHolderView.flEffect.setSelected(false);
      mLastSelectHolderView.tvEffect.setSelected(false);
    }

    viewHolder.flEffect.setSelected(true);
    viewHolder.tvEffect.setSelected(true);

    mLastSelectHolderView = viewHolder;

    if (mOnSelectListener != null) {
      // Always passes false here; setSelectedEQType is the only path that passes a caller's flag.
      mOnSelectListener.onEQSelect(data.getName(), false);
    }

    notifyDataSetChanged();
  }

  public void setOnEQSelectListener(EqSelectListener listener) {
    this.mOnSelectListener = listener;
  }

  public void setSelectedEQType(String eqType, boolean fromUser) {
    // The name is not checked against the list; if no row has it, no row shows as selected.
    mSelectedEQType = eqType;
    notifyDataSetChanged();
    if (mOnSelectListener != null) {
      mOnSelectListener.onEQSelect(eqType, fromUser);
    }
  }

  public void updateInvalidEQList(String invalidEQList) {
    // The string goes to the same parser the constructor uses, and the rows are replaced only when
    // it returns true.
    if (EqualizerManager.getInstance().updateValidEqListFromString(invalidEQList))
      setItemList(EqualizerManager.getInstance().getValidEqList());
  }

  /**
   * Linear search by name: it returns the first match, or -1 when absent.
   */
  public int getIndexOfEffect(String eq) {
    for (int i = 0; i < getItemList().size(); i++)
      if (getItemList().get(i).getName().equals(eq))
        return i;
    return -1;
  }

  public class EffectHolderView extends RecyclerView.ViewHolder {

    @BindView(R.id.fl_effect) RelativeLayout flEffect;
    @BindView(R.id.iv_effect) ImageView ivEffect;
    @BindView(R.id.tv_effect) TextView tvEffect;
    @BindView(R.id.tv_vip) TextView tvVip;

    public EffectHolderView(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
