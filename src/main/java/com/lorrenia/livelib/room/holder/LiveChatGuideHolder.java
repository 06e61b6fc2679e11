/*
 * Renders a prompt row: a message text plus a guide button whose label depends on chatGuideType
 * (follow, chat, gift or share). Tapping the button posts a LiveChatGuideClickEvent carrying the
 * guide type; for the follow type the button also switches to a followed look. boundData and
 * isClickedFollow tie that followed state to the message object, so rebinding the same message
 * keeps it and binding a different one clears it.
 */
package com.lorrenia.livelib.room.holder;

import com.lorrenia.livelib.room.adapter.LiveChatAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveChatGuideClickEvent;

public class LiveChatGuideHolder extends LiveChatHolder {

    @BindView(R2.id.E3)
    TextView textView;

    @BindView(R2.id.D3)
    TextView tvGuide;

    //已经点击关注
    private boolean isClickedFollow = false;

    private RoomChatMsgBean boundData;

    public LiveChatGuideHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RoomChatMsgBean data) {
        // Compared by reference, not equals: bind message A, tap follow, then rebind A and the
        // flag stays set; binding any other object resets it.
        if (data != boundData) {
            isClickedFollow = false;
        }
        boundData = data;
        textView.setText(data.chatContent);
        // Colours and background are reset before the switch, so a recycled row loses an earlier
        // followed look unless the flag reapplies it.
        textView.setTextColor(ResourceUtils.getColor(R.color.livelib_P));
        tvGuide.setTextColor(ResourceUtils.getColor(R.color.livelib_N));
        tvGuide.setBackground(ResourceUtils.getDrawable(R.drawable.livelib_l0));
        configPushTextViewFontSize(textView, ResourceUtils.getDimension(R.dimen.s));
        configPushTextViewFontSize(tvGuide, ResourceUtils.getDimension(R.dimen.r));
        int chatGuideType = data.chatGuideType;
        switch (chatGuideType) {
            case LiveChatAdapter.GUIDE_TYPE_FOLLOW:
                tvGuide.setText(ResourceUtils.getString(R.string.livelib_N0));
                // Re-applies the followed look when this message was clicked earlier in this holder.
                if (isClickedFollow) {
                    tvGuide.setText(ResourceUtils.getString(R.string.livelib_A));
                    tvGuide.setTextColor(ResourceUtils.getColor(R.color.livelib_l));
                    tvGuide.setBackground(ResourceUtils.getDrawable(R.drawable.livelib_k0));
                }


                break;
            case LiveChatAdapter.GUIDE_TYPE_CHAT:
                tvGuide.setText(ResourceUtils.getString(R.string.livelib_t0));
                break;
            case LiveChatAdapter.GUIDE_TYPE_GIFT:
                tvGuide.setText(ResourceUtils.getString(R.string.C3));

                break;
            case LiveChatAdapter.GUIDE_TYPE_SHARE:
                tvGuide.setText(ResourceUtils.getString(R.string.livelib_H3));
                // Share prompts also recolour the message text.
                textView.setTextColor(ResourceUtils.getColor(R.color.w));

                break;
        }
        // The listener is replaced on every bind and captures this bind's guide type.
        tvGuide.setOnClickListener((view) -> {
            onFollowClick(chatGuideType, view);
        });
    }

    private void onFollowClick(int guideType, View view) {
        // Once the flag is set, every later click on this holder posts nothing until another
        // message is bound.
        if (!isClickedFollow) {
            RxEventBus.getInstance().post(new LiveChatGuideClickEvent(guideType));
            // Only the follow type sets the flag, so chat, gift and share buttons post an event on
            // every tap.
            if (guideType == LiveChatAdapter.GUIDE_TYPE_FOLLOW) {
                isClickedFollow = true;
                tvGuide.setText(ResourceUtils.getString(R.string.livelib_A));
                tvGuide.setTextColor(ResourceUtils.getColor(R.color.livelib_l));
                tvGuide.setBackground(ResourceUtils.getDrawable(R.drawable.livelib_k0));
            }
        }
    }
}
