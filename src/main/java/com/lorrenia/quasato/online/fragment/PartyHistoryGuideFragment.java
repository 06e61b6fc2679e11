/*
 * Shows a static party-history guide screen whose only action is a back button that hands
 * navigation to the host activity's back handling. newInstance creates it without arguments,
 * onCreateView inflates the layout, and onViewCreated wires the button.
 */
package com.lorrenia.quasato.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.quasato.onlinelib.R;

public class PartyHistoryGuideFragment extends BaseUshowFragment {

    /**
     * Takes no arguments, so each instance shows the same guide.
     */
    public static PartyHistoryGuideFragment newInstance() {
        AppMethodBeat.i(104614);
        PartyHistoryGuideFragment fragment = new PartyHistoryGuideFragment();
        AppMethodBeat.o(104614);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(104622);
        // Passing false leaves attaching the view to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_party_history_guide, container, false);
        AppMethodBeat.o(104622);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(104628);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The button is found directly rather than through a bound field, so the layout must
        // contain btn_back or the next line throws.
        View v = view.findViewById(R.id.btn_back);
        v.setOnClickListener(view1 -> onBackClicked(view1));
        AppMethodBeat.o(104628);
    }

    private void onBackClicked(View view) {
        AppMethodBeat.i(104637);
        // Works the same as the system back key, so the host activity decides whether this closes
        // the guide or the screen.
        getHostActivity().onBackPressed();
        AppMethodBeat.o(104637);
    }
}
