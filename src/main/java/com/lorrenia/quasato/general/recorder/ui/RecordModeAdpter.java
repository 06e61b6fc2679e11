/*
 * Binds recording-mode titles to list items and reports taps as mode indexes rather than list
 * positions. Each title is looked up in a title-to-index table built from the same string
 * resources, so the default, chorus and hook titles give 0, 1 and 2 wherever they sit in the list.
 * The selected mode index is kept here, and setting it rebinds every item. While binding, an item
 * is marked selected when its mapped index equals the selected one. Taps go to the listener given
 * to setOnSelectListener.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 录制模式列表的适配器
 */
public class RecordModeAdpter extends AbsBaseAdapter<String> {
    private static final String TAG = "RecordModeAdpter";
    private RecordModeTrayView.OnSelectListener onSelectListener;
    /**
     * Same list object passed to the constructor; getModeIndex reads titles from it, so entries
     * the caller adds to or removes from that list are seen here at the next bind or tap.
     */
    private ArrayList<String> effectDataList;

    /**
     * Keys are the localized display titles, so a list entry maps only when it equals one of these
     * resource strings exactly; the instance initializer below fills the table before the
     * constructor body runs.
     */
    private HashMap<String, Integer> mode_map = new HashMap();
    {
        mode_map.put(ResourceUtils.getString(R.string.record_mode_default), 0);
        mode_map.put(ResourceUtils.getString(R.string.record_mode_chorus), 1);
        mode_map.put(ResourceUtils.getString(R.string.record_mode_hook), 2);
    }

    //默认是0。从0开始
    private int selectedIndex = 0;

    public RecordModeAdpter(Context context, ArrayList<String> effectDals) {
        super(context);
        this.effectDataList = effectDals;
        setItemList(effectDals);
    }

    // Maps an item position to its mode index through the mode's title; unknown titles give 0
    private int getModeIndex(int position){
        // With no list, the position itself is returned; otherwise the title decides, e.g. with
        // list [default, hook] position 1 yields 2, and an empty or unmapped title yields 0.
        int modeIndex = position;
        if(effectDataList != null){
           String mode =  effectDataList.get(position);
           if(!TextUtils.isEmpty(mode)  && mode_map.containsKey(mode)){
                modeIndex = mode_map.get(mode);
           } else {
                modeIndex = 0;
           }
        }
        return modeIndex;
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    /**
     * create a new view holder for a mode item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_record_mode, parent, false);

        return new EffectHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        EffectHolderView itemHolderView = (EffectHolderView) holder;

        String data = getItemList().get(position);

        itemHolderView.effectTv.setText(data);

        itemHolderView
                .itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            if (getOnSelectListener() != null ) {
                                // Computed at tap time from the position captured at bind, so the
                                // reported index follows the item's title, not its slot.
                                int modeIndex = getModeIndex(position);
                                // ModeOption declares no members, so an empty anonymous instance
                                // is passed.
                                getOnSelectListener().onSelect(modeIndex, new RecordModeTrayView.ModeOption() {
                                });

                            }

                        } catch (Exception e) {
                            // Any exception from the listener is caught and printed here rather
                            // than thrown out of the click handler.
                            e.printStackTrace();
                        }
                    }
                });

        // Selection compares mode indexes, so a selectedIndex of 2 highlights the hook item
        // whether it sits at position 1 or 2.
        int modeIndex = getModeIndex(position);
        itemHolderView.relativeLayout.setSelected(selectedIndex == modeIndex);
        itemHolderView.effectTv.setSelected(selectedIndex == modeIndex);
        Logger.warningTagged(TAG,"RecordModeAdpter selectedIndex:"+selectedIndex +", position:"+modeIndex);

    }

    public void setOnSelectListener(
            RecordModeTrayView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public RecordModeTrayView.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public class EffectHolderView extends RecyclerView.ViewHolder {

        public TextView effectTv;
        public RelativeLayout relativeLayout;

        public EffectHolderView(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.rl_record_mode);
            effectTv = itemView.findViewById(R.id.tv_record_mode);

        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Expects a mode index (0 default, 1 chorus, 2 hook); notifyDataSetChanged rebinds all items
     * so the old highlight is cleared and the new one is set.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

}
