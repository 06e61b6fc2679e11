/*
 * Renders a chat-list entry for a task gift reward. Each bind records the message on the holder,
 * hides the row until its text is ready, and asks Glide for the reward icon as a bitmap. When the
 * icon arrives, the text becomes the formatted user line, the icon as an inline 24dp image span,
 * and the formatted count. If loading fails, the same text is shown with spaces in place of the
 * icon. Both callbacks write to the holder only if its boundMessage is still the message that
 * started the load, so a recycled row does not show a late result meant for an older item.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.view.span.CenteredImageSpan;

/**
 * 任务礼物提示 系统消息binder
 */
public class MessageTaskGiftViewBinder extends ItemViewBinder<RoomTaskCommMessageBean, MessageTaskGiftViewBinder.CommentViewHolder> {
    /**
     * Checked for null before the icon is drawn, in showGiftWithIcon.
     */
    private Context context;
    private PartyBaseFragment fragment;

    public MessageTaskGiftViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Builds a one-character string whose single space is drawn as the given drawable. Example:
     * where 24dp converts to 72px, the bounds become 0,0,72,72, a square icon.
     */
    private SpannableString createImageSpan(Drawable img) {
        AppMethodBeat.i(148379);
        SpannableString string = new SpannableString(" ");
        int imgWidth = DensityUtils.dpToPx(24.0F);
        // The bounds must be set before the span draws the drawable. The width is used for the
        // height as well, so the icon is always square.
        img.setBounds(0, 0, imgWidth, imgWidth);
        // The span covers exactly the placeholder space, from index 0 to 1.
        string.setSpan(new CenteredImageSpan(img, -1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppMethodBeat.o(148379);
        return string;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull RoomTaskCommMessageBean item) {
        AppMethodBeat.i(148384);
        bindGiftMessage(holder, item);
        AppMethodBeat.o(148384);
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148389);
        CommentViewHolder holder = createTaskGiftViewHolder(inflater, parent);
        AppMethodBeat.o(148389);
        return holder;
    }

    // 任务礼物消息
    protected void bindGiftMessage(@NonNull CommentViewHolder holder, @NonNull RoomTaskCommMessageBean message) {
        AppMethodBeat.i(148378);
        // This is set before any early return. A pending Glide callback from an earlier bind of
        // this holder then sees a different message and does nothing.
        holder.boundMessage = message;
        // Rows with no user name or icon URL, or bound while the fragment is detached, are hidden
        // entirely and start no image load.
        if (message == null || TextUtils.isEmpty(message.userName) || TextUtils.isEmpty(message.rewardIcon) || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            AppMethodBeat.o(148378);
            return;
        }
        // INVISIBLE keeps the row's layout space while the icon loads, whereas GONE would give
        // that space up.
        holder.rootView.setVisibility(View.INVISIBLE);
        String userText = ResourceUtils.getFormattedString(R.string.fa, message.userName);
        // Example: a count of 3 gives " x" followed by R.string.ga formatted with 3.
        String countText = " x" + ResourceUtils.getFormattedString(R.string.ga, message.count);

        // The callback captures holder, message, userText and countText, and it may run after this
        // method has returned.
        GlideHelper.withContext(App.INSTANCE)
                .asBitmap()
                .load(message.rewardIcon)
                .dontAnimate()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        AppMethodBeat.i(148355);
                        // The untyped target hands back an Object. It is cast to Bitmap here
                        // because the request was made with asBitmap.
                        showGiftWithIcon((Bitmap) resource, transition);
                        AppMethodBeat.o(148355);
                    }

                    public void showGiftWithIcon(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        AppMethodBeat.i(148348);
                        // The identity check against boundMessage drops results that arrive after
                        // the holder has been rebound to another item.
                        if (context != null && bitmap != null && holder.boundMessage == message) {
                            Drawable drawable = new BitmapDrawable(bitmap);
                            SpannableString spannableString = createImageSpan(drawable);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append(userText);
                            spannableStringBuilder.append(spannableString);
                            spannableStringBuilder.append(countText);
                            // The same line spacing is set on both the success path and the
                            // failure path, so both lay out the text alike.
                            holder.tvGiftMsg.setLineSpacing(0, 1.2f);
                            holder.tvGiftMsg.setText(spannableStringBuilder);
                            holder.rootView.setVisibility(View.VISIBLE);
                        }
                        AppMethodBeat.o(148348);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        AppMethodBeat.i(148351);
                        // This is the same stale-result guard as in the success path, compared by
                        // reference.
                        if (holder.boundMessage != message) {
                            AppMethodBeat.o(148351);
                            return;
                        }
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(userText);
                        // Three spaces stand in for the missing icon between the user text and the
                        // count.
                        spannableStringBuilder.append("   ");
                        spannableStringBuilder.append(countText);
                        holder.tvGiftMsg.setLineSpacing(0, 1.2f);
                        holder.tvGiftMsg.setText(spannableStringBuilder);
                        holder.rootView.setVisibility(View.VISIBLE);
                        AppMethodBeat.o(148351);
                    }
                });
        AppMethodBeat.o(148378);
    }

    @NonNull
    protected CommentViewHolder createTaskGiftViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148371);
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.Y2, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(root);
        AppMethodBeat.o(148371);
        return commentViewHolder;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2455)
        TextView tvGiftMsg;

        @BindView(2351)
        View rootView;

        /**
         * The message most recently passed to bindGiftMessage. The Glide callbacks compare against
         * it by reference to detect rebinding.
         */
        RoomTaskCommMessageBean boundMessage;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148359);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148359);
        }
    }
}
