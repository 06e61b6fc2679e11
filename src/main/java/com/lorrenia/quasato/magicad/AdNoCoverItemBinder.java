/*
 * RecyclerView row binder built on LegoComponent. d makes a holder through createViewHolder, which
 * inflates R.layout.a_u and wraps it in AdNoCoverViewHolder. g casts the row holder and item, then
 * passes them to bindItem. Every method is bracketed by AppMethodBeat.i and AppMethodBeat.o calls
 * that share one id.
 */
package com.lorrenia.quasato.magicad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdNoCoverItemBinder extends com.quavarex.lego.LegoComponent {

    /**
     * Same shape as AdData but a separate type, so g accepts only AdItem instances.
     */
    public static class AdItem {
        public int type;
        public Object data;
    }

    public void bindItem(AdNoCoverViewHolder holder, AdItem item) {
    }

    @Override
    public RecyclerView.ViewHolder d(ViewGroup viewGroup) {
        AppMethodBeat.i(61830);
        AdNoCoverViewHolder holder = createViewHolder(viewGroup);
        AppMethodBeat.o(61830);
        return holder;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object item) {
        AppMethodBeat.i(61827);
        // Both casts throw ClassCastException if the holder or item is of any other type, AdData
        // included.
        bindItem((AdNoCoverViewHolder) holder, (AdItem) item);
        AppMethodBeat.o(61827);
    }

    public AdNoCoverViewHolder createViewHolder(ViewGroup parent) {
        AppMethodBeat.i(61824);
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_u, parent, false);
        AdNoCoverViewHolder holder = new AdNoCoverViewHolder(view);
        AppMethodBeat.o(61824);
        return holder;
    }

    static {
        AppMethodBeat.i(61832);
        AppMethodBeat.o(61832);
    }
}
