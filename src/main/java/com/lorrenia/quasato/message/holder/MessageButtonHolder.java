package com.lorrenia.quasato.message.holder;

import android.view.View;

import butterknife.BindView;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * Message row with an action button on the right (follow back, join a collab).
 */
public class MessageButtonHolder extends MessageEmptyHolder {
    @BindView(R.id.av6)
    public QuasaToButton tvButton;

    public enum ButtonState {
        FOLLOW, FOLLOWING, JOIN
    }

    public MessageButtonHolder(View itemView) {
        super(itemView);
    }

    /**
     * FOLLOW and JOIN are the highlighted call to action; FOLLOWING is the quiet done state.
     */
    public void switchTextViewState(ButtonState state) {
        switch (state) {
            case FOLLOWING:
                tvButton.setText(ResourceUtils.getString(R.string.message_button_following));
                tvButton.setStyle(QuasaToButton.ButtonStyle.getSecond());
                break;
            case JOIN:
                tvButton.setText(ResourceUtils.getString(R.string.message_button_join));
                tvButton.setStyle(QuasaToButton.ButtonStyle.getFirst());
                break;
            case FOLLOW:
            default:
                tvButton.setText(ResourceUtils.getString(R.string.message_button_follow));
                tvButton.setStyle(QuasaToButton.ButtonStyle.getFirst());
                break;
        }
    }
}
