/*
 * Supplies the loading row by building a LoadingItemView in code from the parent's context. The
 * loading flag and background color live in fields. They are applied when a view is created and
 * again on every bind, and the setters push them at once to the tracked view.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.general.view.recyclerview.LoadingItemView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * Binder for LoadingModel rows. Only the most recently created view is tracked, so the setters act
 * on that one view; bind acts on the bound holder's view.
 */
public class LoadingBinder extends ItemViewBinder {

    /**
     * Private and never reassigned, so every created view receives -1.
     */
    private static int progressStyle = -1;

    /**
     * Null until the first view is created, so getLoadingView returns null before then.
     */
    private LoadingItemView loadingView;

    private boolean loadingEnabled = false;

    // Integer.MIN_VALUE means no background color has been set
    private int backgroundColor = Integer.MIN_VALUE;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException unless the holder came from this binder and the item is a
        // LoadingModel.
        bindItem((LoadingViewHolder) holder, (LoadingModel) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public LoadingItemView getLoadingView() {
        return loadingView;
    }

    protected void bindItem(@NonNull LoadingViewHolder holder, @NonNull LoadingModel item) {
        // Reapplies the stored flag to the bound holder's view.
        LoadingItemView view = (LoadingItemView) holder.itemView;
        // The setters reach only the tracked view, so rebinding is how other recycled views pick
        // up the current flag.
        view.setLoading(loadingEnabled);
        if (item != null) {
            // While no color has been set, the view keeps whatever background it already has.
            if (backgroundColor != Integer.MIN_VALUE) {
                view.setBackgroundColor(backgroundColor);
            }
        }
    }

    @NonNull
    protected LoadingViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Replaces the tracked view; views created earlier get new settings only when they are
        // rebound.
        loadingView = new LoadingItemView(parent.getContext());
        loadingView.setProgressStyle(progressStyle);
        loadingView.setLoading(loadingEnabled);
        if (backgroundColor != Integer.MIN_VALUE) {
            loadingView.setBackgroundColor(backgroundColor);
        }
        return new LoadingViewHolder(loadingView);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Passing Integer.MIN_VALUE marks the color as unset again but leaves the current view's
        // color as it is.
        if (loadingView != null && backgroundColor != Integer.MIN_VALUE) {
            loadingView.setBackgroundColor(backgroundColor);
        }
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        if (loadingView != null) {
            loadingView.setLoading(loadingEnabled);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View itemView) {
            super(itemView);
            // Throws ClassCastException if the view is not a LoadingItemView.
            LoadingItemView loadingView = (LoadingItemView) itemView;
        }

    }
}
