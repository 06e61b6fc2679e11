/*
 * Fragment that shows a room's album in a three-column grid and lets the user add cropped photos,
 * select several at once, or open one in a full browser. The presenter delivers the list through
 * showChangedData into mAllDatas and the adapter, and adapter clicks return through onItemClick. A
 * tapped empty slot opens the source menu, whose camera or gallery result goes to the cropper and
 * then to the presenter via onActivityResult. Any presenter call that changes the album sets
 * mAlbumChanged, and onStop turns that into a RoomInfoChangedEvent. It must be built with
 * newInstance, because onCreate reads the room bean from the arguments.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.dialog.BottomSheetMenu;
import com.lorrenia.framework.base.BackHandledFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.BuildAlbumAdapter;
import com.lorrenia.ktvlib.contract.UserAlbumView;
import com.lorrenia.ktvlib.contract.AlbumPhotoView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.RoomAlbumPresenter;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumBrowserFragment;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.view.recyclerview.ItemDecoration4XRecyclerViewGrid;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;

import java.util.ArrayList;
import java.util.List;

public class BuildAlbumFragment extends BackHandledFragment implements AlbumPhotoView, XRecyclerView.LoadingListener, ItemClickListener {
    /**
     * Argument key shared by newInstance and onCreate; both must use the same string or mRoomExtra
     * stays null.
     */
    private static final String KTV_ROOM_EXTRA_BEAN = "ktv_room_extra_bean";
    private static final int SPAN_COUNT = 3;
    @BindView(R.id.L)
    ImageView mImgBackward;
    @BindView(R.id.ge)
    ImageView mImgSearch;
    @BindView(R.id.Bd)
    TextView mTxtRight;
    @BindView(R.id.jf)
    TextView mTxtTitle;
    @BindView(R.id.fd)
    XRecyclerView mRccList;
    /**
     * Single list shared by the adapter, the span lookup and the album browser; showChangedData
     * refills it in place rather than replacing it.
     */
    List<UserAlbum.UserAlbumPhoto> mAllDatas = new ArrayList();
    AlbumBrowserFragment mAlbumFragment;
    BuildAlbumAdapter mAdapter;
    private UserAlbumView mPresenter;
    private RoomExtraBean mRoomExtra;
    /**
     * Path of the camera output file, set when capture starts and read back when request code 2
     * returns.
     */
    private String mPathTemp;
    /**
     * Set once the presenter has been asked to change the album, so onStop posts a change event.
     */
    private boolean mAlbumChanged;

    /**
     * Removes this fragment from whichever manager holds it: the parent fragment's child manager
     * if nested, otherwise the activity's manager.
     */
    private void finish() {
        FragmentTransaction fragmentTransaction;
        if (getParentFragment() != null) {
            fragmentTransaction = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        fragmentTransaction.setCustomAnimations(0, R.anim.F);
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    public static BuildAlbumFragment newInstance(RoomExtraBean roomExtraBean) {
        Bundle args = new Bundle();
        args.putParcelable(KTV_ROOM_EXTRA_BEAN, roomExtraBean);
        BuildAlbumFragment fragment = new BuildAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created lazily because it needs mRoomExtra.room, which exists only after onCreate has read
     * the arguments.
     */
    public UserAlbumView getAlbumPresenter() {
        if (mPresenter == null) {
            mPresenter = new RoomAlbumPresenter(this, mRoomExtra.room);
        }
        return mPresenter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getAlbumPresenter();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case 1:
                    if (result != null) {
                        // Request code 1 takes the image URI from the returned intent; a null
                        // intent is skipped.
                        startCropImage(result.getData());
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(mPathTemp)) {
                        // Request code 2 crops the file whose path was stored when capture began,
                        // skipping it if that path is empty.
                        startCropImage(FileUtils.getFileUri(mPathTemp));
                    }
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                    CropImage.ActivityResult crResult = CropImage.getActivityResult(result);
                    // The cropped file is wrapped as a photo that is not yet uploaded, with its
                    // local path taken from the crop URI, and handed to the presenter.
                    UserAlbum.UserAlbumPhoto photo = new UserAlbum.UserAlbumPhoto();
                    photo.uploaded = false;
                    photo.localPath = crResult.getUri().getPath();
                    getAlbumPresenter().deletePhoto(photo);
                    mAlbumChanged |= true;
                }
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            ToastUtils.showShortRes(R.string.ktv_r);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            if (mAlbumFragment != null && mAlbumFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(mAlbumFragment);
                // Allows state loss so a back press arriving after state has been saved does not
                // throw.
                transaction.commitAllowingStateLoss();
            } else if (mAdapter.getCheckable()) {
                refreshCheckable(false);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomExtra = getArguments().getParcelable(KTV_ROOM_EXTRA_BEAN);
        // The adapter is created here rather than in onCreateView, so it persists across view
        // recreation; editing is allowed only if the room bean permits it.
        mAdapter = new BuildAlbumAdapter(getContext(), mRoomExtra.canEditRoomInfo, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ktv_a0, container, false);
    }

    @Override
    public void onItemClick(@NonNull View view, @Nullable Object item, Object... args) {
        // A null item is the adapter's add-photo slot, and a photo item opens the browser; any
        // other type is ignored.
        if (item == null) {
            showSelectPictureDialog();
        } else if (item instanceof UserAlbum.UserAlbumPhoto) {
            showAlbum((UserAlbum.UserAlbumPhoto) item);
        }
    }

    @Override
    public void onLoadMore() {
        getAlbumPresenter().hideLoading();
    }

    @Override
    public void onPrimary(boolean isPrimary) {
    }

    @Override
    public void onRefresh() {
        getAlbumPresenter().showLoading();
    }

    @Override
    public void onStop() {
        // Posts at most one event per stop, however many edits were made.
        if (mAlbumChanged) {
            RxEventBus.getInstance().post(new RoomInfoChangedEvent(mRoomExtra.room.id, null, 1));
        }
        getAlbumPresenter().stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtRight.setText(R.string.ktv_m);
        mTxtTitle.setText(R.string.L8);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and the position just past the last photo take all three columns, and
                // every photo takes one. For example, with 4 photos, positions 0 and 5 each fill a
                // row, and positions 1 to 4 sit three to a row.
                return position == 0 || position == mAllDatas.size() + 1 ? 3 : 1;
            }
        });
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(new ItemDecoration4XRecyclerViewGrid(getContext(), R.dimen.u));
        mRccList.setAdapter(mAdapter);
        mRccList.setLoadingListener(this);
    }

    public void setPresenter(UserAlbumView userAlbumView) {
    }

    /*
     * ================================================================
     * ==================AlbumPhotoView Listener=======================
     * ================================================================
     * */
    @Override
    public void showChangedData(List<UserAlbum.UserAlbumPhoto> photoList) {
        // Leaves check mode before the list changes, so selections cannot point at photos that
        // were replaced.
        refreshCheckable(false);
        mAllDatas.clear();
        mAllDatas.addAll(photoList);
        mAdapter.setItems(mAllDatas);
        mAdapter.notifyDataSetChanged();
        // The right button is shown only to editors and only when there is at least one photo to
        // select.
        if (mRoomExtra.canEditRoomInfo && photoList.size() > 0) {
            mTxtRight.setVisibility(View.VISIBLE);
        } else {
            mTxtRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {
    }

    @Override
    public void showLoadFinish(boolean success) {
        // Ends both the pull-to-refresh and the load-more indicators, whatever the value of
        // success.
        mRccList.refreshComplete();
        mRccList.onLoadingMoreComplete();
    }

    private void refreshCheckable(boolean checkable) {
        // Turning check mode off always applies, but turning it on needs at least one item. With
        // an empty adapter, refreshCheckable(true) changes nothing.
        if (!checkable || (mAdapter.getItems().size()) > 0) {
            mAdapter.setCheckable(checkable);
            mTxtRight.setText(checkable ? R.string.ktv_k : R.string.ktv_m);
        }
    }

    @OnClick(R.id.L)
    public void clickBack(View view) {
        finish();
    }

    /*
     * ================================================================
     * ====================Button On Click Ctrl========================
     * ================================================================
     * */
    @OnClick(R.id.Bd)
    public void clickRight(View view) {
        // The first tap enters check mode. Later taps send all checked photos to the presenter as
        // an array, or show a toast if none are checked.
        if (!mAdapter.getCheckable()) {
            refreshCheckable(true);
        } else if (mAdapter.getChecked().size() > 0) {
            UserAlbum.UserAlbumPhoto[] photos = new UserAlbum.UserAlbumPhoto[mAdapter.getChecked().size()];
            mAdapter.getChecked().toArray(photos);
            getAlbumPresenter().addPhotos(photos);
            mAlbumChanged |= true;
        } else {
            ToastUtils.showShortRes(R.string.ktv_l);
        }
    }

    private void showAlbum(UserAlbum.UserAlbumPhoto photo) {
        // A new browser replaces any earlier one in the container, and mAlbumFragment always
        // refers to the latest, which onBackPressed removes.
        mAlbumFragment = new AlbumBrowserFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.Me, mAlbumFragment);
        transaction.commit();
        // The content is passed just after commit, which is asynchronous, so the browser receives
        // it before its view is built.
        mAlbumFragment.setUpContent(mAllDatas, photo, AlbumExtra.create(1));
    }

    /*
     * ================================================================
     * ====================选择图片来源, 并开启裁剪========================
     * ================================================================
     * */

    private void showSelectPictureDialog() {
        // Only the third and fourth menu options do anything: camera capture, which stores the
        // output path, and gallery pick.
        String title = ResourceUtils.getString(R.string.ktv_q);
        new BottomSheetMenu(getActivity(), title, new BottomSheetMenu.ActionListener() {
            @Override
            public void onFirstOption() {
            }

            @Override
            public void onSecondOption() {
            }

            @Override
            public void onThirdOption() {
                mPathTemp = MediaFileUtils.captureImageFromFragment(BuildAlbumFragment.this);
            }

            @Override
            public void onFourthOption() {
                MediaFileUtils.pickImageFromGalleryFragment(BuildAlbumFragment.this);
            }

            @Override
            public void onExtraAction() {
            }
        });
    }

    /*
     * ==========================================================
     * 裁剪图片
     * ==========================================================
     * */

    private void startCropImage(Uri uri) {
        if (uri != null) {
            CropImage.ActivityBuilder cropBuilder = CropImage.activity(uri);
            // Crops to a square and asks for a 640 by 640 result, with ClipImageActivity as the
            // crop screen; a null URI starts nothing.
            cropBuilder.setAspectRatio(1, 1);
            cropBuilder.setRequestedSize(640, 640);
            cropBuilder.start(getActivity(), this, ClipImageActivity.class);
        }
    }
}
