/*
 * Shows a single icon fitted into the icon-only layout. Priority comes from the config's
 * nobleLevel on each call, and the type is fixed at -4.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;

public class IconItem extends BaseItem {
    private String url;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_tail_light_icon_only, root, false);
        // A null or empty URL skips the load, leaving the image as the layout inflates it.
        if (!TextUtils.isEmpty(getUrl())) {
            GlideHelper.withContext(App.INSTANCE)
                    .load(getUrl())
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(0)
                    .into(imageView);
        }

        return imageView;
    }

    @Override
    public int getPriority() {
        // Read on each call, so config changes apply without touching the item.
        return getConfig().nobleLevel;
    }

    @Override
    public int getType() {
        return -4;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
