/*
 * View contract for a KTV room screen that mixes display calls, singing, queue and download
 * events, and pause and resume. Its getters for the RoomBean, the queue, the binder and the
 * singing state let callers read room state back from the view, not only push updates to it.
 */
package com.lorrenia.ktvlib.contract;

import android.os.Message;

import androidx.annotation.Nullable;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;

public interface KtvRoomView extends LifecyclePresenter {

    void showRoomInfo(long id, String name);

    void showFamilyActivity(@Nullable FamilyActivityBean bean);

    void showRoomExtra(RoomExtraBean bean);

    void showNotice(String message);

    void showStage(KtvRoomStageInfo stageInfo);

    /**
     * Takes the same android.os.Message type as onMessage, so the two differ only by name at this
     * level.
     */
    void sendMessage(Message msg);

    void updateTime(long time, long progress, boolean duet);

    void onRoomIdChanged(long id);

    void showSongEnd();

    void onSingStart();

    void onSingEnd();

    void onUserKicked(UserInfo userInfo);

    /**
     * Carries the same result, code and message as onSingResult, plus the ScoreInfo.
     */
    void showScore(boolean result, int code, String message, ScoreInfo score);

    void onMessage(Message msg);

    void onPause();

    void onResume();

    void showRoomEnd();

    void quitQueue();

    RoomBean getRoomBean();

    void onRequestStop();

    GetQueueRes getQueue();

    void onQueueChanged();

    ObjectList getBinder();

    void cancelDownloadingSong();

    void onDownloadSong(SMMediaBean bean);

    void onSingResult(boolean result, int code, String message);

    boolean isSinging();

    void onUserEnter(UserInfo userInfo);

    void onFollowChanged(UserInfo from, UserInfo to);
}
