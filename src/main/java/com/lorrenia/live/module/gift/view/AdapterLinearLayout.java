/*
 * Lays out one child view per adapter item in a LinearLayout, without scrolling or view recycling.
 * setAdapter registers a DataSetObserver, and every data change clears the children and inflates
 * all items again through addItemViews. Each child forwards its clicks to the optional
 * OnItemClickListener with the item, the view and its position.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout
{

    /**
     * Must not be null before addItemViews runs; only setAdapter assigns it, and setAdapter
     * rejects null.
     */
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;

    /**
     * Kept so that a later setAdapter call can unregister it from the previous adapter.
     */
    private DataSetObserver dataObserver;

    public AdapterLinearLayout(Context context)
    {
        this(context, null);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {

    }

    /**
     * Calls getView with a null convertView for every position, so each rebuild makes fresh views;
     * call clearViews first, or items from the last pass stay in the layout.
     */
    private void addItemViews()
    {
        int count = adapter.getCount();

        for (int index = 0; index < count; index++)
        {
            // Copied into a final local so each click listener keeps its own index.
            final int position = index;
            final View itemView = adapter.getView(position, null, AdapterLinearLayout.this);
            LinearLayout.LayoutParams itemLayoutParams;
            // 1 is LinearLayout.VERTICAL: in a vertical layout items fill the width and wrap their
            // height, otherwise they wrap their width and fill the height.
            if (1 == getOrientation())
            {
                itemLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else
            {
                itemLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so one set after setAdapter still takes
                    // effect without a rebuild.
                    if (itemClickListener != null)
                    {
                        Object item = null;
                        // If getItem throws, the stack trace is printed and the listener still
                        // gets called, with a null item.
                        try
                        {
                            item = adapter.getItem(position);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        itemClickListener.onItemClick(item, itemView, position);
                    }
                }
            });
            this.addView(itemView, itemLayoutParams);
        }


    }

    private void clearViews()
    {
        removeAllViews();
        invalidate();
    }

    public void setAdapter(BaseAdapter adapter)
    {
        if (adapter == null)
        {
            throw new NullPointerException("adapter may not be null");
        }
        // Detaches the old adapter so its later changes no longer rebuild this layout.
        if (this.adapter != null && dataObserver != null)
        {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        dataObserver = new AdapterDataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
        clearViews();
        addItemViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    class AdapterDataObserver extends DataSetObserver
    {
        @Override
        public void onChanged()
        {
            super.onChanged();
            clearViews();
            addItemViews();
        }
    }

    /**
     * T is not checked: the item passed is whatever getItem returns, as an Object.
     */
    public interface OnItemClickListener<T>
    {
        void onItemClick(T item, View view, int position);
    }
}
