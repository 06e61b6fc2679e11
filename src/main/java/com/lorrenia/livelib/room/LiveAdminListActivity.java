/*
 * Lists a live room's admins and lets the user open an admin's info dialog or remove admin rights.
 * onCreate reads the room id and LiveModel from the launching Intent. getPresenter then lazily
 * builds a LiveAdminPresenter with that room id, and onStart calls its start. From then on the
 * presenter drives the screen through the LiveAdminListView callbacks such as onLoading,
 * onDataChanged, onShowEmpty, handleErrorMsg and onCancelAdmin. Row events arrive through
 * LiveOnlineUsersAdapter.UserItemListener, and a removal both goes to the presenter and drops the
 * row from the adapter at once. Dialogs opened here are kept in fields so onStop can close them.
 */
package com.lorrenia.livelib.room;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveAdminListAdapter;
import com.lorrenia.livelib.contract.LiveAdminListView;
import com.lorrenia.livelib.contract.LiveTaskContractView;
import com.lorrenia.livelib.presenter.LiveAdminPresenter;
import com.lorrenia.livelib.room.adapter.LiveOnlineUsersAdapter;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class LiveAdminListActivity extends SMBaseActivity implements
                                                          LiveAdminListView<UserInfo>, LiveOnlineUsersAdapter.UserItemListener {
    public static final String KEY_LIVE_ADMIN_ROOM_ID = "KEY_LIVE_ADMIN_ROOM_ID";
    public static final String KEY_LIVE_ADMIN_LIVE_MODEL = "KEY_LIVE_ADMIN_LIVE_MODEL";
    /**
     * Stored in a DialogItem's position field and compared in onManageItemClick to recognise the
     * remove action.
     */
    private static final int ITEM_TAG_REMOVE_ADMIN = 100;
    @BindView(R2.id.lytError)
    View lytError;
    @BindView(R2.id.tvMessage2)
    TextView tvMessage2;
    @BindView(R2.id.rv_livegame_adminlist)
    XRecyclerView mRecyclerView;
    @BindView(R2.id.reFresh)
    View mRefreshView;
    @BindView(R2.id.live_admin_loading)
    STLoadingView mLoadingView;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.mDeleteHintTv)
    TextView mDeleteHintTv;
    @BindView(R2.id.mTvAdminCount)
    TextView mTvAdminCount;
    @BindView(R2.id.mLytAdminContent)
    View mLytAdminContent;
    /**
     * Holds the last user info dialog shown; its own callbacks and onStop dismiss it through this
     * field.
     */
    LiveUserInfoDialogFragment dialogUserInfo = null;
    private LiveAdminPresenter mPresenter;
    private long mRoomId;
    private LiveAdminListAdapter mAdapter;
    private Dialog mManagerDialog;
    private LiveModel mLiveModel;

    /**
     * Has an empty body; the presenter used by this screen comes from getPresenter instead.
     */
    public void setPresenter(LiveTaskContractView presenter) {
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        AppMethodBeat.i(127016);
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ((TextView) lytError.findViewById(R.id.tvMessage2)).setText(R.string.network_unavailable);
        } else {
            ((TextView) lytError.findViewById(R.id.tvMessage2)).setText(R.string.load_failed);
        }
        AppMethodBeat.o(127016);
    }

    /**
     * Same view switch as handleErrorMsg but leaves the error text as it is.
     */
    public void handleNetError() {
        AppMethodBeat.i(127019);
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(127019);
    }

    @OnClick(R2.id.reFresh)
    public void onRefresh(View view) {
        AppMethodBeat.i(127009);
        // Reloads through the same lazily created presenter that onStart uses.
        getPresenter().loadData();
        AppMethodBeat.o(127009);
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(127013);
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(127013);
    }

    public void onLoadFinish() {
        AppMethodBeat.i(127015);
        mLoadingView.setVisibility(View.GONE);
        // Ends both the refresh and load-more states of the list, even though initWidget turns
        // those gestures off.
        mRecyclerView.refreshComplete();
        mRecyclerView.onLoadingMoreComplete();
        AppMethodBeat.o(127015);
    }

    @Override
    public void onDataChanged(List<UserInfo> infos) {
        AppMethodBeat.i(127023);
        // Data that arrives before initWidget has created the adapter is dropped; the trace exit
        // is repeated before the early return.
        if (mAdapter == null) {
            AppMethodBeat.o(127023);
            return;
        }
        // Clearing before setData replaces the list instead of appending to it; the counter then
        // shows the size over a fixed 5, e.g. three admins give "3/5".
        mAdapter.clearData();
        mAdapter.setData(infos);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mTvAdminCount.setText(String.format("%s/5", String.valueOf(infos.size())));
        AppMethodBeat.o(127023);
    }

    @Override
    public void onShowEmpty() {
        AppMethodBeat.i(127021);
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // Unlike the error paths, the empty state also hides the refresh button, and the counter
        // is reset to "0/5".
        mRefreshView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        mTvAdminCount.setText(String.format("%s/5", String.valueOf(0)));
        AppMethodBeat.o(127021);
    }

    @Override
    public void onCancelAdmin(String msg) {
        AppMethodBeat.i(127025);
        // Closes any open manage dialog before toasting the presenter's message.
        hideManageDialog();
        ToastUtils.showLong(msg);
        AppMethodBeat.o(127025);
    }

    @OnClick(R2.id.back)
    public void onQuit(View view) {
        AppMethodBeat.i(127011);
        finish();
        AppMethodBeat.o(127011);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(127003);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_admin_list);
        ButterKnife.bind(this);

        // Defaults to -1 when the extra is missing. It must be read before onStart, since
        // getPresenter captures mRoomId only when it first builds the presenter.
        mRoomId = getIntent().getLongExtra(KEY_LIVE_ADMIN_ROOM_ID, -1);
        // onAdminClick shows nothing while this is null, so a launch without
        // KEY_LIVE_ADMIN_LIVE_MODEL leaves row taps without effect.
        mLiveModel = getIntent().getParcelableExtra(KEY_LIVE_ADMIN_LIVE_MODEL);
        initWidget();
        AppMethodBeat.o(127003);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(127004);
        super.onStart();
        // The first getPresenter call normally happens here, after onCreate has set mRoomId.
        getPresenter().start();
        AppMethodBeat.o(127004);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(127005);
        super.onStop();
        hideManageDialog();

        // dismissAllowingStateLoss is used because onStop can run after the instance state is
        // saved, when a plain DialogFragment dismiss may throw.
        if (dialogUserInfo != null) {
            dialogUserInfo.dismissAllowingStateLoss();
        }
        AppMethodBeat.o(127005);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        AppMethodBeat.at(this, hasFocus);
    }

    private void initWidget() {
        AppMethodBeat.i(127007);
        titleTv.setText(ResourceUtils.getString(R.string.live_admin_list_title));
        mAdapter = new LiveAdminListAdapter(this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // With pull refresh and load more off, the list changes only through presenter callbacks,
        // and a reload comes from the reFresh view.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mDeleteHintTv.setVisibility(View.GONE);
        AppMethodBeat.o(127007);
    }

    /**
     * Lazy creation means every caller shares one presenter bound to the room id known at its
     * first use.
     */
    private LiveAdminPresenter getPresenter() {
        AppMethodBeat.i(127027);
        if (mPresenter == null) {
            mPresenter = new LiveAdminPresenter(this, mRoomId);
        }
        LiveAdminPresenter liveAdminPresenter = mPresenter;
        AppMethodBeat.o(127027);
        return liveAdminPresenter;
    }

    private void onAdminClick(UserInfo userInfo) {
        AppMethodBeat.i(127029);

        // Both the tapped user and the LiveModel must be non-null, otherwise the tap does nothing.
        // The dialog is built with a fixed second argument of 3 and shown with
        // showAllowingStateLoss.
        if (userInfo != null && mLiveModel != null) {
            dialogUserInfo = LiveUserInfoDialogFragment.Companion.newInstance(userInfo, 3);
            ViewExtKt.showAllowingStateLoss(dialogUserInfo, getSupportFragmentManager(), "");
            dialogUserInfo.setMOnDialogViewClickListener(new LiveUserInfoDialogFragment.DialogViewClickListener() {

                @Override
                public void onPostsClick(String userId) {
                    AppMethodBeat.i(126999);
                    // Each navigation callback closes the dialog first, then opens its target with
                    // this activity as context.
                    dialogUserInfo.dismissAllowingStateLoss();
                    LogRecordBean mLogrecord = new LogRecordBean("LiveAdminListActivity", "", 0);
                    LiveNavigator.openLiveRoomWithLog(LiveAdminListActivity.this, userId, mLogrecord);
                    AppMethodBeat.o(126999);
                }

                @Override
                public void onProfileAction(String userid) {
                    AppMethodBeat.i(127000);
                    dialogUserInfo.dismissAllowingStateLoss();
                    LiveNavigator.openWebPage(LiveAdminListActivity.this, userid);
                    AppMethodBeat.o(127000);
                }

                @Override
                public void onRemoveFromRoom(UserInfo userInfo1) {
                    AppMethodBeat.i(126996);
                    dialogUserInfo.dismissAllowingStateLoss();
                    AppMethodBeat.o(126996);
                }

                // Chat clicks do nothing here, and interceptManagerAction answers false for every
                // user id.
                @Override
                public void onChatClick(UserModel userModel) {

                }

                @Override
                public boolean interceptManagerAction(@NonNull String userId) {
                    return false;
                }

                @Override
                public void onSecondaryAction(String userId) {
                    AppMethodBeat.i(127001);
                    dialogUserInfo.dismissAllowingStateLoss();
                    LiveNavigator.openWebPageInNewTask(LiveAdminListActivity.this, userId);
                    AppMethodBeat.o(127001);
                }

                @Override
                public void onRemoveAdminSuccess(String userId) {
                    AppMethodBeat.i(127002);
                    Logger.debugTagged("admin", "onRemoveAdminSuccess userId=" + userId);
                    // The row is removed locally so it disappears at once, then loadData asks the
                    // presenter for a fresh list.
                    if (mAdapter != null) {
                        mAdapter.removeUser(userId);
                    }
                    getPresenter().loadData();
                    dialogUserInfo.dismissAllowingStateLoss();
                    Logger.debugTagged("admin", "onRemoveAdminSuccess 1 userId=" + userId);
                    AppMethodBeat.o(127002);
                }
            });

        }
        AppMethodBeat.o(127029);
    }

    private void onAdminLongClick(UserInfo userInfo) {
        AppMethodBeat.i(127032);
        // Builds a one-entry menu tagged ITEM_TAG_REMOVE_ADMIN. The lambda captures mItems and
        // userInfo so the click handler can map the clicked index back to that tag.
        List<DialogItem> mItems = new ArrayList<>();
        mItems.add(new DialogItem(ResourceUtils.getString(R.string.live_remove_admin), 0, ITEM_TAG_REMOVE_ADMIN));

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> onManageItemClick(mItems, userInfo, parent, view, position, id);

        STBaseDialogView.Builder builder = new STBaseDialogView.Builder(this);
        builder.setTitleEnable(false);

        // This local mAdapter shadows the field of the same name, so inside this method it is the
        // menu adapter, not the admin list adapter.
        DialogItemAdapter mAdapter = new DialogItemAdapter(mItems, this);

        builder.setListAdapter(mAdapter);
        builder.setOnItemClickListener(onItemClickListener);

        // The dialog is stored so hideManageDialog and onStop can close it, and it is shown only
        // while the activity is still alive.
        mManagerDialog = DialogUtils.createViewDialog(this, builder.build(), true);

        if (mManagerDialog != null && ActivityStateUtils.isAlive(this)) {
            mManagerDialog.show();
        }
        AppMethodBeat.o(127032);
    }

    /**
     * Nulling the field after dismiss turns repeated calls, e.g. from onManageItemClick and then
     * onCancelAdmin, into no-ops.
     */
    private void hideManageDialog() {
        AppMethodBeat.i(127034);
        if (mManagerDialog != null) {
            mManagerDialog.dismiss();
            mManagerDialog = null;
        }
        AppMethodBeat.o(127034);
    }

    private void cancelAdmin(UserInfo userInfo) {
        AppMethodBeat.i(127040);
        // The request is sent and the row removed straight away; removeUser takes the id as a
        // String, so the numeric uid is converted.
        getPresenter().cancelAdmin(userInfo.uid);
        if (mAdapter != null) {
            mAdapter.removeUser(String.valueOf(userInfo.uid));
        }
        AppMethodBeat.o(127040);
    }

    @Override
    public void onUserItemClick(UserInfo userInfo) {
        AppMethodBeat.i(127037);
        onAdminClick(userInfo);
        AppMethodBeat.o(127037);
    }

    /**
     * Empty body; long presses on a row have no effect.
     */
    @Override
    public void onUserItemLongClick(UserInfo userInfo) {
    }

    /**
     * Asks for confirmation, with the user's nickname in the message. Only the positive button has
     * a listener, which routes to confirmCancelAdmin.
     */
    @Override
    public void onCancelClick(UserInfo userInfo) {
        AppMethodBeat.i(127039);
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.formatString(R.string.live_cancel_admin_confirm, userInfo.nickName));
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel));
        builder.setPositiveButton(ResourceUtils.getString(R.string.confirm));
        builder.setPositiveListener((dialog, which) -> confirmCancelAdmin(userInfo, dialog, which));
        builder.show2();
        AppMethodBeat.o(127039);
    }

    private void confirmCancelAdmin(UserInfo users, SMAlertDialog dialog, ButtonType which) {
        AppMethodBeat.i(127044);
        // The alert is closed before cancelAdmin sends the request.
        dialog.dismiss();
        cancelAdmin(users);
        AppMethodBeat.o(127044);
    }

    private void onManageItemClick(List<DialogItem> items, UserInfo userInfo, AdapterView<?> adapterView, View view, int which, long id) {
        AppMethodBeat.i(127048);
        // which is the clicked row index, and the tag stored as that item's position decides the
        // action: with the single entry, which is 0 and type is ITEM_TAG_REMOVE_ADMIN (100). Any
        // other type only closes the dialog.
        int type = items.get(which).position;
        if (type == ITEM_TAG_REMOVE_ADMIN) {
            // Same steps as cancelAdmin, plus a debug log of the uid.
            getPresenter().cancelAdmin(userInfo.uid);
            if (mAdapter != null) {
                mAdapter.removeUser(String.valueOf(userInfo.uid));
            }
            Logger.debugTagged("admin", "onItemClickListener userId=" + userInfo.uid);
        }
        hideManageDialog();
        AppMethodBeat.o(127048);
    }

}
