/*
 * Adapter for a row of audio effect items. It seeds AudioEffectManager with a fixed CSV and uses
 * getValidEffects as its item list. Binding draws each row's label and icon, optional dimming, a
 * "new" or VIP tag, and bold text for the selected index. A click moves the selection, clears the
 * item's unused mark, reports the effect to the listener and redraws every row. mViewLocation
 * picks the row layout when holders are created.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.audio.AudioEffectConfig;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.AudioEffectCallback;

import java.util.ArrayList;

public final class AudioEffectAdpter extends AbsBaseAdapter<AudioEffectConfig> {
  private AudioEffectCallback onSelectListener;

  private EffectHolderView lastSelectHolderView;
  private int selectedIndex = 0;

  private int mViewLocation = 0;

  private boolean mIsHaveEffectForbidden = false;

  /**
   * getIndexOfEffect searches this list, while binding and clicks read getItemList().
   */
  private ArrayList<AudioEffectConfig> effectDataList;

  public AudioEffectAdpter(Context context) {
    super(context);
    String audioEffectsList =
        "NONE,CUSTOM,STUDIO,PARTY,POP,KARAOKE,HALL,DISTANT,AUTO TUNE,FASCINATING,WARM,VINYL,PSY,DREAMLIKE";
    AudioEffectManager.getInstance().updateEffectsFromCsv(audioEffectsList);

    effectDataList = AudioEffectManager.getInstance().getValidEffects();
    setItemList(effectDataList);
  }

  /**
   * Linear search that compares enum identity and returns the first match, or -1 when the effect
   * is absent.
   */
  public int getIndexOfEffect(AudioEffects effect){
    for(int  i =0 ;i < effectDataList.size();i++){
      if(effectDataList.get(i).getEffects() == effect){
        return i;
      }
    }

    return -1;
  }

  @Override
  public int getItemCount() {
    return getItemList().size();
  }

  public AudioEffectCallback getOnSelectListener() {
    return onSelectListener;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public void onBindViewHolder(
      RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int index) {
    EffectHolderView holder = (EffectHolderView) viewHolder;
    AudioEffectConfig item = getItemList().get(index);
    holder.tvEffect.setText(item.getPath());
    holder.ivEffect.setImageResource(item.getIndex());


    // Only AUTOTUNE is dimmed (text 0.3, icon 0.2) while the flag is set. Every other branch
    // restores full alpha, because recycled holders would otherwise keep the dimmed values.
    if (mIsHaveEffectForbidden) {
      if (item.getEffects() == AudioEffects.AUTOTUNE) {
        holder.tvEffect.setAlpha(0.3f);
        holder.ivEffect.setAlpha(0.2f);
      } else {
        holder.tvEffect.setAlpha(1f);
        holder.ivEffect.setAlpha(1f);
      }
    } else {
      holder.tvEffect.setAlpha(1f);
      holder.ivEffect.setAlpha(1f);
    }

    // The "new" tag takes precedence over the VIP tag. The final branch hides the tag so a reused
    // holder does not show a stale one.
    if (RecordParamsStore.getInstance().containsUnusedAudioEffect(item.getPath())) {
      holder.tvVip.setText(R.string.effect_new_tag);
      holder.tvVip.setVisibility(View.VISIBLE);
    } else if (item.isEnabled()) {
      holder.tvVip.setText(R.string.effect_vip_tag);
      holder.tvVip.setVisibility(View.VISIBLE);
    } else {
      holder.tvVip.setVisibility(View.GONE);
    }

    // The lambda captures the position, item and holder from this bind, so a click reports the
    // values from the most recent bind.
    holder.itemView.setOnClickListener(view -> AudioEffectAdpter.this.onItemClicked(item, index, holder, view));
    // Selection state is recomputed on each bind, so after notifyDataSetChanged only the row at
    // selectedIndex is marked.
    holder.flEffect.setSelected(selectedIndex == index);
    holder.tvEffect.setSelected(selectedIndex == index);
    if (selectedIndex == index) {
      holder.tvEffect.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      holder.tvEffect.setTypeface(Typeface.DEFAULT);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView;
    // 0 selects effect_layout2 and any other value selects effect_layout. Because setViewLocation
    // does not notify, only holders created afterwards use the new layout.
    if (mViewLocation == 0) {
      rootView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_layout2, parent, false);
    } else {
      rootView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_layout, parent, false);
    }
    return new EffectHolderView(rootView);
  }

  public void setIsHaveEffectForbidden(boolean haveEffectForbidden) {
    mIsHaveEffectForbidden = haveEffectForbidden;
    notifyDataSetChanged();
  }

  public void setOnSelectListener(AudioEffectCallback onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    notifyDataSetChanged();
  }

  public void setViewLocation(int viewLocation) {
    this.mViewLocation = viewLocation;
  }


  /**
   * Redraws only when the manager reports that its effect data changed.
   */
  public void updateInvalidAudioEffectList(String effectsCsv) {
    boolean effectDataChanged = AudioEffectManager.getInstance().updateEffectsFromCsv(effectsCsv);
    if (effectDataChanged) {
      notifyDataSetChanged();
    }
  }

  private void onItemClicked(
      AudioEffectConfig item,
      @SuppressLint("RecyclerView") int index,
      EffectHolderView holder,
      View view) {
        // Clearing the unused mark first means the redraw at the end drops the "new" tag from this
        // item.
        RecordParamsStore.getInstance().removeUnusedAudioEffect(item.getPath());
    selectedIndex = index;
    // Deselects the previously clicked holder right away, before the full redraw below.
    if (lastSelectHolderView != null) {
      lastSelectHolderView.flEffect.setSelected(false);
      lastSelectHolderView.tvEffect.setSelected(false);
    }
    holder.flEffect.setSelected(true);
    holder.tvEffect.setSelected(true);
    lastSelectHolderView = holder;
    if (getOnSelectListener() != null) {
      AudioEffects audioEffect = AudioEffects.NONE;
      // If selectedIndex is outside the list, the listener still runs, but with NONE.
      try {
        audioEffect = getItemList().get(selectedIndex).getEffects();
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
      getOnSelectListener().onAudioEffectSelected(audioEffect, selectedIndex);
    }
    // A full redraw reapplies selection, bold text and tags to every visible row.
    notifyDataSetChanged();
  }

  /**
   * The four fields are filled through ButterKnife.bind when the holder is constructed, and they
   * stay null until then.
   */
  public class EffectHolderView extends RecyclerView.ViewHolder {
    @BindView(R.id.fl_effect)
    RelativeLayout flEffect;
    @BindView(R.id.iv_effect)
    ImageView ivEffect;
    @BindView(R.id.tv_effect)
    TextView tvEffect;

    @BindView(R.id.tv_vip)
    TextView tvVip;

    public EffectHolderView(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
