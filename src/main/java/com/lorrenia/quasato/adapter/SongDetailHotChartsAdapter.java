/*
 * Binds one mixed list of recordings, rank titles and "more" entries into a single RecyclerView.
 * It picks each row's view type from the item's class, and a matching holder layout for that type.
 * Binding a recording fills in its rank, avatar, name styling, grade, play count and room label,
 * attaches click handlers, and logs a show event keyed by song id and position. All clicks go
 * through private handlers to one optional listener, and rank-title and "more" clicks need that
 * listener to be set before they happen. A recording click gathers only the recordings from the
 * list and reports where the tapped one sits among them.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.bean.MoreBean;
import com.lorrenia.quasato.bean.RankTitleBean;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.UserRoomModel;
import com.lorrenia.quasato.view.viewHolder.NewSongDetailHotChartsViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailHotChartsMagicAdViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailMoreViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailRankViewHolder;
import common.utils.text.format.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongDetailHotChartsAdapter extends PullBaseAdapter<Object> {

    private static final String TAG = SongDetailHotChartsAdapter.class.getSimpleName();
    /**
     * View type ids. Recordings, RankTitleBean and MoreBean map to 1, 3 and 4, any other item uses
     * the base class type, and onCreateNormalViewHolder also builds an ad holder for 2.
     */
    private static final int TYPE_RECORDING = 1;
    private static final int TYPE_MAGICAD = 2;
    private static final int TYPE_TITLE = 3;
    private static final int TYPE_MORE = 4;

    /**
     * Optional callback target, set through setOnItemInteractionListener; it stays null until
     * then.
     */
    private SongDetailHotChartsAdapter.OnItemInteractionListener mOnItemInteractionListener;

    public SongDetailHotChartsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Counts every item, titles and "more" entries included, so an adapter position indexes
        // getItemList directly.
        return getItemList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, and items of any other class, fall back to the base class's
        // view type.
        if (position >= 0 && position < getItemList().size()) {
            Object object = getItemList().get(position);
            if (object instanceof Recordings) {
                return TYPE_RECORDING;
            } else if (object instanceof RankTitleBean) {
                return TYPE_TITLE;
            } else if (object instanceof MoreBean) {
                return TYPE_MORE;
            }
        }

        return super.getItemViewType(position);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, "onBindViewHolder viewType:" + getItemViewType(position));
        super.onBindViewHolder(holder, position);
        // ad items (TYPE_MAGICAD) need no binding here
        if (getItemViewType(position) == TYPE_RECORDING) {
            // View type 1 is returned only for Recordings, so this cast matches the item.
            Recordings recording = (Recordings) getItemList().get(position);

            // The same map feeds the show log below and the row click handler. song_id is added
            // only when the song id is non-empty; for example, the item at position 3 gives
            // {song_id, index=3}.
            Map<String, Object> params = new HashMap<>();
            if (recording != null && recording.song != null && !TextUtils.isEmpty(recording.song.id))
                params.put("song_id", recording.song.id);
            params.put("index", position);

            NewSongDetailHotChartsViewHolder song = (NewSongDetailHotChartsViewHolder) holder;
            song.itemHotChartsRankTv.setText(ResourceUtils.formatString(R.string.c7g, CountFormatter.format(recording.singSongRank)));
            // user is dereferenced below without a check, so each bound recording must carry a
            // non-null user.
            UserModel user = recording.user;

            song.itemHotChartsHeadIv.setAvatarBadgeData(
                    user.avatar,
                    BaseUserModel.CREATOR.getVerifiedType(user),
                    BaseUserModel.CREATOR.getPendantUrl(user),
                    BaseUserModel.CREATOR.getPendantType(user),
                    BaseUserModel.CREATOR.getPendantWebpUrl(user, false));
            song.itemHotChartsAuthorTv.setName(recording != null && recording.user != null ? recording.user.stageName : "");
            song.itemHotChartsAuthorTv.setVipLevel(recording.user.vipLevel);  //大V等级
            song.itemHotChartsAuthorTv.setTextColor(recording.user.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
            song.itemHotChartsAuthorTv.setFamilySlogan(recording.user.family); //加入的家族信息

            // The noble badge and the animated name colours apply only to visible nobles, and the
            // animation runs only when both colours are non-empty. Every other case clears the
            // badge and stops the animation, so a recycled row drops the previous user's styling.
            if (recording.user.isNoble && recording.user.isNobleVisiable) {
                song.itemHotChartsAuthorTv.setNobleUserImg(recording.user.nobleUserModel.nobleImage);
                if (!StringUtils.isEmpty(recording.user.userNameColorModel.baseColor) && !StringUtils.isEmpty(recording.user.userNameColorModel.lightColor)) {
                    song.itemHotChartsAuthorTv.setNameColors(recording.user.userNameColorModel.baseColor, recording.user.userNameColorModel.lightColor);
                    song.itemHotChartsAuthorTv.setColorAnimationStart(true);
                } else {
                    song.itemHotChartsAuthorTv.setColorAnimationStart(false);
                }
            } else {
                song.itemHotChartsAuthorTv.setNobleUserImg("");
                song.itemHotChartsAuthorTv.setColorAnimationStart(false);
            }

            // The grade and play-count block is hidden when there is no recording detail.
            if (recording.getRecording() != null) {
                song.llRecording.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(recording.getRecording().grade)) {
                    song.txtSongGrade.setText(ResourceUtils.getGradeText(recording.getRecording().grade));
                    song.txtSongGrade.setVisibility(View.VISIBLE);
                } else {
                    song.txtSongGrade.setVisibility(View.GONE);
                }
                song.txtPlayNum.setVisibility(View.VISIBLE);

                // Counts of 1 or less use one string and larger counts another: views 0 or 1 pick
                // c0o, and views 2 picks c0n.
                song.txtPlayNum.setText(
                        recording.getRecording().views <= 1 ?
                                ResourceUtils.formatString(R.string.c0o, CountFormatter.format(recording.getRecording().views)) :
                                ResourceUtils.formatString(R.string.c0n, CountFormatter.format(recording.getRecording().views)));

            } else {
                song.llRecording.setVisibility(View.GONE);
            }

            song.itemHotChartsHeadIv.setOnClickListener(v -> onAvatarClicked(recording, v));

            // The label shows only when a room with a non-empty type exists, a listener is set,
            // and the listener says the room cannot be joined. isShow is read before being set
            // true, so the first bind passes true to setLabelType and later binds pass false.
            final UserRoomModel room = user.getRoom();
            if (room != null && !TextUtils.isEmpty(room.getRoomType()) && mOnItemInteractionListener != null && !mOnItemInteractionListener.canJoinRoom(room.getRoomType(), room.getRoomId())) {
                song.roomStateLabel.setVisibility(View.VISIBLE);
                song.roomStateLabel.setLabelType(room.getRoomType(), !room.isShow());
                room.setShow(true);
                song.roomStateLabel.setOnClickListener(v -> onRoomClicked(room, user, v));
            } else {
                song.roomStateLabel.setVisibility(View.GONE);
            }
            // Clicks reuse the params built at bind time, including the index captured then.
            song.itemView.setOnClickListener(v -> onRecordingClicked(recording, params, v));

            // Logged on every bind, so a row that scrolls away and back is logged again.
            AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), "song_show", StateManager.getInstance().getCurrentSourceName(), params);
        } else if (getItemViewType(position) == TYPE_TITLE) {
            final RankTitleBean title = (RankTitleBean) getItemList().get(position);
            SongDetailRankViewHolder rankHolder = (SongDetailRankViewHolder) holder;
            rankHolder.txtSongRankTitle.setText(title.getTitle());
            // Rank-title clicks forward the bound title and need a listener to be set.
            rankHolder.flDailyRank.setOnClickListener(v -> onRankClicked(title, v));
        } else if (getItemViewType(position) == TYPE_MORE) {
            SongDetailMoreViewHolder moreHolder = (SongDetailMoreViewHolder) holder;
            moreHolder.itemView.setOnClickListener(v -> onMoreClicked(v));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateNormalViewHolder viewType:" + viewType);
        if (viewType == TYPE_MAGICAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_u, parent, false);
            return new SongDetailHotChartsMagicAdViewHolder(view);
        } else if (viewType == TYPE_RECORDING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_v, parent, false);
            return new NewSongDetailHotChartsViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_y, parent, false);
            return new SongDetailRankViewHolder(view);
        } else if (viewType == TYPE_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_w, parent, false);
            return new SongDetailMoreViewHolder(view);
        }
        // An unrecognised view type yields no holder.
        return null;
    }

    @Override
    public void setItemList(List<Object> tracks) {
        super.setItemList(tracks);
    }

    public void setOnItemInteractionListener(SongDetailHotChartsAdapter.OnItemInteractionListener onItemInteractionListener) {
        this.mOnItemInteractionListener = onItemInteractionListener;
    }

    private void onAvatarClicked(Recordings recording, View v) {
        // A missing user is reported as an empty id.
        String userId = recording.user == null ? "" : recording.user.userID;
        if (mOnItemInteractionListener != null)
            mOnItemInteractionListener.onAvatarClick(userId);
    }

    private void onRoomClicked(UserRoomModel room, UserModel user, View v) {
        if (mOnItemInteractionListener != null)
            mOnItemInteractionListener.onRoomClick(room.getRoomType(), room.getRoomId(), user.userID);
    }

    private void onRecordingClicked(Recordings recording, Map<String, Object> params, View v) {
        if (mOnItemInteractionListener != null) {
            // Collects only the recordings, and counts by identity how many come before the tapped
            // one. For [title, R1, R2, more, R3], tapping R2 gives [R1, R2, R3] and i = 1. If the
            // tapped recording is absent, i ends as the total count.
            List<Recordings> recordings = new ArrayList<>();
            int i = 0;
            boolean isBeforeReserving = true;//说明还没有找到position
            for (Object object : getItemList()) {
                if (object instanceof Recordings) {
                    recordings.add((Recordings) object);
                    if (isBeforeReserving) {
                        if (object != recording)
                            i++;
                        else
                            isBeforeReserving = false;
                    }
                }
            }
            // The click event is logged only when a listener is present, just before forwarding.
            AppEventLogger.getInstance().trackClickWithPage("song_detail", params);
            mOnItemInteractionListener.onRecordingClick(recordings, recording, i);
        }
    }

    /**
     * Calls the listener without a null check, so one must already be set.
     */
    private void onRankClicked(RankTitleBean title, View v) {
        mOnItemInteractionListener.onRankTitleClick(title);
    }

    private void onMoreClicked(View v) {
        mOnItemInteractionListener.onMoreClick();
    }

    /**
     * Callbacks for row interactions. A false from canJoinRoom is what makes a row show its room
     * label.
     */
    public interface OnItemInteractionListener {
        void onRecordingClick(List<Recordings> recordings, Recordings recording, int index);

        void onAvatarClick(String userId);

        void onRoomClick(String roomType, String roomId, String userId);

        void onRankTitleClick(RankTitleBean rankTitleBean);

        void onMoreClick();

        Boolean canJoinRoom(String roomType, String roomId);
    }
}
