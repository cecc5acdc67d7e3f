/*
 * A filter button built from three children: an IconButton showing the title, a reset ImageView
 * nested inside that button at its left, and a PulsatingDotView placed over the left edge.
 * handleUpdate switches the dot and the reset icon together, and resetClicks exposes taps on the
 * reset icon. The remaining setters pass text, typeface, colors and activation through to the
 * inner button.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.themables.IconButtonThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import rx.Observable;

public class FilterButton extends RelativeLayout{
    private final IconButton iconButton;
    private final ImageView resetIconImage;
    private final PulsatingDotView pulsatingDotView;


    @Inject
    Resources resources;

    public FilterButton(Context context) {
        this(context, null);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injected first, because resources is read at the end of this constructor.
        SolletixApplication.getComponent().inject(this);
        iconButton = new IconButton(context);
        resetIconImage = new ImageView(context);
        pulsatingDotView = new PulsatingDotView(context);
        addView(iconButton);

        // Nested in the IconButton, so the icon lies within the button's bounds and is drawn over
        // its left side.
        iconButton.addView(resetIconImage);

        // Added after iconButton, so it is drawn above it when their elevations match.
        addView(pulsatingDotView);

        resetIconImage.setScaleType(ImageView.ScaleType.CENTER);
        // These params come from adding the view to the IconButton; they are cast to margin params
        // so the negative margin below can be set.
        ViewGroup.MarginLayoutParams resetIconLayoutParams = (ViewGroup.MarginLayoutParams) resetIconImage.getLayoutParams();
        resetIconLayoutParams.width = ViewUtils.dpToPx(32);
        // 32dp wide with a negative start margin of 8dp, so the icon's center sits 8dp from the
        // button's left edge (-8 + 32 / 2).
        resetIconLayoutParams.setMargins(-ViewUtils.dpToPx(8), 0, 0, 0);
        resetIconLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        resetIconImage.setLayoutParams(resetIconLayoutParams);

        LayoutParams iconButtonLayoutParams = (LayoutParams) iconButton.getLayoutParams();
        iconButtonLayoutParams.width = LayoutParams.WRAP_CONTENT;
        iconButtonLayoutParams.height = LayoutParams.MATCH_PARENT;
        iconButton.setLayoutParams(iconButtonLayoutParams);

        iconButton.getTitleTextView().setIncludeFontPadding(false);
        // A left padding of 32dp keeps the title clear of the reset icon, whose right edge is at
        // 24dp (-8 + 32).
        iconButton.getTitleTextView().setPadding(ViewUtils.dpToPx(32), 0, 0, 0);

        LayoutParams pulsatingDotViewLayoutParams = (LayoutParams) pulsatingDotView.getLayoutParams();
        pulsatingDotViewLayoutParams.addRule(CENTER_VERTICAL);
        // No horizontal rule is added, so the dot stays at the left, 2dp in, and vertically
        // centered.
        pulsatingDotViewLayoutParams.leftMargin = ViewUtils.dpToPx(2);

        iconButton.setId(R.id.filter_button_icon_button);
        resetIconImage.setId(R.id.filter_button_reset);
        pulsatingDotView.setId(R.id.filter_button_dot);
        // setElevation takes pixels, so 20 is not scaled by density; with equal values, draw order
        // follows the order the views were added.
        iconButton.setElevation(20);
        pulsatingDotView.setElevation(20);
        resetIconImage.setElevation(20);

        // Default reset description; callers can replace it through the public setter.
        setResetButtonContentDescription(resources.getString(R.string.content_description_reset_filters_button));
        ThemingUtils.setIsThemingLeaf(this, true);
    }

    public Observable<Object> resetClicks() {
        return RxView.clicks(resetIconImage);
    }

    public IconButtonThemable getIconButtonThemable() {
        // Returns a new wrapper around the same inner button on each call.
        return new IconButtonThemable(iconButton);
    }

    public void setTextViewId(int id) {
        iconButton.setTextViewId(id);
    }

    public void setResetIcon(Drawable resetIcon) {
        resetIconImage.setImageDrawable(resetIcon);
    }

    public void setResetIconColor(@ColorInt int color) {
        resetIconImage.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setResetIconColor(ColorStateList colorStateList) {
        resetIconImage.setImageTintList(colorStateList);
    }

    /**
     * One color list drives both the button's foreground and the reset icon tint, so they change
     * state together.
     */
    public void setForegroundColor(ColorStateList colorStateList) {
        iconButton.setForegroundColor(colorStateList);
        setResetIconColor(colorStateList);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Passed on so the inner button's state-based colors follow this view's activated state.
        iconButton.setActivated(activated);
    }

    public void setText(String text) {
        iconButton.setText(text);
    }

    public void setTypeface(Typeface typeface, int style) {
        iconButton.setTypeface(typeface, style);
    }

    public void animateText(String text) {
        iconButton.animateContent(text);
    }

    public void setResetButtonContentDescription(String contentDescription) {
        resetIconImage.setContentDescription(contentDescription);
    }

    private void setResetIconVisibility(boolean isEnabled) {
        // INVISIBLE keeps the icon's space so the title does not shift, and an invisible view
        // receives no touches, so resetClicks emits nothing while the icon is hidden.
        resetIconImage.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void handleUpdate(boolean enabled) {
        // The dot and the reset icon are switched by the same flag.
        pulsatingDotView.updateDot(enabled);
        setResetIconVisibility(enabled);
    }
}
