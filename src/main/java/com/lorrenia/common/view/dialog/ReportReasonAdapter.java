/*
 * RecyclerView adapter that lists report reasons, with a radio button per row in single-choice
 * mode or a checkbox per row in multi-choice mode. Checked state lives in the caller's
 * mListChecked, which is index-aligned with the reasons. Binding copies text and checked state
 * from the lists into the row. A row tap sets the row's button, and the button's change listener
 * reports to OnItemClickListener. In single-choice mode, the listener also clears the previous
 * index and redraws that row. The mode is read both when holders are created and when they are
 * bound.
 */
package com.lorrenia.common.view.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.R;

import java.util.List;

/**
 * 功能：举报页应用
 */

public class ReportReasonAdapter extends RecyclerView.Adapter {
    /**
     * Called for every checked-state change of a row button, including changes made while binding,
     * with the row position and the new state.
     */
    public static interface OnItemClickListener {
        public void onItemClick(int position, boolean isChecked);
    }

    /**
     * Only this exact value attaches the radio listener. Binding treats every value other than
     * MODE_MULTI_CHOICE as single choice.
     */
    public static final int MODE_SINGLE_CHOICE = 1;
    public static final int MODE_MULTI_CHOICE = 2;
    private int mMode;
    /**
     * -1 means no selection has been made through the radio listener. It starts at -1 whatever
     * checkList contains.
     */
    private int mSingleSelectedIndex = -1;

    private List<ReportReason> mReasonList;
    /**
     * Must be at least as long as mReasonList, because binding calls get(position) on both lists.
     * In multi-choice mode this adapter does not write to it, so callers track changes through the
     * listener.
     */
    private List<Boolean> mListChecked;
    private OnItemClickListener onItemClickListener;

    public ReportReasonAdapter(List<ReportReason> reasons, int mode, List<Boolean> checkList){
        mReasonList = reasons;
        mListChecked = checkList;
        mMode = mode;
    }
    @Override
    public int getItemCount() {
        AppMethodBeat.i(72863);
        int size = mReasonList.size();
        AppMethodBeat.o(72863);
        return size;
    }

    /**
     * The cast holds because every holder comes from createPlateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(72867);
        onBindViewHolder((PlateViewHolder) holder, position);
        AppMethodBeat.o(72867);
    }

    /**
     * viewType is ignored, since every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AppMethodBeat.i(72870);
        PlateViewHolder holder = createPlateViewHolder(viewGroup, i);
        AppMethodBeat.o(72870);
        return holder;
    }
    
    public void setOnItemListener(OnItemClickListener l){
        onItemClickListener = l;
    }

    /**
     * The position is stored in the holder because the change listeners and onClick read it later.
     */
    public void onBindViewHolder(PlateViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppMethodBeat.i(72860);
        holder.position = position;
        holder.textView.setText(mReasonList.get(position).text);
        if(mMode == MODE_MULTI_CHOICE){
            holder.radioButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(mListChecked.get(position));
        }else{
            holder.radioButton.setVisibility(View.VISIBLE);
            // binding is true around setChecked, so the radio listener does not treat a
            // programmatic check as a user selection. It still reports the change to
            // onItemClickListener.
            holder.binding = true;
            holder.radioButton.setChecked(mListChecked.get(position));
            holder.binding = false;
            holder.checkBox.setVisibility(View.GONE);
        }
        AppMethodBeat.o(72860);
    }

    public PlateViewHolder createPlateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(72854);
        // attachToRoot is false because RecyclerView attaches the row itself.
        PlateViewHolder holder = new PlateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.D, parent, false));
        AppMethodBeat.o(72854);
        return holder;
    }

    public class PlateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout rootView;
        private TextView textView;
        private CheckBox checkBox;
        private RadioButton radioButton;
        private int position;
        private boolean binding;

        public PlateViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(72850);
            rootView = (RelativeLayout) itemView.findViewById(R.id.h0);
            textView = (TextView) itemView.findViewById(R.id.g0);
            checkBox = (CheckBox) itemView.findViewById(R.id.e0);
            radioButton = (RadioButton) itemView.findViewById(R.id.f0);

            // Only one of the two buttons gets a listener, chosen by the mode at creation.
            if(mMode == MODE_SINGLE_CHOICE){
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppMethodBeat.i(72843);
                        // Example: row 1 selected, user taps row 3. list[1] becomes false and
                        // notifyItemChanged(1) rebinds row 1 unchecked under binding. The index
                        // becomes 3, then list[3] becomes true.
                        if(isChecked && !binding){
                            if(mSingleSelectedIndex != -1){
                                mListChecked.set(mSingleSelectedIndex, false);
                                notifyItemChanged(mSingleSelectedIndex);
                            }
                            // Writes the adapter's field through an explicit outer reference. The
                            // next line reads the same value back through mSingleSelectedIndex.
                            ReportReasonAdapter outerWrapper = getOuterAdapter();
                            outerWrapper.mSingleSelectedIndex = position;
                            mListChecked.set(mSingleSelectedIndex, true);
                        }
                        if(onItemClickListener != null){onItemClickListener.onItemClick(position, isChecked);}
                        AppMethodBeat.o(72843);
                    }
                });
            }else{
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppMethodBeat.i(72844);
                        if(onItemClickListener != null){onItemClickListener.onItemClick(position, isChecked);}
                        AppMethodBeat.o(72844);
                    }
                });
            }

            rootView.setOnClickListener(this);
            AppMethodBeat.o(72850);
        }

        final ReportReasonAdapter getOuterAdapter() {
            return ReportReasonAdapter.this;
        }


        /**
         * A tap changes nothing unless a listener is set. In single mode a tap only checks, never
         * unchecks. In multi mode it toggles. Either change fires the button's change listener.
         */
        @Override
        public void onClick(View view) {
            AppMethodBeat.i(72856);
            if(onItemClickListener != null){
                switch (mMode){
                    case MODE_SINGLE_CHOICE:
                        if(!radioButton.isChecked()){
                            radioButton.setChecked(true);
                        }
                        break;
                    case MODE_MULTI_CHOICE:
                        if(checkBox.isChecked()){
                            checkBox.setChecked(false);
                        }else{
                            checkBox.setChecked(true);
                        }
                        break;
                    default:
                        break;
                }
            }
            AppMethodBeat.o(72856);
        }
    }

}
