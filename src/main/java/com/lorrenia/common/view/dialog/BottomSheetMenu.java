/*
 * Builds and shows a bottom-sheet menu as soon as it is constructed. Each constructor stores its
 * arguments in fields, then calls showMenu. showMenu reads those fields once to build the list of
 * icon-and-text items, attaches a click handler, creates the dialog and shows it. A click is
 * routed to ActionListener by comparing the clicked item's text with string resources, and the
 * dialog is then dismissed. Dismiss and cancel events go through fields, so listeners set after
 * construction are still called.
 */
package com.lorrenia.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.ArrayList;

public class BottomSheetMenu {

    /**
     * Callbacks for item clicks. The one that runs is chosen by the clicked item's text, not by
     * its position in the list.
     */
    public interface ActionListener {
        void onSecondOption();

        void onFirstOption();

        void onExtraAction();

        void onThirdOption();

        void onFourthOption();
    }

    /**
     * Assigned by showMenu during construction. show() and the click handler check it for null
     * before using it.
     */
    private BottomSheetDialog bottomSheetDialog;

    private Context context;

    //dismiss回调
    private DialogInterface.OnDismissListener dismissListener;
    //取消回调
    private DialogInterface.OnCancelListener cancelListener;
    //最上边的title
    private String title;

    private ActionListener listener;

    /**
     * When true, showMenu adds one more item after the two fixed items.
     */
    private boolean showExtraOption;

    /**
     * Chooses an optional leading item: 1 and 2 each add a different item. Any other value,
     * including the default 0 used by constructors without this argument, adds no leading item.
     */
    private int styleMode;

    /**
     * Passed to BottomSheetBuilder. Only the six-argument constructor sets it, so the other
     * constructors build with false.
     */
    private boolean darkTheme = false;

    /**
     * Delegates with showExtraOption false. styleMode stays 0, so this menu holds only the two
     * fixed items.
     */
    public BottomSheetMenu(Context context, String title, ActionListener listener) {
        this(context, title, false, listener);
    }

    /**
     * @param showExtraOption 是否追加额外的选项
     */
    public BottomSheetMenu(Context context, String title, boolean showExtraOption, ActionListener listener) {
        AppMethodBeat.i(72893);
        this.context = context;
        this.title = title;
        this.showExtraOption = showExtraOption;
        this.listener = listener;
        // Every field that showMenu reads must be assigned before this call, because the items are
        // built once here and later field changes do not reach the menu that is shown.
        showMenu();
        AppMethodBeat.o(72893);
    }

    /**
     * Leaves showExtraOption false, so the menu is an optional leading item chosen by styleMode
     * plus the two fixed items.
     */
    public BottomSheetMenu(Context context, String title, int styleMode, ActionListener listener) {
        AppMethodBeat.i(72898);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.styleMode = styleMode;
        showMenu();
        AppMethodBeat.o(72898);
    }


    public BottomSheetMenu(Context context, String title, boolean showExtraOption, int styleMode, ActionListener listener) {
        AppMethodBeat.i(72901);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.showExtraOption = showExtraOption;
        this.styleMode = styleMode;
        showMenu();
        AppMethodBeat.o(72901);
    }

    /**
     * The only constructor that sets darkTheme, so it must be assigned before showMenu creates the
     * builder.
     */
    public BottomSheetMenu(Context context, String title, boolean showExtraOption, int styleMode, ActionListener listener, boolean darkTheme) {
        AppMethodBeat.i(72904);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.showExtraOption = showExtraOption;
        this.styleMode = styleMode;
        this.darkTheme = darkTheme;
        showMenu();
        AppMethodBeat.o(72904);
    }

    /**
     * Items are added in a fixed order. For example, styleMode 2 with showExtraOption true gives
     * four items: the styleMode-2 item, the two fixed items, then the extra item. styleMode 0 with
     * false gives just the two fixed items.
     */
    private void showMenu() {
        AppMethodBeat.i(72915);
        BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder(context, darkTheme);
        ArrayList<BottomSheetBuilder.Item> items = new ArrayList<>();
        if (styleMode == 1) {
            items.add(new BottomSheetBuilder.Item(R.drawable.F, ResourceUtils.getString(R.string.a)));
        } else if (styleMode == 2) {
            items.add(new BottomSheetBuilder.Item(R.drawable.G, ResourceUtils.getString(R.string.b)));
        }

        items.add(new BottomSheetBuilder.Item(R.drawable.I, ResourceUtils.getString(R.string.q)));
        items.add(new BottomSheetBuilder.Item(R.drawable.J, ResourceUtils.getString(R.string.d)));

        if (showExtraOption) {
            items.add(new BottomSheetBuilder.Item(R.drawable.H, ResourceUtils.getString(R.string.c)));
        }
        // The handler finds the action by resolving each string again and comparing it with the
        // item text, checking in the order shown. If two resources gave the same text, the earlier
        // branch would win. Text that matches nothing calls no callback, but the dialog is still
        // dismissed.
        bottomSheetBuilder.setItems(items, new BottomSheetBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position, @NonNull BottomSheetBuilder.Item item) {
                AppMethodBeat.i(72879);
                if (listener != null) {
                    if (ResourceUtils.getString(R.string.q).equals(item.getText())) {
                        listener.onThirdOption();
                    } else if (ResourceUtils.getString(R.string.d).equals(item.getText())) {
                        listener.onFourthOption();
                    } else if (ResourceUtils.getString(R.string.c).equals(item.getText())) {
                        listener.onSecondOption();
                    } else if (ResourceUtils.getString(R.string.a).equals(item.getText())) {
                        listener.onExtraAction();
                    } else if (ResourceUtils.getString(R.string.b).equals(item.getText())) {
                        listener.onFirstOption();
                    }
                }
                // The dialog is dismissed after every click, whether or not a listener is set.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                AppMethodBeat.o(72879);
            }
        });
        // A null or empty title leaves the builder without a title.
        if (!TextUtils.isEmpty(title)) {
            bottomSheetBuilder.setTitle(title);
        }

        bottomSheetDialog = bottomSheetBuilder.create();
        // The wrapper reads dismissListener when the event fires. A listener passed to the setter
        // after construction, while the dialog is already showing, is therefore still called.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppMethodBeat.i(72880);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                AppMethodBeat.o(72880);
            }
        });

        // Reads cancelListener when the event fires, for the same reason as the dismiss wrapper
        // above.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppMethodBeat.i(72882);
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
                AppMethodBeat.o(72882);
            }
        });

        // The dialog is shown here, so constructing the object is enough to display the menu.
        bottomSheetDialog.show();
        AppMethodBeat.o(72915);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener3(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows the same dialog again, for example after it was dismissed. The items and title built
     * at construction are reused.
     */
    public void show() {
        AppMethodBeat.i(72911);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
        AppMethodBeat.o(72911);
    }
}
