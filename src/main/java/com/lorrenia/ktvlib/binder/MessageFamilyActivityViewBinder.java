package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.MessageFamilyActivityBean;

/**
 * Room chat line of a family activity (MessageFamilyActivityBean): the activity's name in the
 * announcement row; a tap opens the activity's detail page in the room.
 */
public class MessageFamilyActivityViewBinder extends ItemViewBinder<MessageFamilyActivityBean, MessageFamilyActivityViewBinder.ViewHolder> {

    private final PartyFragment fragment;
    /** Style 1 always uses the dark background, like the announcement line. */
    private final int viewStyle;

    public MessageFamilyActivityViewBinder(Context context, PartyFragment fragment, int viewStyle) {
        this.fragment = fragment;
        this.viewStyle = viewStyle;
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.M2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(@NonNull ViewHolder holder, @NonNull MessageFamilyActivityBean item) {
        FamilyActivityBean activity = item.bean;
        if (activity == null || TextUtils.isEmpty(activity.getActivityName())) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        holder.rootView.setVisibility(View.VISIBLE);
        holder.civAvatar.setImageResource(R.drawable.H1);
        holder.tvComment.setText(activity.getActivityName());
        holder.tvComment.setBackgroundResource(viewStyle == 1 || MessageBaseBean.isNightMode ? R.drawable.ktv_S : R.drawable.ktv_P);
        holder.tvComment.setOnClickListener(v -> {
            String link = activity.getDetailLink();
            if (!TextUtils.isEmpty(link) && fragment != null && fragment.isAdded()) {
                fragment.showWebPageInHalfScreen(link);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView civAvatar;
        final TextView tvComment;
        final View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.d1);
            tvComment = itemView.findViewById(R.id.Ff);
            rootView = itemView.findViewById(R.id.Wd);
        }
    }
}
