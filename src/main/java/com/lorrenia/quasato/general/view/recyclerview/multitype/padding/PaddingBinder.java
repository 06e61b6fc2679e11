/*
 * Supplies spacer rows whose top padding in pixels comes from each PaddingModel. Views are built
 * in code from the parent's context and get an optional shared background color. The setter
 * updates the most recently created view at once. Each bind reapplies the color and padding to the
 * recycled view being bound.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype.padding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.general.view.recyclerview.PaddingItemView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * Binder for PaddingModel rows. Only the latest created view is tracked, so
 * setBackgroundColor acts on that view; bind acts on the holder's view.
 */
public class PaddingBinder extends ItemViewBinder {

    /**
     * Private and never reassigned, so every created view receives -1.
     */
    private static int progressStyle = -1;

    /**
     * Null until the first view is created; each new holder replaces it.
     */
    private PaddingItemView paddingView;

    // Integer.MIN_VALUE means no background color has been set
    private int backgroundColor = Integer.MIN_VALUE;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException unless the holder came from this binder and the item is a
        // PaddingModel.
        bindItem((PaddingViewHolder) holder, (PaddingModel) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public PaddingItemView getPaddingView() {
        return paddingView;
    }

    protected void bindItem(@NonNull PaddingViewHolder holder, @NonNull PaddingModel item) {
        PaddingItemView paddingView = (PaddingItemView) holder.itemView;
        // The background color is applied only after one has been set.
        if (backgroundColor != Integer.MIN_VALUE) {
            paddingView.setBackgroundColor(backgroundColor);
        }
        // Left, right and bottom are forced to 0 on every bind, so a paddingTop of 24 yields
        // padding (0, 24, 0, 0).
        paddingView.setPadding(0, item.paddingTop, 0, 0);
    }

    @NonNull
    protected PaddingViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Replaces the tracked view; earlier views get a new color only when they are rebound.
        paddingView = new PaddingItemView(parent.getContext());
        paddingView.setProgressStyle(progressStyle);
        if (backgroundColor != Integer.MIN_VALUE) {
            paddingView.setBackgroundColor(backgroundColor);
        }
        return new PaddingViewHolder(paddingView);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Passing Integer.MIN_VALUE marks the color as unset again without changing the current
        // view.
        if (paddingView != null && backgroundColor != Integer.MIN_VALUE) {
            paddingView.setBackgroundColor(backgroundColor);
        }
    }

    static class PaddingViewHolder extends RecyclerView.ViewHolder {

        PaddingViewHolder(View itemView) {
            super(itemView);
            // Throws ClassCastException if the view is not a PaddingItemView.
            PaddingItemView paddingView = (PaddingItemView) itemView;
        }

    }
}
