/*
 * Binds a list of a singer's songs into rows that all use one layout. Each row shows the artist, a
 * tag-styled title, an uploader label chosen by the song's show type, a sing count, a rounded
 * cover and a free badge. Every bind logs a show event under the page and source names given to
 * the constructor. It also wires two click targets that pass the bound song and its position to
 * the OnItemInteractionListener. The page and source names this class reports as a
 * PageSourceProvider come from SongRecordFragment's companion, not from those constructor values.
 */
package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.quasato.diagnostics.TagStyler;
import com.lorrenia.quasato.general.adapter.PullBaseAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

public class SingerSongListAdapter extends PullBaseAdapter<ArtistSongs.SongListBean> implements PageSourceProvider {

    /**
     * Optional: when it is null, both row clicks do nothing.
     */
    private OnItemInteractionListener mOnItemInteractionListener;
    /**
     * Used only as the page and source arguments of the song_show event in onBindViewHolder,
     * together with mSourceName.
     */
    private String mPageName;
    private String mSourceName;

    public SingerSongListAdapter(Context context, String pageName, String sourceName, OnItemInteractionListener listener) {
        super(context);
        this.mOnItemInteractionListener = listener;
        this.mPageName = pageName;
        this.mSourceName = sourceName;
    }

    @Override
    public String getCurrentPageName() {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method for Matrix method tracing. Each
        // pair shares one id, and every return path has to reach the matching o call.
        AppMethodBeat.i(59702);
        String str = SongRecordFragment.Companion.getPage();
        AppMethodBeat.o(59702);
        return str;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59700);
        // There is one row per list item; this class adds no header or footer rows of its own.
        int h = super.getItemList().size();
        AppMethodBeat.o(59700);
        return h;
    }

    @Override
    public String getSourceName() {
        AppMethodBeat.i(59704);
        String str = SongRecordFragment.Companion.getSource();
        AppMethodBeat.o(59704);
        return str;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")int position) {
        AppMethodBeat.i(59698);
        super.onBindViewHolder(holder, position);
        // The bean is final so that both click listeners below capture the song bound at this
        // moment.
        final ArtistSongs.SongListBean mSongBean = getItemList().get(position);
        SingCommonSongListViewHolder vh = (SingCommonSongListViewHolder) holder;
        vh.authorTextView.setText(mSongBean.artist);
        vh.detailTextView.setText("" + mSongBean.total_time);
        // Tags on the name view come from the VIP, token price, score, audio-correction and
        // limited-free flags; the fourth argument is always false here.
        TagStyler.INSTANCE.applyTags(((SingCommonSongListViewHolder) holder).nameTextView, mSongBean.is_vip, mSongBean.token_price, false, mSongBean.showScore, mSongBean.isSupoortCorrectAudio(), mSongBean.isLimitFree);
        String title = mSongBean.title;

        // An empty or null title clears the name view.
        if (!TextUtils.isEmpty(title)) {
            vh.nameTextView.setText(title);
        } else {
            vh.nameTextView.setText("");
        }

        // show types 1 and 3 carry a description label, every other type shows the app name
        switch (mSongBean.showType) {
            default:
                // Each branch sets the background, text color, text and start drawable itself,
                // because a recycled holder keeps whatever the previous row set.
                vh.uploaderTextView.setBackground(null);
                vh.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.a1r));
                vh.uploaderTextView.setText(com.huawei.hms.stats.R.string.app_name);
                vh.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0);
                break;
            case 1:
                vh.uploaderTextView.setBackground(ResourceUtils.getDrawable(R.drawable.t5));
                vh.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.jj));
                String desc = mSongBean.showDesc;
                // A null description becomes an empty string, so formatText never receives null
                // and the label is cleared.
                if (TextUtils.isEmpty(desc)) desc = "";
                vh.uploaderTextView.setText(ResourceUtils.formatText(desc));
                // The label background gets 4dp of horizontal and 2dp of vertical padding, each
                // converted to pixels.
                vh.uploaderTextView.setPadding(ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(2));
                vh.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 3:
                vh.uploaderTextView.setBackground(null);
                vh.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.a1r));
                String desc2 = mSongBean.showDesc;
                if (TextUtils.isEmpty(desc2)) desc2 = "";
                vh.uploaderTextView.setText(ResourceUtils.formatText(desc2));
                vh.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bki, 0, 0, 0);
                break;
        }
        // A count of zero or below hides the detail view; for example, sing_count 12 shows "12".
        if (mSongBean.sing_count > 0) {
            vh.detailTextView.setText(String.valueOf(mSongBean.sing_count));
            vh.detailTextView.setVisibility(View.VISIBLE);
        } else {
            vh.detailTextView.setVisibility(View.GONE);
        }
        // The corner radius is 2dp in pixels, and one placeholder drawable covers both loading and
        // failed loads.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils.dpToPx(2.0F));
        GlideHelper.withContext(mContext)
                .load(mSongBean.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .transform(roundedCorners)
                .into(((SingCommonSongListViewHolder) holder).headImageView);
        ((SingCommonSongListViewHolder) holder).freeImageView.setVisibility(mSongBean.isUnlockVipSongPlayad ? View.VISIBLE : View.GONE);
        // This is logged on every bind, so a row scrolled back into view is reported again, with
        // its adapter position at bind time.
        AppEventLogger.getInstance().trackShow(mPageName, "song_show", mSourceName, CollectionUtils.buildMap("song_id", mSongBean.id, "show_song_position", position));
        ((SingCommonSongListViewHolder) holder).singView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59681);
                if (mOnItemInteractionListener != null) {
                    // The listener receives the position captured at bind time, which the lint
                    // suppression on the parameter permits.
                    mOnItemInteractionListener.onSingClick(mSongBean, position);
                }

                AppMethodBeat.o(59681);
            }
        });
        ((SingCommonSongListViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59677);
                if (mOnItemInteractionListener != null) {
                    mOnItemInteractionListener.onItemClick(mSongBean, position);
                }

                AppMethodBeat.o(59677);
            }
        });
        AppMethodBeat.o(59698);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59687);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0k, parent, false);
        com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder viewHolder = new SingCommonSongListViewHolder(view);
        AppMethodBeat.o(59687);
        return viewHolder;
    }

    /**
     * onSingClick fires from the row's singView and onItemClick from a tap on the row's itemView.
     */
    public interface OnItemInteractionListener {
        void onItemClick(ArtistSongs.SongListBean songListBean, int position);

        void onSingClick(ArtistSongs.SongListBean songListBean, int position);
    }
}
