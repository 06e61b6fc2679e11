/*
 * Fetches a room's full user list from the gateway on the main looper, again and again. start
 * posts message 1, which calls getRoomUsers. A successful response replaces the id map, rebuilds
 * users sorted by descending score, passes a copy to the callback and schedules the next poll
 * after the server's refresh time. An error reschedules the poll with the last interval. clear
 * increments pollGeneration and removes queued polls, so responses to earlier requests are
 * dropped; setGateway must be called before start.
 */
package com.lorrenia.quasato.online.room;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomUsersRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间的用户列表拉取器, 每隔一段时间就从网关接口拉取一次同步房间内用户列表的变化
 */
public class UserListPoller {
    private static final String TAG = UserListPoller.class.getSimpleName();

    private List<UserInfo> users;
    /**
     * Staging list used only inside sortUserList, and empty between sorts.
     */
    private List<UserInfo> pendingUsers;
    /**
     * 内存中的用户列表缓存, 每次更新都会同步修改和flush到{@link #users}中
     */
    private HashMap<Long, UserInfo> usersById;
    private UserListCallback callback;
    private long refreshInterval;
    private GatewayRequester gateway;
    private Handler handler;
    private int userCount;
    /**
     * Captured by each request. A response whose captured value no longer matches is ignored and
     * schedules nothing.
     */
    private int pollGeneration;

    public UserListPoller(int roomType) {
        this.users = new ArrayList<>();
        this.pendingUsers = new LinkedList<>();
        this.usersById = new HashMap<>();
        // Default delay of 3000 ms, used until the first successful response replaces it.
        this.refreshInterval = 3 * 1000L;
        // Handler on the main looper, so polls, response handling and the callback all run on the
        // main thread. Message 1 is the only message it handles.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        requestUserList();
                        break;
                }
            }
        };
    }

    private void requestUserList() {
        final int generation = pollGeneration;
        gateway.getRoomUsers(new GatewayCallback() {
            @Override
            public void onSuccess(SMGatewayResponse res) {
                if (generation != pollGeneration) {
                    return;
                }
                handleRoomUsers((RoomUsersRes) res);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (generation != pollGeneration) {
                    return;
                }
                handler.sendEmptyMessageDelayed(1, refreshInterval);
            }

            // Replaces the list rather than merging into it. If a response repeats a uid, the
            // later entry wins. The callback gets res.count, not the map size.
            public void handleRoomUsers(RoomUsersRes res) {
                usersById.clear();
                userCount = (int)res.count;
                // Used directly as the next Handler delay, in milliseconds.
                refreshInterval = res.reflushTime;
                if (!res.userList.isEmpty()) {
                    for (UserInfo user : res.userList) {
                        usersById.put(user.uid, user);
                    }
                }
                sortUserList();
                if (callback != null) {
                    // A copy is passed so the next sort cannot change a list the callback still
                    // holds.
                    callback.onUserListUpdated((List<UserInfo>) ((ArrayList) users).clone(), (int) res.count, res.starlight);
                }

                handler.sendEmptyMessageDelayed(1, refreshInterval);
            }
        });
    }

    /**
     * Sorts by descending score: scores 5 and 3 put 5 first. Equal scores keep the arbitrary order
     * of the HashMap values.
     */
    private Comparator<UserInfo> scoreComparator = (a, b) -> {
        if (b.score > a.score) {
            return 1;
        }
        if (b.score < a.score) {
            return -1;
        }
        return 0;
    };

    private void sortUserList() {
        Logger.verboseTagged("SortUserList", "start");
        long start;
        synchronized (this) {
            start = System.currentTimeMillis();
            pendingUsers.addAll(usersById.values());
            Collections.sort(pendingUsers, scoreComparator);
            // do refresh user list here
            users.clear();
            users.addAll(pendingUsers);
            pendingUsers.clear();
        }
        FileLog.info(TAG,"sortUserList size: %d", users.size());
        Logger.verboseTagged("SortUserList", "end use time: " + (System.currentTimeMillis() - start));
    }

    /**
     * Bumps the generation and removes queued polls. A request already in flight still completes,
     * but its result is discarded.
     */
    public void clear() {
        pollGeneration++;
        handler.removeMessages(1);
        users.clear();
        usersById.clear();
    }

    public void setGateway(GatewayRequester gateway) {
        this.gateway = gateway;
    }


    public void setCallback(UserListCallback callback) {
        this.callback = callback;
    }

    public void start() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public interface UserListCallback {
        void onUserListUpdated(List<UserInfo> users, int userCount, long starlight);
    }

}
