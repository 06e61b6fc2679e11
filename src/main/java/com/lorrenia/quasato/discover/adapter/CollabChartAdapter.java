/*
 * Shows at most three collaboration recordings as compact chart rows, each with two avatars, halo
 * images, a numbered song title and the pair of stage names. The list and context come from
 * SubListAdapter as mDatas and mContext. This class caps the count, inflates rows through
 * newCollabViewHolder and fills them in the typed onBindViewHolder overload, to which the generic
 * bind delegates by casting.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.Locale;

public class CollabChartAdapter extends SubListAdapter<Recordings, RecyclerView.ViewHolder> {
    private static final int COUNT_MAX = 3;

    public CollabChartAdapter(Context con, SubListAdapter.OnItemClickListener listener) {
        super(con, listener);
    }

    // Only the first three entries are shown
    @Override
    public int getItemCount() {
        AppMethodBeat.i(57917);
        // With the cap, a list of 5 reports 3 rows and a list of 2 reports 2.
        int inititemcont = super.getItemCount();
        int count = Math.min(inititemcont, 3);
        AppMethodBeat.o(57917);
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(57927);
        // Every holder made here is a CollabChartAdapter.ViewHolder, which is what lets the cast
        // in the generic onBindViewHolder hold.
        CollabChartAdapter.ViewHolder holder = newCollabViewHolder(parent, viewType);
        AppMethodBeat.o(57927);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57931);
        // Casting the argument selects the typed overload below instead of calling this method
        // again.
        this.onBindViewHolder((CollabChartAdapter.ViewHolder) holder, position);
        AppMethodBeat.o(57931);
    }

    public CollabChartAdapter.ViewHolder newCollabViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(57921);
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView, while
        // parent still supplies the layout parameters.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.a0v, parent, false);
        CollabChartAdapter.ViewHolder holder = new CollabChartAdapter.ViewHolder(view);
        AppMethodBeat.o(57921);
        return holder;
    }

    public void onBindViewHolder(@NonNull CollabChartAdapter.ViewHolder holder, int position) {
        AppMethodBeat.i(57925);
        Recordings recordings = (Recordings) this.mDatas.get(position);
        // The halo level equals the row position, so with the cap the three rows get image levels
        // 0, 1 and 2.
        holder.inviteHalo.setImageLevel(position);
        holder.avatarHalo.setImageLevel(position);
        holder.avatar.setAvatarUrl(recordings.user.avatar);
        VerifiedInfoModel verifiedInfo = recordings.user.verifiedInfo;
        // Verification info is optional, and the type is applied only when it is present.
        if (verifiedInfo != null) {
            holder.avatar.setVerifiedType(verifiedInfo.getVerifiedType());
        }
        holder.invite.setAvatarUrl(recordings.user_invite.avatar);
        verifiedInfo = recordings.user_invite.verifiedInfo;
        if (verifiedInfo != null) {
            holder.invite.setVerifiedType(verifiedInfo.getVerifiedType());
        }
        // The rank is one-based from the holder's adapter position, so position 0 with song
        // "Lullaby" reads "1. Lullaby".
        int rank = holder.getAdapterPosition();
        rank += 1;
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", new Object[]{Integer.valueOf(rank), recordings.getSongName()}));
        // A missing stage name becomes empty, and newlines turn into spaces before trimming, so "
        // Ana\nLee " shows as "Ana Lee"; the invited user comes first, as in "Ana Lee & Bo".
        String inviteName = (recordings.user_invite.stageName != null ? recordings.user_invite.stageName : "").replace('\n', ' ').trim();
        String userName = (recordings.user.stageName != null ? recordings.user.stageName : "").replace('\n', ' ').trim();
        holder.stagename.setText(String.format(Locale.getDefault(), "%1$s & %2$s", new Object[]{inviteName, userName}));
        boolean isVideo = recordings.isVideo();
        // A resource id of 0 removes the left drawable, so a recycled row that last showed a video
        // loses the icon when bound to a non-video recording.
        int drawable = 0;
        if (isVideo) {
            drawable = R.drawable.btk;
        }

        holder.stagename.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        AppMethodBeat.o(57925);
    }

    /**
     * Holds the six views of a row; the constructor's ButterKnife.bind call fills the annotated
     * fields from itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apl)
        public ImageView inviteHalo;
        @BindView(R.id.apk)
        public AvatarView invite;
        @BindView(R.id.anf)
        public ImageView avatarHalo;
        @BindView(R.id.ane)
        public AvatarView avatar;
        @BindView(R.id.e76)
        public TextView title;
        @BindView(R.id.e6d)
        public TextView stagename;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57914);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57914);
        }
    }
}
