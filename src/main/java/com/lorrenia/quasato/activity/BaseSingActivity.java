/*
 * Base for screens with a back button, a title and a search button above a fragment container.
 * onCreate inflates the shared layout, binds the views, opens one fragment transaction and then
 * calls the subclass's initView, where addContentFragment is meant to be used. Back finishes the
 * screen and search defers to goSearch.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.SMBaseActivity;

public abstract class BaseSingActivity extends SMBaseActivity {

	@BindView(R.id.ik)
	ImageView backIv;
	@BindView(R.id.d83)
	TextView titleTv;
	@BindView(R.id.ctu)
	ImageView searchIv;

	private FragmentTransaction transaction;

	/**
	 * Relies on the transaction begun in onCreate, so it only works after that point. A
	 * transaction can be committed once, so a second call fails.
	 */
	protected void addContentFragment(BaseUshowFragment fragment) {
		transaction.add(R.id.cw9, fragment);
		transaction.commit();
	}

	@OnClick({R.id.ik})
	public void back(){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ep);
		ButterKnife.bind(this);
		transaction = getSupportFragmentManager().beginTransaction();
		initView();
	}

	protected abstract void initView();

	@OnClick({R.id.ctu})
	public void search() {
		goSearch();
	}

	protected abstract void goSearch();

	protected void setTitle(String title) {
		titleTv.setText(title);
	}
}
