/*
 * Binds a list of Recordings into rows built from one layout, each showing an avatar with a
 * verified badge, the author's name styling and the publish time. Avatar and row clicks are
 * forwarded to an optional listener. A null item is skipped, and a null user clears the avatar and
 * the name. A row click hands over the live item list and the position captured when the row was
 * bound.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.view.viewHolder.SongDetailNewRecordingViewHolder;

import java.util.List;

public class SongDetailNewRecordingAdapter extends PullBaseAdapter<Recordings> {
    /**
     * Optional callback target; it stays null until setOnItemInteractionListener is called.
     */
    private SongDetailNewRecordingAdapter.OnItemInteractionListener mOnItemInteractionListener;

    public SongDetailNewRecordingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Every list item is a row, so positions index getItemList directly.
        return getItemList().size();
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        final Recordings recordings = getItemList().get(position);
        // A null item returns after the base binding, so the holder's views keep whatever they
        // last showed.
        if (recordings == null) {
            return;
        }
        SongDetailNewRecordingViewHolder songDetailNewRecordingViewHolder = (SongDetailNewRecordingViewHolder) holder;
        // The badge is set only when both the user and the verified info exist, and hidden
        // otherwise, so a recycled row does not keep an old badge.
        if (recordings.user != null && recordings.user.verifiedInfo != null) {
            songDetailNewRecordingViewHolder.itemNewRecordingHeadIv.setVerifiedType(recordings.user.verifiedInfo.getVerifiedType());
        } else {
            songDetailNewRecordingViewHolder.itemNewRecordingHeadIv.hideVerifiedBadge();
        }
        if (recordings.user != null) {
            songDetailNewRecordingViewHolder.itemNewRecordingHeadIv.setAvatarUrl(recordings.user.avatar);
            songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setName(recordings.user.stageName);
            songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setVipLevel(recordings.user.vipLevel);     //大V等级
            songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setTextColor(recordings.user.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            // Visible nobles get a badge image, plus animated name colours when both colours are
            // non-empty. Every other case clears the image and stops the animation.
            if (recordings.user.isNoble && recordings.user.isNobleVisiable) {
                songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setNobleUserImg(recordings.user.nobleUserModel.nobleImage);
                if (!StringUtils.isEmpty(recordings.user.userNameColorModel.baseColor) && !StringUtils.isEmpty(recordings.user.userNameColorModel.lightColor)) {
                    songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setNameColors(recordings.user.userNameColorModel.baseColor, recordings.user.userNameColorModel.lightColor);
                    songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setColorAnimationStart(true);
                } else {
                    songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setColorAnimationStart(false);
                }
            } else {
                songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setNobleUserImg("");
                songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setColorAnimationStart(false);
            }
        } else {
            songDetailNewRecordingViewHolder.itemNewRecordingHeadIv.setAvatarUrl(null);
            songDetailNewRecordingViewHolder.itemNewRecordingAuthorTv.setName("");
        }
        // recording is read without a check, so each item needs a non-null recording.
        songDetailNewRecordingViewHolder.itemNewRecordingTimeTv.setText(CommonUtils.formatPublishTime(recordings.recording.publish_time));
        songDetailNewRecordingViewHolder.itemNewRecordingHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when there is no listener or the item has no user.
                if (mOnItemInteractionListener != null && recordings.user != null)
                    mOnItemInteractionListener.onAvatarClick(recordings.user.userID);
            }
        });
        songDetailNewRecordingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live list with the position captured at bind time, which is what the
                // SuppressLint on the parameter allows.
                if (mOnItemInteractionListener != null)
                    mOnItemInteractionListener.onRecordingClick(getItemList(), recordings, position);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType says.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_x, parent, false);
        return new SongDetailNewRecordingViewHolder(view);
    }

    public void setOnItemInteractionListener(SongDetailNewRecordingAdapter.OnItemInteractionListener onItemInteractionListener) {
        this.mOnItemInteractionListener = onItemInteractionListener;
    }

    /**
     * Callbacks for row taps and avatar taps.
     */
    public interface OnItemInteractionListener {
        void onRecordingClick(List<Recordings> recordings, Recordings recording, int index);

        void onAvatarClick(String userId);
    }
}
