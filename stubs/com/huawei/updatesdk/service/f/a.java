/*
 * Stand-in for com.huawei.updatesdk.service.f.a of Huawei's update SDK (HMS), which no registry
 * serves: the base of the SDK's alert dialogs, with a title and a message, shown through a(b) and
 * answering its callback b.
 */
package com.huawei.updatesdk.service.f;

import android.content.Context;

public abstract class a {
    protected final Context context;
    protected final String title;
    protected final CharSequence message;

    public a(Context context, String title, CharSequence message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /** Shows the dialog; the callback hears when it is done. */
    public abstract void a(b callback);

    /** Callback of a shown dialog. */
    public interface b {
        void a();
    }
}
