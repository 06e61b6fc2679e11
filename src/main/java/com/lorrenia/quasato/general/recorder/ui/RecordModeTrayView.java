/*
 * Shows a titled horizontal list of recording modes that starts with the default mode and lets
 * callers add or drop the chorus and hook modes. The list object is shared with RecordModeAdpter,
 * which maps each title to a fixed mode index. Taps arrive from the adapter and are passed on to
 * the listener set here. Selection is read and written through the adapter as a mode index.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;

/**
 * 录制模式选择控件
 */
public class RecordModeTrayView extends RelativeLayout {
    public TextView titleTv;
    public RecyclerView modeRecyclerView;
    private OnSelectListener selectListener;
    private RecordModeAdpter adapter;
    private ArrayList<String> modeList;

    public RecordModeTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {

        // Inflates into this view itself, so the title and list ids below are found in its own
        // hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_record_mode_tray, this);

        titleTv = findViewById(R.id.tv_record_mode_title);
        modeRecyclerView = findViewById(R.id.rv_record_mode);

        titleTv.setText(getContext().getString(R.string.record_mode_title));

        modeRecyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Only the default title is present at first; the chorus and hook setters append to this
        // list, so their order on screen follows the order of the calls.
        modeList = new ArrayList();
        modeList.add(ResourceUtils.getString(R.string.record_mode_default));

        adapter = new RecordModeAdpter(getContext(), modeList);
        // The wrapper reads selectListener at each tap, so a listener set after construction is
        // still reached, and taps before that are dropped.
        adapter.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelect(int modeIndex, ModeOption modeOption) {
                if(selectListener != null){
                    selectListener.onSelect(modeIndex , modeOption);
                }
            }
        });

        modeRecyclerView.setAdapter(adapter);

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {

        /**
         * @param modeOption option of the mode
         * @param modeIndex 0 default, 1 chorus, 2 hook
         */
        public void onSelect(int modeIndex , ModeOption modeOption);
    }

    public interface ModeOption {

    }

    /**
     * Takes a mode index, not a list position, because the adapter compares against mapped
     * indexes.
     */
    public void setSelectIndex(int selectedIndex) {
        adapter.setSelectedIndex(selectedIndex);
    }

    public int getSelectIndex() {
        return adapter.getSelectedIndex();
    }

    /**
     * 设置有没有hook模式
     * @param hasHookMode whether the hook mode is listed
     */
    public void setHasHookMode(boolean hasHookMode){
        if(hasHookMode){
            // The contains check stops a repeated call with true from adding a second hook entry.
            if(!modeList.contains(ResourceUtils.getString(R.string.record_mode_hook))){
                modeList.add(ResourceUtils.getString(R.string.record_mode_hook));
            }
        }else{
            // Removal matches by string equality; when the title is absent the list is left
            // unchanged.
            modeList.remove(ResourceUtils.getString(R.string.record_mode_hook));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置有没有合唱模式
     * @param hasChorusMode whether the chorus mode is listed
     */
    public void setHasChorusMode(boolean hasChorusMode){
        if(hasChorusMode){
            // The contains check stops a repeated call with true from adding a second chorus
            // entry.
            if(!modeList.contains(ResourceUtils.getString(R.string.record_mode_chorus))){
                modeList.add(ResourceUtils.getString(R.string.record_mode_chorus));
            }
        }else{
            modeList.remove(ResourceUtils.getString(R.string.record_mode_chorus));
        }
        // Rebinds all items after the shared list changed, so positions and highlights follow the
        // new order.
        adapter.notifyDataSetChanged();
    }
}
