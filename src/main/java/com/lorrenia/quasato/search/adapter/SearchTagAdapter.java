/*
 * Adapts a list of SearchTag search results for a tab, keeping its rows in the base adapter's
 * getMValues list. The untyped update methods cast their argument to a tag list and forward to the
 * typed ones, which append rows. onVisible logs a show event once per tag when its row is on
 * screen, marking the tag so it is not logged again. bindData hands each SearchTagViewHolder its
 * tag, and holders are built with the keyword, page name and source name from the constructor.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.search.viewholder.SearchTagViewHolder;

import java.util.List;
import java.util.Map;

public class SearchTagAdapter extends SearchBaseTabAdapter {

    private Fragment mFragment;

    private String mKeyword;

    private String mPageName;

    private String mSourceName;

    public SearchTagAdapter(Fragment fragment, String pageName, String sourceName, String keyword) {
        this.mFragment = fragment;
        this.mKeyword = keyword;
        this.mPageName = pageName;
        this.mSourceName = sourceName;
    }

    /**
     * Unchecked cast: a list of some other element type passes here and fails only when a row is
     * later read as a SearchTag.
     */
    @Override
    public void updateMoreData(Object list) {
        updateMoreData((List<SearchTag>) list);
    }

    @Override
    public void updateData(Object list) {
        updateData((List<SearchTag>) list);
    }

    @Override
    public void updateRecommendData(Object list) {
        updateRecommendData((List<SearchTag>) list);
    }

    /**
     * Appends rather than replaces; a batch of 10 or more tags also adds the feedback row through
     * addFeedBack, after the new tags.
     */
    public void updateData(List<SearchTag> list) {
        getMValues().addAll(list);
        if (list.size() >= 10) {
            addFeedBack();
        }
        notifyDataSetChanged();
    }

    /**
     * An empty batch adds the no-content tip instead of rows; this method does not notify the
     * adapter, so rows appear on the next refresh.
     */
    public void updateMoreData(List<SearchTag> list) {
        if (CollectionUtils2.isEmpty(list)) {
            addNoContentTips();
        } else {
            getMValues().addAll(list);
        }
    }

    public void updateRecommendData(List<SearchTag> list) {

    }

    @Override
    public void onVisible(RecyclerView.ViewHolder holder, int position) {
        // position indexes getMValues directly, so feedback or tip rows fail the instanceof check
        // and are not logged.
        Object data = getMValues().get(position);
        if (data instanceof SearchTag) {
            SearchTag tag = ((SearchTag) data);
            // An already shown tag returns at once, so each tag logs one show event however often
            // its row binds.
            if (tag.isShow()) {
                return;
            }
            int[] viewRect = new int[2];
            holder.itemView.getLocationInWindow(viewRect);
            int height = holder.itemView.getHeight();
            // The top from getLocationInWindow decides: the row counts if its top is above the
            // screen height or its bottom is above the real screen height; with top 1800 and
            // height 300 on a 1920 screen the first test passes.
            if (viewRect[1] < DeviceInfoUtils.getScreenHeight() || viewRect[1] + height < DeviceInfoUtils.getRealScreenHeight()) {
                tag.setShow(true);
                // search_key joins keyword and the current SequenceCounter.sequenceNumber with an
                // underscore, so keyword rock and sequence 7 give rock_7; recommend is always 0.
                Map<String, Object> params = CollectionUtils.buildMap("tag_id", tag.id,
                        "keyword", mKeyword,
                        "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "tag", "index", position);
                new LogBypassBean(tag.rInfo, mPageName, String.valueOf(position)).fillMap(params);
                AppEventLogger.getInstance().trackShow(mPageName, "tag_show", null, params);
            }
        }
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchTagViewHolder) {
            bindUserData((SearchTagViewHolder) viewHolder, position);
        }
    }

    @Override
    public ViewHolderDefault getViewDefaultHolder(ViewGroup parent, int viewType) {
        SearchTagViewHolder holder = new SearchTagViewHolder(mKeyword, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a9w, parent, false), mPageName, mSourceName);
        return holder;
    }

    private void bindUserData(SearchTagViewHolder holder, int position){
        // Assumes the row at position is a SearchTag; the check only skips a null entry.
        SearchTag tag = (SearchTag) getMValues().get(position);
        if(tag == null){
            return;
        }
        holder.bindView(tag);
    }
}
