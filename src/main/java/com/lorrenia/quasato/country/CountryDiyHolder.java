/*
 * Caches the single TextView of a RecyclerView row, found once at construction so binding can
 * reuse it.
 */
package com.lorrenia.quasato.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;

public class CountryDiyHolder extends RecyclerView.ViewHolder {
    public TextView mTextView;

    public CountryDiyHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.dde);
    }
}
