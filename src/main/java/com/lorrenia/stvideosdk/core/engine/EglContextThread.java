/*
 * A GL thread whose EGL context shares the one given to the constructor. It adds no messages of
 * its own, so any code outside GLThread's set is ignored.
 */
package com.lorrenia.stvideosdk.core.engine;

import android.opengl.EGLContext;
import android.os.Message;

/**
 * GL thread sharing the given EGL context.
 */

public class EglContextThread extends GLThread {

    private static final String TAG6 = EglContextThread.class
            .getSimpleName();


    public EglContextThread(EGLContext context) {
        super(context);
    }


    @Override
    protected String getTag() {
        return TAG6;
    }

    @Override
    protected void handleOtherMessage(Message msg) {
    }

}
