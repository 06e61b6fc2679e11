/*
 * Shows a list of level entries in a RecyclerView, one row per entry with an icon, a name and a
 * formatted level label. setData stores the list and a page index together and refreshes the rows.
 * onCreateViewHolder inflates a row, and LevelViewHolder looks up its three views once.
 * onBindViewHolder passes each entry, with the one shared index, to bind. Because the index is
 * held by the adapter and not by each entry, every row of one adapter gets the same badge
 * background.
 */
package com.lorrenia.livelib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveLevelBean;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcasterLevelUpgradePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate rows; the icon load in bind uses App.INSTANCE instead.
     */
    private Context mContext;
    private List<LiveLevelBean.Level> levels;
    /**
     * Page index from setData, 0 until set; bind turns it into the badge background for all rows.
     */
    private int mIndex;

    public LiveBroadcasterLevelUpgradePageAdapter(Context context) {
        AppMethodBeat.i(125791);
        mContext = context;
        levels = new ArrayList<>();
        AppMethodBeat.o(125791);
    }

    public void clearData() {
        AppMethodBeat.i(125799);
        // Empties the held list in place; after setData this is the caller's own list object.
        if (levels != null) {
            levels.clear();
        }
        AppMethodBeat.o(125799);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(125797);
        // setData may store null, so the count falls back to 0 rather than throwing.
        int count = (null != levels) ? levels.size() : 0;
        AppMethodBeat.o(125797);
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(125795);
        // The cast relies on onCreateViewHolder creating only LevelViewHolder instances.
        if (levels != null && !levels.isEmpty()) {
            LevelViewHolder holder = (LevelViewHolder) viewHolder;
            LiveLevelBean.Level model = levels.get(position);
            holder.bind(model,mIndex);
        }
        AppMethodBeat.o(125795);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(125792);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.live_o0_live_broadcaster_level_upgrade_page_adapter, viewGroup, false);
        LevelViewHolder holder = new LevelViewHolder(itemView);
        AppMethodBeat.o(125792);
        return holder;
    }

    /**
     * Keeps the caller's list reference, not a copy. For example, index 2 gives every row the v0
     * background.
     */
    public void setData(List<LiveLevelBean.Level> levels, int index) {
        AppMethodBeat.i(125798);
        this.levels = levels;
        mIndex = index;
        notifyDataSetChanged();
        AppMethodBeat.o(125798);
    }

    private static class LevelViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView level;

        @SuppressLint("WrongViewCast")
        LevelViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(125789);
            // Views are found once per holder and reused on every later bind of that holder.
            icon = (ImageView) itemView.findViewById(R.id.f1);
            name = (TextView) itemView.findViewById(R.id.Rb);
            level = (TextView) itemView.findViewById(R.id.Nb);
            AppMethodBeat.o(125789);
        }

        /**
         * The name is set only when non-empty; otherwise it is cleared, so a recycled holder does
         * not keep its earlier text.
         */
        public void bind(LiveLevelBean.Level model, int index) {
            AppMethodBeat.i(125793);
            if ( !TextUtils.isEmpty( model.name ) )
                name.setText( model.name );
            else
                name.setText( "" );
            // The level number is formatted by StringUtils and then inserted into the livelib_j6
            // string resource.
            level.setText(ResourceUtils.getString(R.string.livelib_j6, StringUtils.formatNumber(model.level)));
            // The same drawable serves as placeholder and error image, so a reused row shows it
            // and not the previous icon while loading or after a failure.
            GlideHelper.withContext(App.INSTANCE)
                    .load(model.icon)
                    .withErrorResource(R.drawable.U)
                    .withPlaceholderResource(R.drawable.U)
                    .withoutAnimation()
                    .into(icon);
            // Level badge background depends on the page index
            int bgRes = R.drawable.t0;
            // Index 0 maps to t0, 1 to u0, 2 to v0, 3 to w0 and 4 to x0. Any other value, such as
            // 7 or -1, falls back to t0, the same as the initial value.
            switch (index){
                case 0:
                    bgRes=R.drawable.t0;
                    break;
                case 1:
                    bgRes=R.drawable.u0;
                    break;
                case 2:
                    bgRes=R.drawable.v0;
                    break;
                case 3:
                    bgRes=R.drawable.w0;
                    break;
                case 4:
                    bgRes=R.drawable.x0;
                    break;
                default:
                    bgRes=R.drawable.t0;
                    break;
            }
            level.setBackgroundResource(bgRes);
            AppMethodBeat.o(125793);
        }
    }
}
