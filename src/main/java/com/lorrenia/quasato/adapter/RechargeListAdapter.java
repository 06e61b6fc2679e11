/*
 * Lists store products with their title and price and reports a tapped product to a single
 * listener. setProductList replaces the list without notifying RecyclerView, so the caller has to
 * refresh the adapter. getItemCount returns 0 while the list is null. The row at position 1 is
 * always drawn selected, whatever product it holds.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.bean.StoreListBean;
import com.lorrenia.quasato.view.viewHolder.RechargeListHolder;

import java.util.List;

/**
 *
 * 充值列表
 */
public class RechargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from setProductList; null until that is called.
     */
    private List<StoreListBean.Store> mProductList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the Store bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(StoreListBean.Store product);
    }

    public RechargeListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(59787);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a97, parent, false);
        RechargeListHolder holder = new RechargeListHolder(view);
        AppMethodBeat.o(59787);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(59793);
        RechargeListHolder rechargeHolder = (RechargeListHolder)holder;
        // Colors and selected state are set in both branches on every bind, so a recycled holder
        // loses the highlight when it moves away from position 1.
        if (position == 1) {
            rechargeHolder.mTxtTitle.setTextColor(ResourceUtils.getColor(R.color.a5w));
            rechargeHolder.mBtnRecharge.setTextColor(ResourceUtils.getColor(R.color.a5w));
            rechargeHolder.itemView.setSelected(true);
        } else {
            rechargeHolder.mTxtTitle.setTextColor(ResourceUtils.getColor(R.color.em));
            rechargeHolder.mBtnRecharge.setTextColor(ResourceUtils.getColor(R.color.em));
            rechargeHolder.itemView.setSelected(false);
        }

        // Returns early after styling when the list is null or empty; with a count of 0,
        // RecyclerView itself does not request a bind.
        if (mProductList == null || mProductList.isEmpty()) {
            AppMethodBeat.o(59793);
            return;
        }

        final StoreListBean.Store store = mProductList.get(position);
        rechargeHolder.mTxtTitle.setText(store.title);
        rechargeHolder.mBtnRecharge.setText(store.price);
        // The listener captures this bind's store; a tap does nothing while no item listener is
        // set.
        rechargeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59777);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(store);
                }
                AppMethodBeat.o(59777);
            }
        });
        AppMethodBeat.o(59793);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(59796);
        if (mProductList != null) {
            int size = mProductList.size();
            AppMethodBeat.o(59796);
            return size;
        }
        AppMethodBeat.o(59796);
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The caller must call notifyDataSetChanged afterwards for the rows to change.
     */
    public void setProductList(List<StoreListBean.Store> productList) {
        this.mProductList = productList;
    }
}
