/*
 * Supplies store-wide settings: it builds the merchant id, API and status endpoints, decides
 * product badges and discounts, prefills configurable products, picks the checkout mode, and
 * exposes feature switches and currency formatting. Nearly every getter reads the current
 * storefront's configuration at call time, so results follow whichever storefront the subscription
 * in setDependencies last delivered. Before the first delivery they read the Storefront.NULL
 * placeholder. Endpoint and merchant-id methods join the subclass's merchant identifier with
 * environment suffixes, which developer preferences can override. Subclasses supply the price
 * locale, identifier and version name, and may override the fixed build-support defaults.
 */
package com.solletix.core.library.stores;

import com.solletix.core.R;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.extensions.ConfigurableItemOptionThumbnailExtension;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.extensions.common.BuyProductViewDefaultExtension;
import com.solletix.core.extensions.common.ProductInfoViewDefaultLinesExtension;
import com.solletix.core.jsonmodels.Onboarding_timings;
import com.solletix.core.library.extensions.Extension;
import com.solletix.core.library.extensions.ExtensionPoint;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.DummyDeveloperPreferences;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.ConfigurableProductConfiguration;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.VariableProduct;
import com.solletix.core.models.catalog.products.attributes.Attribute;
import com.solletix.core.models.catalog.products.attributes.AttributeOption;
import com.solletix.core.models.images.ImageReference;
import com.solletix.core.models.images.ImgixImageReference;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.models.settings.LoyaltyConfiguration;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.ConfigurableProductConfigurator;
import com.solletix.core.viewmodels.cart.CartViewModel;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * As an ExtensionProvider it answers which view extensions attach to a given extension point,
 * using the current storefront configuration.
 */
public abstract class StoreConfiguration implements ExtensionProvider {

    /**
     * Used as the final path segment of the URL built by getEffectiveApiEndpoint.
     */
    public static final String API_VERSION = "4.4";

    /**
     * Only RELEASE switches on production analytics, and every other build type shows the
     * developer menu.
     */
    public enum BuildType {
        DEBUG,
        ACCEPTANCE,
        RELEASE;

        public boolean useProductionAnalytics() {
            return this == RELEASE;
        }

        public boolean hasDeveloperMenu() {
            return this != RELEASE;
        }
    }

    /**
     * Each environment maps to a suffix for a host name, and the production constant maps to the
     * empty string so the base name stays as it is.
     */
    public enum LoyaltyWebComponentsEnvironment {
        STAGING,
        PRODUCTION;

        public String getUrlSuffix() {
            switch (this) {
                case STAGING: return "-staging";
                case PRODUCTION: return "";
            }
            // No constant reaches this line because the switch covers both, but Java still needs a
            // return after a switch on an enum.
            return null;
        }
    }

    public enum StoreEnvironment {
        ACCEPTANCE,
        PRODUCTION;

        public String getStoreNameSuffix() {
            switch (this) {
                case ACCEPTANCE: return "-staging";
                case PRODUCTION: return "";
            }
            return null;
        }
    }

    public enum MiddlewareEnvironment {
        DEVELOPMENT,
        PRODUCTION;

        public String getUrlSuffix() {
            switch (this) {
                case DEVELOPMENT: return "-dev";
                case PRODUCTION: return "";
            }
            return null;
        }
    }

    /**
     * Starts as a dummy so the endpoint methods have something to query before
     * setDeveloperPreferences is called.
     */
    private DeveloperPreferences developerPreferences;
    /**
     * Overwritten on each emission of the selected-storefront stream, and the getters below
     * dereference its configuration on every call.
     */
    protected Storefront storefront = Storefront.NULL;

    protected StoreConfiguration.BuildType buildType;

    public StoreConfiguration(StoreConfiguration.BuildType buildType) {
        this.buildType = buildType;
        this.developerPreferences = new DummyDeveloperPreferences();
    }

    public void setDeveloperPreferences(DeveloperPreferences developerPreferences) {
        this.developerPreferences = developerPreferences;
    }

    // Magento needs to tell us which locale if format prices
    public abstract Locale getMagentoPriceLocale();

    /**
     * Each emission replaces storefront. Objects handed out earlier, such as a NumberFormat or a
     * currency code, keep their old values, while later calls see the new storefront.
     */
    public void setDependencies(StorefrontApiController controller) {
        controller.selectedStorefront()
                .subscribe(sf -> storefront = sf);
    }

    public abstract String getMerchantIdentifier();
    public abstract String getVersionName();

    public String getAppDisplayName() { return storefront.getConfiguration().getName(); }

    public boolean isMarketingOptInToggleEnabled() { return storefront.getConfiguration().isMarketingOptInEnabled(); }

