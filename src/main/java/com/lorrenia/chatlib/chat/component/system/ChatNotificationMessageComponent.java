/*
 * Shows system notices in a chat as one line of text, optionally followed by a coloured clickable
 * phrase. NotificationItem.update fills the title, button and link fields from the message content
 * and its JSON extra. bindItem then checks these fields in a fixed order to decide whether to show
 * plain text, a clickable phrase, or nothing at all. Clicks either open a deeplink through
 * LinkRouter or go through the optional TextCellActionListener to prefill the keyboard, follow,
 * post or explain stranger messages. d, e and g delegate to createViewHolder and bindItem.
 */
package com.lorrenia.chatlib.chat.component.system;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.bean.message.MessageExtra;
import com.lorrenia.chatlib.chat.component.text.TextCellActionListener;
import com.lorrenia.chatlib.chat.model.MessageModel;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.imsdk.entity.MissiveEntity;
import com.lorrenia.imsdk.entity.content.CreateGroupContentEntity;
import com.lorrenia.imsdk.entity.content.JoinGroupContentEntity;
import com.lorrenia.imsdk.entity.content.KickUserContentEntity;
import com.lorrenia.imsdk.entity.content.LeaveGroupContentEntity;
import com.lorrenia.imsdk.entity.content.NotifyContentEntity;
import com.lorrenia.imsdk.entity.content.UpdateGroupContentEntity;
import com.lorrenia.quasato.user.UserManager2;

public class ChatNotificationMessageComponent extends LegoComponent {

    /**
     * May be null. Every use checks it first, so a component built without a listener still shows
     * text, but the follow, post, stranger and keyboard actions do nothing.
     */
    private TextCellActionListener callback;

