/*
 * Shows users in a live room's video-call list, either the waiting queue or the current users,
 * depending on the data type given to the constructor. onCreateViewHolder builds a
 * LiveCallUserHolder, which checks the data type and room state once to choose its visible
 * controls and click handlers; onBindViewHolder then fills it from the model at that position.
 * Clicks go to one OnUserItemClickListener, and root taps pass through only while
 * setInLongClickMode(true) is in effect.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveConnectUserModel;
import com.lorrenia.livelib.room.holder.LiveChatHolder;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * WAIT rows get root click and long-click handling, and USER rows get button styling by
     * connect state.
     */
    public static final int DATA_TYPE_WAIT = 1;
    public static final int DATA_TYPE_USER = 2;

    private int mDataType = 0;
    protected Context mContext;
    protected List<LiveConnectUserModel> mData;
    protected OnUserItemClickListener mListener;
    /**
     * Set by setInLongClickMode and read by every holder's root-click handler, so one flag
     * switches the mode for all rows.
     */
    private boolean isLongClickMode;

    public LiveVideoCallUserAdapter(Context context, int dataType, OnUserItemClickListener listener) {
        AppMethodBeat.i(127160);
        this.mContext = context;
        this.mListener = listener;
        this.mDataType = dataType;
        this.mData = new ArrayList<LiveConnectUserModel>();
        AppMethodBeat.o(127160);
    }

    /**
     * Returns the backing list itself, so callers that edit it must notify the adapter.
     */
    public List<LiveConnectUserModel> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(127174);
        int i = mData == null ? 0 : mData.size();
        AppMethodBeat.o(127174);
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(127172);
        LiveConnectUserModel liveConnectUserModel = mData.get(position);
        LiveCallUserHolder holder = (LiveCallUserHolder) viewHolder;
        // Stored on the holder so a later button tap reports the model bound to this row.
        holder.setUserInfo(liveConnectUserModel);
        // 昵称
        LiveChatHolder.configUserName(holder.tv_name, liveConnectUserModel.stageName,
                (liveConnectUserModel.isNoble && liveConnectUserModel.isNobleVisiable) ? liveConnectUserModel.userNameColorModel : null,
                liveConnectUserModel.isVip, R.color.j);
        // 长按状态昵称
        holder.tv_longclick_name.setText(liveConnectUserModel.stageName);
        // 粉钻
        holder.tv_star_count.setText(String.valueOf(liveConnectUserModel.starlight));

        // Both branches set the visibility of tv_longclick_name and lyt_userInfo and both
        // backgrounds, so a recycled row never keeps the other state's look. A row marked for
        // deletion shows a fixed icon and the plain name instead of the user info.
        if (liveConnectUserModel.isSelectedToDelete) {
            holder.lyt_userInfo.setVisibility(View.GONE);
            holder.iv_avatar.setImageResource(R.drawable.J1);

            holder.iv_avatar.setBackground(ResourceUtils.getDrawable(R.drawable.t1));
            holder.lyt_root.setBackgroundColor(ResourceUtils.getColor(R.color.O));
            holder.tv_longclick_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_longclick_name.setVisibility(View.GONE);
            holder.lyt_userInfo.setVisibility(View.VISIBLE);

            // Error and placeholder use the same drawable, and fading is off so a reused row swaps
            // avatars with no transition.
            GlideHelper.withContext(mContext)
                    .load(liveConnectUserModel.avatar)
                    .withErrorResource(R.drawable.f)
                    .withPlaceholderResource(R.drawable.f)
                    .withNoFade().withoutAnimation()
                    .into(holder.iv_avatar);
            holder.iv_avatar.setBackgroundColor(ResourceUtils.getColor(R.color.M));
            holder.lyt_root.setBackgroundColor(ResourceUtils.getColor(R.color.M));

            // Only the USER list styles the button by canConnect; e.g. canConnect false gives
            // drawable z0 with grey text.
            if (mDataType == DATA_TYPE_USER) {
                if (liveConnectUserModel.canConnect) {
                    holder.tv_video_call.setBackgroundResource(R.drawable.A0);
                    holder.tv_video_call.setTextColor(ResourceUtils.getColor(R.color.P));
                } else {
                    holder.tv_video_call.setBackgroundResource(R.drawable.z0);
                    holder.tv_video_call.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
        }
        AppMethodBeat.o(127172);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(127165);
        // attachToRoot must be false because RecyclerView adds the row itself; the parent is still
        // passed so layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_a1_live_video_call_user_adapter, viewGroup, false/*这里需要设置成false*/);
        LiveCallUserHolder holder = new LiveCallUserHolder(view, mListener);
        AppMethodBeat.o(127165);
        return holder;
    }

    public void setData(List<LiveConnectUserModel> data) {
        AppMethodBeat.i(127178);
        // Replaces the list reference, null included (getItemCount then gives 0), and refreshes
        // every row.
        this.mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(127178);
    }


    public class LiveCallUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.X5)
        View lyt_root;
        @BindView(R.id.j7)
        View lyt_userInfo;
        @BindView(R.id.Ha)
        TextView tv_longclick_name;
        @BindView(R.id.I2)
        ImageView iv_avatar;
        @BindView(R.id.lb)
        LinearGradientTextView tv_name;
        @BindView(R.id.fb)
        TextView tv_user_type;
        @BindView(R.id.qc)
        TextView tv_video_call;
        @BindView(R.id.K2)
        ImageView iv_verified;
        @BindView(R.id.Wa)
        TextView tv_star_count;

        LiveConnectUserModel userInfo;

        public LiveCallUserHolder(View itemView, OnUserItemClickListener listener) {
            super(itemView);
            AppMethodBeat.i(127155);
            ButterKnife.bind(this, itemView);
            // Controls are chosen once at creation: outside audio rooms the call button is hidden
            // and gets no handler. In an audio room the button gets a click handler whatever the
            // data type, while root handlers are set only for WAIT rows.
            if (LiveRoomState.INSTANCE.isAudioRoom()) {
                if (mDataType == DATA_TYPE_WAIT) {
                    tv_video_call.setVisibility(View.VISIBLE);
                    tv_video_call.setText(R.string.p4);
                    lyt_root.setOnLongClickListener(view -> onRootLongClick(listener, view));
                    lyt_root.setOnClickListener(view -> onRootClick(listener, view));
                } else if (mDataType == DATA_TYPE_USER) {
                    tv_video_call.setVisibility(View.VISIBLE);
                    tv_video_call.setText(R.string.q4);
                }
                tv_video_call.setOnClickListener(view -> onButtonClick(listener, view));
            } else {
                tv_video_call.setVisibility(View.GONE);
            }
            AppMethodBeat.o(127155);
        }

        /**
         * Returning true consumes the long press, so the root's click handler does not also fire
         * for the same touch.
         */
        private boolean onRootLongClick(OnUserItemClickListener listener, View view) {
            AppMethodBeat.i(127167);
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed;
            // the value is passed on as is.
            if (listener != null) listener.onItemRootLongClick(getAdapterPosition());
            AppMethodBeat.o(127167);
            return true;
        }

        private void onRootClick(OnUserItemClickListener listener, View view) {
            AppMethodBeat.i(127163);
            if (isLongClickMode && listener != null) {
                listener.onItemRootClick(getAdapterPosition());
            }
            AppMethodBeat.o(127163);
        }


        private void onButtonClick(OnUserItemClickListener listener, View view) {
            AppMethodBeat.i(127159);
            // Sends the stored model with the adapter's data type, so one listener can tell
            // waiting rows from user rows.
            if (listener != null) listener.onItemButtonClick(userInfo, mDataType);
            AppMethodBeat.o(127159);
        }

        public void setUserInfo(LiveConnectUserModel userInfo) {
            this.userInfo = userInfo;
        }
    }


    public interface OnUserItemClickListener {
        void onItemRootClick(int position);

        void onItemButtonClick(LiveConnectUserModel connectUserModel, int dataType);

        void onItemRootLongClick(int position);
    }

    public void setInLongClickMode(boolean inLongClickMode) {
        isLongClickMode = inLongClickMode;
    }
}
