/*
 * Runs a full-screen chooser that lets the user add a photo from the camera, the gallery or their
 * existing album, crops camera and gallery images and hands the result to an AlbumAddInteractor. A
 * caller places the interactor in sTempInteractor before starting the activity, and onCreate takes
 * it and clears the slot. Camera and gallery images go through the crop activity into a new cache
 * file and then to the interactor, while an album pick arrives as a PhotoUploadedEvent. Upload
 * callbacks from AlbumUploadManager, matched to mChosenPhoto by rowId, show the loading view or
 * route to handlePhotoChosen or handleError, and each call to finish notifies the interactor when
 * one is set.
 */
package com.lorrenia.quasato.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.dialog.BottomSheetMenu;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.album.base.PhotoUploadedEvent;
import com.lorrenia.quasato.general.album.contract.AlbumPhotoContract;
import com.lorrenia.quasato.general.album.AlbumPresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.CancelEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

public class AlbumAddActivity extends SMBaseActivity implements AlbumUploadManager.AlbumUploadListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int CROP_IMAGE_SIZE = 640;
    /**
     * Minimum crop window of 160dp, converted to pixels in the static block below.
     */
    private static final int CROP_MINI_WINDOW_SIZE;
    /**
     * These constants equal the option codes passed to onChooseItem: camera 1, gallery 2, user
     * album 3.
     */
    private static final int LOG_ITEM_CAMERA = 1;
    private static final int LOG_ITEM_PHOTOS = 2;
    private static final int LOG_ITEM_USER_ALBUM = 3;
    private AlbumAddInteractor mAlbumAddInteractor;
    /**
     * The cropped photo built from the crop result; upload callbacks act only on items whose rowId
     * matches it.
     */
    private UserAlbum.UserAlbumPhoto mChosenPhoto;
    /**
     * True while the chooser is open with no option taken; picking an option clears it so that the
     * dismiss that follows does not close the activity.
     */
    private boolean mFinishOnDismiss;
    private STLoadingView mLoadingView;
    /**
     * Set after opening the user's album; onResume then closes the activity unless a
     * PhotoUploadedEvent cleared it first.
     */
    private boolean mNeedCheckFinish;
    private AlbumPhotoContract mPresenter;
    private BottomSheetMenu mSelectPicDialogUtil;
    /**
     * Hand-off slot for the interactor: it is set before launch, then read and reset to null in
     * onCreate so that a later launch does not reuse it.
     */
    public static AlbumAddInteractor sTempInteractor = null;
    private String mTakePhotoPath;
    /**
     * Passed to the interactor together with a chosen photo so that it can close this activity
     * when its own work is done.
     */
    private Runnable mFinishCallback;

    /**
     * Callbacks through which the caller shapes the chooser and receives the result; this activity
     * skips every call when no interactor was supplied.
     */
    public interface AlbumAddInteractor {
        boolean canShowAlbumOption();

        String getDialogTitle();

        /**
         * The crop step reads 0 and 2 as a 9:16 portrait frame and any other value as a square.
         */
        int getRatio();

        /**
         * Receives 1 for camera, 2 for gallery and 3 for the user's album.
         */
        void onChooseItem(int option);

        /**
         * Return true to close the activity, or false to hide the loading view and show the
         * chooser again.
         */
        boolean onError(int error);

        void onInterActionFinish();

        /**
         * Return true to close at once, or false to keep the loading view up and wait for upload
         * callbacks for this photo.
         */
        boolean onPhotoAddedToAlbum(UserAlbum.UserAlbumPhoto userAlbumPhoto);

        /**
         * A non-null result is kept with the activity's other disposables; null makes the activity
         * finish immediately.
         */
        Disposable onPhotoChosen(UserAlbum.UserAlbumPhoto userAlbumPhoto, Runnable runnable);
    }

    static {
        AppMethodBeat.i(62157);
        CROP_MINI_WINDOW_SIZE = ResourceUtils.dpToPx(160);
        sTempInteractor = null;
        AppMethodBeat.o(62157);
    }

    public AlbumAddActivity() {
        AppMethodBeat.i(61092);
        this.mFinishOnDismiss = false;
        this.mNeedCheckFinish = false;
        this.mFinishCallback = new Runnable() {
            @Override
            public final void run() {
                AppMethodBeat.i(61068);
                AlbumAddActivity.this.finish();
                AppMethodBeat.o(61068);
            }
        };
        AppMethodBeat.o(61092);
    }

    @Override
    protected void configSwipeBack() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61095);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.mLoadingView = (STLoadingView) findViewById(R.id.fc);
        this.mPresenter = new AlbumPresenter(null);
        // Registered here and removed in onDestroy, so upload callbacks reach only a live
        // activity.
        AlbumUploadManager.getInstance().addListener(this);
        // The interactor must be taken before showChooseDialog, because the dialog title and the
        // album option are read from it.
        this.mAlbumAddInteractor = sTempInteractor;
        sTempInteractor = null;
        showChooseDialog();
        // Path for a photo picked from the user's album: clearing mNeedCheckFinish stops onResume
        // from closing the activity, and the loading view stays visible while the interactor
        // works.
        addDispose(RxEventBus.getInstance().observe(PhotoUploadedEvent.class).subscribe(new Consumer<PhotoUploadedEvent>() {
            public void handleUploadEvent(PhotoUploadedEvent photoUploadedEvent) throws Exception {
                AppMethodBeat.i(61071);
                AlbumAddActivity.this.mNeedCheckFinish = false;
                AlbumAddActivity.this.mLoadingView.setVisibility(View.VISIBLE);
                handlePhotoChosen(photoUploadedEvent.photo);
                AppMethodBeat.o(61071);
            }

            @Override
            public void accept(PhotoUploadedEvent photoUploadedEvent) throws Exception {
                AppMethodBeat.i(61074);
                handleUploadEvent(photoUploadedEvent);
                AppMethodBeat.o(61074);
            }
        }));
        AppMethodBeat.o(61095);
    }

    /**
     * Builds the chooser on first use and only re-shows it afterwards, for example when
     * handleError asks for another try.
     */
    private void showChooseDialog() {
        AppMethodBeat.i(62143);
        AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
        String dialogTitle = null;
        // With no interactor, or one that returns null or an empty string, the profile_d2 string
        // becomes the title; with no interactor the album option is shown.
        String interactorTitle = albumAddInteractor != null ? albumAddInteractor.getDialogTitle() : null;
        AlbumAddInteractor albumAddInteractor2 = this.mAlbumAddInteractor;
        boolean canShowAlbumOption = albumAddInteractor2 == null || albumAddInteractor2.canShowAlbumOption();
        if (!TextUtils.isEmpty(interactorTitle)) {
            dialogTitle = interactorTitle;
        }
        if (TextUtils.isEmpty(dialogTitle)) {
            dialogTitle = getString(R.string.profile_d2);
        }
        if (this.mSelectPicDialogUtil == null) {
            BottomSheetMenu bottomSheetMenu = new BottomSheetMenu(this, dialogTitle, canShowAlbumOption, new BottomSheetMenu.ActionListener() {
                @Override
                public void onFirstOption() {
                }

                @Override
                public void onSecondOption() {
                }

                // Camera option; request code 10 here is the code that onRequestPermissionsResult
                // checks before it starts the capture.
                @Override
                public void onThirdOption() {
                    AppMethodBeat.i(61082);
                    AlbumAddActivity.this.mFinishOnDismiss = false;
                    if (AlbumAddActivity.this.mAlbumAddInteractor != null) {
                        AlbumAddActivity.this.mAlbumAddInteractor.onChooseItem(1);
                    }
                    if (ContextCompat.checkSelfPermission(AlbumAddActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(AlbumAddActivity.this, new String[]{"android.permission.CAMERA"}, 10);
                    } else {
                        // The captured file's path is stored so that onActivityResult can crop it
                        // under request code 2.
                        AlbumAddActivity.this.mTakePhotoPath = MediaFileUtils.captureImageToFile(AlbumAddActivity.this);
                    }
                    AppMethodBeat.o(61082);
                }

                // Gallery option; the picked image comes back to onActivityResult as intent data.
                @Override
                public void onFourthOption() {
                    AppMethodBeat.i(61084);
                    AlbumAddActivity.this.mFinishOnDismiss = false;
                    if (AlbumAddActivity.this.mAlbumAddInteractor != null) {
                        AlbumAddActivity.this.mAlbumAddInteractor.onChooseItem(2);
                    }
                    MediaFileUtils.pickImageFromGallery(AlbumAddActivity.this);
                    AppMethodBeat.o(61084);
                }

                // User album option; the chosen photo arrives as a PhotoUploadedEvent rather than
                // through onActivityResult.
                @Override
                public void onExtraAction() {
                    AppMethodBeat.i(61087);
                    AlbumAddActivity.this.mFinishOnDismiss = false;
                    if (AlbumAddActivity.this.mAlbumAddInteractor != null) {
                        AlbumAddActivity.this.mAlbumAddInteractor.onChooseItem(3);
                    }
                    ActivityJumpUtil.openAlbum(AlbumAddActivity.this, AlbumExtra.create(2));
                    AlbumAddActivity.this.mNeedCheckFinish = true;
                    AppMethodBeat.o(61087);
                }
            });
            this.mSelectPicDialogUtil = bottomSheetMenu;
            // Order matters: the finish check runs before the flag is set, so a dismiss caused by
            // picking an option does not close the activity, yet the later onResume check after
            // the album option does.
            bottomSheetMenu.setOnDismissListener3(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppMethodBeat.i(61080);
                    AlbumAddActivity.this.autoDismissIfCan();
                    AlbumAddActivity.this.mFinishOnDismiss = true;
                    AppMethodBeat.o(61080);
                }
            });
        } else {
            this.mSelectPicDialogUtil.show();
        }
        // Set after every show so that dismissing the sheet without choosing closes the activity.
        this.mFinishOnDismiss = true;
        AppMethodBeat.o(62143);
    }

    private void autoDismissIfCan() {
        AppMethodBeat.i(62144);
        if (this.mFinishOnDismiss) {
            finish();
        }
        AppMethodBeat.o(62144);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(62145);
        // Any other request code, an empty result array or a denial closes the activity; only a
        // granted camera permission starts the capture.
        if (10 != requestCode || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else {
            this.mTakePhotoPath = MediaFileUtils.captureImageToFile(this);
        }
        AppMethodBeat.o(62145);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(61098);
        super.onResume();
        // Runs only after the album option; if the user comes back without a pick,
        // mFinishOnDismiss is still true and the activity closes.
        if (this.mNeedCheckFinish) {
            autoDismissIfCan();
        }
        AppMethodBeat.o(61098);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(61100);
        AlbumUploadManager.getInstance().removeListener(this);
        super.onDestroy();
        AppMethodBeat.o(61100);
    }

    /**
     * With no interactor the activity just closes; otherwise the loading view is hidden and the
     * interactor's answer decides between closing and showing the chooser again.
     */
    private void handleError(int errorCode) {
        AppMethodBeat.i(62150);
        AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
        if (albumAddInteractor != null) {
            this.mLoadingView.setVisibility(View.GONE);
            if (albumAddInteractor.onError(errorCode)) {
                finish();
            } else {
                showChooseDialog();
            }
        } else {
            finish();
        }
        AppMethodBeat.o(62150);
    }

    /**
     * Without an interactor, or when it returns no Disposable, there is no pending work to wait
     * for, so the activity closes.
     */
    private void handlePhotoChosen(UserAlbum.UserAlbumPhoto photoItem) {
        AppMethodBeat.i(62152);
        Disposable disposable = null;
        if (this.mAlbumAddInteractor != null) {
            disposable = this.mAlbumAddInteractor.onPhotoChosen(photoItem, this.mFinishCallback);
        }
        if (disposable != null) {
            addDispose(disposable);
        } else {
            finish();
        }
        AppMethodBeat.o(62152);
    }

    @Override
    public void finish() {
        // onInterActionFinish runs on every close path that goes through this method, including
        // cancelled picks and errors.
        AppMethodBeat.i(62153);
        AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
        if (albumAddInteractor != null) {
            albumAddInteractor.onInterActionFinish();
        }
        super.finish();
        // Zero animations make the closing transition instant.
        overridePendingTransition(0, 0);
        AppMethodBeat.o(62153);
    }

    protected Uri getOutputUri() {
        AppMethodBeat.i(62147);
        // Stays null if the cache file cannot be created, and that null is what the crop builder
        // then receives as its output location.
        Uri uri = null;
        try {
            File outputMediaFile;
            // Retry with a new timestamp until a file that did not exist yet is created.
            do {
                // The name is cropped- plus the current time in milliseconds, for example
                // cropped-1000.jpg; createNewFile returns false when that name is already taken.
                outputMediaFile = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            } while (!outputMediaFile.createNewFile());
            uri = Uri.fromFile(outputMediaFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(62147);
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(62146);
        // A crop error shows a toast and leaves the activity open with no chooser, while any other
        // non-OK result, such as a cancel, closes it.
        if (resultCode != RESULT_OK) {
            if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showShortRes(R.string.v9);
            } else {
                finish();
            }
        } else if (requestCode == 1) {
            if (data != null) {
                Uri imagePath = data.getData();
                if (imagePath != null) {
                    AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
                    // Ratio types 0 and 2 crop to 9:16, everything else to a square.
                    int ratio_w = (albumAddInteractor == null || !(albumAddInteractor.getRatio() == 0 || this.mAlbumAddInteractor.getRatio() == 2)) ? 1 : 16;
                    int ratio_h = (albumAddInteractor == null || !(albumAddInteractor.getRatio() == 0 || this.mAlbumAddInteractor.getRatio() == 2)) ? 1 : 9;
                    // setAspectRatio takes width and then height, so ratio 0 or 2 gives
                    // setAspectRatio(9, 16), a portrait frame, and any other value gives (1, 1).
                    // The output is a JPEG at quality 90, requested at 640 by 640 and written to a
                    // fresh cache file.
                    CropImage.activity(imagePath).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setOutputCompressQuality(90).setOutputUri(getOutputUri()).setAspectRatio(ratio_h, ratio_w).setRequestedSize(640, 640).start(this);
                    // Returning here skips the error handling below, which is reached only when no
                    // URI came back.
                    AppMethodBeat.o(62146);
                    return;
                }
                handleError(AlbumUploadManager.errorUploadLimit);
            } else {
                Logger.verbose("get gallery photo failed");
                handleError(AlbumUploadManager.errorUploadLimit);
            }
        } else if (requestCode == 2) {
            // Request code 2: the camera result is read from the path saved when the capture
            // started, not from the intent.
            if (!TextUtils.isEmpty(this.mTakePhotoPath)) {
                Uri imagePath = FileUtils.getFileUri(this.mTakePhotoPath);
                if (imagePath != null) {
                    AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
                    int ratio_w = (albumAddInteractor == null || !(albumAddInteractor.getRatio() == 0 || this.mAlbumAddInteractor.getRatio() == 2)) ? 1 : 16;
                    int ratio_h = (this.mAlbumAddInteractor == null || !(this.mAlbumAddInteractor.getRatio() == 0 || this.mAlbumAddInteractor.getRatio() == 2)) ? 1 : 9;
                    CropImage.activity(imagePath).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setOutputCompressQuality(90).setOutputUri(getOutputUri()).setAspectRatio(ratio_h, ratio_w).setRequestedSize(640, 640).start(this);
                } else {
                    handleError(AlbumUploadManager.errorUploadLimit);
                }
            } else {
                handleError(AlbumUploadManager.errorUploadLimit);
            }
        } else if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            finish();
        } else {
            if (data != null) {
                Uri imagePath = CropImage.getActivityResult(data).getUri();
                if (imagePath != null) {
                    AlbumAddInteractor albumAddInteractor = this.mAlbumAddInteractor;
                    if (albumAddInteractor != null) {
                        // A CancelEvent is posted on the event bus before the cropped photo is
                        // handed to the interactor.
                        RxEventBus.getInstance().post(new CancelEvent());
                        this.mChosenPhoto = this.mPresenter.getPhotoByUri(imagePath);
                        // False keeps the activity open behind the loading view until an upload
                        // callback arrives for this photo's rowId.
                        if (!albumAddInteractor.onPhotoAddedToAlbum(this.mChosenPhoto)) {
                            this.mLoadingView.setVisibility(View.VISIBLE);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    handleError(AlbumUploadManager.errorUploadLimit);
                }
            } else {
                handleError(AlbumUploadManager.errorUploadLimit);
            }
        }
        AppMethodBeat.o(62146);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(62154);
        // Back is ignored while the loading view shows, so the user cannot leave during an upload
        // or interactor request.
        if (this.mLoadingView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
        AppMethodBeat.o(62154);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onUploadSuccess(UserAlbum.UserAlbumPhoto item) {
        AppMethodBeat.i(62151);
        // Callbacks for other photos are ignored, as are all callbacks that arrive before a crop
        // has produced mChosenPhoto.
        if (this.mChosenPhoto != null && item != null && item.rowId == this.mChosenPhoto.rowId) {
            handlePhotoChosen(item);
        }
        AppMethodBeat.o(62151);
    }

    @Override
    public void onUploadFail(UserAlbum.UserAlbumPhoto item, int errorCode, String errorMessage) {
        AppMethodBeat.i(62149);
        if (this.mChosenPhoto != null && item != null && item.rowId == this.mChosenPhoto.rowId) {
            // The upload's error code is passed through handleError to the interactor's onError.
            handleError(errorCode);
        }
        AppMethodBeat.o(62149);
    }

    @Override
    public void onUploadStart(UserAlbum.UserAlbumPhoto item) {
        AppMethodBeat.i(62148);
        if (this.mChosenPhoto != null && item != null && item.rowId == this.mChosenPhoto.rowId) {
            this.mLoadingView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(62148);
    }
}
