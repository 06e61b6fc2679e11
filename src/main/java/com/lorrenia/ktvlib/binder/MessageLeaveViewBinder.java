/*
 * Renders a row for a user who left the room by loading the user's profile image into the avatar
 * view, hiding the row when the message carries no user. It inflates the same layout resource as
 * the join row but never sets the name text. Unlike the join and kick binders, it keeps a Context
 * for image loading and installs no long-press handler or attachment check.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.MessageLeaveBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * user departure msg
 * 用户离开房间
 */
public class MessageLeaveViewBinder extends ItemViewBinder<MessageLeaveBean, MessageLeaveViewBinder.CommentViewHolder> {

    /**
     * Used as the image loader's context on every bind.
     */
    private Context context;

    public MessageLeaveViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull MessageLeaveBean item) {
        AppMethodBeat.i(148315);
        bindHolder(holder, item);
        AppMethodBeat.o(148315);
    }

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148318);
        CommentViewHolder holder = createHolder(inflater, parent);
        AppMethodBeat.o(148318);
        return holder;
    }

    protected void bindHolder(@NonNull CommentViewHolder holder, @NonNull MessageLeaveBean item) {
        AppMethodBeat.i(148314);
        UserInfo userInfo = item.userBean;

        if (userInfo != null) {

            // The rounded-corner transform gets a radius of whatever dpToPx returns for 100, on
            // top of the circular image view. The same drawable serves as both placeholder and
            // error image, and load animation is turned off.
            GlideHelper.withContext(context)
                    .load(userInfo.profile_image)
                    .withDontTransform()
                    .withBitmapTransform(new RoundedCorners(DensityUtils.dpToPx(100.0F)))
                    .withPlaceholderResource(R.drawable.B2)
                    .withErrorResource(R.drawable.B2)
                    .withoutAnimation()
                    .into(holder.civAvatar);

            // Set in both branches because holders are reused across items.
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148314);
    }

    @NonNull
    protected CommentViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148312);
        // Inflated without attaching to the parent, since RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.K2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        AppMethodBeat.o(148312);
        return holder;
    }

    /**
     * Holds the same three views as the join holder, with the root typed as a plain View.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(2417)
        CircleImageView civAvatar;
        @BindView(3114)
        TextView tvName;
        @BindView(2848)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148295);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148295);
        }
    }

}
