/*
 * Shows a profile user's album photos in full screen by hosting one album-browser fragment in the
 * container with id cm0. The photo list and the photo to open first arrive as Parcelable intent
 * extras in onCreate. On each onStart the fragment is found or created, attached or shown, and
 * then given that content. The back key finishes the whole activity, so the fragment's back-stack
 * entry is never popped on its own. The paired AppMethodBeat.i/o calls with matching ids bracket
 * each method for Matrix method tracing.
 */
package com.lorrenia.quasato.profile.profiletab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumBrowserForProfileTabFragment;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.ArrayList;
import java.util.List;

public class ProfileTabAlbumActivity extends SMBaseActivity {

    @BindView(R.id.cm0)
    RelativeLayout mAlbumFragment;
    /**
     * Cached across onStart calls, so later starts reuse the same fragment instead of creating
     * another.
     */
    private AlbumBrowserForProfileTabFragment mAlbumBrowserFragment;

    /**
     * These initial values are replaced in onCreate by the intent extras, which are null when an
     * extra is absent.
     */
    List<UserAlbum.UserAlbumPhoto> photos = new ArrayList<>();
    UserAlbum.UserAlbumPhoto photoToShow = new UserAlbum.UserAlbumPhoto();

    public static final String PARAM_USER_PHOTO_TO_SHOW = "param_user_photo_to_show";
    public static final String PARAM_USER_PHOTO_LIST = "param_user_photo_list";

    public ProfileTabAlbumActivity() {
        AppMethodBeat.i(57463);
        AppMethodBeat.o(57463);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(57467);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_);
        ButterKnife.bind(this);
        // The extras are read after setContentView and bind, so the cm0 container exists before
        // onStart adds the fragment into it.
        photos = getIntent().getParcelableArrayListExtra(PARAM_USER_PHOTO_LIST);
        photoToShow = getIntent().getParcelableExtra(PARAM_USER_PHOTO_TO_SHOW);
        AppMethodBeat.o(57467);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(57469);
        // Runs before super.onStart and on every start, so setUpContent is called again each time
        // the activity comes back to the foreground.
        initFragmentContent();
        super.onStart();
        AppMethodBeat.o(57469);
    }

    private void initFragmentContent() {
        AppMethodBeat.i(57473);
        if (mAlbumBrowserFragment == null) {
            // After the activity is recreated, the fragment manager restores the fragment into
            // cm0, and this lookup picks it up instead of adding a duplicate.
            mAlbumBrowserFragment = (AlbumBrowserForProfileTabFragment) getSupportFragmentManager().findFragmentById(R.id.cm0);
        }
        if (mAlbumBrowserFragment == null) {
            mAlbumBrowserFragment = new AlbumBrowserForProfileTabFragment();
        }
        if (!mAlbumBrowserFragment.isAdded()) {
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // state is saved; the commit is scheduled, not run at once.
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.cm0, mAlbumBrowserFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).show(mAlbumBrowserFragment).addToBackStack(null).commitAllowingStateLoss();
        }

        AlbumExtra extra = AlbumExtra.createDefault();
        // The same fragment instance receives the content whether it was just added or already
        // present, with default album options.
        mAlbumBrowserFragment.setUpContent(photos, photoToShow, extra);
        AppMethodBeat.o(57473);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(57480);
        // Finishing directly skips the default behaviour, which would first pop the back-stack
        // entry added above and leave an empty container.
        finish();
        AppMethodBeat.o(57480);
    }

    public void startActivity(List<UserAlbum.UserAlbumPhoto> photos,
                              UserAlbum.UserAlbumPhoto photoToShow, Intent intent) {
        AppMethodBeat.i(57477);
        // The cast requires photos to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(PARAM_USER_PHOTO_LIST, (ArrayList<? extends Parcelable>) photos);
        intent.putExtra(PARAM_USER_PHOTO_TO_SHOW, photoToShow);
        this.startActivity(intent);
        AppMethodBeat.o(57477);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change together with this activity to the Matrix tracer after the
        // framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
