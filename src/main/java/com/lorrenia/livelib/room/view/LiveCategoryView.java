/*
 * Shows the given categories as '#name' tags in a FlexBoxLayout and marks the one whose id matches
 * the current category. The confirm button stays at half opacity until a tag is selected. The back
 * icon or the confirm button runs dismiss, which plays an exit animation, hides the view and
 * reports the selected category, or null, to the listener. Views are inflated and bound in the
 * constructor, so the bound fields already exist when setCategories runs.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.quasato.live.model.LiveCategory;

import java.util.ArrayList;
import java.util.List;

public class LiveCategoryView extends RelativeLayout implements View.OnClickListener {
	private CategoryListener listener;

	/**
	 * Kept for dismiss, which maps the FlexBoxLayout's selected index back to an entry, so the
	 * list must keep the order given to setCategories.
	 */
	private List<LiveCategory> categories;

	@BindView(R2.id.c1)
	View mIconBack;
	@BindView(R2.id.Nc)
	FlexBoxLayout mAdaptionViewGroupLayout;
	@BindView(R2.id.F)
	View mBtnOk;

	public LiveCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflateLayout();
		bindListeners();
	}

	private void inflateLayout() {
		inflate(getContext(), getLayoutResId(), this);
	}

	protected void bindListeners() {
		ButterKnife.bind(this, this);
		mIconBack.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		// Half opacity marks the button as inactive until onItemSelected reports a position of 0
		// or more.
		mBtnOk.setAlpha(0.5f);
		mAdaptionViewGroupLayout.setOnItemClickListener(new FlexBoxLayout.ItemClickListener() {
			@Override
			public void onItemSelected(int position) {
				// A negative position means nothing is selected, so the button is dimmed and made
				// unclickable.
				if (position >= 0) {
					mBtnOk.setAlpha(1.0f);
					mBtnOk.setClickable(true);
				} else {
					mBtnOk.setAlpha(0.5f);
					mBtnOk.setClickable(false);
				}
			}
		});
	}

	public void dismiss() {
		// Stops back-icon clicks while the exit animation runs; show makes it clickable again.
		mIconBack.setClickable(false);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.u);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
				if (listener != null) {
					int selectedIndex = mAdaptionViewGroupLayout.getIndex();
					LiveCategory selectedCategory = null;
					// A negative index or an empty list yields a null category, which the listener
					// still receives.
					if (selectedIndex >= 0 && categories != null && !categories.isEmpty()) {
						selectedCategory = categories.get(selectedIndex);
					}
					listener.onCategorySelected(selectedCategory);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		if (listener != null) {
			// onDismissStart fires before the exit animation starts; onCategorySelected fires only
			// after it ends.
			listener.onDismissStart();
		}
		startAnimation(animation);
	}

	public void show() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.s);
		startAnimation(animation);
		setVisibility(VISIBLE);
		mIconBack.setClickable(true);
	}

	protected int getLayoutResId() {
		return R.layout.live_u0_live_category_view;
	}

	/**
	 * 设置主播直播类型，以及当前的类型
	 */
	public void setCategories(List<LiveCategory> categories, int categoryId) {
		this.categories = categories;
		// With a null list, or before the views are bound, only the list is stored.
		if (mAdaptionViewGroupLayout != null && categories != null) {
			int initPosition = -1;
			List<String> categoryNames = new ArrayList<>();
			for (int i = 0; i < this.categories.size(); i++) {
				LiveCategory category = this.categories.get(i);
				// For right-to-left text the '#' goes after the name, e.g. 'music#' instead of
				// '#music'.
				if (ResourceUtils.isTextRtl()) {
					categoryNames.add(category.getName() + "#");
				} else {
					categoryNames.add("#" + category.getName());
				}
				// If several categories share the id the last one wins; with no match the position
				// stays -1 and nothing is preselected.
				if (category.getId() == categoryId) {
					initPosition = i;
				}
			}
			mAdaptionViewGroupLayout.setItems(categoryNames, initPosition);
			if (initPosition >= 0) {
				mBtnOk.setAlpha(1.0f);
				mBtnOk.setClickable(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.c1 || v.getId() == R.id.F) {
			dismiss();
		}
	}

	public void setListener(CategoryListener listener) {
		this.listener = listener;
	}

	public interface CategoryListener {
		void onDismissStart();

		void onCategorySelected(LiveCategory selectedCategory);
	}
}
