/*
 * Builds a store theme out of three parts: a fixed color palette, three typefaces loaded from font
 * assets, and many styling rules registered on a ThemingEngine. setupBasicThemingRules registers
 * broad rules on shared selectors such as headings, captions, buttons and filters.
 * setupThemingOverrides registers narrower rules and hands most of them to private helper methods.
 * Most of those narrower rules are hierarchy selectors, which match a view only inside a given
 * container class or context. Each rule pairs a selector with a declaration that sets typeface,
 * size, caps, spacing, padding or colors on a themable when the engine applies it. Every
 * declaration reads the same typeface fields and color getters, so those are the state that all
 * rules share.
 */
package com.jalvilin.solletix.app.storeCustomizations;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.tabs.TabLayout;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.ThemeColors;
import com.solletix.core.library.theming.Declaration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.selectors.HierarchySelector;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.themables.ButtonThemable;
import com.solletix.core.library.theming.themables.CartButtonThemable;
import com.solletix.core.library.theming.themables.FilterButtonThemable;
import com.solletix.core.library.theming.themables.IconButtonThemable;
import com.solletix.core.library.theming.themables.RangeSeekBarThemable;
import com.solletix.core.library.theming.themables.SwitchCompatThemable;
import com.solletix.core.library.theming.themables.TabLayoutThemable;
import com.solletix.core.library.theming.themables.TextInputLayoutThemable;
import com.solletix.core.library.theming.themables.TextViewThemable;
import com.solletix.core.library.theming.themables.Themable;
import com.solletix.core.library.theming.themables.ViewThemable;
import com.solletix.core.library.util.ColorStateListUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.TextInputLayout;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.CatalogBrowseView;
import com.solletix.core.views.util.ViewUtils;
import com.jalvilin.solletix.app.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import static com.solletix.core.library.theming.selectors.Selector.Builder.sel;
import static com.solletix.core.library.util.ColorStateListUtils.createCheckedUnchecked;
import static com.solletix.core.library.util.ColorStateListUtils.createDefault;
import static com.solletix.core.library.util.ColorStateListUtils.createEnabledDisabled;

/**
 * Acts as both the rule provider and its own palette: it implements ThemeColors, and getColors
 * returns this instance. Every color a rule uses therefore comes from the getters at the end of
 * the class.
 */
public class VinceStoreTheme extends StoreTheme implements ThemeColors
{
    /**
     * The declaration lambdas read these fields each time they run, not when they are registered,
     * so every rule picks up the typeface loaded here.
     */
    private final Typeface maisonNeueBook;
    private final Typeface maisonNeueMedium;
    private final Typeface maisonNeueBold;

    /**
     * Loads the three typefaces once per theme instance, after the base constructor has run with
     * the same metrics and context.
     */
    public VinceStoreTheme(DisplayMetrics displayMetrics, Context context)
    {
        super(displayMetrics, context);
        // The paths are relative to the app's assets folder. If a file is renamed, this path must
        // change with it.
        this.maisonNeueBook = fontFromAsset(context, "fonts/MaisonNeue-Book.otf");
        this.maisonNeueMedium = fontFromAsset(context, "fonts/MaisonNeue-Medium.otf");
        this.maisonNeueBold = fontFromAsset(context, "fonts/MaisonNeue-Bold.otf");
    }

    @Override
    public void setupBasicThemingRules(final Context context, ThemingEngine engine)
    {
        // The base rules are registered first, and the rules below are added to the same engine
        // after them.
        super.setupBasicThemingRules(context, engine);

        // H_1 to H_5 form a size ladder of 20, 18, 14, 13 and 13, all in the book typeface. Only
        // H_1 turns caps on and only H_2 turns it off; H_3 to H_5 leave caps untouched.
        engine.addRule(H_1, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(20f);
            themable.setAllCaps(true);
            themable.setForegroundColor(textColor1());
        });

