/*
 * Measures and lays out an ad banner card in one of two arrangements, chosen by comparing the
 * card's width with its height. A card narrower than it is tall gets the tall arrangement: title,
 * description and disclaimer are centered between the image and a call-to-action button, and a
 * badge is shown. Any other card gets the wide arrangement, where only the text block is shown,
 * beside the image or along the bottom. onMeasure sizes the image by aspect ratio first, then
 * measureTall or measureWide set visibilities and child sizes. onLayout repeats the same
 * width-versus-height test so that layoutTall or layoutWide place the children that were just
 * measured for that arrangement.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Android lint warns when a custom view lacks the standard constructors; this class has only the
 * six-argument one, so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class BannerCardView extends AbstractBanner
{
    public BannerCardView(@NonNull View imageBlurView, @NonNull View imageView, @NonNull BannerAd3.BannerListener bannerListener, @Nullable View extraView, @NonNull DimenTable dimenTable, @NonNull Context context)
    {
        super(imageBlurView, imageView, bannerListener, extraView, dimenTable, context);
    }

    @Override
    public void setBanner(@NonNull AdSection adSection)
    {
        // The base class applies the section first, then the extra view, if there is one, and the
        // image cover are hidden.
        AppMethodBeat.i(20164);
        super.setBanner(adSection);
        if (this.extraView != null) {
            this.extraView.setVisibility(View.GONE);
        }
        this.imageCoverView.setVisibility(View.GONE);
        AppMethodBeat.o(20164);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        AppMethodBeat.i(20173);
        // Only the sizes of the specs are read, never their modes, so the card always reports
        // exactly the offered width and height.
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int imageW = width;
        int imageH = height;

        // Fit the image into the available space keeping its aspect ratio
        if (this.imageWidth > 0 && this.imageHeight > 0)
        {
            // Whichever scale is smaller limits the image. For a 400x300 card and an 800x400
            // image, aspect is 2, scaleW is 0.5 and scaleH is 0.75, so the image gets 400x200.
            float aspectRatio = (float) this.imageWidth / (float) this.imageHeight;
            float scaleW = (float) width / (float) this.imageWidth;
            float scaleH = (float) height / (float) this.imageHeight;

            if (Math.min(scaleW, scaleH) == scaleW && aspectRatio > 0)
            {
                imageW = width;
                imageH = (int) ((float) imageW / aspectRatio);
            }
            else
            {
                imageH = height;
                imageW = (int) ((float) imageH * aspectRatio);
            }
        }

        // The image must be measured before the branch: measureWide subtracts its measured width
        // and measureTall compares its measured height with the card height.
        DensityUtils.measureView(this.imageView, imageW, imageH, View.MeasureSpec.AT_MOST);

        // A square card counts as wide; onLayout uses the same test so layout matches the measured
        // arrangement.
        if (width < height)
        {
            measureTall(width, height);
        }
        else
        {
            measureWide(width, height);
        }

        // The logo is forced to a logoSize square, while footer and overlay may take up to the
        // whole card.
        DensityUtils.measureView(this.logoView, this.logoSize, this.logoSize, View.MeasureSpec.EXACTLY);
        DensityUtils.measureView(this.footerView, width, height, View.MeasureSpec.AT_MOST);
        DensityUtils.measureView(this.overlayView, width, height, View.MeasureSpec.AT_MOST);

        setMeasuredDimension(width, height);

        AppMethodBeat.o(20173);
    }

    @Override
    protected void onLayout(boolean changed, int paramLeft, int paramTop, int paramRight, int paramBottom)
    {
        AppMethodBeat.i(20200);
        View anchorView;
        int width = paramRight - paramLeft;
        // Width and height come from the layout bounds here, giving the same decision as the specs
        // did in onMeasure.
        if (width < paramBottom - paramTop)
        {
            layoutTall(paramLeft, paramTop, paramRight, paramBottom);
        }
        else
        {
            layoutWide(paramLeft, paramTop, paramRight, paramBottom);
        }

        // The fallback view takes the logo's top-right corner whenever the logo is not visible.
        anchorView = this.logoView.getVisibility() == View.VISIBLE ? this.logoView : this.fallbackView;
        DensityUtils.layoutAtTopRight(anchorView, paramTop + this.verticalMargin, width - this.verticalMargin);

        // The overlay goes below whichever of the top views reaches lowest
        DensityUtils.layoutAtTopRight(this.overlayView, DensityUtils.max(new int[]{paramTop + this.padding, this.logoView.getBottom() + this.padding, this.fallbackView.getBottom() + this.padding}), paramRight - this.padding);

        AppMethodBeat.o(20200);
    }

    /**
     * Hides every text view and the badge so only the text block remains, then sizes the body
     * block to match it.
     */
    private void measureWide(int w, int h)
    {
        AppMethodBeat.i(20180);
        this.titleTextView.setVisibility(View.GONE);
        this.descriptionTextView.setVisibility(View.GONE);
        this.disclaimerTextView.setVisibility(View.GONE);
        this.textBlockBackground.setVisibility(View.GONE);
        this.textBlock.setVisibility(View.VISIBLE);
        this.badgeView.setVisibility(View.GONE);

        if (isWide(w))
        {
            this.bodyBlock.setVisibility(View.GONE);

            // The text block gets the width not covered by the wider of image and extra view: with
            // w 600, image 250 and extra 0 it may take up to 350 wide and 350 high.
            int tmpImgW = this.extraView != null ? this.extraView.getMeasuredWidth() : 0;

            // The text block takes the space left beside the image
            int newW = w - DensityUtils.max(new int[]{tmpImgW, this.imageView.getMeasuredWidth()});

            DensityUtils.measureView(this.textBlock, newW, newW, View.MeasureSpec.AT_MOST);
        }
        else
        {
            this.bodyBlock.setVisibility(View.VISIBLE);

            DensityUtils.measureView(this.textBlock, w, h, View.MeasureSpec.AT_MOST);
        }

        // The body block is measured to exactly the text block's size so it backs the text block
        // in either wide layout.
        DensityUtils.measureView(this.bodyBlock, this.textBlock.getMeasuredWidth(), this.textBlock.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        AppMethodBeat.o(20180);
    }

    /**
     * Shows the tall-mode blocks and badge, chooses which texts to show from their content and the
     * image height, then measures the texts, the button and the body block.
     */
    private void measureTall(int w, int h)
    {
        AppMethodBeat.i(20194);
        int newW;
        // A disclaimer with text is shown; an empty one keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(this.disclaimerTextView.getText()))
        {
            this.disclaimerTextView.setVisibility(View.VISIBLE);
        }

        this.textBlock.setVisibility(View.VISIBLE);
        this.textBlockBackground.setVisibility(View.VISIBLE);
        this.bodyBlock.setVisibility(View.VISIBLE);
        this.badgeView.setVisibility(View.VISIBLE);

        // The text block is bounded to leave logoSize of width for the logo; the background then
        // spans the full width at the text block's height.
        DensityUtils.measureView(this.textBlock, w - this.logoSize, h, View.MeasureSpec.AT_MOST);
        DensityUtils.measureView(this.textBlockBackground, w, this.textBlock.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        // Hide the title when the image leaves too little room
        if ((double) this.imageView.getMeasuredHeight() * 1.6D > (double) h)
        {
            // With h 500, an image of 320 gives 512, over 500, so the title is dropped; an image
            // of 300 gives 480 and keeps it.
            this.titleTextView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(this.descriptionTextView.getText()))
            {
                this.descriptionTextView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (!TextUtils.isEmpty(this.titleTextView.getText()))
            {
                this.titleTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                this.titleTextView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(this.descriptionTextView.getText()))
            {
                this.descriptionTextView.setVisibility(View.GONE);
            }
            else
            {
                this.descriptionTextView.setVisibility(View.VISIBLE);
            }
        }

        newW = w;

        newW -= this.horizontalMargin * 2;

        // The button fills the width minus both margins and both paddings: with w 400,
        // horizontalMargin 16 and padding 12 it is 344 wide.
        this.ctaButton.measure(View.MeasureSpec.makeMeasureSpec(newW - 2 * this.padding, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h - 2 * this.padding, View.MeasureSpec.AT_MOST));

        DensityUtils.measureView(this.titleTextView, w - 2 * this.padding, h - 2 * this.padding, View.MeasureSpec.AT_MOST);
        DensityUtils.measureView(this.descriptionTextView, w - 2 * this.padding, h - 2 * this.padding, View.MeasureSpec.AT_MOST);
        DensityUtils.measureView(this.disclaimerTextView, w - 2 * this.padding, h - 2 * this.padding, View.MeasureSpec.AT_MOST);
        DensityUtils.measureView(this.bodyBlock, w, h, View.MeasureSpec.EXACTLY);

        // The badge may be at most horizontalMargin wide and badgeY high.
        DensityUtils.measureView(this.badgeView, this.horizontalMargin, this.badgeY, View.MeasureSpec.AT_MOST);
        AppMethodBeat.o(20194);
    }

    /**
     * Places the button at the bottom and the image over the whole area, then positions the texts
     * against the gap between them, and finally the background, body block, footer, divider and
     * badge.
     */
    private void layoutTall(int paramLeft, int paramTop, int paramRight, int paramBottom)
    {
        AppMethodBeat.i(20209);
        DensityUtils.layoutAtTopLeft(this.textBlock, paramTop, paramLeft);
        // The button's bottom sits padding above the bottom edge and its top is one button height
        // higher.
        DensityUtils.layoutWithin(this.ctaButton, 0, paramBottom - this.padding - this.ctaButton
                .getMeasuredHeight(), paramRight, paramBottom - this.padding);
        DensityUtils.layoutWithin(this.imageView, paramLeft, paramTop, paramRight, paramBottom);
        // Sums the height the visible texts need, including padding between them; it decides
        // between centering and stacking below.
        int textBlockH = this.descriptionTextView.getMeasuredHeight() + this.padding / 2;
        if (this.titleTextView.getVisibility() == View.VISIBLE)
        {
            textBlockH += this.padding + this.titleTextView.getMeasuredHeight();
        }
        if (this.disclaimerTextView.getVisibility() == View.VISIBLE)
        {
            textBlockH += this.padding + this.disclaimerTextView.getMeasuredHeight();
        }
        // Each text is centered in the width inset by padding: width 400, padding 12 and a
        // 200-wide title give 12 + 176/2 = 100.
        int textX = this.padding + (paramRight - paramLeft - 2 * this.padding - this.titleTextView.getMeasuredWidth()) / 2;
        int descriptionX = this.padding + (paramRight - paramLeft - 2 * this.padding - this.descriptionTextView.getMeasuredWidth()) / 2;
        int disclaimerX = this.padding + (paramRight - paramLeft - 2 * this.padding - this.disclaimerTextView
                .getMeasuredWidth()) / 2;
        int imageH = this.imageView.getBottom();
        // Center the texts between image and button if they fit, else stack them above the button
        if (textBlockH < this.ctaButton.getTop() - imageH)
        {
            // The text group is centered vertically in the gap between the image bottom and the
            // button top; each later text starts at least padding below the one before.
            int textY = imageH + (this.ctaButton.getTop() - imageH - textBlockH) / 2;
            DensityUtils.layoutAtTopLeft(this.titleTextView, textY, textX);
            DensityUtils.layoutAtTopLeft(this.descriptionTextView, DensityUtils.max(new int[]{textY, this.titleTextView
                    .getBottom() + this.padding}), descriptionX);
            DensityUtils.layoutAtTopLeft(this.disclaimerTextView, DensityUtils.max(new int[]{textY, this.titleTextView
                    .getBottom() + this.padding, this.descriptionTextView.getBottom() + this.padding}), disclaimerX);
        }
        else
        {
            int descriptionTop;
            // Without room, texts stack upward from the button: the disclaimer ends padding above
            // it, and the description ends padding above the disclaimer or, if that is not
            // visible, above the button.
            DensityUtils.layoutAtBottomLeft(this.disclaimerTextView, this.ctaButton.getTop() - this.padding, disclaimerX);
            if (this.disclaimerTextView.getVisibility() == View.VISIBLE)
            {
                descriptionTop = this.disclaimerTextView.getTop();
            }
            else
            {
                descriptionTop = this.ctaButton.getTop();
            }
            DensityUtils.layoutAtBottomLeft(this.descriptionTextView, descriptionTop - this.padding, descriptionX);
            // The title gets an empty rectangle at the origin, which gives it a top of 0 for the
            // check below.
            this.titleTextView.layout(0, 0, 0, 0);
        }
        DensityUtils.layoutAtTopLeft(this.textBlockBackground, this.textBlock.getTop(), this.textBlock.getLeft());
        // The body block starts padding above the topmost placed text; a top of 0 or less means
        // that text was not placed, so the next one, and finally the button, is used.
        int footerTop = this.titleTextView.getTop();
        if (footerTop <= 0)
        {
            if (this.descriptionTextView.getTop() > 0)
            {
                footerTop = this.descriptionTextView.getTop();
            }
            else if (this.disclaimerTextView.getTop() > 0)
            {
                footerTop = this.disclaimerTextView.getTop();
            }
            else
            {
                footerTop = this.ctaButton.getTop();
            }
        }
        DensityUtils.layoutAtTopLeft(this.bodyBlock, footerTop - this.padding, paramLeft);
        // The footer's bottom sits spacing above whichever is higher, the body block or the image
        // bottom.
        footerTop = Math.min(this.bodyBlock.getTop(), this.imageView.getBottom());
        DensityUtils.layoutAtBottomLeft(this.footerView, footerTop - this.spacing, this.spacing);
        // The divider shows only when the body block covers more than a tenth of the image: an
        // image of height 300 ending at 300 with the body at 260 overlaps 40, over 30, so it
        // shows.
        this.divider.setDividerVisible(((double) (this.imageView.getBottom() - this.bodyBlock.getTop()) > 0.1D * (double) this.imageView
                .getMeasuredHeight()));
        // The badge's bottom-right corner is set badgeMargin past the card's height and right
        // edge.
        DensityUtils.layoutAtBottomRight(this.badgeView, paramBottom - paramTop + this.badgeMargin, paramRight + this.badgeMargin);
        AppMethodBeat.o(20209);
    }

    /**
     * Chooses between the image beside the text block and the text block along the bottom over a
     * full-size image, with the same isWide test that measureWide used.
     */
    private void layoutWide(int paramLeft, int paramTop, int paramRight, int paramBottom)
    {
        AppMethodBeat.i(20216);
        int footerLeft;
        int footerTop;
        int w = paramRight - paramLeft;
        if (isWide(w))
        {
            // Image on the left, text block to its right
            DensityUtils.layoutWithin(this.imageView, paramLeft, paramTop, paramLeft + this.imageView.getMeasuredWidth(), paramBottom);
            // The extra view shares the image's left edge and full height but keeps its own
            // measured width.
            DensityUtils.layoutWithin(this.extraView, paramLeft, paramTop, paramLeft + (this.extraView != null ? this.extraView.getMeasuredWidth() : 0), paramBottom);
            this.textBlock.layout(this.imageView.getRight(), paramTop, paramRight, paramBottom);
            this.textBlockBackground.layout(0, 0, 0, 0);
            footerLeft = Math.min(this.imageView.getLeft(), this.spacing);
            // Both arguments are equal, so the footer's bottom is always spacing above the card's
            // bottom.
            footerTop = Math.min(paramBottom - paramTop - this.spacing, paramBottom - paramTop - this.spacing);
            DensityUtils.layoutAtBottomLeft(this.footerView, footerTop, footerLeft);
            this.divider.setDividerVisible(false);
        }
        else
        {
            // The text block is bottom-aligned to the card's height while image and extra view
            // fill the whole card.
            DensityUtils.layoutAtBottomLeft(this.textBlock, paramBottom - paramTop, paramLeft);
            DensityUtils.layoutWithin(this.imageView, paramLeft, paramTop, paramRight, paramBottom);
            DensityUtils.layoutWithin(this.extraView, paramLeft, paramTop, paramRight, paramBottom);
            // The cover is given exactly the image's bounds.
            this.imageCoverView.layout(this.imageView.getLeft(), this.imageView.getTop(), this.imageView.getRight(), this.imageView
                    .getBottom());
            this.textBlockBackground.layout(0, 0, 0, 0);
            DensityUtils.layoutAtTopLeft(this.bodyBlock, this.textBlock.getTop(), this.textBlock.getLeft());
            footerLeft = Math.min(this.imageView.getLeft(), this.spacing);
            // As in the tall layout, the footer sits spacing above the higher of the body block
            // and the image bottom, and the divider is always shown here.
            footerTop = Math.min(this.bodyBlock.getTop(), this.imageView.getBottom()) - this.spacing;
            DensityUtils.layoutAtBottomLeft(this.footerView, footerTop, footerLeft);
            this.divider.setDividerVisible(true);
        }
        AppMethodBeat.o(20216);
    }
}
