/*
 * Fills a RecyclerView with user search results: a plain user row, a best-match user card, its
 * header and a footer, plus a feedback entry. getViewDefaultHolder creates a holder for each view
 * type, and bindData fills it by checking the holder's class; every lookup indexes the shared list
 * from getMValues(). Clicks go to the optional SearchUserListener and are logged through
 * AppEventLogger with the keyword and a search key built from SequenceCounter, and onVisible logs
 * one impression per user. The update methods append results, and updateFollow changes follow
 * state by id before redrawing.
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
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.counter.SequenceCounter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.search.component.SearchBestHeaderProvider;
import com.lorrenia.quasato.search.component.SearchBestUserProvider;
import com.lorrenia.quasato.search.component.SearchFooterProvider;
import com.lorrenia.quasato.search.model.SearchBestUserModel;
import com.lorrenia.quasato.search.model.SearchFooterViewModel;
import com.lorrenia.quasato.search.viewholder.SearchBestHeaderViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchBestUserViewHolder;
import com.lorrenia.quasato.search.viewholder.SearchFooterViewHolder;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserAdapter extends SearchBaseTabAdapter {

    /**
     * Page name used for every tracked event; mSourceName is passed only with the best-match card
     * events.
     */
    private String mPageName;
    private String mSourceName;
    private String mKeyword;
    /**
     * May be null; each click path checks it, and the plain-row click and follow handlers also
     * skip their logging when it is null.
     */
    private final SearchUserListener mListener;
    private Fragment mFragment;

    public SearchUserAdapter(Fragment fragment, String pageName, String sourceName, String keyword, SearchUserListener listener) {
        mFragment = fragment;
        mKeyword = keyword;
        mListener = listener;
        mPageName = pageName;
        mSourceName = sourceName;
    }

    /**
     * The clicked view is ignored; only the listener, when set, is told.
     */
    private void onFeedbackClick(View view) {
        if (mListener != null) {
            mListener.onFeedbackClicked();
        }
    }

    /**
     * Expects a SearchUser at this position; a null entry returns before any view of the holder is
     * touched.
     */
    private void bindUserData(ViewHolder holder, final int position) {
        final SearchUser user = (SearchUser) getMValues().get(position);
        if (user == null) {
            return;
        }
        // Made visible first because a recycled holder may have been hidden by setFollowState when
        // it last showed the current user.
        holder.btFollow.setVisibility(View.VISIBLE);
        holder.mItem = user;
        // Occurrences of the keyword in the name are highlighted with a color resource before the
        // name and VIP level go to the name view.
        holder.mTvName.setUserInfo(StringUtils.highlightKeyword(user.getName(), mKeyword, R.color.mq, false), 0, user.getVipLevel());
        if (user.isNoble() && user.isNobleVisiable() && user.getNobleUserModel() != null) {
            holder.mTvName.setNobleUserImg(user.getNobleUserModel().nobleImage);
        }
        holder.mTvName.setFamilySlogan(user.getFamily());
        // The id line appears only for a positive sid, with a separate format string in
        // right-to-left layouts; a sid of 0 or less hides it.
        if (user.getSid() > 0) {
            holder.mTvSid.setVisibility(View.VISIBLE);
            if(ResourceUtils.isRtl()){
                holder.mTvSid.setText(String.format(ResourceUtils.getString(R.string.d9e), user.getSid()));
            }else{
            holder.mTvSid.setText(String.format(ResourceUtils.getString(R.string.d9d), user.getSid()));
            }
        } else {
            holder.mTvSid.setVisibility(View.GONE);
        }
        holder.mIvIcon.setAvatarUrl(user.getProfileImage());
        if (user.verifiedInfoModel != null) {
            holder.mIvIcon.setVerifiedType(user.verifiedInfoModel.getVerifiedType());
        } else {
            holder.mIvIcon.hideVerifiedBadge();
        }
        // Prefer the verified description, then the signature, then the default text
        StringBuilder sb = new StringBuilder();
        if (user.verifiedInfoModel != null && !TextUtils.isEmpty(user.verifiedInfoModel.getVerifiedDesc())) {
            sb.append(user.verifiedInfoModel.getVerifiedDesc());
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            sb.append(user.getSignature());
        } else {
            sb.append(ResourceUtils.getString(R.string.cku));
        }
        holder.mTvType.setText(sb);
        // Both listeners capture the user and the position of this bind, and those are the values
        // written to the click logs.
        holder.itemView.setOnClickListener(v -> onItemClick(user, position, holder, v));
        holder.btFollow.setListener(v -> onFollowClick(user, position, holder, v));
        // Runs last because it may hide the follow button that was made visible above.
        setFollowState(user, holder);
    }

    /**
     * Logs the click and then passes holder.mItem, the user most recently bound to this holder, to
     * the listener.
     */
    private void onItemClick(SearchUser user, int position, ViewHolder holder, View v) {
        if (mListener != null) {
            recordClickUserSearchResult(user, position);
            mListener.onUserClicked(holder.mItem);
        }
    }

    private void onFollowClick(SearchUser user, int position, ViewHolder holder, View v) {
        if (mListener != null) {
            recordClickUserFollowSearchResult(user, position);
            mListener.onFollowClicked(holder.mItem);
        }
    }

    /**
     * Skips users with no id. Unlike the row click, this event carries no index and no
     * LogBypassBean fields; with keyword "cat" and sequence number 7 the search_key is "cat_7".
     */
    private void recordClickUserFollowSearchResult(SearchUser user, int position) {
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }

        Map<String, Object> logMap = CollectionUtils.buildMap("user_id", user.getId(),
                "keyword", this.mKeyword,
                "search_key", this.mKeyword + "_" + SequenceCounter.sequenceNumber,
                "recommend", 0,
                "tab", "user");


        AppEventLogger.getInstance().trackClick(this.mPageName, "search_item_user_follow", null, logMap);
        // Requests an asynchronous upload of queued logs right after the click is tracked.
        LogBridge.INSTANCE.uploadLogAsync();
    }

    /**
     * Builds the same base map as the follow event, adds the position as "index", and lets a
     * LogBypassBean built from the user's rInfo, page name and position add its own fields.
     */
    private void recordClickUserSearchResult(SearchUser user, int position) {
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }

        Map<String, Object> logMap = CollectionUtils.buildMap("user_id", user.getId(),
                "keyword", this.mKeyword,
                "search_key", this.mKeyword + "_" + SequenceCounter.sequenceNumber,
                "recommend", 0,
                "tab", "user",
                "index", position);
        LogBypassBean logBypassBean = new LogBypassBean(user.getRInfo(), this.mPageName, String.valueOf(position));
        logBypassBean.fillMap(logMap);

        AppEventLogger.getInstance().trackClick(this.mPageName, "search_item_user", null, logMap);
        LogBridge.INSTANCE.uploadLogAsync();
    }

    /**
     * Calls equals on the user's id, so the id must be non-null here.
     */
    private void setFollowState(SearchUser user, ViewHolder holder) {
        String currentUserId = UserManager2.INSTANCE.getCurrentUserId();

        // The current user cannot follow themselves
        if (user.getId().equals(currentUserId)) {
            holder.btFollow.setVisibility(View.GONE);
        }
        // Style and text are set even when the button was just hidden. A followed user gets a
        // non-clickable button; any other user gets a clickable one.
        holder.btFollow.setStyle(QuasaToButton.ButtonStyle.INSTANCE.getSecond());
        if (user.getFollowState()) {
            holder.btFollow.setText(ResourceUtils.getString(R.string.feed_p));
            holder.btFollow.setClickAble(false);
        } else {
            holder.btFollow.setText(ResourceUtils.getString(R.string.feed_o));
            holder.btFollow.setClickAble(true);
        }

    }

    /**
     * The holder's class selects the branch. The best-user and header branches bind only when the
     * item is a SearchUser and otherwise leave the holder as it was.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            bindUserData((ViewHolder) viewHolder, position);
        } else if (viewHolder instanceof ViewHolderFeedback) {
            viewHolder.itemView.setOnClickListener(v -> onFeedbackClick(v));
        } else if (viewHolder instanceof SearchBestUserViewHolder) {
            Object object = getMValues().get(position);
            if (object instanceof SearchUser) {
                SearchUser user = (SearchUser) object;
                SearchBestUserViewHolder holder = (SearchBestUserViewHolder) viewHolder;
                SearchBestUserModel model = new SearchBestUserModel(user);
                holder.bindView(model, mKeyword);
                // The model is stored as a tag on the item view so it can be read back from the
                // view later.
                holder.itemView.setTag(R.id.bal, model);
                // This show event is sent on every bind of the card; it has no once-only flag like
                // onVisible uses.
                AppEventLogger.getInstance().trackShow(mPageName, "search_bm_people", mSourceName, new HashMap<String, Object>() {{
                    put("keyword", mKeyword);
                    put("user_id", user.getId());
                }});
            }
        } else if (viewHolder instanceof SearchBestHeaderViewHolder) {
            Object object = getMValues().get(position);
            if (object instanceof SearchUser) {
                SearchUser user = (SearchUser) object;
                SearchBestHeaderViewHolder holder = (SearchBestHeaderViewHolder) viewHolder;
                holder.getMTvName().setTextColor(ResourceUtils.getColor(R.color.a0q));
                // The name is parsed as HTML, so any markup in it is rendered rather than shown as
                // text.
                holder.getMTvName().setText(Html.fromHtml(user.getName()));
            }
        } else if (viewHolder instanceof SearchFooterViewHolder) {
            ((SearchFooterViewHolder) viewHolder).onBind(new SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_USER));
        }
    }

    /**
     * The three best-match view types get holders from their providers, and any other view type
     * falls through to an inflated plain user row.
     */
    @Override
    public RecyclerView.ViewHolder getViewDefaultHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NATIVE_BEST) {
            SearchBestUserProvider userProvider = new SearchBestUserProvider(new SearchBestUserProvider.UserActionListener() {
                @Override
                public void onUserClick(@NonNull SearchUser item) {
                    if (mListener != null) {
                        mListener.onUserClicked(item);
                    }
                    // The best-card click is logged whether or not a listener is set.
                    AppEventLogger.getInstance().trackClick(mPageName, "search_bm_people", mSourceName, new HashMap<String, Object>() {{
                        put("keyword", mKeyword);
                        put("user_id", item.getId());
                    }});
                }
            }, mKeyword);
            return userProvider.createUserHolder(parent);
        } else if (viewType == VIEW_TYPE_NATIVE_BEST_HEADER) {
            return new SearchBestHeaderProvider().createHeaderHolder(parent);
        } else if (viewType == VIEW_TYPE_NATIVE_BEST_FOOTER) {
            return new SearchFooterProvider().createFooterHolder(parent);
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a9h, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only SearchUser items are considered; the isShow flag lives on the item itself, so the same
     * object is never logged twice.
     */
    @Override
    public void onVisible(RecyclerView.ViewHolder viewHolder, int position) {
        Object object = getMValues().get(position);
        if (object instanceof SearchUser) {
            SearchUser user = (SearchUser) object;
            // Each user impression is logged only once
            if (user.isShow()) {
                return;
            }
            int[] location = new int[2];
            viewHolder.itemView.getLocationInWindow(location);
            int height = viewHolder.itemView.getHeight();
            int top = location[1];
            // Logs when the top is above the visible screen height or the bottom is above the
            // screen height. With visible height 1600, top 1500 logs; with top 1800, height 300
            // and screen height 2000, neither holds, the flag stays false, and a later call can
            // still log.
            if (top < DeviceInfoUtils.getVisibleScreenHeight() || (top + height < DeviceInfoUtils.getScreenHeight())) {
                user.setShow(true);
                Map<String, Object> logMap = CollectionUtils.buildMap("user_id", user.getId(),
                        "keyword", this.mKeyword,
                        "search_key", this.mKeyword + "_" + SequenceCounter.sequenceNumber,
                        "recommend", 0,
                        "tab", "user",
                        "index", position);
                LogBypassBean logBypassBean = new LogBypassBean(user.getRInfo(), this.mPageName, String.valueOf(position));
                logBypassBean.fillMap(logMap);

                AppEventLogger.getInstance().trackShow(mPageName, "people_show", null, logMap);
            }
        }
    }

    /**
     * The cast to List<SearchUser> is not checked at runtime; the elements are cast only later,
     * when they are bound.
     */
    @Override
    public void updateData(Object data) {
        updateData((List<SearchUser>) data);
    }

    /**
     * Returns early for an empty id or an empty adapter. Every entry with a matching id is
     * updated, including duplicates, and other item types are skipped before the whole list is
     * redrawn.
     */
    public void updateFollow(String userId, boolean isFollow) {
        if (TextUtils.isEmpty(userId) || getItemCount() == 0) {
            return;
        }
        for (Object object : getMValues()) {
            if (object instanceof SearchUser) {
                SearchUser user = (SearchUser) object;
                if (user.getId().equals(userId)) {
                    user.setFollow(isFollow);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Its view fields are filled by ButterKnife in the constructor, and mItem is set in
     * bindUserData.
     */
    public static class ViewHolder extends ViewHolderDefault {

        @BindView(R.id.b2n)
        AvatarView mIvIcon;
        @BindView(R.id.dmb)
        UserNameView mTvName;
        @BindView(R.id.dxp)
        TextView mTvType;
        @BindView(R.id.dtp)
        TextView mTvSid;
        @BindView(R.id.mn)
        QuasaToButton btFollow;

        public SearchUser mItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTvName.getText() + "'";
        }
    }

    @Override
    public void updateMoreData(Object data) {
        updateMoreData((List<SearchUser>) data);
    }

    @Override
    public void updateRecommendData(Object data) {
        updateRecommendData((List<SearchUser>) data);
    }

    /**
     * Appends to the existing items instead of replacing them; 12 users add the feedback entry, 9
     * do not, and a null list only triggers a redraw.
     */
    public void updateData(List<SearchUser> list) {
        if (list != null) {
            getMValues().addAll(list);
        }
        // The feedback entry is only shown for a full page of results
        if (list != null && list.size() >= 10) {
            addFeedBack();
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty page adds the no-content tips; otherwise the users are appended. Unlike
     * updateData, this method does not call notifyDataSetChanged.
     */
    public void updateMoreData(List<SearchUser> list) {
        if (CollectionUtils2.isEmpty(list)) {
            addNoContentTips();
        } else {
            getMValues().addAll(list);

        }
    }

    public void updateRecommendData(List<SearchUser> list) {
    }

    /**
     * Each user callback receives the SearchUser bound to the clicked row or card.
     */
    public interface SearchUserListener {

        void onUserClicked(SearchUser user);

        void onFollowClicked(SearchUser user);

        void onFeedbackClicked();
    }

}
