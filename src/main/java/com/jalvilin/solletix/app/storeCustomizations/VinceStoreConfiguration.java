/*
 * Store configuration for a release build that keeps the base extensions and adds one
 * store-specific extension each for configurable item options, product info views and web views.
 * VinceApplication passes it into the Store it creates. The remaining overrides fix store
 * behaviour such as the cart badge, native checkout and order history.
 */
package com.jalvilin.solletix.app.storeCustomizations;

import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.extensions.WebViewExtensionPoint;
import com.solletix.core.library.extensions.Extension;
import com.solletix.core.library.extensions.ExtensionPoint;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.jalvilin.solletix.app.extensions.VinceConfigurableItemAvailabilityMessageExtension;
import com.jalvilin.solletix.app.extensions.VinceProductInfoVewExtension;
import com.jalvilin.solletix.app.extensions.VinceWebViewExtension;

import java.util.List;
import java.util.Locale;

public class VinceStoreConfiguration extends StoreConfiguration {
    public VinceStoreConfiguration() {
        // Uppercasing the literal makes the name passed to valueOf RELEASE.
        super(BuildType.valueOf("release".toUpperCase()));
    }

    @Override
    public List<? extends Extension<?>> getExtensions(ExtensionPoint extensionPoint) {
        // The checks run in order and return on the first matching point type. A fresh extension
        // is created on every call, so each extension point gets its own instance and fields.
        List extensions = super.getExtensions(extensionPoint);
        if (extensionPoint instanceof ConfigurableItemOptionExtensionPoint) {
            return ExtensionProvider.Utils.join(extensions, new VinceConfigurableItemAvailabilityMessageExtension());
        }
        if (extensionPoint instanceof ProductInfoViewExtensionPoint) {
            return ExtensionProvider.Utils.join(extensions, new VinceProductInfoVewExtension());
        }
        if (extensionPoint instanceof WebViewExtensionPoint) {
            return ExtensionProvider.Utils.join(extensions, new VinceWebViewExtension());
        }
        return extensions;
    }

    @Override
    public boolean showCartBadgeWhenEmpty() {
        return false;
    }

    @Override
    public boolean getBuildSupportsNativeCheckout() {
        return true;
    }

    @Override
    public Locale getMagentoPriceLocale() {
        // Prices are formatted with the Dutch locale for the Netherlands.
        return new Locale("nl", "NL");
    }

    @Override
    public String getMerchantIdentifier() {
        return "vince";
    }

    @Override
    public String getSecondaryProductText(ProductInfo productInfo) {
        // No secondary text comes from the configuration; the product info extension reads the
        // secondary title from a custom attribute instead.
        return null;
    }

    @Override
    public boolean buildSupportsFeatureNativeOrderHistory() {
        return true;
    }

    @Override
    public String getVersionName() {
        return "1.83.0";
    }
}
