/*
 * Row for a message showing several images plus a gift grid. The holder answers image taps itself:
 * it sends the tapped URL, with the current page name and source from NotificationTracker, to
 * ViewHelper.sendSourceMessage, then records a cover event.
 */
package com.lorrenia.quasato.message.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.notify.NotificationTracker;
import com.lorrenia.quasato.message.notify.ViewHelper;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageMultiGiftHolder extends MessageMultiImageHolder implements MessageMultiImageHolder.MultiImageItemClickListener {
    @BindView(R.id.adj)
    public MessageGiftGridLayout messageGiftContainer;

    public MessageMultiGiftHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61844);
        // super(itemView) has already run ButterKnife binding, so the image grid is non-null and
        // can take the listener.
        setMultiImageItemClickListener(this);
        AppMethodBeat.o(61844);
    }

    @Override
    public void onMultiImageItemClicked(String imgUrl) {
        AppMethodBeat.i(61847);
        Context context = itemView.getContext();
        NotificationTracker mInstance = NotificationTracker.INSTANCE;
        ViewHelper.sendSourceMessage(context, imgUrl, mInstance.getPageName(), mInstance.getPageSource());
        // Tracking comes after the send, so the event is recorded only once sendSourceMessage
        // returns without throwing.
        mInstance.trackCover(10002);
        AppMethodBeat.o(61847);
    }
}
