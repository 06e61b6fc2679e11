/*
 * Base for players that draw into a lazily created view. Subclasses build the view and clear their
 * own state. This class holds the application context and the callback, and tears them down in a
 * fixed order in destroy.
 */
package com.lorrenia.quasato.general.album.mv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 相册缩屏播放基类
 */

public abstract class AbstractMvPlayer implements MvPlayer {

    private Context context;

    private MvPlayerCallback callback;//回调函数

    private View view;

    public AbstractMvPlayer(@NonNull Context context, @NonNull MvPlayerCallback callback) {
        // The application context is kept, so the player holds no reference to the Context it was
        // given.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    protected abstract View createView(ViewGroup container);

    protected abstract void onReset();

    private void release() {
        this.context = null;
        this.callback = null;
    }

    /**
     * Stops a running player, then lets the subclass clear its state while context and callback
     * are still set, then drops both. After this, getContext and getCallback return null.
     */
    public final void destroy() {
        if (isPlaying()) {
            stop();
        }
        onReset();
        release();
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Builds the view on the first call and returns that same instance later. The container is
     * used only on that first call.
     */
    public final View getView(ViewGroup container) {
        if (view == null) {
            view = createView(container);
        }
        return view;
    }

    public final MvPlayerCallback getCallback() {
        return callback;
    }

}
