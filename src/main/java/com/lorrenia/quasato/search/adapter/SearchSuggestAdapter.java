/*
 * Feeds a RecyclerView of search suggestions. Position 0 is always a row built from the typed
 * keyword, and each later position shows one SearchSuggestBean, offset by one. getItemViewType
 * picks the row kind by position, and onCreateViewHolder inflates the matching layout and hands
 * each holder the shared listener. onBindViewHolder fills the text with the keyword highlighted,
 * picks an icon by bean type and logs a show event. Holder clicks reach SuggestClickListener,
 * onKeywordClick for the keyword row and onSuggestClick for a suggestion. updateSuggest swaps list
 * and key together and redraws all rows.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.bean.local.SearchSuggestBean;
import com.lorrenia.quasato.common.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_SEARCH  = 1;

    private List<SearchSuggestBean> mValues;
    private final SuggestClickListener mListener;

    private String mKey;
    /**
     * The constructor replaces this value with color resource a16, so it holds only until
     * construction ends.
     */
    private int mHighLightTextColor = 0xFFFF0000;
    private int mPageType = 1; //1 -> 搜索页 2 -> 动态搜索页

    public SearchSuggestAdapter(List<SearchSuggestBean> values, String key, SuggestClickListener listener) {
        mValues = values;
        mKey = key;
        mListener = listener;
        mHighLightTextColor = ResourceUtils.getColor(R.color.a16);
    }

    /**
     * Page type only affects logging: type 2 changes the LogBypassBean page name and the event
     * used for type 6 suggestions.
     */
    private boolean isProfileSearchType(){
        return mPageType == 2;
    }
    @Override
    public int getItemCount() {
        // One slot more than the list for the keyword row, so an empty list still gives one row;
        // mValues must not be null.
        return mValues.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DefaultViewHolder) {
            DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
            holder.keyword = mKey;
            String text = ResourceUtils.getString(R.string.ckp, mKey);
            holder.mTvName.setText(CommonUtils.highlightLastMatch(text, mKey, mHighLightTextColor));
        } else if (viewHolder instanceof SearchViewHolder) {
            SearchViewHolder holder = (SearchViewHolder) viewHolder;
            // position - 1 removes the keyword row offset: adapter position 3 reads mValues index
            // 2.
            SearchSuggestBean bean = mValues.get(position - 1);
            holder.bean = bean;
            // The displayed name is trimmed before highlighting, while the log below records
            // bean.name untrimmed.
            holder.mTvName.setText(CommonUtils.highlightFirstMatch(bean.name.trim(), mKey, mHighLightTextColor));
            // Types 1, 2, 3, 5 and 6 each get an icon; any other type leaves the icon as it was.
            if (bean.type == 2) {
                holder.mIvIcon.setImageResource(R.drawable.cl1);
            } else if (bean.type == 1) {
                holder.mIvIcon.setImageResource(R.drawable.cl0);
            } else if (bean.type == 3) {
                holder.mIvIcon.setImageResource(R.drawable.cl3);
            } else if (bean.type == 5) {
                holder.mIvIcon.setImageResource(R.drawable.cl2);
            } else if (bean.type == 6) {
                holder.mIvIcon.setImageResource(R.drawable.ckz);
            }

            // This runs on every bind, so a row scrolled back into view logs again; index is the
            // adapter position, which counts the keyword row.
            Map<String, Object> extra = new HashMap<>();
            extra.put("keyword", mKey);
            extra.put("suggest", bean.name);
            extra.put("index", position);
            new LogBypassBean(bean.rInfo, isProfileSearchType() ? "moments_search" : "search_result", String.valueOf(position)).fillMap(extra);
            // Event name follows the type: 1 artist, 2 song, 3 user, 5 topic; type 6 logs under
            // moments_search on page type 2 and as a normal suggestion otherwise; other types log
            // nothing.
            if (bean.type == 1) {
                AppEventLogger.getInstance().trackShow("search", "search_suggest_artist", null, extra);
            } else if (bean.type == 2) {
                AppEventLogger.getInstance().trackShow("search", "search_suggest_song", null, extra);
            } else if (bean.type == 3) {
                AppEventLogger.getInstance().trackShow("search", "search_suggest_user", null, extra);
            } else if (bean.type == 5) {
                AppEventLogger.getInstance().trackShow("search", "search_suggest_topic", null, extra);
            } else if (bean.type == 6) {
                if(isProfileSearchType()){
                    AppEventLogger.getInstance().trackShow("moments_search", "moments_song_suggest", null, extra);
                }else {
                    AppEventLogger.getInstance().trackShow("search", "search_suggest_normal", null, extra);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_DEFAULT: {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.a9u, viewGroup, false);
                return new DefaultViewHolder(view, mListener);
            }
            case VIEW_TYPE_SEARCH: {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.a9t, viewGroup, false);
                return new SearchViewHolder(view, mListener);
            }
        }
        // getItemViewType only returns 0 or 1, so this is reached only for some other requested
        // type.
        return null;
    }

    /**
     * Set this before rows bind so their show events use the right page names.
     */
    public void setPageType(int type) {
        this.mPageType = type;
    }

    /**
     * The list is kept by reference, not copied, and the key changes with it so highlighting
     * matches the new suggestions.
     */
    public void updateSuggest(List<SearchSuggestBean> suggests, String key) {
        mValues = suggests;
        mKey = key;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the keyword row; every other position is a suggestion.
        return position == 0 ? VIEW_TYPE_DEFAULT : VIEW_TYPE_SEARCH;
    }

    public interface SuggestClickListener {
        void onSuggestClick(SearchSuggestBean bean, int position);

        void onKeywordClick(String keyword);
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dmb)
        TextView                  mTvName;
        String                    keyword;
        private SuggestClickListener listener;

        DefaultViewHolder(View itemView, SuggestClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // keyword is set on bind, so a click before the first bind does nothing.
                    if (SearchSuggestAdapter.DefaultViewHolder.this.listener != null && keyword != null)
                        SearchSuggestAdapter.DefaultViewHolder.this.listener.onKeywordClick(keyword);
                }
            });
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.b2n)
        ImageView mIvIcon;
        @BindView(R.id.dmb)
        TextView       mTvName;
        SearchSuggestBean bean;
        private SuggestClickListener listener;

        SearchViewHolder(View itemView, SuggestClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition counts the keyword row, so the first suggestion reports
                    // 1; it can be RecyclerView.NO_POSITION while the row is being removed.
                    if (SearchViewHolder.this.listener != null && bean != null)
                        SearchViewHolder.this.listener.onSuggestClick(bean, getAdapterPosition());
                }
            });
        }
    }
}
