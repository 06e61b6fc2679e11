/*
 * Bottom bar of a gift panel that pairs a send button with a quantity selector whose choices
 * appear in a popup list. updateSendState sets the bar up for a mode, and for multi sends it trims
 * the offered quantities through setQuantitysList. Tapping the selector toggles the popup. Picking
 * an item stores the amount and shows it as "x<n>", and the send button passes the stored amount
 * to the registered SendListener. The quantities list is static, so every instance shares it, and
 * the adapter's item positions index into it.
 */
package com.lorrenia.live.module.gift.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrenia.framework.utils.DimenUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.module.gift.adapter.ListItemAdapter;
import com.lorrenia.live.module.gift.view.AdapterLinearLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GiftSendLayout extends RelativeLayout {

    private static final String TAG = GiftSendLayout.class.getSimpleName();

    public enum SendMode {
        DEFAULT,
        ENABLE_SINGLE,
        ENABLE_MULTI,
        BACKPACK,
        LIGHT,
        DEBRIS
    }

    /**
     * Static and shared by all instances. Item clicks index into it by position, so it must match
     * what the adapter shows; its first element seeds selectedQuantity when an instance is
     * created.
     */
    private static List<Integer> quantities = Arrays.asList(1,9,55,99,555,999);

    private Button sendButton;
    private TextView quantityText;
    private ImageView arrowImage;

    private LinearLayout quantityLayout;
    private AdapterLinearLayout quantityListView;
    private QuantityAdapter quantityAdapter;
    private PopupWindow quantityPopup;
    /**
     * Amount handed to SendListener.onSend. Item clicks and the single, multi and light modes set
     * it; the other modes leave it as it was.
     */
    private int selectedQuantity = quantities.get(0);
    private SendListener sendListener;

    public GiftSendLayout(Context context) {
        this(context, null);
    }

    public GiftSendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
    }

    public GiftSendLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes();
    }

    private void initAttributes() {
        // Inflation must come before initViews, whose findViewById calls look up children of the
        // inflated layout. A subclass overriding getLayoutResId must supply a layout with the same
        // ids.
        inflateLayout();

        initViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        return R.layout.layout_gift_send;
    }

    protected void initViews() {
        quantityLayout = findViewById(R.id.llyt_gift_quantity_select);
        quantityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup: a tap while it shows closes it, otherwise it opens above the
                // selector.
                if (!quantityPopup.isShowing()) {
                    showQuantityPopup();
                }else {
                    dismissQuantityPopup();
                }
            }
        });
        quantityText = findViewById(R.id.txv_gift_send_quantity);
        arrowImage = findViewById(R.id.imgv_gift_send_quantity_arrow);
        sendButton = findViewById(R.id.btn_send_gift);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setSendListener has been called are ignored.
                if (sendListener == null) {
                    return;
                }
                sendListener.onSend(selectedQuantity);
            }
        });


        quantityListView = new AdapterLinearLayout(getContext());
        quantityListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        quantityListView.setOrientation(LinearLayout.VERTICAL);
        quantityListView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gift_quantity_list_divider));
        // The adapter receives the static list as it is at this moment; later list changes reach
        // it only through setQuantitysList(int).
        quantityAdapter = new QuantityAdapter(getContext(), quantities);
        quantityListView.setAdapter(quantityAdapter);
        quantityListView.setOnItemClickListener(new AdapterLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                // position indexes the shared list, so the picked amount is right only while the
                // adapter was last fed that same list.
                selectedQuantity = quantities.get(position);
                setQuantity(selectedQuantity);
                dismissQuantityPopup();
            }
        });

        quantityPopup = new PopupWindow(getContext());
        quantityPopup.setContentView(quantityListView);
        // Outside-touchable plus focusable lets a tap elsewhere or the back key close the popup,
        // which also runs the dismiss listener below.
        quantityPopup.setOutsideTouchable(true);
        quantityPopup.setFocusable(true);
        quantityPopup.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_gift_quantity_list_popwindow));
        // Fixed 59dp width converted to pixels; the height follows the list.
        quantityPopup.setWidth(DimenUtils.dip2px(59.0F));
        quantityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        quantityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from an item pick, a toggle or an outside tap, restores
                // the normal background that showQuantityPopup replaced.
                quantityLayout.setBackgroundResource(R.drawable.gift_quantity_list_normal_drawable);
            }
        });
    }

    public void dismissQuantityPopup() {
        if (quantityPopup != null) {
            quantityPopup.dismiss();
        }
    }

    public void showQuantityPopup() {
        quantityLayout.setBackgroundResource(R.drawable.bg_gift_send_number_select_alert);

        quantityListView.getMeasuredHeight();
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the list reports its full natural
        // height even before it has been shown.
        quantityListView.measure(0, 0);

        // Show the list above the quantity selector
        int height = quantityListView.getMeasuredHeight();
        // showAsDropDown places the popup below the anchor's bottom edge. Shifting it up by the
        // list height plus the anchor height puts its bottom at the anchor's top; for example, a
        // 200px list over a 40px anchor gets yoff -240.
        quantityPopup.showAsDropDown(quantityLayout, 0, - (height+quantityLayout.getHeight()));
    }

    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void updateSendState(SendMode mode, int number) {

        // Every mode starts from this baseline: send label, red quantity text, visible and
        // clickable selector, and the send background. Each branch then overrides only what it
        // needs.
        sendButton.setText(R.string.stgift_room_send);

        setQuantitysVisibility(true);
        quantityText.setTextColor(ResourceUtils.getColor(R.color.gift_common_red));
        quantityLayout.setClickable(true);
        sendButton.setBackgroundResource(R.drawable.gift_quantity_send_drawable);


        if (SendMode.ENABLE_SINGLE == mode) {
            // Single mode fixes the amount at 1. The selector stays enabled but not clickable, so
            // the popup cannot open.
            selectedQuantity = 1;
            setQuantity(selectedQuantity);
            arrowImage.setVisibility(View.INVISIBLE);
            quantityLayout.setEnabled(true);
            quantityLayout.setClickable(false);
            sendButton.setEnabled(true);
        }else if (SendMode.ENABLE_MULTI == mode) {
            // The amount is read from the list before setQuantitysList(number) trims it; every
            // list that method assigns begins with 1.
            if (!quantities.isEmpty() && quantities.get(0) != null) {
                selectedQuantity = quantities.get(0);
            }
            arrowImage.setVisibility(View.VISIBLE);
            quantityLayout.setEnabled(true);
            sendButton.setEnabled(true);
            // With number 0 this call runs the DEFAULT branch, which disables send and the
            // selector, and the next line still shows the quantity.
            setQuantitysList(number);
            setQuantity(selectedQuantity);
        }else if (SendMode.BACKPACK == mode) {
            // Backpack mode hides the selector and keeps whatever selectedQuantity was already
            // stored.
            sendButton.setEnabled(true);
            setQuantitysVisibility(false);
        } else if (SendMode.DEBRIS == mode) {
            sendButton.setBackgroundResource(R.drawable.gift_quantity_merge_drawable);
            // Merge is enabled only when number is positive.
            sendButton.setEnabled(number > 0 ? true : false);
            sendButton.setText(R.string.stgift_room_merge);
            setQuantitysVisibility(false);
        } else if (SendMode.LIGHT == mode) {
            arrowImage.setVisibility(View.VISIBLE);
            // Light mode shows the arrow but disables the selector and forces quantity 1.
            quantityLayout.setEnabled(false);
            sendButton.setEnabled(true);
            selectedQuantity = 1;
            setQuantity(selectedQuantity);
        } else {
            // DEFAULT, and a null mode, land here: grey text, no arrow, and both the selector and
            // the send button disabled.
            quantityText.setTextColor(ResourceUtils.getColor(R.color.text_color9));
            arrowImage.setVisibility(View.INVISIBLE);
            quantityLayout.setEnabled(false);
            quantityLayout.setClickable(false);
            sendButton.setEnabled(false);
        }
    }

    /**
     * Replaces the list for all instances without refreshing any adapter. Existing popups keep
     * their old items until setQuantitysList(int) runs.
     */
    public static void setQuantitysList(List<Integer> list) {
        quantities = list;
    }

    // Offers only the quantities the given count covers; a negative count offers all of them
    public void setQuantitysList(int number) {
        if (number < 0) {
            quantities = Arrays.asList(1,9,55,99,555,999);
        } else if (number == 0) {
            // Zero disables the bar through DEFAULT and keeps the previous list, which is still
            // pushed to the adapter below.
            updateSendState(SendMode.DEFAULT, 0);
        } else if (number < 9) {
            quantities = Collections.singletonList(1);
        } else if (number < 55) {
            quantities = Arrays.asList(1,9);
        } else if (number < 99) {
            quantities = Arrays.asList(1,9,55);
        } else if (number < 555) {
            quantities = Arrays.asList(1,9,55,99);
        } else if (number < 999) {
            quantities = Arrays.asList(1,9,55,99,555);
        } else {
            quantities = Arrays.asList(1,9,55,99,555,999);
        }
        // Null if this runs before initViews has created the adapter.
        if (quantityAdapter != null) {
            quantityAdapter.setItems(quantities);
        }

    }

    public void setQuantitysVisibility(boolean isVisibility) {
        quantityLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    private void setQuantity(int number) {
        // Same "x" prefix that the popup rows use.
        quantityText.setText("x" + number);
    }


    /**
     * Renders each Integer as an "x<n>" row. AdapterLinearLayout reports clicks by position, which
     * initViews maps back into the shared list.
     */
    static class QuantityAdapter extends ListItemAdapter<Integer> {

        public QuantityAdapter(Context context, List<Integer> dataList) {
            super(context, dataList);
        }

        @Override
        protected View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
            // With a null root, the item's own XML layout params are not applied. bindView casts
            // the view to TextView, so the item layout's root must be a TextView.
            return inflater.inflate(R.layout.item_send_quantity, null);
        }

        @Override
        public void bindView(View itemView, Integer data, ViewHolder holder) {
            super.bindView(itemView, data, holder);
            TextView quantityText = (TextView) itemView;
            quantityText.setText("x" + data);
        }
    }

    public interface SendListener {
        void onSend(int quantity);
    }

}
