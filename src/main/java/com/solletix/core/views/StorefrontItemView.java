/*
 * List row that shows a storefront's country and language next to a radio button marking the
 * selected one. newInstance inflates it, and onFinishInflate binds its child views. Only the
 * two-argument constructor, the one layout inflation calls, injects Resources and
 * StorefrontApiController from the application component. bindView then chooses the background,
 * margins, divider and outline from a position code, sets the checked state from the model, and
 * builds the label either from the storefront's language and country list or from the current
 * storefront.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.jsonmodels.Storefront_;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.DividerView;
import com.solletix.core.viewmodels.StorefrontItemViewModel;
import com.solletix.core.views.util.ViewUtils;

import java.util.Locale;

import javax.inject.Inject;

public class StorefrontItemView extends RelativeLayout implements Viewable<StorefrontItemView> {
	/**
	 * Given in dp and converted by ViewUtils.dpToPx. It is used as the top margin for codes 0 and
	 * 3, and times seven as the bottom margin for code 1.
	 */
	public static final int MARGIN_SIZE_DP = 20;
	/**
	 * Bound to the child with id country_item_root, which the binding expects to be another
	 * StorefrontItemView.
	 */
	@BindView(R.id.country_item_root) StorefrontItemView root;
	@BindView(R.id.country_text) TextView countryText;
	@BindView(R.id.country_radio_button) AppCompatRadioButton radioButton;

	@Inject Resources resources;
	@Inject StorefrontApiController storefrontApiController;
	/**
	 * Keeps the model from the last bindView call. A null model makes bindView return before it
	 * changes anything.
	 */
	StorefrontItemViewModel model;

	public StorefrontItemView(Context context) {
		super(context);
	}

	public StorefrontItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Injection happens only in this constructor, so the other two constructors leave
		// resources and storefrontApiController null.
		SolletixApplication.getComponent().inject(this);
	}

	public StorefrontItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * position is a shape code matching the background drawables: 0 top, 1 bottom, 2 middle, 3
	 * single. Any other value gets the middle background with no divider.
	 */
	public void bindView(StorefrontItemViewModel model, int position){
		this.model = model;
		// Returning early leaves a reused row showing whatever the previous bind set.
		if(this.model == null){
			return;
		}
		// The radio button does not take taps itself; its checked state comes only from the model.
		radioButton.setClickable(false);
		ThemingUtils.style(this.radioButton)
				.c(R.string.theme_identifier_class_list_item_radio);
		ThemingUtils.style(this.countryText)
				.c(R.string.theme_identifier_class_list_item_label);

		if (this.model.isSelected()) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		// Requires the view to already have layout params of a MarginLayoutParams type, or the
		// cast fails. Both margins are reset to 0 so a reused row does not keep margins from an
		// earlier code.
		MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		layoutParams.bottomMargin = 0;
		layoutParams.topMargin = 0;

		int backgroundResId = 0;
		int divider = View.VISIBLE;
		int margin = ViewUtils.dpToPx(MARGIN_SIZE_DP);
		DividerView dv = findViewById(R.id.divider_view);

		// The outline provider keeps its own copy of the code, so the outline shape always matches
		// the code passed to this bindView call.
		OutLineProvider outLine = new OutLineProvider(position);

		switch (position){
			case 0:
				backgroundResId = R.drawable.item_shadow_top_bg;
				divider = View.VISIBLE;
				layoutParams.topMargin = margin;
				break;
			case 1:
				backgroundResId = R.drawable.item_shadow_bottom_bg;
				divider = View.GONE;
				// For example, a 20 dp margin gives a bottom margin of 140 dp in pixels; the cast
				// to int drops any fraction.
				layoutParams.bottomMargin = (int)(margin * 7f);
				break;
			case 2:
				backgroundResId = R.drawable.item_shadow_middle_bg;
				divider = View.VISIBLE;
				break;
			case 3:
				backgroundResId = R.drawable.item_shadow_single_bg;
				divider = View.GONE;
				layoutParams.topMargin = margin;
				break;
			default:
				backgroundResId = R.drawable.item_shadow_middle_bg;
				divider = View.GONE;
		}

		// The outline is set before the background. For codes other than 1 and 2, the outline is
		// taken from this background when it is computed.
		setOutlineProvider(outLine);
		this.setBackgroundResource(backgroundResId);

		Storefront_ storefront = model.getStorefront();
		if(storefront != null && storefront.getCountries() != null){
			// The country code is picked from the storefront's list at the model's country index,
			// so that index must be within the list. Both names are shown in the locale's own
			// language; for example, language "de" with country "DE" gives "Deutschland
			// (Deutsch)".
			Locale locale = new Locale(storefront.getLanguage(), storefront.getCountries().get(model.getCountryIndex()));
			countryText.setText(locale.getDisplayCountry(locale) + " " + "(" + locale.getDisplayLanguage(locale) + ")");
		} else {
			// If the storefront or its country list is missing, the label falls back to the
			// "Other" string followed by the current storefront's language, again in that
			// language's own words.
			Locale currentLocale = storefrontApiController.getCurrentStorefront().getLocale();
			countryText.setText(String.format("%s (%s)", resources.getString(R.string.AccountSettingsView_Storefronts_Other), currentLocale.getDisplayLanguage(currentLocale)));
		}
		// Only the divider value chosen by the switch decides visibility: GONE stays GONE, and
		// every other value shows the divider.
		dv.setVisibility(divider == View.GONE ? View.GONE : View.VISIBLE);
	}

	/**
	 * This is an inner class rather than a static one because getOutline calls getResources() on
	 * the enclosing view.
	 */
	public class OutLineProvider extends ViewOutlineProvider {

		int itemPosition;

		public OutLineProvider(int position){
			this.itemPosition = position;
		}

		@Override
		public void getOutline(View view, Outline outline) {
			// Code 1 moves the top edge six elevation units above the view and the bottom edge one
			// unit up. Only the bottom corners then fall inside the view with a 16 dp radius. For
			// example, a 4 px elevation gives a top of -24 and a bottom of height minus 4.
			switch (itemPosition) {
				case 1:
					outline.setRoundRect(
							0,
							-getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation)*6,
							view.getWidth(),
							view.getHeight() - getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation),
							ViewUtils.dpToPx(16));
					break;
				// Code 2 uses a square rectangle starting one elevation unit below the top edge
				// and running to the full height.
				case 2:
					outline.setRect(
							0,
							getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation),
							view.getWidth(),
							view.getHeight());
					break;
				// Codes 0, 3 and all others copy the background drawable's outline. Without a
				// background, the outline is a full-size rectangle with alpha 0, which casts no
				// visible shadow.
				default:
					Drawable drawable = view.getBackground();
					if (drawable != null) {
						drawable.getOutline(outline);
					}
					else {
						outline.setRect(0, 0, view.getWidth(), view.getHeight());
						outline.setAlpha(0.0f);
					}
					break;
			}
		}
	}

	public static StorefrontItemView newInstance(LayoutInflater inflater, ViewGroup container){
		// attachToRoot is false, so the caller adds the row to its container. The cast needs the
		// layout's root element to be a StorefrontItemView.
		return (StorefrontItemView) inflater.inflate(R.layout.storefront_item, container, false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the annotated fields using this view as the source; until this runs, those fields
		// are null and bindView cannot be used.
		ButterKnife.bind(this, this);
	}

	@Override
	public StorefrontItemView asView() {
		return this;
	}
}
