/*
 * Caches the single TextView of a RecyclerView row, found once at construction so an adapter can
 * bind it directly.
 */
package com.lorrenia.quasato.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;

//字母
public class CharacterHolder extends RecyclerView.ViewHolder {
    public TextView mTextView;

    public CharacterHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.ddf);
    }
}