    public StoreConfiguration.BuildType getBuildType() {
        return buildType;
    }

    public String getEffectiveApiEndpoint() {
        return getApiEndpoint(API_VERSION);
    }

    /**
     * A forced store from developer preferences takes priority over getStoreNameSuffix. With
     * identifier "shop": no override and the default suffix give "shop", a forced "staging" gives
     * "shop-staging", and a forced "production" gives "shop".
     */
    public String getMerchantId() {
        String forcedStore = developerPreferences.getNonEmptyString(R.string.key_developer_forced_store);

        return String.format("%s%s", getMerchantIdentifier(),
                suffixForEnvironment(forcedStore != null ? forcedStore : getStoreNameSuffix()));
    }

    /**
     * The host is the identifier, the store suffix, then "api" with the middleware suffix, and the
     * version goes last in the path. Example: identifier "shop", forced store "staging", no forced
     * middleware and the default middleware suffix give a host beginning "shop-staging.api." and a
     * path ending in "/4.4/" when called from getEffectiveApiEndpoint.
     */
    public String getApiEndpoint(String apiVersion) {
        String forcedMiddleware = developerPreferences.getNonEmptyString(R.string.key_developer_forced_middleware);
        String forcedStore = developerPreferences.getNonEmptyString(R.string.key_developer_forced_store);

        return String.format("https://%s%s.api%s.storeapp.example/hs-api/%s/", getMerchantIdentifier(),
                suffixForEnvironment(forcedStore != null ? forcedStore : getStoreNameSuffix()),
                suffixForEnvironment(forcedMiddleware != null ? forcedMiddleware : getMiddlewareUrlSuffix()), apiVersion);
    }

    /**
     * "production" becomes empty, an empty name stays empty, and any other name gets a leading
     * dash, so "dev" becomes "-dev". The argument must be non-null because equals is called on it.
     * Callers only pass getNonEmptyString results after a null check, or the suffix getters.
     */
    private String suffixForEnvironment(String environment) {
        if (environment.equals("production")) return "";
        return !StringUtils.isEmpty(environment) ? "-" + environment : environment;
    }

    /**
     * Default of no suffix. A subclass overriding this or getStoreNameSuffix passes its value
     * through suffixForEnvironment, so a bare name like "dev" gets its dash added there.
     */
    public String getMiddlewareUrlSuffix() {
        return "";
    }

    public String getStoreNameSuffix() {
        return "";
    }

    /**
     * Keyed only by the merchant identifier, so neither environment suffixes nor developer
     * overrides change the status URL.
     */
    public String getAppStatusUrl() {
        return String.format("https://appstatus.storeapp.example/v2/%s.json", getMerchantIdentifier());
    }

    /**
     * Availability is checked first, so an unavailable product shows SOLD_OUT even when it is
     * discounted.
     */
    public Product.Special getSpecialForProduct(ProductInfo product) {
        if (!product.isAvailable()) {
            return Product.Special.SOLD_OUT;
        }
        if (hasDiscount(product.getPriceInfo())) {
            return Product.Special.SALE;
        } else {
            return Product.Special.NONE;
        }
    }

    /**
     * A product counts as discounted only when both prices exist and the original is more than
     * 0.05 above the effective price. Original 10.00 against effective 9.96 gives 9.95 > 9.96,
     * which is false. Against 9.90 the check is true.
     */
    public boolean hasDiscount(PriceInfo priceInfo) {
        if (priceInfo == null) {
            return false;
        }

        return priceInfo.getEffectivePrice() != null &&
                priceInfo.getOriginalPrice() != null &&
                priceInfo.getOriginalPrice().doubleValue() - 0.05f > priceInfo.getEffectivePrice().doubleValue();
    }

    public String getPrimaryProductText(ProductInfo productInfo) {
        return productInfo.getName();
    }

    /**
     * Takes the secondary line from the product's "manufacturer" custom attribute.
     */
    public String getSecondaryProductText(ProductInfo productInfo) {
        return productInfo.getCustomAttributeString("manufacturer");
    }

    public String getDescription(ProductInfo productInfo) {
        return productInfo.getDescription();
    }

    public String getSpecifications(ProductInfo productInfo) {
        return productInfo.getSpecifications();
    }

    public String getSizeGuide(ProductInfo productInfo) {
        return productInfo.getSizeGuideUrl();
    }

    /**
     * This and the other fixed-value methods are defaults that store subclasses can override.
     */
    public boolean shouldReserveSpaceForConfiguration() {
        return true;
    }

