/*
 * Loads one photo URL into the photo layout with fitCenter and no animation. Priority is read from
 * the config's anchorLevel on each call, and the type is fixed at -1.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;

public class PhotoItem extends BaseItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_tail_light_photo, root, false);

        // Unlike IconItem, this has no empty-URL check, so the URL goes to Glide as set, including
        // null.
        GlideHelper.withContext(App.INSTANCE)
                .load(getUrl())
                .fitCenter()
                .dontAnimate()
                .placeholder(0)
                .into(imageView);

        return imageView;
    }

    @Override
    public int getPriority() {
        return getConfig().anchorLevel;
    }

    @Override
    public int getType() {
        return -1;
    }
}
