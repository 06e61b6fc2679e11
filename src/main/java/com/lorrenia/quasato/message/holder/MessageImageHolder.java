package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.horadrim.android.sargam.R;

/**
 * Message row with a cover image on the right (the recording, post or picture it is about).
 */
public class MessageImageHolder extends MessageEmptyHolder {
    @BindView(R.id.av4)
    public ImageView coverImg;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }
}
