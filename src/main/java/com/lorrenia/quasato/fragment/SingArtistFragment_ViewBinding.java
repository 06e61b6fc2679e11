/*
 * Connects a SingArtistFragment to its inflated layout and later releases it. The constructor
 * finds each required view by id and stores it in the fragment's fields. For the more link and the
 * three rank avatars, it also installs a DebouncingOnClickListener that forwards taps to the
 * fragment's onClick, and keeps those four views. unbind clears the fragment's fields, detaches
 * the four listeners and drops the target, so it works only once.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.view.CircleImageView;

public class SingArtistFragment_ViewBinding implements Unbinder {
    private SingArtistFragment target;

    /**
     * The four clickable views are held here, apart from the fragment's fields, so that unbind can
     * still reach them to remove their listeners after it has nulled the fragment's references.
     */
    private View tvMoreView;
    private View ivRank2View;
    private View ivRank1View;
    private View ivRank3View;

    @UiThread
    public SingArtistFragment_ViewBinding(SingArtistFragment target, View source) {
        AppMethodBeat.i(60027);
        this.target = target;
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        // The untyped lookup followed by castView lets the same View both fill the field and
        // receive a listener. A missing id or a wrong type throws an error that includes the
        // quoted description.
        View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        this.tvMoreView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive before the
        // first has been handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60019);
                // All four listeners call the same onClick, which tells the views apart by their
                // ids.
                target.onClick(v);
                AppMethodBeat.o(60019);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rank2, "field 'ivRank2' and method 'onClick'");
        target.ivRank2 = Utils.castView(view, R.id.iv_rank2, "field 'ivRank2'", CircleImageView.class);
        this.ivRank2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60021);
                target.onClick(v);
                AppMethodBeat.o(60021);
            }
        });
        // The rank labels get no listener, so they use the one-step typed lookup.
        target.tvRank2 = Utils.findRequiredViewAsType(source, R.id.tv_rank2, "field 'tvRank2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank1, "field 'ivRank1' and method 'onClick'");
        target.ivRank1 = Utils.castView(view, R.id.iv_rank1, "field 'ivRank1'", CircleImageView.class);
        this.ivRank1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60022);
                target.onClick(v);
                AppMethodBeat.o(60022);
            }
        });
        target.tvRank1 = Utils.findRequiredViewAsType(source, R.id.tv_rank1, "field 'tvRank1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank3, "field 'ivRank3' and method 'onClick'");
        target.ivRank3 = Utils.castView(view, R.id.iv_rank3, "field 'ivRank3'", CircleImageView.class);
        this.ivRank3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(60023);
                target.onClick(v);
                AppMethodBeat.o(60023);
            }
        });
        target.tvRank3 = Utils.findRequiredViewAsType(source, R.id.tv_rank3, "field 'tvRank3'", TextView.class);
        target.rvArtistLabelList = Utils.findRequiredViewAsType(source, R.id.rv_artist_label_list, "field 'rvArtistLabelList'", RecyclerView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ContentContainer.class);
        AppMethodBeat.o(60027);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60030);
        SingArtistFragment target = this.target;
        // A null target means unbind has already run. A second call throws, after closing this
        // method's trace record.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60030);
            throw illegalStateException;
        }
        this.target = null;
        target.tvRecommend = null;
        target.rvRecommend = null;
        target.tvHot = null;
        target.tvMore = null;
        target.ivRank2 = null;
        target.tvRank2 = null;
        target.ivRank1 = null;
        target.tvRank1 = null;
        target.ivRank3 = null;
        target.tvRank3 = null;
        target.rvArtistLabelList = null;
        target.mContainer = null;
        // Removing the listeners stops later taps from reaching a fragment whose view fields are
        // now null.
        this.tvMoreView.setOnClickListener(null);
        this.tvMoreView = null;
        this.ivRank2View.setOnClickListener(null);
        this.ivRank2View = null;
        this.ivRank1View.setOnClickListener(null);
        this.ivRank1View = null;
        this.ivRank3View.setOnClickListener(null);
        this.ivRank3View = null;
        AppMethodBeat.o(60030);
    }
}
