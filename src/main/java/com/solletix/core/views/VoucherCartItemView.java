/*
 * Cart row for a voucher, showing a title, a description, an optional loyalty icon and a delete
 * button. onFinishInflate binds the child views and records the padding the layout gave the info
 * block. bindViewModel fills the texts, then either hides the icon and sets 16 dp of left padding
 * only, or shows the icon and restores the recorded padding, so a reused row gets the right
 * padding either way. It returns the Disposable from the view model's bind with the delete
 * button's click stream, which callers dispose when the row is unbound.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solletix.core.R;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.cart.VoucherCartItemViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.Disposable;

public class VoucherCartItemView extends FrameLayout implements CartItemView<VoucherCartItemViewModel> {

	public VoucherCartItemView(Context context) {
		super(context);
	}

	public VoucherCartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoucherCartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VoucherCartItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@BindView(R.id.promotion_info)
	LinearLayout voucherInfo;
	@BindView(R.id.cart_item_trash) IconButton deleteButton;
	@BindView(R.id.loyalty_icon) ImageView icon;
	@BindView(R.id.text_primary) TextView primaryText;
	@BindView(R.id.text_secondary) TextView secondaryText;

	/**
	 * Holds the info block's padding from inflation, because the no-icon branch overwrites it and
	 * the icon branch must put it back.
	 */
	private int infoPaddingLeft, infoPaddingTop, infoPaddingRight, infoPaddingBottom;

	@Override
	public Disposable bindViewModel(VoucherCartItemViewModel viewModel) {
		primaryText.setText(viewModel.getTitle());
		secondaryText.setText(viewModel.getDescription());
		if (viewModel.getLoyaltyIcon() == null) {
			icon.setVisibility(GONE);
			// Without an icon, the info block gets 16 dp on the left and zero on every other side,
			// whatever the layout set.
			voucherInfo.setPadding(ViewUtils.dpToPx(16), 0, 0, 0);
		} else {
			icon.setVisibility(VISIBLE);
			voucherInfo.setPadding(infoPaddingLeft, infoPaddingTop, infoPaddingRight, infoPaddingBottom);
		}
		// Called in both branches, so a missing icon sets a null drawable and clears any image
		// left from an earlier bind.
		icon.setImageDrawable(viewModel.getLoyaltyIcon());
		deleteButton.setIcon(viewModel.getTrashIcon());
		// The view model subscribes to the button's clicks, and the subscription it returns
		// belongs to the caller. Not disposing it keeps the click handler alive after the row is
		// reused.
		return viewModel.bind(RxView.clicks(deleteButton));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this, this);
		// Must come after ButterKnife.bind, since voucherInfo is null before it. The values are
		// read once, so padding changed later at runtime is not picked up.
		infoPaddingLeft = voucherInfo.getPaddingLeft();
		infoPaddingTop = voucherInfo.getPaddingTop();
		infoPaddingRight = voucherInfo.getPaddingRight();
		infoPaddingBottom = voucherInfo.getPaddingBottom();
	}

	@Override
	public View asView() {
		return this;
	}
}
