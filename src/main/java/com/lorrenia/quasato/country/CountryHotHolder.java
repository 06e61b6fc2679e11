/*
 * Caches the single TextView of this RecyclerView row, found once at construction so binding can
 * reuse it.
 */
package com.lorrenia.quasato.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;

//热门地区
public class CountryHotHolder extends RecyclerView.ViewHolder {

    public TextView txtRegionsHot;

    public CountryHotHolder(View itemView) {
        super(itemView);
        txtRegionsHot = itemView.findViewById(R.id.e4h);
    }
}
