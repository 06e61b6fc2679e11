/*
 * Runs the camera, microphone and storage permission step for live video. Messages 53 and 56
 * record which request is active and start requestPermission. That method either reports success
 * at once or shows a RecordingPermissionFragment. The grant, dismiss and refuse paths each remove
 * the fragment. Grant and dismiss answer with a code derived from the request: 54 or 55 after 53,
 * 57 or 58 otherwise. Refusal opens the app's system settings page instead. The host must pass
 * onRequestPermissionsResult through to this class for the helper to see system results.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper;

import java.util.Set;

/**
 * 权限管理器
 */
public class LiveVideoPermissionDelegate extends LiveRoomBasePresenter {

    private FragmentManager fragmentManager;
    private PermissionHelper permissionHelper;
    private RecordingPermissionFragment permissionFragment;
    /**
     * Either 53 or 56 once a message arrives. Before that it is 0, which every ternary treats the
     * same as 56.
     */
    private int requestCode;
    private String tag = "LiveRoomVideoPermissionDelegate";
    private void showPermissionFragment() {
        if (permissionFragment == null) {
            // Created once and reused until removePermissionFragment clears it.
            permissionFragment = RecordingPermissionFragment.newInstance(2);
        }
        if ((FragmentActivity) getActivity() != null) {
            if (fragmentManager == null) {
                // Cached here, and removePermissionFragment relies on it. Without it, the fragment
                // reference is never cleared.
                fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
            }
            try {
                // Replaces whatever fragment sits in that container. Allowing state loss lets the
                // commit go through after the activity has saved its state.
                fragmentManager.beginTransaction().replace(R.id.d9, permissionFragment, "permission").commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPermissionDismissed() {
        // For example, requestCode 53 sends 55, and 56 sends 58.
        sendLiveMessageWithCode(this.requestCode == 53 ? 55 : 58);
        this.removePermissionFragment();
    }

    public void requestPermission() {
        if (activity == null) return;
        if (this.permissionHelper == null) {
            // Built once per delegate. Later calls reuse it and its callback.
            this.permissionHelper = PermissionHelper.create(activity, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionsGranted(Set<String> permissions) {
                    // The full set is checked, not just the permissions passed in. If some
                    // permission is still denied but a rationale can be shown, nothing happens and
                    // the fragment stays up.
                    if (permissionHelper.isGranted()) {
                        onPermissionGranted();
                    } else if (!permissionHelper.shouldShowRationale()) {
                        onPermissionRefused();
                    }
                }

                @Override
                public void onShowTooManyTimes() {
                    // After too many prompts, the user is sent to settings and the helper's count
                    // is reset.
                    onPermissionRefused();
                    if(permissionHelper!=null){
                        permissionHelper.reset();
                    }
                }
            }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // With all permissions already held, the fragment is skipped and success is reported at
        // once.
        if (permissionHelper != null && !permissionHelper.isGranted()) {
            showPermissionFragment();
        } else {
            onPermissionGranted();
        }
    }

    public boolean hasPermissionFragment() {
        return permissionFragment != null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void removePermissionFragment() {
        if (permissionFragment == null) return;
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
            permissionFragment = null;
        }
    }

    public void onPermissionGranted() {
        // For example, requestCode 53 sends 54, and 56 sends 57. The fragment is removed before
        // the message is sent.
        int code = this.requestCode == 53 ? 54 : 57;
        this.removePermissionFragment();
        sendLiveMessageWithCode(code);
    }

    public void onPermissionRefused() {
        Logger.verboseTagged(tag, "showPermissionRefused");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        if (getActivity() != null) {
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            // The settings page is opened with request code 3, and the fragment is removed whether
            // or not an activity exists.
            getActivity().startActivityForResult(intent, 3);
        }
        this.removePermissionFragment();
    }

    public void checkPermission() {
        // With no helper yet, this falls back to requestPermission, which may show the fragment.
        // Otherwise it asks the system directly.
        if (this.permissionHelper != null) {
            if (this.permissionHelper.isGranted()) {
                this.onPermissionGranted();
            } else {
                this.permissionHelper.requestPermissions();
            }
        } else {
            requestPermission();
        }
    }

    public LiveVideoPermissionDelegate(Activity activity, LiveRoomDelegate parent) {
        super(activity, parent);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 53:
                requestCode = 53;
                requestPermission();
                break;
            case 56:
                requestCode = 56;
                requestPermission();
                break;
        }
    }
}
