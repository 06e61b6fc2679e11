package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;

/**
 * Chat line of a gift from a gift box that also paid coins back to the sender.
 */
public class LiveChatActionGiftBoxRebateHolder extends LiveChatActionGiftBoxHolder {

    TextView tvRebate;

    public LiveChatActionGiftBoxRebateHolder(View itemView) {
        super(itemView);
        tvRebate = itemView.findViewById(R.id.live_chat_rebate);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        super.bindData(data);
        tvRebate.setText(ResourceUtils.getFormattedString(R.string.live_chat_box_rebate, data.boxRebate));
        configPushTextViewFontSize(tvRebate, ResourceUtils.getDimension(R.dimen.r));
    }
}
