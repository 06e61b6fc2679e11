package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.presenter.CollabJoinPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings that joined one collab invite, a row each (singer, song); a row opens the
 * singer's profile. The presenter is supplied through setPresenter and loads on start.
 */
public class CollabJoinFragment extends BaseUshowFragment {
    private CollabJoinPresenter mPresenter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final List<Recordings> joins = new ArrayList<>();

    public static CollabJoinFragment newInstance() {
        return new CollabJoinFragment();
    }

    public void setPresenter(CollabJoinPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collab_join, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_collab_join);
        emptyView = view.findViewById(R.id.tv_collab_join_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new JoinAdapter());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.stop();
    }

    /** A null list is shown as no joins. */
    public void onJoinsLoaded(@Nullable List<Recordings> list) {
        joins.clear();
        if (list != null) joins.addAll(list);
        if (recyclerView == null) return;
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setText(R.string.collab_join_empty);
        emptyView.setVisibility(joins.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showError() {
        if (emptyView == null || !joins.isEmpty()) return;
        emptyView.setText(R.string.collab_join_error);
        emptyView.setVisibility(View.VISIBLE);
    }

    private class JoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Recordings join = joins.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(join.user == null ? "" : join.user.stageName);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(join.song == null ? "" : join.song.title);
            holder.itemView.setOnClickListener(v -> {
                if (join.user != null) ActivityJumpUtil.openProfile(v.getContext(), join.user.userID);
            });
        }

        @Override
        public int getItemCount() {
            return joins.size();
        }
    }
}
