/*
 * Binds each LanguageEntity to a row holder and routes row taps to a listener. createItemHolder
 * inflates the row and attaches one shared click handler. bindLanguageItem stores the holder as a
 * tag on its item view, and the handler reads that tag back to find the tapped holder and its
 * entity.
 */
package com.lorrenia.quasato.language.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.language.entity.LanguageEntity;
import com.lorrenia.quasato.language.holder.LanguageHolder;

public class LanguageAdapter extends ItemViewBinder {

    public interface OnLanguageClickListener {
        void onClickLanguageItem(LanguageHolder holder);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    OnLanguageClickListener clickListener;

    public LanguageAdapter(OnLanguageClickListener listener) {
        AppMethodBeat.i(61374);
        this.clickListener = listener;
        AppMethodBeat.o(61374);
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        AppMethodBeat.i(61386);
        // The casts assume this binder is registered only for LanguageEntity rows whose holders
        // come from createItemHolder.
        bindLanguageItem((LanguageHolder) holder, (LanguageEntity) object);
        AppMethodBeat.o(61386);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(61389);
        LanguageHolder holder = createItemHolder(inflater, parent);
        AppMethodBeat.o(61389);
        return holder;
    }

    protected void bindLanguageItem(@NonNull LanguageHolder holder, @NonNull LanguageEntity entity) {
        AppMethodBeat.i(61381);
        // The holder keeps the entity so the click handler can read its locale and display name.
        holder.languageEntity = entity;
        holder.textView.setText(entity.displayName);
        // The holder must be tagged before any tap, because the shared listener finds the holder
        // only through this tag.
        holder.itemView.setTag(R.id.d4x, holder);
        // The radio button only mirrors the entity's selected flag, so it changes only when the
        // row is rebound.
        holder.radioButton.setChecked(entity.selected);
        AppMethodBeat.o(61381);
    }

    @NonNull
    protected LanguageHolder createItemHolder(@NonNull LayoutInflater inflater,
                                              @NonNull final ViewGroup parent) {
        AppMethodBeat.i(61378);
        // Inflates with the parent's context rather than the passed inflater; attachToRoot is
        // false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ave, parent, false);
        LanguageHolder itemHolder = new LanguageHolder(view);
        itemHolder.itemView.setOnClickListener(itemClickListener);

        AppMethodBeat.o(61378);
        return itemHolder;
    }


    /**
     * One listener instance is shared by all rows and tells them apart only by the tag set during
     * binding.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(61372);
            if (clickListener != null) {
                LanguageHolder holder = (LanguageHolder) v.getTag(R.id.d4x);
                clickListener.onClickLanguageItem(holder);
            }
            AppMethodBeat.o(61372);
        }
    };


}
