/*
 * Lists users waiting for a video call connection and passes a tapped user, with the stored
 * connected user, to OnUserReplaceListener. updateCallers stores the connected user and collects
 * the callers' uids. It then fetches their profiles in one batch request on the io scheduler. On
 * the main thread it shows the dialog and fills the adapter, so the dialog appears only after a
 * successful fetch. Dismissal clears the listener.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.LongSparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveCallerBean;
import com.lorrenia.livelib.bean.LiveConnectUserModel;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.adapter.LiveVideoCallUserListAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 视频连线弹窗
 */
public class VideoCallListDialog extends SizedLiveDialog implements View.OnClickListener {

    private ImageView closeImage;
    private TextView closeText;
    private XRecyclerView userList;
    private LiveVideoCallUserListAdapter adapter;
    private OnUserReplaceListener listener;
    /**
     * Set on each updateCallers call, even with an empty caller list, and must be non-null for
     * replace taps to be forwarded.
     */
    private LiveConnectUserModel connectUser;

    public VideoCallListDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void setupWindowViews(Window window) {
        AppMethodBeat.i(128803);
        closeText = window.findViewById(R.id.tv_close);
        closeImage = window.findViewById(R.id.iv_close);
        closeText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // The adapter and the layout manager are given the application context rather than the
        // activity.
        adapter = new LiveVideoCallUserListAdapter(getActivity().getApplicationContext());
        adapter.setOnItemReplaceClickListener(this::notifyUserReplace);
        userList = window.findViewById(R.id.rv_user_list);
        userList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        userList.setAdapter(adapter);
        // Pull refresh and load more are off, so the list changes only through updateCallers.
        userList.setPullRefreshEnabled(false);
        userList.setLoadingMoreEnabled(false);
        AppMethodBeat.o(128803);
    }

    private void notifyUserReplace(UserModel userModel) {
        AppMethodBeat.i(128823);
        // All three must be set; otherwise the tap is dropped with no feedback.
        if (listener != null && userModel != null && connectUser != null) {
            listener.onUserReplace(userModel, connectUser);
        }
        AppMethodBeat.o(128823);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_video_call_list;
    }

    @Override
    public void onClick(final View v) {
        AppMethodBeat.i(128810);
        if (v == closeImage || v == closeText) {
            dismissDialog();
        }
        AppMethodBeat.o(128810);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        AppMethodBeat.i(128807);
        // The base dismissal runs first, then the listener is cleared so no replace callback
        // follows a close.
        super.onDismiss(dialog);
        listener = null;
        AppMethodBeat.o(128807);
    }

    public void updateCallers(LongSparseArray<LiveCallerBean> callUserList,
                              LiveConnectUserModel connectUser) {
        AppMethodBeat.i(128816);
        // Stored before the empty check, so a later replace tap uses the newest connected user
        // even when no callers arrive.
        this.connectUser = connectUser;
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warning("DialogVideoCallList", "mCallUserList=" + JsonUtils.toJson(callUserList));
        }

        // For a null or empty list, no request is made and the dialog is neither shown nor
        // updated, so any list already shown stays as it was.
        if (callUserList == null || callUserList.size() == 0) {
            AppMethodBeat.o(128816);
            return;
        }

        // Uids follow the array's index order, which for LongSparseArray is ascending key order.
        // Null entries are skipped and duplicate uids are kept; each non-null caller's user info
        // is read directly.
        List<Long> callers = new ArrayList<>();
        for (int i = 0; i < callUserList.size(); i++) {
            LiveCallerBean caller = callUserList.valueAt(i);
            if (caller != null) {
                callers.add(caller.getUserInfo().uid);
            }
        }

        ApiSubscriber<List<UserModel>> callerApiSubscriber = new ApiSubscriber<List<UserModel>>() {
            @Override
            public void onData(List<UserModel> userModels) {
                AppMethodBeat.i(128802);
                onUserListLoaded(userModels);
                AppMethodBeat.o(128802);
            }

            // Network and server errors are swallowed: the dialog stays unshown or keeps its
            // previous list.
            @Override
            public void onNetworkError(Throwable e) {
                // do nothing
            }

            @Override
            public void onServerError(int errCode, String message) {
                // do nothing
            }

            @Override
            public void onFinished() {
                // do nothing
            }

            public void onUserListLoaded(List<UserModel> userModels) {
                AppMethodBeat.i(128794);
                // show() is called on each successful result, before the adapter receives the new
                // users.
                VideoCallListDialog.this.show();

                if (adapter != null) {
                    adapter.setDatas(userModels);
                    adapter.notifyDataSetChanged();
                }

                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.warning("DialogVideoCallList", "" + JsonUtils.toJson(userModels));
                }
                AppMethodBeat.o(128794);
            }
        };

        // Requested on the io scheduler and delivered on the main thread, since the handler
        // touches views.
        LiveApiRepository.INSTANCE.fetchBatchUserInfo(callers)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callerApiSubscriber);
        AppMethodBeat.o(128816);
    }

    public void setListener(final OnUserReplaceListener listener) {
        this.listener = listener;
    }

    public interface OnUserReplaceListener {

        void onUserReplace(UserModel model, LiveConnectUserModel connectUserModel);
    }
}