    public ChatNotificationMessageComponent(TextCellActionListener callback) {
        this.callback = callback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(138134);
            tvTitle = view.findViewById(R.id.tv_title);
            AppMethodBeat.o(138134);
        }
    }

    /**
     * Display model for one notice. Only update and strangerDescription write its fields, and
     * bindItem reads them to choose the row's behaviour.
     */
    public static class NotificationItem extends MessageModel {
        public String title;
        public String deeplink;
        public String buttonText;
        public String buttonType;
        public String actionUrl;
        @Nullable
        public String minAndroidVersion;
        /**
         * Written by bindItem when it shows the follow link. Because the flag stays on the model,
         * a later bind of the same item after the user follows keeps the title visible instead of
         * hiding the row.
         */
        @Nullable
        public boolean followShown;

        /**
         * Locally built item with no actionUrl or deeplink, so bindItem reaches the stranger_desc
         * branch and shows the button that calls onClickStrangerMessage.
         */
        public static NotificationItem strangerDescription() {
            AppMethodBeat.i(138142);
            NotificationItem item = new NotificationItem();
            item.title = ResourceUtils.getString(R.string.chat_stranger_desc);
            item.buttonText = ResourceUtils.getString(R.string.chat_stranger_desc_button);
            item.buttonType = "stranger_desc";
            AppMethodBeat.o(138142);
            return item;
        }

        public boolean isFollowAction() {
            AppMethodBeat.i(138138);
            boolean isFollowButton = "follow".equals(buttonType);
            AppMethodBeat.o(138138);
            return isFollowButton;
        }

        /**
         * The title comes from the first matching content type; any other content type leaves
         * title unchanged. A null entity only reaches super.update. Extra values overwrite fields
         * only when they are non-empty, so earlier values survive blanks in the JSON.
         */
        @Override
        public void update(@Nullable MissiveEntity entity) {
            AppMethodBeat.i(138136);
            super.update(entity);

            if (entity != null) {
                if (entity.getContent() instanceof CreateGroupContentEntity) {
                    CreateGroupContentEntity groupContent = (CreateGroupContentEntity) entity.getContent();
                    title = groupContent.getText();
                } else if (entity.getContent() instanceof JoinGroupContentEntity) {
                    JoinGroupContentEntity joinGroupContentEntity = (JoinGroupContentEntity) entity.getContent();
                    title = joinGroupContentEntity.getText();
                } else if (entity.getContent() instanceof LeaveGroupContentEntity) {
                    LeaveGroupContentEntity leaveGroupContentEntity = (LeaveGroupContentEntity) entity.getContent();
                    title = leaveGroupContentEntity.getText();
                } else if (entity.getContent() instanceof KickUserContentEntity) {
                    KickUserContentEntity kickUserContentEntity = (KickUserContentEntity) entity.getContent();
                    title = kickUserContentEntity.getText();
                } else if (entity.getContent() instanceof UpdateGroupContentEntity) {
                    UpdateGroupContentEntity updateGroupContentEntity = (UpdateGroupContentEntity) entity.getContent();
                    title = updateGroupContentEntity.getText();
                } else if (entity.getContent() instanceof NotifyContentEntity) {
                    NotifyContentEntity contentEntity = (NotifyContentEntity) entity.getContent();
                    title = contentEntity.getText();
                    if (entity.getExtra() != null && !TextUtils.isEmpty(entity.getExtra())) {
                        try {
                            MessageExtra messageExtra = Gsons.getGson().fromJson(entity.getExtra(), MessageExtra.class);
                            if (messageExtra != null) {
                                if (!TextUtils.isEmpty(messageExtra.button)) {
                                    buttonText = messageExtra.button;
                                }
                                if (!TextUtils.isEmpty(messageExtra.actionUrl)) {
                                    actionUrl = messageExtra.actionUrl;
                                }
                                if (!TextUtils.isEmpty(messageExtra.buttonType)) {
                                    buttonType = messageExtra.buttonType;
                                }
                            }
                        } catch (JsonSyntaxException e2) {
                            Logger.verbose(e2.toString());
                        }
                    }
                }

                // Runs for every content type, including notify, and is the only place where
                // deeplink and minAndroidVersion are set. For notify content the button text and
                // action URL from the first pass are written again with the same values.
                if (!TextUtils.isEmpty(entity.getExtra())) {
                    try {
                        MessageExtra messageExtra = Gsons.getGson().fromJson(entity.getExtra(), MessageExtra.class);
                        if (messageExtra != null) {
                            if (!TextUtils.isEmpty(messageExtra.button)) {
                                buttonText = messageExtra.button;
                            }
                            if (!TextUtils.isEmpty(messageExtra.actionUrl)) {
                                actionUrl = messageExtra.actionUrl;
                            }
                            if (!TextUtils.isEmpty(messageExtra.deeplink)) {
                                deeplink = messageExtra.deeplink;
                            }
                            if (!TextUtils.isEmpty(messageExtra.minAndroidVersion)) {
                                minAndroidVersion = messageExtra.minAndroidVersion;
                            }
                        }
                    } catch (JsonSyntaxException e2) {
                        Logger.verbose(e2.toString());
                    }
                }
            }
            AppMethodBeat.o(138136);
        }
    }

    // Keyboard action URLs carry the text to prefill in their "input" parameter.
    private void handleActionUrl(String actionUrl) {
        AppMethodBeat.i(138157);
        if (actionUrl.isEmpty()) {
            AppMethodBeat.o(138157);
            return;
        }
        if (actionUrl.startsWith("action://chat/keyboard?")) {
            Uri uri = TextExtKt.parseUri(actionUrl);
            String defaultMsg = TextExtKt.getQueryParameterSafe(uri, "input");
            if (defaultMsg != null && callback != null) {
                callback.onPullKeyborad(defaultMsg);
            }
        }
        AppMethodBeat.o(138157);
    }

    /**
     * Appends a space and the button text to the title, and spans only the button part. For
     * example, title "Say hello" (9 chars) gives buttonStart 10; with button "Wave", buttonEnd is
     * 14 and the full text is "Say hello Wave". LinkMovementMethod makes the TextView pass taps to
     * the ClickableSpan. A transparent highlight stops the pressed span from being tinted.
     */
    private void applyClickableText(ChatNotificationMessageComponent.ViewHolder holder, NotificationItem item, ClickableSpan clickableSpan, int textColorId) {
        AppMethodBeat.i(138155);
        String separator = " ";
        String text = item.title + separator;
        int buttonStart = text.length();
        int buttonEnd = buttonStart + item.buttonText.length();
        String fullText = text + item.buttonText;
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(textColorId));
        ssb.setSpan(clickableSpan, buttonStart, buttonEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan, buttonStart, buttonEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvTitle.setText(ssb);
        holder.tvTitle.setHighlightColor(android.graphics.Color.TRANSPARENT);
        AppMethodBeat.o(138155);
    }

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(138161);
        ChatNotificationMessageComponent.ViewHolder onCreateViewHolder_component = createViewHolder(parent);
        AppMethodBeat.o(138161);
        return onCreateViewHolder_component;
    }

    /** The raw base class names no model type: the model this component shows. */
    @Override
    public Class e() {
        return NotificationItem.class;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object item) {
        AppMethodBeat.i(138160);
        bindItem((ChatNotificationMessageComponent.ViewHolder) holder, (NotificationItem) item);
        AppMethodBeat.o(138160);
    }

    /**
     * Reuses the same item_chat_info layout and tv_title view as ChatInfoComponent.
     */
    public ChatNotificationMessageComponent.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        AppMethodBeat.i(138143);
        LayoutInflater inflater = ResourceUtils.getInflater();
        View view = inflater.inflate(R.layout.item_chat_info, parent, false);
        ChatNotificationMessageComponent.ViewHolder viewHolder = new ChatNotificationMessageComponent.ViewHolder(view);
        AppMethodBeat.o(138143);
        return viewHolder;
    }

    /**
     * Checks the fields in this order: no button text, then actionUrl, deeplink, follow, post and
     * stranger_desc. The first match returns, so an item with both actionUrl and deeplink never
     * shows the deeplink. Any other buttonType leaves the plain title.
     */
    public void bindItem(@NonNull ChatNotificationMessageComponent.ViewHolder holder, @NonNull NotificationItem item) {
        AppMethodBeat.i(138150);
        // Resetting text and visibility on every bind matters because holders are recycled: a
        // previous item may have left spans or set the view GONE in the follow branch.
        holder.tvTitle.setText(item.title);
        holder.tvTitle.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.buttonText)) {
            AppMethodBeat.o(138150);
            return;
        }
        // Any non-empty actionUrl ends the method here. A URL without the keyboard prefix leaves
        // just the plain title.
        if (!TextUtils.isEmpty(item.actionUrl)) {
            if (item.actionUrl.startsWith("action://chat/keyboard?")) {
                Uri uri = TextExtKt.parseUri(item.actionUrl);
                String userId = TextExtKt.getQueryParameterSafe(uri, "user_id");
                // A keyboard action that names the current user gets no clickable phrase, so users
                // are not prompted to message themselves.
                if (userId != null && userId.equals(UserManager2.INSTANCE.getCurrentUserId())) {
                    AppMethodBeat.o(138150);
                    return;
                }
                applyClickableText(holder, item, new LinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        AppMethodBeat.i(138117);
                        // The click is logged to analytics before the keyboard is prefilled.
                        AppEventLogger.getInstance().trackClick("chat_conversation", "chat_hello", null, null);
                        handleActionUrl(item.actionUrl);
                        AppMethodBeat.o(138117);
                    }
                }, R.color.chat_notification_link);
            }
            AppMethodBeat.o(138150);
            return;
        }

        if (!TextUtils.isEmpty(item.deeplink)) {
            applyClickableText(holder, item, new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    AppMethodBeat.i(138118);
                    AppEventLogger.getInstance().trackClick("chat_conversation", "chat_announcement", null, null);
                    // Opens the deeplink with the context of the TextView that was tapped.
                    LinkRouter.INSTANCE.openWithDefault(widget.getContext(), item.deeplink);
                    AppMethodBeat.o(138118);
                }
            }, R.color.chat_notification_link);
            AppMethodBeat.o(138150);
            return;
        }

        if (item.isFollowAction()) {
            // The follow link is shown only when a listener exists and reports that the target is
            // not yet followed.
            if (callback != null && !callback.isFollowingTarget()) {
                item.followShown = true;
                applyClickableText(holder, item, new LinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        AppMethodBeat.i(138123);
                        if (callback != null) {
                            callback.onClickFollow();
                        }
                        AppMethodBeat.o(138123);
                    }
                }, R.color.chat_notification_link);
                AppMethodBeat.o(138150);
                return;
            }

            // The follow link does not apply here. If it was never shown for this item, the whole
            // row is hidden; if it was shown on an earlier bind, the title alone stays.
            if (!item.followShown) {
                holder.tvTitle.setVisibility(View.GONE);
            }
            AppMethodBeat.o(138150);
            return;
        }

        if ("post".equals(item.buttonType)) {
            applyClickableText(holder, item, new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    AppMethodBeat.i(138128);
                    if (callback != null) {
                        callback.onClickPost();
                    }
                    AppMethodBeat.o(138128);
                }
            }, R.color.chat_notification_link);
            AppMethodBeat.o(138150);
            return;
        }

        if ("stranger_desc".equals(item.buttonType)) {
            applyClickableText(holder, item, new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    AppMethodBeat.i(138129);
                    if (callback != null) {
                        callback.onClickStrangerMessage();
                    }
                    AppMethodBeat.o(138129);
                }
            }, R.color.chat_notification_link);
        }
        // A stranger_desc item shows its clickable phrase, and any other buttonType falls through
        // with only the plain title set above.
        AppMethodBeat.o(138150);
    }

    // Clickable span drawn without shadow and without a background highlight.
    private static abstract class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.clearShadowLayer();
            ds.bgColor = android.graphics.Color.TRANSPARENT;
        }
    }
}
