/*
 * Builds an abstract store theme that turns colour, size and corner-radius methods into styling
 * rules registered on a ThemingEngine. The constructor resolves the action bar height from the
 * context theme and builds the selector fields that the rule methods reuse. setupBasicThemingRules
 * and setupThemingOverrides each register Declarations against those fields and against selectors
 * built inline, handing most of the work to private helper methods grouped by screen area. The
 * colour and radius methods are called only inside declaration bodies, so a subclass that
 * overrides them changes every rule that uses them. Subclasses must implement getColors() and may
 * load fonts through fontFromAsset so that their asset paths can be looked up later.
 */
package com.solletix.core.library.stores;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solletix.core.R;
import com.solletix.core.library.theming.Declaration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.selectors.HierarchySelector;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.themables.AvatarViewThemable;
import com.solletix.core.library.theming.themables.ButtonThemable;
import com.solletix.core.library.theming.themables.CardViewThemable;
import com.solletix.core.library.theming.themables.CartButtonThemable;
import com.solletix.core.library.theming.themables.CirclePageIndicatorThemable;
import com.solletix.core.library.theming.themables.EditTextThemable;
import com.solletix.core.library.theming.themables.FilterButtonThemable;
import com.solletix.core.library.theming.themables.IconButtonThemable;
import com.solletix.core.library.theming.themables.RangeSeekBarThemable;
import com.solletix.core.library.theming.themables.TabLayoutThemable;
import com.solletix.core.library.theming.themables.TextInputLayoutThemable;
import com.solletix.core.library.theming.themables.TextViewThemable;
import com.solletix.core.library.theming.themables.Themable;
import com.solletix.core.library.theming.themables.TintingImageViewThemable;
import com.solletix.core.library.theming.themables.ToolbarThemable;
import com.solletix.core.library.theming.themables.ViewThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.ColorStateListUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.HotspotView;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.TextInputLayout;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.AvatarView;
import com.solletix.core.views.CartButton;
import com.solletix.core.views.ProductAnnotationLayout;
import com.solletix.core.views.util.ViewUtils;
import com.viewpager.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * The only mutable state is pathForFont, which fontFromAsset fills. All selector fields are final
 * and set in the constructor. No method stores the ThemingEngine it is given; each rule method
 * registers on the engine passed in and returns.
 */
@SuppressWarnings("ConstantConditions")
public abstract class StoreTheme {

    /**
     * Maps each Typeface created through fontFromAsset back to the asset path it was loaded from.
     * getPathForFont and getNameForFont read this map. A typeface that was never added, such as
     * Typeface.DEFAULT unless a subclass puts it here itself, has no entry and makes both lookups
     * return null.
     */
    protected final HashMap<Typeface, String> pathForFont = new HashMap<>();

    /**
     * Pixel height resolved once from android.R.attr.actionBarSize. The constructor throws before
     * assigning it when the attribute cannot be resolved, so every constructed instance carries a
     * value.
     */
    protected final int ACTION_BAR_HEIGHT;

    /**
     * Text-style selectors. Each is built from one string resource passed to c, with no view
     * class. Some rule methods build fresh selectors from the same resources instead of reusing
     * these fields, for example the H_2 resource in the TextToolbar rule and in
     * promoChildSelector.
     */
    protected final SimpleSelector<View> H_1;
    protected final SimpleSelector<View> H_2;
    protected final SimpleSelector<View> H_3;
    protected final SimpleSelector<View> H_4;
    protected final SimpleSelector<View> H_5;
    protected final SimpleSelector<View> CAPTION_1;
    protected final SimpleSelector<View> CAPTION_2;
    protected final SimpleSelector<View> PARAGRAPH;
    protected final SimpleSelector<View> FOOTNOTE;
    protected final SimpleSelector<View> SUFFIX;
    /**
     * These two are built with sel(TextView.class), which is why they are declared as
     * Selector<TextView> rather than SimpleSelector<View>. configurableItemOptionOverrideRules
     * pairs PRIMARY_LABEL with the configurable item option resources.
     */
    protected final Selector<TextView> PRIMARY_LABEL;
    protected final Selector<TextView> SECONDARY_LABEL;
    /**
     * Button selectors take their view class from sel. That lets their rules use typed
     * declarations such as Declaration<ButtonThemable> or Declaration<IconButtonThemable> and call
     * button-only setters like setCornerRadiusDp or setIconPosition.
     */
    protected final SimpleSelector<IconButton> BUY_BUTTON;
    protected final Selector<Button> BUTTON_1_1;
    protected final Selector<Button> BUTTON_1_2;
    protected final Selector<Button> BUTTON_1_3;
    protected final SimpleSelector<Button> BUTTON_1_4;
    protected final SimpleSelector<Button> BUTTON_2_1;
    protected final SimpleSelector<Button> BUTTON_2_2;
    protected final SimpleSelector<Button> BUTTON_2_3;
    protected final SimpleSelector<Button> BUTTON_2_4;
    protected final Selector<IconButton> DIALOG_BUTTON;
    /**
     * Unlike its neighbours, FILTER_BUTTON is built with id rather than c, from the
     * theme_identifier_id_filter_button resource.
     */
    protected final Selector<FilterButton> FILTER_BUTTON;
    protected final SimpleSelector<CartButton> CART_BUTTON;
    /**
     * ERROR_STATE and EMPTY_STATE come from state resources. TINTING_VIEW comes from a class
     * resource. All three are reused as parts of HierarchySelectors in the cart, checkout, order
     * history and empty-state rules.
     */
    protected final SimpleSelector<View> ERROR_STATE;
    protected final SimpleSelector<View> TINTING_VIEW;
    protected final SimpleSelector<View> EMPTY_STATE;
    protected final SimpleSelector<View> PRODUCT_TITLE_H_1;
    protected final SimpleSelector<View> PRODUCT_TITLE_H_2;
    protected final SimpleSelector<View> LIST_ITEM_LABEL;
    protected final SimpleSelector<View> SPECIAL_LABEL;
    protected final SimpleSelector<View> BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT;
    protected final SimpleSelector<View> LIST_ITEM_CONTEXT;
    protected final SimpleSelector<View> DIALOG;
    protected final SimpleSelector<View> CART_PRIMARY_LINES;
    protected final SimpleSelector<View> CART_SECONDARY_LINES;
    /**
     * TABS is reused in setupThemingOverrides, where list item labels and image views paired with
     * it get their own caps, size and colour values.
     */
    protected final SimpleSelector<TabLayout> TABS;
    protected final SimpleSelector<TabLayout> BOTTOM_CATEGORY_NAVIGATION_TABS;
    /**
     * The only selector field built from a view class alone, with neither c nor id.
     */
    protected final SimpleSelector<CollapsingToolbarLayout> COLLAPSING_TOOLBAR_LAYOUT;
    /**
     * Declared as Selector<View> although it is built the same way as the SimpleSelector fields
     * around it. accountsOverrideRules pairs it with the accounts main header context.
     */
    protected final Selector<View> TOP_BAR;
    protected final SimpleSelector<View> CONTEXT_MESSAGE;
    protected final SimpleSelector<View> DIVIDER;
    protected final SimpleSelector<View> SEPARATOR;
    protected final SimpleSelector<View> CARD_HEADER;

    /**
     * Resolves the action bar height first, then builds every selector field. Because all fields
     * are final, they are set before any rule method on the instance can run. displayMetrics is
     * used only to turn the resolved dimension into pixels.
     */
    @SuppressWarnings("WeakerAccess")
    public StoreTheme(DisplayMetrics displayMetrics, Context context) {
        // resolveAttribute is called with resolveRefs true, so a reference is followed to its
        // final value. A false return means the attribute could not be resolved, and the
        // constructor then stops with a RuntimeException before any field is set.
        boolean actionBarSizeDefinedInTheme = true;
        TypedValue tv = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarSizeDefinedInTheme = false;
        }
        if (!actionBarSizeDefinedInTheme) {
            throw new RuntimeException("The action bar height could not be determined.");
        }

        // complexToDimensionPixelSize decodes the unit packed in tv.data and scales it with
        // displayMetrics. For example, 56dp at density 2.0 gives 112 px. Any non-zero dimension
        // yields at least 1 px.
        ACTION_BAR_HEIGHT = TypedValue.complexToDimensionPixelSize(tv.data, displayMetrics);

