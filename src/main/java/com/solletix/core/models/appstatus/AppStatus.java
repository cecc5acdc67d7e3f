/*
 * Holds the server-side app status: whether maintenance mode is on, localized maintenance titles
 * and messages with fallbacks, and an optional minimum app version. Instances are built only
 * through the nested Builder, which fills a private AppStatus and hands it over on build(). Title
 * and message lookups try the full locale, then its language, then the default text.
 * isUpdateRequired compares the running version against the minimum.
 */
package com.solletix.core.models.appstatus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppStatus {

    /**
     * Keyed by lower-cased locale strings such as "pt_br" or "pt"; the builder lower-cases keys,
     * so lookups match regardless of the case used when registering.
     */
    private Map<String, String> maintenanceTitles;
    private Map<String, String> maintenanceMessages;
    private String defaultTitle;
    private String defaultMessage;
    private ComparableVersion minimumVersionName;
    public boolean maintenanceModeEnabled;


    private AppStatus() {
        maintenanceTitles = new HashMap<>();
        maintenanceMessages = new HashMap<>();
    }

    public boolean isMaintenanceModeEnabled() {
        return maintenanceModeEnabled;
    }

    public String getMaintenanceMessage(Locale locale) {
        // For Locale("pt", "BR") this tries "pt_br", then "pt", then defaultMessage, which is null
        // if the builder never set it.
        String msg = maintenanceMessages.get(locale.toString().toLowerCase());
        if (msg != null) return msg;
        msg = maintenanceMessages.get(locale.getLanguage().toLowerCase());
        if (msg != null) return msg;
        return defaultMessage;
    }

    public String getMaintenanceTitle(Locale locale) {
        String title = maintenanceTitles.get(locale.toString().toLowerCase());
        if (title != null) return title;
        title = maintenanceTitles.get(locale.getLanguage().toLowerCase());
        if (title != null) return title;
        return defaultTitle;
    }

    public boolean isUpdateRequired(String appVersionName) {
        // With no minimum set this is always false; otherwise an app version that orders before
        // the minimum requires an update.
        return minimumVersionName != null && new ComparableVersion(appVersionName).compareTo(minimumVersionName) < 0;
    }

    /**
     * Maintenance off, no minimum version and no texts, so no update is ever required and every
     * title or message lookup returns null.
     */
    public static AppStatus defaultStatus(){
        return new AppStatus.Builder()
                .maintenanceMode(false)
                .build();
    }

    /**
     * Titles and default texts are not compared, so statuses that differ only there are equal;
     * hashCode uses the same three fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppStatus appStatus = (AppStatus) o;
        if (isMaintenanceModeEnabled() != appStatus.isMaintenanceModeEnabled()) return false;
        if (!maintenanceMessages.equals(appStatus.maintenanceMessages)) return false;
        return minimumVersionName != null ? minimumVersionName.equals(appStatus.minimumVersionName) : appStatus.minimumVersionName == null;
    }

    @Override
    public int hashCode() {
        int result = (isMaintenanceModeEnabled() ? 1 : 0);
        result = 31 * result + maintenanceMessages.hashCode();
        result = 31 * result + (minimumVersionName != null ? minimumVersionName.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private AppStatus status;

        public Builder() {
            status = new AppStatus();
        }

        public Builder maintenanceMode(boolean enabled){
            this.status.maintenanceModeEnabled = enabled;
            return this;
        }

        public Builder minimumVersionName(String versionName) {
            this.status.minimumVersionName = new ComparableVersion(versionName);
            return this;
        }

        public Builder defaultTitle(String title) {
            this.status.defaultTitle = title;
            return this;
        }

        public Builder maintenanceTitle(String locale, String title) {
            this.status.maintenanceTitles.put(locale.toLowerCase(), title);
            return this;
        }

        public Builder defaultMessage(String message) {
            this.status.defaultMessage = message;
            return this;
        }

        public Builder maintenanceMessage(String locale, String message) {
            this.status.maintenanceMessages.put(locale.toLowerCase(), message);
            return this;
        }

        /**
         * The builder is single-use: status is cleared here, so any later setter or build() call
         * on the same builder throws NullPointerException.
         */
        public AppStatus build() {
            AppStatus appStatus = this.status;
            this.status = null;
            return appStatus;
        }
    }
}
