/*
 * Builds the accounts main screen as one vertical stack. From top to bottom it holds a primary
 * account card, a loyalty banner, a secondary card, the content pages section, a logout card and
 * an app version footnote. AccountsMainViewModel.State decides whether each part and each row is
 * built at all. Clickable rows are registered in a ChildMap under fixed string ids. The static
 * click methods look up the same ids on a FormComponentHostView to get click streams. Only
 * contentPageItemClicks needs the built instance, because it reads the content page section back
 * out of that map.
 */
package com.solletix.core.viewmodels.accounts;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.components.ChildMap;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentLayoutBuilder;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.CompositeComponent;
import com.solletix.core.library.components.specs.ImageSpec;
import com.solletix.core.library.components.specs.LoyaltyBannerComponent;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.components.specs.TextComponent;
import com.solletix.core.library.components.specs.composite.CardComponent;
import com.solletix.core.library.components.specs.composite.TableRowComponent;
import com.solletix.core.library.components.specs.composite.TableSectionComponent;
import com.solletix.core.library.components.specs.composite.ViewIdComponent;
import com.solletix.core.library.components.specs.composite.ViewIdComponentKt;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.util.C;

import java.util.List;

import rx.Observable;

public class AccountsMainContentComponent extends CompositeComponent<AccountsMainContentComponent, StackLayoutComponent, LinearLayout> {
    /**
     * Each id is used both as the row component's own id and as its ChildMap key, and the click
     * methods look it up again. Changing one string therefore changes every side at once. The
     * store locator string differs from its constant name, but only the string value is ever
     * compared.
     */
    private static final String logoutRowId = "AccountsMainComponent::logoutRowId";
    private static final String yourAccountRowId = "AccountsMainComponent::yourAccountRowId";
    private static final String settingsRowId = "AccountsMainComponent::settingsRowId";
    private static final String favoritesRowId = "AccountsMainComponent::favoritesRowId";
    private static final String loyaltyBannerId = "AccountsMainComponent::loyaltyBannerId";
    private static final String loyaltyVouchersRowId = "AccountsMainComponent::loyaltyVouchersRowId";
    private static final String orderHistoryRowId = "AccountsMainComponent::orderHistoryRowId";
    private static final String storeLocatorRowId = "AccountsMainComponent::storeLocatorId";
    private static final String contentPageSectionId = "AccountsMainComponent::contentPageSectionId";


    // Child components registered by id, used to look them up later (e.g. the content page section for its item clicks)
    private ChildMap childMap;

    /**
     * Private, so instances only come from create, which fills the map before wrapping the stack.
     */
    private AccountsMainContentComponent(ChildMap childMap, StackLayoutComponent component) {
        super(component);
        this.childMap = childMap;
    }

    /**
     * Each section builder returns null when State hides it. A null
     * contentPagesTableSectionComponent or appVersion likewise leaves that part out. The assembled
     * children become the stack's contents.
     */
    static public AccountsMainContentComponent create(Resources resources, AccountsMainViewModel.State state, ContentPagesTableSectionComponent contentPagesTableSectionComponent, String appVersion) {
        ChildMap childMap = new ChildMap();

        // The section is registered only when one is given. Without it, contentPageItemClicks
        // finds nothing under the key and returns an empty stream.
        if (contentPagesTableSectionComponent != null) {
            childMap.set(contentPageSectionId, contentPagesTableSectionComponent);
        }

        // The order of this array is the on-screen order. The array, with null entries for hidden
        // parts, goes through C.nonNullList before it becomes the stack's children.
        List<Component> children = C.nonNullList(new Component[]{
                createPrimaryAccountSection(resources, childMap, state),
                createLoyaltyBanner(resources, childMap, state),
                createSecondaryAccountSection(resources, childMap, state),
                contentPagesTableSectionComponent,
                createLogoutSectionComponent(resources, childMap, state),
                createAppVersionText(appVersion)
        });

        // The stack fills the parent's width and wraps its content's height. It is styled through
        // the table section list theme context.
        return new AccountsMainContentComponent(
                childMap,
                StackLayoutComponent.Companion.createNoClipping(
                        LinearLayout.VERTICAL,
                        Gravity.NO_GRAVITY,
                        children.toArray(new Component[children.size()]),
                        ComponentLayout.b()
                                .setWidthMatchParent()
                                .setHeightWrapContent()
                                .setPadding(16, 0, 16, 24)
                                .build(),
                        context -> Selector.Builder.sel()
                                .c(context, new Integer[]{R.string.theme_identifier_context_table_section_list})
                                .build()
                )
        );
    }

