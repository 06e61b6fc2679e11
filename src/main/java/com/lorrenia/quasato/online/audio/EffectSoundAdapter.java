/*
 * Binds a list of EffectSound entries to a RecyclerView, inflating one item_effect_sound row per
 * entry that shows the entry's icon resource and name. setDatas installs the caller's list by
 * reference and triggers a full refresh. onBindViewHolder passes each entry to a private view
 * holder, which stores it and redraws from it. A tap on a row goes to the single ItemListener
 * registered through setItemListener, along with the entry most recently bound to that row.
 */
package com.lorrenia.quasato.online.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.List;

public class EffectSoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ItemListener mItemListener;
    /**
     * Starts as an empty list. setDatas may replace it with the caller's list or with null, and
     * getItemCount treats null as zero items.
     */
    private List<EffectSound> mDatas;

    public EffectSoundAdapter(Context context) {
        AppMethodBeat.i(104008);
        mContext = context;
        mDatas = new ArrayList<>();
        AppMethodBeat.o(104008);
    }

    /**
     * Empties the current list in place without notifying the RecyclerView, so a refresh must be
     * requested separately. If setDatas installed a caller's list, that same list object is
     * emptied.
     */
    public void clearData() {
        AppMethodBeat.i(104013);
        mDatas.clear();
        AppMethodBeat.o(104013);
    }

    public void setDatas(List<EffectSound> effectSounds) {
        AppMethodBeat.i(104010);
        // Keeps the reference instead of copying, so later changes to the caller's list appear at
        // the next notify.
        mDatas = effectSounds;
        notifyDataSetChanged();
        AppMethodBeat.o(104010);
    }


    @Override
    public int getItemCount() {
        AppMethodBeat.i(104018);
        int i = mDatas != null ? mDatas.size() : 0;
        AppMethodBeat.o(104018);
        return i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(104015);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_effect_sound, parent, false);
        EffectSoundViewHolder viewHolder = new EffectSoundViewHolder(itemView);
        AppMethodBeat.o(104015);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(104016);
        EffectSoundViewHolder viewHolder = (EffectSoundViewHolder) holder;
        // A null entry is skipped, so the holder keeps its previous item and keeps showing it.
        EffectSound item = mDatas.get(position);
        if (item != null) {
            viewHolder.setItem(item);
            viewHolder.refresh();
        }
        AppMethodBeat.o(104016);
    }

    public void setItemListener(ItemListener listener) {
        mItemListener = listener;
    }

    public interface ItemListener {
        void onItemClick(EffectSound entity);
    }

    private class EffectSoundViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        /**
         * Entry last passed to setItem. The click listener reads it at click time, so the reported
         * entity follows each rebind of this holder.
         */
        EffectSound item;

        EffectSoundViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(104012);
            icon = itemView.findViewById(R.id.effect_sound_icon);
            nameView = itemView.findViewById(R.id.effect_sound_name);
            // Registered once per holder at creation. Because it reads mItemListener at click
            // time, a listener set after the rows exist still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(104004);
                    if (mItemListener != null) {
                        mItemListener.onItemClick(item);
                    }
                    AppMethodBeat.o(104004);
                }
            });
            AppMethodBeat.o(104012);
        }

        public void setItem(EffectSound item) {
            this.item = item;
        }

        /**
         * Redraws the icon and name from the stored item and does nothing until setItem has
         * supplied a non-null entry.
         */
        public void refresh() {
            AppMethodBeat.i(104014);
            if (item == null) {
                AppMethodBeat.o(104014);
                return;
            }
            icon.setImageResource(item.resId);
            nameView.setText(item.name);

            AppMethodBeat.o(104014);
        }
    }
}
