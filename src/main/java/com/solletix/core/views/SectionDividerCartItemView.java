/*
 * Cart row that shows a section title and nothing else. onFinishInflate finds the title TextView
 * once the layout's children exist, and bindViewModel copies the view model's title into it.
 * Nothing is subscribed, so bindViewModel returns an empty Disposable, which callers can dispose
 * with no effect. bindViewModel must run after inflation, or titleText is still null.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.viewmodels.cart.SectionDividerCartItemViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

public class SectionDividerCartItemView
		extends LinearLayout
		implements CartItemView<SectionDividerCartItemViewModel> {

	public SectionDividerCartItemView(Context context) {
		// Both shorter constructors chain down to the three-argument one, with a null attribute
		// set and a default style attribute of 0.
		this(context, null);
	}

	public SectionDividerCartItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SectionDividerCartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private TextView titleText;

	@Override
	public Disposable bindViewModel(SectionDividerCartItemViewModel viewModel) {
		titleText.setText(viewModel.getTitle());
		return Disposable.empty();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = findViewById(R.id.title);
	}

	@Override
	public View asView() {
		return this;
	}
}
