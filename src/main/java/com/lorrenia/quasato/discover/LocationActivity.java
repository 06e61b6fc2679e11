/*
 * Lets the user pick a country from a sectioned list and returns it to the caller started through
 * launch. onCreate sets the layout, whose onContentChanged binds the views, creates the adapter
 * and subscribes to the search box. The CountryPresenter made next is started in onStart and
 * stopped in onStop. Its results arrive through the ListLoadView callbacks, and typed search text
 * reaches it as filter calls. Picking a country finishes with RESULT_OK and the CountryBean under
 * "data". A click on the view with id ik finishes with RESULT_CANCELED.
 */
package com.lorrenia.quasato.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.discover.adapter.LocationSection;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.data.CountryPresenter;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.general.view.recyclerview.section.SectionedRecyclerViewAdapter;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationActivity extends SMBaseActivity implements ListLoadView<CountriesBean> {
    public static final String KEY_DATA = "data";

    @BindView(R.id.at0)
    EditText inputTv;

    @BindView(R.id.bup)
    View lytError;

    @BindView(R.id.bwc)
    View lytLoading;
    /**
     * Emptied and refilled in onDataChanged, with one LocationSection per CountriesBean group.
     */
    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * Created in onCreate after setContentView, so it is set before onStart and before any
     * debounced search text can reach it.
     */
    private CountryPresenter mPresenter;

    @BindView(R.id.ci4)
    RecyclerView recyclerView;

    @BindView(R.id.ctu)
    ImageView searchIv;

    @BindView(R.id.d83)
    TextView titleTv;

    /**
     * requestCode is the request code, which comes back to the caller's onActivityResult.
     */
    public static void launch(Activity activity, int requestCode) {
        AppMethodBeat.i(58034);
        activity.startActivityForResult(new Intent(activity, LocationActivity.class), requestCode);
        AppMethodBeat.o(58034);
    }

    @Override
    public void handleErrorMsg(String message) {
        AppMethodBeat.i(58071);
        // Only the error layout changes; the list and loading layout are left as they are, and the
        // message is not used.
        this.lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58071);
    }

    @Override
    public void handleNetError() {
        AppMethodBeat.i(58076);
        this.lytError.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58076);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(58043);
        super.onContentChanged();
        ButterKnife.bind(this);
        // The search icon is hidden, and the EditText below takes the search text.
        this.searchIv.setVisibility(View.GONE);
        this.titleTv.setText(R.string.me);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        this.mAdapter = sectionedRecyclerViewAdapter;
        this.recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        // Filter the country list from the search text, skipping the initial value and debouncing input
        RxTextView.textChangeEvents(this.inputTv).skip(1L).debounce(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            public void onTextChanged(TextViewTextChangeEvent event) {
                AppMethodBeat.i(58025);
                LocationActivity.this.mPresenter.filter(event.text().toString().trim());
                AppMethodBeat.o(58025);
            }

            @Override
            public void accept(Object event) throws Exception {
                AppMethodBeat.i(58027);
                onTextChanged((TextViewTextChangeEvent) event);
                AppMethodBeat.o(58027);
            }
        });
        AppMethodBeat.o(58043);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppMethodBeat.i(58038);
        super.onCreate(bundle);
        setContentView(R.layout.ap);
        this.mPresenter = new CountryPresenter(this);
        AppMethodBeat.o(58038);
    }

    @Override
    public void onDataChanged(List<CountriesBean> list) {
        AppMethodBeat.i(58067);
        this.recyclerView.setVisibility(View.VISIBLE);
        // All sections are removed first, so each call replaces the list; two groups give two
        // sections, redrawn by the single notifyDataSetChanged below.
        this.mAdapter.removeAllSections();
        for (CountriesBean countriesBean : list) {
            LocationSection locationSection = new LocationSection(countriesBean.countries, countriesBean.title, new LocationSection.CountrySelectListener() {
                @Override
                public void onCountrySelected(CountryBean countryBean) {
                    AppMethodBeat.i(58030);
                    // The chosen CountryBean goes back under "data", the same key as KEY_DATA, and
                    // the picker closes at once.
                    Intent intent = new Intent();
                    intent.putExtra("data", countryBean);
                    LocationActivity.this.setResult(Activity.RESULT_OK, intent);
                    LocationActivity.this.finish();
                    AppMethodBeat.o(58030);
                }
            });
            this.mAdapter.addSection(locationSection);
        }
        this.mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(58067);
    }

    @Override
    public void onDetailChanged(List<CountriesBean> list) {
    }

    @Override
    public void onLoadFinish() {
        AppMethodBeat.i(58061);
        // Only the loading layout is hidden; onDataChanged is what makes the list visible.
        this.lytLoading.setVisibility(View.GONE);
        AppMethodBeat.o(58061);
    }

    @Override
    public void onLoadMoreFinish(boolean hasMore) {
    }

    @Override
    public void onLoading() {
        AppMethodBeat.i(58058);
        this.lytError.setVisibility(View.GONE);
        // The list is GONE while loading and is shown again by onDataChanged.
        this.recyclerView.setVisibility(View.GONE);
        this.lytLoading.setVisibility(View.VISIBLE);
        AppMethodBeat.o(58058);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(58052);
        super.onStart();
        // No null check, since onCreate creates the presenter before onStart can run.
        this.mPresenter.start();
        AppMethodBeat.o(58052);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(58055);
        super.onStop();
        this.mPresenter.stop();
        AppMethodBeat.o(58055);
    }

    @OnClick
    public void onViewClicked(View view) {
        AppMethodBeat.i(58049);
        // Only R.id.ik is acted on here: it sets RESULT_CANCELED and closes, so the caller gets no
        // country.
        if (view.getId() == R.id.ik) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        AppMethodBeat.o(58049);
    }

    public void setPresenter(Object presenter) {
        AppMethodBeat.i(58082);
        // Casts to DataPresenter, so any other type throws ClassCastException.
        setPresenter((DataPresenter) presenter);
        AppMethodBeat.o(58082);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    public void setPresenter(DataPresenter dataPresenter) {
    }
}
