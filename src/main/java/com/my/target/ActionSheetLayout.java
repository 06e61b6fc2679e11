/*
 * Builds a bottom-anchored action sheet: a list of menu rows stacked above a thin divider and a
 * close button, centered horizontally and capped in width. setItems gives a ButtonAdapter and an
 * ItemClickHandler the same item list, so a tapped row's position maps straight to its item, which
 * goes to the ActionListener. One CancelClickHandler is shared by the close button and the layout
 * itself, so both report cancel. onMeasure gives the three children one common width, and onLayout
 * stacks them upward from the bottom padding. animateIn slides only the list into place.
 */
package com.my.target;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class ActionSheetLayout extends FrameLayout {

    @NonNull
    public final ListView listView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View divider;

    /**
     * Upper bound on the sheet's width before padding, taken from dpToPx(500); onMeasure uses the
     * smaller of this and the available width.
     */
    private final int maxWidth;
    /**
     * Exact height given to the divider in onMeasure; it is also subtracted from the list's height
     * budget there.
     */
    private final int dividerHeight;

    public ActionSheetLayout(@NonNull final Context context) {
        super(context);
        AppMethodBeat.i(19781);
        listView = new ListView(context);
        final DensityUtils dpUtils = DensityUtils.getInstance(context);
        maxWidth = dpUtils.dpToPx(500);
        dividerHeight = dpUtils.dpToPxF(0.5f);

        closeButton = new ImageButton(context);
        closeButton.setImageBitmap(ImageUtils.getCloseIcon(context));
        DensityUtils.styleButton(closeButton, Color.WHITE, 0xffcfcfcf);

        divider = new View(context);
        divider.setBackgroundColor(0xffb1b1b1);

        // Drawing follows this add order, but positions come only from onLayout.
        addView(listView);
        addView(divider);
        addView(closeButton);
        AppMethodBeat.o(19781);
    }

    @NonNull
    private static Drawable createBackground(@NonNull final DensityUtils dpUtils, final boolean topRounded) {
        AppMethodBeat.i(19776);
        final GradientDrawable upper =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE,
                        Color.WHITE});
        final GradientDrawable pressed =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xffcfcfcf, 0xffcfcfcf});
        if (topRounded) {
            final int px = dpUtils.dpToPx(8);
            final float radius = px;
            final float[] cornerRadius = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            upper.setCornerRadii(cornerRadius);
            pressed.setCornerRadii(cornerRadius);
        }
        final StateListDrawable drawable = new StateListDrawable();
        // The pressed entry must come before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(StateSet.WILD_CARD, upper);

        // On API 21 and up the state list becomes the content of a RippleDrawable whose ripple
        // color depends on the pressed state; it has no mask layer.
        if (Build.VERSION.SDK_INT >= 21) {
            final ColorStateList list =
                    new ColorStateList(new int[][]{{android.R.attr.state_pressed},
                            StateSet.WILD_CARD},
                            new int[]{DensityUtils.getRippleColor(0xffcfcfcf),
                                    DensityUtils.getRippleColor(Color.WHITE)}
                    );
            final RippleDrawable rippleDrawable = new RippleDrawable(list, drawable, null);
            AppMethodBeat.o(19776);
            return rippleDrawable;
        } else {
            AppMethodBeat.o(19776);
            return drawable;
        }
    }

    /**
     * Null items returns early and leaves any earlier adapter and listeners in place. Because the
     * layout's own click listener is also the cancel handler, a tap on the frame outside the
     * children cancels.
     */
    public void setItems(@Nullable final List<MenuConfig.MenuItem> items,
                         @NonNull final ActionListener listener) {
        AppMethodBeat.i(19784);
        if (items == null) {
            AppMethodBeat.o(19784);
            return;
        }
        final ButtonAdapter adapter = new ButtonAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(listener, items));
        final CancelClickHandler cancelClickHandler = new CancelClickHandler(listener);
        closeButton.setOnClickListener(cancelClickHandler);
        this.setOnClickListener(cancelClickHandler);
        AppMethodBeat.o(19784);
    }

    public void animateIn() {
        AppMethodBeat.i(19786);
        // TranslateAnimation deltas are in pixels, so the list starts 512 px below its final spot
        // and slides up over 300 ms; fillAfter keeps the end position. The divider and close
        // button do not move.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 512, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        listView.startAnimation(animation);
        AppMethodBeat.o(19786);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, int b) {
        AppMethodBeat.i(19792);

        // Centers the children but never starts them left of the left padding. Example: with a
        // frame 1080 wide and a list 1000 wide, left is (1080-1000)/2=40; with 48 left padding,
        // left becomes 48.
        final int left = Math.max((r - l - listView.getMeasuredWidth()) / 2, getPaddingLeft());
        // Turns b into the frame's height, since children are laid out in this view's own
        // coordinates.
        b -= t;

        // The order matters: each child's bottom edge is the getTop() of the child laid out just
        // before it, so close button, divider and list stack upward.
        closeButton.layout(left, b - getPaddingBottom() - closeButton.getMeasuredHeight(),
                left + closeButton.getMeasuredWidth(),
                b - getPaddingBottom());

        divider.layout(left, closeButton.getTop() - divider.getMeasuredHeight(),
                left + divider.getMeasuredWidth(),
                closeButton.getTop());

        listView.layout(left, divider.getTop() - listView.getMeasuredHeight(),
                left + listView.getMeasuredWidth(),
                divider.getTop());
        AppMethodBeat.o(19792);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        AppMethodBeat.i(19788);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Every child gets this same exact width, so their edges line up. Example: with 1200 px
        // available, a maxWidth of 1000 and padding 16 on each side, width is 968.
        final int width = Math.min(widthSize, maxWidth) - getPaddingLeft() - getPaddingRight();
        final int height = heightSize - getPaddingTop() - getPaddingBottom();

        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        closeButton.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

        divider.measure(widthSpec, MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));

        // The list gets only the height left after the divider and close button. AT_MOST lets a
        // short list shrink so the sheet hugs the bottom. Example: with 1800 inner height, a
        // divider of 1 and a button of 150, the list gets at most 1649.
        listView.measure(widthSpec, MeasureSpec.makeMeasureSpec(height - dividerHeight - closeButton
                .getMeasuredHeight(), MeasureSpec.AT_MOST));

        // The frame always claims the full spec size, whatever its children need, so the empty
        // area above the sheet belongs to this view and its taps reach the cancel listener.
        setMeasuredDimension(widthSize, heightSize);
        AppMethodBeat.o(19788);
    }

    /**
     * onItemSelected receives the context of the tapped row view. onCancel comes from the close
     * button or from a tap on the frame.
     */
    public interface ActionListener {
        void onItemSelected(@NonNull MenuConfig.MenuItem item,
                            @NonNull Context context);

        void onCancel();
    }

    static class ItemClickHandler implements AdapterView.OnItemClickListener {

        @NonNull
        private final ActionListener listener;

        @NonNull
        private final List<MenuConfig.MenuItem> items;

        public ItemClickHandler(@NonNull final ActionListener listener,
                                @NonNull final List<MenuConfig.MenuItem> items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                final long id) {
            AppMethodBeat.i(20145);
            // Positions outside the item list are ignored instead of indexing out of range.
            if (position < 0 || position >= items.size()) {
                AppMethodBeat.o(20145);
                return;
            }
            listener.onItemSelected(items.get(position), view.getContext());
            AppMethodBeat.o(20145);
        }
    }

    static class CancelClickHandler implements View.OnClickListener {

        @NonNull
        private final ActionListener listener;

        public CancelClickHandler(@NonNull final ActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(final View view) {
            AppMethodBeat.i(19890);
            listener.onCancel();
            AppMethodBeat.o(19890);
        }
    }

    static class ButtonAdapter extends BaseAdapter {

        @NonNull
        private final List<MenuConfig.MenuItem> items;

        public ButtonAdapter(@NonNull final List<MenuConfig.MenuItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(20308);
            final int count = items.size();
            AppMethodBeat.o(20308);
            return count;
        }

        @Override
        public Object getItem(final int position) {
            AppMethodBeat.i(20309);
            final Object item = items.get(position);
            AppMethodBeat.o(20309);
            return item;
        }

        @Override
        public long getItemId(final int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            AppMethodBeat.i(20318);
            // A fresh Button is built on every call; convertView is not used.
            final Button button = new Button(parent.getContext());
            // Rows are non-clickable and non-focusable so the touch reaches the ListView, which
            // fires onItemClick; a clickable button would take the tap and ItemClickHandler would
            // never run.
            button.setFocusable(false);
            button.setFocusableInTouchMode(false);
            button.setClickable(false);
            final DensityUtils dpUtils = DensityUtils.getInstance(parent.getContext());
            final int padding = dpUtils.dpToPx(24);
            button.setPadding(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
            button.setAllCaps(false);
            if (Build.VERSION.SDK_INT >= 21) {
                // Clearing the state list animator stops the default press elevation animation.
                button.setStateListAnimator(null);
            }
            button.setLines(1);
            button.setTextColor(Color.BLACK);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTypeface(null, Typeface.NORMAL);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            button.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

            // Only the first row gets rounded top corners, which form the sheet's top edge.
            final Drawable drawable = createBackground(dpUtils, position == 0);
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                button.setBackground(drawable);
            } else {
                button.setBackgroundDrawable(drawable);
            }

            if (position >= 0 && position < items.size()) {
                button.setText(items.get(position).name);
            }

            AppMethodBeat.o(20318);
            return button;
        }
    }
}
