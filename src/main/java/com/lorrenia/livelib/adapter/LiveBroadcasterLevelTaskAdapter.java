/*
 * Lists broadcaster level tasks, each row showing a round icon, a title, a description and a
 * completion mark. setData replaces the list and refreshes all rows. onBindViewHolder reads the
 * task straight from that list and sets every view through the holder's ButterKnife-bound fields.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcasterLevelTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * May become null through setData; getItemCount then reports zero.
     */
    private List<LiveLevelTaskBean.LevelTask> mData;

    public LiveBroadcasterLevelTaskAdapter(Context context) {
        AppMethodBeat.i(125787);
        mContext = context;
        mData = new ArrayList<>();
        AppMethodBeat.o(125787);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(125790);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_broadcaster_level_task, parent, false);
        RecyclerView.ViewHolder holder = new LevelViewHolder(itemView);
        AppMethodBeat.o(125790);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(125794);
        LevelViewHolder ph = (LevelViewHolder) holder;
        ph.level = mData.get(position);
        // Loads with the application context so the request is not tied to an Activity's
        // lifecycle. The same placeholder drawable shows while loading and on error, and
        // circleCrop makes the icon round.
        GlideHelper.withContext(mContext.getApplicationContext()).load(ph.level.icon).placeholder(R.drawable.task_icon_placeholder).error(R.drawable.task_icon_placeholder).circleCrop()
                .into(ph.icon);
        ph.mTxtTitle.setText(ph.level.title);
        ph.mTxtContent.setText(ph.level.content);
        // Only the exact string 1 shows the mark, and null or any other value hides it. Both
        // branches set visibility because a recycled holder may still show the previous row's
        // state.
        if ("1".equals(ph.level.complete)) {
            ph.complete.setVisibility(View.VISIBLE);
        } else {
            ph.complete.setVisibility(View.GONE);
        }
        // Logs each bound title at warning level, once per bind, including rebinds while
        // scrolling.
        Logger.warningTagged("LiveBroadcasterLevelTaskAdapter", "title="+ph.level.title);
        AppMethodBeat.o(125794);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(125796);
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(125796);
        return count;
    }

    public void setData(List<LiveLevelTaskBean.LevelTask> list) {
        AppMethodBeat.i(125788);
        mData = list;
        notifyDataSetChanged();
        AppMethodBeat.o(125788);
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        public LiveLevelTaskBean.LevelTask level;
        @BindView(R.id.task_icon)
        ImageView icon;
        @BindView(R.id.task_title)
        TextView mTxtTitle;
        @BindView(R.id.task_content)
        TextView mTxtContent;
        @BindView(R.id.task_complete)
        ImageView complete;

        public LevelViewHolder(View view) {
            super(view);
            AppMethodBeat.i(125781);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(125781);
        }
    }
}
