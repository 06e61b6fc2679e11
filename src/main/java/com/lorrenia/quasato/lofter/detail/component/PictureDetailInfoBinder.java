/*
 * Supplies the multitype list row that shows a picture post's user info. createViewHolder inflates
 * layout a8d into a PictureDetailInfoViewHolder, whose constructor binds mVUserInfo through
 * ButterKnife. bindView casts the holder and the item and passes them to bindInfoViewHolder, which
 * fills the user info view from the bean's model. Because of those casts, bindView throws
 * ClassCastException if it is given any other holder or item type.
 */
package com.lorrenia.quasato.lofter.detail.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailInfoBean;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.playdetail.view.UserInfoItemView;

public class PictureDetailInfoBinder extends ItemViewBinder {

    /**
     * 绑定实现类
     */
    @Override
    protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object feed) {
        AppMethodBeat.i(61803);
        bindInfoViewHolder((PictureDetailInfoViewHolder) viewHolder, (PictureDetailInfoBean) feed);
        AppMethodBeat.o(61803);
    }

    /**
     * 实例化
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(61805);
        PictureDetailInfoViewHolder viewHolder = inflateViewHolder(inflater, parent);
        AppMethodBeat.o(61805);
        return viewHolder;
    }

    protected void bindInfoViewHolder(@NonNull PictureDetailInfoViewHolder viewHolder, @NonNull PictureDetailInfoBean item) {
        AppMethodBeat.i(61801);
        PictureDetailModel baseQuasaToModel = item.model;
        // An item with no model leaves the row untouched. On a recycled holder, this means the
        // previous item's user info stays on screen.
        if (null != baseQuasaToModel) {
            // The type is set again on every bind before the data, so a reused view always gets
            // type 1 before setPictureData runs.
            viewHolder.mVUserInfo.setType(1);
            viewHolder.mVUserInfo.setPictureData(baseQuasaToModel);
        }
        AppMethodBeat.o(61801);
    }

    @NonNull
    protected PictureDetailInfoViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(61798);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root params be generated for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a8d, parent, false);
        PictureDetailInfoViewHolder viewHolder = new PictureDetailInfoViewHolder(view);
        AppMethodBeat.o(61798);
        return viewHolder;
    }

    static class PictureDetailInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor and cleared again by the binding class's
         * unbind.
         */
        @BindView(R.id.e9h)
        UserInfoItemView mVUserInfo;

        public PictureDetailInfoViewHolder(View view) {
            super(view);
            AppMethodBeat.i(61792);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(61792);
        }
    }
}
