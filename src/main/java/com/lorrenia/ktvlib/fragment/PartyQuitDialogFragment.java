/*
 * Shows a two-button dialog when leaving a party room; its texts and actions depend on an integer
 * quit type and the current room's mode. showWithType obtains the controller's dialog instance,
 * stores the type in its arguments and adds it under the tag "quit" unless it is already added or
 * showing. onStart then reads the type back and sets the texts. The left button either dismisses
 * or, for type 1, records a float-window permission refusal and exits. The right button either
 * minimizes to a floating window or exits through the shared PartyRoomController.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseDialogFragment;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.PartyContract;
import com.lorrenia.ktvlib.party.PartyPreferences;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.RoomBean;

public class PartyQuitDialogFragment extends BaseDialogFragment implements PartyContract.View<RoomBean> {

    /**
     * Set only by showWithType. While it is null, the right button does nothing and exiting only
     * logs the event, leaving the dialog open.
     */
    private PartyRoomController controller;
    /**
     * Holds 0 until onStart copies the QUIT_KEY argument into it; both click handlers branch on
     * it.
     */
    private int quitType = 0;
    private static final String logTag = PartyQuitDialogFragment.class.getSimpleName();

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    public void setPresenter(Object presenter) {
        // Casts without checking, so a presenter of another type throws ClassCastException.
        bindPresenter((PartyContract.Presenter) presenter);
    }

    public static void show(FragmentManager fm, PartyRoomController controller) {
        // Uses type 1, the type both buttons treat as a float-window permission refusal.
        showWithType(fm, controller, 1);
    }

    public static void showWithType(FragmentManager fm, PartyRoomController controller, int quitType) {
        if (fm != null) {
            // Arguments and controller are replaced on every call, before the dialog is shown.
            final PartyQuitDialogFragment dialog = controller.getQuitDialogFragment();
            Bundle args = new Bundle();
            args.putInt("QUIT_KEY", quitType);
            dialog.setArguments(args);
            dialog.controller = controller;

            try {
                FragmentTransaction ft = fm.beginTransaction();

                // An added dialog is only shown again in its own transaction. Otherwise it is
                // added only when not showing and when no fragment holds the "quit" tag, so a
                // second "quit" fragment is not added.
                if (dialog.isAdded()) {
                    fm.beginTransaction().show(dialog).commit();
                    fm.executePendingTransactions();
                } else if (dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
                    if (fm.findFragmentByTag("quit") == null) {
                        ft.add(dialog, "quit");

                        ft.show(dialog);
                        // Allowing state loss keeps the commit from throwing after the activity
                        // saved its state. executePendingTransactions makes the add take effect at
                        // once.
                        ft.commitAllowingStateLoss();
                        fm.executePendingTransactions();
                    }
                }
            } catch (Exception e) {
                // A failed transaction is only logged, and the dialog stays hidden.
                AppLogger.log(logTag, "PartyQuitDialogFragment error " + e);
            }


        } else {
            AppLogger.log(logTag, "fragmentManager is null");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Window window = requireDialog().getWindow();
        if (window != null) {
            // Window.requestFeature must run before content is set on the dialog, which is why
            // this happens before inflating.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }

        final View rootView = inflater.inflate(R.layout.fragment_party_quit_dialog, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateButtons();
    }

    private void updateButtons() {
        // Read again on every start; defaults to 1 when no argument was stored.
        quitType = requireArguments().getInt(
                "QUIT_KEY",
                1);

        // The room kind comes from the current room's mode: 0 is a KTV room, 1 a multi-chat room.
        RoomBean room = KtvRoomManager.INSTANCE.getRoomState().getRoom();
        // Mode 0 handles types 4 to 6 and mode 1 handles types 2 and 3. Any other type for these
        // modes keeps the layout's default texts.
        if (room != null && room.roomMode == 0) {
            if (quitType == 4) {
                //退出房间
                tvInfo.setText(ResourceUtils.getString(R.string.dialog_float_window_tip_ktv_content));
                tv_left.setText(ResourceUtils.getString(R.string.party_sing_cancel_tip));
                tv_right.setText(ResourceUtils.getString(R.string.dialog_exit));
            } else if (quitType == 5) {
                tvInfo.setText(ResourceUtils.getString(R.string.party_float_window_ktv_in_queue));
                tv_left.setText(ResourceUtils.getString(R.string.party_sing_cancel_tip));
                tv_right.setText(ResourceUtils.getString(R.string.dialog_float_window_tip_minimize));
            } else if (quitType == 6) {
                tvInfo.setText(ResourceUtils.getString(R.string.party_float_window_ktv_singing));
                tv_left.setText(ResourceUtils.getString(R.string.party_sing_cancel_tip));
                tv_right.setText(ResourceUtils.getString(R.string.dialog_float_window_tip_minimize));
            }
        } else if (room != null && room.roomMode == 1) {
            if (quitType == 2) {
                tvInfo.setText(ResourceUtils.getString(R.string.dialog_float_window_tip_multichat_content));
                tv_left.setText(ResourceUtils.getString(R.string.party_sing_cancel_tip));
                tv_right.setText(ResourceUtils.getString(R.string.dialog_exit));
            } else if (quitType == 3) {
                tvInfo.setText(ResourceUtils.getString(R.string.party_float_window_multi_chat_on_seat));
                tv_left.setText(ResourceUtils.getString(R.string.party_sing_cancel_tip));
                tv_right.setText(ResourceUtils.getString(R.string.dialog_float_window_tip_minimize));
            }
        } else {
            // With no room or another mode, the dialog becomes a float-window permission request
            // with refuse and enable buttons. A close click is logged each time it starts.
            String title = ResourceUtils.getString(R.string.party_float_window_premission_apply);
            tvInfo.setText(title);
            tv_left.setText(ResourceUtils.getString(R.string.online_refuse));
            tv_right.setText(ResourceUtils.getString(R.string.online_enable));

            AppEventLogger.getInstance().trackClick("party_room", "close_party_room", "", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick
    public void clickLeftBtn(View view) {
        // Only type 1 leaves the room from the left button and counts a quit. Every other type
        // just calls dismissAllowingStateLoss() and stays.
        if (quitType == 1) {
            // Each refusal adds one to the stored count and stamps the current time, as the right
            // button also does for type 1.
            PartyPreferences.INSTANCE.setFloatWindowPermissionRefuseCount(PartyPreferences.INSTANCE.getFloatWindowPermissionRefuseCount() + 1);
            PartyPreferences.INSTANCE.setFloatWindowPermissionRefuseTime(System.currentTimeMillis());
            exitParty();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void exitParty() {
        // The exit event is logged even when no controller is set and nothing was dismissed.
        dismissAndExit();

        AppEventLogger.getInstance().trackClick("party_room", "exit", "", null);
    }

    private void dismissAndExit() {
        if (controller != null) {
            // Dismissed first, then exitRoom runs with no completion callback.
            dismissAllowingStateLoss();
            controller.exitRoom((Runnable) null);
        }
    }

    @OnClick
    public void clickRightBtn(View view) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (controller != null && activity != null) {
            dismissAllowingStateLoss();
            // Example: type 3 minimizes, while type 2 or 4 exits the room; type 1 minimizes and
            // also records a refusal.
            if (quitType == 1 || quitType == 3 || quitType == 5 || quitType == 6) {
                minimizeToFloatingWindow(activity);
                if (quitType == 1) {
                    PartyPreferences.INSTANCE.setFloatWindowPermissionRefuseCount(PartyPreferences.INSTANCE.getFloatWindowPermissionRefuseCount() + 1);
                    PartyPreferences.INSTANCE.setFloatWindowPermissionRefuseTime(System.currentTimeMillis());
                }
            } else {
                exitParty();
            }

        }
    }

    private void minimizeToFloatingWindow(BaseActivity activity) {
        // Minimizing is delegated to the controller's handleOperation; this method adds only the
        // click event.
        controller.handleOperation(740003);
        AppEventLogger.getInstance().trackClick("party_room", "Minimize", "", null);
    }


    public void bindPresenter(PartyContract.Presenter presenter) {

    }


}
