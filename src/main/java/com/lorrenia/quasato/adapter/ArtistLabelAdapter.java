/*
 * Shows artist labels as one-line text rows and reports taps to an optional listener. Items come
 * from the base adapter's getItemList. onCreateViewHolder inflates a row whose holder fills tvTag
 * through ButterKnife, and onBindViewHolder writes the label text and attaches a click handler.
 * The listener can be set at any time, because the handler reads mListener only when a tap
 * happens.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;

public class ArtistLabelAdapter extends AbsBaseAdapter<SingArtistBean.Label> {

    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnItemInteractionListener mListener;

    public ArtistLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59710);
        int size = getItemList().size();
        AppMethodBeat.o(59710);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(59708);
        ArtistLabelViewHolder artistLabelViewHolder = (ArtistLabelViewHolder) holder;
        // Captured as final so the click handler reports the label that was bound to this row.
        final SingArtistBean.Label item = getItemList().get(position);
        artistLabelViewHolder.tvTag.setText(item.text);
        // Each bind of a recycled row replaces its previous listener, so a tap always reports the
        // row's current label.
        artistLabelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59694);
                if (mListener != null) {
                    mListener.onLabelClick(item);
                }
                AppMethodBeat.o(59694);
            }
        });
        AppMethodBeat.o(59708);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59706);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zv, parent, false);
        ArtistLabelViewHolder viewHolder = new ArtistLabelViewHolder(view);
        AppMethodBeat.o(59706);
        return viewHolder;
    }

    public void setOnItemInteractionListener(OnItemInteractionListener listener) {
        this.mListener = listener;
    }

    public interface OnItemInteractionListener {
        void onLabelClick(SingArtistBean.Label model);
    }

    public static class ArtistLabelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dvn)
        public TextView tvTag;

        public ArtistLabelViewHolder(View view) {
            super(view);
            AppMethodBeat.i(59701);
            // Fills tvTag through ArtistLabelAdapter$ArtistLabelViewHolder_ViewBinding, which
            // throws if the inflated view lacks that TextView.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(59701);
        }
    }

}
