/*
 * Declares the presenter contract for the profile edit screen, bound to ProfileEditView. A caller
 * first loads the user from an intent, then reads or shows it, checks whether form values differ
 * from it, and saves the profile. It can also set birthday visibility, upload the avatar from a
 * crop result, or delete education and career entries, and each outcome is reported back through
 * the view.
 */
package com.lorrenia.quasato.profile.edit;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.user.model.UserModel;

public abstract class ProfileEditPresenter extends BasePresenter<ProfileEditView> {
    public abstract void loadUserFromIntent(Intent intent);

    public abstract UserModel getUser();

    public abstract boolean isProfileChanged(String stageName, String unusedName, String desc,
                                             int gender, String birthday, int maritalStatus,
                                             String hometown);

    public abstract void showCurrentUser();

    public abstract UserAlbum getUserAlbum();

    public abstract void updateInvisible(boolean invisible);

    public abstract void handleCropResult(Intent result);

    public abstract void saveProfile(String stageName, String desc, int gender, String birthday, int maritalStatus, String hometown);

    public abstract void deleteEducation(AddProfileInfoBean bean);

    public abstract void deleteCareer(AddProfileInfoBean bean);
}
