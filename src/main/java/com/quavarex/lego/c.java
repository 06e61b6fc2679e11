package com.quavarex.lego;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The name under which most components in the app extend {@link LegoComponent}; it adds
 * nothing to it.
 */
public abstract class c<VH extends RecyclerView.ViewHolder, M> extends LegoComponent<VH, M> {
}
