/*
 * Renders a single line of text as a chat list row. d inflates item_chat_info into a ViewHolder
 * that looks up tv_title once, e reports InfoItem as the model class, and g casts its arguments
 * and copies InfoItem.text into that TextView. InfoItem holds the text either as given or as
 * produced from a format pattern.
 */
package com.lorrenia.chatlib.chat.component.system;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.chatlib.R;
import com.lorrenia.framework.utils.ResourceUtils;

public class ChatInfoComponent extends LegoComponent {

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        // Each i call is paired with an o call that carries the same number, so the Matrix method
        // tracer can match this method's entry and exit.
        AppMethodBeat.i(138122);
        ViewHolder onCreateViewHolder_component = createViewHolder(parent);
        AppMethodBeat.o(138122);
        return onCreateViewHolder_component;
    }

    /** The raw base class names no model type: the model this component shows. */
    @Override
    public Class e() {
        return InfoItem.class;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object item) {
        AppMethodBeat.i(138119);
        // Both casts are unchecked: a holder not built by d, or a model other than InfoItem,
        // throws ClassCastException.
        bindItem((ViewHolder) holder, (InfoItem) item);
        AppMethodBeat.o(138119);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(138101);
            tvTitle = view.findViewById(R.id.tv_title);
            AppMethodBeat.o(138101);
        }
    }

    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        AppMethodBeat.i(138113);
        View view = ResourceUtils.getInflater().inflate(R.layout.item_chat_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AppMethodBeat.o(138113);
        return viewHolder;
    }

    public void bindItem(@NonNull ChatInfoComponent.ViewHolder holder, @NonNull ChatInfoComponent.InfoItem item) {
        AppMethodBeat.i(138115);
        holder.tvTitle.setText(item.text);
        AppMethodBeat.o(138115);
    }

    public static class InfoItem {

        public String text;

        /**
         * Set only by the two-argument constructor; it stays null for items built from plain text.
         */
        private String pattern;

        public InfoItem(String text) {
            this.text = text;
        }

        /**
         * Rebuilds text from the stored pattern. For example, pattern "%s joined" with msg "Team"
         * gives "Team joined". With no pattern the call does nothing and text keeps its current
         * value.
         */
        public void applyFormat(String msg) {
            AppMethodBeat.i(138106);
            if (!TextUtils.isEmpty(pattern)) {
                text = String.format(pattern, msg);
            }
            AppMethodBeat.o(138106);
        }

        /**
         * The pattern is used at once and also kept for later applyFormat calls. A null pattern
         * makes String.format throw NullPointerException, and a specifier that does not match a
         * String argument, such as %d, throws IllegalFormatConversionException.
         */
        public InfoItem(String pattern, String msg) {
            AppMethodBeat.i(138103);
            this.pattern = pattern;
            text = String.format(pattern, msg);
            AppMethodBeat.o(138103);
        }

    }

}
