/*
 * A FrameLayout that inflates a dialog body made of an optional title row and a list. Its setters
 * control the title's visibility, text, color, gravity and weight, and the list's adapter, divider
 * and item clicks. All three constructors end in initView, which inflates the layout into this
 * view and binds its fields, so any setter can be called right after construction. The nested
 * Builder creates one view and chains a few of these setters on it, then hands back that same
 * instance.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

@Deprecated
public final class STBaseDialogView extends FrameLayout {

    @BindView(R.id.lyt_title)
    LinearLayout lytTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lst_content)
    ListView lstContent;

    public STBaseDialogView(@NonNull Context context) {
        this(context, null);
    }

    public STBaseDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public STBaseDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(82379);
        initView();
        AppMethodBeat.o(82379);
    }

    private void initView() {
        AppMethodBeat.i(82382);
        // Inflating with this view as root adds the layout's views as children, and the binding
        // below then finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_st_base_dialog, this);
        // This must follow the inflation; until it runs, lytTitle, tvTitle and lstContent are
        // null.
        ButterKnife.bind(this);
        AppMethodBeat.o(82382);
    }

    /**
     * Show or hidden title.
     */
    public void setTitleEnable(boolean enable) {
        AppMethodBeat.i(82384);
        // GONE is used rather than INVISIBLE, so a hidden title takes up no space.
        if (enable) {
            lytTitle.setVisibility(View.VISIBLE);
        } else {
            lytTitle.setVisibility(View.GONE);
        }
        AppMethodBeat.o(82384);
    }

    public void setListAdapter(BaseAdapter adapter) {
        AppMethodBeat.i(82401);
        // A null adapter only hides the list; any adapter set earlier stays attached while the
        // list is hidden.
        if (adapter == null) {
            lstContent.setVisibility(View.GONE);
        } else {
            lstContent.setVisibility(View.VISIBLE);
            lstContent.setAdapter(adapter);
            // Notifies observers so the list reads the adapter's current rows.
            adapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(82401);
    }

    public void setListDividerEnable(boolean enable) {
        AppMethodBeat.i(82389);
        if (enable) {
            // Enabling sets a divider one dp high, converted to pixels; disabling sets its height
            // to 0, which removes it.
            lstContent.setDividerHeight(DensityUtils.dpToPx(1.0F));
        } else {
            lstContent.setDividerHeight(0);
        }
        AppMethodBeat.o(82389);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        AppMethodBeat.i(82403);
        lstContent.setOnItemClickListener(listener);
        AppMethodBeat.o(82403);
    }

    public void setTitleColor(@ColorRes int colorResId) {
        AppMethodBeat.i(82391);
        // The color id is resolved through ResourceUtils when this is called. setTitleText, by
        // contrast, passes its id straight to the TextView.
        tvTitle.setTextColor(ResourceUtils.getColor(colorResId));
        AppMethodBeat.o(82391);
    }

    public void setTitleGravity(int gravity) {
        AppMethodBeat.i(82393);
        tvTitle.setGravity(gravity);
        AppMethodBeat.o(82393);
    }

    public void setTitleFakeBoldText(boolean enable) {
        AppMethodBeat.i(82395);
        // Fake bold is drawn by the text paint, so it shows even with a font that has no bold
        // face.
        tvTitle.getPaint().setFakeBoldText(enable);
        AppMethodBeat.o(82395);
    }

    public void setTitleText(@StringRes int resId) {
        AppMethodBeat.i(82396);
        tvTitle.setText(resId);
        AppMethodBeat.o(82396);
    }

    /**
     * Builder holds one view, created in its constructor. Each setter changes that view at once
     * and returns the builder. build returns the same instance every time, so calling it twice
     * gives the same view twice.
     */
    public static class Builder {
        private STBaseDialogView view;

        public Builder(Context context) {
            AppMethodBeat.i(82368);
            view = new STBaseDialogView(context);
            AppMethodBeat.o(82368);
        }

        public Builder setTitleEnable(boolean enable) {
            AppMethodBeat.i(82369);
            view.setTitleEnable(enable);
            AppMethodBeat.o(82369);
            return this;
        }

        public Builder setListDividerEnable(boolean enable) {
            AppMethodBeat.i(82370);
            view.setListDividerEnable(enable);
            AppMethodBeat.o(82370);
            return this;
        }

        public Builder setListAdapter(BaseAdapter adapter) {
            AppMethodBeat.i(82383);
            view.setListAdapter(adapter);
            AppMethodBeat.o(82383);
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            AppMethodBeat.i(82386);
            view.setOnItemClickListener(listener);
            AppMethodBeat.o(82386);
            return this;
        }

        public STBaseDialogView build() {
            return view;
        }
    }
}
