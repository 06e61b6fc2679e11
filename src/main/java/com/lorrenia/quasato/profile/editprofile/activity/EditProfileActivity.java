/*
 * Shows one user's profile. It is editable when that user is the signed-in user and read-only for
 * anyone else. onCreate binds the views, has the presenter load the user from the launching
 * intent, wires listeners in init and initView, then asks the presenter to show the user, which
 * calls back into showUser to fill the fields. Edits stay in the views until Done or a finish:
 * isProfileModified compares the view text with the presenter's user, then either saves through
 * the presenter or asks before leaving. Education and career entries are edited in
 * AddProfileInfoActivity, and the avatar goes through the camera or gallery, then the cropper,
 * then the presenter. Each presenter round trip shows mProgressBarUtil, and a later callback or
 * bus event dismisses it.
 */
package com.lorrenia.quasato.profile.editprofile.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.DatePicker;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.common.view.dialog.BottomSheetMenu;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.UserModelEvent;
import com.lorrenia.quasato.general.profile.ConstellationHelper;
import com.lorrenia.quasato.general.profile.GenderConverter;
import com.lorrenia.quasato.general.profile.MaritalStatusConverter;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.nativead.model.AdSlotStub;
import com.lorrenia.quasato.profile.edit.ProfileEditPresenter;
import com.lorrenia.quasato.profile.edit.ProfileEditView;
import com.lorrenia.quasato.profile.editprofile.adapter.EditProfileAdapter;
import com.lorrenia.quasato.profile.editprofile.adapter.EditProfileComponent;
import com.lorrenia.quasato.profile.entity.ProfileInfoItem;
import com.lorrenia.quasato.profile.presenter.ProfileEditPresenterImpl;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.profile.CareerInfoModel;
import com.lorrenia.quasato.user.profile.EducationInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DatePicker listener for the birthday sheet and as the ProfileEditView that the
 * presenter reports results to; the presenter comes from createPresenter.
 */
public class EditProfileActivity extends MVPActivity<ProfileEditPresenter, ProfileEditView> implements DatePicker.OnDateChangedListener, ProfileEditView {
    private static final String TAG = "EditProfileActivity";
    private static final int ALBUM_IMAGE_MARGIN = 5;
    private static final int ALBUM_IMAGE_WIDTH = 30;
    /**
     * Enforced by the LengthFilter in setTextCountView and used to recolour the counter when
     * reached; setDescFoces hard-codes "/120", so the two must change together.
     */
    private static final int PROFILE_DESC_MAX_LENGTH = 120;
    /**
     * Enforced by the LengthFilter in setTextCountView and checked in setHometownFoces, whose
     * counter text hard-codes "/50", so keep both in step.
     */
    private static final int PROFILE_HOMETOWN_MAX_LENGTH = 50;

    @BindView(R.id.a5q)
    AppCompatTextView mAddCareer;

    @BindView(R.id.a5x)
    AppCompatTextView mAddEducation;
    /**
     * Looked up again each time showBirthdayChoiceDialog opens and null before the first opening;
     * onUpdateBirthdayError reads it to undo a failed toggle.
     */
    CheckBox mBirthdayCheckBox;
    /**
     * Reassigned from the birthday sheet on every opening, like the checkbox above.
     */
    TextView mBirthdayEnsure;

    @BindView(R.id.a8j)
    View mBirthdayLayout;
    /**
     * Birthday in "M.D" form with a 1-based month, e.g. "3.7". It is seeded when the sheet opens,
     * updated by onDateChanged, and written into mBirthdayView only when Ensure is tapped.
     */
    private String mBirthdayString;

    @BindView(R.id.a5o)
    TextView mBirthdayView;

    @BindView(R.id.a8q)
    FrameLayout mBottomAddCareer;

    @BindView(R.id.a9k)
    FrameLayout mBottomAddEducation;

    @BindView(R.id.m_)
    TextView mBtnCHooseAlbum;

    @BindView(R.id.a3h)
    TextView mBtnDone;

    @BindView(R.id.ns)
    TextView mBtnReplaceAvatar;

    @BindView(R.id.a5p)
    AppCompatTextView mCareer;
    private EditProfileAdapter mCareerAdapter;

    @BindView(R.id.a8r)
    RelativeLayout mCareerLayout;

    @BindView(R.id.crd)
    RecyclerView mCareerRecycleView;
    /**
     * The single open choice dialog. Both the item handler and the dismiss listener reset it to
     * null, so each showChoiceDialog call builds a dialog with its own options.
     */
    public AlertDialog mChoiceDialog;

    @BindView(R.id.dee)
    AppCompatTextView mDescTextCount;
    /**
     * Entry picked in setEditData, taken from the current user's career list at the tapped row
     * position.
     */
    private CareerInfoModel mEditCareerInfoModel;
    private EducationInfoModel mEditEducationInfoModel;

    @BindView(R.id.a5w)
    AppCompatTextView mEducation;
    private EditProfileAdapter mEducationAdapter;

    @BindView(R.id.a9l)
    RelativeLayout mEducationLayout;

    @BindView(R.id.crr)
    RecyclerView mEducationRecycleView;

    @BindView(R.id.a5t)
    EditText mEtDesc;

    @BindView(R.id.a6d)
    EditText mEtUsername;

    @BindView(R.id.a9s)
    View mGenderLayout;

    @BindView(R.id.dh7)
    AppCompatTextView mGenderTextView;

    @BindView(R.id.a62)
    EditText mHometown;

    @BindView(R.id.a9z)
    FrameLayout mHometownLayout;

    @BindView(R.id.dib)
    AppCompatTextView mHometownTextCount;

    @BindView(R.id.au7)
    View mItemAlbum;
    /**
     * The open edit/delete menu for a list row. It is cleared on dismiss and dismissed by
     * setEditData after either choice.
     */
    public AlertDialog mItemClickDialog;

    @BindView(R.id.ax1)
    ImageView mIvAvatar;

    @BindView(R.id.dl_)
    AppCompatTextView mMaritalStatus;

    @BindView(R.id.a_a)
    View mMaritalStatusLayout;
    /**
     * Progress dialog shown before presenter work and dismissed by the matching callback (toast,
     * avatar, upload, birthday result) or by refreshUserInfo.
     */
    private OptionDialogController mProgressBarUtil;

    @BindView(R.id.ctf)
    ScrollView mScrollView;

    @BindView(R.id.aa3)
    View mSidLayout;

    @BindView(R.id.dtp)
    AppCompatTextView mSidTextView;

    @BindView(R.id.d8c)
    Toolbar mToolbar;

