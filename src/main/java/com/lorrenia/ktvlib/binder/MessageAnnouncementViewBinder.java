/*
 * Binds an announcement message to a row of the room's message list: an icon, text styled by
 * message type, and a background picked from the view style and a shared night-mode flag.
 * createViewHolder inflates the row and ButterKnife fills the holder. bindView then shows or hides
 * the whole row for each item. Only message types 0 and 1 are displayed, and only when their text
 * is non-empty.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;

/**
 * 处理MessageAnnouncementBean Adapter数据绑定
 */
public class MessageAnnouncementViewBinder extends ItemViewBinder<MessageAnnouncementBean, MessageAnnouncementViewBinder.CommentViewHolder> {

    /**
     * 1 forces ktv_S as the background. Any other value leaves the choice to
     * MessageBaseBean.isNightMode.
     */
    private int viewStyle = 0;


    public MessageAnnouncementViewBinder(Context context, int viewStyle) {
        this.viewStyle = viewStyle;
    }

    private void setCommentBackground(CommentViewHolder holder) {
        AppMethodBeat.i(148195);
        // Style 1 and night mode both use ktv_S. Only a style other than 1 outside night mode uses
        // ktv_P.
        if (viewStyle == 1) {
            holder.tvComment.setBackgroundResource(R.drawable.ktv_S);
        } else {
            if (MessageBaseBean.isNightMode) {
                holder.tvComment.setBackgroundResource(R.drawable.ktv_S);
            } else {
                holder.tvComment.setBackgroundResource(R.drawable.ktv_P);
            }
        }
        AppMethodBeat.o(148195);
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148200);
        CommentViewHolder holder = createCommentViewHolder(inflater, parent);
        AppMethodBeat.o(148200);
        return holder;
    }

    @Override
    protected void bindView(@NonNull CommentViewHolder holder, @NonNull MessageAnnouncementBean item) {
        AppMethodBeat.i(148198);
        bindComment(holder, item);
        AppMethodBeat.o(148198);
    }


    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull MessageAnnouncementBean value) {
        AppMethodBeat.i(148192);
        // A null or empty message hides the row entirely.
        if (!TextUtils.isEmpty(value.message)) {
            // Type 0 uses icon B1 with 12sp text in colour N; type 1 uses icon H1 with 13sp text
            // in colour K. rootView is set VISIBLE explicitly because a recycled row may have been
            // hidden.
            if (value.type == 0) {
                holder.civAvatar.setImageResource(R.drawable.B1);
                holder.tvComment.setText(value.message);
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.N));
                holder.rootView.setVisibility(View.VISIBLE);
            } else if (value.type == 1) {
                holder.civAvatar.setImageResource(R.drawable.H1);
                holder.tvComment.setText(value.message);
                holder.tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.K));
                holder.rootView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
            // Runs for every non-empty message, including unknown types whose row was just hidden.
            setCommentBackground(holder);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(148192);
    }

    @NonNull
    protected CommentViewHolder createCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148190);
        // Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.M2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        AppMethodBeat.o(148190);
        return holder;
    }

    /**
     * Static, so holders keep no reference to the binder. Its fields are filled by
     * ButterKnife.bind through the matching ViewBinding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.d1)
        CircleImageView civAvatar;
        @BindView(R.id.Ff)
        TextView tvComment;
        @BindView(R.id.Wd)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148181);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148181);
        }
    }
}
