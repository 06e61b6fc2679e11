/*
 * Lists artists with a name, a profile picture and an optional index tag, and opens an artist's
 * recordings page when a row is tapped. onCreateViewHolder inflates each row into an
 * ArtistViewHolder. onBindViewHolder reads the Artist at that position from getItemList and sets
 * every view. Visibility, text and drawable are reset in every branch, because recycled rows would
 * otherwise keep the previous artist's state.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter;
import com.lorrenia.quasato.view.viewHolder.ArtistViewHolder;

public class ArtistListAdapter extends AbsBaseAdapter<Artist> {

    public ArtistListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59718);
        int size = getItemList().size();
        AppMethodBeat.o(59718);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(59715);
        final Artist item = getItemList().get(position);
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        // Rows without the tag use INVISIBLE rather than GONE, so the tag keeps its space and the
        // names stay lined up.
        if (item.showTag) {
            artistViewHolder.tag.setVisibility(View.VISIBLE);
            // A first letter of "!" shows a drawable with empty text. Any other letter, such as
            // "B", shows as text, and the drawable is cleared in case a recycled row still has it.
            if ("!".equals(item.getFirstLetter())) {
                artistViewHolder.tag.setText("");
                artistViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.bn7), null, null, null);
            } else {
                artistViewHolder.tag.setText(item.getFirstLetter());
                artistViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            artistViewHolder.tag.setVisibility(View.INVISIBLE);
        }

        artistViewHolder.name.setText(item.name);
        // The placeholder and the error image are the same drawable, so a slow load and a failed
        // load look alike. dontAnimate skips the transition when the image arrives.
        GlideHelper.withContext(mContext)
                .load(item.profileImage)
                .dontAnimate()
                .placeholder(R.drawable.cmm)
                .error(R.drawable.cmm)
                .into(artistViewHolder.head);
        artistViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59713);
                // Opens the page with the artist's name and id; the last argument is passed as 0.
                ActivityJumpUtil.openRecordingUrl(mContext, item.name, item.id, 0);
                AppMethodBeat.o(59713);
            }
        });
        AppMethodBeat.o(59715);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59712);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zw, parent, false);
        ArtistViewHolder viewHolder = new ArtistViewHolder(itemView);
        AppMethodBeat.o(59712);
        return viewHolder;
    }
}
