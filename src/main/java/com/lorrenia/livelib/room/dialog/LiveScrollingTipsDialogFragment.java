/*
 * Shows a non-cancelable confirm dialog about scrolling in the live room, with a "do not show
 * again" toggle. showDialog adds a new instance under the "scroll" tag unless one is already
 * present. The two buttons report to a Listener and close the dialog, and confirming with the
 * toggle selected stores the current time in app preferences.
 */
package com.lorrenia.livelib.room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.livelib.R;

public class LiveScrollingTipsDialogFragment extends DialogFragment implements View.OnClickListener {
    private Listener mListener;
    private View no_tip_choice;
    private View dialog_ok;
    private View dialog_cancel;

    /**
     * A null FragmentManager does nothing. The instance is created here, so isAdded is false and
     * it has no dialog yet, which leaves the tag lookup to decide whether it is added. Any
     * exception during the transaction is swallowed and nothing is shown.
     */
    public static void showDialog(final FragmentManager fm, Listener listener) {
        AppMethodBeat.i(128853);
        if (fm != null) {
            LiveScrollingTipsDialogFragment pDialog = new LiveScrollingTipsDialogFragment();
            try {
                final FragmentTransaction transaction = fm.beginTransaction();
                if (pDialog.isAdded()) {
                    fm.beginTransaction().remove(pDialog).commit();
                    fm.executePendingTransactions();
                } else if (pDialog.getDialog() != null && pDialog.getDialog().isShowing()) {
                    // 已在显示，不再重复添加
                } else if (fm.findFragmentByTag("scroll") == null) {
                    transaction.add(pDialog, "scroll");
                    // Not cancelable means the back key and outside taps do not close it; only the
                    // two buttons do.
                    pDialog.setCancelable(false);
                    pDialog.setOnClickListener(listener);
                    // Allowing state loss avoids an exception if the host has already saved its
                    // state. executePendingTransactions then adds the fragment at once, so a
                    // second call finds the tag.
                    transaction.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                    transaction.show(pDialog);
                }
            } catch (Exception e) {
            }
        }
        AppMethodBeat.o(128853);
    }

    public void setOnClickListener(Listener listener) {
        mListener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(128856);
        Window window = getDialog().getWindow();
        if (window != null) {
            final int layoutAnimation = android.R.style.Animation_Dialog;
            // requestFeature must be called before the window's content is set, which is why it
            // runs here before the view is returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(layoutAnimation);
        }
        View view = inflater.inflate(R.layout.dialog_live_scrolling_tips, container, false);
        no_tip_choice = view.findViewById(R.id.no_tip_choice);
        dialog_ok = view.findViewById(R.id.dialog_ok);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        no_tip_choice.setOnClickListener(this);
        dialog_ok.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        AppMethodBeat.o(128856);
        return view;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(128860);
        int id = v.getId();
        if (id == R.id.no_tip_choice) {
            // The toggle state lives only in the view's selected flag, which is read when confirm
            // is pressed.
            no_tip_choice.setSelected(!no_tip_choice.isSelected());
        } else if (id == R.id.dialog_ok) {
            if (mListener != null) {
                // The time is saved only when a listener is set; with no listener, confirm just
                // closes the dialog.
                if (no_tip_choice.isSelected()) {
                    AppPreferences.INSTANCE.setScrollingTipsHiddenTime(System.currentTimeMillis());
                }
                mListener.onConfirm();
            }
            // dismissAllowingStateLoss avoids a crash when the click arrives after the state has
            // been saved.
            dismissAllowingStateLoss();
        } else if (id == R.id.dialog_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismissAllowingStateLoss();
        }
        AppMethodBeat.o(128860);
    }

    public interface Listener {
        /**
         * 点击确定
         */
        void onConfirm();

        /**
         * 点击取消按钮
         */
        void onCancel();
    }
}
