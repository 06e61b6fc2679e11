/*
 * Renders a time label row in the chat list. d inflates item_chat_time into a ViewHolder that
 * caches tv_title, e reports TimeItem as the model class, and g casts its arguments and shows
 * TimeItem.text exactly as given, with no formatting of its own.
 */
package com.lorrenia.chatlib.chat.component.system;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.chatlib.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class ChatTimeComponent extends LegoComponent {

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(138153);
        ViewHolder onCreateViewHolder_component = createViewHolder(parent);
        AppMethodBeat.o(138153);
        return onCreateViewHolder_component;
    }

    /** The raw base class names no model type: the model this component shows. */
    @Override
    public Class e() {
        return TimeItem.class;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object item) {
        AppMethodBeat.i(138151);
        // The casts are unchecked: g works only with a holder created by d and a TimeItem model;
        // anything else throws ClassCastException.
        bindItem((ViewHolder) holder, (TimeItem) item);
        AppMethodBeat.o(138151);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(138140);
            tvTitle = view.findViewById(R.id.tv_title);
            AppMethodBeat.o(138140);
        }

    }

    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        AppMethodBeat.i(138146);
        View view = ResourceUtils.getInflater().inflate(R.layout.item_chat_time, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AppMethodBeat.o(138146);
        return viewHolder;
    }

    public void bindItem(@NonNull ViewHolder holder, @NonNull TimeItem item) {
        AppMethodBeat.i(138148);
        // Set on every bind, because a recycled holder still shows the previous item's text until
        // it is replaced.
        holder.tvTitle.setText(item.text);
        AppMethodBeat.o(138148);
    }

    /**
     * Holds text that is already formatted. The row shows it unchanged, so callers must do any
     * time formatting before building the item.
     */
    public static class TimeItem {
        public String text;

        public TimeItem(String text) {
            this.text = text;
        }

    }

}
