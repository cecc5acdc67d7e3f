/*
 * Account-edit form extension point that defines keys for the personal and address sections and
 * their fields, overrides the section layout and offers addAddressInputField. That helper forwards
 * to the inherited addInputField with the key prefixed by CUSTOM_ADDRESS_PREFIX, so address inputs
 * registered through it carry a recognisable key prefix.
 */
package com.solletix.core.extensions.forms;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.forms.ValidationError;
import com.solletix.core.library.forms.Validator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;

import rx.functions.Func1;

public class AccountEditFormExtensionPoint extends FormExtensionPoint {

    /**
     * Prepended by addAddressInputField: key "street" is registered as "__address__street".
     */
    public static final String CUSTOM_ADDRESS_PREFIX = "__address__";

    public static String SECTION_CONTAINER_KEY = "section_container";
    public static String PERSONAL_FIELDS_KEY = "personal_fields_section";
    public static String ADDRESS_FIELDS_KEY = "address_fields_section";

    public static String FIRST_NAME_FIELD_KEY = "firstName";
    public static String LAST_NAME_FIELD_KEY = "lastName";
    public static String COMPANY_FIELD_KEY = "company";
    public static String TELEPHONE_FIELD_KEY = "telephone";


    public static String STREET_FIELD_KEY = "street";
    public static String HOUSE_NUMBER_FIELD_KEY = "houseNumber";
    public static String HOUSE_NUMBER_ADDITION_FIELD_KEY = "houseNumberAddition";
    public static String POSTAL_CODE_FIELD_KEY = "postalCode";
    public static String CITY_FIELD_KEY = "city";
    public static String STATE_FIELD_KEY = "stateCode";
    public static String COUNTRY_FIELD_KEY = "countryCode";


    @Inject
    public AccountEditFormExtensionPoint(Resources resources, CrashReporter crashReporter, StoreConfiguration storeConfig) {
        super(resources, crashReporter, storeConfig);
    }

    /**
     * Sections fill the parent's width, wrap their content's height and get the padding values 16
     * and 0 as passed to setPadding.
     */
    @Override
    protected ComponentLayout sectionLayout() {
        return ComponentLayout.b()
            .setWidthMatchParent()
            .setHeightWrapContent()
            .setPadding(16, 0)
            .build();
    }

    /**
     * All other arguments pass through unchanged; only the field key gets the prefix, and the
     * section key does not.
     */
    public void addAddressInputField(String sectionKey, String key, String title, int inputType, FormExtension.Item item, Validator validator, Func1<ValidationError, Integer> errorMapper) {
        addInputField(sectionKey, CUSTOM_ADDRESS_PREFIX + key, title, inputType, item, validator, errorMapper);
    }
}
