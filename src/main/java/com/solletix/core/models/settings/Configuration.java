/*
 * Read-only facade over the parsed storefront settings model Configuration__1, turning its
 * nullable fields into typed answers with fixed fallbacks: 2 price decimals, 100 for nearby store
 * distance and Integer.MAX_VALUE coupons. Feature flags go through Boxing.b with a per-flag
 * default, several list settings come back empty instead of null, and the currency locale is
 * parsed on first use and cached. validate and tryValidate check only that a currency locale is
 * present.
 */
package com.solletix.core.models.settings;

import com.solletix.core.jsonmodels.Category_view;
import com.solletix.core.jsonmodels.Configuration__1;
import com.solletix.core.jsonmodels.Configuration_content;
import com.solletix.core.jsonmodels.Layout;
import com.solletix.core.jsonmodels.Navigation;
import com.solletix.core.jsonmodels.Onboarding_timings;
import com.solletix.core.jsonmodels.Order_history;
import com.solletix.core.jsonmodels.Sso;
import com.solletix.core.jsonmodels.Sso_provider;
import com.solletix.core.jsonmodels.Tracker;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.models.accounts.SsoMethod;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;

public class Configuration {
    /**
     * Shared instance over an empty model, also used by Storefront.NULL, so every getter yields
     * its fallback or whatever an empty model holds.
     */
    public static final Configuration NULL = new Configuration(new Configuration__1());

    private final Configuration__1 configuration;
    /**
     * Filled lazily by getCurrencyLocale; while currency_locale is unset it stays null, so every
     * call parses again.
     */
    private Locale currencyLocale; // cached from currency_locale

    public Configuration(Configuration__1 configuration) {
        // A null model is replaced by an empty one, so getters here never dereference a null
        // model.
        if (configuration == null) {
            this.configuration = new Configuration__1();
        } else {
            this.configuration = configuration;
        }
    }

    public String getName() {
        return configuration.getName();
    }

    public String getLanguage() {
        return configuration.getLanguage();
    }

    public Layout getLayout() {
        return configuration.getLayout();
    }

    public String getCountry() {
        return configuration.getCountry();
    }

    public List<Tracker> getAnalyticsTrackers() {
        return configuration.getAnalytics();
    }

    public List<String> getAppearanceAttributeFilters() {
        return configuration.getAppearance_attributes_filter();
    }

    public List<String> getPrefillableAttributesFilter() {
        return configuration.getPrefillable_attributes_filter();
    }

    public boolean isAttributeAffectingAppearance(String attributeid) {
        List<String> filters = getAppearanceAttributeFilters();
        // A missing filter list means every attribute affects appearance, while an empty list
        // means none does.
        return filters == null || filters.contains(attributeid);
    }

    public Locale getCurrencyLocale() {
        if (currencyLocale == null) {
            // LocaleUtils.toLocale parses forms such as "en_US" and returns null for null input; a
            // malformed value throws IllegalArgumentException here, at first use rather than at
            // construction.
            currencyLocale = LocaleUtils.toLocale(configuration.getCurrency_locale());
        }
        return currencyLocale;
    }

    public int getPriceDecimals() {
        // Two is passed to Boxing.i as the fallback for an unset price_decimals.
        return Boxing.i(configuration.getPrice_decimals(), 2);
    }

    public String getParseApplicationId() {
        return configuration.getParse_application_id();
    }

    public String getParseClientId() {
        return configuration.getParse_client_id();
    }

    public boolean shouldUseChildProductsForPricing() {
        return Boxing.b(configuration.getPrefer_child_product_price(), false);
    }

    public String getWebContentBaseUrl() {
        return configuration.getWebsite();
    }

    public List<Tracker> getDebugAnalyticsTrackers() {
        return configuration.getDebug_analytics();
    }

    public void validate() throws IllegalArgumentException {
        // Only currency_locale is checked, so other fields may still be absent after validation
        // passes.
        if (configuration.getCurrency_locale() == null) {
            throw new IllegalArgumentException("Storefront configuration is missing a ");
        }
    }

    /**
     * Runs the same check as validate but reports failure as false instead of throwing.
     */
    public boolean tryValidate() {
        try {
            validate();
            return true;
        } catch(IllegalArgumentException e) {
            return false;
        }
    }

    public String getUserAgentId() {
        return configuration.getUser_agent_id();
    }

    public boolean decodeUPCAtoEAN13(){
        // With no barcode_scanner section, UPC-A to EAN-13 decoding counts as on, and the flag
        // inside the section also falls back to true.
        if (configuration.getBarcode_scanner() == null) {
            return true;
        }
        return Boxing.b(configuration.getBarcode_scanner().getDecode_upca_to_ean13(), true);
    }
    public boolean isBarcodeScannerFeatureEnabled(){
        return Boxing.b(configuration.getFeature_barcode_scanner(), false);
    }
    public boolean isAccountsFeatureEnabled(){
        return Boxing.b(configuration.getFeature_accounts(), false);
    }
    public boolean isLoyaltyFeatureEnabled(){
        return Boxing.b(configuration.getFeature_loyalty(), false);
    }

    public boolean isBackInStockEnabled(){
        return Boxing.b(configuration.getFeature_back_in_stock_notifications(), false);
    }

