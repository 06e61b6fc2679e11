/*
 * Displays a list of room-level rewards in a RecyclerView, one row per RoomLevelRewardBean, using
 * a single row type. setData swaps the list and refreshes every row. Each row gets its icon,
 * HTML-formatted content, and a divider except on the first row. The last row can also show the
 * "more levels" text, which is set separately through setMoreLevelContent.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.quasato.ktv.bean.RoomLevelRewardBean;

import java.util.ArrayList;
import java.util.List;

public class RoomLevelRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RoomLevelRewardBean> mData;
    private String moreLevelContent;

    public RoomLevelRewardAdapter(Context context) {
        mContext = context;
        // Starts with an empty list so getItemCount returns 0 before setData is called.
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ktv_y1, parent, false);
        RewardViewHolder holder = new RewardViewHolder(view);
        return holder;
    }

    public void setData(List<RoomLevelRewardBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;
        rewardViewHolder.rewardBean = mData.get(position);
        // The first row has no divider, so the divider only separates rows.
        rewardViewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // A null bean loads null, so the placeholder image is shown.
        GlideHelper.withContext(mContext)
                .load(rewardViewHolder.rewardBean != null ? rewardViewHolder.rewardBean.icon : null)
                .placeholder(R.drawable.z1)
                .error(R.drawable.z1)
                .dontAnimate()
                .into(rewardViewHolder.icon);

        if (rewardViewHolder.rewardBean == null ||
                StringUtils.isEmpty(rewardViewHolder.rewardBean.content)) {
            rewardViewHolder.rewardContent.setText("");
        } else {
            // Content is read as HTML markup, so tags in it change the styling rather than
            // appearing as text.
            rewardViewHolder.rewardContent.setText(Html.fromHtml(rewardViewHolder.rewardBean.content));
        }

        // With five items, only position 4 can show the extra text, and only when moreLevelContent
        // is non-empty.
        if (mData.size() - 1 == position && !TextUtils.isEmpty(moreLevelContent)) {
            rewardViewHolder.rewardExpectedLayout.setVisibility(View.VISIBLE);
            rewardViewHolder.rewardExpectedContent.setText(moreLevelContent);
        } else {
            rewardViewHolder.rewardExpectedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Tolerates a null list passed to setData by reporting no rows.
        return mData != null ? mData.size() : 0;
    }

    /**
     * No refresh is triggered here, so rows that are already bound show the new text only after
     * they are rebound, for example by a later setData.
     */
    public void setMoreLevelContent(String content) {
        moreLevelContent = content;
    }

    static class RewardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.gj)
        TextView divider;
        @BindView(R2.id.O3)
        ImageView icon;
        @BindView(R2.id.kj)
        TextView rewardContent;
        @BindView(R2.id.n8)
        LinearLayout rewardExpectedLayout;
        @BindView(R2.id.lj)
        TextView rewardExpectedContent;
        /**
         * The bean bound to this row, set in onBindViewHolder and possibly null.
         */
        public RoomLevelRewardBean rewardBean;

        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated RewardViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
