/*
 * List component that shows a native ad item in the play-detail comment list: d inflates the view
 * holder and g binds a PlayDetailAdItem to it, after which the holder displays the ad and logs a
 * show event. The holder keeps the ad it last bound, so a close click can post a NativeAdEvent on
 * RxEventBus carrying the current adapter position and that ad. Turning sound on in the ad view
 * posts an IndexEvent with index 0.
 */
package com.lorrenia.quasato.newdetail.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.nativead.model.NativeAdEvent;
import com.lorrenia.quasato.ads.AdEventLogger;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;
import com.lorrenia.quasato.nativead.view.playdetail.PlayDetailAdView;

public class PlayDetailAdAdapter extends com.quavarex.lego.LegoComponent {

    @Override
    public void g(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        AppMethodBeat.i(61887);
        // Both casts are unchecked: the holder must come from d and the model must be a
        // PlayDetailAdItem, or a ClassCastException is thrown.
        bindAd((PlayDetailAdViewHolder) viewHolder, (PlayDetailAdItem) model);
        AppMethodBeat.o(61887);
    }

    @Override
    public RecyclerView.ViewHolder d(@NonNull ViewGroup parent) {
        AppMethodBeat.i(61891);
        PlayDetailAdViewHolder viewHolder = inflateHolder(parent);
        AppMethodBeat.o(61891);
        return viewHolder;
    }

    public PlayDetailAdViewHolder inflateHolder(@NonNull ViewGroup parent) {
        AppMethodBeat.i(61880);
        // attachToRoot is false so the RecyclerView attaches the view itself, while layout params
        // are still taken from parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2s, parent, false);
        PlayDetailAdViewHolder viewHolder = new PlayDetailAdViewHolder(view);
        AppMethodBeat.o(61880);
        return viewHolder;
    }

    public void bindAd(@NonNull PlayDetailAdViewHolder viewHolder, @NonNull PlayDetailAdItem model) {
        AppMethodBeat.i(61885);
        viewHolder.showAd(model.ad);
        AppMethodBeat.o(61885);
    }

    class PlayDetailAdViewHolder extends RecyclerView.ViewHolder {

        private PlayDetailAdView adView;
        /**
         * Set only by showAd; it stays null until the first bind, so a close click before then
         * posts a null ad.
         */
        private NativeAdBean ad;

        PlayDetailAdViewHolder(@NonNull View itemView) {
            super(itemView);
            AppMethodBeat.i(61874);
            adView = itemView.findViewById(R.id.e7);

            adView.setOnCloseListener(this::onCloseClicked);
            adView.setMuteListener(mute -> {
                AppMethodBeat.i(61879);
                // Only the unmute change posts the event; muting does nothing here.
                if (!mute) {
                    RxEventBus.getInstance().post(new IndexEvent(0));
                }
                AppMethodBeat.o(61879);
            });
            AppMethodBeat.o(61874);
        }

        private void onCloseClicked() {
            AppMethodBeat.i(61882);
            // The position is read at click time, so it reflects moves since binding and is
            // RecyclerView.NO_POSITION (-1) if the item has already been removed.
            RxEventBus.getInstance().post(new NativeAdEvent(getAdapterPosition(), ad));
            AppMethodBeat.o(61882);
        }

        public void showAd(NativeAdBean ad) {
            AppMethodBeat.i(61877);
            // Stored before display so that a close click on a recycled holder reports the ad it
            // shows now, not an earlier one.
            this.ad = ad;
            adView.displayAd(ad);
            // Runs on every bind, so a holder rebound after scrolling logs another show for the
            // same ad.
            AdEventLogger.logAdShow(AdPage.PLAY_DETAIL_PAGE.getKey(), ad.getAdUnitId(), ad.getShowIndex());
            AppMethodBeat.o(61877);
        }
    }

    public static class PlayDetailAdItem {
        public NativeAdBean ad;

        public PlayDetailAdItem(NativeAdBean ad) {
            this.ad = ad;
        }
    }
}
