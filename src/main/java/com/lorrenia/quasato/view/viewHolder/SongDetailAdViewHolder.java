/*
 * Puts one native ad into a list row and reports back when the user closes it. showAd first swaps
 * any previous content in adLayout for a new ad container view. It then hooks up the container's
 * close and mute callbacks, displays the bean, and logs an impression at most once per ad unit id
 * for this holder. A close is passed on through OnAdCloseListener with the row's adapter position,
 * so the adapter decides how the row goes away.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.ads.AdEventLogger;
import com.lorrenia.quasato.ads.view.BaseNativeAdView;
import com.lorrenia.quasato.nativead.admob.media.AdmobMediaContainerView;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;

import java.util.HashSet;

public class SongDetailAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Ad unit ids this holder instance has already logged. The set lasts as long as the holder, so
     * a recycled holder that shows the same unit again logs nothing more.
     */
    private HashSet<String> adExposureRecord = new HashSet<>();

    public ViewGroup adLayout;
    private OnAdCloseListener onAdCloseListener;

    public SongDetailAdViewHolder(View itemView, OnAdCloseListener onAdCloseListener) {
        super(itemView);
        AppMethodBeat.i(60039);
        adLayout = itemView.findViewById(R.id.ek);
        this.onAdCloseListener = onAdCloseListener;
        AppMethodBeat.o(60039);
    }

    public void showAd(NativeAdBean bean) {
        AppMethodBeat.i(60043);
        insertSongDetailAdView(bean);
        logRecordShow(bean);
        AppMethodBeat.o(60043);
    }

    private void closeAd() {
        AppMethodBeat.i(60060);
        if (onAdCloseListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the row is no longer
            // bound, and that value is handed on as is.
            onAdCloseListener.onCloseAdListener(getAdapterPosition());
        }
        AppMethodBeat.o(60060);
    }

    private void insertSongDetailAdView(NativeAdBean bean) {
        AppMethodBeat.i(60049);
        // Clearing first means a recycled holder never ends up with a second ad view stacked over
        // the old one.
        adLayout.removeAllViews();
        BaseNativeAdView adView = new AdmobMediaContainerView(itemView.getContext());
        adLayout.addView(adView);
        adView.setOnCloseListener(this::closeAd);
        adView.setMuteListener(isMute -> {
            AppMethodBeat.i(60057);
            // Notify other players when the ad gets unmuted
            if (!isMute) {
                // Only the unmute path posts; muting posts nothing.
                RxEventBus.getInstance().post(new IndexEvent(0));
            }
            AppMethodBeat.o(60057);
        });
        adView.displayAd(bean);
        AppMethodBeat.o(60049);
    }

    // Each ad unit's impression is logged only once
    private void logRecordShow(NativeAdBean bean) {
        AppMethodBeat.i(60053);
        // HashSet takes a single null, so a null unit id is deduplicated like any other key.
        if (adExposureRecord.contains(bean.getAdUnitId())) {
            AppMethodBeat.o(60053);
            return;
        } else {
            adExposureRecord.add(bean.getAdUnitId());
        }
        AdEventLogger.logAdShow(bean.getPage(), bean.getAdUnitId(), bean.getShowIndex());
        AppMethodBeat.o(60053);
    }

    public interface OnAdCloseListener {
        public void onCloseAdListener(int position);
    }

}
