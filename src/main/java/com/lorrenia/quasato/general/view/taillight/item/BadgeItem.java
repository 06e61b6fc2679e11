/*
 * Builds a badge view from an image URL, a text and a background URL. It chooses between a single
 * fitted image and a detail layout by the type stored in BaseItem. For type 3 it copies its values
 * into a new DetailItem and returns that item's view.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;

public class BadgeItem extends BaseItem {
    private String image;
    private String text;
    private String background;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        View view;
        // Only a type of exactly 3 takes the detail path. Any other value, including the default
        // 0, shows the image alone and ignores text and background.
        if (getType() != 3) {
            view = createImageView(inflater, root);
        } else {
            view = createDetailView(inflater, root);
        }
        return view;
    }

    private View createImageView(LayoutInflater inflater, ViewGroup root) {
        ImageView view = (ImageView) inflater.inflate(R.layout.item_tail_light_single, root, false);

        GlideHelper.withContext(App.INSTANCE)
                .load(getImage())
                .fitCenter()
                .dontAnimate()
                .placeholder(0)
                .into(view);

        return view;
    }

    private View createDetailView(LayoutInflater inflater, ViewGroup root) {
        // The setters on DetailItem write into DetailItem's own fields, so the new item keeps
        // separate copies of these values.
        DetailItem detailItem = new DetailItem();
        detailItem.setImage(getImage());
        detailItem.setText(getText());
        detailItem.setBackground(getBackground());
        return detailItem.createView(inflater, root);
    }


    public String getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
