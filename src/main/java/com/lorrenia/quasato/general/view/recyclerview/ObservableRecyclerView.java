/*
 * A RecyclerView that keeps a running vertical scroll total by adding up each scroll delta. It
 * passes the new total to an optional callback after every scroll event. The total starts at zero
 * and changes only by those additions.
 */
package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ObservableRecyclerView extends RecyclerView{

    private ObservableRecyclerViewCallback mCallback;
    /**
     * This is the sum of dy from every onScrolled call since construction.
     */
    private int mObservableRScrollY;

    public ObservableRecyclerView(Context context) {
        this(context, null);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(82695);
        // Both shorter constructors delegate here, so the listener is registered exactly once.
        init();
        AppMethodBeat.o(82695);
    }

    private void init(){
        AppMethodBeat.i(82697);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AppMethodBeat.i(82687);
                mObservableRScrollY += dy;
                // The total is updated even when no callback is set, so a callback set later
                // starts from the current sum.
                if(mCallback != null){
                    mCallback.onScrollChanged(mObservableRScrollY);
                }
                AppMethodBeat.o(82687);
            }
        });
        AppMethodBeat.o(82697);
    }

    public int getObservableRScrollY() {
        return mObservableRScrollY;
    }

    public void setObservableRecyclerViewCallback(ObservableRecyclerViewCallback callback){
        mCallback = callback;
    }
}
