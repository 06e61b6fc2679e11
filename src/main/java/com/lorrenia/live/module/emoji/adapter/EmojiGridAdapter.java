/*
 * Binds emoji entities into grid cells. createView inflates one cell layout, bindView casts each
 * item and passes it to bindItem, and bindItem runs the base binding and then loads the entity's
 * icon into the cell image.
 */
package com.lorrenia.live.module.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.R;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.gift.adapter.ListItemAdapter;

import java.util.List;

public class EmojiGridAdapter extends ListItemAdapter {
    public EmojiGridAdapter(Context contentContext, List items) {
        super(contentContext, items);
    }

    /**
     * Runs the base binding first, then loads model.getIcon() into the cell image with a
     * transparent placeholder until the load finishes.
     */
    public void bindItem(View view, EmojiInfoEntity model, ViewHolder holder) {
        AppMethodBeat.i(70258);

        super.bindView(view, model, holder);

        ImageView iv = (ImageView) holder.findView(R.id.b0);

        ImageLoader.loadImageWithPlaceholder(iv, model.getIcon(), android.R.color.transparent);

        AppMethodBeat.o(70258);
    }

    @Override
    protected View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        AppMethodBeat.i(70252);
        // With a null root, the layout_ attributes on the inflated root are not applied, and the
        // parent passed in is not used.
        View view = inflater.inflate(R.layout.live_G, null);
        AppMethodBeat.o(70252);
        return view;
    }

    @Override
    public void bindView(View view, Object item, ViewHolder holder) {
        AppMethodBeat.i(70262);
        // Every item must be an EmojiInfoEntity; any other type throws ClassCastException here.
        this.bindItem(view, (EmojiInfoEntity) item, holder);
        AppMethodBeat.o(70262);
    }
}
