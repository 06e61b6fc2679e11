package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * Gifts received in the couple space, with a button.
 */
public class MessageCoupleSpaceGiftHolder extends MessageButtonHolder {
    @BindView(R.id.adj)
    public MessageGiftGridLayout messageGiftGridLayout;

    public MessageCoupleSpaceGiftHolder(View itemView) {
        super(itemView);
    }
}
