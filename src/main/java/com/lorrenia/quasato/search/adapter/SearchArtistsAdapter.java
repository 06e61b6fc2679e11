/*
 * Feeds artist search results into a RecyclerView tab. It picks a plain artist row or a best-match
 * artist, header or footer holder by view type, and binds each holder from the base adapter's
 * value list. Data arrives through updateData and updateMoreData, which append to that list and
 * refresh the whole view. Artist clicks go to the result callback and are logged with the current
 * keyword, the row position and a sequence-based search key, while a click on the feedback row
 * signals completion instead. Exposure logging happens at most once per artist, guarded by a flag
 * kept on the artist bean itself.
 */
package com.lorrenia.quasato.search.adapter;

import android.text.Html;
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
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.search.component.SearchBaseArtistComponent;
import com.lorrenia.quasato.search.component.SearchBestArtistProvider;
import com.lorrenia.quasato.search.component.SearchBestHeaderProvider;
import com.lorrenia.quasato.search.component.SearchFooterProvider;
import com.lorrenia.quasato.search.model.SearchArtistModel;
import com.lorrenia.quasato.search.model.SearchFooterViewModel;
import com.lorrenia.quasato.search.viewholder.SearchArtistViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchBestHeaderViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchFooterViewHolder;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchArtistsAdapter extends SearchBaseTabAdapter{

    private Fragment mFragment;
    /**
     * Used both to highlight matches in names and as the keyword field of the logged events.
     */
    private String mKeyword;
    /**
     * Receives the chosen artist through onResult and a feedback click through onComplete. When it
     * is null, clicks are not forwarded, and plain-row clicks are not logged either.
     */
    private final ResultCallback<SearchArtist> mListener;
    private String mPageName;
    private String mSourceName;

    public SearchArtistsAdapter(Fragment fragment, String pageName, String sourceName, String keyword, ResultCallback<SearchArtist> listener) {
        mFragment = fragment;
        mKeyword = keyword;
        mListener = listener;
        mPageName = pageName;
        mSourceName = sourceName;

    }

    @Override
    public RecyclerView.ViewHolder getViewDefaultHolder(ViewGroup parent, int viewType) {
        // The best-match branches build their holders through providers, and any other view type
        // falls through to the plain artist row layout.
        if (viewType == VIEW_TYPE_NATIVE_BEST) {
            return new SearchBestArtistProvider(new SearchBaseArtistComponent.ArtistClickListener() {
                @Override
                public void onArtistClick(@NonNull SearchArtist item) {
                    // The listener is notified before the click is logged, and the log is sent
                    // even when no listener is set.
                    if (mListener != null){
                        mListener.onResult(item);
                    }
                    AppEventLogger.getInstance().trackClick(mPageName, "search_bm_artist", mSourceName, new HashMap<String, Object>(){
                        {
                            put("keyword", mKeyword);
                            put("artist_id", item.id);
                        }
                    });

                }
            },mKeyword).createHolder(parent);
        } else if(viewType == VIEW_TYPE_NATIVE_BEST_HEADER) {
            return new SearchBestHeaderProvider().createHeaderHolder(parent);
        } else if(viewType == VIEW_TYPE_NATIVE_BEST_FOOTER) {
            return new SearchFooterProvider().createFooterHolder(parent);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a9e, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Plain rows assume the value at this position is a SearchArtist, and the cast fails
            // otherwise.
            bindArtistData(position, (ViewHolder) holder, (SearchArtist) getMValues().get(position));
        } else if (holder instanceof ViewHolderFeedback) {
            holder.itemView.setOnClickListener(this::onFeedbackClicked);
        } else if(holder instanceof SearchArtistViewHolder) {
            Object object = getMValues().get(position);
            if(object instanceof SearchArtist) {
                final SearchArtist artist = (SearchArtist) object;
                SearchArtistViewHolder artistHolder = (SearchArtistViewHolder) holder;
                SearchArtistModel model = new SearchArtistModel(artist);
                artistHolder.bindView(model, mKeyword);
                // Keeps the bound model on the row view under this tag key, so it can be read back
                // from the view.
                artistHolder.itemView.setTag(R.id.bal, model);

                // Unlike onVisible, this show event has no once-only guard, so it is logged again
                // each time the row is rebound.
                AppEventLogger.getInstance().trackShow(mPageName, "search_bm_artist", mSourceName, new HashMap<String, Object>(){
                    {
                        put("keyword", mKeyword);
                        put("artist_id", artist.id);
                    }
                });
            }
        } else if(holder instanceof SearchBestHeaderViewHolder) {
            Object object = getMValues().get(position);
            if(object instanceof SearchArtist) {
                final SearchArtist artist = (SearchArtist) object;
                SearchBestHeaderViewHolder artistHolder = (SearchBestHeaderViewHolder) holder;
                artistHolder.getMTvName().setTextColor(ResourceUtils.getColor(R.color.a0q));
                // The name goes through Html.fromHtml, so markup inside it is rendered rather than
                // shown as literal text.
                artistHolder.getMTvName().setText(Html.fromHtml(artist.name));
            }
        } else if(holder instanceof SearchFooterViewHolder) {
            SearchFooterViewHolder viewHolder = (SearchFooterViewHolder) holder;
            viewHolder.onBind(new SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_ARTIST));
        }
    }

    private void bindArtistData(int position, SearchArtistsAdapter.ViewHolder holder, SearchArtist mItem) {

        holder.mItem = mItem;
        holder.mTvName.setName(StringUtils.highlightKeyword(mItem.name, mKeyword, R.color.mq, false));
        // A noble image is set only when the artist is noble, the visibility flag is set and a
        // noble model exists.
        if (mItem.isNoble && mItem.isNobleVisiable && mItem.nobleUserModel != null){
            holder.mTvName.setNobleUserImg((mItem.nobleUserModel != null ? mItem.nobleUserModel.nobleImage : null));
        }
        holder.mIvIcon.setAvatarUrl(mItem.profileImage);
        // Without verification info the badge is hidden explicitly, so a recycled row does not
        // keep a previous artist's badge.
        if (mItem.verifiedInfoModel != null) {
            holder.mIvIcon.setVerifiedType(mItem.verifiedInfoModel.verifiedType);
        } else {
            holder.mIvIcon.hideVerifiedBadge();
        }

        // Artists get their label, then four spaces, then the formatted song count; other users
        // get only the other label.
        holder.mTvType.setText(mItem.isArtist ? R.string.cki : R.string.ckk);
        if (mItem.isArtist) {
            holder.mTvType.append("    ");
            holder.mTvType.append(ResourceUtils.getString(R.string.ckn, mItem.songNum));
        }

        // The lambda captures the position from this bind, and that position is what the click log
        // reports as the index.
        holder.itemView.setOnClickListener(v -> {
            onArtistClicked(mItem, position, holder, v);
        });
    }

    private void onFeedbackClicked(View  view) {
        if (mListener != null){
            mListener.onComplete();;
        }
    }

    /**
     * Logging happens only when a listener exists, and it runs before onResult. The artist passed
     * on is holder.mItem, which is the item last bound to that holder.
     */
    private void onArtistClicked(SearchArtist artist, int position, SearchArtistsAdapter.ViewHolder holder, View v) {
        if (mListener != null) {

            recordClickArtistResult(artist, position);

            mListener.onResult(holder.mItem);
        }
    }

    private void recordClickArtistResult(SearchArtist artist, int position) {
        // Artists without an id are not logged at all.
        if (artist == null || TextUtils.isEmpty(artist.id)){
            return;
        }

        // The search key joins the keyword and the global sequence number, so keyword "rain" with
        // sequence 3 gives "rain_3". onVisible builds the key the same way, so click and show
        // events for one search carry the same key.
        String searchkey = mKeyword + "_" + SequenceCounter.sequenceNumber;
        Map<String, Object> map = CollectionUtils.buildMap(
                "user_id", artist.id,
                "keyword", mKeyword,
                "search_key", searchkey,
                "recommend", 0,
                "tab", "artist",
                "index", position
        );
        // LogBypassBean adds fields built from the artist's rInfo, the page name and the position
        // to the map before the map is sent.
        LogBypassBean bypassBean = new LogBypassBean(artist.rInfo, mPageName, String.valueOf(position));
        bypassBean.fillMap(map);

        AppEventLogger.getInstance().trackClick(mPageName, "search_item_artist", null, map);
        // Requests an asynchronous upload right after the click is recorded.
        LogBridge.INSTANCE.uploadLogAsync();
    }

    @Override
    public void onVisible(RecyclerView.ViewHolder holder, int position) {
        Object object = getMValues().get(position);
        if (object instanceof SearchArtist){
            SearchArtist artist = (SearchArtist) object;
            // isShow lives on the bean, so an artist reports exposure once even if its row scrolls
            // away and is bound again. The flag is set only when the position test below passes.
            if (artist.isShow){
                return;
            }
            int screenWindowTop[] = new int[2];
            holder.itemView.getLocationInWindow(screenWindowTop);
            int height = holder.itemView.getHeight();
            int top = screenWindowTop[1];
            //控件顶部在可见高度之上，或控件底部在屏幕高度之上，即视为已曝光
            if (screenWindowTop[1] < DeviceInfoUtils.getVisibleScreenHeight() || (top + height) < DeviceInfoUtils.getScreenHeight()) {
                artist.isShow = true;

                String searchkey = mKeyword + "_" + SequenceCounter.sequenceNumber;
                Map<String, Object> map = CollectionUtils.buildMap(
                        "user_id", artist.id,
                        "keyword", mKeyword,
                        "search_key", searchkey,
                        "recommend", 0,
                        "tab", "artist",
                        "index", position
                );
                LogBypassBean bypassBean = new LogBypassBean(artist.rInfo, mPageName, String.valueOf(position));
                bypassBean.fillMap(map);

                AppEventLogger.getInstance().trackShow(mPageName, "artist_show", null, map);
            }
        }
    }

    @Override
    public void updateData(Object data) {
        // The untyped overrides from the base adapter cast the data to List<SearchArtist> and
        // delegate to the typed overloads below.
        updateData((List<SearchArtist>)data);
    }

    @Override
    public void updateMoreData(Object data) {
        updateMoreData((List<SearchArtist>) data);
    }

    @Override
    public void updateRecommendData(Object data) {
        updateRecommendData((List<SearchArtist>) data);
    }

    public void updateRecommendData(List<SearchArtist> data) {
    }

    public void updateData(List<SearchArtist> list) {
        // Appends to the existing values rather than replacing them; a null list only triggers a
        // refresh.
        if (list != null) {
            getMValues().addAll(list);
        }

        // A feedback row is added when this batch holds at least ten artists, so 12 adds it and 9
        // does not. The count is of the new batch, not the whole list.
        if (list != null && list.size() >= 10){
            addFeedBack();
        }
        notifyDataSetChanged();
    }

    public void updateMoreData(List<SearchArtist> values) {
        // An empty or missing page appends a no-content tip instead of results.
        if (CollectionUtils2.isCollectionEmpty(values)) {
            addNoContentTips();
        } else {
            getMValues().addAll(values);
        }
        notifyDataSetChanged();

    }

    /**
     * Row holder for the plain artist layout. Its views are filled by the view binding class, and
     * mItem is set by bindArtistData.
     */
    public static class ViewHolder extends SearchBaseTabAdapter.ViewHolderDefault {
        @BindView(R.id.b2n)
        AvatarView mIvIcon;

        @BindView(R.id.dmb)
        UserNameView mTvName;

        @BindView(R.id.dxp)
        TextView mTvType;

        @BindView(R.id.awt)
        View ivArrow;

        /**
         * Read by the click handler, so the callback receives the artist bound most recently.
         */
        public SearchArtist mItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            // The arrow is made visible in every plain artist row.
            ivArrow.setVisibility(View.VISIBLE);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTvName.getText() + "'";
        }
    }
}
