/*
 * Lists the callbacks through which the profile edit presenter reports results: successes for
 * deletions, birthday visibility and profile save, error messages, the shown user and avatar
 * bitmap, and toasts.
 */
package com.lorrenia.quasato.profile.edit;

import android.graphics.Bitmap;

import androidx.annotation.StringRes;

import com.lorrenia.framework.base.mvp.MvpView;
import com.lorrenia.quasato.user.model.UserModel;

public interface ProfileEditView extends MvpView {
    void onDeleteEducationSuccess();

    void onDeleteCareerSuccess();

    void onError(String msg);

    void updateBirthdayStateSuccess(boolean isInvisible);

    void onUpdateBirthdayError(String msg);

    void showAvatar(Bitmap bitmap);

    void showUser(UserModel user);

    void showToast(String text);

    void showToast(@StringRes int resID);

    void uploadSuccess();
}
