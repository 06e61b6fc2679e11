/*
 * Draws a chat row saying that a user left the queue. createViewHolder inflates the row and makes
 * its text view react to clickable spans, and bindView fills that text with the user's nickname
 * span and a fixed string. The binder is also the long-click listener on every row. A long press
 * reads the bound message back from the view tag and, if the login check fails, posts a StatusInfo
 * for that user on RxEventBus.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageDownQueueBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

/**
 * 用户下麦时评论区的提示消息
 *
 */
public class MessageDownQueueViewBinder extends ItemViewBinder implements View.OnLongClickListener {

    /**
     * Used for the isAdded check, to build the user span and as the gate in onLongClick. The
     * constructor's Context is not kept.
     */
    private PartyBaseFragment partyFragment;

    public MessageDownQueueViewBinder(Context context, PartyBaseFragment partyFragment) {
        this.partyFragment = partyFragment;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(148224);
        bindItem((CommentViewHolder) holder, (MessageDownQueueBean) item);
        AppMethodBeat.o(148224);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148226);
        CommentViewHolder baseViewHolder = newViewHolder(inflater, parent);
        AppMethodBeat.o(148226);
        return baseViewHolder;
    }

    protected void bindItem(@NonNull CommentViewHolder holder, @NonNull MessageDownQueueBean item) {
        AppMethodBeat.i(148220);
        final UserInfo userBean = item.userBean;
        // A message without a user, or a fragment that is not added, hides the row. Because
        // RecyclerView reuses holders, the VISIBLE call at the end of the normal path is what
        // shows a recycled row again.
        if (userBean == null || !this.partyFragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            AppMethodBeat.o(148220);
            return;
        }
        SpannableStringBuilder s = new SpannableStringBuilder();
        // The text is the nickname plus two spaces, then one space, then the string resource. The
        // user span covers only the first piece: the nickname and its two trailing spaces.
        BuildSpannedKt.append(s, userBean.nickName + "  ", KtvRoomUtils.INSTANCE.makeUserSpan(partyFragment, userBean));
        BuildSpannedKt.append(s, " ");
        BuildSpannedKt.append(s, ResourceUtils.getString(R.string.E9));
        holder.tvName.setText(s);
        holder.tvName.setOnLongClickListener(this);

        // onLongClick reads this tag back. A view with no tag makes the long press return false,
        // so the press is not consumed.
        holder.tvName.setTag(item);
        holder.itemView.setOnLongClickListener(this);
        holder.rootView.setTag(item);
        holder.rootView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(148220);
    }

    @NonNull
    protected CommentViewHolder newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148216);
        // The inflater parameter is not used; the row is inflated from the parent's context with
        // attachToRoot false, which leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.R2, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        // Without a movement method, the clickable user span set in bindItem would not respond to
        // taps.
        commentViewHolder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        AppMethodBeat.o(148216);
        return commentViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148222);
        // The tag is cast to MessageDownQueueBean, so this listener expects only views tagged by
        // bindItem.
        MessageBaseBean item = (MessageDownQueueBean) v.getTag();
        if (item == null) {
            AppMethodBeat.o(148222);
            return false;
        }
        try {
            if (partyFragment != null) {
                // An event is posted only when the login check fails. The press is still consumed
                // by returning true even when partyFragment is null or the check passes.
                final boolean isLogin = KtvRoomUtils.INSTANCE.checkLoginState(v.getContext());
                if (!isLogin) {
                    final UserInfo userBean = item.userBean;
                    RxEventBus.getInstance().post(new StatusInfo(userBean.uid, userBean.nickName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148222);
        return true;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.Wd)
        View rootView;

        @BindView(R2.id.d1)
        CircleImageView civAvatar;

        @BindView(R2.id.yg)
        TextView tvName;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148213);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148213);
        }

    }
}
