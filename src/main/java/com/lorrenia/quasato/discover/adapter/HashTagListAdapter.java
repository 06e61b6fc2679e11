/*
 * Shows a ranked list of hashtags. Each row has its rank and name, a post count, a tap target that
 * opens the tag's url, and a diagonal two-colour gradient background. setData swaps in a new list
 * and triggers a full refresh. The item count follows that list and is zero while the list is
 * null, so no row is bound before a list arrives. Every row uses one layout and holder, and each
 * bind rebuilds the row's text, click listener and background.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.discover.bean.HashItemBean;

import java.util.List;
import java.util.Locale;

public class HashTagListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * This is held by reference as passed to setData, so edits to that list show only after
     * another notify call.
     */
    private List<HashItemBean> mData;
    private Context mContext;

    public HashTagListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57923);
        View v = LayoutInflater.from(mContext).inflate(R.layout.a0y, parent, false);
        ViewHolder holder = new ViewHolder(v);
        AppMethodBeat.o(57923);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(57932);
        // The cast selects the typed overload below. It holds because onCreateViewHolder only ever
        // creates ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
        AppMethodBeat.o(57932);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMethodBeat.i(57928);
        final HashItemBean bean = mData.get(position);
        // "%-4d" left-aligns the 1-based rank in four columns. Position 0 with the name "food"
        // shows "1   food", and position 11 shows "12  food".
        holder.name.setText(String.format(Locale.getDefault(), "%-4d%s", position + 1, bean.name));
        holder.num.setText(mContext.getResources().getString(R.string.ala, bean.posts));
        // Each bind sets a new listener on the recycled row, so a tap always opens the url of the
        // bean bound last.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(57908);
                LinkRouter.INSTANCE.openWithDefault(mContext, bean.url);
                AppMethodBeat.o(57908);
            }
        });

        // The colours cycle with period four on the 1-based rank. Ranks 1, 5 and 9 keep r7/r6,
        // rank 2 uses ra/r_, rank 3 uses r9/r8, and rank 4 uses r5/r4.
        int startColor = mContext.getResources().getColor(R.color.r7);
        int endColor = mContext.getResources().getColor(R.color.r6);
        switch (((position + 1) % 4)) {
            case 0:
                startColor = mContext.getResources().getColor(R.color.r5);
                endColor = mContext.getResources().getColor(R.color.r4);
                break;
            case 1:
                startColor = mContext.getResources().getColor(R.color.r7);
                endColor = mContext.getResources().getColor(R.color.r6);
                break;
            case 2:
                startColor = mContext.getResources().getColor(R.color.ra);
                endColor = mContext.getResources().getColor(R.color.r_);
                break;
            case 3:
                startColor = mContext.getResources().getColor(R.color.r9);
                endColor = mContext.getResources().getColor(R.color.r8);
                break;
        }

        final int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                AppMethodBeat.i(57909);
                // The gradient runs from the top-left to the bottom-right corner of rootLayout as
                // measured when the shader is made, not from the size passed to resize. The start
                // colour holds up to 10% of that line and the end colour holds from 90%.
                LinearGradient gradient = new LinearGradient(0, 0, holder.rootLayout.getWidth(), holder.rootLayout.getHeight(),
                    colors, new float[]{ 0.1f, 0.9f }, Shader.TileMode.REPEAT);
                AppMethodBeat.o(57909);
                return gradient;
            }
        };
        // ShapeDrawable asks the factory for a new shader whenever its bounds change, so the
        // gradient is rebuilt for the row's current size.
        PaintDrawable background = new PaintDrawable();
        background.setShape(new RectShape());
        background.setShaderFactory(shaderFactory);
        holder.rootLayout.setBackground(background);
        AppMethodBeat.o(57928);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(57918);
        int count = (mData != null) ? mData.size() : 0;
        AppMethodBeat.o(57918);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_FIRST and all other positions report TYPE_NORMAL.
        // onCreateViewHolder builds the same holder for both.
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    public void setData(List<HashItemBean> data) {
        AppMethodBeat.i(57920);
        mData = data;
        notifyDataSetChanged();
        AppMethodBeat.o(57920);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ahp) View rootLayout;
        @BindView(R.id.ahq) TextView name;
        @BindView(R.id.ahr) TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57910);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57910);
        }
    }
}