        // One selector per heading level. setupBasicThemingRules gives H_1 to H_5 the sizes 22,
        // 20, 17, 13 and 14.
        H_1 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_h1).build();
        H_2 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_h2).build();
        H_3 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_h3).build();
        H_4 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_h4).build();
        H_5 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_h5).build();
        CAPTION_1 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_caption1).build();
        CAPTION_2 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_caption2).build();
        PARAGRAPH = Selector.Builder.sel().c(context, R.string.theme_identifier_class_paragraph).build();
        FOOTNOTE = Selector.Builder.sel().c(context, R.string.theme_identifier_class_footnote).build();
        SUFFIX = Selector.Builder.sel().c(context, R.string.theme_identifier_class_suffix).build();

        PRIMARY_LABEL = Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_modifier_primary_label).build();
        SECONDARY_LABEL = Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_modifier_secondary_label).build();
        // BUY_BUTTON and DIALOG_BUTTON are scoped to IconButton. The BUTTON_x_y family is scoped
        // to the app's own Button class from com.solletix.core.ui.
        BUY_BUTTON = Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_buy_button).build();
        BUTTON_1_1 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button1_1).build();
        BUTTON_1_2 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button1_2).build();
        BUTTON_1_3 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button1_3).build();
        BUTTON_1_4 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button1_4).build();
        BUTTON_2_1 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button2_1).build();
        BUTTON_2_2 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button2_2).build();
        BUTTON_2_3 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button2_3).build();
        BUTTON_2_4 = Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_button2_4).build();
        DIALOG_BUTTON = Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_dialog_button).build();
        // filterBasicRules uses this selector with Declaration<FilterButtonThemable> and styles
        // the nested IconButtonThemable it exposes.
        FILTER_BUTTON = Selector.Builder.sel(FilterButton.class).id(context, R.string.theme_identifier_id_filter_button).build();
        CART_BUTTON = Selector.Builder.sel(CartButton.class).c(context, R.string.theme_identifier_class_cart_button).build();

        // ERROR_STATE and EMPTY_STATE are built from theme_identifier_state resources.
        // TINTING_VIEW, between them, is built from a class resource.
        ERROR_STATE = Selector.Builder.sel().c(context, R.string.theme_identifier_state_error).build();
        TINTING_VIEW = Selector.Builder.sel().c(context, R.string.theme_identifier_class_tinting_view).build();
        EMPTY_STATE = Selector.Builder.sel().c(context, R.string.theme_identifier_state_empty).build();

        // Product title, label and cart-line selectors. LIST_ITEM_LABEL's resource is also rebuilt
        // inline in several helpers: the TABS, subcategory panel, bottom bar, suboption and
        // loyalty-discount rules.
        PRODUCT_TITLE_H_1 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_product_title_h1).build();
        PRODUCT_TITLE_H_2 = Selector.Builder.sel().c(context, R.string.theme_identifier_class_product_title_h2).build();
        LIST_ITEM_LABEL = Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build();
        // Built from the special_label1 resource. The sold-out, sale and new background rules
        // later in setupBasicThemingRules pass this same resource to c together with a literal
        // string.
        SPECIAL_LABEL = Selector.Builder.sel().c(context, R.string.theme_identifier_class_special_label1).build();
        BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT = Selector.Builder.sel().c(context, R.string.theme_identifier_class_bottom_category_navigation_tab_item_text).build();
        LIST_ITEM_CONTEXT = Selector.Builder.sel().c(context, R.string.theme_identifier_context_list_item).build();
        DIALOG = Selector.Builder.sel().c(context, R.string.theme_identifier_class_dialog).build();
        CART_PRIMARY_LINES = Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_primary_lines).build();
        CART_SECONDARY_LINES = Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_secondary_lines).build();

        // Both selectors target TabLayout but use different resources. Their rules set the
        // selected-tab colour to tintColor1() and tintColor2() respectively.
        TABS = Selector.Builder.sel(TabLayout.class).c(context, R.string.theme_identifier_class_tabs).build();
        BOTTOM_CATEGORY_NAVIGATION_TABS = Selector.Builder.sel(TabLayout.class).c(context, R.string.theme_identifier_class_bottom_category_navigation_tabs).build();
        COLLAPSING_TOOLBAR_LAYOUT = Selector.Builder.sel(CollapsingToolbarLayout.class).build();
        TOP_BAR = Selector.Builder.sel().c(context, R.string.theme_identifier_context_top_bar).build();
        CONTEXT_MESSAGE = Selector.Builder.sel().c(context, R.string.theme_identifier_context_message).build();
        DIVIDER = Selector.Builder.sel().c(context, R.string.theme_identifier_class_divider).build();
        SEPARATOR = Selector.Builder.sel().c(context, R.string.theme_identifier_class_separator).build();
        CARD_HEADER = Selector.Builder.sel().c(context, R.string.theme_identifier_class_card_header).build();
    }

    /**
     * Registers the base rules for typography, buttons, cards, inputs and tabs.
     * detailViewThemingRules runs in the middle of the sequence, and barcodeScannerBasicRules and
     * filterBasicRules run at the end. context is passed to every c or id call that builds a
     * selector inline.
     */
    public void setupBasicThemingRules(final Context context, ThemingEngine themingEngine) {
        // H_1 is the only heading with a fixed white foreground and all caps. H_2 to H_5 take
        // textColor1(), so only those follow a subclass's text colour.
        themingEngine.addRule(H_1, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setTextSize(22);
                themable.setAllCaps(true);
            }
        });

        themingEngine.addRule(H_2, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
                themable.setTextSize(20);
            }
        });

        themingEngine.addRule(H_3, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
                themable.setTextSize(17);
            }
        });

        themingEngine.addRule(H_4, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
                themable.setTextSize(13);
            }
        });

        // H_5 gets 14, which is larger than H_4's 13, so heading sizes do not fall strictly with
        // the level number.
        themingEngine.addRule(H_5, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
                themable.setTextSize(14);
            }
        });

        // CAPTION_1 and CAPTION_2 differ only in size, 11 against 14. Both use fixed white rather
        // than a theme colour method.
        themingEngine.addRule(CAPTION_1, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(11);
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(CAPTION_2, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(14);
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(PARAGRAPH, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(15);
                themable.setForegroundColor(textColor1());
                // Passes 0 and 1.2f. Other rules pass (0, 1) for paragraphs in a context message
                // and for subtitles, and (0, 1.1f) for paragraphs inside the cart and checkout
                // messages.
                themable.setLineSpacing(0, 1.2f);
            }
        });

        themingEngine.addRule(FOOTNOTE, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(12);
                themable.setForegroundColor(textColor2());
            }
        });

        // Both product titles reset the typeface to Typeface.DEFAULT in NORMAL style and use size
        // 17. PRODUCT_TITLE_H_2 differs only by taking textColor2().
        themingEngine.addRule(PRODUCT_TITLE_H_1, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                themable.setForegroundColor(textColor1());
                themable.setTextSize(17);
            }
        });

        themingEngine.addRule(PRODUCT_TITLE_H_2, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                themable.setForegroundColor(textColor2());
                themable.setTextSize(17);
            }
        });

        themingEngine.addRule(LIST_ITEM_LABEL, new Declaration() {
            @Override
            public void call(Themable themable) {
                // The third colour keeps textColor1's RGB and sets alpha to 127, so the default
                // 0xff31394c becomes 0x7f31394c, about half opacity.
                // ColorStateListUtils.createDefault decides which state each of the three colours
                // belongs to.
                themable.setForegroundColor(ColorStateListUtils.createDefault(textColor1(), tintColor1(), ColorUtils.setAlphaComponent(textColor1(), 127)));
                themable.setTextSize(16);
            }
        });

        // Uses the same three-colour list as LIST_ITEM_LABEL but with a selector built inline from
        // the image view resource, and sets no text size. Later rules give image views paired with
        // TABS, the subcategory panel, the bottom bar, component table sections and the GDPR list
        // their own colours.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(ColorStateListUtils.createDefault(textColor1(), tintColor1(), ColorUtils.setAlphaComponent(textColor1(), 127)));
            }
        });

        // The text is fixed white. The background comes from the three productSpecial rules later
        // in this method, which use specialTextColor1 to 3.
        themingEngine.addRule(SPECIAL_LABEL, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                themable.setTextSize(15);
                themable.setForegroundColor(0xffffffff);
            }
        });

        // Same background source as the productGrid, productDetailItem, WebView and toc_section
        // rules. All of them follow productBackgroundColor(), white by default.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_background).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(productBackgroundColor());
            }
        });

        // Matches by class alone. setupThemingOverrides and lookbookOverrideRules pair ProgressBar
        // with subcategoryPanel and lookVideo to give white instead of tintColor1().
        themingEngine.addRule(Selector.Builder.sel(ProgressBar.class).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        // This is the app's own Toolbar class from com.solletix.core.ui, not the AppCompat
        // toolbar. Toolbars of other classes do not match.
        themingEngine.addRule(Selector.Builder.sel(Toolbar.class).build(), new Declaration<ToolbarThemable>() {
            @Override
            public void call(ToolbarThemable themable) {
                themable.setTitleTextSize(20);
                // The foreground is a state list built from tintColor1() and inactiveColor(). The
                // title text size is set separately through the typed ToolbarThemable.
                themable.setForegroundColor(ColorStateListUtils.createEnabledDisabled(tintColor1(), inactiveColor()));
            }
        });

        // titleBarColor() also colours the bottom navigation bar in bottomBarOverrideRules, so
        // both bars change together when a subclass overrides it.
        themingEngine.addRule(TOP_BAR, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(titleBarColor());
            }
        });

        // Pairs any TextView with TextToolbar and tints it with tintColor1().
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel(TextView.class).build(), Selector.Builder.sel(TextToolbar.class).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        // The next rule builds a fresh selector from the H_2 resource rather than using H_2, pairs
        // it with TextToolbar and sets size 16 where H_2's own rule uses 20.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_h2).build(), Selector.Builder.sel(TextToolbar.class).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(16);
            }
        });

        // Pairs any TextView with the checkout_toolbar_right_button_bold modifier resource. It
        // sets only a bold typeface and leaves colour and size to other rules.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel(TextView.class).build(), Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_checkout_toolbar_right_button_bold).build()), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });

        // Filled button. The background state list uses tintColor2() and inactiveColor(), and the
        // corner radius is 10 * getCornerRadiusFactor(), which is 10 dp with the default factor of
        // 1.0. The ripple uses getDefaultCornerRadiusDp(), which is 4 dp by default, so with the
        // defaults the ripple and button radii differ.
        themingEngine.addRule(BUTTON_1_1, new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                themable.setTextSize(17);
                themable.setBackgroundColors(ColorStateListUtils.createEnabledDisabled(tintColor2(), inactiveColor()));
                themable.setCornerRadiusDp(10 * getCornerRadiusFactor());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xffffffff);
            }
        });

        // Sets only typeface and size. The outline, radius and colours come from the rules that
        // pair BUTTON_1_2 with EMPTY_STATE, with the promo visual context, or with the default
        // action button resource.
        themingEngine.addRule(BUTTON_1_2, new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                themable.setTextSize(15);
            }
        });

        // Outlined button with a 1 dp stroke in inactiveColor() and the default radius for both
        // shape and ripple. filterOverrideRules adds a filled tintColor1() look when the
        // selected-state resource is passed to c together with the button1_3 resource.
        themingEngine.addRule(BUTTON_1_3, new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setForegroundColor(textColor1());
                themable.setTextSize(14);
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(inactiveColor()));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
            }
        });

        themingEngine.addRule(BUTTON_1_4, new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setTextSize(14);
            }
        });

        // Text only: white at 17, with no background settings. lookbookOverrideRules pairs it with
        // lookVideo and sets the same white again.
        themingEngine.addRule(BUTTON_2_1, new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setTextSize(17);
            }
        });

        // The ripple here takes no radius argument, unlike the setBackgroundRippleDp calls on
        // other buttons. The foreground is the same tintColor1/inactiveColor state list that the
        // Toolbar uses.
        themingEngine.addRule(BUTTON_2_2, new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                themable.setTextSize(15);
                themable.setForegroundColor(ColorStateListUtils.createEnabledDisabled(tintColor1(), inactiveColor()));
                themable.setItemSpacingDp(4);
                themable.setBackgroundRipple(rippleColor());
            }
        });

        // Foreground is tintColor2(). checkoutOverrideRules pairs BUTTON_2_3 with the checkout
        // content context and uses textColor1() instead.
        themingEngine.addRule(BUTTON_2_3, new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setTextSize(13);
                themable.setForegroundColor(tintColor2());
                themable.setItemSpacingDp(4);
            }
        });

        themingEngine.addRule(BUTTON_2_4, new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                themable.setTextSize(15);
                themable.setForegroundColor(tintColor2());
            }
        });

        // tintColor1 at alpha 127. With the default 0xff289ce2 this gives 0x7f289ce2.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_nested_button).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(ColorUtils.setAlphaComponent(tintColor1(), 127));
            }
        });

        // Sets spacing to 0 for IconButtons with the no_icon_padding class. Other IconButton rules
        // in this file use 4, 8 or 12.
        themingEngine.addRule(Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_no_icon_padding).build(), new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                themable.setItemSpacingDp(0);
            }
        });

        themingEngine.addRule(TINTING_VIEW, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        // Any view with the disabled-state resource gets inactiveColor(), the same colour used as
        // the disabled half of the state lists in this file.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_state_disabled).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(inactiveColor());
            }
        });

        // The border below the top bar is painted as a background in tintColor2(), while the bar
        // itself uses titleBarColor().
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_top_bar_bottom_border).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(tintColor2());
            }
        });
        themingEngine.addRule(DIVIDER, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(dividerColor());
            }
        });

        themingEngine.addRule(CARD_HEADER, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(16);
                themable.setForegroundColor(textColor1());
            }
        });

        // The fill is tintColor1(), and the stroke is tintColor1 at alpha 127. The outer stroke
        // and page colour are made fully transparent, so only fill and stroke show.
        themingEngine.addRule(Selector.Builder.sel(CirclePageIndicator.class).build(), new Declaration<CirclePageIndicatorThemable>() {
            @Override
            public void call(CirclePageIndicatorThemable themable) {
                themable.setFillColor(tintColor1());
                themable.setStrokeColor(ColorUtils.setAlphaComponent(tintColor1(), 127));
                themable.setOuterStrokeColor(Color.TRANSPARENT);
                themable.setPageColor(Color.TRANSPARENT);
            }
        });

        // HotspotView gets white content on a tintColor1() background, the reverse of how most
        // tinted views here use tintColor1 as a foreground.
        themingEngine.addRule(Selector.Builder.sel(HotspotView.class).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setBackgroundColor(tintColor1());
            }
        });

        // All CardViews get 10 * getCornerRadiusFactor(). The promotion card rule below fixes 4
        // regardless of the factor, and the notify-me popover in detailViewThemingRules uses
        // getDefaultCornerRadiusDp().
        themingEngine.addRule(Selector.Builder.sel(CardView.class).build(), new Declaration<CardViewThemable>() {
            @Override
            public void call(CardViewThemable themable) {
                themable.setCornerRadiusDp(10 * getCornerRadiusFactor());
            }
        });

        themingEngine.addRule(Selector.Builder.sel(CardView.class).c(context, R.string.theme_identifier_class_promotion_card_view).build(), new Declaration<CardViewThemable>() {
            @Override
            public void call(CardViewThemable themable) {
                themable.setCornerRadiusDp(4);
            }
        });

        // The quantity dialog text is matched with id and takes a background tint, not a
        // background colour.
        themingEngine.addRule(Selector.Builder.sel().id(context, R.string.theme_identifier_id_quantity_dialog_quantity_text).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundTint(tintColor1());
            }
        });

        // Spinner items get menuBarColor1() as background. The next rule passes the spinner item
        // and selected-state resources together to c and sets the text to tintColor2().
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_spinner_item).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(menuBarColor1());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_spinner_item, R.string.theme_identifier_state_selected).build(), new Declaration<TextViewThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(TextViewThemable themable) {
                themable.setForegroundColor(tintColor2());
            }
        });

        // Built from price_pair_original_price_label, not a theme_identifier resource. It gets
        // size 12, textColor2() and strikethrough.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.price_pair_original_price_label).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setTextSize(12);
                themable.setForegroundColor(textColor2());
                themable.setStrikethrough(true);
            }
        });

        // Detail-view rules are registered here, between the original-price rule and the
        // productGrid rule, not at the end of the method.
        detailViewThemingRules(context, themingEngine);

        // Literal strings are passed to c here instead of string resources. The special-label
        // rules below mix a resource with a literal string in the same way.
        themingEngine.addRule(Selector.Builder.sel().c("productGrid").build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(productBackgroundColor());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c("productDetailItem").build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(productBackgroundColor());
            }
        });

        // Sold-out labels use specialTextColor3(), which is 0xffd4d4d4 by default. Sale and new
        // use specialTextColor1() and specialTextColor2(), both opaque black by default.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_special_label1, "productSpecialSoldOut").build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(specialTextColor3());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_special_label1, "productSpecialSale").build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(specialTextColor1());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_special_label1, "productSpecialNew").build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(specialTextColor2());
            }
        });

        // EditTextThemable takes two colours here, textColor1() and textColor2(). The edit_text
        // class resource narrows the match to EditTexts that carry it.
        themingEngine.addRule(Selector.Builder.sel(EditText.class).c(context, R.string.theme_identifier_class_edit_text).build(), new Declaration<EditTextThemable>() {
            @Override
            public void call(EditTextThemable themable) {
                themable.setForegroundColor(textColor1(), textColor2());
            }
        });

        // Written as a lambda rather than an anonymous class. It builds a checked/unchecked state
        // list from tintColor1() and inactiveColor(), the same list the list-item radio rule uses.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_switch).build(), themable -> {
            themable.setForegroundColor(ColorStateListUtils.createCheckedUnchecked(tintColor1(), inactiveColor()));
        });

        // setColors receives text, inactive, divider, tint and error colours in that positional
        // order, as TextInputLayoutThemable defines it.
        themingEngine.addRule(Selector.Builder.sel(TextInputLayout.class).c(context, R.string.theme_identifier_class_text_input_layout).build(), new Declaration<TextInputLayoutThemable>() {
            @Override
            public void call(TextInputLayoutThemable themable) {
                themable.setColors(textColor1(), inactiveColor(), dividerColor(), tintColor1(), errorColor());
            }
        });

        // Description rows get tinted text at 16 and a ripple background, the same ripple call
        // used by BUTTON_2_2.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_description_row_text).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
                themable.setTextSize(16);
                themable.setBackgroundRipple(rippleColor());
            }
        });

        // Tab text uses textColor2() and tintColor2(). The next rule pairs any TextView with the
        // same configuration_tab_layout resource to force caps at size 16.
        themingEngine.addRule(Selector.Builder.sel(TabLayout.class).c(context, R.string.theme_identifier_class_configuration_tab_layout).build(), new Declaration<TabLayoutThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(TabLayoutThemable themable) {
                themable.setTabTextColor(textColor2(), tintColor2());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel(TextView.class).build(), Selector.Builder.sel().c(context, R.string.theme_identifier_class_configuration_tab_layout).build()), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setAllCaps(true);
                themable.setTextSize(16);
            }
        });

        themingEngine.addRule(Selector.Builder.sel(WebView.class).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(productBackgroundColor());
            }
        });

        // Restricted to AppCompatRadioButton with the list_item_radio resource. It uses the same
        // checked/unchecked list as the switch rule.
        themingEngine.addRule(Selector.Builder.sel(AppCompatRadioButton.class).c(context, R.string.theme_identifier_class_list_item_radio).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(ColorStateListUtils.createCheckedUnchecked(tintColor1(), inactiveColor()));
            }
        });

        // Tab indicator colours differ between the two tab selectors: TABS uses tintColor1() and
        // BOTTOM_CATEGORY_NAVIGATION_TABS uses tintColor2().
        themingEngine.addRule(TABS, new Declaration<TabLayoutThemable>() {
            @Override
            public void call(TabLayoutThemable themable) {
                themable.setSelectedTabColor(tintColor1());
            }
        });

        themingEngine.addRule(BOTTOM_CATEGORY_NAVIGATION_TABS, new Declaration<TabLayoutThemable>() {
            @Override
            public void call(TabLayoutThemable themable) {
                themable.setSelectedTabColor(tintColor2());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_search_results_header).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor2());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_inline).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
            }
        });

        // Color.WHITE is the same value as the 0xffffffff literal used in other rules.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_content_overlay).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(Color.WHITE);
            }
        });

        // Views with the error-state resource take errorColor(). The cart and checkout rules pair
        // the same error-state resource with their message ids.
        themingEngine.addRule(ERROR_STATE, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(errorColor());
            }
        });
        // Barcode scanner and filter rules are registered last in the basic set.
        barcodeScannerBasicRules(context, themingEngine);
        filterBasicRules(context, themingEngine);
    }

    /**
     * Registers rules that pair selectors already styled in setupBasicThemingRules with particular
     * screens or states and give them different values. It then calls one helper per area in the
     * order listed. The subtitle rule is registered directly here, between toggleOverridingRules
     * and favoriteButtonOverrideRules.
     */
    public void setupThemingOverrides(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_transparent_toolbar).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // List item labels paired with TABS get caps and size 16, compared with size 16 and no
        // caps setting in the base LIST_ITEM_LABEL rule.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(), TABS), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
                themable.setTextSize(16);
            }
        });

        // The state list here has two colours, textColor1() and white, while the base list-item
        // rules pass three.
        themingEngine.addRule(BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
                themable.setTextSize(13);
                themable.setForegroundColor(ColorStateListUtils.createDefault(textColor1(), 0xFFFFFFFF));
            }
        });

        // Image views paired with TABS get a single tintColor1() instead of the three-state list
        // from the base image view rule.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(), TABS), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        // Local selector reused by the four HierarchySelectors below. The panel gets a
        // tintColor1() background, and its progress bars, labels and image views get white so they
        // remain distinct from it.
        SimpleSelector<View> subcategoryPanel = Selector.Builder.sel().id(context, R.string.theme_identifier_id_subcategory_panel).build();
        themingEngine.addRule(subcategoryPanel, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(tintColor1());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel(ProgressBar.class).build(), subcategoryPanel), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(), subcategoryPanel), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(), subcategoryPanel), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        // 0x32ffffff is white with alpha 0x32, which is 50 of 255, about 20% opacity.
        themingEngine.addRule(new HierarchySelector<>(DIVIDER, subcategoryPanel), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(0x32ffffff);
            }
        });

        // Passes the button1_2 and default_action_button resources together to c. The result is
        // the same tintColor1 outline, default radius and ripple that emptyStateRules gives
        // BUTTON_1_2 paired with EMPTY_STATE.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_button1_2, R.string.theme_identifier_default_action_button).build(), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(tintColor1()));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setForegroundColor(tintColor1());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
            }
        });

        // Buy buttons put the icon on the left with 12 of item spacing, the largest spacing any
        // rule here sets.
        themingEngine.addRule(BUY_BUTTON, new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                themable.setIconPosition(IconButton.ICON_POSITION_LEFT);
                themable.setItemSpacingDp(12);
            }
        });

        // Area helpers follow in a fixed sequence. componentsOverrideRules is the only protected
        // one among them, so a subclass can override it to change that part of the sequence.
        bottomBarOverrideRules(context, themingEngine);

        menuOverrideRules(context, themingEngine);

        filterOverrideRules(context, themingEngine);

        configurableItemOptionOverrideRules(context, themingEngine);

        emptyStateRules(themingEngine);

        messageRules(themingEngine);

        cartRules(context, themingEngine);

        snackbarThemingRules(context, themingEngine);

        componentsOverrideRules(context, themingEngine);

        accountsOverrideRules(context, themingEngine);

        formsOverrideRules(context, themingEngine);

        checkoutOverrideRules(context, themingEngine);

        onboardingOverrideRules(context, themingEngine);

        loyaltyBannerOverrideRules(context, themingEngine);

        fullScreenOverlayOverrideRules(context, themingEngine);

        homewallOverrideRules(context, themingEngine);

        lookbookOverrideRules(context, themingEngine);

        webviewRules(context, themingEngine);

        horizontalProductListOverrideRules(context, themingEngine);

        orderHistoryRules(context, themingEngine);

        storeLocatorOverridingRules(context, themingEngine);

        toggleOverridingRules(context, themingEngine);

        // Subtitles get line spacing (0, 1), the same values messageRules gives paragraphs in a
        // context message.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_subtitle).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setLineSpacing(0, 1);
            }
        });

        favoriteButtonOverrideRules(context, themingEngine);

        tooltipOverrideRules(context, themingEngine);
    }

    /**
     * Each of the two rules builds its own tooltip selector. Both turn H_3 and PARAGRAPH white,
     * where the base rules give them textColor1().
     */
    private void tooltipOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(H_3, Selector.Builder.sel().c(context, R.string.theme_identifier_class_tooltip).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(Color.WHITE);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, Selector.Builder.sel().c(context, R.string.theme_identifier_class_tooltip).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(Color.WHITE);
            }
        });
    }

    /**
     * Clears the background with null and colours the icon from checkedFavoriteButton() and
     * uncheckedFavoriteButton(), which are 0xff000000 and 0xff787878 by default.
     */
    private void favoriteButtonOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().id(context, R.string.theme_identifier_id_default_favorite_button).build(), new Declaration<ViewThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ViewThemable themable) {
                themable.setBackground(null);
                themable.setForegroundColor(ColorStateListUtils.createCheckedUnchecked(checkedFavoriteButton(), uncheckedFavoriteButton()));
            }
        });
    }

    /**
     * formsBackgroundColor() is also used for the accounts content container, so both follow the
     * same override.
     */
    private void formsOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_forms_background).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(formsBackgroundColor());
            }
        });
    }

    /**
     * setAllCaps exists on Themable, but setTextSizeMult exists only on TextViewThemable. These
     * raw declarations therefore check instanceof before casting, and any other themable receives
     * only the caps change or nothing at all.
     */
    private void fullScreenOverlayOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(H_2, Selector.Builder.sel().c(context, R.string.theme_identifier_context_small_message).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
                if (themable instanceof TextViewThemable)
                    ((TextViewThemable) themable).setTextSizeMult(0.9f);
            }
        });
        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, Selector.Builder.sel().c(context, R.string.theme_identifier_context_small_message).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                if (themable instanceof TextViewThemable)
                    ((TextViewThemable) themable).setTextSizeMult(0.9f);
            }
        });
    }

    /**
     * The only protected rule-registering helper. Image views paired with a component table
     * section get inactiveColor().
     */
    protected void componentsOverrideRules(Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_component_table_section).build()
        ), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(inactiveColor());
            }
        });
    }

    /**
     * Local bottomBar selector, built with id, shared by the bar's own background rule and the two
     * child rules below.
     */
    private void bottomBarOverrideRules(final Context context, ThemingEngine themingEngine) {
        SimpleSelector<View> bottomBar = Selector.Builder.sel().id(context, R.string.theme_identifier_id_bottom_navigation_bar).build();

        themingEngine.addRule(bottomBar, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(titleBarColor());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(), bottomBar), new Declaration() {
            @Override
            public void call(Themable themable) {
                // A two-colour state list from inactiveColor() and tintColor1(), the same pair the
                // label rule below uses, so icons and labels in the bar change together.
                themable.setForegroundColor(ColorStateListUtils.createDefault(inactiveColor(), tintColor1()));
            }
        });

        // Sets Typeface.SANS_SERIF, letter spacing 0 and no caps explicitly, alongside the state
        // list and size 12.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(), bottomBar), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.SANS_SERIF);
                themable.setLetterSpacing(0);
                themable.setAllCaps(false);
                themable.setForegroundColor(ColorStateListUtils.createDefault(inactiveColor(), tintColor1()));
                themable.setTextSize(12);
            }
        });
    }

    /**
     * Lambda that clears the background with null and then sets a circular ripple and an
     * enabled/disabled state list in tintColor1() and inactiveColor().
     */
    private void menuOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_menu_item).build(), themable -> {
            themable.setBackground(null);
            themable.setCircleBackgroundRipple(rippleColor());
            themable.setForegroundColor(ColorStateListUtils.createEnabledDisabled(tintColor1(), inactiveColor()));
        });
    }

    /**
     * The sorting spinner item and its selected variant differ only in foreground, tintColor1()
     * against tintColor2(). setPadding takes the pixel value that ViewUtils.dpToPx(14) returns,
     * while other rules use setPaddingDp with dp values.
     */
    private void filterOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_sorting_spinner_item).build(), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setForegroundColor(tintColor1());
                themable.setTextSize(13);
                themable.setPadding(ViewUtils.dpToPx(14), 0, 0, 0);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_sorting_spinner_item, R.string.theme_identifier_state_selected).build(), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setForegroundColor(tintColor2());
                themable.setTextSize(13);
                themable.setPadding(ViewUtils.dpToPx(14), 0, 0, 0);
            }
        });

        // Passes the button1_3 and selected-state resources together to c. It gives a filled
        // tintColor1() background with white text in place of the inactiveColor outline from the
        // base BUTTON_1_3 rule.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_button1_3, R.string.theme_identifier_state_selected).build(), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setBackgroundColor(tintColor1());
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xffffffff);
            }
        });

        // The filter-more-options button and its selected variant follow the same
        // outline-versus-filled pattern as BUTTON_1_3, but the unselected text is tintColor1()
        // instead of textColor1().
        themingEngine.addRule(Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_filter_more_options).build(), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setForegroundColor(tintColor1());
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(inactiveColor()));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
            }
        });

        themingEngine.addRule(Selector.Builder.sel(Button.class).c(context, R.string.theme_identifier_class_filter_more_options, R.string.theme_identifier_state_selected).build(), new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                themable.setBackgroundColor(tintColor1());
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xffffffff);
            }
        });
    }

    /**
     * The scanner mask is black at alpha 127, about half opacity.
     */
    private void barcodeScannerBasicRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_barcode_scanner_mask).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 127));
            }
        });

        // The scanner button uses white when enabled and white at alpha 127 as the second state.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_barcode_scanner_button).build(), new Declaration<ViewThemable>() {
            @Override
            public void call(ViewThemable themable) {
                themable.setCircleBackgroundRipple(rippleColor());
                themable.setForegroundColor(ColorStateListUtils.createEnabledDisabled(Color.WHITE, ColorUtils.setAlphaComponent(Color.WHITE, 127)));
            }
        });
    }

    /**
     * FILTER_BUTTON sets the foreground on the FilterButtonThemable itself. Text size, spacing,
     * background, radius and ripple go to the IconButtonThemable returned by
     * getIconButtonThemable().
     */
    private void filterBasicRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(FILTER_BUTTON, new Declaration<FilterButtonThemable>() {
            @Override
            public void call(FilterButtonThemable themable) {
                themable.setForegroundColor(textColor1());
                IconButtonThemable iconButtonThemable = themable.getIconButtonThemable();
                iconButtonThemable.setTextSize(13);
                iconButtonThemable.setItemSpacingDp(8);
                // Background fill is productBackgroundColor(), with a stroke of width 1 in
                // inactiveColor(), passed as single-colour state lists.
                iconButtonThemable.setBackground(ColorStateList.valueOf(productBackgroundColor()), 1, ColorStateList.valueOf(inactiveColor()));
                iconButtonThemable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                iconButtonThemable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_filter_header).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
            }
        });

        // The bar gets dividerColor() and tintColor1(). The thumb state list is built by
        // RangeSeekBar.createThumbStateList from tintColor1() twice followed by dividerColor().
        themingEngine.addRule(Selector.Builder.sel(RangeSeekBar.class).c(context, R.string.theme_identifier_class_range_seekbar).build(), new Declaration<RangeSeekBarThemable>() {
            @Override
            public void call(RangeSeekBarThemable themable) {
                themable.setBarColors(dividerColor(), tintColor1());
                themable.setThumbColor(RangeSeekBar.createThumbStateList(tintColor1(), tintColor1(), dividerColor()));
            }
        });
    }

    /**
     * Three rules pair PRIMARY_LABEL with configurable item option resources. The plain option
     * sets strikethrough false and textColor2(), the sold-out state passes true, and the selected
     * state sets tintColor2().
     */
    private void configurableItemOptionOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(PRIMARY_LABEL, Selector.Builder.sel().c(context, R.string.theme_identifier_class_configurable_item_option).build()), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setStrikethrough(false);
                themable.setForegroundColor(textColor2());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PRIMARY_LABEL, Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_configurable_item_option,
                        R.string.theme_identifier_state_product_configurable_item_view_sold_out).build()), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setStrikethrough(true);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PRIMARY_LABEL, Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_configurable_item_option,
                        R.string.theme_identifier_state_selected).build()), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor2());
            }
        });

        // Local selector reused for the plain and selected current-price rules below, which mirror
        // the PRIMARY_LABEL colours without touching strikethrough.
        SimpleSelector<View> currentPriceLabel = Selector.Builder.sel().c(context, R.string.price_pair_current_price_label).build();

        themingEngine.addRule(new HierarchySelector<>(currentPriceLabel, Selector.Builder.sel().c(context, R.string.theme_identifier_class_configurable_item_option).build()), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setForegroundColor(textColor2());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(currentPriceLabel, Selector.Builder.sel()
                .c(context, R.string.theme_identifier_class_configurable_item_option,
                        R.string.theme_identifier_state_selected).build()), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor2());
            }
        });

        // Suboptions get a fixed 0xfff7f7f7 background that does not come from any colour method,
        // so overriding the colour methods leaves it unchanged.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_configurable_item_suboption).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(0xfff7f7f7);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(), Selector.Builder.sel().c(context, R.string.theme_identifier_class_configurable_item_suboption).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(14);
            }
        });

        // setPaddingDp receives 0, 0, 16, 0. List item columns get 16 only in the third position.
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_column).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setPaddingDp(0, 0, 16, 0);
            }
        });
    }

    /**
     * Called from setupBasicThemingRules rather than setupThemingOverrides. It covers the
     * favourite button background, the configuration button, its sold-out variant and the
     * notify-me popover.
     */
    private void detailViewThemingRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().id(context, R.string.theme_identifier_id_product_detail_favorite_button).build(), new Declaration<ViewThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ViewThemable themable) {
                themable.setBackground(null);
            }
        });

        themingEngine.addRule(Selector.Builder.sel(Button.class).c(context, R.string.buy_product_configuration_button).build(), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                // The stroke is a state list from createEnabledFilled with inactiveColor() and
                // tintColor2(). The text is tintColor2(), and strikethrough is set false here
                // while the sold-out variant below sets it true.
                themable.setBackgroundStrokeDp(1, ColorStateListUtils.createEnabledFilled(inactiveColor(), tintColor2()));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
                themable.setForegroundColor(tintColor2());
                themable.setStrikethrough(false);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.buy_product_configuration_button, R.string.theme_identifier_state_product_configurable_item_view_sold_out).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setStrikethrough(true);
            }
        });

        // Combines the CardView class with id built from a theme_identifier_context resource, and
        // uses getDefaultCornerRadiusDp(), which is 4 dp by default.
        themingEngine.addRule(Selector.Builder.sel(CardView.class).id(context, R.string.theme_identifier_context_notify_me_popover).build(), new Declaration<CardViewThemable>() {
            @Override
            public void call(CardViewThemable themable) {
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
            }
        });
    }

    /**
     * The snackbar background is the fixed 0xff323232 and its text is fixed white. Only the action
     * button follows tintColor1().
     */
    private void snackbarThemingRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_snackbar_context).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(0xff323232);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_snackbar_text).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_snackbar_action_button).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });
    }

    /**
     * Called last from cartRules. Local cartTotals selector shared by its background rule and the
     * padding rule for secondary lines.
     */
    private void cartTotalsRules(final Context context, ThemingEngine themingEngine) {
        SimpleSelector<View> cartTotals = Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_totals).build();

        themingEngine.addRule(cartTotals, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(menuBarColor3());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(CART_SECONDARY_LINES, cartTotals), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setPaddingDp(0, 0, 0, 4);
            }
        });

        // Pairs LIST_ITEM_LABEL with CART_PRIMARY_LINES alone, not with cartTotals.
        themingEngine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, CART_PRIMARY_LINES), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor2());
            }
        });

        // The second selector's identifier is produced by ThemingUtils.cartTotalsStyleNameforLine
        // for the loyalty_discount line rather than read from a string resource.
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(), Selector.Builder.sel().c(context, ThemingUtils.cartTotalsStyleNameforLine("loyalty_discount")).build()), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });
    }

    /**
     * Takes no context because it only combines the BUTTON_1_2 and EMPTY_STATE fields built in the
     * constructor.
     */
    private void emptyStateRules(ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(BUTTON_1_2, EMPTY_STATE), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(tintColor1()));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setForegroundColor(tintColor1());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
            }
        });
    }

    /**
     * Also context-free. PARAGRAPH paired with CONTEXT_MESSAGE gets (0, 1) line spacing.
     */
    private void messageRules(ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, CONTEXT_MESSAGE), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setLineSpacing(0, 1);
            }
        });
    }

    /**
     * Cart background, message and quantity rules. DIALOG, DIALOG_BUTTON and CART_BUTTON are
     * styled here as well, and the method ends by calling loyaltyVoucherRules and then
     * cartTotalsRules.
     */
    private void cartRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_context_cart).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(menuBarColor3());
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_empty_container).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(menuBarColor3());
            }
        });

        // Both selectors use the same cart_message id resource. cartErrorMessage additionally
        // passes the error-state resource to c.
        SimpleSelector<View> cartMessage = Selector.Builder.sel().id(context, R.string.theme_identifier_id_cart_message).build();
        SimpleSelector<View> cartErrorMessage = Selector.Builder.sel().id(context, R.string.theme_identifier_id_cart_message).c(context, R.string.theme_identifier_state_error).build();

        themingEngine.addRule(cartMessage, new Declaration() {
            @Override
            public void call(Themable themable) {
                // colorWithAlpha(tintColor1(), 0.2f) gives alpha (int)(0.2 * 255) = 51, so the
                // default 0xff289ce2 becomes 0x33289ce2.
                themable.setBackgroundColor(colorWithAlpha(tintColor1(), 0.2f));
            }
        });

        themingEngine.addRule(cartErrorMessage, new Declaration() {
            @Override
            public void call(Themable themable) {
                // With the default errorColor 0xffe30613 this becomes 0x33e30613. Its tinting view
                // and paragraph children also take errorColor() through the two rules below.
                themable.setBackgroundColor(colorWithAlpha(errorColor(), 0.2f));
            }
        });

        themingEngine.addRule(new HierarchySelector<>(TINTING_VIEW, cartErrorMessage), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(errorColor());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, cartMessage), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
                themable.setLineSpacing(0, 1.1f);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, cartErrorMessage), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(errorColor());
            }
        });

        // State selectors for sold-out and adapted-quantity cart cells, used below with the
        // quantity action bar and the quantity buttons.
        SimpleSelector<View> cartSoldOut = Selector.Builder.sel().c(context, R.string.theme_identifier_state_cart_cell_sold_out_completely).build();
        SimpleSelector<View> cartAdaptedQuantity = Selector.Builder.sel().c(context, R.string.theme_identifier_state_cart_cell_adapted_quantity).build();
        themingEngine.addRule(new HierarchySelector<>(FOOTNOTE, Selector.Builder.sel().c(context, R.string.theme_identifier_class_view_situation_cart_item).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
            }
        });

        // SUFFIX is registered here inside cartRules but is not paired with any cart context. It
        // sets caps off for every view with the suffix resource.
        themingEngine.addRule(SUFFIX, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(false);
            }
        });

        // Local selectors for the cart item action bar and its quantity IconButtons, reused by the
        // four rules that follow.
        SimpleSelector<View> quantityActionBar = Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_item_action_bar).build();
        SimpleSelector<IconButton> quantityControlButton = Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_quantity_button).build();

        themingEngine.addRule(new HierarchySelector<>(BUTTON_2_2, quantityActionBar), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
            }
        });

        themingEngine.addRule(quantityControlButton, new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                themable.setItemSpacingDp(4);
            }
        });

        // Quantity buttons paired with the adapted-quantity state get errorColor().
        themingEngine.addRule(new HierarchySelector<>(quantityControlButton, cartAdaptedQuantity), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(errorColor());
            }
        });

        // Pairs the sold-out state with the action bar, giving error-coloured caps.
        themingEngine.addRule(new HierarchySelector<>(cartSoldOut, quantityActionBar), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(errorColor());
                themable.setAllCaps(true);
            }
        });

        // DIALOG gets menuBarColor1(). DIALOG_BUTTON uses a circular ripple like the menu items.
        themingEngine.addRule(DIALOG, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(menuBarColor1());
            }
        });

        themingEngine.addRule(DIALOG_BUTTON, new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                themable.setForegroundColor(tintColor1());
                themable.setCircleBackgroundRipple(rippleColor());
            }
        });

        // The badge colour comes from tintColor2(), and its text is fixed white.
        themingEngine.addRule(CART_BUTTON, new Declaration<CartButtonThemable>() {
            @Override
            public void call(CartButtonThemable themable) {
                themable.setBadgeColor(tintColor2());
                themable.setBadgeTextColor(Color.WHITE);
                themable.setAllCaps(true);
            }
        });

        loyaltyVoucherRules(context, themingEngine);

        cartTotalsRules(context, themingEngine);
    }

    /**
     * One state list from tintColor1() and inactiveColor() serves as both stroke and text colour,
     * so border and text switch together. The radius 13 is fixed for shape and ripple and is not
     * scaled by getCornerRadiusFactor().
     */
    private void loyaltyVoucherRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_loyalty_voucher_button).build(), new Declaration<ButtonThemable>() {
            @Override
            public void call(ButtonThemable themable) {
                ColorStateList borderColor = ColorStateListUtils.createEnabledDisabled(tintColor1(), inactiveColor());
                themable.setBackgroundStrokeDp(1, borderColor);
                themable.setCornerRadiusDp(13);
                themable.setForegroundColor(borderColor);
                themable.setBackgroundRippleDp(rippleColor(), 13);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_loyalty_voucher_image_placeholder).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(inactiveColor());
            }
        });
    }

    /**
     * Accounts rules. The main header context is reused for the top bar, menu items and
     * paragraphs. Avatar and social login rules come from the two helpers called near the end.
     */
    private void accountsOverrideRules(final Context context, ThemingEngine themingEngine) {
        SimpleSelector<View> accountsMainHeader = Selector.Builder.sel().c(context, R.string.theme_identifier_context_accounts_main_header).build();

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_accounts_content_container).build(), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(formsBackgroundColor());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(TOP_BAR, accountsMainHeader), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });


        SimpleSelector<View> menuItemSimpleSelector = Selector.Builder.sel().c(context, R.string.theme_identifier_class_menu_item).build();
        themingEngine.addRule(new HierarchySelector<>(menuItemSimpleSelector, accountsMainHeader), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, accountsMainHeader), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_toc_section).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(productBackgroundColor());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(DIVIDER, Selector.Builder.sel().c(context, R.string.theme_identifier_context_loyalty_card).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(textColor1());
            }
        });

        // A new GradientDrawable is created each time the declaration runs, so views never share
        // one drawable instance. Its radius is getDefaultCornerRadiusDp() converted to pixels, 4
        // dp by default.
        themingEngine.addRule(Selector.Builder.sel(AppCompatImageView.class).c(context, R.string.theme_identifier_class_barcode).build(), new Declaration<TintingImageViewThemable>() {
            @Override
            public void call(TintingImageViewThemable themable) {
                themable.setForegroundColor(textColor1());
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xffffffff);
                background.setCornerRadius(ViewUtils.dpToPx(getDefaultCornerRadiusDp()));
                themable.setBackground(background);
            }
        });

        SimpleSelector<View> accountsFormSelector = Selector.Builder.sel().c(context, R.string.theme_identifier_context_accounts_form).build();
        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_section_header).build(), accountsFormSelector), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(), Selector.Builder.sel().c(context, R.string.theme_identifier_class_gdpr_reasons_list).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        // Passes the list item context resource and the table row button resource together to c.
        // Labels paired with it take tintColor1().
        SimpleSelector<View> accountsTableButtonSelector = Selector.Builder.sel()
                .c(context, R.string.theme_identifier_context_list_item,
                        R.string.theme_identifier_class_component_table_row_button)
                .build();

        themingEngine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, accountsTableButtonSelector), new Declaration<ViewThemable<View>>() {
            @Override
            public void call(ViewThemable<View> themable) {
                themable.setForegroundColor(tintColor1());
            }
        });

        avatarViewOverridingRules(context, themingEngine);

        socialLoginOverrideRules(context, themingEngine);

        // Built with c from a resource whose name contains id_terms_conditions_container.
        // Footnotes paired with it are centred through setGravity.
        SimpleSelector<View> termsAndConditions = Selector.Builder.sel().c(context, R.string.theme_identifier_id_terms_conditions_container).build();
        themingEngine.addRule(new HierarchySelector<>(FOOTNOTE, termsAndConditions), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * Toggle text gets the same (0, 1.2f) line spacing as the base PARAGRAPH rule.
     */
    private void toggleOverridingRules(Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_toggle_text).build(), new Declaration<TextViewThemable>() {
            @Override
            public void call(TextViewThemable themable) {
                themable.setLineSpacing(0, 1.2f);
            }
        });
    }

    /**
     * Local detail and storeName selectors. Store names are 15 by default and 22 when paired with
     * the store locator detail context.
     */
    private void storeLocatorOverridingRules(Context context, ThemingEngine themingEngine) {
        SimpleSelector<View> detail = Selector.Builder.sel().c(context, R.string.theme_identifier_context_store_locator_detail).build();
        SimpleSelector<TextView> storeName = Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_class_view_store_locator_store_name).build();

        themingEngine.addRule(Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_id_store_locator_search_results_label).build(), themable -> {
            themable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            themable.setAllCaps(true);
            themable.setTextSize(14);
        });

        themingEngine.addRule(storeName, themable -> {
            themable.setAllCaps(false);
            themable.setTextSize(15);
            themable.setForegroundColor(textColor1());
        });

        themingEngine.addRule(new HierarchySelector<>(storeName, detail), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(22);
            }
        });

        themingEngine.addRule(Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_id_view_store_locator_open_label).build(), themable -> {
            // Parses the literal "#3BB91B" each time the declaration runs. It does not follow any
            // colour method, unlike the close label, which uses inactiveColor().
            themable.setForegroundColor(Color.parseColor("#3BB91B"));
        });

        themingEngine.addRule(Selector.Builder.sel(TextView.class).c(context, R.string.theme_identifier_id_view_store_locator_close_label).build(), themable -> {
            themable.setForegroundColor(inactiveColor());
        });

        // The rule applies only to Buttons with the directions id. setBackgroundRipple takes a
        // radius argument here, getDefaultCornerRadiusDp().
        themingEngine.addRule(Selector.Builder.sel(Button.class).id(context, R.string.theme_identifier_id_view_store_locator_directions_button).build(), themable -> {
            themable.setBackgroundRipple(rippleColor(), getDefaultCornerRadiusDp());
        });

        // The background list uses white and tintColor2(), and the foreground list uses
        // inactiveColor() and white, so background and text change as a pair. The radius is a
        // fixed 30 for both shape and ripple.
        themingEngine.addRule(Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_store_locator_switch_button).build(), new Declaration<IconButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(IconButtonThemable themable) {
                themable.setTextSize(16);
                themable.setIconPosition(IconButton.ICON_POSITION_LEFT);
                themable.setBackgroundColors(ColorStateListUtils.createDefault(0xffffffff, tintColor2()));
                themable.setForegroundColor(ColorStateListUtils.createDefault(inactiveColor(), 0xffffffff));
                themable.setCornerRadiusDp(30);
                themable.setBackgroundRippleDp(rippleColor(), 30);
            }
        });
    }

    /**
     * The avatar placeholder uses avatarBackgroundColor(), 0xff444444 by default. The initials
     * text view, matched with id, gets white at size 26.
     */
    private void avatarViewOverridingRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel(AvatarView.class).c(context, R.string.theme_identifier_class_avatar_view).build(), new Declaration<AvatarViewThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(AvatarViewThemable themable) {
                themable.setPlaceholderColor(avatarBackgroundColor());
            }

        });

        themingEngine.addRule(Selector.Builder.sel().id(context, R.string.theme_identifier_id_avatar_initials_text_view).build(), new Declaration<ViewThemable<View>>() {
            @Override
            public void call(ViewThemable<View> themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setTextSize(26);
            }
        });
    }

    /**
     * The class rule turns off icon tinting and sets the icon position, spacing and typeface. The
     * two id-specific rules below supply fixed brand colours that do not follow the theme colour
     * methods.
     */
    private void socialLoginOverrideRules(final Context context, final ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel(IconButton.class).c(context, R.string.theme_identifier_class_social_login_button).build(), new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                themable.setIconPosition(IconButton.ICON_POSITION_LEFT);
                themable.setIconTintintgEnabled(false);
                themable.setItemSpacingDp(8);
                themable.setTypeface(Typeface.SANS_SERIF);
            }
        });

        themingEngine.addRule(Selector.Builder.sel(IconButton.class).id(context, R.string.theme_identifier_id_social_login_button_facebook).build(), new Declaration<IconButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(IconButtonThemable themable) {
                themable.setBackgroundColor(0xff4568b2);
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xffffffff);
            }
        });

        themingEngine.addRule(Selector.Builder.sel(IconButton.class).id(context, R.string.theme_identifier_id_social_login_button_google).build(), new Declaration<IconButtonThemable>() {
            @Override
            public void call(IconButtonThemable themable) {
                // White fill with a stroke of width 1 in 0xff767676, passed as single-colour state
                // lists, and 0xff333333 text.
                themable.setBackground(ColorStateList.valueOf(0xffffffff), 1, ColorStateList.valueOf(0xff767676));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xff333333);
            }
        });
    }

    /**
     * Checkout rules. The local checkoutContent selector is reused for BUTTON_2_3 and section
     * headers, and checkoutMessage and checkoutErrorMessage share one id resource.
     */
    private void checkoutOverrideRules(final Context context, ThemingEngine themingEngine) {
        SimpleSelector<View> checkoutContent = Selector.Builder.sel().c(context, R.string.theme_identifier_context_checkout_content).build();
        themingEngine.addRule(new HierarchySelector<>(BUTTON_2_3, checkoutContent), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_section_header).build(), checkoutContent), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                themable.setForegroundColor(textColor1());
                themable.setTextSize(16);
            }
        });

        SimpleSelector<View> checkoutMessage = Selector.Builder.sel().id(context, R.string.theme_identifier_id_checkout_message).build();
        SimpleSelector<View> checkoutErrorMessage = Selector.Builder.sel().id(context, R.string.theme_identifier_id_checkout_message).c(context, R.string.theme_identifier_state_error).build();

        themingEngine.addRule(checkoutMessage, new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                // The checkout message gets a solid tintColor1() background. The cart message uses
                // the same colour at alpha 0.2, so white children are used here instead of tinted
                // ones.
                themable.setBackgroundColor(tintColor1());
            }
        });

        themingEngine.addRule(checkoutErrorMessage, new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setBackgroundColor(errorColor());
            }
        });

        // foreground for tinting view
        themingEngine.addRule(new HierarchySelector<>(TINTING_VIEW, checkoutMessage), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
            }
        });

        // text color for checkout message
        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, checkoutMessage), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(0xffffffff);
                themable.setLineSpacing(0, 1.1f);
            }
        });

        // Paragraphs paired with the checkout summary class get line spacing (0, 1.2f).
        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, Selector.Builder.sel().c(context, R.string.theme_identifier_class_checkout_summary).build()), new Declaration<ViewThemable<View>>() {
            @Override
            public void call(ViewThemable<View> themable) {
                themable.setLineSpacing(0, 1.2f);
            }
        });
    }

    /**
     * Onboarding rules. H_1 switches from white to textColor1(), and H_2 and BUTTON_2_2 paired
     * with the onboarding loyalty context get caps.
     */
    private void onboardingOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(H_1, Selector.Builder.sel().c(context, R.string.theme_identifier_context_onboarding).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setForegroundColor(textColor1());
            }
        });

        themingEngine.addRule(new HierarchySelector<>(H_2, Selector.Builder.sel().c(context, R.string.theme_identifier_context_onboarding_loyalty).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(BUTTON_2_2, Selector.Builder.sel().c(context, R.string.theme_identifier_context_onboarding_loyalty).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setAllCaps(true);
            }
        });
    }

    private void loyaltyBannerOverrideRules(final Context context, ThemingEngine themingEngine) {
        // One lambda instance captures nothing and is shared by the four promo rules below, each
        // setting a fixed white foreground.
        Declaration colorWhite = themable -> themable.setForegroundColor(0xffffffff);

        themingEngine.addRule(promoChildSelector(context, R.string.theme_identifier_class_tinting_view), colorWhite);
        themingEngine.addRule(promoChildSelector(context, R.string.theme_identifier_class_h2), colorWhite);
        themingEngine.addRule(promoChildSelector(context, R.string.theme_identifier_class_paragraph), colorWhite);
        themingEngine.addRule(promoChildSelector(context, R.string.theme_identifier_class_divider), colorWhite);

        // Promo buttons get a white 1 dp outline, white text and the default radius for shape and
        // ripple.
        themingEngine.addRule(promoChildSelector(context, R.string.theme_identifier_class_button1_2), new Declaration<ButtonThemable>() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(ButtonThemable themable) {
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(0xffffffff));
                themable.setCornerRadiusDp(getDefaultCornerRadiusDp());
                themable.setForegroundColor(0xffffffff);
                themable.setBackgroundRippleDp(rippleColor(), getDefaultCornerRadiusDp());
            }
        });
    }

    /**
     * Pairs the given class resource with the promo_visual context resource through a
     * HierarchySelector and returns it as a raw Selector. It is protected, so subclasses can build
     * promo rules of their own.
     */
    protected Selector promoChildSelector(Context context, int class_name_id) {
        return new HierarchySelector<>(
                Selector.Builder.sel().c(context, class_name_id).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_context_promo_visual).build());
    }

    private void homewallOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(H_1, Selector.Builder.sel().c(context, R.string.theme_identifier_class_homewall_tile).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                // The shadow colour is black with alpha 101 of 255, about 40%. The remaining
                // arguments are 0, 1 and 6.
                themable.setTextShadow(ColorUtils.setAlphaComponent(0xff000000, 101), 0, 1, 6);
            }
        });
    }

    private void lookbookOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(H_1, Selector.Builder.sel().c(context, R.string.theme_identifier_class_lookbooks_tile).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                // The lookbook tile shadow uses alpha 136, about 53%, with 0, 2 and 5, slightly
                // stronger than the homewall tile shadow.
                themable.setTextShadow(ColorUtils.setAlphaComponent(0xff000000, 136), 0, 2, 5);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(FOOTNOTE, Selector.Builder.sel().id(context, R.string.theme_identifier_id_look_detail).build()), new Declaration() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void call(Themable themable) {
                themable.setTypeface(Typeface.SANS_SERIF);
            }
        });

        // Local lookVideo selector. It gets a black background, and the H_2, buttons, paragraphs
        // and progress bars paired with it get white, along with a black exo_shutter.
        SimpleSelector<View> lookVideo = Selector.Builder.sel().c(context, R.string.theme_identifier_class_lookbook_video).build();

        themingEngine.addRule(lookVideo, themable -> {
            themable.setBackgroundColor(0xff000000);
        });

        themingEngine.addRule(new HierarchySelector<>(H_2, lookVideo), themable -> {
            themable.setForegroundColor(0xffffffff);
        });

        themingEngine.addRule(new HierarchySelector<>(BUTTON_2_1, lookVideo), themable -> {
            themable.setForegroundColor(0xffffffff);
        });

        themingEngine.addRule(new HierarchySelector<>(BUTTON_2_2, lookVideo), themable -> {
            themable.setForegroundColor(0xffffffff);
        });

        themingEngine.addRule(new HierarchySelector<>(PARAGRAPH, lookVideo), themable -> {
            themable.setForegroundColor(0xffffffff);
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel().c(context, R.string.theme_identifier_class_exo_shutter).build(), lookVideo), themable -> {
            themable.setBackgroundColor(0xff000000);
        });

        themingEngine.addRule(new HierarchySelector<>(Selector.Builder.sel(ProgressBar.class).build(), lookVideo), themable -> {
            themable.setForegroundColor(0xffffffff);
        });
    }

    /**
     * Horizontal list titles use 20 and 12 where the base product title rules use 17. H_2 paired
     * with the price_pair_price_label resource gets 13.
     */
    private void horizontalProductListOverrideRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(new HierarchySelector<>(PRODUCT_TITLE_H_1, Selector.Builder.sel().c(context, R.string.theme_identifier_context_horizontal_list).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(20);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PRODUCT_TITLE_H_2, Selector.Builder.sel().c(context, R.string.theme_identifier_context_horizontal_list).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(12);
            }
        });

        themingEngine.addRule(new HierarchySelector<>(PRODUCT_TITLE_H_2, Selector.Builder.sel().c(context, R.string.price_pair_price_label).build()), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(13);
            }
        });
    }

    /**
     * Each rule passes a class resource together with webview_content to c. The sizes are 22, 20
     * and 16, and the content extension gets setPaddingDp(16, 8, 16, 0).
     */
    private void webviewRules(final Context context, ThemingEngine themingEngine) {
        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_product_title_h1, R.string.theme_identifier_webview_content).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(22);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_product_title_h2, R.string.theme_identifier_webview_content).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(20);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_paragraph, R.string.theme_identifier_webview_content).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTextSize(16);
            }
        });

        themingEngine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_content_extension_webview, R.string.theme_identifier_webview_content).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setPaddingDp(16, 8, 16, 0);
            }
        });
    }

    private void orderHistoryRules(final Context context, ThemingEngine themingEngine) {

        // An anonymous HashMap subclass filled in its instance initializer. Keys are distinct
        // status resources, so no entry is replaced. Iteration order is unspecified, so the five
        // rules are not registered in any fixed order.
        HashMap<Integer, Integer> bindings = new HashMap<Integer, Integer>() {{
            put(R.string.theme_identifier_order_history_status_active, 0xffff8800);
            put(R.string.theme_identifier_order_history_status_completed, 0xff8ee71e);
            put(R.string.theme_identifier_order_history_status_returned, 0xff1e87e7);
            put(R.string.theme_identifier_order_history_status_failed, 0xffff0000);
            put(R.string.theme_identifier_order_history_status_unknown, 0xffd4d4d4);
        }};

        for (Map.Entry<Integer, Integer> entry : bindings.entrySet()) {
            // Each lambda captures its own loop entry and reads getValue() when it runs. The map
            // is not changed after the initializer, so the entries stay valid.
            themingEngine.addRule(Selector.Builder.sel().c(context, entry.getKey()).build(), themable -> {
                themable.setForegroundColor(entry.getValue());
            });
        }

        // Footnotes and tinting views paired with the order summary bottom stack get
        // inactiveColor().
        themingEngine.addRule(new HierarchySelector<>(FOOTNOTE, Selector.Builder.sel().c(context, R.string.theme_identifier_order_summary_bottom_stack).build()), themable -> {
            themable.setForegroundColor(inactiveColor());
        });

        themingEngine.addRule(new HierarchySelector<>(TINTING_VIEW, Selector.Builder.sel().c(context, R.string.theme_identifier_order_summary_bottom_stack).build()), themable -> {
            themable.setForegroundColor(inactiveColor());
        });
    }

    /**
     * Returns null for any typeface not registered in pathForFont.
     */
    public String getPathForFont(Typeface typeface) {
        return pathForFont.get(typeface);
    }

    /**
     * Replaces each character outside A-Z, a-z and 0-9 one for one, so "fonts/Body-Bold.ttf"
     * becomes "fonts_Body_Bold_ttf". Different paths such as "a-b" and "a.b" therefore yield the
     * same name. An unregistered typeface returns null.
     */
    public String getNameForFont(Typeface typeface) {
        String path = getPathForFont(typeface);
        if (path == null) {
            return null;
        }
        return path.replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * Typeface.createFromAsset throws a RuntimeException when the asset cannot be read. Each call
     * creates a new Typeface and adds its own entry, so loading one path twice leaves two keys
     * pointing at the same path.
     */
    protected Typeface fontFromAsset(Context context, String path) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
        pathForFont.put(typeface, path);
        return typeface;
    }

    /**
     * Registers two rules, EditText first and then TextView, both applying the given typeface and
     * style.
     */
    @Deprecated
    protected void setDefaultFont(ThemingEngine themingEngine, final Typeface typeface, final int style) {
        themingEngine.addRule(Selector.Builder.sel(EditText.class).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(typeface, style);
            }
        });
        themingEngine.addRule(Selector.Builder.sel(TextView.class).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(typeface, style);
            }
        });
    }

    /**
     * Delegates with Typeface.NORMAL as the style.
     */
    @Deprecated
    protected void setDefaultFont(ThemingEngine themingEngine, final Typeface typeface) {
        setDefaultFont(themingEngine, typeface, Typeface.NORMAL);
    }

    /**
     * Applies to the app's Button class through the single-argument setTypeface, together with the
     * given caps flag.
     */
    @Deprecated
    protected void setButtonFont(ThemingEngine themingEngine, final Typeface typeface, final boolean allCaps) {
        themingEngine.addRule(Selector.Builder.sel(Button.class).build(), new Declaration() {
            @Override
            public void call(Themable themable) {
                themable.setTypeface(typeface);
                themable.setAllCaps(allCaps);
            }
        });
    }

    /**
     * Multiplies by 255 and truncates, so 0.2 gives 51 and 0.7 gives 178 (from 178.5). Alpha
     * values outside 0 to 1 produce a value outside 0 to 255, which ColorUtils.setAlphaComponent
     * rejects with an IllegalArgumentException.
     */
    protected int colorWithAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, (int) (alpha * 255));
    }

    /**
     * Scales a design letter-spacing value by 0.0005, so 100 becomes 0.05 and -20 becomes -0.01.
     */
    protected float convertDesignLetterSpacing(int size) {
        return size * 0.0005f;
    }

    /**
     * Converts a design letter-spacing size through convertDesignLetterSpacing and applies it, so
     * 40 sets 0.02.
     */
    protected void setLetterSpacing(final Themable themable, final int letterSpacingDesignSize) {
        themable.setLetterSpacing(convertDesignLetterSpacing(letterSpacingDesignSize));
    }

    /**
     * The only abstract method. Every concrete theme must supply a ThemeColors instance.
     */
    public abstract ThemeColors getColors();

    /**
     * The default answer is true for every imageAssetId value.
     */
    public boolean shouldUseDrawable(int imageAssetId) {
        return true;
    }

    /**
     * Defaults to true; a subclass can override it per theme.
     */
    public boolean isAccountMainContentElevationEnabled() {
        return true;
    }

    /**
     * Multiplies into getDefaultCornerRadiusDp() and into the 10 dp radii of BUTTON_1_1 and
     * CardView. A factor of 1.5 gives 6 and 15. Fixed radii such as 4, 13 and 30 elsewhere are not
     * scaled by it.
     */
    public float getCornerRadiusFactor() {
        return 1.0f;
    }

    /**
     * 4 * getCornerRadiusFactor(), which is 4 dp with the default factor of 1.0.
     */
    public float getDefaultCornerRadiusDp() {
        return 4 * getCornerRadiusFactor();
    }

    /**
     * Fixed at 4 and, unlike getDefaultCornerRadiusDp(), not scaled by getCornerRadiusFactor().
     */
    public float getLoyaltyCardCornerRadiusDp() {
        return 4;
    }

    /**
     * The closed and expanded defaults, 0 and 180, differ by a half turn.
     */
    public float getSubcategoryDisclosureClosedRotation() {
        return 0;
    }

    public float getSubcategoryDisclosureExpandedRotation() {
        return 180;
    }

    /**
     * Returns a new array on every call, so a caller that changes its values does not affect later
     * calls.
     */
    public float[] cartButtonLabelPositionOffset() {
        return new float[]{7, -9};
    }

    public int errorColor() {
        return 0xffe30613;
    }

    public int inactiveColor() {
        return 0xffb7b7b7;
    }

    public int dividerColor() {
        return 0xffdadada;
    }

    public float getScrimAlpha() {
        return 0.7f;
    }

    public int formsBackgroundColor() {
        return 0xfff9f9f9;
    }

    public int uncheckedFavoriteButton() {
        return 0xff787878;
    }

    public int checkedFavoriteButton() {
        return 0xff000000;
    }

    /**
     * dialogTintColor1 and notificationTint1 both default to tintColor1(), so a subclass that
     * overrides only tintColor1 changes them as well.
     */
    public int dialogTintColor1() {
        return tintColor1();
    }

    public int notificationTint1() {
        return tintColor1();
    }

    public int popoverBackgroundColor() {
        return 0xffffffff;
    }

    public int avatarBackgroundColor() {
        return 0xff444444;
    }

    /**
     * textColor1 is the colour most text rules use. Its default, at alpha 127, is also the third
     * colour of the list-item state lists.
     */
    public int textColor1() {
        return 0xff31394c;
    }

    public int textColor2() {
        return 0xffa1a5af;
    }

    /**
     * The colour most used for tinting in the rules above. Subclasses typically override it
     * together with tintColor2.
     */
    public int tintColor1() {
        return 0xff289ce2;
    }

    public int tintColor2() {
        return 0xffff6400;
    }

    public int tintColor3() {
        return 0xff999999;
    }

    public int productBackgroundColor() {
        return 0xffffffff;
    }

    public int titleBarColor() {
        return 0xffffffff;
    }

    public int specialTextColor1() {
        return 0xff000000;
    }

    public int specialTextColor2() {
        return 0xff000000;
    }

    public int specialTextColor3() {
        return 0xffd4d4d4;
    }

    /**
     * Passed to every ripple setter in this file, including the circular ripples of menu items,
     * dialog buttons and the barcode scanner button.
     */
    public int rippleColor() {
        return 0xfff0f0f0;
    }

    public int statusBarColor() {
        return 0xffcccccc;
    }

    public int menuBarColor1() {
        return 0xffffffff;
    }

    public int menuBarColor2() {
        return 0xfffcfcfc;
    }

    /**
     * Used as the background for the cart context, the empty cart container and the cart totals.
     */
    public int menuBarColor3() {
        return 0xfff4f4f4;
    }

    /**
     * Defaults to HORIZONTAL; a subclass can return another ObstructionResolutionAxis value.
     */
    public ProductAnnotationLayout.ObstructionResolutionAxis axisForMovingAnnotationsWhenObstructed() {
        return ProductAnnotationLayout.ObstructionResolutionAxis.HORIZONTAL;
    }

    /**
     * Converts 110 dp to pixels each time it is called, so the result follows ViewUtils.dpToPx
     * rather than a cached value.
     */
    public int getProductInfoViewReservedHeight() {
        return ViewUtils.dpToPx(110);
    }
}
