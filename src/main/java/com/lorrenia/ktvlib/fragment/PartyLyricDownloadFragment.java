/*
 * Shows a loading screen while a song's lyric data is fetched, but only once the RECORD_AUDIO
 * permission is held. show() creates the fragment with a LyricLoadPresenter and pushes it onto the
 * back stack. onCreateView injects the shared RoomStateManager and creates the PermissionHelper
 * that onStart() checks. Without permission, a RecordingPermissionFragment goes into a child
 * container and its OK button asks for the permission. The helper's callbacks then either remove
 * that child and start the presenter, or open the system app settings and close. The presenter
 * reports back through showDownloadSuccess() or loadLyricError(); the error, refusal and back
 * paths all close through finishSelf().
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.contract.PopupView;
import com.lorrenia.ktvlib.contract.SongDownloadView;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.LyricLoadPresenter;
import com.lorrenia.ktvlib.utils.CollabUtils;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;

import java.util.Set;

public class PartyLyricDownloadFragment extends BaseUshowFragment implements SongDownloadView<LyricInfo>, RecordingPermissionFragment.ClickListener, PermissionHelper.PermissionCallback {

    private static final String TAG = PartyLyricDownloadFragment.class.getSimpleName();

    private static final String PERMISSION_FRAGMENT = "PermissionFragment";
    private static final int REQUEST_PERMISSION_SETTING = 5201;
    @BindView(R.id.l9)
    View loadingView;
    /**
     * Left non-private so PartyInjectorImpl can set it in onCreateView, before the presenter
     * starts and a result calls setCurrentSong() on it.
     */
    public RoomStateManager mKTVDataManager;
    /**
     * Read by finishSelf() only when the host is a PartyActivity; if it is null there, closing
     * does nothing.
     */
    private LyricDownloadListener partyLyricDownloadListener;

    private PermissionHelper mPermissionsHelper;
    /**
     * Created on the first permission request and reused, so later onStart() calls put back the
     * same instance and showPermissionGranted() can remove it.
     */
    private RecordingPermissionFragment permissionFragment;

    public static PartyLyricDownloadFragment newInstance(SMMediaBean smMediaBean) {
        PartyLyricDownloadFragment partyLyricDownloadFragment = new PartyLyricDownloadFragment();
        partyLyricDownloadFragment.setPresenter(new LyricLoadPresenter(partyLyricDownloadFragment, smMediaBean));
        return partyLyricDownloadFragment;
    }

    /**
     * Same animations for enter and pop, and added to the back stack so Back or finishSelf()'s
     * popBackStack() can remove it; commitAllowingStateLoss() keeps the commit from throwing once
     * the host state is saved.
     */
    public static void show(FragmentManager fragmentManager, SMMediaBean smMediaBean, LyricDownloadListener downloadListener) {
        PartyLyricDownloadFragment partyLyricDownloadFragment = newInstance(smMediaBean);
        partyLyricDownloadFragment.setPartyLyricDownloadListener(downloadListener);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.ktv_c, R.anim.ktv_d, R.anim.ktv_c, R.anim.ktv_d)
                .add(R.id.z2, partyLyricDownloadFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showDownloadSuccess(SMMediaBean mediaBean, GetUserSongResponse lyric) {
        // The loader is hidden first, then the call stops if the fragment is detached, because the
        // child fragment manager and context below need an attached fragment.
        loadingView.setVisibility(View.GONE);
        if (!isAdded()) {
            return;
        }
        mKTVDataManager.setCurrentSong(lyric);
        CollabUtils.showLyricSelect(getChildFragmentManager(), lyric.getLyricInfo(getContext()), mediaBean.getMedia_type(),
                mediaBean.song.id, mediaBean.getStartRecordingPlayer());
    }

    @Override
    public void loadLyricError(String error) {
        // The toast shows only while the fragment is visible, but the fragment closes either way.
        if (isVisible()) {
            ToastUtils.showShortRes(R.string.ktv_ca);
        }
        finishSelf();
    }

    public void setPartyLyricDownloadListener(LyricDownloadListener partyLyricDownloadListener) {
        this.partyLyricDownloadListener = partyLyricDownloadListener;
    }

    public interface LyricDownloadListener {
        void onClose();
    }

    /**
     * Inside PartyActivity, closing is left to the listener. In any other host, the back stack is
     * popped: the parent fragment's child manager if there is a parent, otherwise the activity's
     * support manager. Exceptions from either path are swallowed.
     */
    private void finishSelf() {
        try {
            if (getActivity() instanceof PartyActivity) {
                if (partyLyricDownloadListener != null) {
                    partyLyricDownloadListener.onClose();
                }
            } else {
                FragmentManager fragmentManager = null;
                Fragment parentFragment = getParentFragment();
                FragmentActivity activity = getActivity();
                if (parentFragment != null) {
                    fragmentManager = parentFragment.getChildFragmentManager();
                } else if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.ktv_W0, container, false);
        ButterKnife.bind(this, view);
        PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
        builder.setActivityModule(new PartyActivityModule((PartyActivity) activity));
        builder.build().injectPartyLyricDownloadFragment(this);

        // This fragment is both host and PermissionCallback, so results come back through
        // onPermissionsGranted() and onShowTooManyTimes().
        mPermissionsHelper = PermissionHelper.create(this, this, "android.permission.RECORD_AUDIO");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the start() in showPermissionGranted(); a recreated view starts the presenter
        // again from onStart().
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    public void onShowRationale() {

    }

    public void onShowSettingsHint() {

    }

    @Override
    public void onOKClick() {
        mPermissionsHelper.requestPermissions();
    }

    @Override
    public void onPermissionsGranted(Set<String> set) {
        // Granted: remove the prompt and start loading. Denied with no further request allowed: go
        // to settings and close. Denied but askable again: nothing changes and the prompt stays.
        if (mPermissionsHelper.hasPermissions()) {
            showPermissionGranted();
        } else if (!mPermissionsHelper.canRequestAgain()) {
            showPermissionRefused();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can turn the raw result into its callbacks on this fragment.
        mPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onShowTooManyTimes() {
        showPermissionRefused();
    }

    @Override
    public void onStart() {
        // Runs on every start, so when the permission is held the presenter's start() runs again
        // each time the fragment comes back; the inherited flag is cleared before super.onStart()
        // is called.
        isNeedStartOnStart = false;
        super.onStart();
        if (!mPermissionsHelper.hasPermissions()) {
            showRequestPermission();
        } else {
            showPermissionGranted();
        }
    }

    private void showPermissionGranted() {
        if (permissionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
        }
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void showRequestPermission() {
        if (permissionFragment == null) {
            permissionFragment = RecordingPermissionFragment.newInstance(1);
            permissionFragment.setOkClickListener(this);
        }
        try {
            // replace() with the tag keeps a single prompt in container R.id.Vd; if the
            // transaction throws, it is only logged and no prompt is shown.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.Vd, permissionFragment, PERMISSION_FRAGMENT)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionRefused() {
        // Opens this app's system details page, where the permission can be switched on, then
        // closes the fragment right after starting that activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", App.INSTANCE.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
        finishSelf();
    }

    @Override
    public void onBackClick() {
        finishSelf();
    }

    private PopupView mPresenter;

    @Override
    public PopupView getPresenter() {
        return mPresenter;
    }

    public void setPresenter(Object presenter) {
        setPresenter((PopupView) presenter);
    }

    public void setPresenter(PopupView presenter) {
        mPresenter = presenter;
    }

}
