/*
 * Shows an optional refresh placeholder first, then the backing item list, then an optional
 * loading placeholder, all as one list for an adapter, without copying the items. size and get
 * work out each position on demand from mItems and the two placeholder fields. toDataPosition and
 * toAdapterPosition shift by one only while the header is set. The footer sits after every item,
 * so it never shifts positions.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import com.lorrenia.framework.utils.CollectionUtils2;
import com.lorrenia.quasato.general.view.recyclerview.multitype.loading.LoadingModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.padding.PaddingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含一个头尾数据的数组，修改过get函数，支持adapter position和data position的转化
 */

public class HeaderFooterList extends ArrayList {

    /**
     * Backing data list, held by reference, so remove changes the caller's list directly.
     */
    private List mItems;
    private MultiTypeAdapter mRecyclerAdapter;
    private PaddingModel mRefreshHeader = null;
    private LoadingModel mFooterView = null;


    public HeaderFooterList(final MultiTypeAdapter recyclerAdapter, List items) {
        mRecyclerAdapter = recyclerAdapter;
        mItems = items;
    }

    /**
     * Example with a header and 3 items: size is 4, and adapter position 2 maps to data position
     * 1. Negative input returns 0 instead of failing.
     */
    public int toDataPosition(int adapterPosition) {
        if (adapterPosition < 0 || adapterPosition > this.size())
            return 0;

        int pos = adapterPosition;
        if (mRefreshHeader != null) {
            pos = adapterPosition - 1;
        }
        return pos;
    }

    public int toAdapterPosition(int dataPosition) {
        if (dataPosition < 0 || dataPosition > this.size())
            return 0;

        int pos = dataPosition;
        if (mRefreshHeader != null) {
            pos = dataPosition + 1;
        }
        return pos;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index > this.size())
            return null;
        // Position 0 is the header when one is present, so item indexes are shifted down by one
        // below.
        if (mRefreshHeader != null && index == 0) {
            return mRefreshHeader;
        }
        int pos = index;
        if (mRefreshHeader != null) {
            pos = index - 1;
        }
        if (mItems != null && pos < mItems.size()) {
            return mItems.get(pos);
        } else if (pos == CollectionUtils2.getSize(mItems) && mFooterView != null) {
            return mFooterView;
        }
        return null;
    }

    public List getItems() {
        return mItems;
    }

    @Override
    public Object remove(int index) {
        if (index < 0 || index > this.size())
            return null;
        if (mItems != null && index < mItems.size()) {
            return mItems.remove(index);
        }
        return null;
    }

    /**
     * Counts only data items and ignores the header and footer placeholders.
     */
    public boolean hasItems() {
        return mItems.size() > 0;
    }


    @Override
    public int size() {
        // Data items plus one per placeholder present; for example, 3 items with both header and
        // footer give 5.
        int len = CollectionUtils2.getSize(mItems);
        if (mRefreshHeader != null) {
            len += 1;
        }
        if (mFooterView != null) {
            len += 1;
        }
        return len;
    }

    /**
     * Each true call creates a new LoadingModel that replaces any earlier one. This only changes
     * what size and get report; nothing in this method notifies an adapter.
     */
    public void setHaveFooterView(boolean haveFooterView) {
        if (haveFooterView) {
            mFooterView = new LoadingModel();
        } else {
            mFooterView = null;
        }

    }

    public void setHaveRefreshHeader(boolean haveRefreshHeader) {
        if (haveRefreshHeader) {
            mRefreshHeader = new PaddingModel();
        } else {
            mRefreshHeader = null;
        }
    }

}
