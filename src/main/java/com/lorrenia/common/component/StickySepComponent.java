/*
 * Supplies list rows that show a single title. d and g delegate to createViewHolder, which
 * inflates R.layout.E and caches its R.id.C0 TextView in a ViewHolder. They also delegate to
 * bindViewHolder, which writes StickySepData.title into that view and forces right-to-left
 * direction when ResourceUtils reports RTL.
 */
package com.lorrenia.common.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class StickySepComponent extends LegoComponent {

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(71904);
        StickySepComponent.ViewHolder vh = createViewHolder(parent);
        AppMethodBeat.o(71904);
        return vh;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object model) {
        AppMethodBeat.i(71901);
        // Both casts are unchecked, so the holder must come from d and the model must be a
        // StickySepData; anything else throws ClassCastException.
        bindViewHolder((StickySepComponent.ViewHolder) holder, (StickySepComponent.StickySepData) model);
        AppMethodBeat.o(71901);
    }

    public StickySepComponent.ViewHolder createViewHolder(ViewGroup parent) {
        AppMethodBeat.i(71895);
        // attachToRoot is false so the inflated view is returned unattached, leaving RecyclerView
        // to attach it itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.E,
                parent, false);
        StickySepComponent.ViewHolder vh = new StickySepComponent.ViewHolder(rootView);
        AppMethodBeat.o(71895);
        return vh;
    }

    public void bindViewHolder(StickySepComponent.ViewHolder holder, StickySepComponent.StickySepData model) {
        AppMethodBeat.i(71898);
        // Only the RTL case is set here; otherwise the view keeps the direction and alignment its
        // layout gives it.
        if (ResourceUtils.isRtl()){
            holder.tvTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            holder.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        holder.tvTitle.setText(model.title);
        AppMethodBeat.o(71898);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(71891);
            // Looked up once per holder so each bind reuses the cached view instead of searching
            // again.
            tvTitle = itemView.findViewById(R.id.C0);
            AppMethodBeat.o(71891);
        }
    }

    public static class StickySepData {
        public String title;

        public StickySepData() {
        }

        public StickySepData(String title) {
            this.title = title;
        }
    }
}
