/*
 * Lists the users blocked from a room and lets the viewer unblock one after confirming in a
 * dialog. The fragment is the view for a presenter that is built from the room passed in the
 * arguments. Pull-to-refresh and the refresh button ask the presenter to load. The presenter
 * answers through showStartLoad, showChangedData, showLoadEmpty, showLoadError and showLoadFinish,
 * which switch between the spinner, the list and the empty or error panel. The arguments must hold
 * the room extra bean before onCreate, because the presenter and every room getter read it.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.binder.BlockerBinder;
import com.lorrenia.ktvlib.contract.BlockerListView;
import com.lorrenia.ktvlib.contract.BlockerView;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.KTVBlockerPresenter;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.KTVBlockerBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.List;

public class BuildBlockListFragment extends BackHandledFragment implements BlockerListView, ItemClickListener, BlockerBinder.BlockerListener,
        TypeRecyclerView.LoadingListener, UserInfoAdvanceFragment.UserInfoActionListener {

    /**
     * showLoadError treats this code as "already unblocked": it shows a toast and reloads instead
     * of showing the error panel.
     */
    private static final int ERROR_CODE_UNBLOCKED_ALREADY = 600005;
    private static final String KTV_ROOM_EXTRA_BEAN = "ktv_room_extra_bean";

    @BindView(R.id.iv_backward)
    ImageView mImgBackward;
    @BindView(R.id.iv_search)
    ImageView mImgSearch;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.rcc_list)
    TypeRecyclerView mRccList;
    @BindView(R.id.img_no_data)
    protected View emptyView;
    @BindView(R.id.load_friends_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.tv_refresh_no_null)
    protected TextView tvRefresh;
    @BindView(R.id.tv_message_no_data)
    protected TextView tvMessage2;
    @BindView(R.id.btn_no_refresh)
    protected View noRefreshBtn;

    /**
     * Read from the arguments in onCreate; the room getters and getBlockerPresenter dereference
     * its room, so it must be non-null from then on.
     */
    private RoomExtraBean mRoomExtra;
    private String mTitle;
    /**
     * This list is handed to the adapter once in onCreate; showChangedData refills it in place, so
     * the adapter keeps the same reference.
     */
    private List<KTVBlockerBean> mUsers = new ArrayList<>();
    MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    private BlockerView mPresenter;
    RoomStateManager mKTVDataManager;

    public BuildBlockListFragment() {
    }

    @OnClick(R.id.iv_backward)
    public void clickBack(View view) {
        finish();
    }

    /**
     * Switches to the spinner before asking the presenter to load, so the empty or error panel is
     * hidden while the request runs.
     */
    @OnClick(R.id.tv_refresh_no_null)
    public void clickRefresh(View view) {
        showLoadingView();
        getBlockerPresenter().showLoadingView();
    }

    /**
     * The room goes into the arguments bundle, so it is restored with the fragment and read back
     * in onCreate.
     */
    public static BuildBlockListFragment newInstance(RoomExtraBean roomBean) {
        Bundle args = new Bundle();
        args.putParcelable(KTV_ROOM_EXTRA_BEAN, roomBean);
        BuildBlockListFragment buildBlockListFragment = new BuildBlockListFragment();
        buildBlockListFragment.setArguments(args);
        return buildBlockListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomExtra = getArguments().getParcelable(KTV_ROOM_EXTRA_BEAN);
        // The binder gets this fragment as both listeners, so unblock taps on a row reach
        // onUnblockClick.
        mTypeAdapter.register(KTVBlockerBean.class, new BlockerBinder(getContext(), this, this));
        mTypeAdapter.setItems(mUsers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_build_block_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mTitle = getString(R.string.block_list_title);
        tvRefresh.setAllCaps(false);
        tvRefresh.setText(R.string.refresh);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(mTitle);
        emptyView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        tvMessage2.setText(R.string.block_list_empty);
        // Adds 8dp below every row except the first: position 0 gets no offset, and positions 1
        // and up get dpToPx(8) of bottom space; a view with no adapter position reports a negative
        // index and also gets none.
        RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.bottom = dpToPx(8);
                }
            }
        };
        mRccList.addItemDecoration(decor);
        mRccList.setAdapter(mTypeAdapter);
        // Pull refresh is on, while load-more stays off until showLoadFinish reports more pages.
        mRccList.setPullRefreshEnabled(true);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.setLoadingListener(this);

    }

    @Override
    public void onStop() {
        // Stops the presenter on every stop; if none exists yet, getBlockerPresenter creates one
        // first.
        getBlockerPresenter().stop();
        super.onStop();
    }

    /**
     * Rounds up so a fractional result never shrinks a gap: at density 1.5, 8dp is 12.0 px and
     * stays 12; at density 1.33 it is 10.64 px and becomes 11.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Removes this fragment from the manager that holds it: the parent's child manager when
     * nested, otherwise the activity's manager; enter animation 0 means only the exit animation
     * plays.
     */
    private void finish() {
        FragmentTransaction transaction;
        Fragment target = getParentFragment();
        if (target != null) {
            transaction = target.getChildFragmentManager().beginTransaction();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        transaction.setCustomAnimations(0, R.anim.fragment_exit);
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while attached; when not added it returns false, so the press falls
        // through to other handlers.
        if (isAdded()) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPrimary(boolean primary) {

    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object data, Object... extra) {

    }

    private void showUnblockDialog(final KTVBlockerBean model) {
        Context context = getContext();
        // The title is the unblock title string followed by the user's stage name in square
        // brackets.
        String msg = getString(R.string.unblock_dialog_title) + " [" + model.stageName + "]";
        SMAlertDialog confirmDialog = DialogUtils.createMessageDialogWithCancel(
                context,
                msg,
                getString(R.string.unblock_dialog_message),
                getString(R.string.unblock_confirm),
                (dialog, which) -> confirmUnblock(model, dialog, which),
                getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss(),
                null);
        // Shows the dialog only if it was created and the context is still alive.
        if (confirmDialog != null && ActivityStateUtils.isContextAlive(context)) {
            confirmDialog.show();
        }

    }

    /**
     * Hands the unblock to the presenter first, then dismisses the dialog.
     */
    private void confirmUnblock(KTVBlockerBean model, DialogInterface dialog, int which) {
        doUnlock(model);
        dialog.dismiss();
    }

    private void doUnlock(KTVBlockerBean bean) {
        // Unblocking goes through the presenter's showBlocker with the chosen bean.
        getBlockerPresenter().showBlocker(bean);
    }

    @Override
    public void onUnblockClick(@NonNull View view, @Nullable Object data, Object... extra) {
        // Clicks whose data is not a KTVBlockerBean are ignored, so they never open the dialog.
        if (data instanceof KTVBlockerBean) {
            showUnblockDialog((KTVBlockerBean) data);
        }
    }

    @Override
    public void kickOutRoom(String user, int roomId) {

    }

    @Override
    public boolean notInPartyRoom() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Unlike clickRefresh, this leaves the list visible while the pull header spins.
        getBlockerPresenter().showLoadingView();
    }

    @Override
    public void onLoadMore() {
        // Load-more is enabled only after showLoadFinish(true), so this fires only when a page has
        // reported more.
        getBlockerPresenter().hideLoadingView();
    }

    @Override
    public int getPartyRoomType() {
        return mRoomExtra.room.roomMode;
    }

    @Override
    public long getRoomId() {
        return mRoomExtra.room.id;
    }

    @Override
    public long getRoomLevel() {
        return mRoomExtra.room.level;
    }

    @Override
    public boolean isFounder() {
        // Compares as strings: creatorId goes through String.valueOf, so creatorId 42 matches a
        // current user id of "42".
        return TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), String.valueOf(mRoomExtra.room.creatorId));
    }

    @Override
    public boolean isCoFounder() {
        List<RoomBean.RoomUserModel> coFounders = mRoomExtra.room.getCoOwners();
        // Relies on RoomUserModel equality with the current user object; a null list counts as not
        // a co-owner.
        return coFounders != null && coFounders.contains(UserManager2.INSTANCE.getCurrentUser());
    }

    @Override
    public boolean isAdmin() {
        List<RoomBean.RoomUserModel> admins = mRoomExtra.room.getAdmins();
        // Same check as isCoFounder, run against the admin list.
        return admins != null && admins.contains(UserManager2.INSTANCE.getCurrentUser());
    }

    @Override
    public void showChangedData(List<KTVBlockerBean> users) {
        // Replaces the whole list rather than appending. An empty list leaves a visible but empty
        // list, because the empty panel appears only through showLoadEmpty.
        lytLoading.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        mUsers.clear();
        mUsers.addAll(users);
        mRccList.setVisibility(View.VISIBLE);
        mTypeAdapter.notifyDataSetChanged();
    }

    public void showLoadSuccess() {
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadEmpty() {
        tvMessage2.setText(R.string.block_list_empty);
        lytLoading.setVisibility(View.INVISIBLE);
        // Hides the retry button that the failure path in showLoadError makes visible.
        noRefreshBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadError(int errCode) {
        // Ends both the refresh and the load-more spinners before branching, so they stop on
        // either path.
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        // An already-unblocked user means the list is out of date: show a toast, show the refresh
        // header and reload, instead of showing the error panel.
        if (errCode == ERROR_CODE_UNBLOCKED_ALREADY) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.user_unblocked_already));
            mRccList.showRefreshing(true);
            getBlockerPresenter().showLoadingView();
        } else {
            // Any other error shows the panel with load-failed text and the retry button.
            tvMessage2.setText(R.string.load_failed);
            lytLoading.setVisibility(View.INVISIBLE);
            noRefreshBtn.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStartLoad() {
        showLoadingView();
    }

    @Override
    public void showLoadFinish(boolean hasMore) {
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
        // hasMore both enables paging and adds or removes the footer view, so the footer and
        // onLoadMore stay in step.
        if (hasMore) {
            mRccList.setLoadingMoreEnabled(true);
            mRccList.addLoadingMoreView();
        } else {
            mRccList.setLoadingMoreEnabled(false);
            mRccList.removeLoadingMoreView();
        }
    }

    private void showLoadingView() {
        // The empty view is set to GONE here, while the other paths use INVISIBLE; either way only
        // the spinner is visible.
        emptyView.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    public void setPresenter(BlockerView presenter) {

    }

    @Override
    public LifecyclePresenter getPresenter() {
        // The lifecycle base class gets the same lazily created presenter that the rest of the
        // fragment uses.
        return getBlockerPresenter();
    }

    // Created lazily because the room is only known after onCreate
    public BlockerView getBlockerPresenter() {
        if (mPresenter == null) {
            mPresenter = new KTVBlockerPresenter(this, mRoomExtra.room);
        }
        return mPresenter;
    }
}
