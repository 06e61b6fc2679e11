package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.playlist.PlayListCategoryDetailAc;
import com.lorrenia.quasato.playlist.model.PlayListCategoryModelContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The genre grid of PlaylistActivity: one cell a playlist category, with its name and how many
 * playlists it holds; a tap opens the category's playlists.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
    private final Context context;
    private final List<PlayListCategoryModelContainer> data = new ArrayList<>();

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    public void setData(List playLists) {
        data.clear();
        for (Object item : playLists) {
            if (item instanceof PlayListCategoryModelContainer) data.add((PlayListCategoryModelContainer) item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayListCategoryModelContainer genre = data.get(position);
        holder.name.setText(genre.listTitleOrNull());
        int count = genre.playListOrNull() == null ? 0 : genre.playListOrNull().size();
        holder.count.setText(context.getResources().getQuantityString(R.plurals.playlist_genre_count, count, count));
        holder.itemView.setOnClickListener(v -> PlayListCategoryDetailAc.Companion.start(context, genre.cateIdValue(), genre.listTitleOrNull()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.genre_name);
            count = itemView.findViewById(R.id.genre_count);
        }
    }
}
