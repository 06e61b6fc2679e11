/*
 * Shows search history entries as tags, creating every row as a HistoryViewHolder that forwards
 * tag clicks with the bound entry to the base adapter's listener. isNeedMoreLine estimates whether
 * all tags fit in one row by measuring each name's text width with a Paint and adding fixed
 * padding. onCreateViewHolder and onBindViewHolder are thin wrappers over the typed create and
 * bind methods.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseSearchHistoryAdapter<RecyclerView.ViewHolder> {

    public SearchHistoryAdapter(List values, ItemClickListener listener) {
        super(values, listener);
    }

    @Override
    public boolean isNeedMoreLine() {
        if (getItemCount() == 0){
            return false;
        }

        try{
            // The available width is the screen width less 22dp of margin, and the summed tag
            // widths are compared against it.
            int screenWidth = DeviceInfoUtils.getScreenWidth() - DensityUtils.dpToPx(22.0F);
            int tagsWidth = 0;
            Paint paint = new Paint();
            paint.setTextSize(ResourceUtils.getDimension(R.dimen.a12));
            Rect rect = new Rect();
            // Each tag counts its measured text plus 30dp and 8dp of spacing, with 4dp instead of
            // 8dp for the first tag. At one pixel per dp, texts of 50 and 60 pixels give 84 + 98 =
            // 182.
            for (int i = 0; i < getItemCount(); i++) {
                String text = mValues.get(i).name;
                paint.getTextBounds(text, 0, text.length(), rect);
                int otherWidth = DensityUtils.dpToPx(8.0F);
                if (i == 0 || i == getItemCount()){
                    otherWidth = DensityUtils.dpToPx(4.0F);
                }
                int textWidth = rect.width() + DensityUtils.dpToPx(30.0F) + otherWidth;
                tagsWidth = tagsWidth + textWidth;
            }

            return tagsWidth > screenWidth;
        }catch (Exception e){
            return false;
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dmb) TextView mTvName;

        private SearchHistoryBean item;
        private ItemClickListener listener;

        HistoryViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClicked);
        }

        /**
         * item is set in bind, so a click before the first bind passes null to the listener.
         */
        private void onItemClicked(View view) {
            if (listener != null){
                listener.onItemClick(item);
            }
        }

        void bind(SearchHistoryBean item) {
            this.item = item;
            mTvName.setText(StringUtils.formatName(item.name));
        }
    }

    @NonNull
    public HistoryViewHolder createHistoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a9j, parent, false);
        return new HistoryViewHolder(view, mListener);
    }

    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.bind(mValues.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HistoryViewHolder instances.
        onBindViewHolder((HistoryViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

}
