/*
 * Binds a hashtag card whose tags wrap across rows in a nested list. Unlike its sibling binders,
 * it inflates its own layout and builds the holder directly. It lays the tags out with a flexbox
 * manager in wrapping rows, spaces them with equal offsets, and wires both the card's action view
 * and tag clicks to callbacks that read the holder's current entity. Binding fills the card
 * through bindItem and then passes the entity's tag list to the adapter attached at creation.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.HashtagAdapter;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

/**
 * hashtag
 */
public class HashtagBinder extends ChartBinder {

    public HashtagBinder(Context context,
                         BaseBinder.OnSubItemClickListener listener,
                         ItemActionListener ar) {
        super(context, listener, ar);
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        AppMethodBeat.i(57849);
        // The casts expect a HashtagEntity and a holder built by onCreateViewHolder below.
        bindHashtag((ViewHolder) viewHolder, (HashtagEntity) item);
        AppMethodBeat.o(57849);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57851);
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57851);
        return viewHolder;
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        AppMethodBeat.i(57842);
        // The inherited onCreateViewHolder is not called, so none of its setup applies here; the
        // view with id ctf is disabled right after inflation, before the holder is built.
        View view = inflater.inflate(R.layout.a10, parent, false);
        view.findViewById(R.id.ctf)
                .setEnabled(false);
        ViewHolder viewHolder = new ViewHolder(view);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
        viewHolder.sublist.setLayoutManager(layoutManager);
        viewHolder.sublist.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override public void getItemOffsets(Rect outRect,
                                                 View view,
                                                 RecyclerView parent,
                                                 RecyclerView.State state) {
                AppMethodBeat.i(57827);
                // The same margin goes on all four sides, so two neighbouring tags are 2 × margin
                // apart and the outer ones sit one margin from the list edge; with a margin of 8
                // px the gap between tags is 16 px. The dimension is looked up on each call.
                int margin = context.getResources()
                        .getDimensionPixelSize(R.dimen.mz);
                outRect.left = margin;
                outRect.right = margin;
                outRect.bottom = margin;
                outRect.top = margin;
                AppMethodBeat.o(57827);
            }
        });
        viewHolder.action.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                AppMethodBeat.i(57836);
                // The action view reports the entity bound at click time; nothing happens when no
                // action listener was given.
                if (actionListener != null) {
                    actionListener.onItemActionClick(viewHolder.entity);
                }
                AppMethodBeat.o(57836);
            }
        });
        HashtagAdapter adapter = new HashtagAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override public void onItemClick(List parent, int child) {
                AppMethodBeat.i(57835);
                if (listener != null) {
                    listener.onSubItemClick(HashtagBinder.class, parent, child, viewHolder.entity);
                }
                AppMethodBeat.o(57835);
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57842);
        return viewHolder;
    }

    protected void bindHashtag(@NonNull ViewHolder viewHolder,
                               @NonNull HashtagEntity entity) {
        AppMethodBeat.i(57845);
        super.bindItem(viewHolder, entity);
        // Relies on the HashtagAdapter installed in onCreateViewHolder; binding a holder built
        // elsewhere would fail the cast.
        HashtagAdapter adapter = (HashtagAdapter) viewHolder.sublist.getAdapter();
        adapter.setData(entity.list);
        AppMethodBeat.o(57845);
    }
}