    /**
     * The your-account row and the loyalty banner lead to the same place, so a click on either one
     * is emitted here.
     */
    public static Observable<Object> yourAccountClicks(FormComponentHostView<?> hostView) {
        return Observable.merge(
                hostView.clicksForComponent(yourAccountRowId),
                hostView.clicksForComponent(loyaltyBannerId)
        );
    }

    public static Observable<Object> settingsClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(settingsRowId);
    }

    public static Observable<Object> favoritesClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(favoritesRowId);
    }

    public static Observable<Object> storeLocatorClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(storeLocatorRowId);
    }

    public static Observable<Object> loyaltyVouchersClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(loyaltyVouchersRowId);
    }

    public static Observable<Object> orderHistoryClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(orderHistoryRowId);
    }

    /**
     * The logout row is only built when showLogoutRow is true.
     */
    public static Observable<Object> logoutClicks(FormComponentHostView<?> hostView) {
        return hostView.clicksForComponent(logoutRowId);
    }

    /**
     * This is an instance method, unlike the other click methods. The content page section is an
     * object passed in from outside, so it can only be reached through this instance's map.
     */
    public Observable<Content_page_item> contentPageItemClicks(FormComponentHostView<?> hostView) {
        // The cast holds because create is the only code that stores a value under
        // contentPageSectionId, and it always stores a ContentPagesTableSectionComponent.
        ContentPagesTableSectionComponent contentPageTableSectionComponent = (ContentPagesTableSectionComponent) childMap.get(contentPageSectionId);
        if (contentPageTableSectionComponent == null) return Observable.empty();
        return contentPageTableSectionComponent.itemClicks(hostView);
    }

    /**
     * Returns null when the accounts feature is off. That single check hides every row here,
     * including settings and your account.
     */
    private static CardComponent createPrimaryAccountSection(Resources resources, ChildMap childMap, AccountsMainViewModel.State state) {
        if (!state.isAccountsFeatureEnabled()) return null;

        Component[] rows;
        // When the promo banner shows, the vouchers row is dropped and order history moves to the
        // secondary card. Example: with the banner on and every row flag true, this card holds
        // your account, store locator, settings and favorites.
        if (state.showLoyaltyPromoBanner()) {
            rows = C.nonNullList(new Component<?, ?>[]{
                    childMap.set(yourAccountRowId, createYourAccountRow(resources, state.isUserLoggedIn())),
                    state.showStoreLocatorRow() ? childMap.set(storeLocatorRowId, createStoreLocatorRow(resources)) : null,
                    childMap.set(settingsRowId, createSettingsRow(resources)),
                    state.showFavoritesRow() ? childMap.set(favoritesRowId, createFavoritesRow(resources)) : null
            }).toArray(new Component[0]);
        } else {
            // Without the banner, all rows share this card. The order is your account, vouchers,
            // order history, store locator, settings, then favorites, each optional one gated by
            // its own flag.
            rows = C.nonNullList(new Component<?, ?>[]{
                    childMap.set(yourAccountRowId, createYourAccountRow(resources, state.isUserLoggedIn())),
                    state.showVouchersRow() ? childMap.set(loyaltyVouchersRowId, createVouchersRow(resources)) : null,
                    state.showOrderHistoryRow() ? childMap.set(orderHistoryRowId, createOrderHistoryRow(resources)) : null,
                    state.showStoreLocatorRow() ? childMap.set(storeLocatorRowId, createStoreLocatorRow(resources)) : null,
                    childMap.set(settingsRowId, createSettingsRow(resources)),
                    state.showFavoritesRow() ? childMap.set(favoritesRowId, createFavoritesRow(resources)) : null
            }).toArray(new Component[0]);
        }

        ComponentLayoutBuilder layoutBuilder = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeightWrapContent();

        if (!state.showLoyaltyPromoBanner()) {
            layoutBuilder.setMargins(0, 0, 0, 24);
        }

        // The card is created from the id string and the rows alone.
        return TableSectionComponent.createCard(
                "primaryAccountSection",
                rows
        );
    }

    /**
     * Only appears alongside the banner. Example: with the feature enabled, the banner on and
     * showOrderHistoryRow true, it holds the order history row. If any of the three is false it
     * returns null. The primary card's banner branch never adds order history, so
     * orderHistoryRowId is registered at most once.
     */
    private static CardComponent createSecondaryAccountSection(Resources resources, ChildMap childMap, AccountsMainViewModel.State state) {
        if (!state.isAccountsFeatureEnabled() || !state.showLoyaltyPromoBanner() || !state.showOrderHistoryRow()) return null;

        return TableSectionComponent.createCard(
                "secondaryAccountSection",
                new Component[]{childMap.set(orderHistoryRowId, createOrderHistoryRow(resources))}
        );
    }

    private static TableRowComponent createFavoritesRow(Resources resources) {
        return TableRowComponent.create(
                favoritesRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_menu_favorites_icon_deselected)),
                resources.getString(R.string.favorites_title),
                null,
                R.string.theme_identifier_class_list_item_label
        );
    }

    private static TableRowComponent createStoreLocatorRow(Resources resources) {
        return TableRowComponent.create(
                storeLocatorRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_menu_store_locator_icon_deselected)),
                resources.getString(R.string.store_locator_title),
                null,
                R.string.theme_identifier_class_list_item_label
        );
    }

    /**
     * Besides its component id, the settings row gets the Android view id R.id.settings through
     * withId, which the favorites and store locator rows do not.
     */
    private static ViewIdComponent<TableRowComponent, LinearLayout> createSettingsRow(Resources resources) {
        return ViewIdComponentKt.withId(TableRowComponent.create(
                settingsRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_settings_icon)),
                resources.getString(R.string.accounts_main_settings),
                null,
                R.string.theme_identifier_class_list_item_label
        ), R.id.settings);
    }

    /**
     * The subtitle is only set for guests: a logged-in user gets a null subtitle, a guest gets the
     * guest text. The row is tagged with R.id.your_account.
     */
    private static ViewIdComponent<TableRowComponent, LinearLayout> createYourAccountRow(Resources resources, boolean isUserLoggedIn) {
        return ViewIdComponentKt.withId(TableRowComponent.create(
                yourAccountRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_account_main_profile_icon)),
                resources.getString(R.string.accounts_main_your_account_title),
                isUserLoggedIn ? null : resources.getString(R.string.accounts_main_your_account_subtitle_guest),
                R.string.theme_identifier_class_list_item_label
        ), R.id.your_account);
    }

    private static TableRowComponent createVouchersRow(Resources resources) {
        return TableRowComponent.create(
                loyaltyVouchersRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_account_main_loyalty_vouchers_icon)),
                resources.getString(R.string.accounts_loyalty_vouchers),
                null,
                R.string.theme_identifier_class_list_item_label
        );
    }

    private static TableRowComponent createOrderHistoryRow(Resources resources) {
        return TableRowComponent.create(
                orderHistoryRowId,
                new ImageSpec.DrawableRes(resources.getDrawableId(R.string.asset_account_main_order_history_icon)),
                resources.getString(R.string.accounts_order_history),
                null,
                R.string.theme_identifier_class_list_item_label
        );
    }

    /**
     * Built only when the promo banner is enabled. It is registered under loyaltyBannerId so that
     * its clicks feed yourAccountClicks.
     */
    private static LoyaltyBannerComponent createLoyaltyBanner(Resources res, ChildMap childMap, AccountsMainViewModel.State state) {
        if (!state.showLoyaltyPromoBanner()) return null;

        // The banner has a fixed height of 170 and a top margin of 8, so it spans the full width
        // and sits just below the primary card.
        ComponentLayout layout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeight(170)
                .setMargins(0, 8, 0, 0)
                .build();

        LoyaltyBannerComponent banner = new LoyaltyBannerComponent(
                loyaltyBannerId,
                layout,
                ComponentViewClass.LOYALTY_BANNER_ACCOUNT_MAIN,
                null
        );
        return childMap.set(loyaltyBannerId, banner);
    }

    /**
     * Uses createButton rather than create, unlike the other rows. The row is tagged with
     * R.id.logout and registered under logoutRowId so logoutClicks can find it.
     */
    private static CardComponent createLogoutSectionComponent(Resources resources, ChildMap childMap, AccountsMainViewModel.State state) {
        if (!state.showLogoutRow()) return null;

        return TableSectionComponent.createCard(
                "logoutSection",
                new Component[]{childMap.set(logoutRowId, ViewIdComponentKt.withId(TableRowComponent.createButton(
                        logoutRowId,
                        new ImageSpec.DrawableRes(0),
                        resources.getString(R.string.accounts_log_out),
                        null,
                        R.string.theme_identifier_class_list_item_label
                ), R.id.logout))}
        );
    }

    /**
     * A null version leaves the footnote out. Otherwise the text is aligned to the end edge and
     * styled with the footnote theme class.
     */
    private static TextComponent createAppVersionText(String appVersion) {
        if (appVersion == null) return null;

        return TextComponent.create(
                appVersion,
                ComponentLayout.b()
                        .setGravity(Gravity.END)
                        .setMargins(0, 5, 10, 0)
                        .build(),
                context -> Selector.Builder.sel()
                        .c(context, new Integer[]{R.string.theme_identifier_class_footnote})
                        .build()
        );
    }
}
