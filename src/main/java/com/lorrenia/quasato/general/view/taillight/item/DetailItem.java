/*
 * Renders an icon, a text line and an optional remote background into the detail layout. It
 * overrides every BadgeItem getter and setter to use image2, text2 and background2. Values set
 * through the BadgeItem API therefore land here, and BadgeItem's private fields stay unused.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.lorrenia.common.utils.ninepatch.NinePatchTarget;
import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;

public class DetailItem extends BadgeItem {
    private String image2;
    private String text2;
    private String background2;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned view itself.
        View view = inflater.inflate(R.layout.item_tail_light_detail, root, false);
        TextView textView = view.findViewById(R.id.tv_tail_light_detail);
        ImageView imageView = view.findViewById(R.id.iv_tail_light_detail);

        textView.setText(getText());

        GlideHelper.withContext(App.INSTANCE)
                .load(getImage())
                .dontAnimate()
                .placeholder(0)
                .into(imageView);
        // The background is loaded only when its URL is non-null and non-empty. It is decoded as a
        // software ARGB_8888 bitmap, because hardware bitmaps don't allow pixel access, and handed
        // to NinePatchTarget together with the view.
        if (!TextUtils.isEmpty(getBackground())) {
            GlideHelper.withContext(App.INSTANCE)
                    .asBitmap()
                    .load(getBackground())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .disallowHardwareConfig()
                    .into(new NinePatchTarget(view.getContext(), view));
        }
        return view;
    }

    @Override
    public String getBackground() {
        return background2;
    }

    @Override
    public String getText() {
        return text2;
    }

    @Override
    public String getImage() {
        return image2;
    }

    @Override
    public void setBackground(String background) {
        this.background2 = background;
    }

    @Override
    public void setText(String text) {
        this.text2 = text;
    }

    @Override
    public void setImage(String image) {
        this.image2 = image;
    }
}