        engine.addRule(H_2, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(18f);
            themable.setAllCaps(false);
            themable.setForegroundColor(textColor1());
        });

        engine.addRule(H_3, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(14f);
            themable.setForegroundColor(textColor1());
        });

        engine.addRule(H_4, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(textColor1());
        });

        // Differs from H_4 only in color: textColor2 instead of textColor1.
        engine.addRule(H_5, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(textColor2());
        });

        // For labels.
        engine.addRule(CAPTION_1, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(11f);
            themable.setAllCaps(true);
            themable.setForegroundColor(textColor2());
        });

        // For "OUT OF STOCK" and COUPONS label in pdp.
        engine.addRule(CAPTION_2, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(12f);
            themable.setAllCaps(true);
            themable.setForegroundColor(textColor1());
        });

        // Line spacing is passed as an extra of 0 and a multiplier of 1.5. The message-context
        // rule in setupThemingOverrides uses a multiplier of 1.2 for paragraphs inside that
        // context.
        engine.addRule(PARAGRAPH, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(16f);
            themable.setForegroundColor(textColor1());
            themable.setLineSpacing(0f, 1.5f);
        });

        engine.addRule(FOOTNOTE, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(textColor2());
        });

        // This is the only base text rule that uses the medium typeface, and it adds a letter
        // spacing of 0.04. A later rule on the product_title_h1 class sets the size to 15 again.
        engine.addRule(PRODUCT_TITLE_H_1, themable ->
        {
            themable.setTypeface(maisonNeueMedium);
            themable.setTextSize(15f);
            themable.setForegroundColor(textColor1());
            themable.setLetterSpacing(.04f);
        });

        engine.addRule(PRODUCT_TITLE_H_2, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(14f);
            themable.setForegroundColor(textColor2());
        });

        // The base list label turns caps on and uses a state list built from textColor2 and
        // textColor1. Rules for category tabs, search categories, the cart, the accounts sections
        // and cart totals turn caps off and force textColor1.
        engine.addRule(LIST_ITEM_LABEL, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setForegroundColor(ColorStateListUtils.createDefault(textColor2(), textColor1()));
            themable.setAllCaps(true);
            themable.setTextSize(14f);
        });

        // For product list status label, "New" ans "Sale".
        engine.addRule(SPECIAL_LABEL, themable ->
        {
            // Gives white text on a black background: specialTextColor3 returns white, and the
            // background is the literal Color.BLACK.
            themable.setTypeface(maisonNeueBold);
            themable.setTextSize(13f);
            themable.setAllCaps(true);
            themable.setForegroundColor(specialTextColor3());
            themable.setBackgroundColor(Color.BLACK);
        });

        // For "SHOP CATEGORY" in open/closed state in toc, and stores button under toc - black bg w/ white text.
        engine.addRule(BUTTON_1_1, (ButtonThemable themable) ->
        {
            // The explicit ButtonThemable parameter type gives access to setBackgroundColors and
            // setCornerRadiusDp. The background state list pairs tintColor1 with inactiveColor for
            // the enabled and disabled states.
            themable.setTypeface(maisonNeueBold);
            themable.setTextSize(18f);
            themable.setBackgroundColors(createEnabledDisabled(tintColor1(), inactiveColor()));
            themable.setForegroundColor(specialTextColor3());
            themable.setCornerRadiusDp(0);
        });

        // For toolbar right buttons (such as cart, account ect), and back to category button ("GO TO SWIM")
        engine.addRule(BUTTON_1_2, themable ->
        {
            // emptyStateRules builds on this selector: inside EMPTY_STATE the same buttons also
            // get a 1 dp outline, a ripple and square corners.
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(14f);
            themable.setForegroundColor(tintColor1());
        });

        // For Toc items, category items, login/do you want account text (not link)
        engine.addRule(BUTTON_1_3, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(textColor1());
        });

        // For text strings inside a form (password hint, user agreement link, ect)
        engine.addRule(BUTTON_1_4, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(textColor2());
        });

        // For Next, forgot password, create accounts links
        engine.addRule(BUTTON_2_1, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setForegroundColor(tintColor1());
        });

        // Theme handling in context hierarchy selector below.
        engine.addRule(BUTTON_2_2, (ButtonThemable themable) ->
        {
            // Several context rules add to this selector. In the message context and the product
            // detail action bar it gets size 13, in the accounts form size 14, in the cart item
            // action bar caps off, and in product item views a checked/unchecked color list.
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setForegroundColor(createEnabledDisabled(tintColor1(), inactiveColor()));
            themable.setCornerRadiusDp(0f);
        });

        engine.addRule(BUTTON_2_3, themable ->
        {
            // In the cart context, a later rule on this selector switches to the bold typeface.
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setForegroundColor(specialTextColor1());
        });

        engine.addRule(BUTTON_2_4, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
            themable.setForegroundColor(specialTextColor1());
        });

        engine.addRule(sel(TextInputLayout.class)
                .c(context, R.string.theme_identifier_class_text_input_layout)
                .build(), new Declaration<TextInputLayoutThemable>()
        {
            @Override
            public void call(TextInputLayoutThemable themable)
            {
                // Passes five palette colors by position, so what each one controls depends on the
                // parameter order of TextInputLayoutThemable.setColors.
                // nativeCheckoutOverrideRules adds typeface and size on the same selector without
                // repeating these colors.
                themable.setColors(textColor1(), textColor2(), dividerColor(), tintColor1(), errorColor());
            }
        });

        // The filter rules are registered last in this phase, after the text input rule.
        filterBasicRules(context, engine);
    }

    public int getProductInfoViewReservedHeight()
    {
        // Converts 70 dp through ViewUtils.dpToPx on every call. The value is not cached, so it
        // follows whatever density that helper uses at call time.
        return ViewUtils.dpToPx(70f);
    }

    @Override
    public void setupThemingOverrides(final Context context, ThemingEngine engine)
    {
        // The base class registers its rules before any of the rules in this phase.
        super.setupThemingOverrides(context, engine);

        // Shared by the next two rules, which style the labels and the image views found inside
        // the category tabs.
        final SimpleSelector categoryTabs = Selector.Builder.sel(TabLayout.class)
                .c(context, R.string.theme_identifier_class_category_tabs)
                .build();

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, categoryTabs), themable ->
        {
            themable.setForegroundColor(textColor1());
            themable.setTypeface(maisonNeueBook);
            themable.setAllCaps(false);
        });

        // Only image views that sit inside a category-tabs TabLayout get tintColor1; other
        // AppCompatImageViews are not matched by this selector.
        engine.addRule(new HierarchySelector<>(Selector.Builder.sel(AppCompatImageView.class).build(),
                categoryTabs), themable -> themable.setForegroundColor(tintColor1()));

        engine.addRule(TABS, (TabLayoutThemable themable) ->
        {
            // Tab text uses inactiveColor and textColor1, in the argument order that
            // setTabTextColor defines, while the selected-tab indicator uses tintColor1.
            themable.setTabTextColor(inactiveColor(), textColor1());
            themable.setSelectedTabColor(tintColor1());
        });

        // sel() with no view class matches any view that carries the configuration tab layout
        // identifier. Only TextViews inside such a view get caps off and size 15.
        engine.addRule(new HierarchySelector<>(Selector.Builder.sel(TextView.class).build(),
                sel().c(context, R.string.theme_identifier_class_configuration_tab_layout).build()),
            new Declaration<TextViewThemable>()
        {
            @Override
            public void call(TextViewThemable themable)
            {
                themable.setAllCaps(false);
                themable.setTextSize(15f);
            }
        });

        // Matches by class identifier alone, so any view type tagged product_title_h1 gets size
        // 15.
        engine.addRule(sel().c(context, R.string.theme_identifier_class_product_title_h1).build(),
                themable -> themable.setTextSize(15f));

        // Reused by two rules, the plain current-price rule and the discounted one, so both stay
        // tied to the same style class.
        final Integer currentPriceStyleClassId = R.string.price_pair_current_price_label;

        // Rule for a price in PLP and PDP
        engine.addRule(sel().c(context, currentPriceStyleClassId).build(), themable ->
        {
            // The plain current price sets no color, so its color comes from any other rule that
            // matches it. Price labels use setPadding with a top value of 8, not the setPaddingDp
            // used for the cart totals.
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setLetterSpacing(0f);
            themable.setPadding(0, 8, 0, 0);
        });

        engine.addRule(sel().c(context, R.string.price_pair_original_price_label).build(), themable ->
        {
            // The original price is struck through in textColor1. Its size, spacing and padding
            // match the current price, so the two labels line up.
            themable.setTypeface(maisonNeueBook);
            themable.setForegroundColor(textColor1());
            themable.setStrikethrough(true);
            themable.setTextSize(15f);
            themable.setLetterSpacing(0f);
            themable.setPadding(0, 8, 0, 0);
        });

        // This selector lists two identifiers, the price class and the discounted state, so it
        // matches only a label that carries both. That label is drawn in errorColor.
        engine.addRule(sel().c(context, currentPriceStyleClassId, R.string.theme_identifier_state_discounted_price).build(), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setForegroundColor(errorColor());
            themable.setTextSize(15f);
            themable.setLetterSpacing(0f);
            themable.setPadding(0, 8, 0, 0);
        });

        engine.addRule(CART_BUTTON, (CartButtonThemable themable) ->
        {
            // The badge text padding is given in dp as four values, two of them fractional: 0.8
            // and 0.5.
            themable.setBadgeColor(tintColor1());
            themable.setBadgeTextPaddingDp(0.8f, 0, 0, .5f);
        });

        // Used again at the catalog browse title rule, so that nested selector matches exactly the
        // TextViews styled here.
        final Integer contextTopBarId = R.string.theme_identifier_context_top_bar;

        engine.addRule(
            new HierarchySelector<>(
                    Selector.Builder.sel(TextView.class).build(),
                    sel().c(context, contextTopBarId).build()),
                new Declaration()
        {
            //TODO - consider adding this as a rule that goes from Themable -> View?
            @Override
            public void call(Themable themable)
            {
                // TextViews in the top bar get no caps, a letter spacing of 0.1, and size 16. The
                // catalog browse rule later turns caps back on for top bars inside a
                // CatalogBrowseView.
                themable.setAllCaps(false);
                themable.setLetterSpacing(.1f);
                themable.setTextSize(16f);
                themable.setTypeface(maisonNeueBook);
            }
        });

        // One context selector shared by the H_2, PARAGRAPH and BUTTON_2_2 rules that follow.
        final SimpleSelector inMessageSel = sel().c(context, R.string.theme_identifier_context_message).build();

        engine.addRule(new HierarchySelector<>(H_2, inMessageSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(18f);
            themable.setForegroundColor(textColor1());
        });

        engine.addRule(new HierarchySelector<>(PARAGRAPH, inMessageSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(16f);
            themable.setForegroundColor(textColor1());
            themable.setLineSpacing(0, 1.2f);
        });

        // Touches only typeface and size, so BUTTON_2_2's enabled/disabled foreground list from
        // the basic rule is not changed by this declaration.
        engine.addRule(new HierarchySelector<>(BUTTON_2_2, inMessageSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
        });

        final SimpleSelector in_h2 = sel().c(context, R.string.theme_identifier_class_h2).build();

        final SimpleSelector textToolbarSel = Selector.Builder.sel(TextToolbar.class).build();

        // Matches views tagged with the h2 class that sit inside a TextToolbar, and sets them to
        // size 16 with caps off.
        engine.addRule(new HierarchySelector<>(in_h2, textToolbarSel), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setAllCaps(false);
                themable.setTextSize(16f);
            }
        });

        // Matches by view id, not by style class, and only when the view is a TextView.
        engine.addRule(sel(TextView.class)
                .id(context, R.string.theme_identifier_id_accounts_login_terms_and_conditions_label)
                .build(), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setTextSize(14f);
                themable.setForegroundColor(textColor1());
            }
        });

        engine.addRule(sel().c(context, R.string.theme_identifier_class_button2_3).build(), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setForegroundColor(createEnabledDisabled(tintColor1(), inactiveColor()));
        });

        // Avatar initials are white caps at size 20. The color is the literal Color.WHITE, not a
        // palette getter.
        engine.addRule(sel().id(context, R.string.theme_identifier_id_avatar_initials_text_view).build(),
                new Declaration<ViewThemable<View>>()
        {
            @Override
            public void call(ViewThemable<View> themable)
            {
                themable.setForegroundColor(Color.WHITE);
                themable.setTypeface(maisonNeueBook);
                themable.setTextSize(20f);
                themable.setAllCaps(true);
            }
        });

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, sel().c(context, R.string.theme_identifier_search_categories).build()),
                new Declaration<ViewThemable<View>>()
        {
            @Override
            public void call(ViewThemable<View> themable)
            {
                themable.setTypeface(maisonNeueBook);
                themable.setForegroundColor(textColor1());
                themable.setAllCaps(false);
                themable.setTextSize(14f);
            }
        });

        // Requires both the AppCompatImageView type and the back-button class, so other views
        // tagged as back buttons are left alone.
        engine.addRule(sel(AppCompatImageView.class).c(context, R.string.theme_identifier_class_back_button).build(),
                themable -> themable.setForegroundColor(tintColor1()));

        // H_1 inside a homewall tile takes titleBarColor, which is white. The lookbook tile rule
        // further down does the same.
        engine.addRule(new HierarchySelector<>(H_1,
                sel().c(context, R.string.theme_identifier_class_homewall_tile).build()),
                themable -> themable.setForegroundColor(titleBarColor()));

        // Each helper registers more rules on the same engine, so this call order is the order in
        // which their rules are added.
        bottomCategoryPanelRules(context, engine);
        detailViewThemingRules(context, engine);
        configurationSheetRules(context, engine);
        cartRules(context, engine);
        accountsOverrideRules(context, engine);
        webviewRules(context, engine);
        snackbarThemingRules(context, engine);
        emptyStateRules(engine);
        nativeCheckoutOverrideRules(context, engine);
        filterOverrideRules(context, engine);
        orderHistoryRules(context, engine);

         // Secondary titles are all caps at size 10.
         engine.addRule(sel().c(context, R.string.theme_identifier_class_vince_secondary_title).build(), themable ->
         {
             themable.setAllCaps(true);
             themable.setTextSize(10f);
         });

        // The top padding is negative (-8), while the other sides are 0.
        engine.addRule(sel().c(context, R.string.theme_identifier_class_delivery_message_label).build(), themable -> themable.setPadding(0, -8, 0, 0));

        // This selector nests a hierarchy selector as its child. The rule below therefore needs
        // three levels to match: a TextView, inside a view tagged with the top bar context, inside
        // a CatalogBrowseView.
        final HierarchySelector catalogBrowseViewTitles = new HierarchySelector<>(
                sel(TextView.class).build(),
                sel().c(context, contextTopBarId).build());

        //This is to capitalize the title labels in browse view.
        engine.addRule(new HierarchySelector<>(
                catalogBrowseViewTitles, sel(CatalogBrowseView.class).build()),
                themable -> themable.setAllCaps(true));

        //TODO - this rule isn't really specific enough.
        final SimpleSelector lookbookTitleSel = sel().c().c(context, R.string.theme_identifier_class_lookbooks_tile).build();
        // Gives H_1 inside a lookbook tile the same titleBarColor as H_1 inside a homewall tile.
        engine.addRule(new HierarchySelector<>(H_1, lookbookTitleSel),
                themable -> themable.setForegroundColor(titleBarColor()));

        engine.addRule(new HierarchySelector<>(BUTTON_2_2,
                sel().c(context, R.string.theme_identifier_class_product_item_view).build()),
                new Declaration<ButtonThemable>()
        {
            @Override
            public void call(ButtonThemable themable)
            {
                // The checked state is Color.BLACK and the unchecked state is the opaque literal
                // 0xFF787878, both set directly rather than taken from the palette.
                themable.setForegroundColor(createCheckedUnchecked(Color.BLACK, 0xFF787878));
            }
        });

        // Footnotes inside the accounts form shrink to size 10 in textColor1.
        engine.addRule(new HierarchySelector<>(
                sel().c(context, R.string.theme_identifier_class_footnote).build(),
                sel().c(context, R.string.theme_identifier_context_accounts_form).build()),
                themable ->
                {
                    themable.setTextSize(10f);
                    themable.setForegroundColor(textColor1());
                });
    }

    /**
     * The three Integer ids are built into new selectors at each use, so every rule here matches
     * by class identifier inside an order history container.
     */
    private void orderHistoryRules(Context context, ThemingEngine engine)
    {
        final Integer h_3 = R.string.theme_identifier_class_h3;
        final Integer orderHistoryListView = R.string.theme_identifier_order_history_list_view;
        final Integer footnote = R.string.theme_identifier_class_footnote;

        engine.addRule( new HierarchySelector<>(
                sel().c(context, h_3).build(), sel().c(context, orderHistoryListView).build()),
                themable -> themable.setTypeface(maisonNeueBold));

        engine.addRule(new HierarchySelector<>(
                sel().c(context, footnote).build(), sel().c(context, orderHistoryListView).build()),
                themable -> themable.setForegroundColor(textColor1()));

        // Footnotes in the order summary bottom stack use inactiveColor, while footnotes in the
        // order history list view use textColor1.
        engine.addRule(new HierarchySelector<>(
                sel().c(context, footnote).build(), sel().c(context, R.string.theme_identifier_order_summary_bottom_stack).build()),
                themable -> themable.setForegroundColor(inactiveColor()));

        final Integer orderHistoryDetailView = R.string.theme_identifier_order_history_detail_view;

        // Two declarations target this same hierarchy selector, one for the bold typeface and one
        // for size 15. Together they give h3 text in the detail view bold at size 15.
        engine.addRule( new HierarchySelector<>(sel().c(context, h_3).build(), sel().c(context, orderHistoryDetailView).build()),
                themable -> themable.setTypeface(maisonNeueBold));

        engine.addRule( new HierarchySelector<>(sel().c(context, h_3).build(), sel().c(context, orderHistoryDetailView).build()),
                themable -> themable.setTextSize(15f));

        // The content context gets a menuBarColor1 background, and the list view gets
        // formsBackgroundColor, a getter not declared in this class.
        engine.addRule( sel().c(context, R.string.theme_identifier_context_order_history_content).build(),
                themable -> themable.setBackgroundColor(menuBarColor1()));

        engine.addRule( sel().c(context, orderHistoryListView).build(),
                themable -> themable.setBackgroundColor(formsBackgroundColor()));
    }

    /**
     * Called from the basic phase. The parameter is the same ThemingEngine, named ruler here.
     */
    private void filterBasicRules(Context context, ThemingEngine ruler)
    {
        ruler.addRule(FILTER_BUTTON, (FilterButtonThemable themable) ->
        {
            themable.setForegroundColor(tintColor1());
            // The filter button has a nested icon button themable, which is styled separately.
            // Both the filter and the icon get tintColor1, and the icon also gets square corners
            // and 8 dp item spacing.
            IconButtonThemable iconButtonThemable = themable.getIconButtonThemable();
            iconButtonThemable.setCornerRadiusDp(0f);
            iconButtonThemable.setTypeface(maisonNeueBook);
            iconButtonThemable.setItemSpacingDp(8);
            iconButtonThemable.setForegroundColor(tintColor1());
        });

        ruler.addRule(sel().c(context, R.string.theme_identifier_class_filter_header).build(), themable ->
        {
            themable.setForegroundColor(textColor1());
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(14f);
        });

        // Matches only RangeSeekBar views that also carry the range seekbar class. The thumb state
        // list uses tintColor1 for its first two colors and inactiveColor for the third.
        ruler.addRule(sel(RangeSeekBar.class).c(context, R.string.theme_identifier_class_range_seekbar).build(),
                (RangeSeekBarThemable themable) ->
        {
            themable.setForegroundColor(tintColor1());
            themable.setBarColors(dividerColor(), tintColor1());
            themable.setThumbColor(RangeSeekBar.createThumbStateList(tintColor1(), tintColor1(), inactiveColor()));
            themable.setTypeface(maisonNeueBook);
        });
    }

    /**
     * Called late in the override phase. The selected variants below add a state identifier to a
     * class, so they match only views that carry both.
     */
    private void filterOverrideRules(Context context, ThemingEngine ruler)
    {
        final Integer sorting = R.string.theme_identifier_class_sorting_spinner_item;
        final Integer isSelected = R.string.theme_identifier_state_selected;
        final Integer button1withThreeStyling = R.string.theme_identifier_class_button1_3;

        // Default sorting items use textColor2. The selected rule below is identical except for
        // textColor1.
        ruler.addRule(sel().c(context, sorting).build(), new Declaration<TextViewThemable>()
        {
            @Override
            public void call(TextViewThemable themable)
            {
                themable.setTypeface(maisonNeueBook);
                themable.setTextSize(13f);
                themable.setForegroundColor(textColor2());
                themable.setAllCaps(false);
            }
        });

        ruler.addRule(sel().c(context, sorting, isSelected).build(), new Declaration<TextViewThemable>()
        {
            @Override
            public void call(TextViewThemable themable)
            {
                themable.setTypeface(maisonNeueBook);
                themable.setTextSize(13f);
                themable.setForegroundColor(textColor1());
                themable.setAllCaps(false);
            }
        });

        // An outlined button: menuBarColor1 fill, a 1 dp stroke in inactiveColor, and square
        // corners. When selected, the next rule changes only the fill, to tintColor1.
        ruler.addRule(sel().c(context, button1withThreeStyling).build(), new Declaration<ButtonThemable>()
        {
            @Override
            public void call(ButtonThemable themable)
            {
                themable.setBackgroundColor(menuBarColor1());
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(inactiveColor()));
                themable.setCornerRadiusDp(0f);
            }
        });

        ruler.addRule(sel()
                        .c(context, button1withThreeStyling, isSelected)
                        .build(),
                new Declaration<ButtonThemable>()
                {

                    @Override
                    public void call(ButtonThemable themable)
                    {
                        themable.setBackgroundColor(tintColor1());
                    }
                });
    }

    private void detailViewThemingRules(final Context context, ThemingEngine engine)
    {
        // The product detail top bar gets a menuBarColor3 background. That getter returns the same
        // opaque value as tintColor3.
        engine.addRule(
                sel().c(context, R.string.theme_identifier_context_product_detail_top_bar).build(),
                themable -> themable.setBackgroundColor(menuBarColor3()));

        final SimpleSelector contextProductDetailActionBarSel =
                sel().c(context, R.string.theme_identifier_context_product_detail_action_bar).build();

        engine.addRule(new HierarchySelector<>(BUTTON_2_2, contextProductDetailActionBarSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(13f);
        });

        // The buy configuration button gets a 1 dp stroke whose state list uses dividerColor for
        // both of its states, so the stroke color does not change between them.
        engine.addRule(sel(Button.class).c(context, R.string.buy_product_configuration_button).build(), (ButtonThemable themable) ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setBackgroundStrokeDp(1, ColorStateListUtils.createEnabledFilled(dividerColor(), dividerColor()));
        });

        engine.addRule(sel().c(context, R.string.theme_identifier_class_description_row_text).build(), themable ->
        {
            themable.setAllCaps(false);
            themable.setTextSize(15f);
        });

        // This selector uses .id, unlike most context selectors here, which use .c.
        final SimpleSelector notifyMePopoverSel =
                sel().id(context, R.string.theme_identifier_context_notify_me_popover).build();

        engine.addRule(new HierarchySelector<>(H_2, notifyMePopoverSel), themable ->
        {
            themable.setTypeface(maisonNeueMedium);
        });
    }

    /**
     * Three selectors share the configurable item option class: plain, sold out (class plus
     * sold-out state) and selected (class plus selected state).
     */
    private void configurationSheetRules(Context context, ThemingEngine engine)
    {
        final SimpleSelector configurableItemOptionSel = sel().c(context, R.string.theme_identifier_class_configurable_item_option).build();

        final SimpleSelector configurableItemOptionIsSoldOutSel = sel().c(context,
                R.string.theme_identifier_class_configurable_item_option,
                R.string.theme_identifier_state_product_configurable_item_view_sold_out).build();

        final SimpleSelector configurableItemOptionSelectedSel = sel().c(context,
                R.string.theme_identifier_class_configurable_item_option,
                R.string.theme_identifier_state_selected).build();

        engine.addRule(new HierarchySelector<>(PRIMARY_LABEL, configurableItemOptionSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setForegroundColor(textColor1());
            themable.setAllCaps(false);
        });

        // A sold-out option's primary label switches to textColor2. It keeps size 15, so the text
        // changes color but not size.
        engine.addRule(new HierarchySelector<>(PRIMARY_LABEL, configurableItemOptionIsSoldOutSel), themable ->
        {
            themable.setForegroundColor(textColor2());
            themable.setTextSize(15f);
        });

        engine.addRule(
                sel().c(context, R.string.theme_identifier_class_vince_availability_message).build(),
                themable ->
                {
                    themable.setForegroundColor(textColor2());
                    themable.setTextSize(13f);
                });

        // A selected option's primary label is drawn bold in textColor1.
        engine.addRule(new HierarchySelector<>(PRIMARY_LABEL, configurableItemOptionSelectedSel),
                themable ->
                {
                    themable.setForegroundColor(textColor1());
                    themable.setTypeface(maisonNeueBold);
                });
    }

    private void bottomCategoryPanelRules(Context context, ThemingEngine engine)
    {
        engine.addRule(BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT, themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(15f);
            themable.setAllCaps(false);
            // The tab text color list is built from textColor1 and specialTextColor3, which return
            // black and white.
            themable.setForegroundColor(createDefault(textColor1(), specialTextColor3()));
        });

        engine.addRule(BOTTOM_CATEGORY_NAVIGATION_TABS, (TabLayoutThemable themable) ->
        {
            themable.setSelectedTabColor(tintColor1());
        });

        final SimpleSelector tooltipSel = sel().c(context, R.string.theme_identifier_class_tooltip).build();

        // H_3 inside a tooltip is white, bold and size 17.
        engine.addRule(new HierarchySelector<>(H_3, tooltipSel), themable ->
        {
            themable.setTypeface(maisonNeueBold);
            themable.setTextSize(17f);
            themable.setForegroundColor(specialTextColor3());
        });
    }

    private void cartRules(final Context context, ThemingEngine engine)
    {
        // Dialog backgrounds use menuBarColor2.
        engine.addRule(DIALOG, new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setBackgroundColor(menuBarColor2());
            }
        });

        final SimpleSelector viewSituationCartItem = sel().c(context, R.string.theme_identifier_class_view_situation_cart_item).build();

        engine.addRule(new HierarchySelector<>(PRODUCT_TITLE_H_1, viewSituationCartItem), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setTextSize(15f);
            }
        });

        engine.addRule(new HierarchySelector<>(FOOTNOTE, viewSituationCartItem), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setAllCaps(false);
                themable.setLineSpacing(0f, 1.5f);
            }
        });

        // Quantity text is white on a tintColor1 background tint, and the color is set through
        // setBackgroundTint, not setBackgroundColor.
        engine.addRule(sel().id(context, R.string.theme_identifier_id_quantity_dialog_quantity_text).build(), themable ->
        {
            themable.setBackgroundTint(tintColor1());
            themable.setForegroundColor(Color.WHITE);
            themable.setTypeface(maisonNeueBook);
        });

        final SimpleSelector cartItemActionBarSel = sel().c(context, R.string.theme_identifier_class_cart_item_action_bar).build();

        engine.addRule(new HierarchySelector<>(BUTTON_2_2, cartItemActionBarSel), themable -> themable.setAllCaps(false));

        // Requires both the IconButton type and the quantity button class.
        engine.addRule(sel(IconButton.class).c(context, R.string.theme_identifier_class_quantity_button).build(), themable ->
        {
            themable.setForegroundColor(textColor1());
            themable.setTextSize(15f);
        });

        engine.addRule(DIALOG_BUTTON, themable -> themable.setForegroundColor(textColor1()));

        final Integer promotionCardViewClassId = R.string.theme_identifier_class_promotion_card_view;

        engine.addRule(new HierarchySelector<>(PRODUCT_TITLE_H_1, sel().c(context, promotionCardViewClassId).build()), themable ->
        {
            themable.setTypeface(maisonNeueBold);
        });

        engine.addRule(new HierarchySelector<>(PARAGRAPH, sel().c(context, promotionCardViewClassId).build()), themable ->
        {
            themable.setTextSize(15f);
        });

        final SimpleSelector tabsSel = sel().c(context, R.string.theme_identifier_class_tabs).build();

        final SimpleSelector cartConfigurationPopoverSel =
                sel().c(context, R.string.theme_identifier_context_cart_configuration_popover).build();

        // Tabs inside the cart configuration popover use the medium typeface and textColor1.
        engine.addRule(new HierarchySelector<>(tabsSel, cartConfigurationPopoverSel), themable ->
        {
            themable.setTypeface(maisonNeueMedium);
            themable.setForegroundColor(textColor1());
        });

        final Integer cartConfigContextId = R.string.theme_identifier_context_cart;

        engine.addRule(new HierarchySelector<>(BUTTON_2_3, sel().c(context, cartConfigContextId).build()), themable ->
        {
            themable.setTypeface(maisonNeueBold);
        });

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, sel().c(context, cartConfigContextId).build()),
                themable ->
                {
                    themable.setForegroundColor(textColor1());
                    themable.setAllCaps(false);
                });

        // The totals rules are registered last within the cart rules.
        cartTotalsRules(context, engine);
    }

    private void cartTotalsRules(Context context, ThemingEngine engine)
    {
        // Secondary lines and primary lines share caps off, textColor1, size 15 and zero letter
        // spacing. Primary lines add the bold typeface and an 8 dp top padding.
        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, CART_SECONDARY_LINES), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setAllCaps(false);
                themable.setForegroundColor(textColor1());
                themable.setTextSize(15f);
                themable.setLetterSpacing(0f);
            }
        });

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, CART_PRIMARY_LINES), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setPaddingDp(0, 8, 0, 0);
                themable.setTypeface(maisonNeueBold);
                themable.setAllCaps(false);
                themable.setForegroundColor(textColor1());
                themable.setTextSize(15);
                themable.setLetterSpacing(0f);
            }
        });
    }

    private void accountsOverrideRules(final Context context, ThemingEngine engine)
    {
        engine.addRule(sel(SwitchCompat.class).build(), (SwitchCompatThemable themable) ->
        {
            // The thumb uses tintColor1 in both states. The track uses tintColor1 with alpha 127
            // when checked: black 0xFF000000 becomes 0x7F000000, about 50% opacity (127/255). When
            // unchecked it uses inactiveColor.
            themable.setThumbColor(createCheckedUnchecked(tintColor1(), tintColor1()));
            themable.setTrackColor(createCheckedUnchecked(ColorUtils.setAlphaComponent(tintColor1(), 127), inactiveColor()));
        });

        final SimpleSelector accountsListItem = sel().c(context, R.string.theme_identifier_class_toc_section).build();

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, accountsListItem), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setForegroundColor(textColor1());
            themable.setAllCaps(false);
        });

        // Matches only views that carry both the footnote and section header classes, and turns
        // caps off for them.
        engine.addRule(sel().c(context, R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_section_header).build(),
                themable ->
                {
                    themable.setAllCaps(false);
                });

        final HierarchySelector componentTableRowImage = new HierarchySelector<>(
                sel(AppCompatImageView.class).build(),
                sel().c(context, R.string.theme_identifier_context_accounts).build());

        final SimpleSelector componentTableRow = sel().c(context, R.string.theme_identifier_class_component_table_row).build();

        // Three levels: an image view inside the accounts context, inside a component table row.
        // Those images get tintColor2.
        engine.addRule(new HierarchySelector<>(componentTableRowImage, componentTableRow),
                themable -> themable.setForegroundColor(tintColor2()));

        final SimpleSelector accountsMainHeaderSel = sel().c(context, R.string.theme_identifier_context_accounts_main_header).build();

        // The header background is tintColor1 (black). The toolbar rule below sets Color.WHITE
        // text inside that header.
        engine.addRule(accountsMainHeaderSel, themable -> themable.setBackgroundColor(tintColor1()));

        engine.addRule(new HierarchySelector<>(
                sel(Toolbar.class).c(context, R.string.theme_identifier_context_top_bar).build(),
                accountsMainHeaderSel), themable ->
        {
           themable.setTypeface(maisonNeueBook);
            themable.setForegroundColor(Color.WHITE);
        });

        engine.addRule(new HierarchySelector<>(H_2, accountsMainHeaderSel), themable ->
        {
            themable.setAllCaps(true);
        });

        final SimpleSelector accountsFormSel = sel().c(context, R.string.theme_identifier_context_accounts_form).build();

        engine.addRule(new HierarchySelector<>(BUTTON_2_2, accountsFormSel), themable ->
        {
            themable.setTypeface(maisonNeueBook);
            themable.setTextSize(14);
        });

        // Requires both the list item context and the table row button class on the same view.
        final SimpleSelector accountsListItemSel = sel().c(
                context,
                R.string.theme_identifier_context_list_item,
                R.string.theme_identifier_class_component_table_row_button).build();

        engine.addRule(new HierarchySelector<>(LIST_ITEM_LABEL, accountsListItemSel), themable ->
        {
            themable.setAllCaps(false);
            themable.setLetterSpacing(0f);
        });

        final SimpleSelector spinnerSel = sel().c(context, R.string.theme_identifier_class_spinner_item).build();

        // Spinner items get a state list built from textColor2 and textColor1, the same pair that
        // the base LIST_ITEM_LABEL rule uses.
        engine.addRule(spinnerSel, new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setForegroundColor(ColorStateListUtils.createDefault(textColor2(), textColor1()));
            }
        });
    }

    private void snackbarThemingRules(final Context context, ThemingEngine engine)
    {
        engine.addRule(sel().c(context, R.string.theme_identifier_snackbar_context).build(), new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                // Removes all padding from the snackbar context view.
                themable.setPadding(0, 0, 0, 0);
            }
        });

        engine.addRule(sel().c(context, R.string.theme_identifier_snackbar_text).build(), themable -> themable
                .setForegroundColor(Color.WHITE));

        engine.addRule(sel().c(context, R.string.theme_identifier_snackbar_action_button).build(), themable -> themable
                .setForegroundColor(specialTextColor3()));
    }

    private void webviewRules(final Context context, ThemingEngine engine)
    {
        // Web content is themed through CSS themables, which are no view themables, so these
        // declarations take any Themable.
        // Rule applied for fullscreen webviews when omitting the R.string.vince_theme_identifier_webview_master_id
        engine.addRule(sel().c(context, R.string.theme_identifier_class_body, R.string.theme_identifier_webview_content).build(),
                (Declaration) (Themable themable) ->
                {
                    // Web content is matched by two class identifiers, body and webview content,
                    // and gets book typeface with a line spacing multiplier of 1.5.
                    themable.setLineSpacing(0, 1.5f);
                    themable.setTypeface(maisonNeueBook);
                });

        // Matches only webview content that also carries the master id identifier, and sets size
        // 13, no caps and textColor2.
        engine.addRule(sel().c(context,
                R.string.vince_theme_identifier_webview_master_id,
                R.string.theme_identifier_webview_content).build(),
                (Declaration) (Themable themable) ->
                {
                    themable.setAllCaps(false);
                    themable.setTypeface(maisonNeueBook);
                    themable.setTextSize(13f);
                    themable.setForegroundColor(textColor2());
                });
    }

    private void emptyStateRules(ThemingEngine engine)
    {
        engine.addRule(new HierarchySelector<>(BUTTON_1_2, EMPTY_STATE), new Declaration<ButtonThemable>()
        {
            @Override
            public void call(ButtonThemable themable)
            {
                // Inside EMPTY_STATE the button gets a 1 dp tintColor1 outline, square corners,
                // and a ripple in rippleColor with a radius argument of 0.
                themable.setBackgroundStrokeDp(1, ColorStateList.valueOf(tintColor1()));
                themable.setCornerRadiusDp(0);
                themable.setForegroundColor(tintColor1());
                themable.setBackgroundRippleDp(rippleColor(), 0);
            }
        });
    }

    private void nativeCheckoutOverrideRules(Context context, ThemingEngine engine)
    {
        // Card headers are bold, size 16, in textColor1.
        engine.addRule(CARD_HEADER, new Declaration()
        {
            @Override
            public void call(Themable themable)
            {
                themable.setTypeface(maisonNeueBold);
                themable.setTextSize(16);
                themable.setForegroundColor(textColor1());
            }
        });

        // Same selector as the text input rule in the basic phase, with typeface and size added to
        // the colors set there.
        engine.addRule(sel(TextInputLayout.class).c(context, R.string.theme_identifier_class_text_input_layout).build(),
                new Declaration<TextInputLayoutThemable>()
        {
            @Override
            public void call(TextInputLayoutThemable themable)
            {
                themable.setTypeface(maisonNeueBook);
                themable.setTextSize(14);
            }
        });

        engine.addRule(new HierarchySelector<>(
                        PARAGRAPH,
                        sel().c(context, R.string.theme_identifier_class_checkout_summary).build()
                ),
                new Declaration<ViewThemable<View>>()
                {
                    @Override
                    public void call(ViewThemable<View> themable)
                    {
                        themable.setTypeface(maisonNeueBook);
                        themable.setTextSize(14);
                        themable.setForegroundColor(textColor1());
                    }
                });

        final SimpleSelector footNote = sel().c(context, R.string.theme_identifier_class_footnote).build();

        // Primary labels inside the checkout content get book typeface, size 14, caps off and
        // textColor1.
        engine.addRule(new HierarchySelector<>(
                        sel().c(context, R.string.theme_identifier_modifier_primary_label).build(),
                        sel().c(context, R.string.theme_identifier_context_checkout_content).build()),
                new Declaration<ViewThemable<View>>()
                {
                    @Override
                    public void call(ViewThemable<View> themable)
                    {
                        themable.setAllCaps(false);
                        themable.setTypeface(maisonNeueBook);
                        themable.setTextSize(14);
                        themable.setForegroundColor(textColor1());
                    }
                });

        // Requires both the AppCompatRadioButton type and the list item radio class. The checked
        // color is tintColor1 and the unchecked color is inactiveColor.
        engine.addRule(
                sel(AppCompatRadioButton.class).c(context, R.string.theme_identifier_class_list_item_radio).build(),
                new Declaration()
                {
                    @Override
                    public void call(Themable themable)
                    {
                        themable.setForegroundColor(createCheckedUnchecked(tintColor1(), inactiveColor()));
                    }
                });

        engine.addRule(new HierarchySelector<>(
                        footNote,
                        sel().c(context, R.string.theme_identifier_context_checkout_content).build()),
                new Declaration<ViewThemable<View>>()
                {
                    @Override
                    public void call(ViewThemable<View> themable)
                    {
                        themable.setTypeface(maisonNeueBook);
                        themable.setTextSize(12);
                        themable.setForegroundColor(textColor2());
                        themable.setAllCaps(false);
                    }
                });

        // Anything tagged with the switch class gets the same checked/unchecked pair as the radio
        // buttons above.
        engine.addRule(
                sel().c(context, R.string.theme_identifier_class_switch).build(),
                themable -> themable.setForegroundColor(createCheckedUnchecked(tintColor1(), inactiveColor())));

        final SimpleSelector paragraphSel = sel().c(context, R.string.theme_identifier_class_paragraph).build();
        final SimpleSelector checkoutCouponsSel = sel().c(context, R.string.theme_identifier_class_checkout_coupons).build();

        engine.addRule(new HierarchySelector<>(paragraphSel, checkoutCouponsSel), new Declaration<ViewThemable<View>>()
        {
            @Override
            public void call(ViewThemable<View> themable)
            {
                themable.setTypeface(maisonNeueBook);
                themable.setTextSize(14);
                themable.setForegroundColor(textColor2());
            }
        });

        // Disabled views inside checkout coupons get the same typeface, size and color as coupon
        // paragraphs, so a disabled coupon line looks like a normal coupon line.
        engine.addRule(new HierarchySelector<>(
                        sel().c(context, R.string.theme_identifier_state_disabled).build(),
                        checkoutCouponsSel),
                new Declaration<ViewThemable<View>>()
                {
                    @Override
                    public void call(ViewThemable<View> themable)
                    {
                        themable.setTypeface(maisonNeueBook);
                        themable.setTextSize(14);
                        themable.setForegroundColor(textColor2());
                    }
                });
    }

    public boolean shouldUseDrawable(@StringRes int imageAssetId)
    {
        // Defers to the base decision, then forces false for the buy button icon. For example, if
        // the base returns true for asset_buy_button_icon, this method still returns false; every
        // other id returns exactly what the base returns.
        return super.shouldUseDrawable(imageAssetId) && imageAssetId != R.string.asset_buy_button_icon;
    }

    public ThemeColors getColors()
    {
        // Returns this instance, so callers read colors from the getters below.
        return this;
    }

    public float getCornerRadiusFactor()
    {
        // Always 0, which matches the square corners (setCornerRadiusDp(0)) that many rules set.
        return 0f;
    }

    public int textColor1()
    {
        // Each palette getter returns a fixed opaque ARGB int. textColor1, specialTextColor1 and
        // tintColor1 all return black but are separate methods, so changing one does not change
        // the others.
        return Color.BLACK;
    }

    public int textColor2()
    {
        return 0xff999999;
    }

    public int errorColor()
    {
        return 0xffb2595c;
    }

    public int specialTextColor3()
    {
        return Color.WHITE;
    }

    public int specialTextColor2()
    {
        return 0xff666666;
    }

    public int specialTextColor1()
    {
        return Color.BLACK;
    }

    public int tintColor1()
    {
        // tintColor1 is used throughout the rules, for button text, outlines, selected fills,
        // badges, the seek bar and the accounts header.
        return Color.BLACK;
    }

    public int tintColor2()
    {
        return 0xff666666;
    }

    public int tintColor3()
    {
        return 0xfff2f2f2;
    }

    public int statusBarColor()
    {
        return 0xffcccccc;
    }

    public int dividerColor()
    {
        return 0xffe1e1e1;
    }

    public int rippleColor()
    {
        return 0xfff0f0f0;
    }

    public int menuBarColor1()
    {
        return Color.WHITE;
    }

    public int menuBarColor2()
    {
        return Color.WHITE;
    }

    public int menuBarColor3()
    {
        return 0xfff2f2f2;
    }

    public int titleBarColor()
    {
        return Color.WHITE;
    }

    public int popoverBackgroundColor()
    {
        return Color.WHITE;
    }

    public int productBackgroundColor()
    {
        return Color.WHITE;
    }

    public int inactiveColor()
    {
        // inactiveColor is paired with tintColor1 in the enabled/disabled and checked/unchecked
        // state lists. It also styles the tab text, the outline stroke and the order summary
        // footnotes.
        return 0xffc5c5c5;
    }
}
