package com.quavarex.lego.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarex.lego.LegoAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Frame around a RecyclerView (its child in the layout) that keeps the section header of the
 * rows at the top pinned above the list. A header is any row whose model is of a class given to
 * {@link #e(Class)}; the pinned copy is made by the list's own {@link LegoAdapter}, and the next
 * header pushes it up as it scrolls in.
 */
public class StickyHeaderRecyclerViewContainer extends FrameLayout {

    private final Set<Class<?>> headerClasses = new HashSet<>();
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder header;
    private int headerViewType = -1;
    private int headerPosition = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            updateHeader();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = -1;
            post(StickyHeaderRecyclerViewContainer.this::updateHeader);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private RecyclerView.Adapter<?> observedAdapter;

    public StickyHeaderRecyclerViewContainer(@NonNull Context context) {
        super(context);
    }

    public StickyHeaderRecyclerViewContainer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderRecyclerViewContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes rows whose model is of this class sticky headers. */
    public void e(Class<?> headerModelClass) {
        if (headerModelClass != null) {
            headerClasses.add(headerModelClass);
            headerPosition = -1;
            updateHeader();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateHeader();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    private void updateHeader() {
        if (recyclerView == null || headerClasses.isEmpty()) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
            removeHeader();
        }
        if (!(adapter instanceof LegoAdapter) || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            removeHeader();
            return;
        }
        LegoAdapter legoAdapter = (LegoAdapter) adapter;
        List<Object> data = legoAdapter.getData();
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first;
        while (position >= 0 && position < data.size() && !isHeader(data.get(position))) {
            position--;
        }
        if (first < 0 || position < 0 || position >= data.size()) {
            removeHeader();
            return;
        }
        bindHeader(legoAdapter, position);
        // The next header scrolling in pushes the pinned one up.
        float offset = 0;
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            View child = recyclerView.getChildAt(index);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition > position && childPosition < data.size() && isHeader(data.get(childPosition))
                    && child.getTop() > 0) {
                offset = Math.min(0, child.getTop() - header.itemView.getHeight());
                break;
            }
        }
        header.itemView.setTranslationY(offset);
    }

    private boolean isHeader(Object model) {
        return model != null && headerClasses.contains(model.getClass());
    }

    private void bindHeader(LegoAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (header == null || viewType != headerViewType) {
            removeHeader();
            header = adapter.onCreateViewHolder(this, viewType);
            headerViewType = viewType;
            ViewGroup.LayoutParams params = header.itemView.getLayoutParams();
            LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    params != null ? params.height : LayoutParams.WRAP_CONTENT);
            addView(header.itemView, frameParams);
            headerPosition = -1;
        }
        if (position != headerPosition) {
            adapter.onBindViewHolder(header, position);
            headerPosition = position;
        }
        header.itemView.setVisibility(View.VISIBLE);
    }

    private void removeHeader() {
        if (header != null) {
            removeView(header.itemView);
            header = null;
            headerViewType = -1;
            headerPosition = -1;
        }
    }
}
