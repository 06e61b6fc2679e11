/*
 * RecyclerView row holder for one language entry, with a TextView and RadioButton that ButterKnife
 * fills from the item view, plus a field for the row's LanguageEntity, which the constructor
 * leaves null.
 */
package com.lorrenia.quasato.language.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.language.entity.LanguageEntity;

public class LanguageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cui)
    public TextView textView;
    @BindView(R.id.cuh)
    public RadioButton radioButton;
    public LanguageEntity languageEntity;

    public LanguageHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61376);
        // ButterKnife.bind finds the LanguageHolder_ViewBinding class and runs its constructor,
        // which assigns both annotated views and throws if either id is missing.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(61376);
    }
}
