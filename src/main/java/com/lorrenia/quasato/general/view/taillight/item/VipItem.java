/*
 * Renders a VIP level view whose handling depends on the level. A positive level marks the view as
 * VIP and shows that level; otherwise showWhenEmpty picks between VISIBLE and GONE. Priority comes
 * from the config's vipLevel, and the type is always -6.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.user.view.VipLevelView;

public class VipItem extends BaseItem {

    private int vipLevel;

    private boolean showWhenEmpty = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        VipLevelView levelView = (VipLevelView) inflater.inflate(R.layout.item_tail_light_vip_level, root, false);
        // With vipLevel 3, the view gets setVip(true) and level 3, and its visibility stays as
        // inflated. With 0 or a negative level, neither setter is called.
        boolean isVip = vipLevel > 0;
        if (isVip) {
            levelView.setVip(true);
            levelView.setVipLevel(vipLevel);
        } else {
            if (showWhenEmpty) {
                levelView.setVisibility(View.VISIBLE);
            } else {
                levelView.setVisibility(View.GONE);
            }
        }
        return levelView;
    }

    @Override
    public int getPriority() {
        return getConfig().vipLevel;
    }

    @Override
    public int getType() {
        return -6;
    }

    public void setShowWhenEmpty(boolean showWhenEmpty) {
        this.showWhenEmpty = showWhenEmpty;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
