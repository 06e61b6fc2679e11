/*
 * Screen that lists the presenter's languages in a recycler view and applies the one the user
 * taps. onCreate sets the layout, binds views through ButterKnife, then builds the adapter from
 * the presenter's cached list. A tap stores the entry's display name in AppPreferences and hands
 * its locale to the presenter, which may finish this activity; the toolbar's navigation button
 * cancels instead.
 */
package com.lorrenia.quasato.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.mvp.MVPActivity;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.language.adapter.LanguageAdapter;
import com.lorrenia.quasato.language.entity.LanguageEntity;
import com.lorrenia.quasato.language.holder.LanguageHolder;

public class SelectLanguageAct extends MVPActivity<LanguagePresenter, LanguageView> implements LanguageView, LanguageAdapter.OnLanguageClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.d8c)
    Toolbar toolbar;
    @BindView(R.id.dp)
    TypeRecyclerView recyclerView;
    MultiTypeAdapter multiTypeAdapter;


    public static void launchActivity(Activity activity) {
        AppMethodBeat.i(61371);
        activity.startActivity(new Intent(activity, SelectLanguageAct.class));
        AppMethodBeat.o(61371);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public LanguagePresenter createPresenter() {
        AppMethodBeat.i(61388);
        LanguagePresenter presenter = createLanguagePresenter();
        AppMethodBeat.o(61388);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(61375);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ei);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // uses toolbar and recyclerView.
        ButterKnife.bind(this);
        initView();
        AppMethodBeat.o(61375);
    }

    public LanguagePresenter createLanguagePresenter() {
        AppMethodBeat.i(61377);
        LanguagePresenter presenter = new LanguagePresenterImpl(this);
        AppMethodBeat.o(61377);
        return presenter;
    }

    public void initView() {
        AppMethodBeat.i(61380);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::cancelAndFinish);
        // The adapter gets the presenter's cached list itself, so the selected flags shown are the
        // ones computed when that list was first built.
        multiTypeAdapter = new MultiTypeAdapter(presenter().getLanguageEntities());
        multiTypeAdapter.register(LanguageEntity.class, new LanguageAdapter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(multiTypeAdapter);
        // The language list has no paging or refresh, so the recycler view's pull-refresh and
        // load-more views are removed.
        recyclerView.removePullRefreshView();
        recyclerView.removeLoadingMoreView();
        AppMethodBeat.o(61380);
    }


    /**
     * Reports RESULT_CANCELED so a caller waiting for a result sees that no language was applied.
     */
    private void cancelAndFinish(View v) {
        AppMethodBeat.i(61391);
        setResult(RESULT_CANCELED);
        finish();
        AppMethodBeat.o(61391);
    }

    @Override
    public void onClickLanguageItem(LanguageHolder holder) {
        AppMethodBeat.i(61385);
        // The display name is saved before changeLanguage, because that call may finish this
        // activity.
        AppPreferences.INSTANCE.setLanguageDisplayName(holder.languageEntity.displayName);
        presenter().changeLanguage(holder.languageEntity.locale);
        AppMethodBeat.o(61385);
    }
}
