/*
 * RecyclerView adapter that lists quick-reply strings and reports a tapped string to an optional
 * listener. setDatas swaps in the caller's list and redraws every row; onBindViewHolder stores
 * each row's string in its holder, and the holder's click handler passes that stored string to
 * OnItemClickListener. Rows use one view type, inflated with the context given to the constructor.
 */
package com.lorrenia.quasato.online;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.onlinelib.R;

import java.util.ArrayList;
import java.util.List;

public class RoomFastReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list; setDatas replaces it with the caller's list object, so later
     * changes to that list show up here, and it can become null.
     */
    private List<String> mDatas;
    private OnItemClickListener mItemListener;

    public RoomFastReplyAdapter(Context context) {
        AppMethodBeat.i(103992);
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        AppMethodBeat.o(103992);
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.mItemListener = itemListener;
    }

    public void clearData() {
        AppMethodBeat.i(104000);
        // No notifyDataSetChanged follows, so rows on screen change only at the next refresh; when
        // the list came from setDatas, the caller's list is emptied too.
        mDatas.clear();
        AppMethodBeat.o(104000);
    }

    public void setDatas(List<String> datas) {
        AppMethodBeat.i(103998);
        this.mDatas = datas;
        notifyDataSetChanged();
        AppMethodBeat.o(103998);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(104006);
        // A null list from setDatas is reported as zero rows.
        int mSize = this.mDatas != null ? this.mDatas.size() : 0;
        AppMethodBeat.o(104006);
        return mSize;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(104003);
        ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
        // The string is stored before bindText because bindText reads mText, and the click handler
        // reads it again later.
        replyViewHolder.setText(mDatas.get(position));
        replyViewHolder.bindText();
        AppMethodBeat.o(104003);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(104001);
        // Inflates with the adapter's stored context instead of the parent's, and attachToRoot is
        // false so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.online_c0, parent, false);
        ReplyViewHolder viewHolder = new ReplyViewHolder(view);
        AppMethodBeat.o(104001);
        return viewHolder;
    }

    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        String mText;

        ReplyViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(103993);
            mTextView = (TextView) itemView.findViewById(R.id.s2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(103982);
                    // The listener is read at click time, so setItemListener takes effect for rows
                    // that already exist; without one, taps are ignored.
                    if (mItemListener != null) {
                        mItemListener.onItemClick(mText);
                    }
                    AppMethodBeat.o(103982);
                }
            });
            AppMethodBeat.o(103993);
        }

        public void setText(String text) {
            mText = text;
        }

        public void bindText() {
            AppMethodBeat.i(103997);
            // A null or empty string leaves the TextView as it was, so a recycled row keeps
            // showing the text of its previous item, while a click still reports the empty value.
            if (TextUtils.isEmpty(mText)) {
                AppMethodBeat.o(103997);
                return;
            }
            mTextView.setText(mText);
            AppMethodBeat.o(103997);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
