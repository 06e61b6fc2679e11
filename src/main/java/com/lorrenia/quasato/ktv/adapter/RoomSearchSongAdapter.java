/*
 * Lists searched songs and lets the user add each one to be sung. Every row carries an add state
 * kept on its SearchSong: 0 shows the add label, 1 a spinner while an add is pending, 2 the
 * selected added label. In tag search types the label instead follows RoomSongManager membership
 * and a tap adds there directly; otherwise a tap moves the song to state 1 and calls
 * SearchSongListener.onSongAdd, and the outcome comes back through updateSongStatus, which sets 2
 * or 0. AppMethodBeat.i and .o pairs bracket methods as trace markers.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_NOT_AVAILABLE = 1;

    /**
     * Held by reference from updateData; it starts as an empty list so counting works before any
     * data arrives.
     */
    private List<SearchSong> mValues;
    private Fragment mFragment;
    private String mKeyword;
    /**
     * May be null; a non-tag tap then does nothing.
     */
    private final SearchSongListener mListener;
    /**
     * Checked with SearchTypes.isTagType on each bind and tap to choose between RoomSongManager
     * and listener handling.
     */
    private int mSearchType;

    public RoomSearchSongAdapter(Fragment fragment, String searchKeyword, int searchType, SearchSongListener listener) {
        AppMethodBeat.i(61681);
        mFragment = fragment;
        mKeyword = searchKeyword;
        mValues = new ArrayList<>();
        mListener = listener;
        mSearchType = searchType;
        AppMethodBeat.o(61681);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(61848);
        int size = mValues.size();
        AppMethodBeat.o(61848);
        return size;
    }

    /**
     * Binds by holder class; the song is stored on the holder so the click handler reads that
     * song's current add state at tap time, not a value captured at bind time.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AppMethodBeat.i(61843);
        final SearchSong song = mValues.get(position);
        if (holder instanceof ViewHolderDefault) {
            final ViewHolderDefault defaultHolder = (ViewHolderDefault) holder;
            defaultHolder.song = song;
            // An empty title clears whatever text the recycled view already showed.
            if (!TextUtils.isEmpty(song.title)) {
                defaultHolder.mTvSong.setText(song.title);
            } else {
                defaultHolder.mTvSong.setText("");
            }
            // Tags are reapplied on every bind so a recycled row shows this song's hd and
            // correct-audio flags, not the previous song's.
            TagStyler.INSTANCE.applyTags(defaultHolder.mTvSong, false, 0, song.hd, false, song.isSupoortCorrectAudio(), false);
            defaultHolder.mTvSinger.setText(song.artist);
            // With no description the row falls back to the app name string and a different
            // leading drawable, so recycled rows never keep stale text.
            if (!TextUtils.isEmpty(song.description)) {
                defaultHolder.mTvDes.setText(song.description);
                defaultHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0);
            } else {
                defaultHolder.mTvDes.setText(R.string.app_name);
                defaultHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
            }
            // Placeholder and error use the same drawable, so a slow cover and a failed one look
            // alike.
            GlideHelper.withFragment(mFragment).load(song.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(defaultHolder.mIvIcon);

            // Example: updateSongStatus(id, true) sets state 2, giving the selected label in
            // R.color.sc; state 0 gives the unselected label in R.color.sb. Any other value leaves
            // the label as the recycled row had it.
            if (song.getAddState() == 2) {
                defaultHolder.mProgressBar.setVisibility(View.INVISIBLE);
                defaultHolder.mTvAddSing.setVisibility(View.VISIBLE);
                defaultHolder.mTvAddSing.setSelected(true);
                defaultHolder.mTvAddSing.setTextColor(defaultHolder.itemView.getContext().getResources().getColor(R.color.sc));
                defaultHolder.mTvAddSing.setText(R.string.bp2);
            } else if (song.getAddState() == 0) {
                defaultHolder.mProgressBar.setVisibility(View.INVISIBLE);
                defaultHolder.mTvAddSing.setVisibility(View.VISIBLE);
                defaultHolder.mTvAddSing.setSelected(false);
                defaultHolder.mTvAddSing.setTextColor(defaultHolder.itemView.getContext().getResources().getColor(R.color.sb));
                defaultHolder.mTvAddSing.setText(R.string.bp1);
            } else if (song.getAddState() == 1) {
                defaultHolder.mProgressBar.setVisibility(View.VISIBLE);
                defaultHolder.mTvAddSing.setVisibility(View.INVISIBLE);
                // The trace exit must be recorded on this early return as well, or the method's
                // entry would go unmatched.
                AppMethodBeat.o(61843);
                return;
            }

            // For tag searches RoomSongManager membership decides the label, overriding the
            // add-state styling above and hiding the spinner.
            if (SearchTypes.isTagType(mSearchType)) {
                defaultHolder.mProgressBar.setVisibility(View.INVISIBLE);
                if (RoomSongManager.INSTANCE.containsSearchSong(song)) {
                        defaultHolder.mTvAddSing.setVisibility(View.VISIBLE);
                        defaultHolder.mTvAddSing.setSelected(true);
                        defaultHolder.mTvAddSing.setTextColor(defaultHolder.itemView.getContext().getResources().getColor(R.color.sc));
                        defaultHolder.mTvAddSing.setText(R.string.bp2);
                } else {
                        defaultHolder.mTvAddSing.setVisibility(View.VISIBLE);
                        defaultHolder.mTvAddSing.setSelected(false);
                        defaultHolder.mTvAddSing.setTextColor(defaultHolder.itemView.getContext().getResources().getColor(R.color.sb));
                        defaultHolder.mTvAddSing.setText(R.string.bp1);
                }
            }

            // Set on every bind that reaches here, replacing the recycled row's listener.
            defaultHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(61675);

                    // Tag searches add straight to RoomSongManager and mark the label added at
                    // once, with no pending state and no listener call.
                    if (SearchTypes.isTagType(mSearchType)) {
                        RoomSongManager.INSTANCE.addSearchSong(song);
                        defaultHolder.mTvAddSing.setVisibility(View.VISIBLE);
                        defaultHolder.mTvAddSing.setSelected(true);
                        defaultHolder.mTvAddSing.setTextColor(defaultHolder.itemView.getContext().getResources().getColor(R.color.sc));
                        defaultHolder.mTvAddSing.setText(R.string.bp2);
                    } else {
                        // Requiring a state other than 1 stops repeat taps from firing a second
                        // onSongAdd while one is pending.
                        if (mListener != null && defaultHolder.song != null && defaultHolder.song.getAddState() != 1) {
                            if (defaultHolder.song != null) {
                                // The bound position is recorded on the song before the listener
                                // sees it.
                                defaultHolder.song.setIndex(position);
                            }
                            // State 1 is set before the listener call so a rebind already shows
                            // the spinner; within this adapter only updateSongStatus moves it on
                            // to 0 or 2.
                            defaultHolder.song.setAddState(1);
                            defaultHolder.mProgressBar.setVisibility(View.VISIBLE);
                            defaultHolder.mTvAddSing.setVisibility(View.INVISIBLE);
                            mListener.onSongAdd(defaultHolder.song);
                        }
                    }
                    AppMethodBeat.o(61675);
                }
            });
        } else if (holder instanceof ViewHolderNoCopyRight) {
            ViewHolderNoCopyRight viewHolderNoCopyRight = (ViewHolderNoCopyRight) holder;
            viewHolderNoCopyRight.song = song;
            viewHolderNoCopyRight.mTvSong.setText(StringUtils.highlightKeyword(song.title, mKeyword, R.color.mq, false));
            viewHolderNoCopyRight.mTvSinger.setText(song.artist);
            // An empty description hides the view with GONE, so the row closes up instead of
            // leaving a blank line.
            if (!TextUtils.isEmpty(song.description)) {
                viewHolderNoCopyRight.mTvDes.setText(song.description);
                viewHolderNoCopyRight.mTvDes.setVisibility(View.VISIBLE);
            } else {
                viewHolderNoCopyRight.mTvDes.setVisibility(View.GONE);
            }
            GlideHelper.withFragment(mFragment).load(song.cover_image).placeholder(R.drawable.cn3).error(R.drawable.cn3).into(viewHolderNoCopyRight.mIvIcon);

            // Here the whole row is the tap target, and a tap only reports onNoCopyRightClick; no
            // song is added.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(61673);
                    if (mListener != null) {
                        mListener.onNoCopyRightClick();
                    }
                    AppMethodBeat.o(61673);
                }
            });
        }
        AppMethodBeat.o(61843);
    }

    /**
     * Inflates the layout for each view type without attaching it, since RecyclerView attaches
     * holders itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(61838);
        switch (viewType) {
            case VIEW_TYPE_NOT_AVAILABLE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_a9s, parent, false);
                ViewHolderNoCopyRight viewHolder = new ViewHolderNoCopyRight(itemView);
                AppMethodBeat.o(61838);
                return viewHolder;
            }
            case VIEW_TYPE_DEFAULT: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_a4e, parent, false);
                ViewHolderDefault viewHolderDefault = new ViewHolderDefault(itemView);
                AppMethodBeat.o(61838);
                return viewHolderDefault;
            }
        }
        AppMethodBeat.o(61838);
        return null;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes later show on the next bind; the
     * list must not be null, because getItemCount reads its size.
     */
    public void updateData(List<SearchSong> songs) {
        AppMethodBeat.i(61684);
        mValues = songs;
        notifyDataSetChanged();
        AppMethodBeat.o(61684);
    }

    /**
     * Marks the first song whose id matches as added (state 2) or not (state 0), then redraws
     * every row. Example: updateSongStatus("42", false) after an add returns that song from the
     * spinner to the add label. An empty id or list returns without a redraw; an id with no match
     * still redraws.
     */
    public void updateSongStatus(String id, boolean isAdded) {
        AppMethodBeat.i(61846);
        if (TextUtils.isEmpty(id) || mValues == null || mValues.size() == 0) {
            AppMethodBeat.o(61846);
            return;
        }
        for (SearchSong songBean : mValues) {
            if (songBean != null && TextUtils.equals(songBean.id, id)) {
                songBean.setAdded(isAdded);
                songBean.setAddState(isAdded ? 2 : 0);
                // Ids are treated as unique: the search stops at the first match.
                break;
            }
        }
        notifyDataSetChanged();
        AppMethodBeat.o(61846);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Row for a song that can be added; mBtSing is the tap target, and mTvAddSing and mProgressBar
     * show the add state.
     */
    static class ViewHolderDefault extends RecyclerView.ViewHolder {

        @BindView(R.id.b2n)
        ImageView mIvIcon;
        @BindView(R.id.dua)
        MultiTagTextView mTvSong;
        @BindView(R.id.du3)
        TextView mTvSinger;
        @BindView(R.id.de_)
        TextView mTvDes;
        @BindView(R.id.by5)
        View mBtSing;

        @BindView(R.id.d_r)
        TextView mTvAddSing;

        @BindView(R.id.cc8)
        ProgressBar mProgressBar;

        /**
         * Set on each bind; the click handler reads its add state from here.
         */
        public SearchSong song;

        public ViewHolderDefault(View view) {
            super(view);
            AppMethodBeat.i(61676);
            ButterKnife.bind(this, itemView);
            // Title size, bold face and color are set once per holder, because binding never
            // changes them.
            mTvSong.setTextSize(14);
            mTvSong.setTypeFace(Typeface.DEFAULT_BOLD);
            mTvSong.setTextColor(ResourceUtils.getColor(R.color.a11));
            AppMethodBeat.o(61676);
        }
    }

    static class ViewHolderNoCopyRight extends RecyclerView.ViewHolder {
        @BindView(R.id.b2n)
        ImageView mIvIcon;
        @BindView(R.id.dua)
        TextView mTvSong;
        @BindView(R.id.du3)
        TextView mTvSinger;
        @BindView(R.id.de_)
        TextView mTvDes;

        public SearchSong song;

        public ViewHolderNoCopyRight(View view) {
            super(view);
            AppMethodBeat.i(61678);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(61678);
        }
    }

    /**
     * onSongAdd receives a song already set to state 1 with its index recorded; onNoCopyRightClick
     * carries no song.
     */
    public interface SearchSongListener {
        void onSongAdd(SearchSong song);
        void onNoCopyRightClick();
    }
}
