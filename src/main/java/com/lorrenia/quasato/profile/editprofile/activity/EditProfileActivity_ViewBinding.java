/*
 * Binds the edit-profile screen's views into EditProfileActivity fields and later releases them.
 * The two-argument constructor looks up each required view by resource id, casts it where a type
 * is given, and stores it on the activity. The one-argument form passes the window's decor view as
 * the root. unbind() nulls every field it set and drops the target, so it may run only once per
 * binding. Each method is wrapped in AppMethodBeat.i/o trace marks that share one number per
 * method.
 */
package com.lorrenia.quasato.profile.editprofile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. It is non-null from construction until the first
     * unbind(), and unbind() uses null to detect a repeated call.
     */
    private EditProfileActivity target;

    /**
     * Uses the decor view as the root, so every id is searched across the whole window. The
     * activity's content must already be set before this runs, or the required lookups fail.
     */
    @UiThread
    public EditProfileActivity_ViewBinding(EditProfileActivity editProfileActivity) {
        this(editProfileActivity, editProfileActivity.getWindow().getDecorView());
        // The entry and exit marks come after the delegated constructor, because Java requires
        // this(...) to be the first statement. The inner constructor's own marks record the real
        // work.
        AppMethodBeat.i(57363);
        AppMethodBeat.o(57363);
    }

    @UiThread
    public EditProfileActivity_ViewBinding(EditProfileActivity editProfileActivity, View view) {
        AppMethodBeat.i(57370);
        this.target = editProfileActivity;
        // findRequiredViewAsType throws if the id is absent under the root or the view is not of
        // the given class. The quoted field text is used only in that error message.
        editProfileActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.d8c, "field 'mToolbar'", Toolbar.class);
        editProfileActivity.mBtnDone = Utils.findRequiredViewAsType(view, R.id.a3h, "field 'mBtnDone'", TextView.class);
        editProfileActivity.mIvAvatar = Utils.findRequiredViewAsType(view, R.id.ax1, "field 'mIvAvatar'", ImageView.class);
        editProfileActivity.mEtUsername = Utils.findRequiredViewAsType(view, R.id.a6d, "field 'mEtUsername'", EditText.class);
        editProfileActivity.mEtDesc = Utils.findRequiredViewAsType(view, R.id.a5t, "field 'mEtDesc'", EditText.class);
        editProfileActivity.mHometown = Utils.findRequiredViewAsType(view, R.id.a62, "field 'mHometown'", EditText.class);
        editProfileActivity.mBtnReplaceAvatar = Utils.findRequiredViewAsType(view, R.id.ns, "field 'mBtnReplaceAvatar'", TextView.class);
        editProfileActivity.mBtnCHooseAlbum = Utils.findRequiredViewAsType(view, R.id.m_, "field 'mBtnCHooseAlbum'", TextView.class);
        editProfileActivity.mVgAlbum = Utils.findRequiredViewAsType(view, R.id.ech, "field 'mVgAlbum'", LinearLayout.class);
        // Fields bound with findRequiredView keep a plain View type, so no cast is checked. The
        // lookup still fails if the id is missing.
        editProfileActivity.mItemAlbum = Utils.findRequiredView(view, R.id.au7, "field 'mItemAlbum'");
        editProfileActivity.mBirthdayView = Utils.findRequiredViewAsType(view, R.id.a5o, "field 'mBirthdayView'", TextView.class);
        editProfileActivity.mGenderLayout = Utils.findRequiredView(view, R.id.a9s, "field 'mGenderLayout'");
        editProfileActivity.mSidLayout = Utils.findRequiredView(view, R.id.aa3, "field 'mSidLayout'");
        editProfileActivity.mBirthdayLayout = Utils.findRequiredView(view, R.id.a8j, "field 'mBirthdayLayout'");
        editProfileActivity.mMaritalStatusLayout = Utils.findRequiredView(view, R.id.a_a, "field 'mMaritalStatusLayout'");
        editProfileActivity.mGenderTextView = Utils.findRequiredViewAsType(view, R.id.dh7, "field 'mGenderTextView'", AppCompatTextView.class);
        editProfileActivity.mSidTextView = Utils.findRequiredViewAsType(view, R.id.dtp, "field 'mSidTextView'", AppCompatTextView.class);
        editProfileActivity.mMaritalStatus = Utils.findRequiredViewAsType(view, R.id.dl_, "field 'mMaritalStatus'", AppCompatTextView.class);
        editProfileActivity.mEducation = Utils.findRequiredViewAsType(view, R.id.a5w, "field 'mEducation'", AppCompatTextView.class);
        editProfileActivity.mCareer = Utils.findRequiredViewAsType(view, R.id.a5p, "field 'mCareer'", AppCompatTextView.class);
        editProfileActivity.mAddEducation = Utils.findRequiredViewAsType(view, R.id.a5x, "field 'mAddEducation'", AppCompatTextView.class);
        editProfileActivity.mBottomAddEducation = Utils.findRequiredViewAsType(view, R.id.a9k, "field 'mBottomAddEducation'", FrameLayout.class);
        editProfileActivity.mAddCareer = Utils.findRequiredViewAsType(view, R.id.a5q, "field 'mAddCareer'", AppCompatTextView.class);
        editProfileActivity.mBottomAddCareer = Utils.findRequiredViewAsType(view, R.id.a8q, "field 'mBottomAddCareer'", FrameLayout.class);
        editProfileActivity.mEducationRecycleView = Utils.findRequiredViewAsType(view, R.id.crr, "field 'mEducationRecycleView'", RecyclerView.class);
        editProfileActivity.mCareerRecycleView = Utils.findRequiredViewAsType(view, R.id.crd, "field 'mCareerRecycleView'", RecyclerView.class);
        editProfileActivity.mScrollView = Utils.findRequiredViewAsType(view, R.id.ctf, "field 'mScrollView'", ScrollView.class);
        editProfileActivity.mHometownLayout = Utils.findRequiredViewAsType(view, R.id.a9z, "field 'mHometownLayout'", FrameLayout.class);
        editProfileActivity.mEducationLayout = Utils.findRequiredViewAsType(view, R.id.a9l, "field 'mEducationLayout'", RelativeLayout.class);
        editProfileActivity.mCareerLayout = Utils.findRequiredViewAsType(view, R.id.a8r, "field 'mCareerLayout'", RelativeLayout.class);
        editProfileActivity.mHometownTextCount = Utils.findRequiredViewAsType(view, R.id.dib, "field 'mHometownTextCount'", AppCompatTextView.class);
        editProfileActivity.mDescTextCount = Utils.findRequiredViewAsType(view, R.id.dee, "field 'mDescTextCount'", AppCompatTextView.class);
        AppMethodBeat.o(57370);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57374);
        EditProfileActivity editProfileActivity = this.target;
        if (editProfileActivity != null) {
            // Clearing target first makes any later unbind() fall through to the exception below
            // instead of nulling fields a second time.
            this.target = null;
            editProfileActivity.mToolbar = null;
            editProfileActivity.mBtnDone = null;
            editProfileActivity.mIvAvatar = null;
            editProfileActivity.mEtUsername = null;
            editProfileActivity.mEtDesc = null;
            editProfileActivity.mHometown = null;
            editProfileActivity.mBtnReplaceAvatar = null;
            editProfileActivity.mBtnCHooseAlbum = null;
            editProfileActivity.mVgAlbum = null;
            editProfileActivity.mItemAlbum = null;
            editProfileActivity.mBirthdayView = null;
            editProfileActivity.mGenderLayout = null;
            editProfileActivity.mSidLayout = null;
            editProfileActivity.mBirthdayLayout = null;
            editProfileActivity.mMaritalStatusLayout = null;
            editProfileActivity.mGenderTextView = null;
            editProfileActivity.mSidTextView = null;
            editProfileActivity.mMaritalStatus = null;
            editProfileActivity.mEducation = null;
            editProfileActivity.mCareer = null;
            editProfileActivity.mAddEducation = null;
            editProfileActivity.mBottomAddEducation = null;
            editProfileActivity.mAddCareer = null;
            editProfileActivity.mBottomAddCareer = null;
            editProfileActivity.mEducationRecycleView = null;
            editProfileActivity.mCareerRecycleView = null;
            editProfileActivity.mScrollView = null;
            editProfileActivity.mHometownLayout = null;
            editProfileActivity.mEducationLayout = null;
            editProfileActivity.mCareerLayout = null;
            editProfileActivity.mHometownTextCount = null;
            editProfileActivity.mDescTextCount = null;
            // The exit mark is written before the early return so that every trace entry has a
            // matching exit.
            AppMethodBeat.o(57374);
            return;
        }
        // Reached on the second and later calls. The exception is built before the exit mark so
        // the trace closes before the throw leaves the method.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(57374);
        throw illegalStateException;
    }
}