    public boolean isCountryPickerEnabled(){
        // The only feature_ flag read here whose fallback is true rather than false.
        return Boxing.b(configuration.getFeature_country_picker(), true);
    }
    public boolean isFavoriteInProductItemViewEnabled(){
        return Boxing.b(configuration.getFeature_favorite_icon_on_product_lists(), false);
    }
    public boolean isStoreLocatorEnabled(){
        return Boxing.b(configuration.getFeature_store_locator(), false);
    }
    public boolean isPersonalRecommendationsEnabled() {
        return Boxing.b(configuration.getFeature_personal_recommendations(), false);
    }
    public boolean isMarketingOptInEnabled(){
        return Boxing.b(configuration.getFeature_account_create_marketing_optin_toggle(), false);
    }
    public boolean isValidationDeferredToServer(){
        return Boxing.b(configuration.getFeature_defer_form_validation_to_server(), false);
    }

    public enum SsoType { ACCOUNT_CREATION, ACCOUNT_LOGIN }

    /**
     * Returns a list of single sign on provider ids of type {@param ssoType}.
     * The list can be used for unique identification of the provider.
     */
    public List<String> getSingleSignOnProviderIds(SsoType ssoType) {
        // A missing sso section yields an empty list for either type.
        Sso sso = configuration.getSso();
        if(sso == null) {
            return Collections.emptyList();
        }
        // Stays null when the requested provider list is absent and is swapped for an empty list
        // after the switch.
        List<String> providers = null;

        switch (ssoType) {
            case ACCOUNT_LOGIN:
                if (sso.getAccount_login() != null) {
                    providers = F.map(sso.getAccount_login(), Sso_provider::getId);
                }
                break;
            case ACCOUNT_CREATION:
                if (sso.getAccount_creation() != null) {
                    providers = F.map(sso.getAccount_creation(), Sso_provider::getId);
                    // The HS_ACCOUNT_CREATION method id is appended after the configured creation
                    // providers, but only when an account_creation list exists and external
                    // creation is flagged.
                    if(sso.getFeature_external_account_creation()) {
                        providers.add(SsoMethod.Type.HS_ACCOUNT_CREATION.getId());
                    }
                }
                break;
            default:
                // Reached only by an SsoType constant that has no case above.
                throw new IllegalArgumentException("Single sign on type " + ssoType + " not implemented");
        }
        if (providers == null) {
            providers = Collections.emptyList();
        }
        return providers;
    }

    public Onboarding_timings getOnboardingTimings() {
        return this.configuration.getOnboarding_timings();
    }

    public Category_view getCategoryViewParameters() {
        return this.configuration.getCategory_view();
    }

    public boolean isOrderHistoryFeatureEnabled() {
        return Boxing.b(configuration.getFeature_order_history(), false);
    }

    public Order_history getOrderHistoryParameters() {
        return configuration.getOrder_history();
    }

    public boolean shouldShowOrderHistoryListThumbnails() {
        // Missing order history parameters mean no thumbnails.
        if(getOrderHistoryParameters() == null) {
            return false;
        }
        return Boxing.b(getOrderHistoryParameters().getList_show_thumbnails(), false);
    }

    public List<String> getAddressFieldOrder() {
        // A null list becomes Collections.emptyList, which is immutable; a present list is
        // returned as the model's getter gives it.
        if(configuration.getAddress_field_order()==null) {
            return Collections.emptyList();
        }
        return configuration.getAddress_field_order();
    }

    public List<String> getAssociatedProductTypes() {
        if(configuration.getAssociated_product_types()==null) {
            return Collections.emptyList();
        }
        return configuration.getAssociated_product_types();
    }

    public List<String> getAddressFieldBlacklist() {
        if(configuration.getAddress_field_blacklist()==null) {
            return Collections.emptyList();
        }
        return configuration.getAddress_field_blacklist();
    }

    public int getNearbyStoresMaxDistance() {
        // 100 is used when either the store_locator section or its max distance is missing.
        if (configuration.getStore_locator() == null || configuration.getStore_locator().getNearby_stores_max_distance() == null){
            return 100;
        }
        return configuration.getStore_locator().getNearby_stores_max_distance();
    }

    public LoyaltyConfiguration getLoyalty() {
        // A new wrapper is built on each call, and LoyaltyConfiguration replaces a null loyalty
        // section with an empty one.
        return new LoyaltyConfiguration(configuration.getLoyalty());
    }

    public boolean getDataForVideoFallback() {
        return Boxing.b(configuration.getDefault_video_cellular_data_use(), false);
    }

    public String getTermsAndConditionsUrl() {
        return F.optionalMap(configuration.getContent(), Configuration_content::getTerms);
    }

    public String toJson() {
        // Serializes the wrapped model, not this facade, so the cached currency locale is not part
        // of the output.
        return GsonUtils.getGson().toJson(configuration);
    }

    public String getCheckoutMethod() {
        return configuration.getCheckout();
    }

    public int getMaxNumberOfCoupons() {
        // An unset maximum becomes Integer.MAX_VALUE, which in practice places no limit on
        // coupons.
        return Boxing.i(configuration.getMax_number_of_coupons(),Integer.MAX_VALUE);
    }

    public Navigation getNavigation() { return configuration.getNavigation(); }

    public String getEventTrackingHost() {
        return configuration.getEvent_tracking_host();
    }
}
