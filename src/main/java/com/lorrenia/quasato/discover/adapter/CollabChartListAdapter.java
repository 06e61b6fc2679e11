/*
 * Drives a ranked list of collaboration recordings in which the first row is a header with a
 * blurred cover and the rows after it are numbered entries. getItemViewType marks position 0 as
 * TYPE_FIRST, and createChartViewHolder inflates the matching layout and holder subclass. The
 * typed onBindViewHolder fills the shared fields and then branches on that type. setData swaps the
 * whole list and refreshes every row, and row clicks go from each holder to the
 * OnItemInteractionListener given at construction.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;
import java.util.Locale;

public class CollabChartListAdapter extends RecyclerView.Adapter {
    /**
     * View type values returned by getItemViewType and checked in createChartViewHolder and
     * onBindViewHolder; only position 0 gets TYPE_FIRST.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Null until setData is called, and while null the adapter reports no items.
     */
    private List<Recordings> mData;
    private Context mContext;
    /**
     * Passed to every holder on creation; it may be null, which onItemClick checks before calling
     * it.
     */
    private OnItemInteractionListener mOnItemInteractionListener;

    public CollabChartListAdapter(Context context, OnItemInteractionListener listener) {
        this.mContext = context;
        this.mOnItemInteractionListener = listener;
    }

    /**
     * Returns an empty string for a null user. A stage name with text has newlines turned into
     * spaces and its ends trimmed, while a null or empty stage name is returned unchanged.
     */
    private String trimUserName(@Nullable UserModel userModel) {
        AppMethodBeat.i(57926);
        String userName = "";
        if (userModel != null) {
            userName = userModel.stageName;
            if (!TextUtils.isEmpty(userName)) {
                userName = userName.replace('\n', ' ').trim();
            }
        }
        AppMethodBeat.o(57926);
        return userName;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(57911);
        int count = 0;
        // An adapter without data reports zero rows, so nothing is bound before setData.
        if (this.mData != null) {
            count = this.mData.size();
        }
        AppMethodBeat.o(57911);
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(57929);
        // The cast selects the typed overload; it holds because createChartViewHolder returns only
        // FirstViewHolder or NormalViewHolder, both subclasses of ViewHolder.
        this.onBindViewHolder((CollabChartListAdapter.ViewHolder) viewHolder, position);
        AppMethodBeat.o(57929);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(57933);
        RecyclerView.ViewHolder viewHolder = this.createChartViewHolder(viewGroup, viewType);
        AppMethodBeat.o(57933);
        return viewHolder;
    }

    public void setData(List<Recordings> list) {
        AppMethodBeat.i(57913);
        // The given list is stored as it is, not copied, and notifyDataSetChanged rebinds every
        // visible row, including the header at position 0.
        this.mData = list;
        this.notifyDataSetChanged();
        AppMethodBeat.o(57913);
    }

    public void onBindViewHolder(@NonNull CollabChartListAdapter.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(57924);
        Recordings recordings = this.mData.get(position);
        // The type was fixed from getItemViewType when the holder was created, so it matches the
        // layout actually inflated.
        int type = viewHolder.getItemViewType();
        // The recording is stored before the null check, so a click on a row with a null entry
        // reports null rather than a previously bound recording.
        viewHolder.recordings = recordings;
        if (recordings == null) {
            AppMethodBeat.o(57924);
            return;
        }
        UserModel user = recordings.user;
        UserModel user_invite = recordings.user_invite;
        viewHolder.stageNameInvite.setName(this.trimUserName(user_invite));
        viewHolder.stageNameCollab.setName(this.trimUserName(user));
        viewHolder.songname.setText(recordings.getSongName());
        viewHolder.txtContact.setText(" & ");
        viewHolder.likenum.setText(StringUtils.formatCount(recordings.recording.play_count));
        String coverUrl;
        // The header branch colors txtRank but sets no rank text; the other branch first writes
        // position + 1 using Locale.ENGLISH, so position 1 shows "2".
        if (type == TYPE_FIRST) {
            // The first entry shows the blurred cover as its background
            coverUrl = recordings.recording.cover_image;
            // Only FirstViewHolder has a background field, so this cast relies on
            // createChartViewHolder making a FirstViewHolder for TYPE_FIRST.
            GlideHelper.withContext(this.mContext).load(coverUrl).transform(new BlurTransformation(this.mContext, 50, 4)).into(((FirstViewHolder) viewHolder).background);
            viewHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.mi));
            // Both branches hide the badge when verification info is missing, so a recycled holder
            // does not show a badge left from another user.
            VerifiedInfoModel verifiedInfo = user.verifiedInfo;
            if (verifiedInfo != null) {
                viewHolder.avatar.setVerifiedType(verifiedInfo.verifiedType);
            } else {
                viewHolder.avatar.hideVerifiedBadge();
            }

            viewHolder.avatar.setAvatarUrl(user.avatar);
            verifiedInfo = user_invite.verifiedInfo;
            if (verifiedInfo != null) {
                viewHolder.invite.setVerifiedType(verifiedInfo.verifiedType);
            } else {
                viewHolder.invite.hideVerifiedBadge();
            }

            viewHolder.invite.setAvatarUrl(user_invite.avatar);
            viewHolder.stageNameInvite.setTextColor(ResourceUtils.getColor(R.color.a5w));
            viewHolder.stageNameCollab.setTextColor(ResourceUtils.getColor(R.color.a5w));
        } else {
            ((NormalViewHolder) viewHolder).txtRank.setText(String.format(Locale.ENGLISH, "%1$d", new Object[]{Integer.valueOf(position + 1)}));
            VerifiedInfoModel verifiedInfo = user.verifiedInfo;
            if (verifiedInfo != null) {
                viewHolder.avatar.setVerifiedType(verifiedInfo.verifiedType);
            } else {
                viewHolder.avatar.hideVerifiedBadge();
            }

            viewHolder.avatar.setAvatarUrl(user.avatar);
            verifiedInfo = user_invite.verifiedInfo;
            if (verifiedInfo != null) {
                viewHolder.invite.setVerifiedType(verifiedInfo.verifiedType);
            } else {
                viewHolder.invite.hideVerifiedBadge();
            }

            viewHolder.invite.setAvatarUrl(user_invite.avatar);
            viewHolder.stageNameInvite.setTextColor(ResourceUtils.getColor(R.color.a48));
            viewHolder.stageNameCollab.setTextColor(ResourceUtils.getColor(R.color.a48));
            // Positions 1 and 2, shown as ranks 2 and 3, get a rank image and the header's rank
            // color; from position 3 on, the image is cleared and hidden and another color is
            // used, which also resets holders recycled from those rows.
            if (position == 1) {
                ((NormalViewHolder) viewHolder).imageRank.setBackgroundResource(R.drawable.ca0);
                ((NormalViewHolder) viewHolder).imageRank.setVisibility(View.VISIBLE);
                viewHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else if (position == 2) {
                ((NormalViewHolder) viewHolder).imageRank.setBackgroundResource(R.drawable.ca1);
                (viewHolder.imageRank).setVisibility(View.VISIBLE);
                viewHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.mi));
            } else {
                ((NormalViewHolder) viewHolder).imageRank.setBackgroundResource(0);
                (viewHolder.imageRank).setVisibility(View.GONE);
                viewHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.a2v));
            }
        }

        AppMethodBeat.o(57924);
    }

    @NonNull
    public ViewHolder createChartViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(57915);
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        View view;
        // Position 0 gets layout a07 and a FirstViewHolder, and every other position gets layout
        // a08 and a NormalViewHolder; both receive the same listener.
        if (viewType == TYPE_FIRST) {
            view = inflater.inflate(R.layout.a07, parent, false);
            viewHolder = new CollabChartListAdapter.FirstViewHolder(view, this.mOnItemInteractionListener);
        } else {
            view = inflater.inflate(R.layout.a08, parent, false);
            viewHolder = new CollabChartListAdapter.NormalViewHolder(view, this.mOnItemInteractionListener);
        }
        AppMethodBeat.o(57915);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header, so a list of 4 yields types 0, 1, 1, 1.
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    public interface OnItemInteractionListener {
        /**
         * Receives the recording bound to the clicked row, which may be null, and its adapter
         * position at click time.
         */
        void OnClick(Recordings recordings, int position);
    }

    static class NormalViewHolder extends CollabChartListAdapter.ViewHolder {
        NormalViewHolder(View itemView, OnItemInteractionListener mOnItemInteractionListener) {
            super(itemView, mOnItemInteractionListener);
            AppMethodBeat.i(57905);
            // The base constructor binds no views, so each subclass calls ButterKnife.bind after
            // super returns.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57905);
        }
    }

    static class FirstViewHolder extends CollabChartListAdapter.ViewHolder {
        /**
         * Only the header layout provides this view, which shows the blurred cover.
         */
        @BindView(R.id.ank)
        ImageView background;

        FirstViewHolder(View itemView, OnItemInteractionListener mOnItemInteractionListener) {
            super(itemView, mOnItemInteractionListener);
            AppMethodBeat.i(57904);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57904);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apk)
        AvatarView invite;
        @BindView(R.id.ane)
        AvatarView avatar;
        @BindView(R.id.e6b)
        TextView songname;
        @BindView(R.id.e6f)
        UserNameView stageNameInvite;
        @BindView(R.id.e31)
        TextView likenum;
        @BindView(R.id.e4a)
        TextView txtRank;
        @BindView(R.id.alt)
        ImageView imageRank;
        @BindView(R.id.e14)
        TextView txtContact;
        @BindView(R.id.e6e)
        UserNameView stageNameCollab;
        /**
         * Set on every bind, even when the entry is null, and read only when the row is clicked.
         */
        Recordings recordings;
        CollabChartListAdapter.OnItemInteractionListener listener;

        public ViewHolder(View itemView, CollabChartListAdapter.OnItemInteractionListener listener) {
            super(itemView);
            AppMethodBeat.i(57906);
            this.listener = listener;
            // One click listener is set per holder at creation, and it reads recordings and the
            // position only at click time, so it stays correct after the holder is rebound.
            itemView.setOnClickListener((v) -> {
                this.onItemClick(v);
            });
            AppMethodBeat.o(57906);
        }

        private void onItemClick(View v) {
            AppMethodBeat.i(57907);
            if (this.listener != null) {
                // The adapter position is read at click time rather than captured at bind, so rows
                // inserted or removed before this one are taken into account.
                this.listener.OnClick(this.recordings, this.getAdapterPosition());
            }

            AppMethodBeat.o(57907);
        }
    }
}
