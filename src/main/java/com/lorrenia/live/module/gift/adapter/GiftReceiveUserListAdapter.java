package com.lorrenia.live.module.gift.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.DimenUtils;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of receiver avatars in the gift panel's header. The current receiver is drawn full,
 * the others dimmed; a tap picks that user.
 */
public class GiftReceiveUserListAdapter extends RecyclerView.Adapter<GiftReceiveUserListAdapter.ViewHolder> {

    public interface OnUserClickListener {
        void onUserClick(BaseUserModel userModel);
    }

    private static final int AVATAR_SIZE_DP = 28;
    private static final float DIMMED_ALPHA = 0.5f;

    private final List<BaseUserModel> users = new ArrayList<>();
    private final OnUserClickListener listener;
    private BaseUserModel currentUser;

    public GiftReceiveUserListAdapter(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void update(List<BaseUserModel> userList, BaseUserModel current) {
        users.clear();
        if (userList != null) {
            users.addAll(userList);
        }
        currentUser = current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AvatarView avatarView = new AvatarView(parent.getContext(), null);
        int size = DimenUtils.dp2px(AVATAR_SIZE_DP);
        avatarView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(avatarView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseUserModel user = users.get(position);
        holder.avatarView.setAvatarUrl(user.avatar);
        boolean selected = currentUser != null && TextUtils.equals(currentUser.userID, user.userID);
        holder.avatarView.setAlpha(selected ? 1f : DIMMED_ALPHA);
        holder.avatarView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AvatarView avatarView;

        ViewHolder(AvatarView itemView) {
            super(itemView);
            this.avatarView = itemView;
        }
    }
}
