/*
 * Account-creation form extension point: it hands resources, crash reporting and store
 * configuration to FormExtensionPoint and also keeps the StorefrontApiController, so form code can
 * reach the current storefront.
 */
package com.solletix.core.extensions.forms;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;

public class AccountCreationFormExtensionPoint extends FormExtensionPoint {

    public static String SECTION_CONTAINER_KEY = "section_container";
    public static String PRIMARY_SECTION_KEY = "primary_section";
    public static String MARKETING_OPT_IN_TOGGLE = "marketing_opt_in";
    public static String LAST_NAME_FIELD_KEY = "lastName";


    StorefrontApiController apiController;

    @Inject
    public AccountCreationFormExtensionPoint(
        Resources resources,
        StorefrontApiController apiController,
        CrashReporter crashReporter,
        StoreConfiguration storeConfig
    ) {
        super(resources, crashReporter, storeConfig);
        this.apiController = apiController;
    }

    /**
     * Delegates to the controller on each call and caches nothing here, so the result follows
     * whatever the controller reports at that moment.
     */
    public Storefront getCurrentStorefront() {
        return this.apiController.getCurrentStorefront();
    }
}
