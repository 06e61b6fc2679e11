/*
 * A clickable span tied to one user that posts events to the event bus. A click sends the whole
 * user info; a long press sends only its uid and nickname. updateDrawState is empty, so this span
 * leaves the text paint unchanged.
 */
package com.lorrenia.livelib.utils;

import android.text.TextPaint;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.event.LiveChatUserClickEvent;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.quasato.general.action.LinkSpan;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class ProfileSpan extends LinkSpan {

    private UserInfo userInfo;

    public ProfileSpan(UserInfo userInfo) {
        super();
        this.userInfo = userInfo;
    }

    @Override
    public void onLongClick(View widget) {
        AppMethodBeat.i(132266);
        // A null user makes both gestures do nothing.
        if (userInfo != null) {
            RxEventBus.getInstance().post(new LiveLongClickChatEvent(userInfo.uid, userInfo.nickName));
        }
        AppMethodBeat.o(132266);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(132259);
        if (userInfo != null) {
            RxEventBus.getInstance().post(new LiveChatUserClickEvent(userInfo));
        }
        AppMethodBeat.o(132259);
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
