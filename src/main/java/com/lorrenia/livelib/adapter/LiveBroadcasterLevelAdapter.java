/*
 * Shows broadcaster level progress rows, each with a title, a current/total experience label and
 * an animated bar scaled to percent. setData swaps in a list and redraws every row.
 * onBindViewHolder puts the item into its holder, and bindLevel turns the item's string fields
 * into text and progress. The holder's view fields are filled by ButterKnife.bind in the holder
 * constructor.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.quasato.user.level.UserExperienceBar;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcasterLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list; setData may replace it with null, which getItemCount reports as
     * zero items.
     */
    private List<LiveLevelBean.TodayLevel> mData;

    private String mTextColorWhite = "#FAFAFA";
    private String mTextColorGray = "#C8CDE9";
    private String mTextColorGold = "#EFC15E";
    private String mBackgroundGray = "#4C000000";
    private String mBackgroundWhite = "#26FFFFFF";

    public LiveBroadcasterLevelAdapter(Context context){
        AppMethodBeat.i(125779);
        mContext = context;
        mData = new ArrayList<>();
        AppMethodBeat.o(125779);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(125782);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_broadcaster_level, parent, false);
        RecyclerView.ViewHolder holder = new LevelViewHolder(itemView);
        AppMethodBeat.o(125782);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(125784);
        LevelViewHolder ph = (LevelViewHolder) holder;
        ph.level = mData.get(position);
        ph.bindLevel();
        AppMethodBeat.o(125784);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(125786);
        // Guards against the null list that setData can store, so no position is ever bound from
        // it.
        int count = mData != null ? mData.size() : 0;
        AppMethodBeat.o(125786);
        return count;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show only after
     * another notify call.
     */
    public void setData(List<LiveLevelBean.TodayLevel> list) {
        AppMethodBeat.i(125780);
        mData = list;
        notifyDataSetChanged();
        AppMethodBeat.o(125780);
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder{
        public LiveLevelBean.TodayLevel level;
        @BindView(R.id.level_experience_bar)
        UserExperienceBar mUserExperienceBar;
        @BindView(R.id.level_title)
        TextView mTxtTitle;
        @BindView(R.id.level_exp)
        TextView mTxtExp;

        public LevelViewHolder(View view){
            super(view);
            AppMethodBeat.i(125775);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(125775);
        }

        public void bindLevel(){
            AppMethodBeat.i(125778);
            // The bar's three colours and the 10dp size value are reset on every bind, including
            // when level is null.
            mUserExperienceBar.setColors(Color.parseColor("#9CE1FF"), Color.parseColor("#1CE6CD"), Color.parseColor("#E0E0E0"), ResourceUtils.dpToPx(10f));
            if(level != null){
                mTxtTitle.setText(level.content);
                mTxtExp.setText(level.curexp+"/"+level.totalexp);
                // A max of 100 makes the progress a percentage of totalexp.
                mUserExperienceBar.setMax(100);
                // Integer math truncates: curexp 30 and totalexp 120 give 30*100/120 = 25. A total
                // that parses to zero or below sets 0, which also keeps the division from running
                // with a zero divisor. The product is an int, so it stays exact only while
                // curexp*100 fits in int range.
                if(StringUtils.parseInt(level.totalexp) > 0) mUserExperienceBar.setProgressWithAnim(StringUtils.parseInt(level.curexp)*100/StringUtils.parseInt(level.totalexp));
                else mUserExperienceBar.setProgressWithAnim(0);
            }
            AppMethodBeat.o(125778);
        }
    }
}
