/*
 * Caches one TextView of a RecyclerView row, found once at construction so binding can reuse it
 * directly.
 */
package com.lorrenia.quasato.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;

public class CountryHolder extends RecyclerView.ViewHolder {
    public TextView mTextView;

    public CountryHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.ddh);
    }
}
