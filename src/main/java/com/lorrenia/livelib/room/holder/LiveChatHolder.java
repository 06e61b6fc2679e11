/*
 * Base class of the live chat row holders. It binds annotated views on construction, declares
 * bindData for each row type and offers shared helpers. These helpers colour nicknames, choose
 * displayed names, set tail lights, resize text for push-mode rows and post LiveChatUserClickEvent
 * when a name is tapped. A nickname gets either a two-colour gradient animation or a plain colour:
 * the VIP colour, or else the one the caller gives.
 */
package com.lorrenia.livelib.room.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveChatUserClickEvent;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserNameColorModel;

/**
 * Live chat page Viewholder 父类
 */
public abstract class LiveChatHolder extends RecyclerView.ViewHolder {

    /**
     * Only configPushTextViewFontSize reads this flag; while it is false, text keeps the size from
     * the layout.
     */
    public boolean isPush = false;

    public LiveChatHolder(View itemView) {
        super(itemView);
        // Binding in the base constructor fills subclass @BindView fields before any subclass
        // constructor body runs, which lets those bodies read the views.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(RoomChatMsgBean data);

    public static void configUserName(LinearGradientTextView linearGradientTextView, UserInfo userInfo, int color) {
        if (linearGradientTextView == null) {
            return;
        }
        if (userInfo != null) {
            linearGradientTextView.setText(userInfo.nickName != null ? userInfo.nickName : "");
            // The gradient look needs extra data whose nameHighId maps to an effect with both a
            // base and a highlight colour; otherwise the animation is switched off and a flat
            // colour is used.
            EffectModel effectModel = userInfo.extraBean != null ? EffectResourceManager.getInstance().findNameHighEffect(userInfo.extraBean.nameHighId) : null;
            if (effectModel != null && !TextUtils.isEmpty(effectModel.color) && !TextUtils.isEmpty(effectModel.highlightColor)) {
                int baseColor = Color.parseColor(effectModel.color);
                int lightColor = Color.parseColor(effectModel.highlightColor);
                linearGradientTextView.setBaseColor(baseColor);
                linearGradientTextView.setLightColor(lightColor);
                linearGradientTextView.setHasColorAnimation(true);
            } else {
                linearGradientTextView.setHasColorAnimation(false);
                if (userInfo.isVip) {
                    linearGradientTextView.setTextColor(ResourceUtils.getColor(R.color.B));
                } else {
                    // color is a colour resource id resolved through ResourceUtils, not a colour
                    // value.
                    linearGradientTextView.setTextColor(ResourceUtils.getColor(color));
                }
            }
        } else {
            // Without a user only this fixed text is set; colours and animation are not touched.
            linearGradientTextView.setText("nono~");
        }
    }

    /**
     * Same colouring rules as the overload above, but the name, gradient colours and VIP state are
     * passed in directly.
     */
    public static void configUserName(LinearGradientTextView linearGradientTextView, String userName, UserNameColorModel colorModel, boolean isVip, int color) {
        if (linearGradientTextView == null) {
            return;
        }
        linearGradientTextView.setText(userName != null ?
                userName :
                "");
        if (colorModel != null && !TextUtils.isEmpty(colorModel
                .baseColor) && !TextUtils.isEmpty(colorModel.lightColor)) {
            int baseColor = Color.parseColor(colorModel.baseColor);
            int lightColor = Color.parseColor(colorModel.lightColor);
            linearGradientTextView.setBaseColor(baseColor);
            linearGradientTextView.setLightColor(lightColor);
            linearGradientTextView.setHasColorAnimation(true);
        } else {
            linearGradientTextView.setHasColorAnimation(false);
            if (isVip) {
                linearGradientTextView.setTextColor(ResourceUtils.getColor(R.color.B));
            } else {
                linearGradientTextView.setTextColor(ResourceUtils.getColor(color));
            }
        }
    }

    protected void configPushTextViewFontSize(TextView textView, float textSize) {
        if (isPush) {
            // textSize is applied in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    protected void configUserNameViewText(TextView usernameView, String nickName, UserInfo userInfo) {
        // The message's nickname wins; an empty one falls back to the user's nickname, then to
        // empty text. For nickName "" and a user whose nickname is abc, the view shows abc.
        if (!TextUtils.isEmpty(nickName)) {
            usernameView.setText(nickName);
        } else {
            if (userInfo != null) {
                usernameView.setText(userInfo.nickName);
            } else {
                usernameView.setText("");
            }
        }
    }

    public void configTailLightView(TailLightView tailLightView, UserInfo mUserInfo) {
        tailLightView.setTailLights(UserTailLightUtils.buildUserTailLights(mUserInfo, true));
    }

    void configUserInfoClickEvent(View view, UserInfo userInfo) {
        if (userInfo != null) {
            // The lambda captures this userInfo, so each bind must call again to point the tap at
            // the new row's user.
            view.setOnClickListener(v -> RxEventBus.getInstance().post(new LiveChatUserClickEvent(userInfo)));
        } else {
            // Clearing the listener keeps a recycled view from posting the previous user's event.
            view.setOnClickListener(null);
        }
    }
}
