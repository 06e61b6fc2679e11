/*
 * Binds a BannerEntity to a RecyclerView row that hosts a BannerView and reports what the user
 * does with it. createViewHolder builds the row through createHolder, which also attaches a
 * listener. A click passes the holder's current banner list and the clicked bean's index to the
 * sub-item listener and logs a click. A selection logs a show. Both events carry the banner id and
 * the page name from the PageSourceProvider. bindView only hands the entity's list to the view,
 * and the most recently created holder is kept so startBanner and stopBanner can drive it.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.view.banner.BannerView;

import java.util.List;

public class BannerBinder extends BaseBinder {

    private PageSourceProvider pageLogger;
    /**
     * Holds only the most recently created holder, since each createHolder call overwrites it. It
     * stays null until the first row is created.
     */
    private BannerHolder holder;


    public BannerBinder(@NonNull Context context, @NonNull PageSourceProvider pageLogger, @Nullable BaseBinder.OnSubItemClickListener listener) {
        super(context, listener);
        this.pageLogger = pageLogger;
    }


    /**
     * Returns null for a null bean, otherwise a one-entry map from banner_id to the bean's id; a
     * null result is passed on as the log payload unchanged.
     */
    private ArrayMap<String, Object> buildLogParams(BannerBean bean) {
        AppMethodBeat.i(148171);
        ArrayMap<String, Object> logData = null;
        if (bean != null) {
            logData = new ArrayMap<>(1);
            logData.put("banner_id", bean.id);
        }
        AppMethodBeat.o(148171);
        return logData;
    }

    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        AppMethodBeat.i(148180);
        // The casts assume the adapter routes only BannerHolder rows and BannerEntity data here;
        // anything else throws ClassCastException.
        bindBanner((BannerHolder) holder, (BannerEntity) data);
        AppMethodBeat.o(148180);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        AppMethodBeat.i(148183);
        BannerHolder holder = createHolder(inflater, container);
        AppMethodBeat.o(148183);
        return holder;
    }

    protected void bindBanner(@NonNull BannerHolder holder, @NonNull BannerEntity bannerEntity) {
        AppMethodBeat.i(148169);
        holder.bannerView.setBanner(bannerEntity.list);
        AppMethodBeat.o(148169);
    }

    @NonNull
    protected BannerHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(148167);
        View view = inflater.inflate(R.layout.q1, parent, false);
        BannerHolder holder = new BannerHolder(view);
        this.holder = holder;
        holder.bannerView.setListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClick(BannerBean bannerBean) {
                AppMethodBeat.i(148160);
                if (BannerBinder.this.listener != null) {
                    // The list is read from the view at click time, so the index refers to what is
                    // currently shown. indexOf compares with equals and gives -1 if the bean is
                    // not in that list.
                    List<BannerBean> data = holder.bannerView.getBanner();
                    BannerBinder.this.listener.onSubItemClick(BannerBinder.class, data, data.indexOf(bannerBean));
                }
                // The click is logged whether or not a sub-item listener is set.
                ArrayMap<String, Object> logData = buildLogParams(bannerBean);
                AppEventLogger.getInstance().trackClick(BannerBinder.this.pageLogger.getCurrentPageName(), "banner", null, logData);

                AppMethodBeat.o(148160);
            }

            @Override
            public void onBannerSelected(BannerBean bannerBean) {
                AppMethodBeat.i(148162);
                ArrayMap<String, Object> logData = buildLogParams(bannerBean);
                AppEventLogger.getInstance().trackShow(BannerBinder.this.pageLogger.getCurrentPageName(), "banner", null, logData);
                AppMethodBeat.o(148162);
            }
        });
        AppMethodBeat.o(148167);
        return holder;
    }

    public void startBanner() {
        AppMethodBeat.i(148174);
        // The null checks make this a no-op until a row has been created and its view lookup has
        // returned a view.
        if (holder != null && holder.bannerView != null) {
            holder.bannerView.start();
        }
        AppMethodBeat.o(148174);
    }

    public void stopBanner() {
        AppMethodBeat.i(148177);
        if (holder != null && holder.bannerView != null) {
            holder.bannerView.stop();
        }
        AppMethodBeat.o(148177);
    }

    static final class BannerHolder extends RecyclerView.ViewHolder {
        public BannerView bannerView;

        public BannerHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(148158);
            bannerView = (BannerView) itemView.findViewById(R.id.N);
            AppMethodBeat.o(148158);
        }
    }
}
