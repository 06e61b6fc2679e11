/*
 * Relative layout that hands showing and clearing of entries to a FamilyActivityTimers helper,
 * passing itself as the parent. setCacheStuffer must run before showItem or clearItems, because
 * the helper field starts out null.
 */
package com.lorrenia.quasato.online.view.anim;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 入场特效浮层
 */

public class DanMuAnimLayout extends RelativeLayout {

    private FamilyActivityTimers cacheStuffer;

    public DanMuAnimLayout(Context context) {
        super(context);
    }

    public void showItem(DanMuAnimItem item) {
        cacheStuffer.show(item, this);
    }

    public void clearItems() {
        cacheStuffer.clearHolders();
    }

    public void setCacheStuffer(FamilyActivityTimers cacheStuffer) {
        if (cacheStuffer != this.cacheStuffer) {
            this.cacheStuffer = cacheStuffer;
        }
    }
}