    /**
     * Returns a new strategy whose methods read storefront when they are called, not when the
     * strategy is made, so a strategy kept across a storefront switch follows the new
     * configuration.
     */
    public ConfigurableProductConfigurator.ConfigurationStrategy getDefaultConfigurationStrategy() {
        return new ConfigurableProductConfigurator.ConfigurationStrategy() {

            @Override
            public ConfigurableProductConfiguration getBaselineConfiguration(VariableProduct product) {
                // A null filter means every variation attribute is considered for prefilling.
                List<String> prefillableAttributes = storefront.getConfiguration().getPrefillableAttributesFilter();
                ConfigurableProductConfiguration initial = ConfigurableProductConfiguration.emptyConfiguration();
                for (Attribute.Identifier id : product.getVariationAttributes()) {
                    if (prefillableAttributes != null && !prefillableAttributes.contains(id.getAttributeCode())) {
                        continue;
                    }
                    // The identifier is rebuilt from the attribute code alone before the options
                    // are looked up.
                    Set<AttributeOption> options = product.getOptionsForConfigurableAttribute(new Attribute.Identifier(id.getAttributeCode()));
                    AttributeOption option = F.first(options);
                    // Only attributes with exactly one option are preselected. A colour with one
                    // option is filled in, while a size offering S, M and L stays open for the
                    // user.
                    if (option != null && options.size() == 1) {
                        initial = initial.configurationWith(option.getIdentifier());
                    }
                }
                return initial;
            }

            @Override
            public ConfigurableProductConfiguration getAppearanceAffectingConfiguration(ConfigurableProductConfiguration configuration) {
                Configuration configurationSettings = storefront.getConfiguration();
                Map<Attribute.Identifier, AttributeOption.Identifier> builder = new HashMap<>();
                for (Map.Entry<Attribute.Identifier, AttributeOption.Identifier> entry : configuration.entrySet()) {
                    if (configurationSettings.isAttributeAffectingAppearance(entry.getKey().getAttributeCode())) {
                        builder.put(entry.getKey(), entry.getValue());
                    }
                }
                return new ConfigurableProductConfiguration(builder);
            }

            @Override
            public boolean shouldUseChildProductsForPricing() {
                return storefront.getConfiguration().shouldUseChildProductsForPricing();
            }
        };
    }

    /**
     * Same flag as the strategy's shouldUseChildProductsForPricing, so price display and pricing
     * agree.
     */
    public boolean priceCanChangeWithConfiguration() {
        return storefront.getConfiguration().shouldUseChildProductsForPricing();
    }

    /**
     * Maps the configured string to a checkout mode. Any unrecognised value falls back to NATIVE,
     * like "native" itself.
     */
    public CartViewModel.Checkout getCheckoutMethod() {
        switch (storefront.getConfiguration().getCheckoutMethod()) {
            case "native": return CartViewModel.Checkout.NATIVE;
            case "web": return CartViewModel.Checkout.WEB;
            case "external": return CartViewModel.Checkout.EXTERNAL;
            default: return CartViewModel.Checkout.NATIVE;
        }
    }

    public String getWebContentBaseUrl() {
        return storefront.getConfiguration().getWebContentBaseUrl();
    }

    public boolean showCartBadgeWhenEmpty() {
        return true;
    }

    public boolean shouldShowAllSubCategoryItem() {
        return true;
    }

    @Override
    public List<? extends Extension<?>> getExtensions(ExtensionPoint extensionPoint) {
        if (extensionPoint != null) {
            if (extensionPoint instanceof ConfigurableItemOptionExtensionPoint) {
                if (storefront.getConfiguration()
                        .isAttributeAffectingAppearance(((ConfigurableItemOptionExtensionPoint) extensionPoint).getConfigurableItemId())) {
                    return Collections.singletonList(new ConfigurableItemOptionThumbnailExtension());
                }
            } else if (extensionPoint instanceof ProductInfoViewExtensionPoint) {
                return Collections.singletonList(new ProductInfoViewDefaultLinesExtension());
            } else if (extensionPoint instanceof BuyProductViewExtensionPoint) {
                return Collections.singletonList(new BuyProductViewDefaultExtension());
            }
        }
        return null;
    }

    public boolean buildSupportsDeferredLinks() { return false; }

    /**
     * A null URL yields a null reference instead of building one.
     */
    public ImageReference createResizableImageReferenceForProductImage(String url) {
        return url == null ? null : ImgixImageReference.create(url);
    }

    /**
     * The ISO currency code follows the country of the configured currency locale.
     */
    public String getCurrency() {
        return Currency.getInstance(storefront.getConfiguration().getCurrencyLocale()).getCurrencyCode();
    }

    public String getCurrencyDisplayName() {
        return Currency.getInstance(storefront.getConfiguration().getCurrencyLocale()).getDisplayName();
    }

