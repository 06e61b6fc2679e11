package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * A single gift received, with the gift grid under the text.
 */
public class MessageSingleGiftHolder extends MessageImageHolder {
    @BindView(R.id.adj)
    public MessageGiftGridLayout messageGiftContainer;

    public MessageSingleGiftHolder(View itemView) {
        super(itemView);
    }
}
