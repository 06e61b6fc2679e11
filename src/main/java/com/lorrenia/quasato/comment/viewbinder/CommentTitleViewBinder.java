/*
 * Draws the header row above the comments. It shows the plural count title and, only when the
 * count is zero, a hint inviting the first comment. Tapping the hint posts a ContentHolder event
 * for the stored user id on RxEventBus. When a media item is playing, it also logs an
 * add_first_comment event with that media's id.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.comment.bean.CommentTitleBean;
import com.lorrenia.quasato.comment.callback.CommentLogger;
import com.lorrenia.quasato.commentlog.state.ContentHolder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.PlayerController;

public class CommentTitleViewBinder extends ItemViewBinder {

    /**
     * Fixed for the binder's lifetime. It goes into both the posted event and the log call.
     */
    private String userId;

    public CommentTitleViewBinder(String userId) {
        this.userId = userId;
    }

    @Override

    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter must pair this binder with CommentTitleHolder and CommentTitleBean, or these
        // casts throw.
        bindTitle((CommentTitleHolder) holder, (CommentTitleBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Only a count of exactly 0 shows the hint. The title is always set, with the count choosing
     * the plural form, so 1 and 5 can pick different wordings of the same string.
     */
    protected void bindTitle(@NonNull CommentTitleHolder holder, @NonNull CommentTitleBean item) {
        if (item.getCommentCount() == 0) {
            holder.tvNoCommentHint.setVisibility(View.VISIBLE);
        } else {
            holder.tvNoCommentHint.setVisibility(View.GONE);
        }
        String title = ResourceUtils.getQuantityString(R.plurals.g, item.getCommentCount());
        holder.tvTitleName.setText(title);
    }

    @NonNull
    protected CommentTitleHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent's context and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a7t, parent, false);
        CommentTitleHolder holder = new CommentTitleHolder(view);
        // Set once per holder. It reads only userId and the player's current media, not the bound
        // bean.
        holder.tvNoCommentHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxEventBus.getInstance().post(new ContentHolder(userId));
                // Without current media the event is still posted, but nothing is logged.
                MediaItem item = PlayerController.getCurrentMedia();
                if (null != item) {
                    CommentLogger.addPlayComment("add_first_comment", userId, 0, item.getMediaId(), null);
                }
            }
        });
        return holder;
    }

    /**
     * The fields are package-private so the _ViewBinding class in this package can set and clear
     * them.
     */
    static class CommentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ave)
        TextView tvTitleName;
        @BindView(R.id.avd)
        TextView tvNoCommentHint;

        public CommentTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
