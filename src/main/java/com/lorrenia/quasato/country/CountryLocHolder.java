/*
 * Caches a row's two TextViews and its LinearLayout root, found once when the holder is created,
 * so an adapter can bind each row without repeating the view lookups.
 */
package com.lorrenia.quasato.country;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;

public class CountryLocHolder extends RecyclerView.ViewHolder {
    public TextView mTextView;
    public TextView mTextIcon;
    public LinearLayout mRootView;

    public CountryLocHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.ddg);
        mTextIcon = itemView.findViewById(R.id.dkw);
        mRootView = itemView.findViewById(R.id.cpx);
    }
}
