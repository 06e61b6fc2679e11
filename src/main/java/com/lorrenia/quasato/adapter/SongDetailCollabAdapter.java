/*
 * Shows a song detail list in which recordings, rank titles and native ads share one Object list.
 * getItemViewType maps each entry by its class to a view type that onCreateNormalViewHolder
 * inflates and onBindViewHolder fills. A recording row builds one analytics map per bind, which
 * feeds the show event and is captured by the card and join click handlers. Name, avatar, room,
 * card and join taps go through private handlers to an OnCollabInteractionListener that is set
 * after construction. Native ad holders receive the close listener passed to the constructor.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.bean.RankTitleBean;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.UserRoomModel;
import com.lorrenia.quasato.view.viewHolder.SongDetailAdViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailCollabChartsMagicAdViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailCollabViewHolder;
import com.lorrenia.quasato.view.viewHolder.SongDetailRankViewHolder;

import common.utils.text.format.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongDetailCollabAdapter extends PullBaseAdapter<Object> {

    /**
     * title type
     */
    private static final int TYPE_TITLE = 2;
    /**
     * normal type
     */
    private static final int TYPE_NORMAL = 1;
    /**
     * magic ad
     */
    private static final int TYPE_MAGICAD = 3;
    /**
     * native ad
     */
    private static final int TYPE_NATIVE_AD = 4;

    /**
     * Set through setOnItemInteractionListener rather than the constructor, so it may stay null.
     */
    private OnCollabInteractionListener mOnItemInteractionListener;
    /**
     * Passed to every native ad holder when that holder is created.
     */
    private SongDetailAdViewHolder.OnAdCloseListener adCloseListener;

    public SongDetailCollabAdapter(Context context, SongDetailAdViewHolder.OnAdCloseListener listener) {
        super(context);
        this.adCloseListener = listener;
    }

    /**
     * Name taps and avatar taps both forward the same userID to onAvatarClick, so the two behave
     * alike.
     */
    private void onUserNameClick(UserModel item, View v) {
        AppMethodBeat.i(59783);
        if (mOnItemInteractionListener != null) {
            mOnItemInteractionListener.onAvatarClick(item.userID);
        }

        AppMethodBeat.o(59783);
    }

    private void onUserAvatarClick(UserModel item, View v) {
        AppMethodBeat.i(59780);
        if (mOnItemInteractionListener != null) {
            mOnItemInteractionListener.onAvatarClick(item.userID);
        }

        AppMethodBeat.o(59780);
    }

    /**
     * Passes the room's type and id together with the owning user's id.
     */
    private void onRoomLabelClick(UserRoomModel room, UserModel item, View v) {
        AppMethodBeat.i(59778);
        if (mOnItemInteractionListener != null) {
            mOnItemInteractionListener.onRoomClick(room.getRoomType(), room.getRoomId(), item.userID);
        }

        AppMethodBeat.o(59778);
    }

    private void onRecordingCardClick(Map extraMap, Recordings mRecordBean, View v) {
        AppMethodBeat.i(59775);
        if (null != mOnItemInteractionListener) {

            // The playable list is rebuilt on each click from entries whose view type is
            // TYPE_NORMAL, so titles and ads are dropped and the index refers to the filtered
            // list. For example, with [title, A, ad, B], tapping B gives [A, B] and index 1, not
            // adapter position 3.
            List<Recordings> mSongDetailBeanList = new ArrayList<>();
            for (int i = 0; i < getItemList().size(); i++) {
                if (getItemViewType(i) == TYPE_NORMAL) {
                    mSongDetailBeanList.add((Recordings) getItemList().get(i));
                }
            }

            // The card click event is logged only when a listener exists.
            AppEventLogger.getInstance().trackClickWithPage("song_detail", extraMap);

            mOnItemInteractionListener.onRecordingClick(mSongDetailBeanList, mRecordBean, mSongDetailBeanList.indexOf(mRecordBean));
        }

        AppMethodBeat.o(59775);
    }

    private void onJoinButtonClick(Map extraMap, Recordings item, @SuppressLint("RecyclerView") int position, View v) {
        AppMethodBeat.i(59772);
        // Unlike the card click, the join event is logged even when there is no listener.
        AppEventLogger.getInstance().trackClickWithPage("join", extraMap);

        if (null != mOnItemInteractionListener) {
            // This is the adapter position from bind time, not an index into the filtered
            // recordings.
            mOnItemInteractionListener.onJoinClick(item, position);
        }

        AppMethodBeat.o(59772);
    }

    /**
     * Sets only txtPlayNum; when the recording is null the text is empty.
     */
    private void setPlayAndLikeNum(SongDetailCollabViewHolder holder, Recordings itemData) {
        AppMethodBeat.i(59766);
        String playNum = "";
        if (itemData.recording != null) {
            //合唱招募显示招募人数
            if (itemData.recording.isCollabInvite()) {
                if (!TextUtils.isEmpty(itemData.recording.joins)) {
                    // joins is parsed as an int, so a non-numeric value throws
                    // NumberFormatException out of the bind. An empty value uses a separate string
                    // with a count of 0.
                    playNum = ResourceUtils.getString(R.string.d7f, CountFormatter.formatCount(Integer.parseInt(itemData.recording.joins)));
                } else {
                    playNum = ResourceUtils.getString(R.string.d7d, CountFormatter.formatCount(0));
                }
            } else {
                int playCount = itemData.recording.views;
                // A count of 0 or 1 selects c0o and anything higher selects c0n. For example, 1
                // view uses c0o and 25 views use c0n, each with the count formatted by
                // CountFormatter.
                if (playCount <= 1) {
                    playNum = ResourceUtils.getString(R.string.c0o, CountFormatter.formatCount(playCount));
                } else {
                    playNum = ResourceUtils.getString(R.string.c0n, CountFormatter.formatCount(playCount));
                }
            }
        }
        holder.txtPlayNum.setText(playNum);

        AppMethodBeat.o(59766);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59769);
        // Every list entry is one row; nothing extra is added here.
        int h = super.getItemList().size();
        AppMethodBeat.o(59769);
        return h;
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(59756);
        int result;
        // Positions outside the list, and entries of any other class, fall back to the base type
        // from PullBaseAdapter.
        if (position < 0 || position >= getItemList().size()) {
            result = super.getItemViewType(position);
            AppMethodBeat.o(59756);
            return result;
        }

        Object object = getItemList().get(position);
        if (object instanceof Recordings) {
            result = TYPE_NORMAL;
            AppMethodBeat.o(59756);
            return result;
        }

        if (object instanceof RankTitleBean) {
            result = TYPE_TITLE;
            AppMethodBeat.o(59756);
            return result;
        }

        if (object instanceof NativeAdBean) {
            result = TYPE_NATIVE_AD;
            AppMethodBeat.o(59756);
            return result;
        }

        result = super.getItemViewType(position);
        AppMethodBeat.o(59756);
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(59761);
        // The base bind runs first for every type; each branch below then reads the type again
        // from the position.
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == TYPE_NORMAL) {
            Recordings itemData = (Recordings) getItemList().get(position);
            SongDetailCollabViewHolder vh = (SongDetailCollabViewHolder) holder;

            // A fresh map is built on each bind. It goes to the show event and is captured by the
            // card and join lambdas, so their clicks log the values from this bind.
            Map<String, Object> extraMap = new HashMap<>();
            if (itemData != null && itemData.song != null && !TextUtils.isEmpty(itemData.song.id)) {
                extraMap.put("song_id", itemData.song.id);
            }
            if (itemData != null && itemData.recording != null && !TextUtils.isEmpty(itemData.recording.id)) {
                extraMap.put("source_id", itemData.recording.id);
            }
            if (itemData != null && !TextUtils.isEmpty(itemData.rInfo)) {
                // rInfo, the top page name and the position as a string go into a LogBypassBean,
                // which fills the map.
                LogBypassBean logBypassBean = new LogBypassBean(itemData.rInfo, StateManager.getInstance().getTopPageName(), String.valueOf(position));
                logBypassBean.fillMap(extraMap);
            }

            // Written after fillMap, so this value wins if fillMap added the same key.
            extraMap.put("index", position);

            if (itemData != null) {
                if (itemData.user != null) {
                    vh.imgUserIcon.setAvatarBadgeData(itemData.user.avatar, BaseUserModel.CREATOR.getVerifiedType(itemData.user), BaseUserModel.CREATOR.getPendantUrl(itemData.user), BaseUserModel.CREATOR.getPendantType(itemData.user), BaseUserModel.CREATOR.getPendantWebpUrl(itemData.user, false));
                    vh.imgUserIcon.getMUserAvatar().setAvatarUrl(itemData.user.avatar);
                    vh.name.setName(itemData.user.stageName);
                    vh.name.setVipLevel(itemData.user.vipLevel);
                    vh.name.setFamilySlogan(itemData.user.family);
                    vh.name.setTextColor(itemData.user.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));
                    // The noble image and animated name colors apply only when the user is noble
                    // and that status is visible. Both color strings must be non-empty to start
                    // the animation; otherwise it is stopped.
                    boolean nobleStar = itemData.user.isNoble && itemData.user.isNobleVisiable;
                    if (nobleStar) {
                        vh.name.setNobleUserImg(itemData.user.nobleUserModel.nobleImage);
                        if (!StringUtils.isEmpty(itemData.user.userNameColorModel.baseColor) && !StringUtils.isEmpty(itemData.user.userNameColorModel.lightColor)) {
                            vh.name.setNameColors(itemData.user.userNameColorModel.baseColor, itemData.user.userNameColorModel.lightColor);
                            vh.name.setColorAnimationStart(true);
                        } else {
                            vh.name.setColorAnimationStart(false);
                        }
                    } else {
                        vh.name.setNobleUserImg("");
                        vh.name.setColorAnimationStart(false);
                    }
                    vh.name.setOnClickListener((v) -> {
                        onUserNameClick(itemData.user, v);
                    });
                    vh.imgUserIcon.getMUserAvatar().setOnClickListener((v) -> {
                        onUserAvatarClick(itemData.user, v);
                    });
                    UserRoomModel room = itemData.user.getRoom();
                    if (room != null && !TextUtils.isEmpty(room.getRoomType())) {
                        // The label appears only when a listener exists and reports the room as
                        // not enterable. The Boolean result is unboxed here, so it must not be
                        // null.
                        if (mOnItemInteractionListener != null && !mOnItemInteractionListener.isRoomEnterable(room.getRoomType(), room.getRoomId())) {
                            vh.roomStateLabel.setVisibility(View.VISIBLE);
                            // The first bind of this room passes true; setShow(true) then records
                            // that on the model, so later binds of the same item pass false.
                            vh.roomStateLabel.setLabelType(room.getRoomType(), room.isShow() ? false : true);
                            room.setShow(true);
                            vh.roomStateLabel.setOnClickListener((v -> onRoomLabelClick(room, itemData.user, v)));
                        } else {
                            vh.roomStateLabel.setVisibility(View.GONE);
                        }
                    } else {
                        vh.roomStateLabel.setVisibility(View.GONE);
                    }
                } else {
                    // Clears the avatar, name, click handlers and room label a recycled holder may
                    // still carry from a row that had a user.
                    vh.imgUserIcon.getMUserAvatar().setAvatarUrl(null);
                    vh.name.setName("");
                    vh.name.setOnClickListener(null);
                    vh.imgUserIcon.getMUserAvatar().setOnClickListener(null);
                    vh.roomStateLabel.setVisibility(View.GONE);
                }

                if (itemData.recording != null) {
                    if (!TextUtils.isEmpty(itemData.recording.grade)) {
                        vh.txtSongGrade.setText(itemData.recording.grade);
                        vh.txtSongGrade.setVisibility(View.VISIBLE);
                    } else {
                        vh.txtSongGrade.setVisibility(View.GONE);
                    }
                    // recommend_reason takes priority over recording_desc. Only recording_desc is
                    // rendered with the recording's categories, and when both are blank the view
                    // is hidden.
                    if (!StringUtils.isBlank(itemData.recording.recommend_reason)) {
                        vh.tvDesc.setVisibility(View.VISIBLE);
                        vh.tvDesc.setText(itemData.recording.recommend_reason);
                    } else if (!StringUtils.isBlank(itemData.recording.recording_desc)) {
                        vh.tvDesc.setVisibility(View.VISIBLE);
                        String recordingDesc = itemData.recording.recording_desc;
                        vh.tvDesc.setXMlText(recordingDesc, itemData.recording.categories);
                    } else {
                        vh.tvDesc.setVisibility(View.GONE);
                    }
                    // The button text depends on whether the recording is a collab invite, the
                    // same test that picks the count wording in setPlayAndLikeNum.
                    if (itemData.recording.isCollabInvite()) {
                        vh.tvRightBtn.setText(R.string.am6);
                    } else {
                        vh.tvRightBtn.setText(R.string.cq6);
                    }
                    // withView ties the image load to the row's view.
                    GlideHelper.withView(vh.itemView)
                            .load(itemData.recording.cover_image)
                            .placeholder(R.drawable.cn3)
                            .error(R.drawable.cn3)
                            .into(vh.imgRecordingCover);
                } else {
                    vh.tvDesc.setVisibility(View.GONE);
                }
                if (itemData.song != null) {
                    vh.txtSongName.setText(itemData.song.title != null ? itemData.song.title : "");
                } else {
                    vh.txtSongName.setText("");
                }
                setPlayAndLikeNum(vh, itemData);

                // The card and join lambdas capture itemData, position and extraMap as they were
                // at this bind.
                vh.itemView.setOnClickListener((v) -> {
                    onRecordingCardClick(extraMap, itemData, v);
                });
                vh.llPlayRight.setOnClickListener((v) -> {
                    onJoinButtonClick(extraMap, itemData, position, v);
                });
            }
            // This is logged even when itemData is null; in that case the map holds only index.
            AppEventLogger.getInstance().trackShow(StateManager.getInstance().getTopPageName(), "song_show", StateManager.getInstance().getCurrentSourceName(), extraMap);
        } else if (getItemViewType(position) == TYPE_TITLE) {
            final RankTitleBean bean = (RankTitleBean) getItemList().get(position);
            SongDetailRankViewHolder vh = (SongDetailRankViewHolder) holder;
            vh.txtSongRankTitle.setText(bean.getTitle());
            // The daily badge shows only for daily ranks.
            if (bean.isDaily()) {
                vh.ivDailyRank.setVisibility(View.VISIBLE);
            } else {
                vh.ivDailyRank.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == TYPE_MAGICAD) {
            // magic ad items have nothing to bind
        } else if (getItemViewType(position) == TYPE_NATIVE_AD) {
            final NativeAdBean bean = (NativeAdBean) getItemList().get(position);
            SongDetailAdViewHolder vh = (SongDetailAdViewHolder) holder;
            // Rendering the ad is left to the holder.
            vh.showAd(bean);
        }

        AppMethodBeat.o(59761);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59753);
        RecyclerView.ViewHolder viewHolder;
        // Each type inflates its own layout; any other view type returns null instead of a holder.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_p, parent, false);
            viewHolder = new SongDetailCollabViewHolder(view);
            AppMethodBeat.o(59753);
            return viewHolder;
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_y, parent, false);
            viewHolder = new SongDetailRankViewHolder(view);
            AppMethodBeat.o(59753);
            return viewHolder;
        } else if (viewType == TYPE_MAGICAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_q, parent, false);
            viewHolder = new SongDetailCollabChartsMagicAdViewHolder(view);
            AppMethodBeat.o(59753);
            return viewHolder;
        } else if (viewType == TYPE_NATIVE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_r, parent, false);
            // Only this holder type receives the constructor's close listener.
            viewHolder = new SongDetailAdViewHolder(view, adCloseListener);
            AppMethodBeat.o(59753);
            return viewHolder;
        } else {
            AppMethodBeat.o(59753);
            return null;
        }
    }

    /**
     * Until this is called, taps on names, avatars, rooms and cards do nothing beyond join
     * logging, and room labels stay hidden.
     */
    public void setOnItemInteractionListener(OnCollabInteractionListener listener) {
        this.mOnItemInteractionListener = listener;
    }

    public interface OnCollabInteractionListener {

        void onAvatarClick(String userId);

        /**
         * Queried during binding rather than on a tap; a false result is what makes the room label
         * visible.
         */
        Boolean isRoomEnterable(String roomType, String roomId);


        void onRoomClick(String roomType, String roomId, String userId);

        /**
         * itemData holds only recordings, and position is an index into that list.
         */
        void onRecordingClick(List<Recordings> itemData, Recordings mRecordBean, int position);

        void onJoinClick(Recordings item, int position);
    }
}
