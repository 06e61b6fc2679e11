/*
 * Shows the room's task in a UserTaskView and plays the completion effect when the tracked task
 * reports status 1. The view is set up lazily by initUserTaskView. It is reached either straight
 * from handleMessage or, when the view is not yet bound, through a sticky KtvStubEventTwo that
 * onViewCreated subscribes to. A TaskPlayManager, created once, drives the view, and
 * mRoomTaskBeanCurr holds a copy of the tracked task. updateTaskComplete replaces that copy with
 * each incoming task after playing the finished one. Tapping the view opens the box dialog using
 * the request built when the last task finished.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.event.KtvStubEventTwo;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.download.TaskPlayManager;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.user.UserManager2;

import app.filelog.FileLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class MultiVoiceTaskPlayFragment extends PartyBaseFragment {
    /**
     * Used only to tell whether the current user owns the room when the TaskPlayManager is built.
     * Assigned in onCreateView.
     */
    RoomStateManager mKTVDataManager;

    @BindView(R.id.wj)
    UserTaskView mUserTaskView;
    /**
     * A copy taken with clone() of the tracked task. It is null when there is no task or the
     * room's task has taskId 0.
     */
    private RoomTaskBean mRoomTaskBeanCurr = null;
    /**
     * Built when a tracked task reaches status 1 and handed to the box dialog on tap; null until
     * then.
     */
    private RoomTaskBoxRequestBean mRoomTaskBoxRequestBean = null;
    private TaskPlayManager mTaskPlayManager = null;

    public static MultiVoiceTaskPlayFragment newInstance() {
        AppMethodBeat.i(149968);
        MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment = new MultiVoiceTaskPlayFragment();
        AppMethodBeat.o(149968);
        return multiVoiceTaskPlayFragment;
    }

    /**
     * When checkLoginState returns true, this returns false and does nothing. Otherwise it hides
     * the box part of the view and returns true. The dialog opens only when both the room bean and
     * a finished-task request exist.
     */
    private boolean onTaskViewClick(View view) {
        AppMethodBeat.i(149996);
        if (KtvRoomUtils.INSTANCE.checkLoginState(view.getContext())) {
            AppMethodBeat.o(149996);
            return false;
        }
        this.mUserTaskView.viewBox.setVisibility(View.INVISIBLE);
        if (getRoomBean() != null && this.mRoomTaskBoxRequestBean != null) {
            PartyTaskCompleteBoxDialogFragment.show(getFragmentManager(), getRoomBean().id, this.mRoomTaskBoxRequestBean);
        }
        AppMethodBeat.o(149996);
        return true;
    }

    /**
     * The event carries nothing used here; it only triggers initUserTaskView.
     */
    private void onUserTaskEvent(KtvStubEventTwo ktvRoomEvent) throws Exception {
        AppMethodBeat.i(150000);
        initUserTaskView();
        AppMethodBeat.o(150000);
    }

    /**
     * Only records a task box show with the event logger and writes the same parameters to the
     * file log. Any exception is swallowed.
     */
    private void playTaskAnim() {
        HashMap<String, Object> params;
        int roomIndex;
        AppMethodBeat.i(149991);
        try {
            params = new HashMap<>();
            params.put("room_id", getRoomId());
            if (getRoomBean() != null) {
                roomIndex = getRoomBean().index;
            } else {
                roomIndex = 0;
            }
            params.put("room_index", Integer.valueOf(roomIndex));
            params.put("use_id", UserManager2.INSTANCE.getCurrentUserId());
            AppEventLogger.getInstance().trackShow("party_room", "task_box", "", params);
            // These two keys are added after the map has already been passed to trackShow.
            params.put("task_type", "party_task");
            params.put("party_task", "start");
            FileLog.info(this.TAG, params.toString());
        } catch (Exception e) {
            // Logging is best effort and must not break the task animation.
        }
        AppMethodBeat.o(149991);
    }

    @Override
    public void handleMessage(Message message) {
        AppMethodBeat.i(149993);
        int what = message.what;
        // Code 700210 carries the updated task in message.obj, and code 750001 asks for the task
        // view to be set up. Any other code is ignored.
        if (what != 700210) {
            if (what == 750001) {
                if (this.mUserTaskView != null) {
                    initUserTaskView();
                } else {
                    // The view is not ready yet; the sticky event is picked up in onViewCreated.
                    RxEventBus.getInstance().postSticky(new KtvStubEventTwo());
                }
            }
        } else {
            updateTaskComplete((RoomTaskBean) message.obj);
        }
        AppMethodBeat.o(149993);
    }

    public void initUserTaskView() {
        AppMethodBeat.i(149982);
        // The manager, the click listener and the first task copy are set up only once; later
        // calls just preload the current task again.
        if (this.mTaskPlayManager == null) {
            // A task with taskId 0 counts as no task. mRoomTaskBeanCurr then stays as it was,
            // which is null before the manager exists, because only updateTaskComplete otherwise
            // sets it.
            if (getRoomBean() != null && (getRoomBean().task != null) && (getRoomBean().task.taskId != 0)) {
                this.mRoomTaskBeanCurr = (RoomTaskBean) getRoomBean().task.clone();
            }
            // A null room state counts as not being the owner.
            this.mTaskPlayManager = new TaskPlayManager(this.mKTVDataManager != null && this.mKTVDataManager.isRoomOwner());
            this.mTaskPlayManager.setTaskView(this.mUserTaskView);
            this.mUserTaskView.setListener(view -> onTaskViewClick(view));
        }
        // preloadTask receives null when no task is tracked.
        this.mTaskPlayManager.preloadTask(this.mRoomTaskBeanCurr);
        AppMethodBeat.o(149982);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        AppMethodBeat.i(149973);
        // Without a host activity the default view is returned, and no binding or injection
        // happens, so mUserTaskView and mKTVDataManager stay null.
        if (getHostActivity() == null) {
            View defaultView = super.onCreateView(layoutInflater, viewGroup, bundle);
            AppMethodBeat.o(149973);
            return defaultView;
        }
        View rootView = layoutInflater.inflate(R.layout.K0, viewGroup, false);
        ButterKnife.bind(this, rootView);
        PartyInjectorImpl.PartyInjectorBuilder newBuilder = PartyInjectorImpl.newBuilder();
        newBuilder.setActivityModule(new PartyActivityModule((PartyActivity) getHostActivity()));
        // mKTVDataManager is assigned after injection, so the room manager's state is what ends up
        // in the field.
        newBuilder.build().injectMultiVoiceTaskPlayFragment(this);
        this.mKTVDataManager = KtvRoomManager.INSTANCE.getRoomState();
        AppMethodBeat.o(149973);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        AppMethodBeat.i(149976);
        super.onViewCreated(view, bundle);
        // Because the subscription is sticky, a KtvStubEventTwo posted by handleMessage before the
        // view existed is delivered as soon as this subscribes, on the main thread.
        addDispose(RxEventBus.getInstance().observeSticky(KtvStubEventTwo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onUserTaskEvent(event)));
        AppMethodBeat.o(149976);
    }

    /**
     * Ignored unless the fragment is attached. Example: tracked task A has status 0, and a message
     * brings task B with status 1. A takes status 1, so A is played and the box request gets A's
     * id, level and reward. Then a clone of B becomes the tracked task and is preloaded.
     */
    public void updateTaskComplete(RoomTaskBean roomTaskBean) {
        AppMethodBeat.i(149987);
        if (isAdded()) {
            if (this.mTaskPlayManager != null) {
                if (!(roomTaskBean == null || this.mRoomTaskBeanCurr == null)) {
                    this.mRoomTaskBeanCurr.status = roomTaskBean.status;
                }
                RoomTaskBean currentTask = this.mRoomTaskBeanCurr;
                if (currentTask != null && currentTask.status == 1) {
                    this.mTaskPlayManager.playTask(this.mRoomTaskBeanCurr);
                    this.mRoomTaskBoxRequestBean = new RoomTaskBoxRequestBean();
                    this.mRoomTaskBoxRequestBean.taskId = this.mRoomTaskBeanCurr.taskId;
                    this.mRoomTaskBoxRequestBean.level = this.mRoomTaskBeanCurr.level;
                    this.mRoomTaskBoxRequestBean.rewardObject = this.mRoomTaskBeanCurr.rewardObject;
                    playTaskAnim();
                }
                if (roomTaskBean != null) {
                    this.mRoomTaskBeanCurr = (RoomTaskBean) roomTaskBean.clone();
                } else {
                    this.mRoomTaskBeanCurr = null;
                }
                this.mTaskPlayManager.preloadTask(this.mRoomTaskBeanCurr);
            }
            // The room bean gets the incoming object itself, even before the manager exists; a
            // null argument clears the room's task.
            if (getRoomBean() != null) {
                getRoomBean().task = roomTaskBean;
            }
        }
        AppMethodBeat.o(149987);
    }
}
