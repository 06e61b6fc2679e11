/*
 * Lays out a promo banner on a transparent RelativeLayout: a BadgeView image centered in the
 * parent, a CloseButtonView aligned to the image's top and right edges, and a BorderedTextView age
 * label aligned to its top and left edges. setImageData stores landscape and portrait image
 * variants plus an optional close icon. updateImageData then picks the variant that matches the
 * display's current aspect, and onConfigurationChanged repeats that pick. The close button and age
 * label find the image through one view id generated once for the class.
 */
package com.my.target;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PromoBannerLayout extends RelativeLayout {
    /**
     * Static, so every instance gives its image view the same id; the alignment rules of the close
     * button and age label point at it.
     */
    private static final int imageViewId;
    @Nullable
    private ImageData portraitImageData;
    @Nullable
    private ImageData landscapeImageData;
    @NonNull
    private final DensityUtils uiUtils;
    @NonNull
    private final BadgeView imageView;
    @NonNull
    private final CloseButtonView closeButton;
    @NonNull
    private final RelativeLayout.LayoutParams closeButtonParams;
    @NonNull
    private final BorderedTextView ageRestrictionsView;

    static {
        AppMethodBeat.i(19674);
        imageViewId = DensityUtils.generateId();
        AppMethodBeat.o(19674);
    }

    public PromoBannerLayout(Context context) {
        super(context);
        AppMethodBeat.i(19648);
        setBackgroundColor(Color.TRANSPARENT);
        uiUtils = DensityUtils.from(context);

        imageView = new BadgeView(context);
        imageView.setId(imageViewId);

        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);

        addView(imageView);

        closeButton = new CloseButtonView(context);
        // Default close icon at 28dp converted to pixels, set as non-retina so it is drawn at that
        // pixel size until setImageData supplies another icon.
        Bitmap closeBitmap = ImageResources.getCloseBitmap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics()));
        closeButton.setBitmap(closeBitmap, false);

        closeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButtonParams.addRule(ALIGN_RIGHT, imageViewId);
        closeButtonParams.addRule(ALIGN_TOP, imageViewId);
        closeButton.setLayoutParams(closeButtonParams);

        ageRestrictionsView = new BorderedTextView(context);

        addView(closeButton);
        addView(ageRestrictionsView);
        AppMethodBeat.o(19648);
    }

    private void updateImageData() {
        AppMethodBeat.i(19671);
        // With no window manager the image is left unchanged.
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            // A width over height above 1 picks landscape. A 1920x1080 display gives 1.78, while a
            // square display counts as portrait.
            ImageData data = ((float) display.getWidth() / (float) display.getHeight()) > 1f ?
                    landscapeImageData : portraitImageData;
            if (data == null) {
                // If the matching variant is missing, this falls back to landscape, then portrait.
                // If both are null, the current image is kept.
                data = landscapeImageData != null ? landscapeImageData : portraitImageData;
            }
            if (data != null) {
                imageView.setImageData(data);
            } else {
                AppMethodBeat.o(19671);
                return;
            }

        }
        AppMethodBeat.o(19671);
    }

    public void setImageData(@Nullable ImageData landscapeImageData, @Nullable ImageData portraitImageData, @Nullable ImageData closeImageData) {
        AppMethodBeat.i(19657);
        this.landscapeImageData = landscapeImageData;
        this.portraitImageData = portraitImageData;
        Bitmap closeIcon = closeImageData != null ? closeImageData.getBitmap() : null;
        if (closeIcon != null) {
            // A supplied icon replaces the default and is scaled as retina. With no icon, or no
            // bitmap in it, the previous icon and margins stay.
            closeButton.setBitmap(closeIcon, true);

            // Both margins become the negative of the button's measured width, which setBitmap has
            // just stored as the icon width plus twice its padding.
            closeButtonParams.leftMargin = closeButtonParams.bottomMargin = -closeButton.getMeasuredWidth();
        }
        // Runs after the fields are stored, since it reads both variants.
        updateImageData();
        AppMethodBeat.o(19657);
    }

    @NonNull
    public CloseButtonView getCloseButton() {
        return closeButton;
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(19666);
        super.onConfigurationChanged(newConfig);
        updateImageData();
        AppMethodBeat.o(19666);
    }

    public void setAgeRestrictions(@NonNull String ageRestrictions) {
        AppMethodBeat.i(19663);
        // TextUtils.isEmpty also treats null as empty, so a null or empty value hides the label.
        if (!TextUtils.isEmpty(ageRestrictions)) {
            ageRestrictionsView.setStyle(1, 0xFF888888);
            ageRestrictionsView.setPadding(uiUtils.dp(2), 0, 0, 0);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Offsets the label 10dp right and down from the image's top-left corner, which
            // ALIGN_LEFT and ALIGN_TOP attach it to.
            layoutParams.leftMargin = layoutParams.topMargin = uiUtils.dp(10);
            layoutParams.addRule(ALIGN_LEFT, imageViewId);
            layoutParams.addRule(ALIGN_TOP, imageViewId);
            ageRestrictionsView.setLayoutParams(layoutParams);
            ageRestrictionsView.setTextColor(0xFFEEEEEE);
            ageRestrictionsView.setBorder(1, 0xFFEEEEEE, uiUtils.dp(3));
            ageRestrictionsView.setBackgroundColor(0x66000000);
            ageRestrictionsView.setText(ageRestrictions);
        } else {
            ageRestrictionsView.setVisibility(GONE);
        }
        AppMethodBeat.o(19663);
    }
}
