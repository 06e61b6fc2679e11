/*
 * Shows up to ten hot search keywords from a SearchHotKeywords as tappable tags. The adapter keeps
 * the keywords object and its keyword list, which updateData replaces as a pair, and it passes the
 * object's rInfo to each bind as the page name for event logging. Each TagViewHolder sets the
 * tag's color, its ranked or icon label and its background, then logs a show event on every bind.
 * A tap logs a click event before calling the OnKeywordClickListener.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.utils.ninepatch.NinePatchTarget;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.search.bean.HotKeywordBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.TagViewHolder> {
    private SearchHotKeywords mSearchHotKeywords;
    private List<HotKeywordBean> listHotKeywordBeans;
    private final OnKeywordClickListener mListener;

    /**
     * searchHotKeywords must not be null, since its list is read here; the list itself may be null
     * and then counts as empty.
     */
    public SearchHotAdapter(SearchHotKeywords searchHotKeywords, OnKeywordClickListener listener) {
        this.mSearchHotKeywords = searchHotKeywords;
        this.listHotKeywordBeans = mSearchHotKeywords.listKeywordBeans;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(56964);
        // The count is capped at ten: fourteen keywords show ten rows, and a null list shows none.
        int returnValue = Math.min(listHotKeywordBeans != null ? listHotKeywordBeans.size() : 0, 10);
        AppMethodBeat.o(56964);
        return returnValue;
    }

    /**
     * Builds the label for a ranked keyword that has no icon. Ranks above 3 are plain text
     * followed by three spaces; for example, rank 5 gives "5   " plus the keyword. Ranks 1 to 3
     * wrap the number in an HTML font tag colored from a resource and follow it with non-breaking
     * spaces.
     */
    private static CharSequence getSpannedIndexText(int index, String content) {
        AppMethodBeat.i(56968);
        if (index > 3) {
            String returnValue = (index + "   " + content);
            AppMethodBeat.o(56968);
            return returnValue;
        }
        String length3ColorString = ResourceUtils.getString(R.color.a30);
        // A color string of nine characters keeps only its last six, which then follow the literal
        // # in the font tag; a string of any other length is used whole.
        String length6ColorString = length3ColorString.length() == 9 ? length3ColorString.substring(3) : length3ColorString;
        Spanned returnValue = Html.fromHtml("<font color=\"#" + length6ColorString + "\">" + index + "</font>&nbsp&nbsp " + content);
        AppMethodBeat.o(56968);
        return returnValue;
    }

    public void updateData(SearchHotKeywords mSearchHotKeywords) {
        AppMethodBeat.i(56956);
        this.mSearchHotKeywords = mSearchHotKeywords;
        this.listHotKeywordBeans = mSearchHotKeywords.listKeywordBeans;
        notifyDataSetChanged();
        AppMethodBeat.o(56956);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        AppMethodBeat.i(56962);
        holder.bind(listHotKeywordBeans.get(position), mSearchHotKeywords.rInfo, position);
        AppMethodBeat.o(56962);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(56959);
        // Only a RecyclerView parent can be checked for a grid; any other parent, or a null or
        // non-grid layout manager, gives a holder without the grid padding.
        boolean isGridLayout = false;
        if (parent instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
            if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                isGridLayout = true;
            }
        }
        TagViewHolder returnValue = new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a9l, parent, false), mListener, isGridLayout);
        AppMethodBeat.o(56959);
        return returnValue;
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(HotKeywordBean hotKeyword);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        private OnKeywordClickListener listener;
        private HotKeywordBean hotKeyword;
        private boolean isGridLayout = false;
        private String pageName;

        @BindView(R.id.dmb)
        TextView mTvName;

        TagViewHolder(View itemView, OnKeywordClickListener l, boolean isGridLayout) {
            super(itemView);
            AppMethodBeat.i(56951);
            this.listener = l;
            ButterKnife.bind(this, itemView);
            this.isGridLayout = isGridLayout;
            itemView.setOnClickListener(this::onItemClick);
            AppMethodBeat.o(56951);
        }

        /**
         * With no listener, a tap neither logs nor does anything else. The click event carries the
         * keyword and the pageName stored by the last bind.
         */
        private void onItemClick(View v) {
            AppMethodBeat.i(56955);
            if (listener != null) {
                Map<String, Object> eventParam = new HashMap<>();
                eventParam.put("keyword", hotKeyword.keyword);
                LogBypassBean logBypassBean = new LogBypassBean(pageName, "search_result", "");
                logBypassBean.fillMap(eventParam);
                AppEventLogger.getInstance().trackClick("search", "hot_search", StateManager.getInstance().getCurrentSourceName(), eventParam);

                listener.onKeywordClick(hotKeyword);
            }
            AppMethodBeat.o(56955);
        }

        void bind(final HotKeywordBean hotKeyword, String pageName, int index) {
            AppMethodBeat.i(56954);
            this.hotKeyword = hotKeyword;
            // A non-empty textColor must be in a form Color.parseColor accepts, or it throws; a
            // null or empty value falls back to the default color resource.
            if (hotKeyword.textColor != null && !hotKeyword.textColor.isEmpty()) {
                mTvName.setTextColor(Color.parseColor(this.hotKeyword.textColor));
            } else {
                mTvName.setTextColor(ResourceUtils.getColor(R.color.a0z));
            }
            // Clears any icon left from an earlier keyword on this recycled holder before the new
            // icon, if any, arrives.
            mTvName.setCompoundDrawablesRelative(null, null, null, null);
            GlideHelper.withContext(mTvName.getContext()).asBitmap().load(hotKeyword.icon).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(56948);
                    // The load finishes later; if the holder was rebound to another keyword
                    // meanwhile, the bitmap belongs to the old keyword and is dropped.
                    if (TagViewHolder.this.hotKeyword != hotKeyword) {
                        AppMethodBeat.o(56948);
                        return;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    // The icon is drawn 16dp square, 4dp from the text, at the start edge, so it
                    // follows the layout direction.
                    drawable.setBounds(0, 0, ResourceUtils.dp2px(16), ResourceUtils.dp2px(16));
                    mTvName.setCompoundDrawablesRelative(drawable,
                            null, null, null);
                    mTvName.setCompoundDrawablePadding(ResourceUtils.dp2px(4));
                    AppMethodBeat.o(56948);
                }
            });
            // A keyword with an icon shows only its text. One whose icon is null or blank shows
            // its rank instead, so position 0 is labelled as rank 1.
            if (hotKeyword.icon == null || TextUtils.isEmpty(hotKeyword.icon.trim())) {
                mTvName.setText(getSpannedIndexText(index + 1, this.hotKeyword.keyword));
            } else {
                mTvName.setText(this.hotKeyword.keyword);
            }
            // The background goes through NinePatchTarget, and when it fails to load the fixed
            // error drawable is shown instead.
            GlideHelper.withContext(mTvName.getContext()).asBitmap().load(hotKeyword.background).error(R.drawable.vf).into(new NinePatchTarget(mTvName.getContext(), mTvName));
            if (isGridLayout) {
                mTvName.setPadding(ResourceUtils.dp2px(4), 0, 0, 0);
            }
            this.pageName = pageName;
            Map<String, Object> eventParam = new HashMap<>();
            eventParam.put("keyword", hotKeyword.keyword);
            LogBypassBean logBypassBean = new LogBypassBean(pageName, "search_result", "");
            logBypassBean.fillMap(eventParam);
            // A show event is logged on every bind, so a keyword scrolled back into view is logged
            // again.
            AppEventLogger.getInstance().trackShow("search", "hot_search", StateManager.getInstance().getCurrentSourceName(), eventParam);
            AppMethodBeat.o(56954);
        }
    }
}
