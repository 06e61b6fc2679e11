/*
 * Drives the profile edit screen. It keeps the user being edited in currentUser and sends profile
 * changes, birthday visibility, avatar uploads and career or education deletions through
 * QuasatoApiClient, reporting each outcome to ProfileEditView. loadUserFromIntent must run first,
 * since comparing, saving and visibility updates all read currentUser. When a profile save or
 * avatar upload succeeds, that same UserModel is updated in place, posted as a UserModelEvent on
 * RxEventBus and stored back through UserManager2.
 */
package com.lorrenia.quasato.profile.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.horadrim.android.sargam.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.bean.UpLoadImage;
import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.UserModelEvent;
import com.lorrenia.quasato.profile.edit.ProfileEditPresenter;
import com.lorrenia.quasato.profile.edit.ProfileEditView;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditPresenterImpl extends ProfileEditPresenter {
    /**
     * Taken from the application component in the constructor; every request in this presenter
     * goes through it.
     */
    QuasatoApiClient apiService;

    /**
     * Set by loadUserFromIntent and changed in place after a successful save or avatar upload; it
     * stays null if neither the intent nor UserManager2 supplies a user.
     */
    public UserModel currentUser;
    /**
     * Collects the disposables of the avatar uploads started by uploadAvatar.
     */
    private CompositeDisposable uploadDisposables;

    public ProfileEditPresenterImpl() {
        apiService = QuasaToApplication.getComponent().getApiClient();
        uploadDisposables = new CompositeDisposable();
    }

    @Override
    public Class getViewClass() {
        return ProfileEditView.class;
    }

    @Override
    public void deleteCareer(AddProfileInfoBean bean){
        // Server errors show the server's message, while network errors pass the fixed text
        // "onNetError". Success carries no data, so the EmptyResponse is ignored once it is cast.
        ApiSubscriber apiSubscriber = new ApiSubscriber() {
            @Override
            public void onServerError(int code, String msg) {
                getView().onError(msg);
            }

            @Override
            public void onNetworkError(Throwable e) {
                getView().onError("onNetError");
            }

            @Override
            public void onData(Object editProfileResult) {
                handleSuccess((EmptyResponse) editProfileResult);
            }

            @Override
            public void onFinished() {

            }

            public void handleSuccess(EmptyResponse editProfileResult) {
                getView().onDeleteCareerSuccess();
            }
        };
        // The subscriber goes straight to the client; unlike updateInvisible and submitProfile,
        // this class sets no subscribeOn or observeOn here.
        apiService.deleteCareer(bean,apiSubscriber);
    }

    @Override
    public void deleteEducation(AddProfileInfoBean bean){
        // Handled the same way as deleteCareer; only the success callback differs.
        ApiSubscriber apiSubscriber = new ApiSubscriber() {
            @Override
            public void onServerError(int code, String msg) {
                getView().onError(msg);
            }

            @Override
            public void onNetworkError(Throwable e) {
                getView().onError("onNetError");
            }

            @Override
            public void onData(Object editProfileResult) {
                handleSuccess((EmptyResponse) editProfileResult);
            }

            @Override
            public void onFinished() {

            }

            public void handleSuccess(EmptyResponse editProfileResult) {
                getView().onDeleteEducationSuccess();
            }
        };
        apiService.deleteEducation(bean,apiSubscriber);
    }

    @Override
    public UserModel getUser() {
        return currentUser;
    }

    @Override
    public void loadUserFromIntent(Intent data) {
        // The intent's "key_user" extra wins; the signed-in user from UserManager2 is used only
        // when that extra is absent.
        currentUser = data.getParcelableExtra("key_user");
        if (currentUser == null) {
            currentUser = UserManager2.INSTANCE.getCurrentUser();
        }
        // With no user from either source, the view gets an error and currentUser stays null for
        // every later call.
        if (currentUser == null) {
            getView().onError("getExtra data error");
            return;
        }
    }

    @Override
    public boolean isProfileChanged(String stageName, String unusedName, String desc, int gender, String birthday, int maritalStatus, String hometown) {
        // Any exception, such as a null birthday or hometown argument or a null currentUser,
        // counts as unchanged and returns false.
        try {
            // unusedName takes no part in the check. A null stored value makes equals false, so it
            // counts as changed; for example, a stored hometown of null against an argument of ""
            // returns true.
            if (stageName.equals(currentUser.stageName)
                    && desc.equals(currentUser.signature)
                    && gender == currentUser.gender
                    && birthday.equals(currentUser.birthday)
                    && maritalStatus == currentUser.maritalStatus
                    && hometown.equals(currentUser.hometown)
            ) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void showCurrentUser() {
        getView().showUser(currentUser);
    }

    @Override
    public UserAlbum getUserAlbum() {
        return AlbumUploadManager.getInstance().buildAlbum();
    }

    @Override
    public void updateInvisible(boolean isInvisible) {
        // Sends {"user_id": id, "is_invisible": flag}. If put throws, the exception is printed and
        // the body goes out with whatever keys were already added.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", currentUser.userID);
            jsonObject.put("is_invisible", isInvisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json, jsonObject.toString());

        apiService.updateBirthdayState(body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onData(Object editProfileResult) {
                        handleSuccess((EmptyResponse) editProfileResult);
                    }

                    public void handleSuccess(EmptyResponse editProfileResult) {
                        // Echoes the requested flag back, because the response body carries
                        // nothing.
                        getView().updateBirthdayStateSuccess(isInvisible);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        // Network failures show a localized string, while server failures pass the
                        // server's own message.
                        getView().onUpdateBirthdayError(ResourceUtils.getString(R.string.profile_bg4));
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        getView().onUpdateBirthdayError(msg);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void handleCropResult(@NonNull Intent result) {
        // Reads the cropped image's Uri from the cropper result and decodes it with the
        // application context. A null bitmap shows an error toast and nothing is uploaded.
        Uri resultUri = CropImage.getActivityResult(result).getUri();
        Bitmap bitmap = MediaFileUtils.decodeBitmapFromUri(QuasaToApplication.getAppContext(), resultUri);
        if (bitmap != null) {
            uploadAvatar(resultUri, bitmap);
        } else {
            getView().showToast(R.string.a9h);
        }
    }

    @Override
    public void saveProfile(String stageName, String desc, int gender, String birthday,
                            int maritalStatus, String hometown) {
        Logger.verbose("upload profile");
        // A null or empty stage name stops the save before any request, which also keeps the
        // stageName.equals call below from running on null.
        if (TextUtils.isEmpty(stageName)) {
            getView().showToast(R.string.d_g);
            return;
        }

        // Only changed fields are sent, the signature always
        JSONObject jsonBody = new JSONObject();
        // For example, if only gender changed from 1 to 2, the body is
        // {"gender":2,"signature":desc}.
        try {
            // currentUser.stageName, birthday and hometown may be null; a null stored value
            // counts as a difference.
            if (!stageName.equals(currentUser.stageName)) {
                jsonBody.put("stage_name", stageName);
            }
            if (currentUser.gender != gender) {
                jsonBody.put("gender", gender);
            }
            // TextUtils.equals treats two nulls as equal, so a birthday that was null and stays
            // null is not sent.
            if (!TextUtils.equals(currentUser.birthday, birthday)) {
                jsonBody.put("birthdate", birthday);
            }
            if (currentUser.maritalStatus != maritalStatus) {
                jsonBody.put("marital_status", maritalStatus);
            }
            if (!TextUtils.equals(currentUser.hometown, hometown)) {
                jsonBody.put("hometown", hometown);
            }

            jsonBody.put("signature", desc);
        } catch (JSONException e) {
            // A JSONException is swallowed here; the request still goes out with the fields added
            // before it.
            String error = "save profile error: " + e;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        // A null or empty id becomes "". All six submitted values are passed along so that the
        // success handler can copy them into currentUser.
        submitProfile(TextUtils.isEmpty(userId) ? "" : userId, body, stageName, desc, gender, birthday, maritalStatus, hometown);
    }

    // The emitter stays unused: the API call reports to the observer itself
    private void uploadImage(String userId, UpLoadImage data, DisposableCacheObserver observer,
                             io.reactivex.ObservableEmitter result) throws Exception {
        apiService.uploadUserImageObservable(TextUtils.isEmpty(userId) ? "" : userId, data, observer);
    }

    private void submitProfile(String userId, RequestBody body, String stageName, String desc,
                               int gender, String birthday, int maritalStatus, String hometown) {
        apiService.updateProfile(userId, body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onServerError(int code, String msg) {
                        // These three server codes share one localized message instead of the
                        // server text; any other code shows msg as it is.
                        if (102005 == code
                                || 102006 == code
                                || 102035 == code) {
                            getView().showToast(ResourceUtils.getString(R.string.a7m));
                        } else {
                            getView().showToast(msg);
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        getView().showToast(R.string.profile_bg4);
                    }

                    @Override
                    public void onData(Object editProfileResult) {
                        handleSuccess((EmptyResponse) editProfileResult);
                    }

                    @Override
                    public void onFinished() {

                    }

                    public void handleSuccess(EmptyResponse editProfileResult) {
                        Logger.verbose("upload success");
                        // All six values are written whether or not they changed, so currentUser
                        // matches the form. The event is posted before UserManager2 stores the
                        // user, and only then is the view told.
                        currentUser.stageName = stageName;
                        currentUser.signature = desc;
                        currentUser.gender = gender;
                        currentUser.birthday = birthday;
                        currentUser.maritalStatus = maritalStatus;
                        currentUser.hometown = hometown;
                        notifyUserChanged(currentUser);
                        UserManager2.INSTANCE.setCurrentUser(currentUser);
                        getView().uploadSuccess();
                    }
                });
    }

    private void uploadAvatar(Uri resultUri, Bitmap bitmap) {
        // Encodes the decoded crop as base64 and wraps it with the type "image/jpeg" and the tag
        // "profile".
        final String base64 = BitmapUtils2.toBase64(bitmap);
        final UpLoadImage data = new UpLoadImage(base64, "image/jpeg", "profile");
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        DisposableCacheObserver disposableCacheObserver = new DisposableCacheObserver() {
            @Override
            public void onComplete() {
                Logger.verbose("load history finish");
            }

            @Override
            public void onResult(Object resultBean) {
                handleAvatarUploaded((EmptyResponse) resultBean);
            }

            public void handleAvatarUploaded(EmptyResponse resultBean) {
                Logger.verboseTagged("me", "mUser=" + currentUser);
                if (currentUser != null) {
                    // The stored avatar becomes the local crop Uri string, since the upload
                    // response carries no data.
                    currentUser.avatar = resultUri.toString();
                    notifyUserChanged(currentUser);
                    UserManager2.INSTANCE.setCurrentUser(currentUser);
                }
                // The view shows the bitmap even when currentUser is null.
                getView().showAvatar(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = "onFailure mUser=" + currentUser;
                // Any upload failure shows the same toast as a failed decode in handleCropResult.
                getView().showToast(R.string.a9h);
            }
        };
        // subscribeOn runs uploadImage on an io thread. Because the emitter never emits, the
        // observer's callbacks come from the API call that was handed the same observer.
        io.reactivex.Observable.create(emitter -> uploadImage(userId, data, disposableCacheObserver, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(disposableCacheObserver);
        // Keeps the observer's disposable alongside earlier uploads in uploadDisposables.
        uploadDisposables.add(disposableCacheObserver.getDisposable());
    }

    public void notifyUserChanged(UserModel userModel) {
        // A null user is skipped, so no UserModelEvent ever carries null.
        if (userModel != null) {
            RxEventBus.getInstance().post(new UserModelEvent(userModel));
        }
    }

}