    /**
     * Only this method falls back to the device default locale when no currency locale is
     * configured. Setting both minimum and maximum to the configured decimals fixes the digit
     * count: with 2, an amount of 12.5 prints with a trailing zero. Each call builds a new format,
     * so callers may change it.
     */
    public NumberFormat getCurrencyFormat() {
        Locale locale = storefront.getConfiguration().getCurrencyLocale();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setMinimumFractionDigits(storefront.getConfiguration().getPriceDecimals());
        format.setMaximumFractionDigits(storefront.getConfiguration().getPriceDecimals());
        return format;
    }

    /**
     * Produces "<prefix> <user agent id>/<version name> (StoreApp)", taking the id from the
     * storefront and the version from the subclass.
     */
    public String getUserAgent(String userAgentPrefix) {
        final String template = "%s %s/%s (StoreApp)";
        return String.format(template, userAgentPrefix, storefront.getConfiguration().getUserAgentId(), getVersionName());
    }

    public boolean isBarcodeScannerFeatureEnabled() {
        return storefront.getConfiguration().isBarcodeScannerFeatureEnabled();
    }

    public boolean isAccountsFeatureEnabled() {
        return storefront.getConfiguration().isAccountsFeatureEnabled();
    }

    public boolean isLoyaltyFeatureEnabled() { return storefront.getConfiguration().isLoyaltyFeatureEnabled(); }

    public boolean isOrderHistoryFeatureEnabled() {
        return storefront.getConfiguration().isOrderHistoryFeatureEnabled();
    }

    public boolean shouldShowOrderHistoryListThumbnails() {
        return storefront.getConfiguration().shouldShowOrderHistoryListThumbnails();
    }

    public LoyaltyConfiguration getLoyaltyConfiguration() { return storefront.getConfiguration().getLoyalty(); }
    public Onboarding_timings getOnboardingTimings() { return storefront.getConfiguration().getOnboardingTimings(); }
    /**
     * Fixed to production here, so loyalty URLs get no staging suffix unless a subclass overrides
     * it.
     */
    public LoyaltyWebComponentsEnvironment getLoyaltyWebComponentsEnvironment() { return LoyaltyWebComponentsEnvironment.PRODUCTION; }

    /**
     * Always reads the phone entry of the product-list layout settings.
     */
    public String getProductListLayoutType() {
        return storefront.getConfiguration().getCategoryViewParameters().getProduct_list_layout().getPhone();
    }

    public boolean isBackInStockEnabled() {
        return storefront.getConfiguration().isBackInStockEnabled();
    }

    public boolean isPersonalRecommendationsEnabled() { return storefront.getConfiguration().isPersonalRecommendationsEnabled(); }

    public boolean isValidationDeferredToServer() { return storefront.getConfiguration().isValidationDeferredToServer(); }

    /**
     * A fixed set of five indices, 0 through 4, and a new array on every call.
     */
    public int[] getGDPRDataCollectionReasonIndices() { return new int[] {0, 1, 2, 3, 4}; }

    public String getTermsAndConditionsUrl() { return storefront.getConfiguration().getTermsAndConditionsUrl(); }

    /**
     * Returns the storefront locale's country display name in the device's default locale, not a
     * country code.
     */
    public String getCountryCode() { return storefront.getLocale().getDisplayCountry(); }

    /**
     * Build-support defaults: everything is off except prefilled address validation, and
     * subclasses switch features on for their build.
     */
    public boolean getBuildSupportsNativeCheckout() {
        return false;
    }

    public boolean buildSupportsFeatureNativeCheckoutPrefilledAddressValidation() {
        return true;
    }

    public boolean buildSupportsFeatureNativeOrderHistory() {
        return false;
    }

    public boolean buildSupportsFeatureFreeBonusProducts() { return false; }
    public boolean buildSupportsFeatureCategoryPersonalRecommendations() { return false; }

    public boolean buildSupportsNativeStoreLocatorFeature() {
        return false;
    }

    public boolean isStoreLocatorEnabled() {
        return storefront.getConfiguration().isStoreLocatorEnabled();
    }

    public boolean buildSupportsFeatureNativeCheckoutPickUpInStore() {
        return false;
    }

    public boolean isCountryPickerEnabled() {
        return storefront.getConfiguration().isCountryPickerEnabled();
    }

    public boolean isFavoriteInProductItemViewEnabled() { return storefront.getConfiguration().isFavoriteInProductItemViewEnabled(); }

    public String getEventTrackingHost() {
        String eventTrackingHost = storefront.getConfiguration().getEventTrackingHost();
        // Adds the https scheme to the configured host, and a missing host stays null.
        return eventTrackingHost == null ? null : String.format("https://%s", eventTrackingHost);
    }

    public int getNearbyStoresMaxDistance() { return storefront.getConfiguration().getNearbyStoresMaxDistance(); }
}
