/*
 * Shows banner items in a multi-type list, where each row has a banner image, a status icon and a
 * title, and a tap opens the banner link and logs a click. createViewHolder hands inflation to
 * createHolder, and onBindViewHolder casts the item to BannerBean before bindBanner fills the row,
 * attaches the click handler and logs a one-time impression. The prefix and eventType passed to
 * the constructor shape the opened url and every analytics call.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.contest.ContestRecordManager;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.HashMap;
import java.util.Map;

public class ContestBinder extends ItemViewBinder {
    private Context context;
    /**
     * The analytics event name for both show and click tracking; it also decides which banner
     * field becomes the title and which subject a click is logged with.
     */
    private String eventType;
    /**
     * Combined with the banner url through ContestRecordManager.ActivityTracker.buildUrl; when it
     * is null or empty, urls are opened unchanged.
     */
    private String prefix;

    public ContestBinder(Context context, String prefix, String eventType) {
        this.context = context;
        this.prefix = prefix;
        this.eventType = eventType;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apb)

        public ImageView icon;
        @BindView(R.id.aro)

        public ImageView status;
        @BindView(R.id.e76)

        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57802);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57802);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        AppMethodBeat.i(57825);
        // Every item routed to this binder must be a BannerBean; any other type fails this cast
        // with a ClassCastException.
        bindBanner((ViewHolder) holder, (BannerBean) item);
        AppMethodBeat.o(57825);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57828);
        ViewHolder holder = createHolder(inflater, parent);
        AppMethodBeat.o(57828);
        return holder;
    }

    /**
     * index arrives already shifted by one from the adapter position, as computed in the click
     * handler.
     */
    private void openBanner(View view, BannerBean banner, int index) {
        AppMethodBeat.i(57823);
        String url = banner.url;
        // The prefix is only applied when both it and the url are present.
        if (TextUtils.isEmpty(this.prefix) || TextUtils.isEmpty(url)) {
            LinkRouter.INSTANCE.openWithDefault(this.context, url);
        } else {
            LinkRouter.INSTANCE.openWithDefault(this.context, ContestRecordManager.ActivityTracker.buildUrl(url, this.prefix));
        }
        // For example, a tap on the row at adapter position 3 logs the banner id with index 2.
        Map<String, Object> map = new HashMap<>();
        map.put("events_id", banner.id);
        map.put("index", index);
        // Only these two event types log the click with "banner" as the subject; every other event
        // type passes null there.
        if (this.eventType.equals("content_events") || this.eventType.equals("family_chat_event")) {
            AppEventLogger.getInstance().trackClick(this.eventType, "banner", null, map);
        } else {
            AppEventLogger.getInstance().trackClick(this.eventType, null, null, map);
        }
        AppMethodBeat.o(57823);
    }

    protected void bindBanner(@NonNull final ViewHolder holder, @NonNull final BannerBean banner) {
        AppMethodBeat.i(57821);
        // Glide loads bannerImage asynchronously into the icon view.
        GlideHelper.withContext(this.context).load(banner.bannerImage).into(holder.icon);
        // A status of 0 selects one drawable, and any other value selects the second.
        holder.status.setImageResource(banner.status == 0 ? R.drawable.btc : R.drawable.b2f);
        // Only "family_chat_event" shows banner.text; every other event type, a null one included,
        // shows banner.title.
        if ("family_chat_event".equals(this.eventType)) {
            holder.title.setText(banner.text);
        } else {
            holder.title.setText(banner.title);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(57804);
                // The position is read at tap time, so the logged index follows the row if items
                // move after binding; adapter position 1 gives index 0.
                ContestBinder.this.openBanner(view, banner, holder.getAdapterPosition() - 1);
                AppMethodBeat.o(57804);
            }
        });
        // Log the impression only once per banner.
        if (!banner.isShow) {
            Map<String, Object> map = new HashMap<>();
            map.put("events_id", banner.id);
            // Uses the same minus-one offset as clicks, but here the position is taken at bind
            // time.
            map.put("index", holder.getAdapterPosition() - 1);
            AppEventLogger.getInstance().trackShow(this.eventType, "banner", null, map);
            // The flag lives on the BannerBean itself, so rebinding the same object after a scroll
            // logs nothing, while a new object whose flag is false logs again.
            banner.isShow = true;
        }
        AppMethodBeat.o(57821);
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57816);
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.a0w, parent, false));
        AppMethodBeat.o(57816);
        return holder;
    }
}
