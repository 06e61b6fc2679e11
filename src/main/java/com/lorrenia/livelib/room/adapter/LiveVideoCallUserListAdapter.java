/*
 * Lists users as rows with avatar, name, star count and a replace button, and reports replace taps
 * with that row's UserModel. setDatas swaps the whole list, and each holder receives the replace
 * listener when it is created, so setOnItemReplaceClickListener must be called before rows are
 * built for those rows to report taps.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UserModel> mDatas;
    private OnItemReplaceClickListener mOnItemReplaceClickListener;

    public LiveVideoCallUserListAdapter(Context context) {
        AppMethodBeat.i(127176);
        mContext = context;
        mDatas = new ArrayList<UserModel>();
        AppMethodBeat.o(127176);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127186);
        // A null list and an empty list both count as zero rows.
        if (mDatas == null || mDatas.isEmpty()) {
            AppMethodBeat.o(127186);
            return 0;
        }
        int size = mDatas.size();
        AppMethodBeat.o(127186);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(127184);
        UserModel userModel = mDatas.get(position);
        UserViewHolder holder = (UserViewHolder) viewHolder;
        // Keeping the bound model on the holder lets the button report whichever user the recycled
        // row currently shows.
        holder.userModel = userModel;
        holder.avatarView.setBlueVerified(userModel.isBlueVerify());
        holder.avatarView.setAvatarUrl(userModel.avatar);
        holder.userNameView.setUserInfo(userModel.stageName, userModel.userLevel, userModel.vipLevel);
        // Users with vipLevel above zero get colour g and all others colour L; e.g. vipLevel 0
        // gives L.
        holder.userNameView.setTextColor(userModel.vipLevel > 0 ? ResourceUtils.getColor(R.color.g) : ResourceUtils.getColor(R.color.L));
        // starlight is shown through StringUtils.formatCount, not as the raw number.
        holder.starCountView.setText(StringUtils.formatCount(userModel.starlight));
        holder.starCountView.setTextColor(ResourceUtils.getColor(R.color.y));
        holder.replaceButton.setBackgroundResource(R.drawable.a);
        // In debug builds every bind logs the whole model as JSON.
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged("DialogVideoCallList", "" + JsonUtils.toJson(userModel));
        }
        AppMethodBeat.o(127184);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(127180);
        // attachToRoot stays false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_p2_live_video_call_user_list_adapter, viewGroup, false/*这里需要设置成false*/);
        // The listener is read now and kept in the holder, so setting a new one later does not
        // reach holders already created.
        UserViewHolder holder = new UserViewHolder(view, mOnItemReplaceClickListener);
        AppMethodBeat.o(127180);
        return holder;
    }

    public void setDatas(List<UserModel> datas) {
        // Only swaps the list reference; this method sends no change notification.
        mDatas = datas;
    }

    public void setOnItemReplaceClickListener(OnItemReplaceClickListener listener) {
        mOnItemReplaceClickListener = listener;
    }

    /**
     * Static, so it holds no adapter reference and gets the listener through its constructor.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        UserNameView userNameView;
        TextView starCountView;
        TextView replaceButton;

        UserModel userModel;
        OnItemReplaceClickListener listener;

        UserViewHolder(View itemView, OnItemReplaceClickListener listener) {
            super(itemView);
            AppMethodBeat.i(127164);
            this.listener = listener;
            avatarView = (AvatarView) itemView.findViewById(R.id.Dc);
            userNameView = (UserNameView) itemView.findViewById(R.id.oc);
            starCountView = (TextView) itemView.findViewById(R.id.zb);
            replaceButton = (TextView) itemView.findViewById(R.id.bc);
            TextView cancelJoinButton = (TextView) itemView.findViewById(R.id.L9);

            replaceButton.setOnClickListener(view -> onButtonClick(view));

            AppMethodBeat.o(127164);
        }

        private void onButtonClick(View view) {
            AppMethodBeat.i(127168);
            // Taps are dropped when no listener was set at creation; otherwise the model from the
            // latest bind is sent.
            if (listener != null)
                listener.onItemReplaceClick(userModel);
            AppMethodBeat.o(127168);
        }
    }

    public interface OnItemReplaceClickListener {
        void onItemReplaceClick(UserModel userModel);
    }
}
