/*
 * Draws the header for the hot comments section, which shows only a plural count label.
 * createViewHolder inflates the row, and bindView casts the holder and bean and passes them to
 * bindCount. The label is hidden when the count is zero or below.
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
import com.lorrenia.quasato.comment.bean.HotCommentTitleBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * Unlike CommentTitleViewBinder, it keeps no state and registers no click listener.
 */
public class HotCommentTitleViewBinder extends ItemViewBinder {
    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindCount((CommentTitleHolder) holder, (HotCommentTitleBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * The text is set even when the view is hidden. For example, a count of 0 hides tvNum, and a
     * count of 3 shows the plural string chosen for 3.
     */
    protected void bindCount(@NonNull CommentTitleHolder holder, @NonNull HotCommentTitleBean item) {
        if (item.getCommentCount() <= 0) {
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        String title = ResourceUtils.getQuantityString(R.plurals.e, item.getCommentCount());
        holder.tvNum.setText(title);
    }

    @NonNull
    protected CommentTitleHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent's context, and passing false leaves attaching the row to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a7u, parent, false);
        return new CommentTitleHolder(view);
    }

    /**
     * Shares its simple name with the holder in CommentTitleViewBinder, but it is a separate
     * nested type with its own _ViewBinding class.
     */
    static class CommentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dnp)
        TextView tvNum;

        public CommentTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
