/*
 * Renders a chat row saying a user queued a song, and reacts to a long press on it.
 * createViewHolder inflates the row and enables span taps on the name. bindView builds a line from
 * the user's clickable short nickname, the R.string.F9 text and the quoted song name, stores the
 * bean as both views' tag and shows the row. onLongClick reads that tag back and posts the user's
 * status when checkLoginState returns false.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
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
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.MessageSoloUpQueueBean;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.announcement.SpanClickHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.jetbrains.anko.BuildSpannedKt;

public class MessageSoloUpQueueViewBinder extends ItemViewBinder<MessageSoloUpQueueBean, MessageSoloUpQueueViewBinder.CommentViewHolder> implements View.OnLongClickListener {
    /**
     * Host fragment: it must be attached for rows to show, and it is passed in to build the user
     * name span.
     */
    private PartyBaseFragment fragment;

    public MessageSoloUpQueueViewBinder(Context context, PartyBaseFragment orientationFragment) {

        this.fragment = orientationFragment;
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148343);
        // Inflated from the parent's context with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.S2, parent, false);
        CommentViewHolder holder = new CommentViewHolder(root);
        holder.tvName.setMovementMethod(SpanClickHelper.getInstance());
        AppMethodBeat.o(148343);
        return holder;
    }


    @Override
    protected void bindView(@NonNull CommentViewHolder holder, @NonNull MessageSoloUpQueueBean messageBaseBean) {
        AppMethodBeat.i(148347);
        UserInfo userInfo = messageBaseBean.userBean;
        // A recycled row may still be visible, so a bean without a user, or a detached fragment,
        // hides it explicitly.
        if (userInfo == null || !fragment.isAdded()) {
            holder.rootView.setVisibility(View.GONE);
            AppMethodBeat.o(148347);
            return;
        }
        SpannableStringBuilder joinChannelBuilder = new SpannableStringBuilder();
        ClickableSpan userSpan = KtvRoomUtils.INSTANCE.makeUserSpan(fragment, userInfo);
        BuildSpannedKt.append(joinChannelBuilder, userInfo.getShortNickName() + "  ",
                userSpan);
        BuildSpannedKt.append(joinChannelBuilder, " ");
        BuildSpannedKt.append(joinChannelBuilder, ResourceUtils.getString(R.string.F9));
        // For a song named Hello, the line ends in the F9 text followed by "Hello" in double
        // quotes.
        BuildSpannedKt.append(joinChannelBuilder, " \"");
        BuildSpannedKt.append(joinChannelBuilder, messageBaseBean.queueItem.song_name);
        BuildSpannedKt.append(joinChannelBuilder, "\"");
        holder.tvName.setText(joinChannelBuilder);

        // Both views carry the bean, so a long press on either one reaches onLongClick with it.
        holder.tvName.setTag(messageBaseBean);
        holder.tvName.setOnLongClickListener(this);

        holder.rootView.setTag(messageBaseBean);
        holder.rootView.setOnLongClickListener(this);

        holder.rootView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(148347);
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(148349);
        MessageSoloUpQueueBean messageBaseBean = (MessageSoloUpQueueBean) v.getTag();
        // An untagged view leaves the long press unhandled by returning false.
        if (messageBaseBean == null) {
            AppMethodBeat.o(148349);
            return false;
        }
        try {
            if (fragment != null) {
                if (!KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                    // Posted only when checkLoginState returns false; a null userBean throws and
                    // is swallowed by the catch.
                    RxEventBus.getInstance().post(new StatusInfo(messageBaseBean.userBean.uid, messageBaseBean.userBean.nickName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(148349);
        // Every tagged view consumes the long press, whether or not anything was posted.
        return true;
    }

    /**
     * ButterKnife fills the avatar, name and root fields through the generated ViewBinding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.d1)
        CircleImageView civAvatar;
        @BindView(R.id.yg)
        TextView tvName;
        @BindView(R.id.Wd)
        View rootView;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148331);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148331);
        }

    }


}
