package com.lorrenia.quasato.general.view.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Long press on one row of a list: the pressed view, the row's item, and whatever else the adapter
 * passes along. Returns true when the press was consumed.
 */
public interface RecyclerItemListener {

    boolean onItemLongClick(@NonNull View view, @Nullable Object item, Object... payloads);
}
