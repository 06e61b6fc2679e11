/*
 * Binds a system message by setting its chat text into one view and applying the shared font size.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;

public class LiveChatSystemMsgHolder extends LiveChatHolder {
    @BindView(R.id.T5)
    TextView textView;

    public LiveChatSystemMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        // Text is set as it is, without the mention highlighting the normal holder applies.
        textView.setText(data.chatContent);
        configPushTextViewFontSize(textView, ResourceUtils.getDimen(R.dimen.s));
    }
}
