/*
 * Describes how each kind of component view is built. A ComponentViewClass holds one factory that
 * receives the Context and the parent ViewGroup the view will join; the static constants are the
 * catalog of view kinds that component specs name in their ViewConfiguration. ViewReusePool calls
 * the factory only when no pooled view is free and then adds the result to the parent itself.
 * Factories built through create ignore the parent, while the inflating ones pass it on so layout
 * attributes in the XML resolve against it.
 */
package com.solletix.core.library.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.DateInputText;
import com.solletix.core.ui.FormFieldSpinner;
import com.solletix.core.ui.ForwardTouchFrameLayout;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.LoaderButton;
import com.solletix.core.ui.NestedScrollView;
import com.solletix.core.ui.Switch;
import com.solletix.core.ui.TextInputLayout;
import com.solletix.core.views.CartTotalsView;
import com.solletix.core.views.LoyaltyPromoBannerView;

import rx.functions.Func1;
import rx.functions.Func2;

public class ComponentViewClass {
    /**
     * Called as createView.call(context, parent); the returned view must not already be attached,
     * because the caller adds it to the parent right after.
     */
    public final Func2<Context, ViewGroup, View> createView;

    public ComponentViewClass(Func2<Context, ViewGroup, View> createView) {
        this.createView = createView;
    }

    /**
     * Adapts a Context-only constructor such as TextView::new by wrapping it in a two-argument
     * lambda that drops the parent.
     */
    public static ComponentViewClass create(Func1<Context, View> createView) {
        return new ComponentViewClass((context, parent) -> createView.call(context));
    }

    public static final ComponentViewClass TEXT_VIEW = ComponentViewClass.create(TextView::new);
    public static final ComponentViewClass EDIT_TEXT = ComponentViewClass.create(EditText::new);
    public static final ComponentViewClass BUTTON = ComponentViewClass.create(Button::new);
    public static final ComponentViewClass IMAGE_BUTTON = ComponentViewClass.create(IconButton::new);
    public static final ComponentViewClass LOADER_BUTTON = ComponentViewClass.create(LoaderButton::new);
    public static final ComponentViewClass VIEW = ComponentViewClass.create(View::new);
    public static final ComponentViewClass SPACE = ComponentViewClass.create(Space::new);
    public static final ComponentViewClass LINEAR_LAYOUT = ComponentViewClass.create(LinearLayout::new);
    public static final ComponentViewClass GRID_LAYOUT = ComponentViewClass.create(GridLayout::new);
    /**
     * Builds a composite view: the TextInputLayout is returned, and the nested TextInputEditText
     * fills its width (MATCH_PARENT) and wraps its content height.
     */
    public static final ComponentViewClass TEXT_INPUT = ComponentViewClass.create(context -> {
        TextInputLayout inputLayout = new TextInputLayout(context);
        inputLayout.addView(new TextInputEditText(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return inputLayout;
    });
    public static final ComponentViewClass DATE_INPUT = ComponentViewClass.create(DateInputText::new);
    public static final ComponentViewClass SCROLL_VIEW = ComponentViewClass.create(NestedScrollView::new);
    /**
     * Inflates with attachToRoot false, so the parent only supplies layout-param resolution;
     * attaching here as well would add the view twice once the pool calls addView.
     */
    public static final ComponentViewClass TOOLBAR = new ComponentViewClass((context, parent) -> LayoutInflater.from(context).inflate(R.layout.toolbar_with_border_and_divider, parent, false));
    public static final ComponentViewClass TOOLBAR_WITH_LOGO = new ComponentViewClass((context, parent) -> LayoutInflater.from(context).inflate(R.layout.toolbar_with_logo, parent, false));
    public static final ComponentViewClass FRAME_LAYOUT = ComponentViewClass.create(FrameLayout::new);
    public static final ComponentViewClass CARD_VIEW = ComponentViewClass.create(CardView::new);
    public static final ComponentViewClass FORWARD_TOUCH_FRAME_LAYOUT = ComponentViewClass.create(ForwardTouchFrameLayout::new);
    /**
     * This and LOADABLE_IMAGE_VIEW build the same view type, but they are separate instances, and
     * without an equals override they only compare equal to themselves.
     */
    public static final ComponentViewClass TINTING_IMAGE_VIEW = ComponentViewClass.create(AppCompatImageView::new);
    public static final ComponentViewClass LOADABLE_IMAGE_VIEW = ComponentViewClass.create(AppCompatImageView::new);
    /**
     * The two loyalty banner entries differ only in the ViewContext they pass, and both hand the
     * parent on to LoyaltyPromoBannerView.create.
     */
    public static final ComponentViewClass LOYALTY_BANNER_DEFAULT = new ComponentViewClass((context, parent) -> LoyaltyPromoBannerView.create(context, parent, LoyaltyPromoBannerView.ViewContext.DEFAULT));
    public static final ComponentViewClass LOYALTY_BANNER_ACCOUNT_MAIN = new ComponentViewClass((context, parent) -> LoyaltyPromoBannerView.create(context, parent, LoyaltyPromoBannerView.ViewContext.ACCOUNT_MAIN));
    public static final ComponentViewClass PROGRESS_BAR = ComponentViewClass.create(ProgressBar::new);
    /**
     * Passes null attributes and the platform progressBarStyleSmall attribute as the default
     * style, so this bar takes the small style while PROGRESS_BAR keeps the default one.
     */
    public static final ComponentViewClass PROGRESS_BAR_SMALL = ComponentViewClass.create(context -> new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
    public static final ComponentViewClass SWITCH = ComponentViewClass.create(Switch::new);
    public static final ComponentViewClass SPINNER = ComponentViewClass.create(FormFieldSpinner::new);
    public static final ComponentViewClass RADIO_BUTTON = ComponentViewClass.create(AppCompatRadioButton::new);
    public static final ComponentViewClass CART_TOTALS = ComponentViewClass.create(CartTotalsView::new);
    /**
     * Inflated against the parent without attaching, for the same reason as the toolbars.
     */
    public static final ComponentViewClass PICKUP_POINTS_SELECTION = new ComponentViewClass((context, parent) -> LayoutInflater.from(context).inflate(R.layout.pickup_point_selection_view, parent, false));
    public static final ComponentViewClass SHIMMER_FRAME_LAYOUT = ComponentViewClass.create(ShimmerFrameLayout::new);
    public static final ComponentViewClass RELATIVE_LAYOUT = ComponentViewClass.create(RelativeLayout::new);
}
