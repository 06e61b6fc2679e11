/*
 * Shows a BannerEntity's list in a BannerView inside a RecyclerView row, and reports each shown
 * and clicked banner to AppEventLogger under the page name the PageSourceProvider gives at that
 * moment. Each holder gets one BannerView listener when it is created, before any bind. Binding
 * stores the bound list as a view tag, so the listener reads whatever list the recycled holder
 * shows now. Clicks also go to the optional OnSubItemClickListener with the clicked banner's index
 * in that list.
 */
package com.lorrenia.quasato.general.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.view.banner.BannerView;

import java.util.List;

public class BannerBinder extends BaseBinder<BannerEntity, BannerBinder.BannerViewHolder> {
    private PageSourceProvider pageTracker;

    public BannerBinder(@NonNull Context context, @NonNull PageSourceProvider tracker, @Nullable OnSubItemClickListener listener) {
        super(context, listener);
        this.pageTracker = tracker;
    }

    /**
     * Returns null for a null banner, so the logger then gets null params; otherwise it returns a
     * one-entry map holding "banner_id".
     */
    private ArrayMap<String, Object> buildBannerParams(BannerBean banner) {
        ArrayMap<String, Object> params = null;
        if (banner != null) {
            params = new ArrayMap<>(1);
            params.put("banner_id", banner.id);
        }
        return params;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerEntity item) {
        bindBanner(holder, item);
    }

    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerViewHolder(inflater, parent);
    }

    protected void bindBanner(@NonNull BannerViewHolder viewHolder, @NonNull BannerEntity item) {
        viewHolder.banner.setBanner(item.list);
        // keep the list on the view so a click can report its position
        viewHolder.banner.setTag(R.id.banner_list_tag, item.list);
    }

    @NonNull
    protected BannerViewHolder createBannerViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_holder_banner, parent, false);
        BannerViewHolder viewHolder = new BannerViewHolder(itemView);
        // The listener is made once per holder and holders are recycled, so it must not capture a
        // bound item; it reads the list from the tag at event time instead.
        viewHolder.banner.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerSelected(BannerBean data) {
                ArrayMap<String, Object> params = buildBannerParams(data);
                AppEventLogger.getInstance().trackShow(pageTracker.getCurrentPageName(), "banner", null, params);
            }

            @Override
            public void onBannerClick(BannerBean data) {
                if(listener != null) {
                    // The list comes from the tag set in bindBanner; the cast is unchecked, so
                    // that tag must always hold the entity's list.
                    List<Object> source = (List<Object>) viewHolder.banner.getTag(R.id.banner_list_tag);
                    // indexOf compares with equals, so a banner not found in the list gives
                    // position -1, and equal duplicates report the first match, for example 0 for
                    // a repeat at index 2.
                    listener.onSubItemClick(BannerBinder.class, source, source.indexOf(data));
                }
                ArrayMap<String, Object> params = buildBannerParams(data);
                AppEventLogger.getInstance().trackClick(pageTracker.getCurrentPageName(), "banner", null, params);
            }
        });
        return viewHolder;
    }

    /**
     * Looks up the BannerView by id once, when the holder is created, so binds reuse it without
     * searching the view tree.
     */
    static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_view);
        }
    }
}
