/*
 * Hosts one room screen as a child fragment and reports connection failures to the user.
 * onRoomBeanLoad picks a child from the room mode carried in, and the loading spinner and close
 * button stay up until that child's onResume hides them. handleMessage turns message codes into
 * log reports and a blocking error dialog whose confirm button finishes the activity. A
 * stream-info message may carry a different room mode, and then the child is torn down and rebuilt
 * for the new mode. Closing and back presses are passed to the child while it is attached.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.log.PartyLogReporter;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.live.drawer.DrawerRepository;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;

public class ContentFragment extends PartyBaseFragment {

    private STLoadingView lytLoading;
    private FrameLayout rootView;

    private SMAlertDialog mErrorDialog;

    private PartyLogReporter mPartyLogger;

    private ImageView closeView;

    /**
     * The one child fragment, created lazily in showRoomFragment and reset to null only by
     * changeFragmentByRoomMode.
     */
    private PartyBaseFragment roomFragment; //房间碎片

    /**
     * Starts at -1 so that any real mode differs from it until onRoomBeanLoad has run.
     */
    private int feedRoomMode = -1; //feed带过来的房间模式

    /**
     * Last mode reported by a 700008 stream-info message; it is also written back into the data
     * manager's room.
     */
    private int roomMode = -1;

    /**
     * Mode 1 gives MultiVoiceFragment, and every other value (0, -1, 2, …) gives PartyFragment.
     */
    private PartyBaseFragment createPartyFragment(int roomMode) {
        // Each AppMethodBeat.i has a matching AppMethodBeat.o with the same id, placed before
        // every return, so traced method timings stay paired.
        AppMethodBeat.i(149600);
        PartyBaseFragment fragment = roomMode == 1 ? MultiVoiceFragment.newInstance() : PartyFragment.newInstance();
        AppMethodBeat.o(149600);
        return fragment;
    }


    /**
     * May be called off the main thread: the dialog is always built inside runOnUiThread, after
     * checking that the fragment is attached and the activity is alive.
     */
    public void handleErrorMsg(String errMsg) {
        AppMethodBeat.i(149569);
        if (!isAdded()) {
            AppMethodBeat.o(149569);
            return;
        }
        PartyBaseActivity activity = mRefBaseActivity.get();
        if (activity.isActivityDestroyed()) {
            AppMethodBeat.o(149569);
            return;
        }
        activity.runOnUiThread(() -> {
            showErrorDialog(activity, errMsg);
        });
        AppMethodBeat.o(149569);
    }

    /**
     * Replaces any dialog already showing, so repeated errors leave only the newest message on
     * screen.
     */
    private void showErrorDialog(PartyBaseActivity activity, String message) {
        AppMethodBeat.i(149612);
        try {
            if (mErrorDialog != null && !activity.isActivityDestroyed()) {
                mErrorDialog.dismiss();
                mErrorDialog = null;
            }

            mErrorDialog = DialogUtils.createTextDialog(activity, "", message,
                    ResourceUtils.getString(R.string.ktv_g), (dialog, which) -> {
                        dismissErrorDialogAndFinish(activity, dialog, which);
                    });

            if (mErrorDialog != null) {
                // Not cancelable, so back and outside touches cannot dismiss it; only the confirm
                // button closes it, and that also finishes the activity.
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getLocalizedMessage());
        }
        AppMethodBeat.o(149612);
    }

    /**
     * 错误对话框确认按钮
     */
    private void dismissErrorDialogAndFinish(PartyBaseActivity activity, DialogInterface d, int w) {
        AppMethodBeat.i(149616);
        try {
            if (!activity.isActivityDestroyed()) {
                if (null != mErrorDialog) {
                    mErrorDialog.dismiss();
                    mErrorDialog = null;
                }

                // Runs only while the activity is alive; if it is already destroyed, both the
                // dialog reference and the finish call are skipped.
                activity.finish();
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getLocalizedMessage());
        }
        AppMethodBeat.o(149616);
    }

    private void onCloseClick(View view) {
        AppMethodBeat.i(149618);
        // With a null task, finishRoomAndDo never delegates to the child, so the close button
        // always closes the room at once and leaves it.
        finishRoomAndDo(null);
        AppMethodBeat.o(149618);
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(149544);
        super.onAttach(context);
        // Needs mRefBaseActivity to be filled before this line; handleMessage treats a null logger
        // as a signal to drop messages.
        mPartyLogger = new PartyLogReporter(mRefBaseActivity.get().getDataManager()); //用数据管理器初始化派对日志
        AppMethodBeat.o(149544);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppMethodBeat.i(149549);
        View rootView = inflater.inflate(R.layout.ktv_i0, container, false);
        AppMethodBeat.o(149549);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(149556);
        super.onViewCreated(view, savedInstanceState);
        lytLoading = view.findViewById(R.id.l9);
        // Only the root background is changed here (in dismissLoadingDialog); the child fragment
        // goes into the container R.id.Ud.
        rootView = view.findViewById(R.id.Wd);
        closeView = view.findViewById(R.id.M3);
        closeView.setOnClickListener(this::onCloseClick);
        AppMethodBeat.o(149556);
    }

    public void onRoomBeanLoad(RoomBean roomBean) {
        AppMethodBeat.i(149558);
        //根据状态处理界面
        showRoomFragment(roomBean.roomMode);
        // Recorded after the child is shown, so a later 700008 message can tell whether the
        // server's mode differs from the one used to build the screen.
        feedRoomMode = roomBean.roomMode;
        AppMethodBeat.o(149558);
    }

    @Override
    public void showLoadingDialog() {
        AppMethodBeat.i(149562);
        if (isAdded()) {
            lytLoading.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(149562);
    }

    @Override
    public void dismissLoadingDialog() {
        AppMethodBeat.i(149566);
        if (!isAdded()) {
            AppMethodBeat.o(149566);
            return;
        }
        lytLoading.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.GONE);
        // Swaps in a final background once the child has resumed, in place of the one shown behind
        // the spinner.
        rootView.setBackgroundColor(getResources().getColor(R.color.M));
        AppMethodBeat.o(149566);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(149574);
        super.onStop();
        // Drops subscriptions and stops the presenter on every stop; the flow that starts them
        // again is not in this class.
        mSubs.clear();
        if (getPresenter() != null) getPresenter().stop();
        AppMethodBeat.o(149574);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(149579);
        super.onDestroy();
        AppMethodBeat.o(149579);
    }

    /**
     * 返回事件交给子房间碎片处理
     */
    @Override
    public boolean onBackPressed() {
        AppMethodBeat.i(149604);
        // With no attached child, false is returned so that the caller handles back itself.
        if (null != roomFragment && roomFragment.isAdded()) {
            //将返回事件交给子类处理
            boolean processed = roomFragment.onBackPressed();
            AppMethodBeat.o(149604);
            return processed;
        }

        AppMethodBeat.o(149604);
        return false;
    }

    @Override
    public void finishRoomAndDo(@Nullable Runnable task) {
        AppMethodBeat.i(149608);
        // Delegates only if a task is given and the child is attached; otherwise the room is
        // closed and left here, and the task is not run.
        if (null != roomFragment && roomFragment.isAdded() && null != task) {
            roomFragment.finishRoomAndDo(task);
        } else {
            //否则直接关闭房间
            finishAtOnce();
            KtvRoomManager.INSTANCE.leaveRoom();
        }
        AppMethodBeat.o(149608);
    }

    @Override
    public void handleMessage(Message msg) {
        AppMethodBeat.i(149588);
        PartyBaseActivity activity = mRefBaseActivity.get();
        // Drops the message without calling super when the activity reference has cleared or
        // onAttach has not yet made the logger.
        if (null == activity || mPartyLogger == null) {
            AppMethodBeat.o(149588);
            return;
        }
        super.handleMessage(msg);

        switch (msg.what) {
            case 700002:
                mPartyLogger.reportLoginIpError("live uid sdk exception: " + msg.obj);
                handleErrorMsg(ResourceUtils.getString(R.string.Za));
                break;
            case 700003:
                mPartyLogger.reportLoginIpError((String) msg.obj);
                // The text shown is a generic message plus a label and a numeric code in brackets;
                // each failure case has its own code (300001, 300003, 300004, 300005).
                handleErrorMsg(ResourceUtils.getString(R.string.l5) + "(" + ResourceUtils.getString(R.string.ktv_y) + " : 300001)");
                break;
            case 700004:
                mPartyLogger.reportLoginFailure("login open socket exception: " + msg.obj);
                handleErrorMsg(ResourceUtils.getString(R.string.U5));
                break;
            case 700005:
                mPartyLogger.reportLoginFailure((String) msg.obj); //连接socket失败,
                handleErrorMsg(ResourceUtils.getString(R.string.l5) + "(" + ResourceUtils.getString(R.string.ktv_y) + " : 300003)");
                break;
            case 700006:
            case 700007:
                // For these two codes obj is itself a Message, and its what and obj describe the
                // disconnect.
                Message socketMsg = (Message) msg.obj;
                mPartyLogger.reportDisconnectError(socketMsg.what, (String) socketMsg.obj); //socket 断开连接
                handleErrorMsg(ResourceUtils.getString(R.string.l5) + "(" + ResourceUtils.getString(R.string.ktv_y) + " : 300004)"); //socket 断开连接
                break;

            case 700008:
                GetSingerStreamInfoRes streamRsp = (GetSingerStreamInfoRes) msg.obj;
                // A null response or no room in the data manager finishes the activity at once,
                // with no error dialog.
                if (null != streamRsp && null != activity.getDataManager().getRoom()) {
                    roomMode = streamRsp.roomMode;
                    activity.getDataManager().getRoom().roomMode = roomMode;
                    //房间模式不是feed带过来的，则需要重新加载房间
                    if (roomMode != feedRoomMode) {
                        changeFragmentByRoomMode(roomMode);
                    }

                    if (null != roomFragment && roomFragment instanceof PartyFragment) {
                        ((PartyFragment) roomFragment).startListening(streamRsp);
                    }
                } else {
                    activity.finish();
                }
                break;
            case 700009:
                Throwable throwable = (Throwable) msg.obj;
                mPartyLogger.reportLoginError("get stream exception : " + throwable.getMessage()); //上报获取流失败
                handleErrorMsg(ResourceUtils.getString(R.string.l5) + "(" + ResourceUtils.getString(R.string.ktv_y) + " : 300005)");
                break;
            default:
                break;
        }
        AppMethodBeat.o(149588);
    }

    /**
     * 显示房间碎片
     */
    private void showRoomFragment(int roomMode) {
        AppMethodBeat.i(149591);
        if (!isAdded()) {
            AppMethodBeat.o(149591); //防止不活动
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //异常情况 可能重复调用
        if (roomFragment == null) {
            //1-多人语音房 其他-派对房
            roomFragment = createPartyFragment(roomMode);
        }

        //注册房间碎片的生命周期监听器
        roomFragment.setFragmentLiftListener(new FragmentLifeListener() {
            @Override
            public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {

            }

            // The loading overlay stays until the child first resumes, and is hidden here.
            @Override
            public void onResume() {
                AppMethodBeat.i(149535);
                dismissLoadingDialog();
                AppMethodBeat.o(149535);
            }
        });

        logRoomMode(roomMode);  //上报房间模式

        transaction.replace(R.id.Ud, roomFragment);
        // Commits synchronously and allows state loss, so the child is attached when this returns,
        // even after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();

        AppMethodBeat.o(149591);
    }

    private void logRoomMode(int roomMode) {
        // Sets the stats mode to room mode plus one (0 to 1, 1 to 2); other modes leave the
        // previous stats value as it was.
        switch (roomMode) {
            case 0:
                PartyRoomStats.roomMode = 1;
                break;
            case 1:
                PartyRoomStats.roomMode = 2;
                break;
            default:
                break;

        }
    }

    public void changeFragmentByRoomMode(int roomMode) {
        AppMethodBeat.i(149598);
        // Does nothing while the fragment is not visible, so the old child and mode-mismatch
        // screen stay in place.
        if (!isVisible()) {
            AppMethodBeat.o(149598);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (roomFragment != null) {
            transaction.remove(roomFragment); //移除原来的碎片
            // The removal is committed before showRoomFragment starts its own transaction, and the
            // null reset makes it build a new child for the new mode.
            transaction.commitNowAllowingStateLoss();
            roomFragment = null;
        }
        showLoadingDialog();
        showRoomFragment(roomMode);
        // Tells the room manager the room is ready and preloads the drawer list for this room id,
        // after the new child has been attached.
        KtvRoomManager.INSTANCE.onRoomReady();
        DrawerRepository.getInstance().preloadDrawerList(getRoomId());
        AppMethodBeat.o(149598);
    }

}
