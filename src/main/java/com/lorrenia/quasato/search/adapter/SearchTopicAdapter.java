/*
 * Adapts TopicModel search results for a topic tab, keeping rows in the base adapter's getMValues
 * list. updateData appends a batch and, when it has more than ten topics, inserts a SearchFeedback
 * row at index 10; updateMoreData appends later pages or a no-content tip. bindData fills topic
 * rows with the highlighted name and a formatted hot count. A topic click logs a click event and
 * passes the topic to ResultCallback.onResult, and a feedback row click calls onComplete.
 * onVisible logs one show event per topic.
 */
package com.lorrenia.quasato.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.search.bean.SearchFeedback;

import java.util.List;
import java.util.Map;

import com.lorrenia.framework.utils.CountFormatter;

public class SearchTopicAdapter extends SearchBaseTabAdapter {

    private static final String TAG = SearchTopicAdapter.class.getSimpleName();

    private Fragment mFragment;

    private String mKeyword;

    private String mPageName;

    private String mSourceName;

    /**
     * When null, topic and feedback clicks do nothing, and no click event is logged either.
     */
    private final ResultCallback<TopicModel> mListener;

    public SearchTopicAdapter(Fragment fragment, String pageName, String sourceName, String keyword, ResultCallback<TopicModel> listener) {
        this.mFragment = fragment;
        this.mKeyword = keyword;
        this.mListener = listener;
        this.mPageName = pageName;
        this.mSourceName = sourceName;
    }

    @Override
    public void updateMoreData(Object list) {
        updateMoreData((List<TopicModel>) list);
    }

    @Override
    public void updateData(Object list) {
        updateData((List<TopicModel>) list);
    }

    @Override
    public void updateRecommendData(Object list) {
        updateRecommendData((List<TopicModel>) list);
    }

    @Override
    public void onVisible(RecyclerView.ViewHolder holder, int position) {
        // Only TopicModel rows are logged; the topic's show flag limits each topic to one show
        // event.
        Object data = getMValues().get(position);
        if (data instanceof TopicModel) {
            TopicModel topic = ((TopicModel) data);
            if (topic.isShow()) {
                return;
            }
            int[] viewRect = new int[2];
            holder.itemView.getLocationInWindow(viewRect);
            int height = holder.itemView.getHeight();
            // Visible if the top from getLocationInWindow is above the screen height or the bottom
            // is above the real screen height.
            if (viewRect[1] < DeviceInfoUtils.getScreenHeight() || viewRect[1] + height < DeviceInfoUtils.getRealScreenHeight()) {
                topic.setShow(true);
                // recordClickTopicResult builds the same fields, so the show and click events for
                // a topic line up.
                Map<String, Object> params = CollectionUtils.buildMap("topic_id", topic.topicId,
                        "keyword", mKeyword,
                        "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "topic", "index", position);
                new LogBypassBean(topic.getRInfo(), mPageName, String.valueOf(position)).fillMap(params);
                AppEventLogger.getInstance().trackShow(mPageName, "topic_show", null, params);
            }
        }
    }

    /**
     * Index 10 counts all rows, not just this batch: with 5 rows present and 12 new topics, the
     * feedback row lands after the fifth new topic.
     */
    public void updateData(List<TopicModel> list) {
        getMValues().addAll(list);

        // More than ten is needed, so a batch of exactly 10 gets no feedback row.
        if(list != null && list.size() > 10){
            getMValues().add(10, new SearchFeedback());
        }
        notifyDataSetChanged();
    }

    public void updateMoreData(List<TopicModel> list) {
        // An empty batch adds the tip instead of rows; either way the whole list is redrawn.
        if (CollectionUtils2.isEmpty(list)) {
            addNoContentTips();
        } else {
            getMValues().addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateRecommendData(List<TopicModel> list) {
    }

    /**
     * The feedback row reports through onComplete of the same callback; the clicked view is not
     * used.
     */
    private void onFeedbackClick(View view){
        if(mListener != null){
            mListener.onComplete();
        }
    }

    /**
     * The click is logged before onResult, so the event is recorded whatever the callback does
     * next.
     */
    private void onTopicClick(TopicModel topicModel, int position, View view) {
        if (mListener != null) {
            recordClickTopicResult(topicModel, position);
            mListener.onResult(topicModel);
        }
    }

    private void bindTopicData(int position, ViewHolder holder, TopicModel item) {
        holder.mItem = item;
        // The name is formatted into string resource d0j and the keyword is highlighted with color
        // resource mq.
        holder.tvName.setText(StringUtils.highlightText(ResourceUtils.getString(R.string.d0j, item.name), mKeyword, R.color.mq, false));
        // A hot count of zero or less hides the description with GONE, which also frees its space.
        if (item.hotNum > 0) {
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvDes.setText(ResourceUtils.getString(R.string.ckz, CountFormatter.format(item.hotNum)));
        } else {
            holder.tvDes.setVisibility(View.GONE);
        }

        // The position reported on click is the one captured when this row was bound.
        holder.itemView.setOnClickListener(v ->
                onTopicClick(item, position, v));
    }

    @Override
    @NonNull
    public ViewHolderDefault getViewDefaultHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ajs, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void bindData(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            // Any row that is not a feedback row and uses this ViewHolder is read as a TopicModel
            // at the same index.
            bindTopicData(position, (ViewHolder) viewHolder, (TopicModel) getMValues().get(position));
        }else if(viewHolder instanceof ViewHolderFeedback){
            viewHolder.itemView.setOnClickListener(v -> onFeedbackClick(v));
        }
    }

    private void recordClickTopicResult(TopicModel topicModel, int index){
        // Without a topic id no click is logged, but onTopicClick still calls onResult.
        if(topicModel == null || TextUtils.isEmpty(topicModel.topicId)){
            return;
        }
        Map<String, Object> params = CollectionUtils.buildMap("topic_id", topicModel.topicId,
                "keyword", mKeyword,
                "search_key", mKeyword + "_" + SequenceCounter.sequenceNumber,
                "recommend", 0,
                "tab", "topic", "index", index);
        new LogBypassBean(topicModel.getRInfo(), mPageName, String.valueOf(index)).fillMap(params);
        // Clicks are always logged under page search_result, not mPageName as show events are;
        // LogBridge.uploadLogAsync is then called.
        AppEventLogger.getInstance().trackClick("search_result", "search_item_topic", null, params);
        LogBridge.INSTANCE.uploadLogAsync();
    }

    public static class ViewHolder extends ViewHolderDefault {
        @BindView(R.id.dxe)
        TextView tvName;

        @BindView(R.id.dxg)
        TextView tvDes;

        /**
         * Set on every bind, so it holds the topic the row currently shows.
         */
        public TopicModel mItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
