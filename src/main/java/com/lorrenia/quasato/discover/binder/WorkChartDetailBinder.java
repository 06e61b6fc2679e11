/*
 * Binds one recording row of a chart detail list and styles it by its adapter position. bindItem
 * stores the recording on the holder, sets the title, stage name and video tag, then picks a tier
 * from the position. Position 1 gets its own ratio, a cropped cover and larger text; rank badges
 * change at 10 and disappear from 100. Covers load asynchronously through Glide, so the cropped
 * load checks that the holder still shows the same recording. Row clicks pass the recording and
 * its adapter position minus one to ClickListener.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.glidesdk.transform.RectCropTransformation;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.Locale;

/**
 * 榜单详情 作品项
 */
public class WorkChartDetailBinder extends ItemViewBinder {

    private Context context;
    private ClickListener clickListener;

    public WorkChartDetailBinder(Context context,
                                 ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        AppMethodBeat.i(57790);
        // The casts assume the item is a Recordings and the holder came from createItemViewHolder.
        bindItem((ViewHolder) viewHolder, (Recordings) item);
        AppMethodBeat.o(57790);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57795);
        ViewHolder viewHolder = createItemViewHolder(inflater, parent);
        AppMethodBeat.o(57795);
        return viewHolder;
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull Recordings entity) {
        AppMethodBeat.i(57787);
        // Storing the recording lets the click handler and the async cover callback know which
        // item the holder currently shows.
        viewHolder.recording = entity;
        // videotag
        viewHolder.videotag.setVisibility(entity.isVideo() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.title.setText(entity.getSongName());
        viewHolder.stagename.setText(entity.getUser().stageName);
        // rank
        int pos = viewHolder.getAdapterPosition();
        // %1$d formats with the default locale, so the digits follow that locale; the rank shown
        // is the adapter position itself, e.g. position 5 shows 5.
        String rankText = String.format(Locale.getDefault(), "%1$d", pos);
        float titleTextSize = context.getResources()
                .getDimension(R.dimen.a0g);
        float stageNameTextSize = context.getResources()
                .getDimension(R.dimen.a0e);
        float ratio;
        int visible;
        int bgRes = R.drawable.auk;
        // The tiers by position are as follows. Position 1 gets ratio 0.6666667 with a0l title and
        // a0g stage-name sizes. Positions below 10, including 0 and -1, get ratio 1 with a0i and
        // a0g. Positions 10 to 99 keep the default a0g and a0e sizes and switch the badge to auj.
        // Positions of 100 and above hide the rank and clear its background with 0.
        if (pos == 1) {
            ratio = 0.6666667f;
            visible = View.VISIBLE;
            titleTextSize = context.getResources()
                    .getDimension(R.dimen.a0l);
            stageNameTextSize = context.getResources()
                    .getDimension(R.dimen.a0g);
        } else if (pos < 10) {
            ratio = 1.0F;
            visible = View.VISIBLE;
            titleTextSize = context.getResources()
                    .getDimension(R.dimen.a0i);
            stageNameTextSize = context.getResources()
                    .getDimension(R.dimen.a0g);
        } else if (pos < 100) {
            ratio = 1.0F;
            visible = View.VISIBLE;
            bgRes = R.drawable.auj;
        } else {
            ratio = 1.0F;
            visible = View.GONE;
            bgRes = 0;
        }

        // Only the ratio-1 tiers load straight into the ImageView, preferring small_cover_image
        // and falling back to cover_image when it is null or empty.
        if (ratio == 1.0F) {
            if (!TextUtils.isEmpty(entity.recording.small_cover_image)) {
                GlideHelper.withContext(context)
                        .load(entity.recording.small_cover_image)
                        .into(viewHolder.cover);
            } else {
                GlideHelper.withContext(context)
                        .load(entity.recording.cover_image)
                        .into(viewHolder.cover);
            }
        } else {
            // crop bounds as fractions of the source bitmap: left, top, right, bottom
            float out_ws = 0.0f;
            // The kept band runs from 1/12 to 3/4 of the height, so 0.75 − 0.0833 ≈ 0.667 of it,
            // the same value as the position-1 ratio, across the full width.
            float out_ts = 0.08333333333333333f;
            float out_we = 1.0f;
            float out_te = 0.75f;
            GlideHelper.withContext(context)
                    .asBitmap()
                    .load(entity.recording.cover_image)
                    .transform(new RectCropTransformation(context, out_ws, out_ts, out_we, out_te))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            AppMethodBeat.i(57774);
                            setCoverBitmap(resource, transition);
                            AppMethodBeat.o(57774);
                        }

                        public void setCoverBitmap(@NonNull Bitmap resource,
                                                   @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            AppMethodBeat.i(57770);
                            // A custom target is not tied to the ImageView the way into(ImageView)
                            // is, so a late result could arrive after the holder was rebound. The
                            // identity check drops bitmaps for any recording other than the one
                            // now stored on the holder.
                            if (viewHolder.recording == entity) {
                                viewHolder.cover.setImageBitmap(resource);
                            }
                            AppMethodBeat.o(57770);
                        }
                    });
        }
        // These settings run on every bind, so a recycled holder loses the look of its previous
        // tier.
        viewHolder.root.setRatio(ratio);
        viewHolder.rank.setText(rankText);
        viewHolder.rank.setVisibility(visible);
        viewHolder.rank.setBackgroundResource(bgRes);
        // getDimension returns pixels, so the size is applied in px; without the unit it would be
        // read as sp and scaled again.
        viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        viewHolder.stagename.setTextSize(TypedValue.COMPLEX_UNIT_PX, stageNameTextSize);
        AppMethodBeat.o(57787);
    }

    @NonNull protected ViewHolder createItemViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        AppMethodBeat.i(57779);
        View view = inflater.inflate(R.layout.a16, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AppMethodBeat.i(57766);
                if (clickListener != null) {
                    // The position reported is one less than the adapter position, so adapter
                    // position 1 is sent as 0; a holder with no position (-1) gives -2.
                    int pos = viewHolder.getAdapterPosition() - 1;
                    clickListener.OnClick(viewHolder.recording, pos);
                }
                AppMethodBeat.o(57766);
            }
        });
        AppMethodBeat.o(57779);
        return viewHolder;
    }

    public interface ClickListener {
        public void OnClick(Recordings item, int position);
    }

    /**
     * The view fields are filled through ButterKnife.bind by
     * WorkChartDetailBinder$ViewHolder_ViewBinding, while recording is set by bindItem.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public Recordings recording;
        @BindView(R.id.bxw) public EnhancedRelativeLayout root;
        @BindView(R.id.aoa) public ImageView cover;
        @BindView(R.id.e4a) public TextView rank;
        @BindView(R.id.as_) public ImageView videotag;
        @BindView(R.id.e76) public TextView title;
        @BindView(R.id.e6d) public TextView stagename;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57773);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57773);
        }
    }
}
