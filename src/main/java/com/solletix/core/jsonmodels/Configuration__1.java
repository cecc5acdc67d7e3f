/*
 * Holds one JSON configuration object as read and written by Gson. Each field is bound to its
 * snake_case key through @SerializedName and marked @Expose, and most nested objects and lists
 * also carry @Valid, so a Bean Validation validator descends into them. Values enter through
 * Gson's reflective field access or the setters and leave through the getters; no method here
 * checks, converts or copies a value. equals and hashCode both walk all forty-seven fields in the
 * same order, so instances holding equal values are equal and hash alike. toString prints the
 * fields in declaration order, showing nulls as "<null>".
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.validation.Valid;

/**
 * No constructor is declared, so Java supplies a public no-argument one, which Gson uses to create
 * the instance before filling fields. No field is final, and every field is a reference type that
 * starts as null, so an instance built from empty JSON has nothing but nulls.
 */
public class Configuration__1 {

    /**
     * A key absent from the JSON leaves this list null rather than empty, so callers must
     * null-check before iterating. The explicit "= null" only restates the default Java would
     * assign anyway.
     */
    @SerializedName("analytics")
    @Expose
    @Valid
    private List<Tracker> analytics = null;
    /**
     * Same element type and null default as analytics but read from its own key. equals and
     * hashCode treat the two lists separately, so moving a tracker from one list to the other
     * makes two configurations unequal even though the total set of trackers is unchanged.
     */
    @SerializedName("debug_analytics")
    @Expose
    @Valid
    private List<Tracker> debug_analytics = null;
    /**
     * Stored as a Double, so a JSON integer such as 1234567890 is held as 1.23456789E9 and printed
     * that way by toString. Not every integer above 2^53 fits exactly. Double.equals compares bit
     * patterns, so 0.0 and -0.0 count as different values here.
     */
    @SerializedName("app_store_id")
    @Expose
    private Double app_store_id;
    /**
     * An ordered list of strings. List.equals compares element by element in order, so the same
     * strings in a different order make two configurations unequal.
     */
    @SerializedName("appearance_attributes_filter")
    @Expose
    @Valid
    private List<String> appearance_attributes_filter = null;
    /**
     * Like the other string lists, this is null when the key is absent and empty when the JSON
     * holds []; the two cases compare as unequal.
     */
    @SerializedName("associated_product_types")
    @Expose
    @Valid
    private List<String> associated_product_types = null;
    @SerializedName("barcode_scanner")
    @Expose
    @Valid
    private Barcode_scanner barcode_scanner;
    /**
     * Same pattern as barcode_scanner: parsed recursively, validated in cascade and compared
     * through its own equals.
     */
    @SerializedName("category_view")
    @Expose
    @Valid
    private Category_view category_view;
    /**
     * A Boolean wrapper rather than boolean, so it has three states: true, false, and null when
     * the key is missing. Unboxing a null value, as in if (config.getCheckout_external()), throws
     * NullPointerException.
     */
    @SerializedName("checkout_external")
    @Expose
    private Boolean checkout_external;
    /**
     * Kept exactly as sent. Nothing in this class relates its value to checkout_external, so the
     * two can be set independently.
     */
    @SerializedName("checkout")
    @Expose
    private String checkout;
    @SerializedName("configurable_item_buttons_always_visible")
    @Expose
    private Boolean configurable_item_buttons_always_visible;
    /**
     * Stored verbatim. String.equals is case-sensitive, so "DE" and "de" make two configurations
     * unequal.
     */
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Kept as a raw string. Nothing in this class turns it into a java.util.Locale or checks its
     * format.
     */
    @SerializedName("currency_locale")
    @Expose
    private String currency_locale;
    /**
     * This flag and the other feature_ fields are independent Boolean wrappers. null, meaning the
     * key was absent, has to be told apart from false by whoever reads them.
     */
    @SerializedName("feature_barcode_scanner")
    @Expose
    private Boolean feature_barcode_scanner;
    @SerializedName("feature_store_locator")
    @Expose
    private Boolean feature_store_locator;
    /**
     * Stored as given, with no check of its format.
     */
    @SerializedName("event_tracking_host")
    @Expose
    private String event_tracking_host;
    @SerializedName("feature_accounts")
    @Expose
    private Boolean feature_accounts;
    @SerializedName("feature_loyalty")
    @Expose
    private Boolean feature_loyalty;
    @SerializedName("feature_order_history")
    @Expose
    private Boolean feature_order_history;
    @SerializedName("feature_back_in_stock_notifications")
    @Expose
    private Boolean feature_back_in_stock_notifications;
    @SerializedName("feature_favorite_icon_on_product_lists")
    @Expose
    private Boolean feature_favorite_icon_on_product_lists;
    @SerializedName("feature_account_create_marketing_optin_toggle")
    @Expose
    private Boolean feature_account_create_marketing_optin_toggle;
    @SerializedName("feature_country_picker")
    @Expose
    private Boolean feature_country_picker;
    @SerializedName("feature_personal_recommendations")
    @Expose
    private Boolean feature_personal_recommendations;
    @SerializedName("feature_defer_form_validation_to_server")
    @Expose
    private Boolean feature_defer_form_validation_to_server;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("layout")
    @Expose
    @Valid
    private Layout layout;
    @SerializedName("sso")
    @Expose
    @Valid
    private Sso sso;
    @SerializedName("loyalty")
    @Expose
    @Valid
    private Loyalty loyalty;
    /**
     * An Integer wrapper, null when the key is absent, and auto-unboxing that null to int throws
     * NullPointerException. No range is enforced here, so zero or negative values are kept
     * unchanged.
     */
    @SerializedName("max_number_of_coupons")
    @Expose
    private Integer max_number_of_coupons;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("navigation")
    @Expose
    private Navigation navigation;
    @SerializedName("onboarding_timings")
    @Expose
    @Valid
    private Onboarding_timings onboarding_timings;
    /**
     * Nested object handled like onboarding_timings: parsed recursively, validated in cascade, and
     * compared through its own equals.
     */
    @SerializedName("order_history")
    @Expose
    @Valid
    private Order_history order_history;
    /**
     * A plain string copied from the JSON key of the same name; nothing here checks its length or
     * format.
     */
    @SerializedName("parse_application_id")
    @Expose
    private String parse_application_id;

