/*
 * Holds the views of one album grid item, bound by ButterKnife from the item layout, and offers
 * visibility helpers that the adapter combines per tile: showAdd for the add tile, showPhoto with
 * showLoading for photos, and showSelect for the manage-mode check mark.
 */
package com.lorrenia.quasato.general.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;

public final class AlbumItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_add)
    ImageView addIv;
    @BindView(R.id.iv_photo)
    ImageView photoIv;
    @BindView(R.id.iv_select)
    ImageView selectIv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * The whole item view, kept so the adapter can put the tap listener on the entire tile.
     */
    View rootView;

    public AlbumItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    public void showAdd() {
        addIv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the photo view's space in the layout.
        photoIv.setVisibility(View.INVISIBLE);
        selectIv.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void showLoading(boolean isLoading) {
        // Each helper except showAdd hides the add icon, so a recycled add tile turns back into a
        // photo tile.
        addIv.setVisibility(View.GONE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void showPhoto() {
        addIv.setVisibility(View.GONE);
        photoIv.setVisibility(View.VISIBLE);
    }

    public void showSelect(boolean selected) {
        addIv.setVisibility(View.GONE);
        if (selected) {
            selectIv.setVisibility(View.VISIBLE);
        } else {
            selectIv.setVisibility(View.GONE);
        }
    }
}
