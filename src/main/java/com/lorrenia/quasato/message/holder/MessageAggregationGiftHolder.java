package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

/**
 * Several gifts received, aggregated, with a button.
 */
public class MessageAggregationGiftHolder extends MessageButtonHolder {
    @BindView(R.id.adj)
    public MessageGiftGridLayout messageGiftGridLayout;

    public MessageAggregationGiftHolder(View itemView) {
        super(itemView);
    }
}