    /**
     * This accessor pair sits before the field it reads, which is declared further down. Java
     * allows this because the order of members inside a class does not affect access. The getter
     * may return null.
     */
    public Boolean getDefault_video_cellular_data_use() {
        return default_video_cellular_data_use;
    }

    /**
     * Stores the argument as is, null included, and this changes the value of hashCode.
     */
    public void setDefault_video_cellular_data_use(Boolean default_video_cellular_data_use) {
        this.default_video_cellular_data_use = default_video_cellular_data_use;
    }

    @SerializedName("parse_client_id")
    @Expose
    private String parse_client_id;
    /**
     * Stored as a String, unlike app_store_id, which is a Double, so the two store ids are parsed,
     * compared and printed differently.
     */
    @SerializedName("play_store_id")
    @Expose
    private String play_store_id;
    @SerializedName("prefer_child_product_price")
    @Expose
    private Boolean prefer_child_product_price;
    /**
     * Ordered list of strings, null when the key is missing; its order takes part in equals and
     * hashCode.
     */
    @SerializedName("prefillable_attributes_filter")
    @Expose
    @Valid
    private List<String> prefillable_attributes_filter = null;
    /**
     * Nothing clamps this count, so a negative or very large value is kept exactly as sent.
     */
    @SerializedName("price_decimals")
    @Expose
    private Integer price_decimals;
    @SerializedName("search_in_category")
    @Expose
    private Boolean search_in_category;
    @SerializedName("store_locator")
    @Expose
    @Valid
    private Store_locator store_locator;
    @SerializedName("user_agent_id")
    @Expose
    private String user_agent_id;
    @SerializedName("website")
    @Expose
    private String website;
    /**
     * Ordered list of strings, null when absent; an empty JSON array gives an empty list, which is
     * not equal to null.
     */
    @SerializedName("address_field_blacklist")
    @Expose
    @Valid
    private List<String> address_field_blacklist = null;
    /**
     * Gson fills List fields with an ArrayList, so the strings keep the order of the JSON array.
     * That order takes part in equals and hashCode.
     */
    @SerializedName("address_field_order")
    @Expose
    @Valid
    private List<String> address_field_order = null;
    /**
     * Backing field for the accessors declared near the top of the class. It is the second-to-last
     * field in toString.
     */
    @SerializedName("default_video_cellular_data_use")
    @Expose
    private Boolean default_video_cellular_data_use;

    /**
     * Returns the nested object itself, so changes made through the returned reference show up in
     * this object's equals, hashCode and toString.
     */
    public Configuration_content getContent() {
        return content;
    }

    public void setContent(Configuration_content content) {
        this.content = content;
    }

    @SerializedName("content")
    @Expose
    @Valid
    private Configuration_content content;

