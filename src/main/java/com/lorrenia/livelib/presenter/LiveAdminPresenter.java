/*
 * Loads the admin list of one live room and revokes admin rights, driving a LiveAdminListView
 * through loading, empty, data and error states. start runs loadData, which requests the list for
 * the stored room id and turns each returned user into a UserInfo tagged with the admin role.
 * cancelAdmin asks the server to remove one admin and, on success, reloads the list before
 * reporting. Each request's disposable is collected in one CompositeDisposable, and stop clears
 * it, disposing the requests it still holds.
 */
package com.lorrenia.livelib.presenter;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveAdminListResponse;
import com.lorrenia.livelib.contract.LiveAdminListView;
import com.lorrenia.livelib.contract.LiveTaskContractView;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.ArrayList;
import java.util.List;

public class LiveAdminPresenter implements LiveTaskContractView {

    private LiveAdminListView<UserInfo> view;
    private long roomId;
    /**
     * Created by the first addDisposable call and null until a request has been made, which
     * disposeRequest allows for.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public LiveAdminPresenter(LiveAdminListView<UserInfo> view, long roomId) {
        this.view = view;
        this.roomId = roomId;
    }

    /**
     * clear, unlike dispose, disposes the tracked requests but keeps the container open, so
     * requests added after a stop and a new start are still tracked.
     */
    private void disposeRequest() {
        AppMethodBeat.i(126700);
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        AppMethodBeat.o(126700);
    }

    protected void addDisposable(io.reactivex.disposables.Disposable d) {
        AppMethodBeat.i(126697);
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(d);
        AppMethodBeat.o(126697);
    }

    /**
     * Removes userId from the room's admins; the view gets one onCancelAdmin call per reply,
     * carrying either the server's failure message or a fixed success string.
     */
    public void cancelAdmin(long userId) {
        AppMethodBeat.i(126711);
        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                AppMethodBeat.i(126690);
                handleCancelResult(response);
                AppMethodBeat.o(126690);
            }

            @Override
            public void onFailure(int code, String message) {
                AppMethodBeat.i(126686);
                view.onCancelAdmin(message);
                AppMethodBeat.o(126686);
            }

            public void handleCancelResult(BaseResponse result) {
                AppMethodBeat.i(126688);
                // The reload is started first so the list can drop the removed admin, which means
                // the view enters its loading state before the success message arrives.
                loadData();
                view.onCancelAdmin(ResourceUtils.getString(R.string.livelib_G5));
                AppMethodBeat.o(126688);
            }
        };
        ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber(callback);
        LiveApiRepository.INSTANCE.removeLiveAdmin(roomId, userId, subscriber);
        // Tracked so stop can cancel the call; a second cancelAdmin adds another entry rather than
        // replacing the first.
        addDisposable(subscriber.getDisposable());
        AppMethodBeat.o(126711);
    }

    /**
     * Shows the loading state and then fetches the admin list; a reply ends in onShowEmpty or
     * onDataChanged, and a failure passes the server code and message to handleErrorMsg.
     */
    public void loadData() {
        AppMethodBeat.i(126706);
        view.onLoading();
        String message = "mRoomId: " + roomId;
        ResponseCallback<LiveAdminListResponse> callback = new ResponseCallback<LiveAdminListResponse>() {

            @Override
            public void onSuccess(LiveAdminListResponse response) {
                AppMethodBeat.i(126692);
                handleAdminList(response);
                AppMethodBeat.o(126692);
            }

            @Override
            public void onFailure(int code, String message) {
                AppMethodBeat.i(126683);
                view.handleErrorMsg(code, message);
                AppMethodBeat.o(126683);
            }

            public void handleAdminList(LiveAdminListResponse object) {
                AppMethodBeat.i(126689);
                Log.e("admin", "getAdmins success object=" + object.toString());
                List<BaseUserModel> list = object.data.admin;
                // A null list and an empty list are treated alike, so a room with zero admins
                // shows the empty state rather than an empty list.
                if (null == list || list.size() == 0) {
                    view.onShowEmpty();
                } else {
                    List<UserInfo> newList = new ArrayList<>();
                    for (BaseUserModel model : list) {
                        // Each user gets its own single-entry role list holding only the Admin
                        // role id, replacing whatever roles parseFromUserModel set; a separate
                        // list per user keeps an edit to one user's roles from reaching another.
                        List<Integer> roles = new ArrayList<>();
                        roles.add(KTVMemberRole.Admin.getId());
                        UserInfo userInfo = UserInfo.parseFromUserModel(model);
                        userInfo.roles = roles;
                        newList.add(userInfo);
                    }
                    if (newList.size() != 0) {
                        view.onDataChanged(newList);
                    } else {
                        view.onShowEmpty();
                    }
                }
                AppMethodBeat.o(126689);
            }
        };
        ResponseSubscriber<LiveAdminListResponse> subscriber = new ResponseSubscriber(callback);
        LiveApiRepository.INSTANCE.fetchLiveAdminList(roomId, subscriber);
        addDisposable(subscriber.getDisposable());
        AppMethodBeat.o(126706);
    }

    @Override
    public void start() {
        AppMethodBeat.i(126693);
        loadData();
        AppMethodBeat.o(126693);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(126695);
        disposeRequest();
        AppMethodBeat.o(126695);
    }
}
