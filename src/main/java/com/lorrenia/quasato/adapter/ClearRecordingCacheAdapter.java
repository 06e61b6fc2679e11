/*
 * Lists cached recordings, each with a checkbox for choosing which to clear, and reports every
 * checkbox tap to a listener. The list and listener come from the constructor. onBindViewHolder
 * fills a row from the MyRecordings at that position: cover, song name, a tag image for recent
 * unopened recordings, a type icon, file size, recording time and checked state. The adapter never
 * changes an item's checked state itself; it only passes the position and the new state to the
 * listener.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.date.DatePattern;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.common.CommonUtils;

import com.lorrenia.framework.utils.CountFormatter;

import java.util.List;

public class ClearRecordingCacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list may be null; getItemCount then reports 0, so onBindViewHolder is never reached with
     * it.
     */
    private List<MyRecordings> mMyRecordingses;
    private OnItemCheckedChangeListener mItemCheckedChangeListener;

    public ClearRecordingCacheAdapter(Context context, List<MyRecordings> myRecordingses, OnItemCheckedChangeListener itemCheckedChangeListener) {
        mContext = context;
        mMyRecordingses = myRecordingses;
        mItemCheckedChangeListener = itemCheckedChangeListener;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59686);
        int size = mMyRecordingses != null ? mMyRecordingses.size() : 0;
        AppMethodBeat.o(59686);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(59684);
        MyRecordings myRecordings = mMyRecordingses.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Keeps the bound recording on the holder, so code that holds the ViewHolder can reach its
        // item.
        viewHolder.recording = myRecordings;
        // Uses the application context instead of mContext, so the load is not tied to an
        // activity's lifecycle. A single drawable serves as both placeholder and error image.
        GlideHelper.withContext(CommonUtils.getAppContext())
                .load(myRecordings.getCoverPath())
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .centerCrop()
                .into(viewHolder.ivCover);
        viewHolder.tvName.setText(myRecordings.getSongName());

        // 604800000 ms = 7 days
        if (DateUtils2.isExpired(myRecordings.getCreatedAt(), 604800000L) || myRecordings.getClickedInDrafts()) {
            viewHolder.ivTag.setImageBitmap(null);
        } else {
            viewHolder.ivTag.setImageResource(R.drawable.c0o);
        }

        // Every type except 2 shows the type icon. Type 2 hides it with GONE, so it takes no
        // space.
        if (myRecordings.getTypeOrDefault().intValue() != 2) {
            viewHolder.ivRecordType.setVisibility(View.VISIBLE);
            viewHolder.ivRecordType.setImageResource(R.drawable.btk);
        } else {
            viewHolder.ivRecordType.setVisibility(View.GONE);
        }
        // A null size sets empty text, so a recycled row does not keep the previous recording's
        // size.
        if (myRecordings.getRecordingFileSize() != null) {
            String fileSize = CountFormatter.formatFileSize(myRecordings.getRecordingFileSize().longValue());
            viewHolder.tvFileSize.setText(fileSize);
        } else {
            viewHolder.tvFileSize.setText("");
        }
        viewHolder.tvTime.setText(DateUtils2.formatTimestampWithType(myRecordings.getRecordingTime(), DatePattern.YYYY_MM_DD_HH_MM));
        // The state is set before the listener is attached. A click listener is used instead of a
        // checked-change listener, so this setChecked call never reports a change; only user taps
        // do.
        viewHolder.cbIsSelect.setChecked(myRecordings.isChecked());
        viewHolder.cbIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59672);
                if (mItemCheckedChangeListener != null) {
                    // When onClick runs, the CheckBox has already toggled, so isChecked returns
                    // the new state. The position is the one captured when the row was bound.
                    mItemCheckedChangeListener.onCheckedChanged(position, viewHolder.cbIsSelect.isChecked());
                }
                AppMethodBeat.o(59672);
            }
        });
        AppMethodBeat.o(59684);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59680);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ayi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        AppMethodBeat.o(59680);
        return viewHolder;
    }

    public void setItemCheckedChangeListener(OnItemCheckedChangeListener mItemCheckedChangeListener) {
        this.mItemCheckedChangeListener = mItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        MyRecordings recording;
        View rootView = null;
        @BindView(R.id.s4)
        CheckBox cbIsSelect;
        @BindView(R.id.azt)
        ImageView ivCover;
        @BindView(R.id.dmt)
        TextView tvName;
        @BindView(R.id.dhp)
        TextView tvGrade;
        @BindView(R.id.b92)
        ImageView ivTag;
        @BindView(R.id.b6y)
        ImageView ivRecordType;
        @BindView(R.id.dgg)
        TextView tvFileSize;
        @BindView(R.id.dw4)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(59674);
            // Holds the same view that the base class stores as itemView.
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(59674);
        }
    }
}
