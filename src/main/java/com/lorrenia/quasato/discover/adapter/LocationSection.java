/*
 * Supplies one titled section of a country list to the section framework of BaseSection: a header
 * showing the title and one row per country showing its name. The section's size is the size of
 * the list given to the constructor, which must not be null. Row binding indexes that list
 * directly with the position it receives. Tapping a row reports that row's country through the
 * CountrySelectListener passed in, which each item holder keeps.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.general.view.recyclerview.section.BaseSection;

import java.util.List;

public class LocationSection extends BaseSection {

    private List<CountryBean> countries;
    private CountrySelectListener listener;
    private String title;

    public LocationSection(List<CountryBean> countries, String title, CountrySelectListener listener) {
        super(R.layout.apu);
        this.countries = countries;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        AppMethodBeat.i(57954);
        int count = countries.size();
        AppMethodBeat.o(57954);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(57956);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a5j, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view, listener);
        AppMethodBeat.o(57956);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        AppMethodBeat.i(57963);
        RecyclerView.ViewHolder holder = new HeaderViewHolder(view);
        AppMethodBeat.o(57963);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        AppMethodBeat.i(57960);
        // The cast assumes the header holder came from getHeaderViewHolder.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.mNameTv.setText(title);
        AppMethodBeat.o(57960);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(57959);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // position indexes countries directly, so it must already be relative to this section,
        // with 0 for its first country.
        CountryBean model = countries.get(position);
        // Storing the bean on the holder lets the click handler report whichever country was last
        // bound to this recycled row.
        holder.country = model;
        holder.mNameTv.setText(model.name);
        AppMethodBeat.o(57959);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.c3o) TextView mNameTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(57942);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(57942);
        }
    }

    public interface CountrySelectListener {
        void onCountrySelected(CountryBean bean);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.c3o) TextView mNameTv;
        /**
         * This is null until the first bind, so a tap before then passes null to the listener.
         */
        CountryBean country;
        CountrySelectListener listener;

        ItemViewHolder(View itemView, CountrySelectListener listener) {
            super(itemView);
            AppMethodBeat.i(57948);
            this.listener = listener;

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMethodBeat.i(57947);
                    // With a null listener a tap does nothing.
                    if (ItemViewHolder.this.listener != null) {
                        ItemViewHolder.this.listener.onCountrySelected(country);
                    }
                    AppMethodBeat.o(57947);
                }
            });
            AppMethodBeat.o(57948);
        }

    }
}
