package com.lorrenia.quasato.general.binder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.List;

/**
 * Base for binders whose entity carries a sub list. Subclasses pass their own class to the shared
 * listener so it can tell which row was clicked.
 */
public abstract class BaseBinder<E extends SubListEntity, H extends RecyclerView.ViewHolder> extends ItemViewBinder<E, H> {

    public interface OnSubItemClickListener {

        /**
         * Called when an item of a sub list is clicked.
         * @param binderClass The binder class of this callback.
         * @param items List of items of the selected item.
         * @param position The position at {@code items}
         * @param values Extra values
         */
        <T extends BaseBinder>void onSubItemClick(Class<T> binderClass, List items, int position, Object... values);
    }

    protected Context context;
    /**
     * May be null; subclasses check it before every call.
     */
    protected OnSubItemClickListener listener;

    public BaseBinder(Context context, OnSubItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
