/*
 * RecyclerView adapter for live-room chat rows, fed along two paths. Messages can be queued in
 * mCacheDataList and later moved into the displayed mDataList by the large-room or normal-room
 * merge methods, or added straight to mDataList. Both lists are capped at 500 rows in large rooms
 * and 120 in normal ones by dropping the oldest row, and a merge that reaches the cap keeps only
 * the newer half. In normal rooms, consecutive enter actions collapse into one row through
 * isLastMsgEnter. getItemViewType maps action messages to their action subtype so
 * onCreateViewHolder can choose the layout and LiveChatHolder subclass, each marked with isPush.
 */
package com.lorrenia.livelib.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftBoxHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftBoxRebateHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionRpHolder;
import com.lorrenia.livelib.room.holder.LiveChatGuideHolder;
import com.lorrenia.livelib.room.holder.LiveChatHolder;
import com.lorrenia.livelib.room.holder.LiveChatLuckyResultHolder;
import com.lorrenia.livelib.room.holder.LiveChatNormalHolder;
import com.lorrenia.livelib.room.holder.LiveChatSystemMsgHolder;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.live.model.LiveUserModel;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间聊天信息适配
 */

public class LiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Action subtypes 301 to 310 do not collide with 100, 200 or 400, so one int space covers
     * every view type. 300 itself never reaches onCreateViewHolder because getItemViewType
     * replaces it.
     */
    public final static int TYPE_MSG_NORMAL = 100;
    public final static int TYPE_MSG_SYSTEM = 200;
    public final static int TYPE_MSG_ACTION = 300;
    public final static int TYPE_MSG_GUIDE = 400;

    /**
     * 关注房间主播
     */
    public static final int GUIDE_TYPE_FOLLOW = 401;
    /**
     * 向主播发起文本聊天
     */
    public static final int GUIDE_TYPE_CHAT = 402;
    /**
     * 向主播赠送礼物
     */
    public static final int GUIDE_TYPE_GIFT = 403;
    /**
     * 分享房间
     */
    public static final int GUIDE_TYPE_SHARE = 404;

    public static final int ACTION_TYPE_ENTER = 301;
    public static final int ACTION_TYPE_FOLLOW = 302;
    public static final int ACTION_TYPE_SHARE = 303;
    public static final int ACTION_TYPE_GIFT = 304;
    public static final int ACTION_TYPE_COMMON = 305;
    /**
     * 礼物盲盒
     */
    public static final int ACTION_TYPE_GIFT_FROM_BOX = 306;
    /**
     * 礼物盲盒返点
     */
    public static final int ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE = 307;
    /**
     * 红包雨
     */
    public static final int ACTION_TYPE_RED_PACKET = 308;
    /**
     * 单个红包
     */
    public static final int ACTION_TYPE_ONE_RED_PACKET = 309;
    /**
     * 抽奖结果
     */
    public static final int ACTION_TYPE_LUCKY_RESULT = 310;

    private final String TAG = LiveChatAdapter.class.getSimpleName();

    private final int MAX_LENGTH_DATA_IN_LARGE_ROOM = 500;

    private final int MAX_LENGTH_DATA_IN_NORMAL_ROOM = 120;

    /**
     * The list the RecyclerView shows. Trimming replaces it with a new ArrayList, so references to
     * the old list go stale.
     */
    private List<RoomChatMsgBean> mDataList;

    /**
     * A LinkedList, so the remove(0) eviction in addInCacheList does not shift elements.
     */
    private List<RoomChatMsgBean> mCacheDataList;   // 数据缓存List

    private LiveModel mLiveModel;

    /**
     * Taken by addInLargeRoom, addListInLargeRoom and addListInNormalRoom; cacheDataLock below is
     * taken only by addInCacheList.
     */
    private final Object dataLock = new Object();  // DataList同步锁
    private final Object cacheDataLock = new Object();   // 缓存List同步锁

    /**
     * Set when the last row added through addInNormalRoom was an enter action; the next enter
     * message then replaces that row instead of appending.
     */
    private boolean isLastMsgEnter = false;   // 最后一条消息是否为入场消息
    private boolean isLargeRoom = false;      // 是否是大房间
    /**
     * True when the current user id equals the room creator's uid; every holder created gets this
     * value.
     */
    private boolean isPush = false;           // 是否为推流端

    public LiveChatAdapter(LiveModel liveModel) {
        AppMethodBeat.i(127095);
        mLiveModel = liveModel;
        mDataList = new ArrayList<RoomChatMsgBean>();
        mCacheDataList = new LinkedList<>();
        if (liveModel != null && liveModel.creator != null) {
            String streamerId = liveModel.creator.getUid();
            if (streamerId.equals(UserManager2.INSTANCE.getCurrentUserId())) {
                isPush = true;
            }
        }
        AppMethodBeat.o(127095);
    }

    /**
     * 更新聊天列表（用于大房间）
     */
    public void updateChatListInLargeRoom() {
        // Merges the cache and refreshes the whole list; unlike addListInLargeRoom it does not
        // take dataLock.
        AppMethodBeat.i(127126);
        assemableChatsInLargeRoom();
        notifyDataSetChanged();
        AppMethodBeat.o(127126);
    }

    /**
     * 组装聊天数据到Datalist（用于大房间）
     */
    private void assemableChatsInLargeRoom() {
        AppMethodBeat.i(127124);
        // The cap is checked only after the whole cache is appended, so the list can pass 500
        // before the halving trims it.
        if (mCacheDataList.size() > 0) {
            mDataList.addAll(mCacheDataList);
            mCacheDataList.clear();
            int realSize = mDataList.size();
            // Trimming keeps about the newer half. For example, 520 rows become a copy of
            // subList(260, 520).
            if (realSize >= MAX_LENGTH_DATA_IN_LARGE_ROOM) {
                mDataList = new ArrayList<RoomChatMsgBean>(mDataList.subList(realSize / 2, realSize));
            }
        }
        AppMethodBeat.o(127124);
    }

    /**
     * 将缓存List的数据倒入小房间的DataList
     */
    private void popOutCacheListInNormalRoom() {
        AppMethodBeat.i(127121);
        if (mCacheDataList.size() > 0) {
            mDataList.addAll(mCacheDataList);
            mCacheDataList.clear();
            // Cleared after a bulk merge so the next enter message is appended instead of
            // replacing a cached row.
            isLastMsgEnter = false;
            int realSize = mDataList.size();
            if (realSize >= MAX_LENGTH_DATA_IN_NORMAL_ROOM) {
                // Same halving as the large room. For example, 120 rows become a copy of subList(60, 120).
                mDataList = new ArrayList<RoomChatMsgBean>(mDataList.subList(realSize / 2, realSize));
            }
            // The full refresh runs only when the cache held something.
            notifyDataSetChanged();
        }
        AppMethodBeat.o(127121);
    }

    /**
     * 清空聊天列表、缓存列表
     */
    public void clearChat() {
        AppMethodBeat.i(127098);
        // isLastMsgEnter is left as it is; the size check in addInNormalRoom keeps an empty list
        // from having a row replaced.
        mCacheDataList.clear();
        mDataList.clear();
        notifyDataSetChanged();
        AppMethodBeat.o(127098);
    }

    /**
     * 单条聊天消息添加到缓存列表
     */
    public void addInCacheList(RoomChatMsgBean msgBean) {
        // The cap follows isLargeRoom at the moment of the add. For example, in a normal room the
        // 121st queued message evicts the oldest, keeping the cache at 120.
        AppMethodBeat.i(127117);
        synchronized (cacheDataLock) {
            int maxSize = MAX_LENGTH_DATA_IN_NORMAL_ROOM;
            if (isLargeRoom) {
                maxSize = MAX_LENGTH_DATA_IN_LARGE_ROOM;
            }
            if (mCacheDataList.size() >= maxSize) {
                mCacheDataList.remove(0);
            }
            mCacheDataList.add(msgBean);
        }
        AppMethodBeat.o(127117);
    }

    /**
     * 聊天消息添加到缓存列表
     */
    public void addListInCacheList(List<RoomChatMsgBean> msgBeanList) {
        AppMethodBeat.i(127120);
        // Each message goes through addInCacheList, which takes the cache lock once per element.
        for (RoomChatMsgBean bean : msgBeanList) {
            addInCacheList(bean);
        }
        AppMethodBeat.o(127120);
    }

    /**
     * 单条聊天消息添加到数据List（用于大房间）
     */
    public void addInLargeRoom(RoomChatMsgBean msgBean) {
        // Sends no notify call, so the row shows only after a later refresh such as
        // updateChatListInLargeRoom.
        AppMethodBeat.i(127105);
        synchronized (dataLock) {
            if (mDataList.size() >= MAX_LENGTH_DATA_IN_LARGE_ROOM) {
                mDataList.remove(0);
            }
            mDataList.add(msgBean);
        }
        AppMethodBeat.o(127105);
    }

    /**
     * 聊天消息添加到数据List（用于大房间）
     */
    public void addListInLargeRoom(List<RoomChatMsgBean> msgBeanList) {
        AppMethodBeat.i(127110);
        synchronized (dataLock) {
            // Cached messages are merged first so the new batch lands after them, keeping arrival
            // order; no notify is sent here.
            assemableChatsInLargeRoom();
            for (RoomChatMsgBean bean : msgBeanList) {
                if (mDataList.size() >= MAX_LENGTH_DATA_IN_LARGE_ROOM) {
                    mDataList.remove(0);
                }
                mDataList.add(bean);
            }
        }
        AppMethodBeat.o(127110);
    }

    /**
     * 聊天消息添加到数据List（用于小房间）
     */
    public void addListInNormalRoom(List<RoomChatMsgBean> msgBeanList) {
        AppMethodBeat.i(127113);
        synchronized (dataLock) {
            // The cache is flushed first, with its own full refresh, before the new messages are
            // added one at a time.
            popOutCacheListInNormalRoom();
            for (RoomChatMsgBean bean : msgBeanList) {
                if (mDataList.size() >= MAX_LENGTH_DATA_IN_NORMAL_ROOM) {
                    mDataList.remove(0);
                    // After this removal the list holds 119 rows, so the cap check inside
                    // addInNormalRoom does not remove a second row.
                    notifyItemRemoved(0);
                }
                addInNormalRoom(bean);
            }
        }
        AppMethodBeat.o(127113);
    }

    /**
     * 单条聊天消息添加到数据List（用于小房间）
     */
    public void addInNormalRoom(RoomChatMsgBean msgBean) {
        // Takes no lock itself when called directly; only addListInNormalRoom wraps it in
        // dataLock.
        AppMethodBeat.i(127103);
        if (mDataList.size() >= MAX_LENGTH_DATA_IN_NORMAL_ROOM) {
            mDataList.remove(0);
            notifyItemRemoved(0);
        }
        // An enter after an enter overwrites the last row and sends notifyItemChanged. For
        // example, if A enters and then B enters, one row showing B remains.
        if (isLastMsgEnter && mDataList.size() > 0) {
            if (msgBean.chatType == TYPE_MSG_ACTION && msgBean.chatActionType == ACTION_TYPE_ENTER) {
                mDataList.set(mDataList.size() - 1, msgBean);
                notifyItemChanged(mDataList.size() - 1);
            } else {
                mDataList.add(msgBean);
                notifyItemInserted(mDataList.size() - 1);
            }
        } else {
            mDataList.add(msgBean);
            notifyItemInserted(mDataList.size() - 1);
        }
        // The flag is recomputed after every add, so any other message type ends the collapsing
        // run.
        if (msgBean.chatType == TYPE_MSG_ACTION && msgBean.chatActionType == ACTION_TYPE_ENTER) {
            isLastMsgEnter = true;
        } else {
            isLastMsgEnter = false;
        }
        AppMethodBeat.o(127103);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127140);
        int count = mDataList.size();
        AppMethodBeat.o(127140);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(127143);
        // Action rows return their subtype. For example, chatType 300 with chatActionType 304
        // gives view type 304, which gets the gift holder.
        RoomChatMsgBean bean = mDataList.get(position);
        int type = bean.chatType;
        if (type == TYPE_MSG_ACTION) {
            type = bean.chatActionType;
        }
        AppMethodBeat.o(127143);
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(127138);
        // The cast holds because onCreateViewHolder creates only LiveChatHolder subclasses.
        LiveChatHolder vh = (LiveChatHolder) holder;
        vh.bindData(mDataList.get(position));
        AppMethodBeat.o(127138);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(127133);
        RecyclerView.ViewHolder holder;
        LiveChatHolder livechatHolder = null;
        View view;
        // Unknown view types fall back to the normal layout. The guide subtypes 401 to 404 are not
        // view types here, since guide rows arrive as 400.
        switch (viewType) {
            case TYPE_MSG_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_normal, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatNormalHolder(view);
                break;
            case TYPE_MSG_SYSTEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_system_msg, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatSystemMsgHolder(view);
                break;
            case ACTION_TYPE_ENTER:
            case ACTION_TYPE_FOLLOW:
            case ACTION_TYPE_SHARE:
            case ACTION_TYPE_COMMON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_action, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatActionHolder(view, mLiveModel);
                break;
            case ACTION_TYPE_GIFT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_action_gift, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatActionGiftHolder(view);
                break;
            case ACTION_TYPE_GIFT_FROM_BOX:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_action_gift_box, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatActionGiftBoxHolder(view);
                break;
            case ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_action_gift_box_rebate, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatActionGiftBoxRebateHolder(view);
                break;
            case ACTION_TYPE_RED_PACKET:
            case ACTION_TYPE_ONE_RED_PACKET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_action_rp, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatActionRpHolder(view);
                break;
            case ACTION_TYPE_LUCKY_RESULT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_lucky_result, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatLuckyResultHolder(view);
                break;
            case TYPE_MSG_GUIDE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_guide, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatGuideHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_normal, parent, false);
                livechatHolder = (LiveChatHolder) new LiveChatNormalHolder(view);
                break;
        }
        // Copied once at creation, so recycled holders keep the value they were built with.
        livechatHolder.isPush = isPush;
        holder = livechatHolder;

        AppMethodBeat.o(127133);
        return holder;
    }

    public boolean isRoomTypeLarge() {
        return isLargeRoom;
    }

    /**
     * Affects only the cache cap in addInCacheList; callers still choose the large-room or
     * normal-room add methods themselves.
     */
    public void setIsLargeRoom(boolean isLargeRoom) {
        this.isLargeRoom = isLargeRoom;
    }


}
