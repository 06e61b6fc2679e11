/*
 * Ties one AdContainer view to the CardView2 currently shown in it. The item is recorded on bind
 * so that unbindItem can call back the same item and then forget it.
 */
package com.my.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

class ItemViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final AdContainer host;
    @Nullable
    private CardView2 boundItem;

    ItemViewHolder(@NonNull AdContainer itemHost) {
        super(itemHost.getView());
        AppMethodBeat.i(20691);
        this.host = itemHost;
        AppMethodBeat.o(20691);
    }

    void bindItem(@NonNull CardView2 client, int position) {
        AppMethodBeat.i(20694);
        boundItem = client;
        client.bindView(host, position);
        AppMethodBeat.o(20694);
    }

    /**
     * With nothing bound, the call only sets boundItem to null again, so repeated calls cause no
     * extra unbindView.
     */
    void unbindItem() {
        AppMethodBeat.i(20700);
        if (boundItem != null) {
            boundItem.unbindView(host);
        }
        boundItem = null;
        AppMethodBeat.o(20700);
    }
}