    @BindView(R.id.ech)
    LinearLayout mVgAlbum;
    /**
     * Set once in initView from the user IDs and false when there is no user. It selects edit or
     * view mode, gates row clicks and bottom add buttons, and decides whether finish asks before
     * leaving.
     */
    private boolean isMe;
    /**
     * Output of getFormatedBirthday. isProfileModified and saveProfile call that method first and
     * read this field immediately after, so a stale value is never used by them.
     */
    private String birthdayFormatString;
    /**
     * Created in onCreate before binding and detached in onDestroy.
     */
    private KeyboardUtils.ContentResizer mGlobalKeyboardHandler = null;
    /**
     * Registered in setTextCountView, which showUser calls, and removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = null;
    /**
     * Capture target path set when the camera option is chosen and read in onActivityResult for
     * request code 2. Being static, it is shared by every instance and outlives this one.
     */
    public static String mTakePhotoPath = "";

    /**
     * Must run after ButterKnife.bind and loadUserFromIntent, because initView reads both the
     * bound views and the presenter's user. The progress controller is created first because the
     * bus handler dismisses it.
     */
    private void init() {
        this.mProgressBarUtil = new OptionDialogController(this);
        initView();
        // Rebuild the education and career lists whenever the event arrives
        addDispose(RxEventBus.getInstance().observe(AdSlotStub.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(adSlotStub -> refreshUserInfo(adSlotStub)));
    }

    /**
     * Dismisses the progress shown by updateData or a delete. For the own profile it rebuilds from
     * UserManager2's current user, which is the model edits are posted with; otherwise it uses the
     * presenter's copy.
     */
    private void refreshUserInfo(AdSlotStub adSlotStub) throws Exception {
        this.mProgressBarUtil.dismissDialog();
        if (this.isMe) {
            setEducationInfo(UserManager2.INSTANCE.getCurrentUser());
            setCareerInfo(UserManager2.INSTANCE.getCurrentUser());
        } else {
            setEducationInfo(presenter().getUser());
            setCareerInfo(presenter().getUser());
        }
    }

    /**
     * Returns before any listener is set when the presenter has no user, leaving the screen inert.
     * In the own branch all editing controls are enabled and wired; in the other branch fields are
     * locked and rows without a value are hidden.
     */
    private void initView() {
        if (presenter().getUser() == null) {
            return;
        }
        // From here on isMe drives edit versus view mode; it is computed once and never updated.
        this.isMe = presenter().getUser().userID.equals(UserManager2.INSTANCE.getCurrentUserId());
        this.mScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                KeyboardUtils.hideKeyboardFromActivity(EditProfileActivity.this);
            }
        });
        setSupportActionBar(this.mToolbar);
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditProfileActivity.this.finish();
            }
        });
        if (this.isMe) {
            setEducationInfo(UserManager2.INSTANCE.getCurrentUser());
            setCareerInfo(UserManager2.INSTANCE.getCurrentUser());
            // Overrides the pan mode set in onCreate, but only for the own profile, so the layout
            // resizes above the keyboard while editing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.mGenderLayout.setClickable(true);
            this.mBirthdayLayout.setClickable(true);
            this.mMaritalStatusLayout.setClickable(true);
            this.mBtnReplaceAvatar.setVisibility(View.VISIBLE);
            this.mBtnDone.setVisibility(View.VISIBLE);
            setViewEditable(this.mEtUsername);
            setViewEditable(this.mEtDesc);
            setViewEditable(this.mHometown);
            this.mToolbar.setTitle(R.string.d_6);
            // One empty bean is shared by all four add buttons and handed to
            // AddProfileInfoActivity as the starting data for a new entry.
            final AddProfileInfoBean addProfileInfoBean = new AddProfileInfoBean();
            this.mAddEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onAddEducationClick(addProfileInfoBean, view);
                }
            });
            this.mBottomAddEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onBottomAddEducationClick(addProfileInfoBean, view);
                }
            });
            this.mAddCareer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onAddCareerClick(addProfileInfoBean, view);
                }
            });
            this.mBottomAddCareer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onBottomAddCareerClick(addProfileInfoBean, view);
                }
            });
            this.mGenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onGenderClick(view);
                }
            });
            this.mBirthdayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onBirthdayClick(view);
                }
            });
            this.mMaritalStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onMaritalStatusClick(view);
                }
            });
            this.mBtnReplaceAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onReplaceAvatarClick(view);
                }
            });
            this.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onAvatarClick(view);
                }
            });
            this.mBtnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onDoneClick(view);
                }
            });
            this.mItemAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditProfileActivity.this.onAlbumItemClick(view);
                }
            });
            // Only the newline filter is set on the name field, with no length limit; the
            // description and hometown filters are set later in setTextCountView.
            this.mEtUsername.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return EditProfileActivity.filterUsernameInput(source, start, end, dest, dstart, dend);
                }
            }});
        } else {
            setEducationInfo(presenter().getUser());
            setCareerInfo(presenter().getUser());
            this.mGenderLayout.setClickable(false);
            this.mBirthdayLayout.setClickable(false);
            // The birthday row is hidden both when there is no birthday and when the user has
            // chosen to hide their age.
            if (StringUtils.isEmpty(presenter().getUser().birthday) || presenter().getUser().isAgeInVisible) {
                this.mBirthdayLayout.setVisibility(View.GONE);
            } else {
                this.mBirthdayLayout.setVisibility(View.VISIBLE);
            }
            this.mMaritalStatusLayout.setClickable(false);
            this.mBtnReplaceAvatar.setVisibility(View.GONE);
            this.mBtnDone.setVisibility(View.GONE);
            setViewNotEditable(this.mEtUsername);
            setViewNotEditable(this.mEtDesc);
            setViewNotEditable(this.mHometown);
            // Gender codes 0 and 3 hide the row; every other code shows it.
            if (presenter().getUser().gender == 0 || presenter().getUser().gender == 3) {
                this.mGenderLayout.setVisibility(View.GONE);
            } else {
                this.mGenderLayout.setVisibility(View.VISIBLE);
            }
            // Marital status codes 0 and 8 hide the row; every other code shows it.
            if (presenter().getUser().maritalStatus == 0 || presenter().getUser().maritalStatus == 8) {
                this.mMaritalStatusLayout.setVisibility(View.GONE);
            } else {
                this.mMaritalStatusLayout.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(presenter().getUser().hometown)) {
                this.mHometownLayout.setVisibility(View.GONE);
            } else {
                this.mHometownLayout.setVisibility(View.VISIBLE);
            }
            if (CollectionUtils.isCollectionEmpty(presenter().getUser().education)) {
                this.mEducationLayout.setVisibility(View.GONE);
            } else {
                this.mEducationLayout.setVisibility(View.VISIBLE);
            }
            if (CollectionUtils.isCollectionEmpty(presenter().getUser().career)) {
                this.mCareerLayout.setVisibility(View.GONE);
            } else {
                this.mCareerLayout.setVisibility(View.VISIBLE);
            }
            this.mToolbar.setTitle(R.string.d_9);
        }
    }

    /**
     * Starts the editor in add-education mode with ADD_EDUCATION_REQUEST_CODE, so onActivityResult
     * routes the result to updateEducationResultData with isEdit false.
     */
    private void onAddEducationClick(AddProfileInfoBean addProfileInfoBean, View view) {
        AddProfileInfoActivity.Companion.start(this, getString(R.string.d8r), AddProfileInfoActivity.ADD_EDUCATION, addProfileInfoBean, AddProfileInfoActivity.ADD_EDUCATION_REQUEST_CODE);
    }

    /**
     * Same action as the top add-education button; the two buttons differ only in where they
     * appear.
     */
    private void onBottomAddEducationClick(AddProfileInfoBean addProfileInfoBean, View view) {
        AddProfileInfoActivity.Companion.start(this, getString(R.string.d8r), AddProfileInfoActivity.ADD_EDUCATION, addProfileInfoBean, AddProfileInfoActivity.ADD_EDUCATION_REQUEST_CODE);
    }

    /**
     * Starts the editor in add-career mode with ADD_CAREER_REQUEST_CODE, routed back to
     * updateCareerResultData with isEdit false.
     */
    private void onAddCareerClick(AddProfileInfoBean addProfileInfoBean, View view) {
        AddProfileInfoActivity.Companion.start(this, getString(R.string.d8h), AddProfileInfoActivity.ADD_CAREER, addProfileInfoBean, AddProfileInfoActivity.ADD_CAREER_REQUEST_CODE);
    }

    /**
     * Same action as the top add-career button.
     */
    private void onBottomAddCareerClick(AddProfileInfoBean addProfileInfoBean, View view) {
        AddProfileInfoActivity.Companion.start(this, getString(R.string.d8h), AddProfileInfoActivity.ADD_CAREER, addProfileInfoBean, AddProfileInfoActivity.ADD_CAREER_REQUEST_CODE);
    }

    /**
     * The chosen label is written into mGenderTextView, and parseGender reads that text back on
     * save and compare. The options must therefore be strings GenderConverter can parse.
     */
    private void onGenderClick(View view) {
        showChoiceDialog(new String[]{ResourceUtils.getString(R.string.c52), ResourceUtils.getString(R.string.c51), ResourceUtils.getString(R.string.c53)}, this.mGenderTextView);
    }

    private void onBirthdayClick(View view) {
        showBirthdayChoiceDialog();
    }

    /**
     * The label goes into mMaritalStatus and is turned back into a code by MaritalStatusConverter,
     * so every option must be text it recognises.
     */
    private void onMaritalStatusClick(View view) {
        showChoiceDialog(new String[]{ResourceUtils.getString(R.string.c5h), ResourceUtils.getString(R.string.c5g), ResourceUtils.getString(R.string.c5d), ResourceUtils.getString(R.string.c5c), ResourceUtils.getString(R.string.c5e), ResourceUtils.getString(R.string.c5b), ResourceUtils.getString(R.string.c5i), ResourceUtils.getString(R.string.c5f)}, this.mMaritalStatus);
    }

    /**
     * Both the replace button and the avatar image open the same photo menu.
     */
    private void onReplaceAvatarClick(View view) {
        showSelectPictureDialog();
    }

    private void onAvatarClick(View view) {
        showSelectPictureDialog();
    }

    private void onDoneClick(View view) {
        editProfileDone();
    }

    /**
     * Opens the album screen for the shown user; onStart redraws the strip on return.
     */
    private void onAlbumItemClick(View view) {
        AlbumExtra albumExtra = AlbumExtra.createDefault();
        ActivityJumpUtil.openAlbumForUser(this, presenter().getUser().userID, albumExtra);
    }

    // Strips line breaks from the user name
    private static CharSequence filterUsernameInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A typed Enter arrives as a lone "\n" and is dropped by returning an empty replacement.
        if ("\n".equals(source)) {
            return "";
        }
        // Pasted text keeps everything but its line breaks, e.g. "ab\ncd" becomes "abcd".
        if (source.toString().contains("\n")) {
            return source.toString().replaceAll("\\n", "");
        }
        // Returning null tells the framework to accept the source unchanged.
        return null;
    }

    /**
     * Puts the user under "key_user" and starts the screen without asking for a result.
     */
    public static void launch(Context context, UserModel userModel) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("key_user", userModel);
        context.startActivity(intent);
    }

    /**
     * Returns silently when the fragment has no activity. The result goes to the fragment, and
     * uploadSuccess sets RESULT_OK after a save.
     */
    public static void launch(Fragment fragment, UserModel userModel, int requestCode) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("key_user", userModel);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false without a user. Otherwise it refreshes birthdayFormatString and lets the
     * presenter compare the trimmed field text; gender and marital status are parsed back from
     * their displayed labels.
     */
    private boolean isProfileModified() {
        if (presenter().getUser() == null) {
            return false;
        }
        getFormatedBirthday();
        return presenter().isProfileChanged(this.mEtUsername.getText().toString().trim(), presenter().getUser().userID, this.mEtDesc.getText().toString().trim(), GenderConverter.Companion.parseGender(this.mGenderTextView.getText().toString().trim()), this.birthdayFormatString, MaritalStatusConverter.Companion.parseMaritalStatus(this.mMaritalStatus.getText().toString().trim()), this.mHometown.getText().toString().trim());
    }

    /**
     * Shows progress and posts the current user on the bus. The progress stays until
     * refreshUserInfo or another callback dismisses it. It is used after add or edit results and
     * after deletions.
     */
    private void updateData() {
        this.mProgressBarUtil.showDialog();
        RxEventBus.getInstance().post(new UserModelEvent(UserManager2.INSTANCE.getCurrentUser()));
    }

    // Turns "M.D <constellation>" into a zero-padded "MMDD"
    private void getFormatedBirthday() {
        TextView textView = this.mBirthdayView;
        // Without a view or text the method returns early, and birthdayFormatString keeps whatever
        // it held before.
        if (textView == null || textView.getText() == null) {
            Log.e(TAG, "mBirthdayView value is null.");
            return;
        }
        String birthdayText = this.mBirthdayView.getText().toString().trim();
        // The raw text is stored first, so empty text is passed on as an empty string.
        this.birthdayFormatString = birthdayText;
        if (!StringUtils.isEmpty(birthdayText)) {
            try {
                // Example: "3.7 Pisces" becomes "3.7", then ["3", "7"], then "0307". Text with no
                // "." throws on parts[1]. The catch then leaves the field holding the first
                // space-separated token, unpadded.
                String monthDay = this.birthdayFormatString.split(" ")[0];
                this.birthdayFormatString = monthDay;
                String[] parts = monthDay.split("\\.");
                String month = parts[0];
                String day = parts[1];
                // Only one-digit parts are padded; "12.25 X" yields "1225" unchanged.
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }
                this.birthdayFormatString = month + day;
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }
    }

    /**
     * Hides the keyboard and shows progress before handing the values to the presenter. On success
     * uploadSuccess closes the screen; on failure a showToast callback dismisses the progress and
     * the screen stays open.
     */
    private void saveProfile() {
        KeyboardUtils.hideKeyboardFromActivity(this);
        this.mProgressBarUtil.showDialog();
        String userName = this.mEtUsername.getText().toString().trim();
        String description = this.mEtDesc.getText().toString().trim();
        int gender = GenderConverter.Companion.parseGender(this.mGenderTextView.getText().toString().trim());
        getFormatedBirthday();
        presenter().saveProfile(userName, description, gender, this.birthdayFormatString, MaritalStatusConverter.Companion.parseMaritalStatus(this.mMaritalStatus.getText().toString()), this.mHometown.getText().toString().trim());
    }

    /**
     * Only the third and fourth menu actions do anything: the third starts a camera capture and
     * keeps the file path, the fourth opens the gallery. Both results continue in
     * onActivityResult.
     */
    private void showSelectPictureDialog() {
        String menuTitle = getResources().getString(R.string.profile_edit_photo);
        new BottomSheetMenu(this, menuTitle, new BottomSheetMenu.ActionListener() {
            @Override
            public void onExtraAction() {
            }

            @Override
            public void onFirstOption() {
            }

            @Override
            public void onSecondOption() {
            }

            @Override
            public void onThirdOption() {
                EditProfileActivity.mTakePhotoPath = MediaFileUtils.captureImageToFile(EditProfileActivity.this);
            }

            @Override
            public void onFourthOption() {
                MediaFileUtils.pickImageFromGallery(EditProfileActivity.this);
            }
        });
    }

    /**
     * Deferred with post so the strip has been laid out and getWidth returns its real width;
     * onStart calls this, so the strip refreshes each time the screen returns.
     */
    private void showAlbum() {
        this.mVgAlbum.post(new Runnable() {
            @Override
            public final void run() {
                EditProfileActivity.this.showAlbumImage();
            }
        });
    }

    /**
     * With no photos the strip becomes INVISIBLE, keeping its space, and the choose button
     * appears. Otherwise as many 30dp thumbnails as fit in 35dp slots are drawn, each slot being
     * the image plus its 5dp right margin.
     */
    private void showAlbumImage() {
        UserAlbum userAlbum = presenter().getUserAlbum();
        List<UserAlbum.UserAlbumPhoto> photos;
        if (userAlbum == null || (photos = userAlbum.photos) == null || photos.size() <= 0) {
            this.mVgAlbum.setVisibility(View.INVISIBLE);
            this.mBtnCHooseAlbum.setVisibility(View.VISIBLE);
            return;
        }
        this.mVgAlbum.setVisibility(View.VISIBLE);
        this.mBtnCHooseAlbum.setVisibility(View.GONE);
        int slotWidth = DensityUtils.dpToPx(35.0f);
        int imageSize = DensityUtils.dpToPx(30.0f);
        int imageMargin = DensityUtils.dpToPx(5.0f);
        int width = this.mVgAlbum.getWidth();
        // Example: a 300px-wide strip at density 2 gives 70px slots, so 300 / 70 = 4 thumbnails
        // even if the album holds 6 photos.
        int maxSlots = width / slotWidth;
        // Cleared first so repeated onStart calls do not stack duplicate thumbnails.
        this.mVgAlbum.removeAllViews();
        int iMin = Math.min(userAlbum.photos.size(), maxSlots);
        for (int i = 0; i < iMin; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.rightMargin = imageMargin;
            imageView.setLayoutParams(layoutParams);
            // The image load is skipped once the activity is finishing or destroyed, but the empty
            // view is still added.
            if (!ActivityStateUtils.isFinishedOrDestroyed(this)) {
                GlideHelper.withFragmentActivity(this).load(userAlbum.photos.get(i).cloudUrl).centerCrop().into(imageView);
            }
            this.mVgAlbum.addView(imageView);
        }
    }

    /**
     * Builds a fresh list view for these options on every call. It returns if a dialog is already
     * showing, so a second tap cannot stack dialogs. The picked label is written straight into the
     * target text view.
     */
    private void showChoiceDialog(final String[] options, final TextView textView) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        STBaseDialogView.Builder builder = new STBaseDialogView.Builder(this);
        builder.setTitleEnable(false);
        final DialogItemAdapter dialogItemAdapter = new DialogItemAdapter(options, this);
        builder.setListAdapter(dialogItemAdapter);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EditProfileActivity.this.onChoiceItemSelected(textView, options, adapterView, view, position, id);
            }
        });
        STBaseDialogView dialogView = builder.build();
        // A new dialog is created only when none is held. Both the selection and dismissal paths
        // clear the field, so this normally builds a new one.
        if (this.mChoiceDialog == null) {
            this.mChoiceDialog = DialogUtils.createViewDialogWithCancel(this, dialogView, true, null);
        }
        AlertDialog alertDialog = this.mChoiceDialog;
        if (alertDialog == null || alertDialog.isShowing()) {
            return;
        }
        // Clears the field however the dialog closes, including by cancel.
        this.mChoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                onChoiceDialogDismiss(dialogInterface);
            }
        });
        this.mChoiceDialog.show();
    }

    /**
     * position indexes the same options array the adapter was built from, so the label shown is
     * the one written.
     */
    private void onChoiceItemSelected(TextView textView, String[] options, AdapterView<?> adapterView, View view, int position, long id) {
        textView.setText(options[position]);
        Logger.verboseTagged("EditProfileActivity", "mChoiceDialog.dismiss()");
        if (this.mChoiceDialog != null) {
            this.mChoiceDialog.dismiss();
            this.mChoiceDialog = null;
            Logger.verboseTagged("EditProfileActivity", "mChoiceDialog.dismiss() mChoiceDialog != null");
        }
    }

    private void onChoiceDialogDismiss(DialogInterface dialogInterface) {
        this.mChoiceDialog = null;
    }

    /**
     * Opens the birthday sheet with a date picker, an Ensure button and an age-visibility
     * checkbox. The checkbox starts from the presenter user's isAgeInVisible and saves immediately
     * when tapped, separate from Done.
     */
    private void showBirthdayChoiceDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.nz);
        bottomSheetDialog.show();
        DatePicker datePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.a18);
        this.mBirthdayEnsure = (TextView) bottomSheetDialog.findViewById(R.id.dav);
        this.mBirthdayCheckBox = (CheckBox) bottomSheetDialog.findViewById(R.id.qt);
        this.mBirthdayEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBirthdayEnsureClick(bottomSheetDialog, view);
            }
        });
        datePicker.setOnDateChangedListener(this);
        this.mBirthdayCheckBox.setChecked(presenter().getUser().isAgeInVisible);
        this.mBirthdayCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditProfileActivity.this.onBirthdayCheckBoxClick(view);
            }
        });
        try {
            KeyboardUtils.hideKeyboardFromActivity(this);
            // Seeds the string from the picker's starting date, so Ensure without scrolling still
            // yields a date. The month is zero-based, e.g. month 2 and day 7 give "3.7".
            this.mBirthdayString = (datePicker.getMonth() + 1) + "." + datePicker.getDayOfMonth();
        } catch (Exception e) {
            Logger.debugTagged(TAG, "Exception:" + e.getMessage());
        }
    }

    /**
     * Only updates mBirthdayView as "M.D constellation"; nothing is saved until Done, where
     * getFormatedBirthday parses this text back.
     */
    private void onBirthdayEnsureClick(BottomSheetDialog bottomSheetDialog, View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (!StringUtils.isEmpty(this.mBirthdayString)) {
            this.mBirthdayView.setText(String.format("%s %s", this.mBirthdayString, ConstellationHelper.getConstellationOfYear(this.mBirthdayString)));
        }
    }

    /**
     * The click has already toggled the box, so its new state is sent. Success arrives at
     * updateBirthdayStateSuccess, and failure at onUpdateBirthdayError, which flips the box back.
     */
    private void onBirthdayCheckBoxClick(View view) {
        this.mProgressBarUtil.showDialog();
        presenter().updateInvisible(this.mBirthdayCheckBox.isChecked());
    }

    /**
     * Asks whether to leave with unsaved edits. Confirming leaves via onConfirmExit, cancelling
     * only closes the dialog, and nothing is shown once the activity is no longer alive.
     */
    private void showConfirmExitDialog() {
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(this, null, getResources().getString(R.string.d9t), getResources().getString(R.string.a4v), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                EditProfileActivity.this.onConfirmExit(dialogInterface, which);
            }
        }, getResources().getString(R.string.d8g), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }, null);
        if (dialog == null || !ActivityStateUtils.isAlive(this)) {
            return;
        }
        dialog.show();
    }

    private void onConfirmExit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // super.finish is needed here; this.finish would re-run the unsaved-changes check and open
        // this dialog again.
        super.finish();
    }

    /**
     * The bean carries only the entry's infoId in index, which is all the presenter's delete calls
     * receive.
     */
    private void showConfirmDeleteDialog(final int infoType, final AddProfileInfoBean addProfileInfoBean) {
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(this, null, getResources().getString(R.string.d9s), getResources().getString(R.string.a4z), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                EditProfileActivity.this.onConfirmDelete(infoType, addProfileInfoBean, dialogInterface, which);
            }
        }, getResources().getString(R.string.d8g), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }, null);
        if (dialog == null || !ActivityStateUtils.isAlive(this)) {
            return;
        }
        dialog.show();
    }

    /**
     * EDIT_CAREER deletes a career entry and every other type deletes an education entry. Success
     * returns through onDeleteCareerSuccess or onDeleteEducationSuccess, which call updateData.
     */
    private void onConfirmDelete(int infoType, AddProfileInfoBean addProfileInfoBean, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.mProgressBarUtil.showDialog();
        if (infoType == AddProfileInfoActivity.EDIT_CAREER) {
            presenter().deleteCareer(addProfileInfoBean);
        } else {
            presenter().deleteEducation(addProfileInfoBean);
        }
    }

    /**
     * Add and edit results both end in updateData, which posts the current user and keeps progress
     * up until the lists are rebuilt.
     */
    private void updateCareerResultData(Intent intent, boolean isEdit) {
        updateData();
    }

    private void updateEducationResultData(Intent intent, boolean isEdit) {
        updateData();
    }

    /**
     * Rebuilds the career list with a new adapter on each call. Null entries are skipped and null
     * company or position become "". Each row is position, company and "start--end"; an empty
     * formatted end becomes the d9k string, so a start "S" with no end shows "S--" followed by
     * that string.
     */
    private void setCareerInfo(UserModel userModel) {
        if (userModel == null) {
            return;
        }
        this.mCareerAdapter = new EditProfileAdapter();
        ArrayList arrayList = new ArrayList();
        List<CareerInfoModel> list = userModel.career;
        if (list != null && !CollectionUtils.isCollectionEmpty(list)) {
            for (int i = 0; i < userModel.career.size(); i++) {
                if (userModel.career.get(i) != null) {
                    String company = userModel.career.get(i).careerCompany != null ? userModel.career.get(i).careerCompany : "";
                    String position = userModel.career.get(i).careerPosition != null ? userModel.career.get(i).careerPosition : "";
                    String startDate = StringUtils.formatDate(userModel.career.get(i).startTime);
                    String endDate = StringUtils.formatDate(userModel.career.get(i).endTime);
                    if ("".equals(endDate)) {
                        endDate = getString(R.string.d9k);
                    }
                    String dateRange = startDate + "--" + endDate;
                    arrayList.add(new ProfileInfoItem(position, company, dateRange));
                }
            }
        }
        // With no rows the mCareer view shows in place of the list; the top add button is hidden
        // in both cases.
        if (CollectionUtils.isCollectionEmpty(arrayList)) {
            this.mCareer.setVisibility(View.VISIBLE);
            this.mAddCareer.setVisibility(View.GONE);
        } else {
            this.mCareer.setVisibility(View.GONE);
            this.mAddCareer.setVisibility(View.GONE);
        }
        // The bottom add button appears only on the own profile and while fewer than 10 rows
        // exist; at 10 it is hidden.
        if (arrayList.size() < 10 && this.isMe) {
            this.mBottomAddCareer.setVisibility(View.VISIBLE);
        } else {
            this.mBottomAddCareer.setVisibility(View.GONE);
        }
        this.mCareerAdapter.setData(arrayList);
        this.mCareerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with the outer ScrollView instead of on its
        // own.
        this.mCareerRecycleView.setNestedScrollingEnabled(false);
        this.mCareerRecycleView.setAdapter(this.mCareerAdapter);
        this.mCareerAdapter.setOnItemClickListener(viewHolder -> onCareerItemClick(viewHolder));
    }

    /**
     * Ignored for other users. The two labels must be the d1 and cv strings, because setEditData
     * picks the action by comparing them.
     */
    private void onCareerItemClick(EditProfileComponent.ViewHolder viewHolder) {
        if (!this.isMe) {
            return;
        }
        mItemClickDialog(new String[]{ResourceUtils.getString(R.string.d1), ResourceUtils.getString(R.string.cv)}, AddProfileInfoActivity.EDIT_CAREER, getString(R.string.d8h), viewHolder);
    }

    /**
     * Same rules as setCareerInfo, but each row holds only the school, with an empty second field
     * and the same "start--end" range.
     */
    private void setEducationInfo(UserModel userModel) {
        String school;
        if (userModel == null) {
            return;
        }
        this.mEducationAdapter = new EditProfileAdapter();
        ArrayList arrayList = new ArrayList();
        List<EducationInfoModel> list = userModel.education;
        if (list != null && !CollectionUtils.isCollectionEmpty(list)) {
            for (int i = 0; i < userModel.education.size(); i++) {
                if (userModel.education.get(i) != null) {
                    if (userModel.education.get(i).school != null) {
                        school = userModel.education.get(i).school;
                    } else {
                        school = "";
                    }
                    String startDate = StringUtils.formatDate(userModel.education.get(i).startTime);
                    String endDate = StringUtils.formatDate(userModel.education.get(i).endTime);
                    if ("".equals(endDate)) {
                        endDate = getString(R.string.d9k);
                    }
                    String dateRange = startDate + "--" + endDate;
                    arrayList.add(new ProfileInfoItem(school, "", dateRange));
                }
            }
        }
        // With no rows the mEducation view shows in place of the list; the top add button stays
        // hidden either way.
        if (CollectionUtils.isCollectionEmpty(arrayList)) {
            this.mEducation.setVisibility(View.VISIBLE);
            this.mAddEducation.setVisibility(View.GONE);
        } else {
            this.mEducation.setVisibility(View.GONE);
            this.mAddEducation.setVisibility(View.GONE);
        }
        // The bottom add button appears only on the own profile and while fewer than 10 rows
        // exist.
        if (arrayList.size() < 10 && this.isMe) {
            this.mBottomAddEducation.setVisibility(View.VISIBLE);
        } else {
            this.mBottomAddEducation.setVisibility(View.GONE);
        }
        this.mEducationAdapter.setData(arrayList);
        this.mEducationRecycleView.setLayoutManager(new LinearLayoutManager(this));
        this.mEducationRecycleView.setNestedScrollingEnabled(false);
        this.mEducationRecycleView.setAdapter(this.mEducationAdapter);
        this.mEducationAdapter.setOnItemClickListener(viewHolder -> onEducationItemClick(viewHolder));
    }

    /**
     * Ignored for other users; otherwise it opens the same edit/delete menu with EDIT_EDUCATION.
     */
    private void onEducationItemClick(EditProfileComponent.ViewHolder viewHolder) {
        if (!this.isMe) {
            return;
        }
        mItemClickDialog(new String[]{ResourceUtils.getString(R.string.d1), ResourceUtils.getString(R.string.cv)}, AddProfileInfoActivity.EDIT_EDUCATION, getString(R.string.d8r), viewHolder);
    }

    /**
     * Called from showUser after the fields are filled. Filters do not re-check text already
     * present, and watchers added here do not see that fill. Hiding the keyboard hides both
     * counters and removes the padding kept for them.
     */
    private void setTextCountView() {
        this.mKeyboardListener = KeyboardUtils.addWindowListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                EditProfileActivity.this.mHometownTextCount.setVisibility(View.GONE);
                EditProfileActivity.this.mDescTextCount.setVisibility(View.GONE);
                EditProfileActivity.this.mHometown.setPadding(0, 0, 0, 0);
                EditProfileActivity.this.mEtDesc.setPadding(0, 0, 0, 0);
            }
        });
        // The newline filter runs before the length filter, so a pasted run of line breaks is
        // collapsed before the 50-character cut is applied.
        this.mHometown.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return EditProfileActivity.filterHometownInput(source, start, end, dest, dstart, dend);
            }
        }, new InputFilter.LengthFilter(PROFILE_HOMETOWN_MAX_LENGTH)});
        this.mHometown.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KeyboardUtils.showKeyboard(EditProfileActivity.this.mHometown);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text is empty after trimming, the counter and its padding go; any other
                // change refreshes the counter.
                if (StringUtils.isEmpty(EditProfileActivity.this.mHometown.getText().toString().trim())) {
                    EditProfileActivity.this.mHometownTextCount.setVisibility(View.GONE);
                    EditProfileActivity.this.mHometown.setPadding(0, 0, 0, 0);
                } else {
                    EditProfileActivity.this.setHometownFoces();
                }
            }
        });
        // Focus decides whether the counter is shown.
        this.mHometown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                EditProfileActivity.this.onHometownFocusChange(view, hasFocus);
            }
        });
        // The description gets the same newline collapsing, capped at 120 characters.
        this.mEtDesc.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return EditProfileActivity.filterDescInput(source, start, end, dest, dstart, dend);
            }
        }, new InputFilter.LengthFilter(PROFILE_DESC_MAX_LENGTH)});
        this.mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the description is empty after trimming, the counter and its padding go;
                // otherwise the counter is refreshed.
                if (StringUtils.isEmpty(EditProfileActivity.this.mEtDesc.getText().toString().trim())) {
                    EditProfileActivity.this.mDescTextCount.setVisibility(View.GONE);
                    try {
                        EditProfileActivity.this.mEtDesc.setPadding(0, 0, 0, 0);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                EditProfileActivity.this.setDescFoces();
            }
        });
        this.mEtDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                EditProfileActivity.this.onDescFocusChange(view, hasFocus);
            }
        });
    }

    // Collapses consecutive line breaks in the hometown
    private static CharSequence filterHometownInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejects an Enter typed right after a line break, e.g. typing "\n" into "a\n" at position
        // 2 is dropped, so no blank lines are created.
        if (dstart > 0 && "\n".equals(source) && "\n".equals(dest.subSequence(dstart - 1, dstart).toString())) {
            return "";
        }
        // Pasted runs of line breaks collapse to one, e.g. "a\n\n\nb" becomes "a\nb".
        if (source.toString().contains("\n\n")) {
            return source.toString().replaceAll("\\n+", "\n");
        }
        return null;
    }

    /**
     * Gaining focus shows the counter; losing it hides the counter and removes its padding.
     */
    private void onHometownFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setHometownFoces();
            return;
        }
        this.mHometownTextCount.setVisibility(View.GONE);
        this.mHometown.setPadding(0, 0, 0, 0);
    }

    // Collapses consecutive line breaks in the description
    private static CharSequence filterDescInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Same rule as the hometown filter: an Enter right after a line break is dropped.
        if (dstart > 0 && "\n".equals(source) && "\n".equals(dest.subSequence(dstart - 1, dstart).toString())) {
            return "";
        }
        if (source.toString().contains("\n\n")) {
            return source.toString().replaceAll("\\n+", "\n");
        }
        return null;
    }

    /**
     * Gaining focus shows the counter; losing it hides the counter and removes its padding.
     */
    private void onDescFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setDescFoces();
            return;
        }
        this.mDescTextCount.setVisibility(View.GONE);
        this.mEtDesc.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows "n/50" from the trimmed length and adds 20dp bottom padding so the counter does not
     * cover the text. The colour switches only at exactly the limit, e.g. 50 gives wy and 49 gives
     * a49.
     */
    private void setHometownFoces() {
        this.mHometownTextCount.setText(this.mHometown.getText().toString().trim().length() + "/50");
        this.mHometownTextCount.setVisibility(View.VISIBLE);
        this.mHometown.setPadding(0, 0, 0, ResourceUtils.dpToPx(20));
        KeyboardUtils.showKeyboard(this.mHometown);
        if (this.mHometown.getText().toString().trim().length() == PROFILE_HOMETOWN_MAX_LENGTH) {
            this.mHometownTextCount.setTextColor(getResources().getColor(R.color.wy));
        } else {
            this.mHometownTextCount.setTextColor(getResources().getColor(R.color.a49));
        }
    }

    /**
     * Same as the hometown counter with a limit of 120, e.g. "120/120" is coloured wy.
     */
    private void setDescFoces() {
        this.mDescTextCount.setText(this.mEtDesc.getText().toString().trim().length() + "/120");
        this.mDescTextCount.setVisibility(View.VISIBLE);
        this.mEtDesc.setPadding(0, 0, 0, ResourceUtils.dpToPx(20));
        KeyboardUtils.showKeyboard(this.mEtDesc);
        if (this.mEtDesc.getText().toString().trim().length() == PROFILE_DESC_MAX_LENGTH) {
            this.mDescTextCount.setTextColor(getResources().getColor(R.color.wy));
        } else {
            this.mDescTextCount.setTextColor(getResources().getColor(R.color.a49));
        }
    }

    /**
     * Focusability, touch focus and cursor are switched together; turning only one of them on or
     * off would leave the field half editable.
     */
    private static void setViewEditable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
    }

    /**
     * Without focusability the field cannot take focus, so it cannot be typed into, while its text
     * stays visible.
     */
    private static void setViewNotEditable(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    /**
     * With no changes the screen closes via super.finish. Otherwise the save starts, and the
     * screen stays open until uploadSuccess or an error callback.
     */
    private void editProfileDone() {
        if (!isProfileModified()) {
            super.finish();
        } else {
            saveProfile();
        }
    }

    @Override
    public ProfileEditPresenter createPresenter() {
        return createProfileEditPresenter();
    }

    /**
     * createPresenter delegates here, so this is the single place that picks the presenter
     * implementation.
     */
    public ProfileEditPresenter createProfileEditPresenter() {
        return new ProfileEditPresenterImpl();
    }

    @Override
    public String getCurrentPageName() {
        // Fixed page name handed to the base class.
        return "profile_info";
    }

    /**
     * The empty body replaces the base behaviour for this screen.
     */
    @Override
    protected void configSwipeBack() {
    }

    /**
     * monthOfYear is zero-based, e.g. 11 and 25 give "12.25"; only the string changes until Ensure
     * is tapped.
     */
    @Override
    public void onDateChanged(DatePicker datePicker, int monthOfYear, int dayOfMonth) {
        this.mBirthdayString = (monthOfYear + 1) + "." + dayOfMonth;
        Logger.verbose("mBirthdayString:" + this.mBirthdayString);
    }

    /**
     * Passes the chosen label and the holder's current adapter position, which setEditData uses as
     * the list index.
     */
    private void onEditItemSelected(String[] options, int infoType, String title, EditProfileComponent.ViewHolder viewHolder, AdapterView<?> adapterView, View view, final int position, long id) {
        setEditData(options[position], infoType, title, viewHolder.getAdapterPosition());
    }

    /**
     * Shows the edit/delete menu for one education or career entry. infoType is the entry type, 3 for
     * education and 4 for career, and is passed unchanged to AddProfileInfoActivity and
     * onConfirmDelete.
     */
    private void mItemClickDialog(String[] options, final int infoType, final String title, EditProfileComponent.ViewHolder viewHolder) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        STBaseDialogView.Builder builder = new STBaseDialogView.Builder(this);
        builder.setTitleEnable(false);
        final DialogItemAdapter dialogItemAdapter = new DialogItemAdapter(options, this);
        builder.setListAdapter(dialogItemAdapter);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EditProfileActivity.this.onEditItemSelected(options, infoType, title, viewHolder, adapterView, view, position, id);
            }
        });
        // A new dialog is built each time and stored so setEditData can dismiss it after handling
        // the choice.
        SMAlertDialog dialog = DialogUtils.createViewDialogWithCancel(this, builder.build(), true, null);
        this.mItemClickDialog = dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    onItemClickDialogDismiss(dialogInterface);
                }
            });
            this.mItemClickDialog.show();
        }
    }

    private void onItemClickDialogDismiss(DialogInterface dialogInterface) {
        this.mItemClickDialog = null;
    }

    @Override
    public void showToast(String text) {
        // Presenter failures arrive here, so the progress is dismissed before the message is
        // shown.
        this.mProgressBarUtil.dismissDialog();
        CommonUtils.showToast(this, text);
    }

    @Override
    public void showToast(@StringRes int resID) {
        // The resource text is also logged before the progress is dismissed.
        Logger.verbose("fail msg=" + getResources().getString(resID));
        this.mProgressBarUtil.dismissDialog();
        CommonUtils.showToast(this, resID);
    }

    /**
     * Fills every field from the model and returns on null. The birthday is written as date,
     * space, constellation, the shape getFormatedBirthday splits on the first space. The text
     * watchers are attached at the end, after the fields are filled.
     */
    @Override
    public void showUser(UserModel userModel) {
        Logger.verbose("show user");
        if (userModel == null) {
            return;
        }
        GlideHelper.withFragmentActivity(this).load(userModel.avatar).fitCenter().into(this.mIvAvatar);
        this.mEtUsername.setText(ResourceUtils.nullToEmpty(userModel.stageName));
        this.mGenderTextView.setText(GenderConverter.Companion.formatGender(Integer.valueOf(userModel.gender)));
        if (!StringUtils.isEmpty(userModel.birthday)) {
            String birthday = StringUtils.formatBirthday(userModel.birthday);
            this.mBirthdayView.setText(String.format("%s %s", birthday, ConstellationHelper.getConstellationOfYear(birthday)));
        }
        this.mMaritalStatus.setText(MaritalStatusConverter.Companion.formatMaritalStatus(Integer.valueOf(userModel.maritalStatus)));
        this.mHometown.setText(userModel.hometown);
        this.mEtDesc.setText(userModel.signature);
        this.mSidTextView.setText(String.valueOf(userModel.sid));
        setTextCountView();
    }

    @Override
    public void uploadSuccess() {
        this.mProgressBarUtil.dismissDialog();
        // RESULT_OK reaches a fragment that launched with a request code. super.finish skips the
        // unsaved-changes prompt.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        // Ends the non-cancelable progress started when the crop result arrived.
        this.mProgressBarUtil.dismissDialog();
        this.mIvAvatar.setImageBitmap(bitmap);
    }

    @Override
    public void onError(String msg) {
        // Goes through this.finish, so the unsaved-changes prompt still applies.
        finish();
    }

    @Override
    public void onUpdateBirthdayError(String msg) {
        this.mProgressBarUtil.dismissDialog();
        // The click already toggled the box, so flipping it restores the state before the failed
        // request; e.g. checked and failing returns it to unchecked.
        CheckBox checkBox = this.mBirthdayCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
        CommonUtils.showToast(this, msg);
    }

    @Override
    public void updateBirthdayStateSuccess(boolean isInvisible) {
        this.mProgressBarUtil.dismissDialog();
        // Posts the current user so other listeners on the bus see the new visibility.
        RxEventBus.getInstance().post(new UserModelEvent(UserManager2.INSTANCE.getCurrentUser()));
    }

    @Override
    public void onDeleteEducationSuccess() {
        // Refreshes through the bus rather than removing the row locally.
        updateData();
    }

    @Override
    public void onDeleteCareerSuccess() {
        updateData();
    }

    /**
     * Only RESULT_OK is processed, apart from the cropper's error code, which shows a toast. Code
     * 1 crops the returned data URI, code 2 crops the captured file at mTakePhotoPath, and the
     * crop code hands the result to the presenter. The add and edit codes each end in updateData
     * when data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode != 1) {
                if (requestCode != 2) {
                    if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        switch (requestCode) {
                            case AddProfileInfoActivity.EDIT_EDUCATION_REQUEST_CODE:
                                if (intent != null) {
                                    updateEducationResultData(intent, true);
                                }
                                break;
                            case AddProfileInfoActivity.EDIT_CAREER_REQUEST_CODE:
                                if (intent != null) {
                                    updateCareerResultData(intent, true);
                                }
                                break;
                            case AddProfileInfoActivity.ADD_EDUCATION_REQUEST_CODE:
                                if (intent != null) {
                                    updateEducationResultData(intent, false);
                                }
                                break;
                            case AddProfileInfoActivity.ADD_CAREER_REQUEST_CODE:
                                if (intent != null) {
                                    updateCareerResultData(intent, false);
                                }
                                break;
                        }
                    } else if (intent != null) {
                        // Progress is shown through showDialogWithCancel with both flags false
                        // while the presenter handles the crop; showAvatar or showToast dismisses
                        // it.
                        this.mProgressBarUtil.showDialogWithCancel(false, false);
                        presenter().handleCropResult(intent);
                    }
                } else {
                    Logger.verbose("get photo result");
                    // The capture result is read from the saved path, not the intent; a null URI
                    // ends the flow silently.
                    Uri fileUri = FileUtils.getFileUri(mTakePhotoPath);
                    if (fileUri != null) {
                        CropImage.ActivityBuilder cropBuilder = CropImage.activity(fileUri);
                        cropBuilder.setAspectRatio(1, 1);
                        // Both crop starts ask for a 1:1 area requested at 640 by 640 pixels, and
                        // the result comes back under the crop request code.
                        cropBuilder.setRequestedSize(640, 640);
                        cropBuilder.start(this);
                    }
                }
            } else if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    CropImage.ActivityBuilder cropBuilder = CropImage.activity(data);
                    cropBuilder.setAspectRatio(1, 1);
                    cropBuilder.setRequestedSize(640, 640);
                    cropBuilder.start(this);
                }
            } else {
                Logger.verbose("get gallery photo failed");
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            ToastUtils.showShortRes(R.string.v9);
        }
    }

    /**
     * Toolbar navigation and other finish calls land here. Only the own profile with changes asks
     * first; other users' profiles close at once, as does an unchanged own profile.
     */
    @Override
    public void finish() {
        if (isProfileModified() && this.isMe) {
            showConfirmExitDialog();
        } else {
            super.finish();
        }
    }

    /**
     * Chooses edit or delete by comparing the chosen label with the d1 and cv strings, so the menu
     * labels must come from those same resources. This runs only when isMe, so the current user's
     * lists are the displayed ones, indexed here by position.
     */
    private void setEditData(String option, final int infoType, String title, final int position) {
        // A new bean is built for every choice; only the fields set below are filled.
        AddProfileInfoBean addProfileInfoBean = new AddProfileInfoBean(Parcel.obtain());
        if (option.equals(getString(R.string.d1))) {
            if (infoType == AddProfileInfoActivity.EDIT_CAREER) {
                // position indexes the current user's list directly, which holds because rows are
                // only clickable when isMe.
                this.mEditCareerInfoModel = UserManager2.INSTANCE.getCurrentUser().career.get(position);
                addProfileInfoBean.index = "" + this.mEditCareerInfoModel.infoId;
                addProfileInfoBean.name = this.mEditCareerInfoModel.careerCompany;
                addProfileInfoBean.position = this.mEditCareerInfoModel.careerPosition;
                addProfileInfoBean.date_start = this.mEditCareerInfoModel.startTime;
                // An empty end time is sent as the d9k string, matching what the list shows.
                addProfileInfoBean.date_end = StringUtils.isEmpty(this.mEditCareerInfoModel.endTime) ? getString(R.string.d9k) : this.mEditCareerInfoModel.endTime;
                AddProfileInfoActivity.Companion.start(this, title, infoType, addProfileInfoBean, AddProfileInfoActivity.EDIT_CAREER_REQUEST_CODE);
            } else {
                this.mEditEducationInfoModel = UserManager2.INSTANCE.getCurrentUser().education.get(position);
                addProfileInfoBean.index = "" + this.mEditEducationInfoModel.infoId;
                addProfileInfoBean.name = this.mEditEducationInfoModel.school;
                addProfileInfoBean.date_start = this.mEditEducationInfoModel.startTime;
                addProfileInfoBean.date_end = StringUtils.isEmpty(this.mEditEducationInfoModel.endTime) ? getString(R.string.d9k) : this.mEditEducationInfoModel.endTime;
                AddProfileInfoActivity.Companion.start(this, title, infoType, addProfileInfoBean, AddProfileInfoActivity.EDIT_EDUCATION_REQUEST_CODE);
            }
        } else if (option.equals(getString(R.string.cv))) {
            if (infoType == AddProfileInfoActivity.EDIT_CAREER) {
                this.mEditCareerInfoModel = UserManager2.INSTANCE.getCurrentUser().career.get(position);
                addProfileInfoBean.index = "" + this.mEditCareerInfoModel.infoId;
                showConfirmDeleteDialog(infoType, addProfileInfoBean);
            } else {
                this.mEditEducationInfoModel = UserManager2.INSTANCE.getCurrentUser().education.get(position);
                addProfileInfoBean.index = "" + this.mEditEducationInfoModel.infoId;
                showConfirmDeleteDialog(infoType, addProfileInfoBean);
            }
        }
        // The menu is dismissed after either branch, and also when the label matches neither
        // string.
        AlertDialog alertDialog = this.mItemClickDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Pan mode is the default, and initView switches the own profile to resize. The views must be
     * bound before the presenter loads the user from the intent, and init before showCurrentUser,
     * whose showUser callback fills bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.b_);
        this.mGlobalKeyboardHandler = KeyboardUtils.observeContent(this);
        ButterKnife.bind(this);
        presenter().loadUserFromIntent(getIntent());
        init();
        presenter().showCurrentUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the album strip reflects changes made on the album screen.
        showAlbum();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before leaving so it does not stay up over the next screen.
        KeyboardUtils.hideKeyboardFromActivity(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard handlers from onCreate and showUser before the base teardown.
        this.mGlobalKeyboardHandler.detach();
        KeyboardUtils.removeWindowListener(this, this.mKeyboardListener);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to AppMethodBeat after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
