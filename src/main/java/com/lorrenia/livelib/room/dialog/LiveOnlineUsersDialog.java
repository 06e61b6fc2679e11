/*
 * Shows a bottom sheet listing the viewers of the current live room. Callers pass the list to
 * setData, which removes the host and counts entries with a noble privilege id. They then call
 * showOnlineDialog, which inflates the layout, binds views, subscribes to the event bus and
 * chooses between the list and error states. Tapping a user reports it through Callback and
 * dismisses, and a LiveSessionHolder event also dismisses. dismiss clears the subscription and
 * notifies the callback once.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.LiveSessionHolder;
import com.lorrenia.livelib.room.adapter.LiveOnlineUsersAdapter;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 直播间在线用户 dialog
 */
public class LiveOnlineUsersDialog extends BottomSheetDialog implements LiveOnlineUsersAdapter.UserItemListener {
    /**
     * Holds the same list object passed to setData, not a copy. It starts empty so the adapter has
     * data even if setData is never called.
     */
    private List<UserInfo> mUsersList;
    private Callback mCallback;
    private RecyclerView mUsersListRecycler;
    private LiveOnlineUsersAdapter mAdapter;
    /**
     * Owns the event bus subscription made in bindWidget; dispose empties it on dismiss.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private STLoadingView mLoadingView;
    private View mErrorView;
    private TextView mOnlineCountTxv;
    private int mOnlineCount;
    /**
     * Number of listed users, host excluded, whose extraBean has a non-empty nobelPrivilegeInfoId.
     */
    private int mOnlineNobelCount;

    public LiveOnlineUsersDialog(@NonNull Activity context) {
        super(context);
        AppMethodBeat.i(128830);
        mUsersList = new ArrayList<>();
        AppMethodBeat.o(128830);
    }

    private void onDismissEvent(LiveSessionHolder event) throws Exception {
        AppMethodBeat.i(128863);
        dismiss();
        AppMethodBeat.o(128863);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(128832);
        super.onCreate(savedInstanceState);
        // The fullscreen flag below is added only when hasNotch returns false. On a notched device
        // the window keeps its default flags.
        boolean fullScreen = DeviceInfoUtils.hasNotch(getContext());
        Window window = getWindow();
        if (!fullScreen && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        AppMethodBeat.o(128832);
    }

    private void dispose() {
        AppMethodBeat.i(128862);
        if (!mCompositeDisposable.isDisposed()) {
            // clear, unlike dispose, cancels the current subscriptions but leaves the composite
            // usable, so a later showOnlineDialog can add a new one.
            mCompositeDisposable.clear();
        }
        AppMethodBeat.o(128862);
    }

    private void showDataView() {
        AppMethodBeat.i(128859);
        mUsersListRecycler.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        AppMethodBeat.o(128859);
    }

    private void showErrorView() {
        AppMethodBeat.i(128855);
        mUsersListRecycler.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(128855);
    }

    private void showLoadingView() {
        AppMethodBeat.i(128857);
        mUsersListRecycler.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        AppMethodBeat.o(128857);
    }

    protected void addDispose(Disposable disposable) {
        AppMethodBeat.i(128861);
        mCompositeDisposable.add(disposable);
        AppMethodBeat.o(128861);
    }

    /**
     * Must run after setContentView, since every lookup is against the dialog's layout.
     * showOnlineDialog calls it on each show, which subscribes again each time.
     */
    public void bindWidget() {
        AppMethodBeat.i(128842);
        mLoadingView = findViewById(R.id.loading_view);
        mErrorView = findViewById(R.id.error_view);
        mOnlineCountTxv = findViewById(R.id.online_count_text);
        findViewById(R.id.top_action_view).setVisibility(View.GONE);
        mAdapter = new LiveOnlineUsersAdapter(getContext(), this);
        mAdapter.setData(mUsersList);
        mUsersListRecycler = findViewById(R.id.users_recycler);
        // The 320 dp minimum keeps the sheet from collapsing when the list is short or empty.
        mUsersListRecycler.setMinimumHeight(DensityUtils.dpToPx(320.0F));
        mUsersListRecycler.setItemAnimator(new DefaultItemAnimator());
        mUsersListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mUsersListRecycler.setAdapter(mAdapter);
        // 收到该事件时关闭弹窗
        addDispose(RxEventBus.getInstance().observe(LiveSessionHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onDismissEvent(event)));
        AppMethodBeat.o(128842);
    }

    /**
     * The window is closed first, then subscriptions are dropped and the listener is notified.
     * Nulling mCallback afterwards means a repeated dismiss does not call onDismiss twice.
     */
    @Override
    public void dismiss() {
        AppMethodBeat.i(128846);
        super.dismiss();
        dispose();
        if (mCallback != null) {
            mCallback.onDismiss();
        }
        mCallback = null;
        AppMethodBeat.o(128846);
    }

    @Override
    public void onUserItemClick(UserInfo item) {
        AppMethodBeat.i(128850);
        if (mCallback != null) {
            mCallback.onUserSelected(item);
        }
        dismiss();
        AppMethodBeat.o(128850);
    }

    @Override
    public void onCancelClick(UserInfo item) {

    }

    @Override
    public void onUserItemLongClick(UserInfo item) {

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Call before showOnlineDialog, because the counts and list only reach the views there. The
     * host is removed from the caller's own list. Example: 5 users, where one uid matches the host
     * and 2 others have a noble id, leave 4 entries and a noble count of 2. The online count comes
     * from the room's viewer count, not from the list size.
     */
    public void setData(List<UserInfo> list) {
        AppMethodBeat.i(128848);
        final LiveRoomState roomState = LiveRoomState.INSTANCE;
        mUsersList = list;
        mOnlineCount = roomState.getViewerCount();
        mOnlineNobelCount = 0;
        if (mUsersList != null) {
            try {
                Iterator<UserInfo> iter = mUsersList.iterator();
                while (iter.hasNext()) {
                    UserInfo user = iter.next();
                    // The numeric uid is turned into a string to compare it with the host uid
                    // reported by the room state.
                    if (TextUtils.equals(String.valueOf(user.uid), roomState.getHostUid())) {
                        iter.remove();
                    } else {
                        // A missing avatar is filled from a lookup by uid. The empty value is kept
                        // when the lookup returns nothing.
                        if (TextUtils.isEmpty(user.profile_image)) {
                            String imageUrl = UserInfo.getUserProfileByUID(user.uid);
                            if (!TextUtils.isEmpty(imageUrl)) {
                                user.profile_image = imageUrl;
                            }
                        }
                        if (!TextUtils.isEmpty(user.extraBean.nobelPrivilegeInfoId)) {
                            mOnlineNobelCount += 1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(128848);
    }

    public void showOnlineDialog() {
        AppMethodBeat.i(128837);
        setContentView(R.layout.dialog_live_online_users);
        bindWidget();
        showLoadingView();
        if (mUsersList != null) {
            // An empty list shows the error view rather than an empty list, and a null list does
            // the same through the else branch.
            if (mUsersList.size() == 0) {
                showErrorView();
            } else {
                showDataView();
            }
            mAdapter.setData(mUsersList);
            // The format receives the room viewer count first and the noble count second.
            mOnlineCountTxv.setText(ResourceUtils.formatString(R.string.live_online_count_format, mOnlineCount, mOnlineNobelCount));
        } else {
            showErrorView();
        }
        show();
        AppMethodBeat.o(128837);
    }

    public interface Callback {
        void onUserSelected(UserInfo user);

        void onDismiss();
    }
}
