/*
 * Holds the views of one song row in a shared song list: two images, a tag-capable name view,
 * author, detail, sing area, uploader and sing texts. After binding, the constructor fixes the
 * name view's style to 14-size bold text with a color from resources.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.utils.ResourceUtils;

public class SingCommonSongListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wz)
    public ImageView headImageView;

    @BindView(R.id.x1)
    public MultiTagTextView nameTextView;

    @BindView(R.id.wx)
    public TextView authorTextView;

    @BindView(R.id.wy)
    public TextView detailTextView;

    /**
     * Plain View, bound without a class check.
     */
    @BindView(R.id.x2)
    public View singView;

    @BindView(R.id.x4)
    public TextView uploaderTextView;

    @BindView(R.id.x3)
    public TextView singTextView;

    @BindView(R.id.x0)
    public ImageView freeImageView;

    public SingCommonSongListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60064);
        ButterKnife.bind(this, itemView);
        // Runs after bind because nameTextView is null until then; styling it first would throw
        // NullPointerException.
        nameTextView.setTextSize(14.0F);
        nameTextView.setTypeFace(Typeface.DEFAULT_BOLD);
        // Color is read through ResourceUtils each time a holder is built.
        nameTextView.setTextColor(ResourceUtils.getColor(R.color.a1l));
        AppMethodBeat.o(60064);
    }
}
