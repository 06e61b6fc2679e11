/*
 * Renders the top entry of the message list as a square row. createViewHolder inflates the row
 * layout, and every bind sets the root's width and height to the screen width. The
 * MessageTopBean's fields are not read.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.MessageTopBean;

public class MessageTopViewBinder extends ItemViewBinder<MessageTopBean, MessageTopViewBinder.CommentViewHolder> {
    public MessageTopViewBinder(Context context) {
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull MessageTopBean item) {
        AppMethodBeat.i(148374);
        bindTop(holder, item);
        AppMethodBeat.o(148374);
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148377);
        CommentViewHolder holder = createTopViewHolder(inflater, parent);
        AppMethodBeat.o(148377);
        return holder;
    }

    // 系统消息 顶部
    protected void bindTop(@NonNull CommentViewHolder holder, @NonNull MessageTopBean message) {
        AppMethodBeat.i(148372);
        // Both dimensions come from getScreenWidth, so the row is a square one screen wide. For
        // example, a 1080px-wide screen gives a 1080 by 1080 row. The new params have no margins,
        // so margins from earlier params are not kept.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceInfoUtils.getScreenWidth(), DeviceInfoUtils.getScreenWidth());
        holder.rootLayout.setLayoutParams(params);
        AppMethodBeat.o(148372);
    }

    @NonNull
    protected CommentViewHolder createTopViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148370);
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.Z2, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(root);
        AppMethodBeat.o(148370);
        return commentViewHolder;
    }

    /**
     * ButterKnife.bind fills rootLayout in the constructor, and bindTop resizes it on every bind.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2351)
        ViewGroup rootLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148365);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(148365);
        }
    }
}