    /**
     * Returns the stored list itself, not a copy. Adding or removing trackers through the result
     * changes this configuration and its hashCode.
     */
    public List<Tracker> getAnalytics() {
        return analytics;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setAnalytics(List<Tracker> analytics) {
        this.analytics = analytics;
    }

    /**
     * Same sharing as getAnalytics: the returned list is the one held by this object.
     */
    public List<Tracker> getDebug_analytics() {
        return debug_analytics;
    }

    public void setDebug_analytics(List<Tracker> debug_analytics) {
        this.debug_analytics = debug_analytics;
    }

    public Double getApp_store_id() {
        return app_store_id;
    }

    /**
     * Assigning a Double here bypasses Gson, so any value, including NaN, is accepted.
     */
    public void setApp_store_id(Double app_store_id) {
        this.app_store_id = app_store_id;
    }

    /**
     * Returns the live list or null; the list's order matters for equality.
     */
    public List<String> getAppearance_attributes_filter() {
        return appearance_attributes_filter;
    }

    public void setAppearance_attributes_filter(List<String> appearance_attributes_filter) {
        this.appearance_attributes_filter = appearance_attributes_filter;
    }

    public List<String> getAssociated_product_types() {
        return associated_product_types;
    }

    public void setAssociated_product_types(List<String> associated_product_types) {
        this.associated_product_types = associated_product_types;
    }

    /**
     * Returns the nested object reference, or null when the key was missing.
     */
    public Barcode_scanner getBarcode_scanner() {
        return barcode_scanner;
    }

    public void setBarcode_scanner(Barcode_scanner barcode_scanner) {
        this.barcode_scanner = barcode_scanner;
    }

    public Category_view getCategory_view() {
        return category_view;
    }

    public void setCategory_view(Category_view category_view) {
        this.category_view = category_view;
    }

    /**
     * May return null; compare with Boolean.TRUE.equals(...) to avoid unboxing a null.
     */
    public Boolean getCheckout_external() {
        return checkout_external;
    }

    public void setCheckout_external(Boolean checkout_external) {
        this.checkout_external = checkout_external;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public Boolean getConfigurable_item_buttons_always_visible() {
        return configurable_item_buttons_always_visible;
    }

    public void setConfigurable_item_buttons_always_visible(Boolean configurable_item_buttons_always_visible) {
        this.configurable_item_buttons_always_visible = configurable_item_buttons_always_visible;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency_locale() {
        return currency_locale;
    }

    public void setCurrency_locale(String currency_locale) {
        this.currency_locale = currency_locale;
    }

    /**
     * Returns the wrapper unchanged, so a missing key comes back as null, not false.
     */
    public Boolean getFeature_barcode_scanner() {
        return feature_barcode_scanner;
    }

    public void setFeature_barcode_scanner(Boolean feature_barcode_scanner) {
        this.feature_barcode_scanner = feature_barcode_scanner;
    }

    public Boolean getFeature_store_locator() {
        return feature_store_locator;
    }

    public void setFeature_store_locator(Boolean feature_store_locator) {
        this.feature_store_locator = feature_store_locator;
    }

    public String getEvent_tracking_host() {
        return event_tracking_host;
    }

    public void setEvent_tracking_host(String event_tracking_host) {
        this.event_tracking_host = event_tracking_host;
    }

    public Boolean getFeature_accounts() {
        return feature_accounts;
    }

    public void setFeature_accounts(Boolean feature_accounts) {
        this.feature_accounts = feature_accounts;
    }

    public Boolean getFeature_loyalty() {
        return feature_loyalty;
    }

    public void setFeature_loyalty(Boolean feature_loyalty) {
        this.feature_loyalty = feature_loyalty;
    }

    public Boolean getFeature_order_history() {
        return feature_order_history;
    }

    public void setFeature_order_history(Boolean feature_order_history) {
        this.feature_order_history = feature_order_history;
    }

    public Boolean getFeature_back_in_stock_notifications() {
        return feature_back_in_stock_notifications;
    }

    public void setFeature_back_in_stock_notifications(Boolean feature_back_in_stock_notifications) {
        this.feature_back_in_stock_notifications = feature_back_in_stock_notifications;
    }

    public Boolean getFeature_favorite_icon_on_product_lists() {
        return feature_favorite_icon_on_product_lists;
    }

    public void setFeature_favorite_icon_on_product_lists(Boolean feature_favorite_icon_on_product_lists) {
        this.feature_favorite_icon_on_product_lists = feature_favorite_icon_on_product_lists;
    }

    public Boolean getFeature_account_create_marketing_optin_toggle() {
        return feature_account_create_marketing_optin_toggle;
    }

    public void setFeature_account_create_marketing_optin_toggle(Boolean feature_account_create_marketing_optin_toggle) {
        this.feature_account_create_marketing_optin_toggle = feature_account_create_marketing_optin_toggle;
    }

    public Boolean getFeature_country_picker() {
        return feature_country_picker;
    }

    public void setFeature_country_picker(Boolean feature_country_picker) {
        this.feature_country_picker = feature_country_picker;
    }

    public Boolean getFeature_personal_recommendations() {
        return feature_personal_recommendations;
    }

    public void setFeature_personal_recommendations(Boolean feature_personal_recommendations) {
        this.feature_personal_recommendations = feature_personal_recommendations;
    }

    public Boolean getFeature_defer_form_validation_to_server() {
        return feature_defer_form_validation_to_server;
    }

    public void setFeature_defer_form_validation_to_server(Boolean feature_defer_form_validation_to_server) {
        this.feature_defer_form_validation_to_server = feature_defer_form_validation_to_server;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public Sso getSso() {
        return sso;
    }

    public void setSso(Sso sso) {
        this.sso = sso;
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    /**
     * May return null; no default count is supplied here.
     */
    public Integer getMax_number_of_coupons() {
        return max_number_of_coupons;
    }

    public void setMax_number_of_coupons(Integer max_number_of_coupons) {
        this.max_number_of_coupons = max_number_of_coupons;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    public Onboarding_timings getOnboarding_timings() {
        return onboarding_timings;
    }

    public void setOnboarding_timings(Onboarding_timings onboarding_timings) {
        this.onboarding_timings = onboarding_timings;
    }

    public Order_history getOrder_history() {
        return order_history;
    }

    public void setOrder_history(Order_history order_history) {
        this.order_history = order_history;
    }

    public String getParse_application_id() {
        return parse_application_id;
    }

    public void setParse_application_id(String parse_application_id) {
        this.parse_application_id = parse_application_id;
    }

    public String getParse_client_id() {
        return parse_client_id;
    }

    public void setParse_client_id(String parse_client_id) {
        this.parse_client_id = parse_client_id;
    }

    public String getPlay_store_id() {
        return play_store_id;
    }

    public void setPlay_store_id(String play_store_id) {
        this.play_store_id = play_store_id;
    }

    public Boolean getPrefer_child_product_price() {
        return prefer_child_product_price;
    }

    public void setPrefer_child_product_price(Boolean prefer_child_product_price) {
        this.prefer_child_product_price = prefer_child_product_price;
    }

    /**
     * The returned list is shared with this object, and changing it alters hashCode.
     */
    public List<String> getPrefillable_attributes_filter() {
        return prefillable_attributes_filter;
    }

    public void setPrefillable_attributes_filter(List<String> prefillable_attributes_filter) {
        this.prefillable_attributes_filter = prefillable_attributes_filter;
    }

    /**
     * Returns null if the key was missing; no default precision is applied here.
     */
    public Integer getPrice_decimals() {
        return price_decimals;
    }

    public void setPrice_decimals(Integer price_decimals) {
        this.price_decimals = price_decimals;
    }

    public Boolean getSearch_in_category() {
        return search_in_category;
    }

    public void setSearch_in_category(Boolean search_in_category) {
        this.search_in_category = search_in_category;
    }

    public Store_locator getStore_locator() {
        return store_locator;
    }

    public void setStore_locator(Store_locator store_locator) {
        this.store_locator = store_locator;
    }

    public String getUser_agent_id() {
        return user_agent_id;
    }

    public void setUser_agent_id(String user_agent_id) {
        this.user_agent_id = user_agent_id;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returns the stored list or null; there is no empty-list fallback.
     */
    public List<String> getAddress_field_blacklist() {
        return address_field_blacklist;
    }

    public void setAddress_field_blacklist(List<String> address_field_blacklist) {
        this.address_field_blacklist = address_field_blacklist;
    }

    /**
     * Order is preserved from the JSON or from the list last passed to the setter.
     */
    public List<String> getAddress_field_order() {
        return address_field_order;
    }

    public void setAddress_field_order(List<String> address_field_order) {
        this.address_field_order = address_field_order;
    }

    /**
     * Builds a debug string of the form ClassName@hex[field=value,...]. Fields appear in
     * declaration order, and default_video_cellular_data_use and content are printed last.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses System.identityHashCode, not this class's hashCode, so two equal
        // configurations still print different hex prefixes.
        sb.append(com.solletix.core.jsonmodels.Configuration__1.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Each field is written as its JSON key name, '=', the value, then a comma. The names
        // match the @SerializedName keys.
        sb.append("analytics");
        sb.append('=');
        // A null list prints as <null> and an empty one as []. A filled list prints through
        // List.toString, which calls each element's toString.
        sb.append(((this.analytics == null)?"<null>":this.analytics));
        sb.append(',');
        sb.append("debug_analytics");
        sb.append('=');
        sb.append(((this.debug_analytics == null)?"<null>":this.debug_analytics));
        sb.append(',');
        sb.append("app_store_id");
        sb.append('=');
        // StringBuilder.append(Object) uses Double.toString, so 1234567890.0 appears as
        // 1.23456789E9.
        sb.append(((this.app_store_id == null)?"<null>":this.app_store_id));
        sb.append(',');
        sb.append("appearance_attributes_filter");
        sb.append('=');
        sb.append(((this.appearance_attributes_filter == null)?"<null>":this.appearance_attributes_filter));
        sb.append(',');
        sb.append("associated_product_types");
        sb.append('=');
        sb.append(((this.associated_product_types == null)?"<null>":this.associated_product_types));
        sb.append(',');
        sb.append("barcode_scanner");
        sb.append('=');
        sb.append(((this.barcode_scanner == null)?"<null>":this.barcode_scanner));
        sb.append(',');
        sb.append("category_view");
        sb.append('=');
        sb.append(((this.category_view == null)?"<null>":this.category_view));
        sb.append(',');
        sb.append("checkout_external");
        sb.append('=');
        // Boolean fields print as true or false, and a missing one prints as <null>.
        sb.append(((this.checkout_external == null)?"<null>":this.checkout_external));
        sb.append(',');
        sb.append("checkout");
        sb.append('=');
        // A string that itself holds "<null>" prints the same as a null field, so the output
        // cannot tell the two apart.
        sb.append(((this.checkout == null)?"<null>":this.checkout));
        sb.append(',');
        sb.append("configurable_item_buttons_always_visible");
        sb.append('=');
        sb.append(((this.configurable_item_buttons_always_visible == null)?"<null>":this.configurable_item_buttons_always_visible));
        sb.append(',');
        sb.append("country");
        sb.append('=');
        sb.append(((this.country == null)?"<null>":this.country));
        sb.append(',');
        sb.append("currency_locale");
        sb.append('=');
        sb.append(((this.currency_locale == null)?"<null>":this.currency_locale));
        sb.append(',');
        sb.append("feature_barcode_scanner");
        sb.append('=');
        sb.append(((this.feature_barcode_scanner == null)?"<null>":this.feature_barcode_scanner));
        sb.append(',');
        sb.append("feature_store_locator");
        sb.append('=');
        sb.append(((this.feature_store_locator == null)?"<null>":this.feature_store_locator));
        sb.append(',');
        sb.append("event_tracking_host");
        sb.append('=');
        sb.append(((this.event_tracking_host == null)?"<null>":this.event_tracking_host));
        sb.append(',');
        sb.append("feature_accounts");
        sb.append('=');
        sb.append(((this.feature_accounts == null)?"<null>":this.feature_accounts));
        sb.append(',');
        sb.append("feature_loyalty");
        sb.append('=');
        sb.append(((this.feature_loyalty == null)?"<null>":this.feature_loyalty));
        sb.append(',');
        sb.append("feature_order_history");
        sb.append('=');
        sb.append(((this.feature_order_history == null)?"<null>":this.feature_order_history));
        sb.append(',');
        sb.append("feature_back_in_stock_notifications");
        sb.append('=');
        sb.append(((this.feature_back_in_stock_notifications == null)?"<null>":this.feature_back_in_stock_notifications));
        sb.append(',');
        sb.append("feature_favorite_icon_on_product_lists");
        sb.append('=');
        sb.append(((this.feature_favorite_icon_on_product_lists == null)?"<null>":this.feature_favorite_icon_on_product_lists));
        sb.append(',');
        sb.append("feature_account_create_marketing_optin_toggle");
        sb.append('=');
        sb.append(((this.feature_account_create_marketing_optin_toggle == null)?"<null>":this.feature_account_create_marketing_optin_toggle));
        sb.append(',');
        sb.append("feature_country_picker");
        sb.append('=');
        sb.append(((this.feature_country_picker == null)?"<null>":this.feature_country_picker));
        sb.append(',');
        sb.append("feature_personal_recommendations");
        sb.append('=');
        sb.append(((this.feature_personal_recommendations == null)?"<null>":this.feature_personal_recommendations));
        sb.append(',');
        sb.append("feature_defer_form_validation_to_server");
        sb.append('=');
        sb.append(((this.feature_defer_form_validation_to_server == null)?"<null>":this.feature_defer_form_validation_to_server));
        sb.append(',');
        sb.append("language");
        sb.append('=');
        sb.append(((this.language == null)?"<null>":this.language));
        sb.append(',');
        sb.append("layout");
        sb.append('=');
        sb.append(((this.layout == null)?"<null>":this.layout));
        sb.append(',');
        sb.append("sso");
        sb.append('=');
        sb.append(((this.sso == null)?"<null>":this.sso));
        sb.append(',');
        sb.append("loyalty");
        sb.append('=');
        sb.append(((this.loyalty == null)?"<null>":this.loyalty));
        sb.append(',');
        sb.append("max_number_of_coupons");
        sb.append('=');
        sb.append(((this.max_number_of_coupons == null)?"<null>":this.max_number_of_coupons));
        sb.append(',');
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("navigation");
        sb.append('=');
        sb.append(((this.navigation == null)?"<null>":this.navigation));
        sb.append(',');
        sb.append("onboarding_timings");
        sb.append('=');
        sb.append(((this.onboarding_timings == null)?"<null>":this.onboarding_timings));
        sb.append(',');
        sb.append("order_history");
        sb.append('=');
        sb.append(((this.order_history == null)?"<null>":this.order_history));
        sb.append(',');
        sb.append("parse_application_id");
        sb.append('=');
        sb.append(((this.parse_application_id == null)?"<null>":this.parse_application_id));
        sb.append(',');
        sb.append("parse_client_id");
        sb.append('=');
        sb.append(((this.parse_client_id == null)?"<null>":this.parse_client_id));
        sb.append(',');
        sb.append("play_store_id");
        sb.append('=');
        sb.append(((this.play_store_id == null)?"<null>":this.play_store_id));
        sb.append(',');
        sb.append("prefer_child_product_price");
        sb.append('=');
        sb.append(((this.prefer_child_product_price == null)?"<null>":this.prefer_child_product_price));
        sb.append(',');
        sb.append("prefillable_attributes_filter");
        sb.append('=');
        sb.append(((this.prefillable_attributes_filter == null)?"<null>":this.prefillable_attributes_filter));
        sb.append(',');
        sb.append("price_decimals");
        sb.append('=');
        sb.append(((this.price_decimals == null)?"<null>":this.price_decimals));
        sb.append(',');
        sb.append("search_in_category");
        sb.append('=');
        sb.append(((this.search_in_category == null)?"<null>":this.search_in_category));
        sb.append(',');
        sb.append("store_locator");
        sb.append('=');
        sb.append(((this.store_locator == null)?"<null>":this.store_locator));
        sb.append(',');
        sb.append("user_agent_id");
        sb.append('=');
        sb.append(((this.user_agent_id == null)?"<null>":this.user_agent_id));
        sb.append(',');
        sb.append("website");
        sb.append('=');
        sb.append(((this.website == null)?"<null>":this.website));
        sb.append(',');
        sb.append("address_field_blacklist");
        sb.append('=');
        sb.append(((this.address_field_blacklist == null)?"<null>":this.address_field_blacklist));
        sb.append(',');
        sb.append("address_field_order");
        sb.append('=');
        sb.append(((this.address_field_order == null)?"<null>":this.address_field_order));
        sb.append(',');
        sb.append("default_video_cellular_data_use");
        sb.append('=');
        sb.append(((this.default_video_cellular_data_use == null)?"<null>":this.default_video_cellular_data_use));
        sb.append(',');
        sb.append("content");
        sb.append('=');
        // The nested content object is printed through its own toString, which may span many
        // fields.
        sb.append(((this.content == null)?"<null>":this.content));
        sb.append(',');
        // Every field step ends by appending a comma, so the last character at this point is a
        // comma. It is overwritten with ']' so the text ends "content=<null>]" rather than
        // "content=<null>,]". The else branch appends ']' when the last character is anything
        // else.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Folds every field with the multiplier 31, starting from 1 and counting null as 0. The field
     * order differs from toString but matches equals, and int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        // Worked example: with country null and feature_loyalty Boolean.TRUE, result goes 1 →
        // 31*1+0 = 31 → 31*31+1231 = 2192. Boolean.hashCode gives 1231 for true and 1237 for
        // false.
        int result = 1;
        // String.hashCode depends on the exact characters, so case differences change the result,
        // just as they do in equals.
        result = ((result* 31)+((this.country == null)? 0 :this.country.hashCode()));
        result = ((result* 31)+((this.feature_loyalty == null)? 0 :this.feature_loyalty.hashCode()));
        result = ((result* 31)+((this.play_store_id == null)? 0 :this.play_store_id.hashCode()));
        // List.hashCode depends on element order, so reordering a list changes this hash, matching
        // List.equals.
        result = ((result* 31)+((this.associated_product_types == null)? 0 :this.associated_product_types.hashCode()));
        result = ((result* 31)+((this.language == null)? 0 :this.language.hashCode()));
        result = ((result* 31)+((this.prefillable_attributes_filter == null)? 0 :this.prefillable_attributes_filter.hashCode()));
        result = ((result* 31)+((this.store_locator == null)? 0 :this.store_locator.hashCode()));
        result = ((result* 31)+((this.feature_account_create_marketing_optin_toggle == null)? 0 :this.feature_account_create_marketing_optin_toggle.hashCode()));
        result = ((result* 31)+((this.sso == null)? 0 :this.sso.hashCode()));
        result = ((result* 31)+((this.address_field_order == null)? 0 :this.address_field_order.hashCode()));
        result = ((result* 31)+((this.content == null)? 0 :this.content.hashCode()));
        result = ((result* 31)+((this.feature_personal_recommendations == null)? 0 :this.feature_personal_recommendations.hashCode()));
        result = ((result* 31)+((this.analytics == null)? 0 :this.analytics.hashCode()));
        result = ((result* 31)+((this.address_field_blacklist == null)? 0 :this.address_field_blacklist.hashCode()));
        result = ((result* 31)+((this.navigation == null)? 0 :this.navigation.hashCode()));
        result = ((result* 31)+((this.feature_accounts == null)? 0 :this.feature_accounts.hashCode()));
        result = ((result* 31)+((this.parse_application_id == null)? 0 :this.parse_application_id.hashCode()));
        result = ((result* 31)+((this.feature_defer_form_validation_to_server == null)? 0 :this.feature_defer_form_validation_to_server.hashCode()));
        result = ((result* 31)+((this.feature_barcode_scanner == null)? 0 :this.feature_barcode_scanner.hashCode()));
        result = ((result* 31)+((this.checkout_external == null)? 0 :this.checkout_external.hashCode()));
        result = ((result* 31)+((this.barcode_scanner == null)? 0 :this.barcode_scanner.hashCode()));
        result = ((result* 31)+((this.configurable_item_buttons_always_visible == null)? 0 :this.configurable_item_buttons_always_visible.hashCode()));
        result = ((result* 31)+((this.checkout == null)? 0 :this.checkout.hashCode()));
        result = ((result* 31)+((this.user_agent_id == null)? 0 :this.user_agent_id.hashCode()));
        result = ((result* 31)+((this.default_video_cellular_data_use == null)? 0 :this.default_video_cellular_data_use.hashCode()));
        result = ((result* 31)+((this.max_number_of_coupons == null)? 0 :this.max_number_of_coupons.hashCode()));
        result = ((result* 31)+((this.feature_back_in_stock_notifications == null)? 0 :this.feature_back_in_stock_notifications.hashCode()));
        result = ((result* 31)+((this.prefer_child_product_price == null)? 0 :this.prefer_child_product_price.hashCode()));
        result = ((result* 31)+((this.order_history == null)? 0 :this.order_history.hashCode()));
        result = ((result* 31)+((this.onboarding_timings == null)? 0 :this.onboarding_timings.hashCode()));
        result = ((result* 31)+((this.website == null)? 0 :this.website.hashCode()));
        result = ((result* 31)+((this.feature_favorite_icon_on_product_lists == null)? 0 :this.feature_favorite_icon_on_product_lists.hashCode()));
        result = ((result* 31)+((this.appearance_attributes_filter == null)? 0 :this.appearance_attributes_filter.hashCode()));
        result = ((result* 31)+((this.loyalty == null)? 0 :this.loyalty.hashCode()));
        result = ((result* 31)+((this.currency_locale == null)? 0 :this.currency_locale.hashCode()));
        result = ((result* 31)+((this.parse_client_id == null)? 0 :this.parse_client_id.hashCode()));
        // Double.hashCode mixes the high and low 32 bits of the value, so 0.0 and -0.0 hash
        // differently, which agrees with Double.equals.
        result = ((result* 31)+((this.app_store_id == null)? 0 :this.app_store_id.hashCode()));
        result = ((result* 31)+((this.debug_analytics == null)? 0 :this.debug_analytics.hashCode()));
        result = ((result* 31)+((this.feature_country_picker == null)? 0 :this.feature_country_picker.hashCode()));
        result = ((result* 31)+((this.layout == null)? 0 :this.layout.hashCode()));
        result = ((result* 31)+((this.feature_store_locator == null)? 0 :this.feature_store_locator.hashCode()));
        result = ((result* 31)+((this.feature_order_history == null)? 0 :this.feature_order_history.hashCode()));
        result = ((result* 31)+((this.category_view == null)? 0 :this.category_view.hashCode()));
        result = ((result* 31)+((this.event_tracking_host == null)? 0 :this.event_tracking_host.hashCode()));
        result = ((result* 31)+((this.search_in_category == null)? 0 :this.search_in_category.hashCode()));
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.price_decimals == null)? 0 :this.price_decimals.hashCode()));
        // Every setter can change this result. An instance stored as a HashMap key or in a HashSet
        // must not be modified while it is there, or lookups stop finding it.
        return result;
    }

    /**
     * Compares field by field. It is consistent with hashCode because both cover the same fields,
     * and in the same order.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference is equal to itself without checking any field.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // passes this test.
        if ((other instanceof com.solletix.core.jsonmodels.Configuration__1) == false) {
            return false;
        }
        // The cast cannot fail after the instanceof check above.
        com.solletix.core.jsonmodels.Configuration__1 rhs = ((com.solletix.core.jsonmodels.Configuration__1) other);
        // Each term is true when both sides hold the same reference, which covers both being null,
        // or when the left value is non-null and equals the right. The && chain stops at the first
        // differing field. A null on one side and a value on the other counts as unequal.
        return ((this.country == rhs.country)||((this.country!= null)&&this.country.equals(rhs.country)))
                &&((this.feature_loyalty == rhs.feature_loyalty)||((this.feature_loyalty!= null)&&this.feature_loyalty.equals(rhs.feature_loyalty)))
                &&((this.play_store_id == rhs.play_store_id)||((this.play_store_id!= null)&&this.play_store_id.equals(rhs.play_store_id)))
                &&((this.associated_product_types == rhs.associated_product_types)||((this.associated_product_types!= null)&&this.associated_product_types.equals(rhs.associated_product_types)))
                &&((this.language == rhs.language)||((this.language!= null)&&this.language.equals(rhs.language)))
                &&((this.prefillable_attributes_filter == rhs.prefillable_attributes_filter)||((this.prefillable_attributes_filter!= null)&&this.prefillable_attributes_filter.equals(rhs.prefillable_attributes_filter)))
                &&((this.store_locator == rhs.store_locator)||((this.store_locator!= null)&&this.store_locator.equals(rhs.store_locator)))
                &&((this.feature_account_create_marketing_optin_toggle == rhs.feature_account_create_marketing_optin_toggle)||((this.feature_account_create_marketing_optin_toggle!= null)&&this.feature_account_create_marketing_optin_toggle.equals(rhs.feature_account_create_marketing_optin_toggle)))
                &&((this.sso == rhs.sso)||((this.sso!= null)&&this.sso.equals(rhs.sso)))
                &&((this.address_field_order == rhs.address_field_order)||((this.address_field_order!= null)&&this.address_field_order.equals(rhs.address_field_order)))
                &&((this.content == rhs.content)||((this.content!= null)&&this.content.equals(rhs.content)))
                &&((this.feature_personal_recommendations == rhs.feature_personal_recommendations)||((this.feature_personal_recommendations!= null)&&this.feature_personal_recommendations.equals(rhs.feature_personal_recommendations)))
                &&((this.analytics == rhs.analytics)||((this.analytics!= null)&&this.analytics.equals(rhs.analytics)))
                &&((this.address_field_blacklist == rhs.address_field_blacklist)||((this.address_field_blacklist!= null)&&this.address_field_blacklist.equals(rhs.address_field_blacklist)))
                &&((this.navigation == rhs.navigation)||((this.navigation!= null)&&this.navigation.equals(rhs.navigation)))
                &&((this.feature_accounts == rhs.feature_accounts)||((this.feature_accounts!= null)&&this.feature_accounts.equals(rhs.feature_accounts)))
                &&((this.parse_application_id == rhs.parse_application_id)||((this.parse_application_id!= null)&&this.parse_application_id.equals(rhs.parse_application_id)))
                &&((this.feature_defer_form_validation_to_server == rhs.feature_defer_form_validation_to_server)||((this.feature_defer_form_validation_to_server!= null)&&this.feature_defer_form_validation_to_server.equals(rhs.feature_defer_form_validation_to_server)))
                &&((this.feature_barcode_scanner == rhs.feature_barcode_scanner)||((this.feature_barcode_scanner!= null)&&this.feature_barcode_scanner.equals(rhs.feature_barcode_scanner)))
                &&((this.checkout_external == rhs.checkout_external)||((this.checkout_external!= null)&&this.checkout_external.equals(rhs.checkout_external)))
                &&((this.barcode_scanner == rhs.barcode_scanner)||((this.barcode_scanner!= null)&&this.barcode_scanner.equals(rhs.barcode_scanner)))
                &&((this.configurable_item_buttons_always_visible == rhs.configurable_item_buttons_always_visible)||((this.configurable_item_buttons_always_visible!= null)&&this.configurable_item_buttons_always_visible.equals(rhs.configurable_item_buttons_always_visible)))
                &&((this.checkout == rhs.checkout)||((this.checkout!= null)&&this.checkout.equals(rhs.checkout)))
                &&((this.user_agent_id == rhs.user_agent_id)||((this.user_agent_id!= null)&&this.user_agent_id.equals(rhs.user_agent_id)))
                &&((this.default_video_cellular_data_use == rhs.default_video_cellular_data_use)||((this.default_video_cellular_data_use!= null)&&this.default_video_cellular_data_use.equals(rhs.default_video_cellular_data_use)))
                &&((this.max_number_of_coupons == rhs.max_number_of_coupons)||((this.max_number_of_coupons!= null)&&this.max_number_of_coupons.equals(rhs.max_number_of_coupons)))
                &&((this.feature_back_in_stock_notifications == rhs.feature_back_in_stock_notifications)||((this.feature_back_in_stock_notifications!= null)&&this.feature_back_in_stock_notifications.equals(rhs.feature_back_in_stock_notifications)))
                &&((this.prefer_child_product_price == rhs.prefer_child_product_price)||((this.prefer_child_product_price!= null)&&this.prefer_child_product_price.equals(rhs.prefer_child_product_price)))
                &&((this.order_history == rhs.order_history)||((this.order_history!= null)&&this.order_history.equals(rhs.order_history)))
                &&((this.onboarding_timings == rhs.onboarding_timings)||((this.onboarding_timings!= null)&&this.onboarding_timings.equals(rhs.onboarding_timings)))
                &&((this.website == rhs.website)||((this.website!= null)&&this.website.equals(rhs.website)))
                &&((this.feature_favorite_icon_on_product_lists == rhs.feature_favorite_icon_on_product_lists)||((this.feature_favorite_icon_on_product_lists!= null)&&this.feature_favorite_icon_on_product_lists.equals(rhs.feature_favorite_icon_on_product_lists)))
                &&((this.appearance_attributes_filter == rhs.appearance_attributes_filter)||((this.appearance_attributes_filter!= null)&&this.appearance_attributes_filter.equals(rhs.appearance_attributes_filter)))
                &&((this.loyalty == rhs.loyalty)||((this.loyalty!= null)&&this.loyalty.equals(rhs.loyalty)))
                &&((this.currency_locale == rhs.currency_locale)||((this.currency_locale!= null)&&this.currency_locale.equals(rhs.currency_locale)))
                &&((this.parse_client_id == rhs.parse_client_id)||((this.parse_client_id!= null)&&this.parse_client_id.equals(rhs.parse_client_id)))
                &&((this.app_store_id == rhs.app_store_id)||((this.app_store_id!= null)&&this.app_store_id.equals(rhs.app_store_id)))
                &&((this.debug_analytics == rhs.debug_analytics)||((this.debug_analytics!= null)&&this.debug_analytics.equals(rhs.debug_analytics)))
                &&((this.feature_country_picker == rhs.feature_country_picker)||((this.feature_country_picker!= null)&&this.feature_country_picker.equals(rhs.feature_country_picker)))
                &&((this.layout == rhs.layout)||((this.layout!= null)&&this.layout.equals(rhs.layout)))
                &&((this.feature_store_locator == rhs.feature_store_locator)||((this.feature_store_locator!= null)&&this.feature_store_locator.equals(rhs.feature_store_locator)))
                &&((this.feature_order_history == rhs.feature_order_history)||((this.feature_order_history!= null)&&this.feature_order_history.equals(rhs.feature_order_history)))
                &&((this.category_view == rhs.category_view)||((this.category_view!= null)&&this.category_view.equals(rhs.category_view)))
                &&((this.event_tracking_host == rhs.event_tracking_host)||((this.event_tracking_host!= null)&&this.event_tracking_host.equals(rhs.event_tracking_host)))
                &&((this.search_in_category == rhs.search_in_category)||((this.search_in_category!= null)&&this.search_in_category.equals(rhs.search_in_category)))
                &&((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))
                &&((this.price_decimals == rhs.price_decimals)||((this.price_decimals!= null)&&this.price_decimals.equals(rhs.price_decimals)));
    }

}
