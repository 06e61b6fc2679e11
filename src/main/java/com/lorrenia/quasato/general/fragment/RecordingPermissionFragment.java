/*
 * Shows camera and storage permission rows before recording and hides some of them depending on
 * the entry type passed in its arguments. Back and OK clicks go to a ClickListener, which comes
 * from the host activity on attach or from setOkClickListener. View fields are bound in
 * onViewCreated and unbound in onDestroyView.
 */
package com.lorrenia.quasato.general.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.quasato.general.R;

public final class RecordingPermissionFragment extends BaseUshowFragment {
    /**
     * Argument key holding one of the TYPE_ constants below.
     */
    private static final String TYPE_FROM = "from";

    /**
     * Entry types passed to newInstance; onViewCreated uses them to decide which permission rows
     * stay visible.
     */
    public static final int TYPE_JUKEBOX = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_VOCAL = 3;
    public static final int TYPE_VOCAL_CHALLENGE = 4;
    public static final int TYPE_RECORDING_SONGS = 5;
    private static final String KEY_HIDE_CAMERA_PERMISSION = "key_hide_camera_permission";

    @BindView(R.id.lyt_permission_camera) RelativeLayout lytPermissionCamera;
    @BindView(R.id.lyt_permission_storage) RelativeLayout lytPermissionStorage;

    private int mType = -1;
    /**
     * Receives back and OK clicks; it is cleared in onDetach.
     */
    private ClickListener mClickListener;
    private Unbinder mUnbinder;

    public static RecordingPermissionFragment newInstance(int type) {
        return newInstance(type, false);
    }

    public static RecordingPermissionFragment newInstance(int type, boolean hideCameraPermission) {
        RecordingPermissionFragment fragment = new RecordingPermissionFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_FROM, type);
        args.putBoolean(KEY_HIDE_CAMERA_PERMISSION, hideCameraPermission);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements ClickListener is used as the listener here.
        if (context instanceof ClickListener) {
            mClickListener = (ClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recording_permission, container, false);
    }

    @Override
    public void onDetach() {
        mClickListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view fields so they do not outlive the
        // fragment's view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt(TYPE_FROM, -1);
            // Jukebox, vocal and vocal challenge hide the camera row; recording songs and jukebox
            // hide the storage row. So jukebox hides both rows, while live or the default -1 shows
            // both.
            if (type == TYPE_JUKEBOX || type == TYPE_VOCAL || type == TYPE_VOCAL_CHALLENGE) {
                lytPermissionCamera.setVisibility(View.GONE);
            }

            if (type == TYPE_RECORDING_SONGS || type == TYPE_JUKEBOX) {
                lytPermissionStorage.setVisibility(View.GONE);
            }
            // This flag can only hide the camera row; it never brings back a row that the type
            // already hid.
            boolean hideCameraPermission = args.getBoolean(KEY_HIDE_CAMERA_PERMISSION, false);
            if (hideCameraPermission) {
                lytPermissionCamera.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void clickBack() {

        // Without a listener, back falls through to the activity's own back handling.
        if (mClickListener != null) {
            mClickListener.onBackClick();
        } else {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.btn_ok)
    public void clickOK() {
        // OK has no default action, so with no listener the click is ignored.
        if (mClickListener != null) {
            mClickListener.onOKClick();
        }
    }

    /**
     * Replaces the listener taken from the activity, but onDetach clears it, so after a re-attach
     * only an activity that implements ClickListener supplies one.
     */
    public void setOkClickListener(ClickListener listener) {
        mClickListener = listener;
    }


    public interface ClickListener {
        void onBackClick();
        void onOKClick();
    }
}
