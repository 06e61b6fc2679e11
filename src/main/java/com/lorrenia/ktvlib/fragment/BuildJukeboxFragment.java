/*
 * Shows one room's song list and lets the user check songs for removal or open a search screen to
 * add more. newInstance stores the room bean in the arguments, and onCreate reads it back. The
 * presenter is built lazily from that bean's room and reports back through the SongListView
 * callbacks, which switch between the content, empty and error layouts and pass each new list
 * through a DiffUtil pass into the adapter. A check mode, toggled by the right-hand button, shows
 * the select-all toggle and the remove button. The adapter's checked list is the shared selection
 * state read by the toggle label, select-all and the delete dialog.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.BuildJukeboxAdapter;
import com.lorrenia.ktvlib.contract.SongListView;
import com.lorrenia.ktvlib.contract.SongSetView;
import com.lorrenia.ktvlib.presenter.SongLibraryPresenter;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;

import java.util.ArrayList;
import java.util.List;

public class BuildJukeboxFragment extends BackHandledFragment implements SongListView, XRecyclerView.LoadingListener, ItemClickListener {

    private static final String KTV_ROOM_EXTRA_BEAN = "ktv_room_extra_bean";
    /**
     * Copy of the last list given to showChangedData. It is the old side of the next diff, the
     * source of ids for clickAppend and the full set added by select-all; it is empty until the
     * first load.
     */
    List<SongBean> mOldDatas = new ArrayList<>();
    BuildJukeboxAdapter mAdapter;
    @BindView(R2.id.L)
    ImageView mImgBackward;
    @BindView(R2.id.ge)
    ImageView mImgSearch;
    @BindView(R2.id.Bd)
    TextView mTxtRight;
    @BindView(R2.id.jf)
    TextView mTxtTitle;
    @BindView(R2.id.U8)
    View mLytError;
    @BindView(R2.id.T8)
    View mLytEmpty;
    @BindView(R2.id.Q9)
    View mLytToggle;
    @BindView(R2.id.bj)
    TextView mTxtToggle;
    @BindView(R2.id.N8)
    View mLytContent;
    @BindView(R2.id.fd)
    XRecyclerView mRccList;
    @BindView(R2.id.U3)
    ImageView mImbAppend;
    @BindView(R2.id.k0)
    TextView mBtnRemove;
    /**
     * Read from the arguments in onCreate and dereferenced by getPresenter, onViewCreated,
     * showChangedData and clickAppend, so the fragment must come from newInstance.
     */
    private RoomExtraBean mRoomExtra;
    private SongSetView mPresenter;

    /**
     * Removes this fragment from whichever manager holds it: the parent's child manager when
     * nested, otherwise the activity's. Only an exit animation is set.
     */
    private void finish() {
        FragmentTransaction transaction;
        if (getParentFragment() != null)
            transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        else
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.F);
        transaction.remove(this);
        transaction.commit();
    }

    public static BuildJukeboxFragment newInstance(RoomExtraBean roomExtraBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KTV_ROOM_EXTRA_BEAN, roomExtraBean);
        BuildJukeboxFragment buildJukeboxFragment = new BuildJukeboxFragment();
        buildJukeboxFragment.setArguments(bundle);
        return buildJukeboxFragment;
    }

    private void refreshCheckable(boolean checkable) {
        // Leaving check mode always applies, but entering it needs at least one item; with an
        // empty adapter a request for true changes nothing, not even the button text.
        if (!checkable || mAdapter.getItems().size() > 0) {
            mAdapter.setCheckable(checkable);
            mTxtRight.setText(checkable ? R.string.ktv_a : R.string.ktv_m);
            mLytToggle.setVisibility(checkable ? View.VISIBLE : View.GONE);
            mImbAppend.setVisibility(checkable ? View.GONE : View.VISIBLE);
            mBtnRemove.setVisibility(!checkable ? View.GONE : View.VISIBLE);
            refreshToggle();
        }
    }

    private void refreshToggle() {
        // One string when at least one song is checked and another when none is, matching
        // clickToggle's clear-all versus select-all branches.
        mTxtToggle.setText(mAdapter.getChecked().size() > 0 ? R.string.fb : R.string.Ma);
    }

    private void showDeleteDialog() {
        Context context = getContext();
        // The confirm button hands the adapter's checked list to the presenter; the cancel button
        // only closes the dialog.
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(context, null, getString(R.string.p7),
                getString(R.string.ib), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getPresenter().showSongs(mAdapter.getChecked());
                    }
                }, getString(R.string.ktv_m5), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
        if (null != dialog && ActivityStateUtils.isContextAlive(context)) dialog.show();
    }

    @OnClick
    public void clickAppend(View view) {
        // Gathers the ids of the songs now shown, in list order, and sends them with the room id
        // to the search screen; before the first load the id list is empty.
        ArrayList<String> ids = new ArrayList<>();
        for (SongBean data : mOldDatas) {
            ids.add(data.id);
        }
        RoomEditSongBean roomEditSongBean = new RoomEditSongBean(mRoomExtra.room.id, ids);
        RouterHelper.launchSearchEditSong(getActivity(), roomEditSongBean);
    }

    @OnClick
    public void clickBack(View view) {
        finish();
    }

    @OnClick
    public void clickRefresh(View view) {
        getPresenter().showLoadingSongs();
    }

    @OnClick
    public void clickRemove(View view) {
        if (mAdapter.getChecked().size() > 0) showDeleteDialog();
    }

    @OnClick
    public void clickRight(View view) {
        refreshCheckable(!mAdapter.getCheckable());
    }

    @OnClick
    public void clickToggle(View view) {
        // Clears everything when anything is checked, otherwise checks every shown song; with
        // three songs and none checked, all three are added and the label flips. The notify and
        // label refresh below run in both branches.
        if (mAdapter.getChecked().size() > 0)
            mAdapter.getChecked().clear();
        else
            mAdapter.getChecked().addAll(mOldDatas);
            mAdapter.notifyDataSetChanged();
            refreshToggle();
    }

    @Override
    public void onPrimary(boolean isPrimary) {

    }

    @Override
    public boolean onBackPressed() {
        // Only an attached fragment removes itself and consumes the back press; returning false
        // lets the press go on.
        if (isAdded()) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the view exists, with this fragment as its item click
        // listener.
        mRoomExtra = getArguments().getParcelable(KTV_ROOM_EXTRA_BEAN);
        mAdapter = new BuildJukeboxAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ktv_e0, container, false);
        return view;
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object data, Object ... extras) {
        // The label is re-read from the adapter's checked list after each item click, so single
        // checks keep it in step.
        refreshToggle();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoadingSongs();
    }

    @Override
    public void onRefresh() {
        getPresenter().showLoadingSongs();
    }

    @Override
    public void onStop() {
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the lines below use fields that are null until bound.
        ButterKnife.bind(this, view);
        mTxtTitle.setText(mRoomExtra.canEditRoomInfo ? R.string.da : R.string.l9);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtRight.setText(R.string.ktv_m);
        mRccList.setLoadingListener(this);
        mRccList.setAdapter(mAdapter);
        mImbAppend.setVisibility(mRoomExtra.canEditRoomInfo ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showChangedData(final List<SongBean> songs) {
        mLytError.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        mLytEmpty.setVisibility(View.INVISIBLE);
        // Compares mOldDatas with the new list by song id only, with move detection off; old [a,
        // b] and new [b, c] give a removal of a and an insertion of c, and b is left alone.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {

            // Only song identity is compared; contents are treated as unchanged.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return true;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return TextUtils.equals(mOldDatas.get(oldItemPosition).id, songs.get(newItemPosition).id);
            }

            @Override
            public int getNewListSize() {
                return songs.size();
            }

            @Override
            public int getOldListSize() {
                return mOldDatas.size();
            }
        }, false).dispatchUpdatesTo(mAdapter);
        // mOldDatas is replaced only after the diff, since the callback reads it while
        // calculateDiff runs; it takes its own copy of the elements instead of keeping the
        // caller's list.
        mAdapter.setItems(songs);
        mOldDatas.clear();
        mOldDatas.addAll(songs);
        if(mRoomExtra.canEditRoomInfo) mTxtRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadEmpty() {
        // The empty state keeps the content layout but swaps the list for the empty view, and
        // hides the right button so check mode cannot be entered.
        mLytError.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
        mLytEmpty.setVisibility(View.VISIBLE);
        mTxtRight.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        mLytError.setVisibility(View.VISIBLE);
        mLytContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadFinish(boolean loadSuccess) {
        // Ends both the refresh and the load-more indicators, whatever loadSuccess is.
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
    }

    @Override
    public void showLoadSuccess() {
        // Each successful load leaves check mode; passing false always gets past the guard in
        // refreshCheckable, even on an empty list.
        refreshCheckable(false);
    }


    @Override
    public SongSetView getPresenter() {
        // Needs mRoomExtra, so it must not run before onCreate has read the arguments; onStop
        // creates a presenter here if none exists yet.
        if (mPresenter == null) {
            mPresenter = new SongLibraryPresenter(this, mRoomExtra.room);
        }
        return mPresenter;
    }

    public void setPresenter(SongSetView presenter) {

    }
}
