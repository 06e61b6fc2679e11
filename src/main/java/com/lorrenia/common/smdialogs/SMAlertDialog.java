/*
 * Builds and shows a themed AlertDialog entirely from a Builder that holds every setting; the
 * dialog keeps a reference to that Builder and reads it again at layout time and at click time.
 * The constructor applies the listeners and picks the window gravity and background: a bottom
 * sheet when items are set, a centered box otherwise. onCreate then calls createWithBuilder, which
 * sets up one of three layouts: a scrolling item list, a custom view, or the standard title, icon,
 * message and buttons. Button clicks call the positive or negative listener, then auto-dismiss if
 * enabled, then the neutral listener. setView and setCustomTitle store into the Builder and, once
 * the layout exists, apply the change at once.
 */
package com.lorrenia.common.smdialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DisplayUtils;

/**
 * @see SMAlertDialog.Builder
 */
public final class SMAlertDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Bound only in list mode, when createWithBuilder inflates dialog_sm_list.
     */
    protected RecyclerView recyclerView;
    /**
     * Created in the constructor only when builder.items is non-null, so it stays null for every
     * other mode.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Public and not assigned by this class; when a caller sets it, dismiss hides the soft
     * keyboard from it before closing.
     */
    public EditText editText;
    /**
     * Shared with the creating Builder and written to later as well: initTitle may store a default
     * title, and setView and setCustomTitle replace views in it.
     */
    protected final Builder builder;


    /**
     * Keeps pointing at the tv_title view even after a custom title takes its place in the layout,
     * so setCustomTitle can put it back.
     */
    protected TextView title;
    protected TextView content;
    protected ViewGroup customViewParent;
    protected ImageView image;
    /**
     * Set by initButtons; negativeBtn is also bound in list mode, where it acts as the cancel
     * button.
     */
    View btnParent;
    TextView positiveBtn;
    TextView negativeBtn;
    /**
     * Becomes true only after onCreate has built the layout, so setView knows whether it can
     * rebuild the content right away.
     */
    private boolean created = false;

    @SuppressLint("InflateParams")
    protected SMAlertDialog(Builder builder) {
        super(builder.context);
        AppMethodBeat.i(72094);

        this.builder = builder;

        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnDismissListener(builder.dismissListener);
        setOnCancelListener(builder.cancelListener);
        setOnKeyListener(builder.keyListener);
        setOnShowListener(builder.showListener);
        // Any non-null items array, even an empty one, turns the dialog into a bottom sheet.
        if (builder.items != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_center);
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        // Writes the changed attributes back to the window; changing the object from getAttributes
        // alone does not reliably update the window.
        getWindow().setAttributes(getWindow().getAttributes());
        if (builder.items != null) {
            adapter = new RecyclerView.Adapter() {

                // Dismisses first when autoDismiss is on, then reports the item index as the which
                // argument; a null itemsListener still lets the dismiss happen.
                private void handleItemClick(Builder builder, int position, View view) {
                    AppMethodBeat.i(72082);

                    if (builder.autoDismiss) {
                        dismiss();
                    }

                    if (builder.itemsListener != null) {
                        builder.itemsListener.onClick(SMAlertDialog.this, position);
                    }
                    AppMethodBeat.o(72082);
                }

                /**
                 * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
                 * an item.
                 * <p>
                 * This new ViewHolder should be constructed with a new View that can represent the items
                 * of the given type. You can either create a new View manually or inflate it from an XML
                 * layout file.
                 * <p>
                 * The new ViewHolder will be used to display items of the adapter using
                 * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
                 * different items in the data set, it is a good idea to cache references to sub views of
                 * the View to avoid unnecessary {@link View#findViewById(int)} calls.
                 *
                 * @param parent   The ViewGroup into which the new View will be added after it is bound to
                 *                 an adapter position.
                 * @param viewType The view type of the new View.
                 * @return A new ViewHolder that holds a View of the given view type.
                 * @see #getItemViewType(int)
                 * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
                 */
                @NonNull
                @Override
                public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    AppMethodBeat.i(72081);
                    Holder holder = createHolder(parent, viewType);
                    AppMethodBeat.o(72081);
                    return holder;
                }

                /**
                 * Called to display the data at the specified position. This method should
                 * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
                 * the given position.
                 * <p>
                 * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
                 * again if the position of the item changes in the data set unless the item itself is
                 * invalidated or the new position cannot be determined. For this reason, you should only
                 * use the <code>position</code> parameter while acquiring the related data item inside
                 * this method and should not keep a copy of it. If you need the position of an item later
                 * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
                 * have the updated adapter position.
                 * <p>
                 * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
                 * handle efficient partial bind.
                 *
                 * @param holder   The ViewHolder which should be updated to represent the contents of the
                 *                 item at the given position in the data set.
                 * @param position The position of the item within the adapter's data set.
                 */
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    AppMethodBeat.i(72079);
                    bindHolder((Holder) holder, position);
                    AppMethodBeat.o(72079);
                }

                /**
                 * Returns the total number of items in the data set held by the adapter.
                 *
                 * @return The total number of items in this adapter.
                 */
                @Override
                public int getItemCount() {
                    AppMethodBeat.i(72078);
                    // No null check is needed, because this adapter exists only when items is
                    // non-null.
                    int count = builder.items.length;
                    AppMethodBeat.o(72078);
                    return count;
                }

                protected Holder createHolder(@NonNull ViewGroup parent, int viewType) {
                    AppMethodBeat.i(72075);
                    Holder holder = new Holder(parent);
                    AppMethodBeat.o(72075);
                    return holder;
                }

                protected void bindHolder(Holder holder, int position) {
                    AppMethodBeat.i(72077);
                    holder.text.setText(builder.items[position]);
                    // The lambda captures the position given at bind time, so a click reports that
                    // index into builder.items.
                    holder.itemView.setOnClickListener(v -> handleItemClick(builder, position, v));
                    AppMethodBeat.o(72077);
                }
            };
        }
        AppMethodBeat.o(72094);
    }

    /**
     * The list's cancel button only dismisses: it ignores autoDismiss and never calls
     * itemsListener or any button listener.
     */
    private void onCancelClick(View v) {
        AppMethodBeat.i(72158);
        dismiss();
        AppMethodBeat.o(72158);
    }

    /**
     * Picks the layout in a fixed order: items beat customView, and customView beats the standard
     * alert; each return path calls AppMethodBeat.o with the same id as the opening i call.
     */
    private void createWithBuilder() {
        AppMethodBeat.i(72103);
        if (builder.items != null) {
            setContentView(R.layout.dialog_sm_list);
            negativeBtn = (TextView) findViewById(R.id.btn_negative);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(builder.context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            negativeBtn.setOnClickListener(this::onCancelClick);
            // Shows at most ten 48dp rows and scrolls the rest; for example 3 items give 144dp and
            // 25 items give 480dp.
            recyclerView.getLayoutParams().height = ResourceUtils.dpToPx(Math.min(10, builder.items.length) * 48);
            recyclerView.setLayoutParams(recyclerView.getLayoutParams());
            initTitle();
            // The bottom sheet spans the full screen width, and the animation style is set after
            // the width is applied.
            getWindow().getAttributes().width = DisplayUtils.getScreenWidth();
            getWindow().setAttributes(getWindow().getAttributes());
            getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
            AppMethodBeat.o(72103);
            return;
        }
        // A centered dialog is 80dp narrower than the screen, which leaves about 40dp on each
        // side.
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(80);
        getWindow().setAttributes(getWindow().getAttributes());
        if (builder.customView != null) {
            initWithCustomView();
            AppMethodBeat.o(72103);
            return;
        }
        setContentView(R.layout.dialog_sm_alert);
        content = (TextView) findViewById(R.id.tv_content);
        image = (ImageView) findViewById(R.id.iv_image);
        initTitle();
        // A drawable icon takes precedence over iconResId; with neither set, the image keeps
        // whatever visibility the layout gives it.
        if (builder.icon != null) {
            image.setImageDrawable(builder.icon);
            image.setVisibility(View.VISIBLE);
        } else if (builder.iconResId != 0) {
            image.setImageResource(builder.iconResId);
            image.setVisibility(View.VISIBLE);
        }
        setContent(builder.message);
        initButtons();
        AppMethodBeat.o(72103);
    }

    /**
     * Order matters: the negative listener runs while the dialog is still showing, cancel() then
     * fires the cancel listener and dismisses, and the neutral listener runs last with NEGATIVE.
     */
    private void onNegativeClick(View v) {
        AppMethodBeat.i(72157);
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(this, ButtonType.NEGATIVE);
        }
        if (builder.autoDismiss) {
            cancel();
        }
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(this, ButtonType.NEGATIVE);
        }
        AppMethodBeat.o(72157);
    }

    /**
     * Uses dismiss rather than cancel, so the cancel listener does not fire for the positive
     * button, unlike the negative path.
     */
    private void onPositiveClick(View v) {
        AppMethodBeat.i(72154);
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this, ButtonType.POSITIVE);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(this, ButtonType.POSITIVE);
        }
        AppMethodBeat.o(72154);
    }

    private boolean hasButton() {
        AppMethodBeat.i(72119);
        // TextUtils.isEmpty treats both null and "" as empty, so a button counts only if its text
        // has at least one character.
        boolean hasButton = !TextUtils.isEmpty(builder.positiveText) || !TextUtils.isEmpty(builder.negativeText);
        AppMethodBeat.o(72119);
        return hasButton;
    }

    /**
     * Hides the whole button row when neither text is set; otherwise the margins decide the
     * layout: 12dp per side when both buttons show, 47dp per side when only one does, which
     * narrows a lone button.
     */
    private void initButtons() {
        AppMethodBeat.i(72118);
        btnParent = findViewById(R.id.layout_buttons);
        if (!hasButton()) {
            btnParent.setVisibility(View.GONE);
            AppMethodBeat.o(72118);
            return;
        }
        btnParent.setVisibility(View.VISIBLE);
        positiveBtn = (TextView) findViewById(R.id.btn_positive);
        negativeBtn = (TextView) findViewById(R.id.btn_negative);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) btnParent.getLayoutParams();
        if (!TextUtils.isEmpty(builder.negativeText) && !TextUtils.isEmpty(builder.positiveText)) {
            layoutParams.setMarginEnd(ResourceUtils.dpToPx(12));
            layoutParams.setMarginStart(ResourceUtils.dpToPx(12));
        } else {
            layoutParams.setMarginEnd(ResourceUtils.dpToPx(47));
            layoutParams.setMarginStart(ResourceUtils.dpToPx(47));
        }
        btnParent.setLayoutParams(layoutParams);
        // Each button is shown and wired only when its text is non-empty; if not, it keeps the
        // visibility given in the layout XML.
        if (!TextUtils.isEmpty(builder.negativeText)) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(builder.negativeText);
            negativeBtn.setOnClickListener(this::onNegativeClick);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(builder.positiveText);
            positiveBtn.setOnClickListener(this::onPositiveClick);
        }
        AppMethodBeat.o(72118);
    }

    /**
     * Looks up tv_title on each call, keeping the previous field when the current layout has none.
     */
    private void initTitle() {
        AppMethodBeat.i(72115);
        TextView found = (TextView) findViewById(R.id.tv_title);
        if (found != null) {
            title = found;
        }
        // Puts the custom title at the title's index in its parent and copies the title's layout
        // params to it, so it sits in the same place; the title field keeps the detached view.
        if (builder.customTitleView != null) {
            builder.customTitleView.setLayoutParams(title.getLayoutParams());
            ViewGroup parent = (ViewGroup) title.getParent();
            int index = parent.indexOfChild(title);
            parent.removeView(title);
            parent.addView(builder.customTitleView, index);
        } else {
            // A default title is added only when there is no title and a message shorter than 72
            // characters; a 40-character message gets it, a 100-character one stays untitled. The
            // value is written into the builder, so it persists.
            if (TextUtils.isEmpty(builder.title) && builder.message != null && builder.message.length() < 72) {
                builder.title = ResourceUtils.getString(R.string.dialog_default_title);
            }
            setTitle(builder.title);
        }
        AppMethodBeat.o(72115);
    }

    private void initWithCustomView() {
        AppMethodBeat.i(72106);
        // Checks title for null, not empty, so an empty title still selects the full alert layout;
        // the bare path binds no title, content or button views.
        if (builder.title == null && !hasButton()) {
            setContentView(builder.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            AppMethodBeat.o(72106);

        } else {
            // The standard alert layout is reused, with the custom view put in its
            // layout_custom_view container at full width and content height.
            setContentView(R.layout.dialog_sm_alert);
            customViewParent = (ViewGroup) findViewById(R.id.layout_custom_view);
            customViewParent.setVisibility(View.VISIBLE);
            customViewParent.addView(builder.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            initButtons();
            initTitle();
            AppMethodBeat.o(72106);

        }
    }


    @Override
    public void dismiss() {
        AppMethodBeat.i(72088);
        if (editText != null) {
            KeyboardUtils.hideKeyboard(editText);
        }
        super.dismiss();
        AppMethodBeat.o(72088);
    }


    /**
     * Get the builder which is used to config this dialog.
     *
     * @return {@link Builder}
     */
    public final Builder getBuilder() {
        return builder;
    }

    /**
     * Get the dialog's content view.
     *
     * @return {@link TextView}
     */
    @Nullable
    public final TextView getContentView() {
        return content;
    }

    public final TextView getTitleView() {
        return title;
    }

    /**
     * Get the dialog's outermost UI component.
     *
     * @return {@link View}
     */
    public final View getView() {
        AppMethodBeat.i(72124);
        // Returns the window's decor view, the outermost view that wraps the inflated layout.
        View view = getWindow().getDecorView();
        AppMethodBeat.o(72124);
        return view;
    }

    /**
     * Returns a boolean indicating whether the dialog is cancelled or not.
     *
     * @return {@code true} if this dialog is cancelled, {@code false} otherwise
     */
    public final boolean isCancelled() {
        AppMethodBeat.i(72150);
        // Only reports that the dialog is not showing, so this is also true before the first show
        // and after a plain dismiss.
        boolean cancelled = !isShowing();
        AppMethodBeat.o(72150);
        return cancelled;
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public final void onClick(View v) {
        // Reads the ButtonType stored in the clicked view's tag and keeps the same listener,
        // auto-dismiss and neutral order as onPositiveClick and onNegativeClick; a tag other than
        // POSITIVE or NEGATIVE goes straight to the neutral listener.
        AppMethodBeat.i(72120);
        ButtonType tag = (ButtonType) v.getTag();
        switch (tag) {
            case POSITIVE:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(this, tag);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
                break;
            case NEGATIVE:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(this, tag);
                }
                if (builder.autoDismiss) {
                    cancel();
                }
                break;
        }
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(this, tag);
        }
        AppMethodBeat.o(72120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(72098);
        super.onCreate(savedInstanceState);
        // The layout is built before created is set, so setView never rebuilds a half-made dialog.
        createWithBuilder();
        created = true;
        AppMethodBeat.o(72098);
    }

    /**
     * Set the dialog's message.
     *
     * @param message {@link CharSequence}
     */
    @UiThread
    public final void setContent(@Nullable CharSequence message) {
        // Does nothing until the standard layout has bound content, so a call before show is
        // dropped; use Builder.setMessage for that case.
        AppMethodBeat.i(72137);
        if (content == null) {
            AppMethodBeat.o(72137);
            return;
        }
        content.setText(message);
        // An empty or null message hides the text view rather than leaving a blank gap.
        content.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        AppMethodBeat.o(72137);
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        // Stores the new view in the builder first; if the old custom title is in place of the
        // text title, the text title goes back to that index, then initTitle installs the new
        // view. A null argument brings back the text title, and before creation only the builder
        // changes.
        AppMethodBeat.i(72096);
        View oldTitleView = builder.customTitleView;
        builder.setCustomTitle2(customTitleView);
        if (title != null) {
            if (title.getParent() == null && oldTitleView != null && oldTitleView.getParent() != null) {
                ViewGroup parent = (ViewGroup) oldTitleView.getParent();
                int index = parent.indexOfChild(oldTitleView);
                parent.removeView(oldTitleView);
                parent.addView(title, index);
            }
            initTitle();
        }
        AppMethodBeat.o(72096);
    }

    public void setPositiveButtonEnable(boolean enable) {
        AppMethodBeat.i(72111);
        // Does nothing until initButtons has bound the positive button with non-empty text.
        if (positiveBtn != null) {
            positiveBtn.setEnabled(enable);
        }
        AppMethodBeat.o(72111);
    }

    /**
     * Set the dialog's title.
     *
     * @param title {@link CharSequence}
     */
    @Override
    @UiThread
    public final void setTitle(@NonNull CharSequence title) {
        AppMethodBeat.i(72129);
        // Does nothing before the layout binds tv_title; once bound, a null or empty title hides
        // the view.
        if (this.title == null) {
            AppMethodBeat.o(72129);
            return;
        }
        this.title.setText(title);
        this.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        AppMethodBeat.o(72129);
    }

    @Override
    public void setView(View view) {
        // Before creation this only records the view for onCreate; after creation it rebuilds the
        // content with the new custom view right away.
        AppMethodBeat.i(72108);
        builder.setCustomView(view);
        if (created) {
            initWithCustomView();
        }
        AppMethodBeat.o(72108);
    }

    @UiThread
    @Override
    public void show() {
        AppMethodBeat.i(72121);
        // Turns a bad-token failure into DialogException, a subclass, so code that already catches
        // BadTokenException still catches it, with a clearer message.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            DialogException exception = new DialogException("Bad window token, you cannot show a dialog before an Activity is created or after it's hidden.");
            AppMethodBeat.o(72121);
            throw exception;
        }
        AppMethodBeat.o(72121);

    }



    @UiThread
    public final void setContent(@StringRes int messageRes) {
        AppMethodBeat.i(72140);
        // Resolves the string through the builder's context, then takes the CharSequence path, so
        // it has the same no-op-before-creation rule.
        setContent(builder.context.getString(messageRes));
        AppMethodBeat.o(72140);
    }

    /**
     * Set the dialog's title.
     *
     * @param titleRes is {@link StringRes}
     */
    @UiThread
    @Override
    public final void setTitle(@StringRes int titleRes) {
        AppMethodBeat.i(72131);
        setTitle(builder.context.getString(titleRes));
        AppMethodBeat.o(72131);
    }

    @UiThread
    public final void setContent(@StringRes int messageRes, @Nullable Object... formatArguments) {
        AppMethodBeat.i(72146);
        // The format arguments are passed to Context.getString, which formats them into the
        // resource's format string.
        setContent(builder.context.getString(messageRes, formatArguments));
        AppMethodBeat.o(72146);
    }

    @UiThread
    public final void setTitle(@StringRes int titleRes, @Nullable Object... formatArguments) {
        AppMethodBeat.i(72132);
        setTitle(builder.context.getString(titleRes, formatArguments));
        AppMethodBeat.o(72132);
    }

    /**
     * The settings object for a dialog, mutable after the dialog is created; autoDismiss and the
     * button listeners are read at click time, so later changes to them take effect.
     */
    public static class Builder {

        private CharSequence title;
        private View customTitleView;
        private CharSequence message;
        private Drawable icon;
        private int iconResId;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * With the next flag, this starts true, so back press and outside touches close the dialog
         * unless turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        private OnButtonClickListener neutralListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnShowListener showListener;
        private final Context context;
        private View customView;
        /**
         * Defaults to true, so every button or item click closes the dialog unless a caller turns
         * this off.
         */
        private boolean autoDismiss = true;
        /**
         * A non-null value switches the dialog to list mode and overrides customView, title-only
         * and message layouts.
         */
        private String[] items;
        private DialogInterface.OnClickListener itemsListener;


        public Builder(@NonNull Context context) {
            this.context = context;

        }

        /**
         * Adapts a plain DialogInterface listener to OnButtonClickListener by passing
         * whichButton.getValue() as the int which; null clears the listener.
         */
        private void wrapNegativeListener(DialogInterface.OnClickListener negativeListener) {
            AppMethodBeat.i(72085);
            if (negativeListener == null) {
                this.negativeListener = null;
            } else {
                this.negativeListener = (dialog, whichButton) -> {
                    AppMethodBeat.i(72172);
                    negativeListener.onClick(dialog, whichButton.getValue());
                    AppMethodBeat.o(72172);
                };
            }
            AppMethodBeat.o(72085);
        }

        private void wrapPositiveListener(DialogInterface.OnClickListener positiveListener) {
            AppMethodBeat.i(72090);
            if (positiveListener == null) {
                this.positiveListener = null;
            } else {
                this.positiveListener = (dialog, whichButton) -> {
                    AppMethodBeat.i(72168);
                    positiveListener.onClick(dialog, whichButton.getValue());
                    AppMethodBeat.o(72168);
                };
            }
            AppMethodBeat.o(72090);
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            AppMethodBeat.i(72102);
            setMessage(context.getText(messageRes));
            AppMethodBeat.o(72102);
            return this;
        }

        public Builder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }



        /**
         * Create the dialog, not show.
         */
        @UiThread
        public SMAlertDialog create() {
            AppMethodBeat.i(72145);
            // Only constructs the dialog; the layout is built later, when onCreate runs on first
            // show.
            SMAlertDialog create = new SMAlertDialog(this);
            AppMethodBeat.o(72145);
            return create;
        }

        /**
         * Creates the dialog and shows it.
         */
        @UiThread
        public SMAlertDialog show() {
            SMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setOnDismissListener2(@NonNull DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnKeyListener2(@NonNull DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        /**
         * @see #setNegativeButton(CharSequence)
         */
        public Builder setNegativeButtonRes(@StringRes int negativeRes) {
            AppMethodBeat.i(72116);
            // A resource id of 0 is ignored, so the button text set earlier stays as it was.
            if (negativeRes == 0) {
                AppMethodBeat.o(72116);
                return this;
            }
            setNegativeButton(context.getText(negativeRes));
            AppMethodBeat.o(72116);
            return this;
        }

        /**
         * @param negativeText is null will hide
         */
        public Builder setNegativeButton(@NonNull CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralButton(@NonNull OnButtonClickListener listener) {
            this.neutralListener = listener;
            return this;
        }

        /**
         * @param negativeListener the dialog instance will be cancel after click
         */
        public Builder setNegativeListener(@NonNull OnButtonClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * @param positiveListener the dialog instance will be dismiss after click
         */
        public Builder setPositiveListener(@NonNull OnButtonClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * @see #setPositiveButton(CharSequence)
         */
        public Builder setPositiveButtonRes(@StringRes int positiveRes) {
            AppMethodBeat.i(72110);
            if (positiveRes == 0) {
                AppMethodBeat.o(72110);
                return this;
            }
            setPositiveButton(context.getText(positiveRes));
            AppMethodBeat.o(72110);
            return this;
        }

        /**
         * @param positiveText is null will hide
         */
        public Builder setPositiveButton(@NonNull CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Sets both the back-press and the outside-touch behaviour to one value.
         */
        public Builder setCancelableAndTouch(boolean cancelable) {
            this.cancelable = cancelable;
            canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder setCustomTitle2(View customTitleView) {
            this.customTitleView = customTitleView;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            // Clears any drawable, because createWithBuilder prefers icon over iconResId and would
            // otherwise ignore the new id.
            if (this.icon != null) {
                this.icon = null;
            }
            this.iconResId = iconResId;
            return this;
        }

        public Builder setItems(@Nullable String[] items, @Nullable DialogInterface.OnClickListener itemsListener) {
            this.items = items;
            this.itemsListener = itemsListener;
            return this;
        }

        public Builder setMessageFromRes(int messageId) {
            AppMethodBeat.i(72097);
            setMessage(ResourceUtils.getString(messageId));
            AppMethodBeat.o(72097);
            return this;
        }

        public Builder setMessageText(CharSequence content) {
            AppMethodBeat.i(72095);
            setMessage(content);
            AppMethodBeat.o(72095);
            return this;
        }

        public Builder setNegativeButtonWithListener(int negativeId, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(72086);
            // Unlike setNegativeButtonRes, this has no guard for an id of 0 and loads the text
            // through ResourceUtils, not the builder's context.
            negativeText = ResourceUtils.getString(negativeId);
            wrapNegativeListener(listener);
            AppMethodBeat.o(72086);
            return this;
        }

        public Builder setNegativeButtonTextWithListener(CharSequence negativeText, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(72083);
            this.negativeText = negativeText;
            wrapNegativeListener(listener);
            AppMethodBeat.o(72083);
            return this;
        }

        public Builder setOnCancelListener2(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListener(@NonNull DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setKeyListener(@NonNull DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setPositiveButtonWithListener(int positiveId, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(72093);
            positiveText = ResourceUtils.getString(positiveId);
            wrapPositiveListener(listener);
            AppMethodBeat.o(72093);
            return this;
        }

        public Builder setPositiveButtonTextWithListener(CharSequence positiveText, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(72087);
            this.positiveText = positiveText;
            wrapPositiveListener(listener);
            AppMethodBeat.o(72087);
            return this;
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            AppMethodBeat.i(72080);
            title = ResourceUtils.getString(titleRes);
            AppMethodBeat.o(72080);
            return this;
        }

        public Builder setTitleText(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(@Nullable View view) {
            this.customView = view;
            return this;
        }

        /**
         * Create and show the dialog immediately.
         */
        @UiThread
        public SMAlertDialog show2() {
            AppMethodBeat.i(72148);
            // Does the same as show(): builds through createAndReturn, then shows.
            SMAlertDialog dialog = createAndReturn();
            dialog.show();
            AppMethodBeat.o(72148);
            return dialog;
        }

        public Builder setTitleFromRes(@StringRes int titleRes) {
            AppMethodBeat.i(72099);
            // Uses context.getText, which keeps any styled spans in the resource, unlike
            // setTitleRes, which goes through ResourceUtils.getString.
            setTitleFromText(context.getText(titleRes));
            AppMethodBeat.o(72099);
            return this;
        }

        public Builder setTitleFromText(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * If the value is false, the dialog will be dismiss manual. Default is true.
         *
         * @param autoDismiss the dialog will dismiss auto after click button if true.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Create the dialog, not show.
         */
        @UiThread
        public SMAlertDialog createAndReturn() {
            AppMethodBeat.i(72142);
            SMAlertDialog create = new SMAlertDialog(this);
            AppMethodBeat.o(72142);
            return create;
        }

        public Builder setCancelListener(@NonNull DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelableAndTouchFlag(boolean cancelable) {
            this.cancelable = cancelable;
            canceledOnTouchOutside = cancelable;
            return this;
        }


    }

    /**
     * Extends BadTokenException so it still matches existing catch blocks for that type.
     */
    public static class DialogException extends WindowManager.BadTokenException {
        public DialogException(String name) {
            super(name);
        }
    }

    public interface OnButtonClickListener {

        /**
         * The which argument says which button was pressed; the neutral listener gets the same
         * value after the button's own listener.
         */
        void onClick(@NonNull SMAlertDialog dialog, @NonNull ButtonType which);
    }

    protected class Holder extends RecyclerView.ViewHolder {
        TextView text;

        public Holder(@NonNull ViewGroup parent) {
            // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sm_dialog_list, parent, false));
            AppMethodBeat.i(72076);
            text = (TextView) itemView.findViewById(R.id.tv_item);
            AppMethodBeat.o(72076);
        }
    }
}
