package com.lorrenia.quasato.general.view.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Click on one row of a list: the clicked view, the row's item, and whatever else the adapter
 * passes along (typically the item list and the adapter position).
 */
public interface ItemClickListener {

    void onItemClick(@NonNull View view, @Nullable Object item, Object... payloads);
}
