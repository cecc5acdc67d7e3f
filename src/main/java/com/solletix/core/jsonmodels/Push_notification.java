/*
 * Holds the registration of an app install for push notifications as one flat JSON object: app
 * identity and version, device model, type and token, storefront, language, locale and time zone,
 * two opt-in flags and an email. Gson binds each field to the JSON key of the same name through
 * @SerializedName, and the nested DeviceType enum limits the device type to the values it lists.
 * toString, hashCode and equals walk all fourteen fields in declared order, so a field added here
 * has to be added to each of the three.
 */
package com.solletix.core.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Push_notification {

    @SerializedName("appIdentifier")
    @Expose
    private String appIdentifier;
    @SerializedName("appName")
    @Expose
    private String appName;
    /**
     * appVersion and appVersionString are two separate strings; nothing here relates one to the
     * other.
     */
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("appVersionString")
    @Expose
    private String appVersionString;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    /**
     * Gson reads this from the string android; a string not listed in DeviceType leaves the field
     * null rather than failing.
     */
    @SerializedName("deviceType")
    @Expose
    private Push_notification.DeviceType deviceType;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("selectedStorefront")
    @Expose
    private String selectedStorefront;
    /**
     * Stored as free text; no format is enforced for language, locale or timeZone here.
     */
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("timeZone")
    @Expose
    private String timeZone;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is missing from
     * the JSON.
     */
    @SerializedName("notificationsEnabled")
    @Expose
    private Boolean notificationsEnabled;
    @SerializedName("backInStockNotificationsEnabled")
    @Expose
    private Boolean backInStockNotificationsEnabled;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * None of the accessors below checks its argument, so null can be stored in any field.
     */
    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionString() {
        return appVersionString;
    }

    public void setAppVersionString(String appVersionString) {
        this.appVersionString = appVersionString;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Push_notification.DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Accepts null, which toString then shows as deviceType=<null>.
     */
    public void setDeviceType(Push_notification.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSelectedStorefront() {
        return selectedStorefront;
    }

    public void setSelectedStorefront(String selectedStorefront) {
        this.selectedStorefront = selectedStorefront;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Can return null; unboxing it into a boolean, as in an if test, throws NullPointerException
     * when the flag was never set.
     */
    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(Boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Same three-state rule as getNotificationsEnabled: null means the key was absent, not false.
     */
    public Boolean getBackInStockNotificationsEnabled() {
        return backInStockNotificationsEnabled;
    }

    public void setBackInStockNotificationsEnabled(Boolean backInStockNotificationsEnabled) {
        this.backInStockNotificationsEnabled = backInStockNotificationsEnabled;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output starts with the fully qualified class name, @, and the identity hash in hex, so
        // two equal instances still print differently.
        sb.append(com.solletix.core.jsonmodels.Push_notification.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("appIdentifier");
        sb.append('=');
        sb.append(((this.appIdentifier == null)?"<null>":this.appIdentifier));
        sb.append(',');
        sb.append("appName");
        sb.append('=');
        sb.append(((this.appName == null)?"<null>":this.appName));
        sb.append(',');
        sb.append("appVersion");
        sb.append('=');
        sb.append(((this.appVersion == null)?"<null>":this.appVersion));
        sb.append(',');
        sb.append("appVersionString");
        sb.append('=');
        sb.append(((this.appVersionString == null)?"<null>":this.appVersionString));
        sb.append(',');
        sb.append("deviceModel");
        sb.append('=');
        sb.append(((this.deviceModel == null)?"<null>":this.deviceModel));
        sb.append(',');
        sb.append("deviceType");
        sb.append('=');
        // DeviceType.toString returns its JSON value, so this prints deviceType=android rather
        // than the constant name ANDROID.
        sb.append(((this.deviceType == null)?"<null>":this.deviceType));
        sb.append(',');
        sb.append("deviceToken");
        sb.append('=');
        // The device token and, further down, the email are printed in full, like every other
        // field.
        sb.append(((this.deviceToken == null)?"<null>":this.deviceToken));
        sb.append(',');
        sb.append("selectedStorefront");
        sb.append('=');
        sb.append(((this.selectedStorefront == null)?"<null>":this.selectedStorefront));
        sb.append(',');
        sb.append("language");
        sb.append('=');
        sb.append(((this.language == null)?"<null>":this.language));
        sb.append(',');
        sb.append("locale");
        sb.append('=');
        sb.append(((this.locale == null)?"<null>":this.locale));
        sb.append(',');
        sb.append("timeZone");
        sb.append('=');
        sb.append(((this.timeZone == null)?"<null>":this.timeZone));
        sb.append(',');
        sb.append("notificationsEnabled");
        sb.append('=');
        sb.append(((this.notificationsEnabled == null)?"<null>":this.notificationsEnabled));
        sb.append(',');
        sb.append("backInStockNotificationsEnabled");
        sb.append('=');
        sb.append(((this.backInStockNotificationsEnabled == null)?"<null>":this.backInStockNotificationsEnabled));
        sb.append(',');
        sb.append("email");
        sb.append('=');
        sb.append(((this.email == null)?"<null>":this.email));
        sb.append(',');
        // Every field appends a trailing comma, so the last one is overwritten with the closing
        // bracket instead of leaving a comma before it.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field as result*31 + hash, null as 0, letting int overflow
        // wrap.
        int result = 1;
        result = ((result* 31)+((this.appIdentifier == null)? 0 :this.appIdentifier.hashCode()));
        result = ((result* 31)+((this.appName == null)? 0 :this.appName.hashCode()));
        result = ((result* 31)+((this.appVersion == null)? 0 :this.appVersion.hashCode()));
        result = ((result* 31)+((this.appVersionString == null)? 0 :this.appVersionString.hashCode()));
        result = ((result* 31)+((this.deviceModel == null)? 0 :this.deviceModel.hashCode()));
        // Enum hashCode is identity-based, so this term, and the whole result, can differ between
        // JVM runs even for equal objects.
        result = ((result* 31)+((this.deviceType == null)? 0 :this.deviceType.hashCode()));
        result = ((result* 31)+((this.deviceToken == null)? 0 :this.deviceToken.hashCode()));
        result = ((result* 31)+((this.selectedStorefront == null)? 0 :this.selectedStorefront.hashCode()));
        result = ((result* 31)+((this.language == null)? 0 :this.language.hashCode()));
        result = ((result* 31)+((this.locale == null)? 0 :this.locale.hashCode()));
        result = ((result* 31)+((this.timeZone == null)? 0 :this.timeZone.hashCode()));
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so a set flag and an unset one, counted
        // as 0, give different sums.
        result = ((result* 31)+((this.notificationsEnabled == null)? 0 :this.notificationsEnabled.hashCode()));
        result = ((result* 31)+((this.backInStockNotificationsEnabled == null)? 0 :this.backInStockNotificationsEnabled.hashCode()));
        result = ((result* 31)+((this.email == null)? 0 :this.email.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof com.solletix.core.jsonmodels.Push_notification) == false) {
            return false;
        }
        com.solletix.core.jsonmodels.Push_notification rhs = ((com.solletix.core.jsonmodels.Push_notification) other);
        // Uses instanceof, so an instance of a subclass can compare equal; each field is equal
        // when both are null or when equals on this side agrees.
        return ((this.appIdentifier == rhs.appIdentifier)||((this.appIdentifier!= null)&&this.appIdentifier.equals(rhs.appIdentifier)))
                &&((this.appName == rhs.appName)||((this.appName!= null)&&this.appName.equals(rhs.appName)))
                &&((this.appVersion == rhs.appVersion)||((this.appVersion!= null)&&this.appVersion.equals(rhs.appVersion)))
                &&((this.appVersionString == rhs.appVersionString)||((this.appVersionString!= null)&&this.appVersionString.equals(rhs.appVersionString)))
                &&((this.deviceModel == rhs.deviceModel)||((this.deviceModel!= null)&&this.deviceModel.equals(rhs.deviceModel)))
                &&((this.deviceType == rhs.deviceType)||((this.deviceType!= null)&&this.deviceType.equals(rhs.deviceType)))
                &&((this.deviceToken == rhs.deviceToken)||((this.deviceToken!= null)&&this.deviceToken.equals(rhs.deviceToken)))
                &&((this.selectedStorefront == rhs.selectedStorefront)||((this.selectedStorefront!= null)&&this.selectedStorefront.equals(rhs.selectedStorefront)))
                &&((this.language == rhs.language)||((this.language!= null)&&this.language.equals(rhs.language)))
                &&((this.locale == rhs.locale)||((this.locale!= null)&&this.locale.equals(rhs.locale)))
                &&((this.timeZone == rhs.timeZone)||((this.timeZone!= null)&&this.timeZone.equals(rhs.timeZone)))
                &&((this.notificationsEnabled == rhs.notificationsEnabled)||((this.notificationsEnabled!= null)&&this.notificationsEnabled.equals(rhs.notificationsEnabled)))
                &&((this.backInStockNotificationsEnabled == rhs.backInStockNotificationsEnabled)||((this.backInStockNotificationsEnabled!= null)&&this.backInStockNotificationsEnabled.equals(rhs.backInStockNotificationsEnabled)))
                &&((this.email == rhs.email)||((this.email!= null)&&this.email.equals(rhs.email)));
    }

    public enum DeviceType {

        @SerializedName("android")
        ANDROID("android");
        private final String value;

        /**
         * Runs once per constant when the enum loads, storing its JSON string.
         */
        DeviceType(String value) {
            this.value = value;
        }

        /**
         * Overridden so string concatenation and the parent's toString show android, not ANDROID.
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Returns the same string as toString, for callers that want it without relying on
         * toString.
         */
        public String value() {
            return this.value;
        }

    }

}
